/*
 * Registers the OkHttp loader factory with Glide so GlideUrl images are fetched as InputStreams
 * through the shared OkHttp client; applyOptions leaves Glide's builder settings unchanged.
 */
package com.example.onlinestudy.utils.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

/**
 * Desc 添加使用okhttp模块处理glide图片请求
 */
public class UnsafeOkHttpGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide registry) {
        registry.register(GlideUrl.class, InputStream.class, new OkHttpModelLoader.OkHttpLoaderFactory(context));
    }
}
