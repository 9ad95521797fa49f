package com.example.onlinestudy.utils.glide;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.g.c_2;
import com.bumptech.glide.load.h.d_2;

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
public class OkHttpStreamFetcher implements c_2<InputStream> {
    private final OkHttpClient client;//自定义的okhttp
    private final d_2 glideUrl;//glide的uri
    private InputStream stream;//拉取的流
    private ResponseBody response;

    public OkHttpStreamFetcher(OkHttpClient client, d_2 glideUrl) {
        this.client = client;
        this.glideUrl = glideUrl;
    }

    /**
     * stream and response are set only by a(Priority), so either may still be null here. A failed
     * stream close is ignored so that response is still closed.
     */
    @Override
    public void a() {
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
        return this.glideUrl.a();
    }

    @Override
    public InputStream a(Priority priority) throws Exception {
        Request.Builder requestBuilder = new Request.Builder().c(this.glideUrl.c());//创建一个新的okhttp请求对象
        //获取header等请求要附带的内容
        for (Map.Entry<String, String> headerEntry : this.glideUrl.b().entrySet()) {
            requestBuilder.a(headerEntry.getKey(), headerEntry.getValue());
        }

        Request request = requestBuilder.a();//创建
        Response response = this.client.newCall(request).W();//进行网络请求
        // The body is kept before the status check, so on the throw path it is still held and a()
        // can close it, while stream stays null.
        this.response = response.E();//获取目标文件拉取后所在的容器
        if(!response.N()) {
            throw new IOException("Request failed with code: " + response.I());
        } else {
            long contentLength = this.response.v();
            this.stream = com.bumptech.glide.w.b_2.a(this.response.a(), contentLength);
            return this.stream;
        }
    }

}
