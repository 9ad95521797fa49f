package com.example.onlinestudy.utils.glide;

import android.content.Context;

import com.bumptech.glide.l;
import com.bumptech.glide.load.h.d_2;
import com.bumptech.glide.m;

import java.io.InputStream;

/**
 * Desc 添加使用okhttp模块处理glide图片请求
 */
public class UnsafeOkHttpGlideModule implements com.bumptech.glide.s.a_2 {
    @Override
    public void a(Context context, m builder) {
    }

    @Override
    public void a(Context context, l registry) {
        // The factory takes one shared OkHttpClient from OkHttpManager, so every fetcher it yields
        // uses that client.
        registry.a(d_2.class, InputStream.class, new OkHttpModelLoader.OkHttpLoaderFactory(context));
    }
}
