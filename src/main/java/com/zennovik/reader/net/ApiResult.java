/*
 * Holds a response's code, data and message, and prints itself as JSON through a new Gson on each
 * toString call.
 */
package com.zennovik.reader.net;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

public class ApiResult {
    public int code;
    public Object data;
    public String message;

    @NonNull
    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
