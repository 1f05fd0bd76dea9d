// Stand-in for gRPC (the provider comparator of ServiceProviders): orders providers by their priority.
package c.a;

import java.util.Comparator;

public class a1<T> implements Comparator<T> {

    private final b1<T> accessor;

    public a1(b1<T> accessor) {
        this.accessor = accessor;
    }

    @Override
    public int compare(T x, T y) {
        return accessor.b(x) - accessor.b(y);
    }
}
