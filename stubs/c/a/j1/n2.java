// Stand-in for gRPC (ReflectionLongAdderCounter): the preferred counter; e holds the error that
// made it unusable, null while it can be used.
package c.a.j1;

public class n2 implements m1 {

    public static Throwable e;
}
