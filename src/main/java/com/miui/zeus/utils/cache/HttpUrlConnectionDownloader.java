/*
 * Downloads URLs to files on a fixed pool of four worker threads. download skips a request when
 * the same URL is already pending, the save path is empty, or a network check was requested and
 * the device is offline. Otherwise it records the URL and queues a DownloadTask. The task fetches
 * with a five-second timeout, writes the body to savePath, lets go of the URL and reports through
 * postResult, adding -1 on failure.
 */
package com.miui.zeus.utils.cache;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.log.Logger;
import com.miui.zeus.utils.TimeConstants;
import com.miui.zeus.utils.http.HttpClient;
import com.miui.zeus.utils.http.HttpResponse;
import com.miui.zeus.utils.http.UrlUtils;
import com.miui.zeus.utils.io.IoUtils;
import app.util.AppUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUrlConnectionDownloader extends Downloader {
    private static final String TAG = "HttpURLConnectionDownloader";
    protected static final int requestTimeout = 5 * TimeConstants.SECOND;

    /**
     * Shared by every download; at most four run at once and the rest wait in the pool's queue.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(4);
    /**
     * A URL present here makes download return at once, so the same URL cannot be queued twice
     * while its task runs; the task removes it before it reports.
     */
    private Set<String> pendingUrls = Collections.synchronizedSet(new HashSet<String>());
    private Context appContext;

    public HttpUrlConnectionDownloader(Context context) {
        super();
        // Keeps the application context, which outlives any Activity passed in.
        appContext = context.getApplicationContext();
    }

    @Override
    public void download(String url, String savePath, boolean checkNetwork) {
        // Any of these conditions drops the request silently: no task is queued and no result is
        // posted.
        if (pendingUrls.contains(url) || checkNetwork && !AppUtils.isNetworkAvailable(appContext) || TextUtils.isEmpty(savePath)) {
            return;
        }

        pendingUrls.add(url);
        executor.execute(new DownloadTask(url, savePath));
    }

    private class DownloadTask implements Runnable {
        private String url;
        private String savePath;

        public DownloadTask(String url, String savePath) {
            this.url = url;
            this.savePath = savePath;
        }

        @Override
        public void run() {
            // A null response ends the task without any postResult call.
            HttpResponse response = new HttpClient().execute(UrlUtils.createRequest(url), requestTimeout);
            if (response == null) {
                pendingUrls.remove(url);
                return;
            }

            // A successful response with a null stream is still reported as success.
            if (response.isSuccessful()) {
                InputStream is = response.getInputStream();
                if (is != null) {
                    FileOutputStream fos = null;
                    try {
                        // API 26 and later use Files.copy, which replaces an existing file; older
                        // versions copy through a buffer and a FileOutputStream.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Files.copy(is, Paths.get(savePath), StandardCopyOption.REPLACE_EXISTING);
                        } else {
                            byte[] buffer = new byte[8192];
                            int bytesRead;
                            fos = new FileOutputStream(savePath);
                            while ((bytesRead = is.read(buffer, 0, 1024)) != -1) {
                                fos.write(buffer, 0, bytesRead);
                            }
                        }
                    } catch (IOException e) {
                        Logger.error(TAG, "Failed to download and save file", e);
                        // A read or write failure reports -1; the finally block still closes both
                        // streams.
                        pendingUrls.remove(url);
                        postResult(url, -1);
                        return;
                    } finally {
                        IoUtils.closeQuietly(fos);
                        IoUtils.closeQuietly(is);
                    }
                }

                pendingUrls.remove(url);
                postResult(url);
                return;
            }

            // A response that is not successful reports -1.
            pendingUrls.remove(url);
            postResult(url, -1);

        }
    }
}
