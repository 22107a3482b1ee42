/*
 * Holds a fixed pool of four FindState slots and a shared concurrent method cache, and defines
 * FindState, which decides whether a candidate handler method is kept during one search. checkAdd
 * accepts the first method seen for an event type at once. After a second method for that type
 * arrives, every candidate goes through checkMethodKey. That check accepts a method only when no
 * class is recorded for its key, or when the recorded class is the same as or a supertype of its
 * declaring class. Otherwise it restores the recorded class and rejects the method.
 */
package app.eventbus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class SubscriberMethodFinder {
    public static final FindState[] FIND_STATE_POOL = new FindState[4];
    public static final ConcurrentHashMap METHOD_CACHE = new ConcurrentHashMap();

    public static final class FindState {
        public Class<?> subscriberClass;
        public final StringBuilder methodKeyBuilder = new StringBuilder(128);
        public boolean skipSuperClasses;
        public final ArrayList subscriberMethods = new ArrayList();
        public final HashMap anyMethodByEventType = new HashMap();
        public final HashMap subscriberClassByMethodKey = new HashMap();

        public final boolean checkAdd(Method method, Class<?> eventType) {
            Object existing = this.anyMethodByEventType.put(eventType, method);
            if (existing == null) {
                return true;
            }
            if (existing instanceof Method) {
                if (!checkMethodKey((Method) existing, eventType)) {
                    // The first method is checked again under its own key so that its declaring
                    // class gets recorded.
                    throw new IllegalStateException();
                }
                // mark the event type as having several candidate methods
                this.anyMethodByEventType.put(eventType, this);
            }
            return checkMethodKey(method, eventType);
        }

        public final boolean checkMethodKey(Method method, Class<?> eventType) {
            StringBuilder sb = this.methodKeyBuilder;
            sb.setLength(0);
            sb.append(method.getName());
            // For example, onEvent with event type com.x.Evt gives the key "onEvent>com.x.Evt".
            // The builder is shared and reset on each call.
            sb.append('>').append(eventType.getName());
            String methodKey = sb.toString();
            Class<?> declaringClass = method.getDeclaringClass();
            Class<?> previousClass = (Class<?>) this.subscriberClassByMethodKey.put(methodKey, declaringClass);
            if (previousClass == null || previousClass.isAssignableFrom(declaringClass)) {
                return true;
            }
            this.subscriberClassByMethodKey.put(methodKey, previousClass);
            return false;
        }
    }
}
