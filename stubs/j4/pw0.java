/* Stand-in (stubs/) for a class of the ads SDK that DelegatingHandler uses; no network. */
package j4;

/** An ad web view; b is the channel its messages go out on. */
public class pw0 {
    public final sk2 b = new sk2();
}
