/*
 * Connects Glide to OkHttp: the factory supplies one OkHttpClient, each loader it builds keeps
 * that client, and every GlideUrl request gets a new OkHttpStreamFetcher that runs the request
 * with that client.
 */
package com.example.onlinestudy.utils.glide;

import android.content.Context;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.example.okhttp.OkHttpManager;

import java.io.InputStream;

import okhttp3.OkHttpClient;

/**
 * Desc 添加使用okhttp数据加载器类，glide初始化时，同时将OkHttpStreamFetcher获取数据方法
 * 对应的注册进glide
 */
public class OkHttpModelLoader implements ModelLoader<GlideUrl, InputStream> {
    private final OkHttpClient client;//图片请求自定义该okhttp框架

    public OkHttpModelLoader(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(GlideUrl glideUrl, int width, int height) {
        return new OkHttpStreamFetcher(this.client, glideUrl);
    }

    public static class OkHttpLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
        private static volatile OkHttpClient sharedClient;
        private OkHttpClient client;

        public OkHttpLoaderFactory(Context context) {
            this(getClient(context));
        }

        /**
         * Lazily takes the client from OkHttpManager once per process; the volatile field and the
         * second null check inside the lock keep two threads from both assigning it, and later
         * calls return the same client whatever context they pass.
         */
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

        public OkHttpLoaderFactory(OkHttpClient client) {
            this.client = client;
        }

        /**
         * Each call makes a new loader, but all of them share this factory's client.
         */
        @Override
        public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory multiFactory) {
            return new OkHttpModelLoader(this.client);
        }

        /**
         * Left empty, so the shared client stays open for every loader.
         */
        @Override
        public void teardown() {
        }
    }
}
