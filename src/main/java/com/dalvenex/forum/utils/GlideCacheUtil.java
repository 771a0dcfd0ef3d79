/*
 * Reports and empties Glide's image caches through one shared instance. clearImageAllCache resets
 * the finished flag and any pending listener, empties the memory cache, then empties the disk
 * cache on a new thread. setmClearListener, called after it, either stores the listener for that
 * thread or, if the disk clear already finished, calls it at once, so the listener runs once
 * either way. Both sides read and write the flag and listener under the instance's lock.
 */
package com.dalvenex.forum.utils;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.dalvenex.forum.ui.shoot.video.FileSizeUtil;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of Glide's image caches.
 */
public class GlideCacheUtil {

    private static final GlideCacheUtil instance = new GlideCacheUtil();

    private ClearListener mClearListener;
    private boolean mCleared;

    public static GlideCacheUtil getInstance() {
        return instance;
    }

    /**
     * Told once the disk cache has been emptied, on the clearing thread.
     */
    public interface ClearListener {
        void onClearFinish();
    }

    /**
     * Empties the memory cache and, on a worker thread, the disk cache. The listener set after this
     * call is told when the disk cache is empty.
     */
    public GlideCacheUtil clearImageAllCache(final Context context) {
        synchronized (this) {
            mCleared = false;
            mClearListener = null;
        }
        // Glide clears memory only on the main thread, so when called from another thread the
        // memory cache is left as it is.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(context).clearMemory();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
                ClearListener listener;
                // The listener is taken and nulled under the lock but called outside it, so a
                // listener set at the same moment runs exactly once.
                synchronized (GlideCacheUtil.this) {
                    mCleared = true;
                    listener = mClearListener;
                    mClearListener = null;
                }
                if (listener != null) {
                    listener.onClearFinish();
                }
            }
        }).start();
        return this;
    }

    public void setmClearListener(ClearListener listener) {
        boolean callNow;
        synchronized (this) {
            callNow = mCleared;
            // When clearing has already finished, the listener is not stored but called right away
            // below.
            mClearListener = callNow ? null : listener;
        }
        if (callNow && listener != null) {
            listener.onClearFinish();
        }
    }

    /**
     * The disk cache's size as text, e.g. "1.25MB".
     */
    public String getCacheSize(Context context) {
        File dir = Glide.getPhotoCacheDir(context);
        return getFormatSize(dir == null ? 0 : FileSizeUtil.getFileOrFilesSize(dir.getPath(), FileSizeUtil.SIZETYPE_B));
    }

    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        // Below 1024 bytes shows "0.00KB"; 1,310,720 bytes gives 1280 KB, then 1.25 MB, so
        // "1.25MB".
        if (kiloByte < 1) {
            return "0.00KB";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
