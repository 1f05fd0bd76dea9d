// Stand-in for gRPC (ServiceProviders.PriorityAccessor): tells whether a provider is usable and its priority.
package c.a;

public interface b1<T> {

    boolean a(T provider);

    int b(T provider);
}
