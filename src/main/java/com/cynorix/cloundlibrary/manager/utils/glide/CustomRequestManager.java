/*
 * Glide request manager that hands out CustomRequestBuilder instances and keeps its options as
 * CustomRequestOptions. j builds the builder directly. The typed shortcuts cast what the base
 * class returns, which holds only if those base methods create their builders through j.
 */
package com.cynorix.cloundlibrary.manager.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.l;
import com.bumptech.glide.p.q;
import com.bumptech.glide.s.f;

public class CustomRequestManager extends l {

    public CustomRequestManager(com.bumptech.glide.c glide, com.bumptech.glide.p
            .l lifecycle, q treeNode,
                                Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> CustomRequestBuilder<ResourceType> j(
            Class<ResourceType> resourceClass) {
        // a and b are inherited fields passed straight through as the builder's glide and context
        // arguments. This manager becomes its requestManager.
        return new CustomRequestBuilder<>(a, this, resourceClass, b);
    }

    @Override
    public CustomRequestBuilder<Bitmap> k() {
        return (CustomRequestBuilder<Bitmap>) super.k();
    }

    @Override
    public CustomRequestBuilder<Drawable> l() {
        return (CustomRequestBuilder<Drawable>) super.l();
    }

    @Override
    public CustomRequestBuilder<Drawable> q(Integer resourceId) {
        return (CustomRequestBuilder<Drawable>) super.q(resourceId);
    }

    @Override
    public CustomRequestBuilder<Drawable> r(String string) {
        return (CustomRequestBuilder<Drawable>) super.r(string);
    }

    @Override
    public CustomRequestBuilder<Drawable> s(byte[] bytes) {
        return (CustomRequestBuilder<Drawable>) super.s(bytes);
    }

    @Override
    protected void x(
            f requestOptions) {
        // Plain options are copied into a fresh CustomRequestOptions via a(), so the options
        // passed to super.x always have the custom type. Options already of that type are passed
        // as they are.
        if (!(requestOptions instanceof CustomRequestOptions)) {
            super.x(new CustomRequestOptions()
                    .a(requestOptions));
        } else {
            super.x(requestOptions);
        }
    }
}
