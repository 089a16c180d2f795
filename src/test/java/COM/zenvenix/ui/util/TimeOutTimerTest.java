/*
 * Checks TimeOutTimer, which calls its listeners on another thread after a delay, either once or
 * repeatedly. Listeners record into synchronized lists, and tests wait on latches for up to 5
 * seconds. They then sleep briefly so a stray late fire would be caught. The one-shot case checks
 * the event's source, id and location. The repeating case checks listener order, removal and
 * cancel.
 */
package COM.zenvenix.ui.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class TimeOutTimerTest {

    @Test
    void oneShotTimerFiresOnceWithSourceIdAndLocation() throws Exception {
        Object source = new Object();
        List<TimeOutEvent> events = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch fired = new CountDownLatch(1);
        // Delay 30 and id 7; the false argument gives a single fire, as the check below confirms.
        TimeOutTimer timer = new TimeOutTimer(source, 30, 7, false);
        timer.addListener(e -> { events.add(e); fired.countDown(); });

        timer.startAt(3, 4);
        assertTrue(fired.await(5, TimeUnit.SECONDS));
        // Waits past several delays so that a second fire, if any, would be recorded.
        Thread.sleep(150);
        assertEquals(1, events.size());
        TimeOutEvent e = events.get(0);
        assertSame(source, e.getSource());
        assertEquals(7, e.getId());
        assertEquals(3, e.getX());
        assertEquals(4, e.getY());
        // A one-shot timer that has fired is not reported as stopped.
        assertFalse(timer.isStopped());
    }

    @Test
    void repeatingTimerCallsListenersInOrderUntilRemovedOrCancelled() throws Exception {
        List<String> calls = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch three = new CountDownLatch(3);
        TimeOutListener first = e -> calls.add("1");
        TimeOutListener second = e -> { calls.add("2"); three.countDown(); };
        // This constructor repeats until cancelled, with a delay of 20.
        TimeOutTimer timer = new TimeOutTimer(this, 20);
        timer.addListener(first);
        timer.addListener(second);

        timer.start();
        assertTrue(three.await(5, TimeUnit.SECONDS));
        timer.removeListener(first);
        // Fires counted from this point should reach only the second listener, apart from one
        // already under way.
        int removedAt = calls.size();
        // Polls until four more calls arrive or 5 seconds pass.
        for (long end = System.currentTimeMillis() + 5000; calls.size() < removedAt + 4 && System.currentTimeMillis() < end; )
            Thread.sleep(10);
        timer.cancel();
        assertTrue(timer.isStopped());
        Thread.sleep(80);                      // a fire already under way may still finish

        // Holding the list's lock keeps a late fire from changing it during the checks.
        synchronized (calls) {
            // Listeners run in the order they were added.
            assertEquals(List.of("1", "2", "1", "2", "1", "2"), calls.subList(0, 6));
            // one fire may have been under way at the removal; later ones reach the second alone
            assertEquals(List.of("2", "2"), calls.subList(removedAt + 2, removedAt + 4));
            assertFalse(calls.subList(removedAt + 2, calls.size()).contains("1"));
        }
        int count = calls.size();
        Thread.sleep(100);
        assertEquals(count, calls.size(), "no fire after cancel");
    }
}
