// Stand-in for okhttp (okhttp3.HttpUrl): a parsed URL giving its encoded path and query.
package f;

import java.net.URI;

public class t {

    private final URI uri;

    public t(String url) {
        uri = URI.create(url);
    }

    /** The encoded path, "/" when the URL has none. */
    public String f() {
        String path = uri.getRawPath();
        return path == null || path.isEmpty() ? "/" : path;
    }

    /** The encoded query, null when the URL has none. */
    public String h() {
        return uri.getRawQuery();
    }
}
