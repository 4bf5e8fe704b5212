/*
 * Group of recommendations parsed from JSON, holding id, title, desc read from introduce, and
 * type. Each object in its list array is parsed by Recommend.parse.
 */
package com.obvara.model;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.zennovik.reader.util.JsonUtils;

public class RecommendGroup implements Serializable {

    public String id;
    public String title;
    public String desc;
    public int type = 0;

    public List<Recommend> recommends = new ArrayList<>();

    public static RecommendGroup parse(@NonNull JSONObject object) {
        RecommendGroup group = new RecommendGroup();
        group.id = JsonUtils.optString(object, "id");
        group.title = JsonUtils.optString(object, "title");
        group.desc = JsonUtils.optString(object, "introduce");
        group.type = JsonUtils.optInt(object, "type");
        JSONArray array = JsonUtils.optJsonArray(object, "list");
        // A missing list leaves recommends empty, and entries that are not JSON objects are
        // skipped. So recommends can hold fewer items than the array's length.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            if (obj != null) {
                group.recommends.add(Recommend.parse(obj));
            }
        }
        return group;
    }

}
