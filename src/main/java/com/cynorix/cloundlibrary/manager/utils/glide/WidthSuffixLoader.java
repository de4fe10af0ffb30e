/*
 * Rewrites String image models that carry a marker such as __w-200-400-800__ to a single width,
 * then passes them to the loader the registry returns for g models. Factory gives every loader the
 * same static cache m, built with 150. b() accepts every String.
 */
package com.cynorix.cloundlibrary.manager.utils.glide;

import com.bumptech.glide.load.i;
import com.bumptech.glide.load.o.g;
import com.bumptech.glide.load.o.m;
import com.bumptech.glide.load.o.n;
import com.bumptech.glide.load.o.o;
import com.bumptech.glide.load.o.r;

import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WidthSuffixLoader extends com.bumptech.glide.load.o.y.a_2<String> {

    private static final m<String, g> cache
            = new m<>(150);

    private static final Pattern widthPattern
            = Pattern.compile("__w-((?:-?\\d+)+)__");

    public static class Factory implements o<String, InputStream> {
        @Override
        public n<String, InputStream> b(r factory) {
            return new WidthSuffixLoader(factory.d(g.class,
                    InputStream.class), cache);
        }
    }

    public WidthSuffixLoader(n<g, InputStream> loader, m<String,
                             g> cache) {
        super(loader, cache);
    }

    /**
     * 将 url 中的宽度列表替换为不小于请求宽度的第一个宽度，没有则取最后一个
     */
    @Override
    protected String f(String model, int width, int height, i options) {
        // Example: model a__w-200-400-800__.jpg with width 300 scans 200, then stops at 400,
        // giving aw400.jpg. With width 1000 the scan runs out and keeps 800. Only the first marker
        // is replaced, and its underscores go with it.
        Matcher matcher = widthPattern.matcher(model);
        if (matcher.find()) {
            String[] _widths = matcher.group(1).split("-");
            int w = 0;
            for (String _w : _widths) {
                int _width = Integer.parseInt(_w);
                w = _width;
                if (_width >= width) break;
            }
            // If the chosen entry is 0, w stays 0 and the model is returned untouched.
            if (w > 0) model = matcher.replaceFirst("w" + w);
        }
        return model;
    }

    @Override
    public boolean b(String model) {
        return true;
    }

}
