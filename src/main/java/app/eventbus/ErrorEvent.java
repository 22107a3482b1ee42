/*
 * Immutable record of a failure: the exception thrown, the data involved and the subscriber it
 * concerns.
 */
package app.eventbus;

public final class ErrorEvent {
    public final Throwable throwable;
    public final Object data;
    public final Object subscriber;

    public ErrorEvent(Throwable throwable, Object data, Object subscriber) {
        this.throwable = throwable;
        this.data = data;
        this.subscriber = subscriber;
    }
}
