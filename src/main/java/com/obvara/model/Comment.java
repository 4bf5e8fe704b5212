/*
 * Comment on a book or chapter, built from a JSON object by parse. Several keys differ from the
 * field names: wid fills bid, update_time fills time, nickname fills uname and cover fills uhead.
 */
package com.obvara.model;

import androidx.annotation.NonNull;

import java.io.Serializable;

import org.json.JSONObject;

import com.zennovik.reader.util.JsonUtils;

public class Comment implements Serializable {

    public int type;

    public String id;
    public String bid; // 书籍 id
    public String cid; // 章节 id

    public String content;

    public int time; // 评论时间

    public String uid;   // 用户id
    public String uname; // 昵称
    public String uhead; // 头像

    /**
     * Each field is read from exactly one key, and no field is checked or required, so the result
     * may be partly filled.
     */
    public static Comment parse(@NonNull JSONObject object) {
        Comment comment = new Comment();
        comment.type = JsonUtils.optInt(object, "type");
        comment.id = JsonUtils.optString(object, "id");
        comment.bid = JsonUtils.optString(object, "wid");
        comment.cid = JsonUtils.optString(object, "cid");
        comment.content = JsonUtils.optString(object, "content");
        comment.time = JsonUtils.optInt(object, "update_time");
        comment.uid = JsonUtils.optString(object, "uid");
        comment.uname = JsonUtils.optString(object, "nickname");
        comment.uhead = JsonUtils.optString(object, "cover");
        return comment;
    }

}
