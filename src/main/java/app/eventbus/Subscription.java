/*
 * Pairs a subscriber object with one of its handler methods. active starts true and is volatile,
 * so a change made on one thread is seen on others. Equality needs the same subscriber instance
 * and equal SubscriberMethods.
 */
package app.eventbus;

public final class Subscription {
    public final Object subscriber;
    public final SubscriberMethod subscriberMethod;
    public volatile boolean active;

    public Subscription(Object subscriber, SubscriberMethod subscriberMethod) {
        this.subscriber = subscriber;
        this.subscriberMethod = subscriberMethod;
        this.active = true;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof Subscription) {
            Subscription otherSubscription = (Subscription) other;
            return subscriber == otherSubscription.subscriber && subscriberMethod.equals(otherSubscription.subscriberMethod);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return subscriber.hashCode() + subscriberMethod.methodString.hashCode();
    }
}
