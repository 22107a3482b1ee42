/* Stand-in (stubs/) for a class of the ads SDK that DelegatingHandler uses; no network. */
package j4;

/** A task of the given kind bound to its target. */
public final class w9 {
    public final int kind;
    public final Object target;

    public w9(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
