/*
 * Checks that newRandom returns the calling thread's own ThreadLocalRandom, both on the test
 * thread and on a second one.
 */
package app.random;

import org.junit.Test;

import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class ThreadLocalRandomSourceTest {

    @Test
    public void eachThreadGetsItsOwnThreadsGenerator() throws Exception {
        ThreadLocalRandomSource source = new ThreadLocalRandomSource();
        assertSame(ThreadLocalRandom.current(), source.newRandom());
        AtomicBoolean own = new AtomicBoolean();
        // An assertion failing inside the thread would not fail the test, so the result travels
        // through the flag, and join makes it visible here.
        Thread thread = new Thread(() -> own.set(source.newRandom() == ThreadLocalRandom.current()));
        thread.start();
        thread.join();
        assertTrue(own.get());
    }
}
