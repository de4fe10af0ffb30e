/*
 * Glide request builder whose overrides each call the same-named super method and cast the result
 * back to CustomRequestBuilder, so chained option calls keep this type. Instances come from
 * CustomRequestManager.j, which passes its own fields into the package-private constructor. Each
 * cast holds only while the super call returns an instance of this class. Otherwise the call
 * throws ClassCastException at runtime.
 */
package com.cynorix.cloundlibrary.manager.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.h;
import com.bumptech.glide.k;
import com.bumptech.glide.l;
import com.bumptech.glide.load.g;
import com.bumptech.glide.load.m;
import com.bumptech.glide.load.n.j;
import com.bumptech.glide.s.e;

public class CustomRequestBuilder<TranscodeType> extends k<TranscodeType>
        implements Cloneable {


    /**
     * Package-private, so code outside this package gets a builder of this type through a
     * CustomRequestManager instead of constructing one.
     */
    CustomRequestBuilder(com.bumptech.glide.c glide, l requestManager,
                         Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> i0(
            e<TranscodeType> requestListener) {
        // The cast is unchecked for the generic parameter: only the raw class is verified at
        // runtime, so TranscodeType itself is not checked here.
        return (CustomRequestBuilder<TranscodeType>) super
                .i0(requestListener);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> a(com.bumptech.glide.s.a_2<?> requestOptions) {
        return (CustomRequestBuilder<TranscodeType>) super.a(requestOptions);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> c() {
        return (CustomRequestBuilder<TranscodeType>) super.c();
    }

    @Override
    public CustomRequestBuilder<TranscodeType> clone() {
        // The covariant return lets callers copy a configured builder and keep changing the copy
        // with these typed setters.
        return (CustomRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public CustomRequestBuilder<TranscodeType> e(
            Class<?> resourceClass) {
        return (CustomRequestBuilder<TranscodeType>) super.e(resourceClass);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> f(j
                                                         diskCacheStrategy) {
        return (CustomRequestBuilder<TranscodeType>) super.f(diskCacheStrategy);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> g(com.bumptech.glide.load.p.d.l
                                                         downsampleStrategy) {
        return (CustomRequestBuilder<TranscodeType>) super.g(downsampleStrategy);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> h(
            int errorResId) {
        return (CustomRequestBuilder<TranscodeType>) super.h(errorResId);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> v0(
            Integer resourceId) {
        // Taking Integer rather than int lets a null resource id reach the super method unchanged.
        return (CustomRequestBuilder<TranscodeType>) super.v0(resourceId);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> w0(
            Object bitmap) {
        return (CustomRequestBuilder<TranscodeType>) super.w0(bitmap);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> x0(
            String filePath) {
        return (CustomRequestBuilder<TranscodeType>) super.x0(filePath);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> y0(
            byte[] bytes) {
        return (CustomRequestBuilder<TranscodeType>) super.y0(bytes);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> N() {
        // Unlike the other overrides, this one discards whatever super.N() returns and always
        // hands back this same instance, so the result never depends on the base method's return
        // value.
        super.N();
        return (CustomRequestBuilder<TranscodeType>) this;
    }

    @Override
    public CustomRequestBuilder<TranscodeType> O() {
        return (CustomRequestBuilder<TranscodeType>) super.O();
    }

    @Override
    public CustomRequestBuilder<TranscodeType> P() {
        return (CustomRequestBuilder<TranscodeType>) super.P();
    }

    @Override
    public CustomRequestBuilder<TranscodeType> Q() {
        return (CustomRequestBuilder<TranscodeType>) super.Q();
    }

    @Override
    public CustomRequestBuilder<TranscodeType> T(int width, int height) {
        return (CustomRequestBuilder<TranscodeType>) super.T(width, height);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> U(int size) {
        // Single-size form: the one value is forwarded as given, unlike T, which takes width and
        // height separately.
        return (CustomRequestBuilder<TranscodeType>) super.U(size);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> V(h
                                                         priority) {
        return (CustomRequestBuilder<TranscodeType>) super.V(priority);
    }

    /**
     * Y links the option's type to the value's type, so the compiler rejects a value that does not
     * match the option it is stored under.
     */
    @Override
    public <Y> CustomRequestBuilder<TranscodeType> Z(
            com.bumptech.glide.load.h<Y> option,
            Y value) {
        return (CustomRequestBuilder<TranscodeType>) super.Z(option, value);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> a0(g key) {
        return (CustomRequestBuilder<TranscodeType>) super.a0(key);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> b0(float sizeMultiplier) {
        return (CustomRequestBuilder<TranscodeType>) super.b0(sizeMultiplier);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> c0(boolean skip) {
        return (CustomRequestBuilder<TranscodeType>) super.c0(skip);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> d0(
            m<Bitmap> transformation) {
        return (CustomRequestBuilder<TranscodeType>) super.d0(transformation);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> h0(
            boolean onlyRetrieveFromCache) {
        // onlyRetrieveFromCache is forwarded as given, and the result is cast like every other
        // setter here.
        return (CustomRequestBuilder<TranscodeType>) super
                .h0(onlyRetrieveFromCache);
    }
}
