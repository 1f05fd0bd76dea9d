/*
 * Checks that Stopwatch adds up time only between start and stop, holds its value once stopped and
 * returns zero after reset. The sleep lengths act only as lower bounds, because sleeps can
 * overrun.
 */
package app.timing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StopwatchTest {

    @Test
    public void countsOnlyWhileRunningAndResetsToZero() throws Exception {
        Stopwatch watch = new Stopwatch();
        watch.start();
        Thread.sleep(30);
        long running = watch.getElapsed();
        assertTrue(running >= 30);
        Thread.sleep(20);
        watch.stop();
        long stopped = watch.getElapsed();
        assertTrue(stopped >= running + 20);
        Thread.sleep(20);
        assertEquals(stopped, watch.getElapsed());
        watch.reset();
        assertEquals(0, watch.getElapsed());
    }
}
