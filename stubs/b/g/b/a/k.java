// Stand-in for Guava (com.google.common.base.VerifyException): thrown when a verification fails.
package b.g.b.a;

public class k extends RuntimeException {

    public k(String message) {
        super(message);
    }

    public k(String message, Throwable cause) {
        super(message, cause);
    }
}
