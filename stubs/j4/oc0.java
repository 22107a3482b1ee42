/* Stand-in (stubs/) for a class of the ads SDK that DelegatingHandler uses; no network. */
package j4;

/** An ad loader: its context (k), ad unit (y) and format (z). */
public class oc0 {
    public Object k;
    public Object y;
    public Object z;
}
