/* Stand-in (stubs/) for a class of the ads SDK that DelegatingHandler uses; no network. */
package j4;

public interface rf0 {
    void a(wf0 input);
}
