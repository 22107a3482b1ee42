/* Stand-in (stubs/) for a class of the ads SDK that DelegatingHandler uses; no network. */
package j4;

public final class hc0 implements mi {
    public final Object context;
    public final mi attributes;
    public final Object adUnit;
    public final Object format;
    public final oc0 source;
    public final w9 task;

    public hc0(Object context, mi attributes, Object adUnit, Object format, oc0 source, w9 task) {
        this.context = context;
        this.attributes = attributes;
        this.adUnit = adUnit;
        this.format = format;
        this.source = source;
        this.task = task;
    }
}
