package com.example.onlinestudy.utils.glide;

import android.content.Context;

import com.bumptech.glide.load.g.c_2;
import com.bumptech.glide.load.h.d_2;
import com.bumptech.glide.load.h.l;
import com.bumptech.glide.load.h.m;
import com.example.okhttp.OkHttpManager;

import java.io.InputStream;

import okhttp3.OkHttpClient;

/**
 * Desc 添加使用okhttp数据加载器类，glide初始化时，同时将OkHttpStreamFetcher获取数据方法
 * 对应的注册进glide
 */
public class OkHttpModelLoader implements l<d_2, InputStream> {
    private final OkHttpClient client;//图片请求自定义该okhttp框架

    public OkHttpModelLoader(OkHttpClient client) {
        this.client = client;
    }

    /**
     * width and height are ignored; every fetcher shares this loader's client.
     */
    @Override
    public c_2<InputStream> a(d_2 glideUrl, int width, int height) {
        return new OkHttpStreamFetcher(this.client, glideUrl);
    }

    public static class OkHttpLoaderFactory implements m<d_2, InputStream> {
        /**
         * Static and volatile, so the double-checked lock in getClient publishes one client to
         * every factory. Once it is set, later contexts are not used.
         */
        private static volatile OkHttpClient sharedClient;
        private OkHttpClient client;

        public OkHttpLoaderFactory(Context context) {
            this(getClient(context));
        }

        private static OkHttpClient getClient(Context context) {
            if(sharedClient == null) {
                synchronized(OkHttpLoaderFactory.class) {
                    if(sharedClient == null) {
                        sharedClient = OkHttpManager.getInstance(context).getOkHttpClient();
                    }
                }
            }

            return sharedClient;
        }

        /**
         * A client passed here bypasses sharedClient.
         */
        public OkHttpLoaderFactory(OkHttpClient client) {
            this.client = client;
        }

        /**
         * Both arguments are ignored; each call returns a new loader over the same client.
         */
        @Override
        public l<d_2, InputStream> a(Context context, com.bumptech.glide.load.h.c_2 multiFactory) {
            return new OkHttpModelLoader(this.client);
        }

        @Override
        public void a() {
        }
    }
}
