/*
 * The answer of HttpClient.execute: the status code (-1 when no answer came) and, for a 2xx code,
 * the body stream, which the reader closes.
 */
package com.miui.zeus.utils.http;

import java.io.InputStream;

public class HttpResponse {
    private final int code;
    private InputStream inputStream;

    public HttpResponse(int code, InputStream inputStream) {
        this.code = code;
        this.inputStream = inputStream;
    }

    public boolean isSuccessful() {
        return code / 100 == 2;
    }

    public InputStream getInputStream() {
        return inputStream;
    }
}
