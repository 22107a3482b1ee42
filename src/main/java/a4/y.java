package a4;

/** The shared instance, made on first use by its callers. */
public final class y {

    /**
     * Never set in this class; stays null until a caller assigns it.
     */
    public static y i;
}
