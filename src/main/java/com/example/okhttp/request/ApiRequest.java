/*
 * Builds and sends one HTTP call on the shared OkHttp client and routes its outcome to a
 * ResponseCallback on the main thread. The target is resolved through HttpConfig when a verb runs.
 * get sends parameters as a query, post and executeTagged send them as a form, upload sends a
 * multipart body, and execute either posts or downloads to a file. Results reach the callback
 * through succeed or fail, which post to the main thread, unregister the RequestHandle and skip
 * the callback when the handle was cancelled. With NETWORK_ELSE_CACHED, a ReplyCache stores each
 * reply that parses as a success and serves it when the network call fails.
 */
package com.example.okhttp.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.example.okhttp.CacheType;
import com.example.okhttp.HttpLogger;
import com.example.okhttp.OkHttpManager;
import com.example.okhttp.callback.ResponseCallback;
import com.example.okhttp.core.HttpConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One request being built: where it goes, its parameters, and the verb that sends it. Every verb
 * returns at once; the callback runs later on the main thread.
 */
public class ApiRequest {
    /**
     * Every uploaded file part is sent with this generic binary type, whatever the file holds.
     */
    private static final MediaType FILE_TYPE = MediaType.parse("application/octet-stream");
    /**
     * Bound to the main looper, so callbacks, including progress, run on the main thread whichever
     * OkHttp thread finished the call.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Context context;
    private final String url;
    private final Map<String, String> params;
    private final CacheType cacheType;
    private final Pair<String, File>[] files;
    private final String fileName;
    private final String fileDir;

    public ApiRequest(Context context, String url, Map<String, String> params, CacheType cacheType,
                      Pair<String, File>[] files, String fileName, String fileDir) {
        // Only the application context is kept, because the request outlives the call site and is
        // used off the main thread.
        this.context = context.getApplicationContext();
        this.url = url;
        this.params = params;
        this.cacheType = cacheType;
        this.files = files;
        this.fileName = fileName;
        this.fileDir = fileDir;
    }

    /** Parameters as the query string. */
    public <T> RequestHandle get(ResponseCallback<T> callback) {
        HttpUrl httpUrl = httpUrl();
        // An unparsable url fails through the callback rather than throwing, so the caller always
        // gets a handle back.
        if (httpUrl == null) {
            return badUrl(callback);
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // addQueryParameter encodes keys and values, so params need no escaping
                // beforehand.
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return send(new Request.Builder().url(builder.build()).get(), url, callback);
    }

    /** Parameters as a form body. */
    public <T> RequestHandle post(ResponseCallback<T> callback) {
        return postTagged(callback, url);
    }

    /** Parameters and files as a multipart body. */
    public <T> RequestHandle upload(ResponseCallback<T> callback) {
        HttpUrl httpUrl = httpUrl();
        if (httpUrl == null) {
            return badUrl(callback);
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Tracks whether any part was added. OkHttp refuses to build a multipart body with no
        // parts, so an empty upload falls back to a plain form post.
        boolean empty = true;
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                body.addFormDataPart(entry.getKey(), entry.getValue());
                empty = false;
            }
        }
        if (files != null) {
            for (Pair<String, File> file : files) {
                // Null entries and pairs without a file are skipped; the part name comes from the
                // pair and the filename from the file itself.
                if (file != null && file.second != null) {
                    body.addFormDataPart(file.first, file.second.getName(), RequestBody.create(FILE_TYPE, file.second));
                    empty = false;
                }
            }
        }
        if (empty) {
            return post(callback);
        }
        return send(new Request.Builder().url(httpUrl).post(body.build()), url, callback);
    }

    /**
     * With a file name and folder: downloads the url there, reporting progress, and answers with
     * the file's path. Otherwise posts like {@link #post}.
     */
    public <T> RequestHandle execute(ResponseCallback<T> callback) {
        if (fileName != null && fileDir != null) {
            return download(callback);
        }
        return post(callback);
    }

    /** Posts, marking the request with tag. */
    public <T> RequestHandle executeTagged(ResponseCallback<T> callback, String tag) {
        return postTagged(callback, tag);
    }

    /**
     * Shared by post and executeTagged. The tag marks both the OkHttp request and the handle,
     * while the address always comes from the url field.
     */
    private <T> RequestHandle postTagged(ResponseCallback<T> callback, String tag) {
        HttpUrl httpUrl = httpUrl();
        if (httpUrl == null) {
            return badUrl(callback);
        }
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                body.add(entry.getKey(), entry.getValue());
            }
        }
        return send(new Request.Builder().url(httpUrl).post(body.build()), tag, callback);
    }

    /**
     * Resolved on every call, so a base url changed in settings after the request was built is
     * still picked up.
     */
    private HttpUrl httpUrl() {
        return HttpUrl.parse(HttpConfig.getInstance().resolve(url));
    }

    /**
     * The failure is posted rather than delivered inline, so it reaches the callback in the same
     * order as a network failure, and the caller can still cancel it first.
     */
    private <T> RequestHandle badUrl(final ResponseCallback<T> callback) {
        final RequestHandle handle = new RequestHandle(url);
        final String resolved = HttpConfig.getInstance().resolve(url);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handle.finish();
                if (!handle.isCancelled()) {
                    callback.onFailure(null, new IllegalArgumentException("bad url: " + resolved), "请求地址错误");
                }
            }
        });
        return handle;
    }

    private <T> RequestHandle send(Request.Builder builder, String tag, final ResponseCallback<T> callback) {
        final Request request = builder.tag(tag).build();
        final RequestHandle handle = new RequestHandle(tag);
        // The reply type is taken from the callback's generic type before the call starts, so the
        // parser knows what to build.
        final Type type = ResponseParser.typeOf(callback);
        // Only cached requests get a ReplyCache; for all others the fallback branches below see
        // null and simply fail.
        final ReplyCache cache = cacheType == CacheType.NETWORK_ELSE_CACHED ? new ReplyCache(context, cacheKey(request)) : null;
        HttpLogger.log(request.method() + " " + request.url());
        Call call = OkHttpManager.getInstance(context).getOkHttpClient().newCall(request);
        // The call is attached before enqueue, so a cancel through the handle reaches it at any
        // point.
        handle.setCall(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is answered with the stored reply when one exists. Passing a
                // null cache keeps that old reply from being written back.
                String cached = cache == null ? null : cache.read();
                if (cached != null) {
                    deliverBody(handle, call, cached, type, callback, null);
                } else {
                    fail(handle, call, e, "网络连接失败", callback);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                // The body is read whole and closed here, on OkHttp's thread. An error while
                // reading is treated like a network failure, including the cache fallback.
                try (ResponseBody responseBody = response.body()) {
                    body = responseBody == null ? "" : responseBody.string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                // A non-2xx status is handled like a network failure: the cached reply is served
                // if there is one, otherwise a failure carrying the status code is reported.
                if (!response.isSuccessful()) {
                    String cached = cache == null ? null : cache.read();
                    if (cached != null) {
                        deliverBody(handle, call, cached, type, callback, null);
                    } else {
                        fail(handle, call, new IOException("HTTP " + response.code()), "服务器错误 " + response.code(), callback);
                    }
                    return;
                }
                deliverBody(handle, call, body, type, callback, cache);
            }
        });
        return handle;
    }

    /**
     * A GET already carries its params in the url. For a request with a body, params are appended
     * in key order so the same set always gives the same key. Example: url .../x with {b=2, a=1}
     * gives ".../x {a=1, b=2}".
     */
    private String cacheKey(Request request) {
        String key = request.url().toString();
        if (request.body() != null && params != null && !params.isEmpty()) {
            key += " " + new TreeMap<>(params);
        }
        return key;
    }

    private <T> void deliverBody(RequestHandle handle, Call call, String body, Type type,
                                 ResponseCallback<T> callback, ReplyCache cache) {
        final ResponseParser.Result<T> result;
        try {
            // A parse exception becomes a failure instead of escaping on the OkHttp thread.
            result = ResponseParser.parse(body, type);
        } catch (RuntimeException e) {
            fail(handle, call, e, "数据解析失败", callback);
            return;
        }
        // A well-formed reply with a failure code is reported with the server's message and is not
        // cached.
        if (result.failureMessage != null) {
            fail(handle, call, new IOException("code " + result.code + ": " + result.failureMessage), result.failureMessage, callback);
            return;
        }
        // Only replies that parsed as a success reach the cache, so a fallback never serves an
        // error reply.
        if (cache != null) {
            cache.write(body);
        }
        succeed(handle, result.value, callback);
    }

    private <T> void succeed(final RequestHandle handle, final T value, final ResponseCallback<T> callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // finish runs even when the handle is cancelled, so the handle leaves the live
                // registry once the outcome is known.
                handle.finish();
                if (!handle.isCancelled()) {
                    callback.onSuccess(value);
                }
            }
        });
    }

    private void fail(final RequestHandle handle, final Call call, final Exception e, final String message,
                      final ResponseCallback<?> callback) {
        // Logged on the OkHttp thread before posting, so failures appear in the log even for
        // cancelled requests.
        HttpLogger.log("failed " + call.request().url() + ": " + e);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handle.finish();
                if (!handle.isCancelled()) {
                    callback.onFailure(call, e, message);
                }
            }
        });
    }

    private <T> RequestHandle download(final ResponseCallback<T> callback) {
        HttpUrl httpUrl = httpUrl();
        if (httpUrl == null) {
            return badUrl(callback);
        }
        // A download is always a GET tagged with the url; params are not sent.
        final Request request = new Request.Builder().url(httpUrl).tag(url).get().build();
        final RequestHandle handle = new RequestHandle(url);
        final File target = new File(fileDir, fileName);
        HttpLogger.log("download " + request.url() + " -> " + target);
        Call call = OkHttpManager.getInstance(context).getOkHttpClient().newCall(request);
        handle.setCall(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(handle, call, e, "下载失败", callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // A failed status or a missing body is reported without touching the target
                    // file.
                    if (!response.isSuccessful() || body == null) {
                        fail(handle, call, new IOException("HTTP " + response.code()), "下载失败", callback);
                        return;
                    }
                    File dir = target.getParentFile();
                    if (dir != null && !dir.exists() && !dir.mkdirs()) {
                        throw new IOException("cannot create " + dir);
                    }
                    // contentLength is -1 when the server sends no length. In that case no
                    // progress is reported, but the file is still written.
                    long total = body.contentLength();
                    long done = 0;
                    int lastPercent = -1;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            if (total > 0) {
                                // Example: 4096 of 10000 bytes gives 40, posted as 0.4. A post is
                                // made only when the whole percent changes, not once per 8 KB
                                // buffer.
                                final int percent = (int) (done * 100 / total);
                                if (percent != lastPercent) {
                                    lastPercent = percent;
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Progress runnables never finish the handle; only
                                            // succeed and fail do that.
                                            if (!handle.isCancelled()) {
                                                callback.onProgress(percent / 100f);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }
                    // The result is the file's absolute path, so a download callback must take
                    // String as its T.
                    @SuppressWarnings("unchecked")
                    T path = (T) target.getAbsolutePath();
                    succeed(handle, path, callback);
                } catch (IOException | RuntimeException e) {
                    // A partly written file is removed, so a failed download leaves nothing at the
                    // target path.
                    target.delete();
                    fail(handle, call, e, "下载失败", callback);
                }
            }
        });
        return handle;
    }
}
