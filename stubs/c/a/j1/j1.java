// Stand-in for gRPC (io.grpc.internal.JsonUtil): typed reads from a parsed JSON map; an absent key
// gives null and a value of another type throws ClassCastException.
package c.a.j1;

import java.util.List;
import java.util.Map;

public final class j1 {

    private j1() {
    }

    public static List<?> c(Map<String, ?> map, String key) {
        return (List<?>) map.get(key);
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, ?>> d(Map<String, ?> map, String key) {
        List<?> list = c(map, key);
        if (list != null) {
            for (Object item : list) {
                Map.class.cast(item);
            }
        }
        return (List<Map<String, ?>>) list;
    }

    @SuppressWarnings("unchecked")
    public static Map<String, ?> h(Map<String, ?> map, String key) {
        return (Map<String, ?>) map.get(key);
    }

    public static String i(Map<String, ?> map, String key) {
        return (String) map.get(key);
    }
}
