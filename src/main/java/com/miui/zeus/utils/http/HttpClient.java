/*
 * Runs a GET over HttpURLConnection with the given connect and read timeout in milliseconds. A
 * request that cannot be made (no request, unreachable host, timeout) answers with code -1.
 */
package com.miui.zeus.utils.http;

import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClient {

    public HttpResponse execute(URL request, int timeoutMillis) {
        try {
            HttpURLConnection connection = (HttpURLConnection) request.openConnection();
            connection.setConnectTimeout(timeoutMillis);
            connection.setReadTimeout(timeoutMillis);
            int code = connection.getResponseCode();
            return new HttpResponse(code, code / 100 == 2 ? connection.getInputStream() : null);
        } catch (Exception e) {
            return new HttpResponse(-1, null);
        }
    }
}
