package com.example.okhttp.api;

import android.content.Context;
import android.util.Pair;

import com.example.okhttp.CacheType;
import com.example.okhttp.request.ApiRequest;

import java.io.File;
import java.util.Map;

/**
 * Base of the app's api classes: newRequest(...) names the path (put after the configured server,
 * see HttpConfig) and its parameters; the verb on the result (get, post, upload, execute,
 * executeTagged) sends it.
 */
public class NewBaseApi {

    protected static ApiRequest newRequest(String url, Map<String, String> params, Context context) {
        return new ApiRequest(context, url, params, null, null, null, null);
    }

    protected static ApiRequest newRequest(String url, Map<String, String> params, CacheType cacheType, Context context) {
        return new ApiRequest(context, url, params, cacheType, null, null, null);
    }

    protected static ApiRequest newRequest(String url, Context context, Map<String, String> params) {
        return new ApiRequest(context, url, params, null, null, null, null);
    }

    /** Parameters and file parts (name, file) for upload. */
    protected static ApiRequest newRequest(String url, Context context, Map<String, String> params, Pair<String, File>[] files) {
        return new ApiRequest(context, url, params, null, files, null, null);
    }

    /** One file part (name, file) for upload. */
    @SuppressWarnings("unchecked")
    protected static ApiRequest newRequest(String url, Context context, Pair<String, File> file) {
        return new ApiRequest(context, url, null, null, new Pair[]{file}, null, null);
    }

    /** A download of url into folder fileDir under fileName, for execute. */
    protected static ApiRequest newRequest(String url, Context context, String fileName, String fileDir) {
        return new ApiRequest(context, url, null, null, null, fileName, fileDir);
    }
}
