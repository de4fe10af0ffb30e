/*
 * Fetches an image over HTTP on OkHttp's own threads and delivers the decoded Bitmap, or the
 * failure, to an ImageCallback on the main thread. get makes a fresh loader, url gives it its
 * address, and execute starts the request; build changes nothing. Every loader shares one static
 * client, which setHttpClient must set before the first execute.
 */
package com.cynorix.cloundlibrary.manager.network.image;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.cynorix.cloundlibrary.manager.net.http.callback.ImageCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads images over HTTP with the client the application hands in:
 * get().url(url).build().execute(callback). The callback runs on the main thread.
 */
public class ImageLoader {

    /**
     * Shared by every loader; execute dereferences it, so it has to be set first.
     */
    private static OkHttpClient httpClient;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private String url;

    public static void setHttpClient(OkHttpClient client) {
        httpClient = client;
    }

    public static ImageLoader get() {
        return new ImageLoader();
    }

    public ImageLoader url(String url) {
        this.url = url;
        return this;
    }

    public ImageLoader build() {
        return this;
    }

    public void execute(final ImageCallback callback) {
        // enqueue returns at once; the two callbacks below run on an OkHttp worker thread, which
        // is why each result is posted to MAIN.
        httpClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(call, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                // A non-2xx status gives null without reading the body; BitmapFactory also returns
                // null for bytes it cannot decode, and either null becomes the failure below.
                final android.graphics.Bitmap bitmap = response.isSuccessful()
                        ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
                response.close();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap == null) {
                            callback.onFailure(call, new IOException("Image could not be loaded"));
                            return;
                        }
                        callback.onSuccess(bitmap);
                    }
                });
            }
        });
    }
}
