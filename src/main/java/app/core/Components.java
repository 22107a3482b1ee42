package app.core;

import app.eventbus.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.android.AndroidComponentsImpl;

/**
 * Process-wide holder for the logger and thread support, chosen once at class load by probing for
 * an Android main Looper.
 */
public abstract class Components {

    /**
     * Null when no usable main Looper is found or the Android implementation cannot be built, so
     * callers must handle a null instance.
     */
    public static final Components instance = create();

    public final Logger logger;

    public final DbUtils threadSupport;

    public Components(final Logger logger,
                     final DbUtils threadSupport) {

        this.logger = logger;
        this.threadSupport = threadSupport;
    }

    private static Components create() {

        // Reflect on the existence of Looper.getMainLooper()
        // to determine whether the application is running on Android or not.

        boolean mainLooperExists = false;

        try {
            // Looked up by name so this class still loads where the Android classes are absent.
            Class<?> looperClass = Class.forName("android.os.Looper");
            Method getMainLooper = looperClass.getDeclaredMethod("getMainLooper");
            // A Looper class that exists but returns no main looper still counts as not running on
            // Android.
            mainLooperExists = getMainLooper.invoke(null) != null;
        }
        catch (final ClassNotFoundException ignore) {
            // Ignore (no usable main Looper, so not running on Android).
        }
        catch (final NoSuchMethodException ignore) {
            // Ignore (no usable main Looper, so not running on Android).
        }
        catch (final IllegalAccessException ignore) {
            // Ignore (no usable main Looper, so not running on Android).
        }
        catch (final InvocationTargetException ignore) {
            // Ignore (no usable main Looper, so not running on Android).
        }

        if (mainLooperExists) {
            try {
                // Any failure while constructing falls through to the null return below.
                return AndroidComponentsImpl.class.getConstructor().newInstance();
            }
            catch (final Throwable ignore) {
                // Ignore
            }
        }

        return null;
    }
}
