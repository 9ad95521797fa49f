package com.example.onlinestudy.utils.glide;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Desc 自定义glide okhttp拉取方法类
 */
public class OkHttpStreamFetcher implements DataFetcher<InputStream> {
    private final OkHttpClient client;//自定义的okhttp
    private final GlideUrl glideUrl;//glide的uri
    private InputStream stream;//拉取的流
    private ResponseBody response;

    public OkHttpStreamFetcher(OkHttpClient client, GlideUrl glideUrl) {
        this.client = client;
        this.glideUrl = glideUrl;
    }

    /**
     * stream and response are set only by loadData, so either may still be null here. A failed
     * stream close is ignored so that response is still closed.
     */
    @Override
    public void cleanup() {
        try {
            if(this.stream != null) {
                this.stream.close();
            }
        } catch(IOException ignored) {
        }

        if(this.response != null) {
            this.response.close();
        }

    }

    @Override
    public void cancel() {
    }

    @Override
    public String getId() {
        return this.glideUrl.getCacheKey();
    }

    @Override
    public InputStream loadData(Priority priority) throws Exception {
        Request.Builder requestBuilder = new Request.Builder().url(this.glideUrl.toStringUrl());//创建一个新的okhttp请求对象
        //获取header等请求要附带的内容
        for (Map.Entry<String, String> headerEntry : this.glideUrl.getHeaders().entrySet()) {
            requestBuilder.addHeader(headerEntry.getKey(), headerEntry.getValue());
        }

        Request request = requestBuilder.build();//创建
        Response response = this.client.newCall(request).execute();//进行网络请求
        // The body is kept before the status check, so on the throw path it is still held and cleanup()
        // can close it, while stream stays null.
        this.response = response.body();//获取目标文件拉取后所在的容器
        if(!response.isSuccessful()) {
            throw new IOException("Request failed with code: " + response.code());
        } else {
            long contentLength = this.response.contentLength();
            this.stream = ContentLengthInputStream.obtain(this.response.byteStream(), contentLength);
            return this.stream;
        }
    }

}
