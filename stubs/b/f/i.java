/*
 * Stand-in for the Facebook SDK: its unchecked exception (FacebookException).
 */
package b.f;

public class i extends RuntimeException {

    public i(String message) {
        super(message);
    }
}
