/*
 * Describes one handler method together with its event type, thread mode, priority and sticky
 * flag. Equality compares a lazily built string made of the declaring class, method name and event
 * type name, so two instances wrapping the same handler are equal. hashCode uses the Method's own
 * hash instead.
 */
package app.eventbus;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.ThreadMode;

public final class SubscriberMethod {
  public final Method method;
  public final ThreadMode threadMode;
  public final Class<?> eventType;
  public final int priority;
  public final boolean sticky;
  /** Lazily built "Class#method(EventType" key used by equals. */
  public String methodString;

  public SubscriberMethod(
      Method method, Class<?> eventType, ThreadMode threadMode, int priority, boolean sticky) {
    this.method = method;
    this.threadMode = threadMode;
    this.eventType = eventType;
    this.priority = priority;
    this.sticky = sticky;
  }

  /**
   * Synchronized and null-checked, so each instance builds its string at most once even when
   * equals runs on several threads. For example, it gives "com.x.A#onEvent(com.x.Evt".
   */
  public final synchronized void initMethodString() {
    if (methodString == null) {
      StringBuilder builder = new StringBuilder(64);
      builder.append(method.getDeclaringClass().getName());
      builder.append('#').append(method.getName());
      builder.append('(').append(eventType.getName());
      methodString = builder.toString();
    }
  }

  @Override
  public final boolean equals(Object other) {
    if (other == this) {
      return true;
    } else if (other instanceof SubscriberMethod) {
      initMethodString();
      SubscriberMethod otherSubscriberMethod = (SubscriberMethod) other;
      // The other instance may not have built its string yet, so both sides are initialized before
      // they are compared.
      otherSubscriberMethod.initMethodString();
      return methodString.equals(otherSubscriberMethod.methodString);
    } else {
      return false;
    }
  }

  @Override
  public final int hashCode() {
    return method.hashCode();
  }
}
