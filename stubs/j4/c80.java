/* Stand-in (stubs/) for a class of the ads SDK that DelegatingHandler uses; no network. */
package j4;

public interface c80 {
    void zza(boolean visible);
}
