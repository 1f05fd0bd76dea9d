/*
 * Measures wall-clock milliseconds over start/stop intervals with every method synchronized on the
 * instance; elapsedMillis holds closed intervals while startMillis marks the open one.
 */
package app.timing;

public class Stopwatch {
	public boolean	running	= false;

	public long	elapsedMillis;

	public long	startMillis;

	public Stopwatch() {

		elapsedMillis = 0;
		startMillis = 0;
	}

	/**
	 * Reset watch and make sure that it is stopped.
	 */
	public synchronized void reset() {

		running = false;
		elapsedMillis = 0;
	}

	/**
	 * Stops a running stopwatch and adds the time since the last start to the elapsed time.
	 */
	public synchronized void stop() {

		if (running) {
			elapsedMillis += System.currentTimeMillis() - startMillis;
			running = !running;
		}
	}

	/**
	 * Start counting time on stopped stopwatch
	 */
	public synchronized void start() {

		if (!running) {
			startMillis = System.currentTimeMillis();
			running = !running;
		}
	}

	/**
	 * Returns the elapsed time in milliseconds, bringing it up to date first if the stopwatch is running.
	 */
	public synchronized long getElapsed() {

		if (running) {
			// Folds the open interval in and restarts it, so repeated reads never count a span
			// twice: start at 1000, read at 1500 gives 500, read at 1800 gives 800.
			long now = System.currentTimeMillis();
			elapsedMillis += now - startMillis;
			startMillis = now;
		}
		return elapsedMillis;
	}
}
