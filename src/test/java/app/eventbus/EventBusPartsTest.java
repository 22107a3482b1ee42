/*
 * Tests the event bus pieces one at a time with no bus running. It covers duplicate detection
 * while methods of a class hierarchy are checked, equality of subscriber methods and
 * subscriptions, the reuse pool of pending posts, and which platform components are in place.
 */
package app.eventbus;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.android.AndroidComponentsImpl;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

import app.core.Components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EventBusPartsTest {

    /**
     * Base and Derived give one overridden handler and one that only the base declares.
     */
    public static class Base {
        public void onEvent(String event) {
        }

        public void onOther(String event) {
        }
    }

    public static class Derived extends Base {
        @Override
        public void onEvent(String event) {
        }
    }

    @Test
    public void findStateKeepsTheMostDerivedMethod() throws Exception {
        // The subclass method is offered first; the base version with the same name and event type
        // is then refused, while onOther, a different name, is accepted.
        SubscriberMethodFinder.FindState state = new SubscriberMethodFinder.FindState();
        assertTrue(state.checkAdd(Derived.class.getMethod("onEvent", String.class), String.class));
        assertFalse(state.checkAdd(Base.class.getMethod("onEvent", String.class), String.class));
        assertTrue(state.checkAdd(Base.class.getMethod("onOther", String.class), String.class));
    }

    @Test
    public void subscriberMethodsAreEqualByMethodAndEventType() throws Exception {
        Method onEvent = Base.class.getMethod("onEvent", String.class);
        SubscriberMethod posting = new SubscriberMethod(onEvent, String.class, ThreadMode.POSTING, 0, false);
        // Thread mode, priority and the sticky flag are left out of equality; only the method and
        // the event type count.
        assertEquals(posting, new SubscriberMethod(onEvent, String.class, ThreadMode.MAIN, 5, true));
        assertNotEquals(posting, new SubscriberMethod(onEvent, Object.class, ThreadMode.POSTING, 0, false));
        assertNotEquals(posting, new SubscriberMethod(Base.class.getMethod("onOther", String.class), String.class, ThreadMode.POSTING, 0, false));

        Object subscriber = new Object();
        assertEquals(new Subscription(subscriber, posting), new Subscription(subscriber, posting));
        // A subscription matches another only for the same subscriber object, and two new Object
        // instances never match.
        assertNotEquals(new Subscription(subscriber, posting), new Subscription(new Object(), posting));
    }

    @Test
    public void aPooledPendingPostIsReusedClean() {
        PendingPost post = PendingPost.obtain("first", null);
        // A self-link makes it visible whether obtain clears next.
        post.next = post;
        // The pool is a shared static list, so the post is added while holding its lock.
        synchronized (PendingPost.POOL) {
            PendingPost.POOL.add(post);
        }
        PendingPost reused = PendingPost.obtain("second", null);
        assertSame(post, reused);
        assertEquals("second", reused.event);
        assertNull(reused.next);
        // The one pooled post has been taken, so the next obtain builds a fresh one.
        assertNotSame(reused, PendingPost.obtain("third", null));
    }

    @Test
    public void componentsAreTheAndroidOnesWhereAMainLooperExists() {
        // Robolectric supplies a main looper, so the Android implementation is the one in place.
        assertTrue(Components.instance instanceof AndroidComponentsImpl);
        assertNotNull(Components.instance.logger);
        assertNotNull(Components.instance.threadSupport);
    }
}
