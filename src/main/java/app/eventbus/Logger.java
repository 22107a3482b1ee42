/*
 * Defines a two-method logging sink. ConsoleLogger prints each message to standard output as
 * "[LEVEL] message".
 */
package app.eventbus;

import java.util.logging.Level;

public interface Logger {
    public abstract void log(Level level, String message);

    public abstract void logWithThrowable(Level level, String message, Throwable throwable);

    public final class ConsoleLogger implements Logger {
        @Override
        public final void logWithThrowable(Level level, String message, Throwable throwable) {
            System.out.println("[" + level + "] " + message);
            // The stack trace follows the message line. A null throwable throws
            // NullPointerException after the message is printed.
            throwable.printStackTrace(System.out);
        }

        @Override
        public final void log(Level level, String message) {
            System.out.println("[" + level + "] " + message);
        }
    }
}
