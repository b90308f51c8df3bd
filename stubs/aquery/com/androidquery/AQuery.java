package com.androidquery;

import android.content.Context;

import com.androidquery.callback.AjaxCallback;

import org.json.JSONObject;

/**
 * Stand-in for the part of Android Query (AQuery) that the app calls: posting a JSON object and
 * handing the JSON reply to a callback. The library's only served versions (0.24.3, 0.25.9) lack
 * post(url, JSONObject, type, callback).
 */
public class AQuery {

    public AQuery(Context context) {
    }

    public <K> AQuery post(String url, JSONObject json, Class<K> type, AjaxCallback<K> callback) {
        callback.post(url, json, type);
        return this;
    }
}
