/*
 * Runnable that logs, then drops the host's adapter reference by setting it to null.
 */
package app.ads.admob;

import app.log.Logger;

// Clears the host's current adapter.
public class AdapterResetTask implements Runnable {
    public final AdProvider host;

    public AdapterResetTask(AdProvider host) {
        this.host = host;
    }

    @Override
    public void run() {
        Logger.debug("b.i.k.j.g", "resetAdapter() Resetting adapter");
        host.adapter = null;
    }
}
