/* Stand-in (stubs/) for a class of the ads SDK that DelegatingHandler uses; no network. */
package j4;

/** An ad event sink: records each event name, extras and source. */
public class wf0 {
    public final java.util.List<Object[]> events = new java.util.ArrayList<>();

    public void M0(String name, android.os.Bundle extras, String source) {
        events.add(new Object[]{name, extras, source});
    }
}
