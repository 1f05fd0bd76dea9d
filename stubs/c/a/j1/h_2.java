// Stand-in for gRPC (AtomicLongCounter): the counter used when n2 cannot be.
package c.a.j1;

public class h_2 implements m1 {
}
