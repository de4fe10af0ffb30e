package com.cynorix.cloundlibrary.manager.network.image;

import okhttp3.OkHttpClient;

/**
 * Loads images over HTTP with the client the application hands in.
 */
public class ImageLoader {

    private static OkHttpClient httpClient;

    public static void setHttpClient(OkHttpClient client) {
        httpClient = client;
    }
}
