/*
 * Recommendation entry parsed from JSON that points either to a web URL or to a book, and opens
 * the matching screen. parse decides by the link value: a link starting with http sets linkType 1
 * and url. Any other link sets linkType 0 and builds a Book from the same object. openLink then
 * starts WebActivity or BookInfoActivity according to that type.
 */
package com.obvara.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zennovik.reader.BookInfoActivity;
import com.zennovik.reader.WebActivity;
import com.zennovik.reader.util.JsonUtils;

import org.json.JSONObject;

public class Recommend {

    /**
     * Link type
     */
    public int linkType;
    public Book book;
    public String url;

    public String title;
    public String image;
    public String description;

    // 推荐ID
    public String recommendId;

    public static Recommend parse(@NonNull JSONObject object) {
        Recommend recommend = new Recommend();
        recommend.recommendId = JsonUtils.optString(object, "rid");
        recommend.title = JsonUtils.optString(object, "title");
        recommend.image = JsonUtils.optString(object, "img");
        recommend.description = JsonUtils.optString(object, "describe");

        String link = JsonUtils.optString(object, "link");
        // Any link starting with http, including https, counts as a web link; an empty link takes
        // the book branch.
        if (link.startsWith("http")) {
            recommend.linkType = 1;
            recommend.url = link;
        } else {
            recommend.linkType = 0;
            recommend.book = new Book();
            recommend.book.id = JsonUtils.optString(object, "bookid");
            recommend.book.title = JsonUtils.optString(object, "title");
            recommend.book.image = JsonUtils.optString(object, "img");
            recommend.book.author = JsonUtils.optString(object, "author");
            recommend.book.desc = JsonUtils.optString(object, "sort_description");
            // A book recommendation with no describe text falls back to the book's
            // sort_description. For example, an empty describe with sort_description "abc" gives a
            // description of "abc".
            if (TextUtils.isEmpty(recommend.description)) {
                recommend.description = recommend.book.desc;
            }
        }
        return recommend;
    }

    public void openLink(Context context) {
        // Any linkType other than 0 or 1 makes this method do nothing.
        if (linkType == 0) {
            context.startActivity(BookInfoActivity.createIntent(context, book));
        } else if (linkType == 1) {
            context.startActivity(WebActivity.newIntent(context, url));
        }
    }

}
