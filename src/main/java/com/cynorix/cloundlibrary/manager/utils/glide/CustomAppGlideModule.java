/*
 * Glide setup module for this library: it registers WidthSuffixLoader.Factory for String models
 * that produce InputStreams, passes the builder a g built with 10 * 1024 * 1024 (10,485,760), and
 * returns false from c().
 */
package com.cynorix.cloundlibrary.manager.utils.glide;

import android.content.Context;

import com.bumptech.glide.j;
import com.bumptech.glide.load.n.b0.g;

import java.io.InputStream;

/**
 * 描述: 加载对应宽度的图片
 */

public class CustomAppGlideModule extends com.bumptech.glide.q.a_2 {

    @Override
    public void a(Context context, com.bumptech.glide.c glide, j registry) {
        // 注册自定义的url loader
        registry.d(String.class, InputStream.class,
                new WidthSuffixLoader.Factory());
    }

    @Override
    public void b(Context context, com.bumptech.glide.d builder) {
        builder.b(new g(10 * 1024 * 1024));
    }

    @Override
    public boolean c() {
        // 告诉框架不用解析 Manifest 以获得 GlideModule 列表
        return false;
    }

}
