/*
 * Base of the downloaders: download fetches a URL into a file, and postResult hands the outcome
 * of a URL to the listener on the main thread (code 0 for success, -1 for failure).
 */
package com.miui.zeus.utils.cache;

import android.os.Handler;
import android.os.Looper;

public abstract class Downloader {

    public interface Listener {
        void onResult(String url, int code);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public abstract void download(String url, String savePath, boolean checkNetwork);

    protected void postResult(String url) {
        postResult(url, 0);
    }

    protected void postResult(final String url, final int code) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(url, code);
            }
        });
    }
}
