// Stand-in for gRPC (io.grpc.Context): a context that can be cancelled, with an optional cause.
package c.a;

public class q {

    private boolean cancelled;
    private Throwable cause;

    public void cancel(Throwable cause) {
        cancelled = true;
        this.cause = cause;
    }

    /** Whether the context was cancelled. */
    public boolean l() {
        return cancelled;
    }

    /** The cause of the cancellation, null when there is none. */
    public Throwable d() {
        return cause;
    }
}
