package platform;

import java.util.Random;

/** A source of Random instances. */
public abstract class RandomSourceBase {

    /**
     * Subclasses decide how each returned Random is made and seeded.
     */
    public abstract Random newRandom();
}
