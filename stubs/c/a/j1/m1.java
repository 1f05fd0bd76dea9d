// Stand-in for gRPC (io.grpc.internal.LongCounter): the counter type AppUtils.createTransport answers with.
package c.a.j1;

public interface m1 {
}
