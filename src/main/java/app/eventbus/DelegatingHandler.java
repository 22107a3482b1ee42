/*
 * Holds two untyped values and casts them to different roles depending on which interface method
 * runs. zza() uses them as an oc0 and an li to build an hc0, zza(boolean) uses them as a pw0 and a
 * Map to send a "validatorHtmlLoaded" message, and a() passes a Bundle and a String to M0 with
 * "am". The stored objects must match the method that is called, or its cast throws
 * ClassCastException.
 */
package app.eventbus;

import android.os.Bundle;

import j4.c80;
import j4.hc0;
import j4.iw0;
import j4.li;
import j4.mi;
import j4.oc0;
import j4.pw0;
import j4.rf0;
import j4.sk2;
import j4.w9;
import j4.wf0;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class DelegatingHandler implements c80, li, rf0, iw0 {
    public Object first;

    public Object second;

    public DelegatingHandler() {
    }

    @Override
    public final mi zza() {
        oc0 input = (oc0) this.first;
        li attrs = (li) this.second;
        return new hc0(input.k, attrs.zza(), input.y, input.z, input, new w9(1, input));
    }

    public DelegatingHandler(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    public DelegatingHandler(Object obj, Object obj2, int i) {
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void zza(boolean visible) {
        pw0 target = (pw0)this.first;
        Map map = (Map)this.second;
        // If first is null, this throws NullPointerException before any message is built. A
        // missing "id" entry in the map is sent as null.
        Objects.requireNonNull(target);
        HashMap hashMap = new HashMap();
        hashMap.put("messageType", "validatorHtmlLoaded");
        hashMap.put("id", (String)map.get("id"));
        target.b.b(hashMap);
    }

    @Override
    public final void a(wf0 input) {
        String output = (String) this.first;
        input.M0("am", (Bundle) this.second, output);
    }

    @Override
    public final void zza_2(Object obj) {
        sk2 value = (sk2) obj;
    }
}
