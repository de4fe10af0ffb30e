/*
 * Glide request options subclass that only narrows return types: each override calls the super
 * method and casts to CustomRequestOptions, which keeps chained calls typed.
 * CustomRequestManager.x feeds plain options into a new instance through a(), which is how this
 * type reaches the manager. Because the class is final, no subclass can alter these overrides, but
 * each cast still needs the super call to return a CustomRequestOptions.
 */
package com.cynorix.cloundlibrary.manager.utils.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.load.g;
import com.bumptech.glide.load.h;
import com.bumptech.glide.load.m;
import com.bumptech.glide.load.n.j;
import com.bumptech.glide.load.p.d.l;
import com.bumptech.glide.s.f;

public final class CustomRequestOptions extends f implements Cloneable {

    /**
     * Y ties the value to the option's type, so a mismatched pair fails at compile time.
     */
    @Override
    public <Y> CustomRequestOptions Z(h<Y> option, Y value) {
        return (CustomRequestOptions) super.Z(option, value);
    }

    @Override
    public CustomRequestOptions a0(g key) {
        return (CustomRequestOptions) super.a0(key);
    }

    @Override
    public CustomRequestOptions b0(float sizeMultiplier) {
        return (CustomRequestOptions) super.b0(sizeMultiplier);
    }

    @Override
    public CustomRequestOptions c0(boolean skip) {
        return (CustomRequestOptions) super.c0(skip);
    }

    @Override
    public CustomRequestOptions d0(m<Bitmap> transformation) {
        return (CustomRequestOptions) super.d0(transformation);
    }

    @Override
    public CustomRequestOptions h0(boolean onlyRetrieveFromCache) {
        return (CustomRequestOptions) super.h0(onlyRetrieveFromCache);
    }

    /**
     * Entry point used by CustomRequestManager.x: it is called on a new instance with the caller's
     * plain options as the argument.
     */
    @Override
    public CustomRequestOptions a(com.bumptech.glide.s.a_2<?> requestOptions) {
        return (CustomRequestOptions) super.a(requestOptions);
    }

    @Override
    public CustomRequestOptions b() {
        return (CustomRequestOptions) super.b();
    }

    @Override
    public CustomRequestOptions clone() {
        // The copy keeps the custom type, so callers can keep chaining typed setters on it.
        return (CustomRequestOptions) super.clone();
    }

    @Override
    public CustomRequestOptions e(Class<?> resourceClass) {
        return (CustomRequestOptions) super.e(resourceClass);
    }

    @Override
    public CustomRequestOptions f(j diskCacheStrategy) {
        return (CustomRequestOptions) super.f(diskCacheStrategy);
    }

    @Override
    public CustomRequestOptions g(l downsampleStrategy) {
        return (CustomRequestOptions) super.g(downsampleStrategy);
    }

    @Override
    public CustomRequestOptions h(int errorResId) {
        return (CustomRequestOptions) super.h(errorResId);
    }

    @Override
    public CustomRequestOptions N() {
        // Ignores super.N()'s return value and returns this, so the result is this object whatever
        // the base method returns.
        super.N();
        return (CustomRequestOptions) this;
    }

    @Override
    public CustomRequestOptions O() {
        return (CustomRequestOptions) super.O();
    }

    @Override
    public CustomRequestOptions P() {
        return (CustomRequestOptions) super.P();
    }

    @Override
    public CustomRequestOptions Q() {
        return (CustomRequestOptions) super.Q();
    }

    @Override
    public CustomRequestOptions T(int width, int height) {
        // Width and height go to super unchanged, and no check is done here.
        return (CustomRequestOptions) super.T(width, height);
    }

    @Override
    public CustomRequestOptions U(int size) {
        return (CustomRequestOptions) super.U(size);
    }

    @Override
    public CustomRequestOptions V(com.bumptech.glide.h priority) {
        return (CustomRequestOptions) super.V(priority);
    }

}
