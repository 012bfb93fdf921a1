/*
 * Supplies Volley's ImageLoader with a single in-memory bitmap cache keyed by URL, which drops the
 * least recently used bitmaps once their total byte size passes the limit. The LruCache exists
 * only after initilize, so getBitmap and putBitmap need that call first.
 */
package com.zentarix.www.quickfix.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Volley图片内存缓存(单例)，使用前需调用initilize
 */
public class NetworkImageCache implements ImageLoader.ImageCache {

    private static NetworkImageCache instance;

    private LruCache<String, Bitmap> cache;

    private NetworkImageCache() {
    }

    public static synchronized NetworkImageCache getInstance() {
        if (instance == null) {
            instance = new NetworkImageCache();
        }
        return instance;
    }

    /**
     * 按应用可用内存的1/8设置缓存大小
     */
    public void initilize(Context context) {
        int memClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // getMemoryClass is in megabytes, so 64 gives a limit of 8,388,608 bytes, measured in the
        // same unit as sizeOf's byte counts.
        cache = new LruCache<String, Bitmap>(memClass * 1024 * 1024 / 8) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };
    }

    @Override
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }
}
