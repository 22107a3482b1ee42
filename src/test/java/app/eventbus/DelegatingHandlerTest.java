/*
 * Checks that zza(true) makes the handler send one message of type validatorHtmlLoaded that also
 * carries the id from its map.
 */
package app.eventbus;

import org.junit.Test;

import java.util.Map;

import j4.pw0;

import static org.junit.Assert.assertEquals;

public class DelegatingHandlerTest {

    @Test
    public void theLoadedMessageCarriesTheId() {
        pw0 target = new pw0();
        new DelegatingHandler(target, Map.of("id", "42")).zza(true);
        assertEquals(Map.of("messageType", "validatorHtmlLoaded", "id", "42"), target.b.sent.get(0));
    }
}
