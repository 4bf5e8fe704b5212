/*
 * Loads the whole category table and shows the two-level tree stored under one group id. The
 * request carries no parameters, so the selection happens in this code: the reply's data object is
 * keyed by group id as a string. Each entry in that group becomes a parent BookCategory, and the
 * entries of its son array become that parent's children.
 */
package com.obvara.presenter;

import com.obvara.contract.Classifying;
import com.obvara.model.BookCategory;
import com.zennovik.reader.net.ApiClient;
import com.zennovik.reader.net.EmptyObserver;
import com.zennovik.reader.util.CollectionUtils;
import com.zennovik.reader.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClassifyPresenter<V extends Classifying.View2> extends Classifying.Presenter<V> {
    public ClassifyPresenter(V v) {
        super(v);
    }

    /**
     * id is never sent to the server; it only picks which key of data is read.
     */
    @Override public void loadCategories(int id) {
        ApiClient.getStringOnMain("/classify/getClassifyList", ApiClient.buildParams(""))
            .subscribe(new EmptyObserver<String>() {
                @Override public void onNext(String s) {
                    super.onNext(s);
                    JSONObject respJson = JsonUtils.parseJsonObject(s);
                    int code = JsonUtils.optInt(respJson, "code");
                    String msg = JsonUtils.optString(respJson, "msg");
                    if (code == 1) {
                        JSONObject data = JsonUtils.optJsonObject(respJson, "data");
                        // For id 2 this reads the array stored under data["2"].
                        JSONArray dataArray = JsonUtils.optJsonArray(data, String.valueOf(id));
                        List<BookCategory> categoryList = new ArrayList<>();
                        for (int index = 0; CollectionUtils.isNotNull(dataArray) && index < dataArray.length(); ++index) {
                            JSONObject dataObj = JsonUtils.optJsonObject(dataArray, index);
                            // 分类父类
                            BookCategory category = new BookCategory();
                            category.id = JsonUtils.optString(dataObj, "id");
                            category.title = JsonUtils.optString(dataObj, "title");
                            category.image = JsonUtils.optString(dataObj, "cover");
                            category.pid = JsonUtils.optString(dataObj, "pid");
                            JSONArray sonArray = JsonUtils.optJsonArray(dataObj, "son");
                            // 分类子类
                            for (int index2 = 0; CollectionUtils.isNotNull(sonArray) && index2 < sonArray.length(); ++index2) {
                                JSONObject sonObj = JsonUtils.optJsonObject(sonArray, index2);
                                BookCategory book = new BookCategory();
                                book.id = JsonUtils.optString(sonObj, "id");
                                book.title = JsonUtils.optString(sonObj, "title");
                                book.image = JsonUtils.optString(sonObj, "cover");
                                book.pid = JsonUtils.optString(sonObj, "pid");
                                // Children are appended to the parent's children list, which this
                                // code never creates, so BookCategory must supply it already
                                // initialized.
                                category.children.add(book);
                            }
                            categoryList.add(category);
                        }
                        // The view gets the list even when it is empty; only a non-1 code or
                        // onError reaches showCategoryError.
                        view.showCategories(categoryList);
                    } else {
                        view.showCategoryError(msg);
                    }
                }

                @Override public void onError(Throwable e) {
                    super.onError(e);
                    view.showCategoryError("网络连接错误，检查网络连接后重试！");
                }
            });
    }
}
