/*
 * Builds the request HttpClient.execute takes from a URL string: a java.net.URL, or null when the
 * string is not a URL.
 */
package com.miui.zeus.utils.http;

import java.net.MalformedURLException;
import java.net.URL;

public final class UrlUtils {

    private UrlUtils() {
    }

    public static URL createRequest(String url) {
        try {
            return new URL(url);
        } catch (MalformedURLException e) {
            return null;
        }
    }
}
