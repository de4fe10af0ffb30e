package com.cynorix.cloundlibrary.manager.net.http.callback;

import android.graphics.Bitmap;

import okhttp3.Call;

/**
 * The result of an ImageLoader request, on the main thread.
 */
public interface ImageCallback {
    void onSuccess(Bitmap bitmap);

    void onFailure(Call call, Exception e);
}
