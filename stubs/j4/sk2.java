/* Stand-in (stubs/) for a class of the ads SDK that DelegatingHandler uses; no network. */
package j4;

/** A message channel: keeps what was sent, in order. */
public class sk2 {
    public final java.util.List<java.util.Map<String, String>> sent = new java.util.ArrayList<>();

    public void b(java.util.Map<String, String> message) {
        sent.add(message);
    }
}
