package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import platform.RandomSourceBase;

/**
 * A random source backed by {@code ThreadLocalRandom}.
 */
public final class ThreadLocalRandomSource extends RandomSourceBase {

    @Override
    public final Random newRandom() {
        // The returned instance is bound to the calling thread and must not be shared.
        return ThreadLocalRandom.current();
    }
}
