// Stand-in for gRPC (io.grpc.Status): a status code with an optional description and cause.
package c.a;

public final class c1 {

    /** The status codes, in the order of their values. */
    public enum b_2 {
        OK(0), CANCELLED(1), UNKNOWN(2), INVALID_ARGUMENT(3), DEADLINE_EXCEEDED(4), NOT_FOUND(5),
        ALREADY_EXISTS(6), PERMISSION_DENIED(7), RESOURCE_EXHAUSTED(8), FAILED_PRECONDITION(9),
        ABORTED(10), OUT_OF_RANGE(11), UNIMPLEMENTED(12), INTERNAL(13), UNAVAILABLE(14),
        DATA_LOSS(15), UNAUTHENTICATED(16);

        public final int a;

        b_2(int value) {
            a = value;
        }
    }

    public static final c1 g = new c1(b_2.CANCELLED, null, null);
    public static final c1 i_3 = new c1(b_2.DEADLINE_EXCEEDED, null, null);

    public final b_2 a;
    public final String b;
    public final Throwable c_4;

    private c1(b_2 code, String description, Throwable cause) {
        a = code;
        b = description;
        c_4 = cause;
    }

    /** The status of a code value; a value outside the codes gives UNKNOWN "Unknown code N". */
    public static c1 c(int value) {
        if (value < 0 || value >= b_2.values().length) {
            return new c1(b_2.UNKNOWN, "Unknown code " + value, null);
        }
        return new c1(b_2.values()[value], null, null);
    }

    /** An UNKNOWN status carrying the throwable as its cause. */
    public static c1 d(Throwable t) {
        return new c1(b_2.UNKNOWN, null, t);
    }

    public c1 g(String description) {
        return new c1(a, description, c_4);
    }

    public c1 f(Throwable cause) {
        return new c1(a, b, cause);
    }
}
