package com.androidquery.callback;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Stand-in for Android Query's callback: posts off the main thread and calls callback on it with
 * the parsed reply, or null when the request or the parse failed.
 */
public class AjaxCallback<T> {

    private final Map<String, String> headers = new HashMap<>();

    public void callback(String url, T object, AjaxStatus status) {
    }

    public AjaxCallback<T> header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public void post(final String url, final JSONObject json, final Class<T> type) {
        new AsyncTask<Void, Void, T>() {
            @Override
            protected T doInBackground(Void... params) {
                try {
                    HttpPost post = new HttpPost(url);
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        post.addHeader(header.getKey(), header.getValue());
                    }
                    post.setEntity(new StringEntity(json.toString()));
                    HttpResponse response = new DefaultHttpClient().execute(post);
                    // Only JSON objects are read here, so any other type, such as String, fails
                    // the cast and reaches callback as null. Android Query instead converts the
                    // reply to the requested type.
                    return type.cast(new JSONObject(EntityUtils.toString(response.getEntity())));
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(T result) {
                callback(url, result, new AjaxStatus());
            }
        }.execute();
    }
}
