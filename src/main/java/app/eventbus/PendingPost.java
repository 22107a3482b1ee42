/*
 * Recycles post records. obtain takes the last object from the shared POOL while holding its lock
 * and overwrites its fields, or allocates a new record when the pool is empty.
 */
package app.eventbus;

import java.util.ArrayList;

public final class PendingPost {
    public static final ArrayList POOL = new ArrayList();

    public Object event;
    public Subscription subscription;
    public PendingPost next;

    public PendingPost(Object event, Subscription subscription) {
        this.event = event;
        this.subscription = subscription;
    }

    public static PendingPost obtain(Object event, Subscription subscription) {
        synchronized (POOL) {
            int size = POOL.size();
            if (size > 0) {
                PendingPost pendingPost = (PendingPost) POOL.remove(size - 1);
                pendingPost.event = event;
                pendingPost.subscription = subscription;
                // Clearing next keeps a reused record from carrying a stale link to another post.
                pendingPost.next = null;
                return pendingPost;
            }
        }
        return new PendingPost(event, subscription);
    }
}
