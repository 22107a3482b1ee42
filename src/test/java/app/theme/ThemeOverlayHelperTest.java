/*
 * Checks when wrapWithOverlay wraps a context in a theme overlay read from view attributes. It
 * wraps once when the attribute names a style, does not wrap a second time when given an already
 * wrapped context, and does not wrap when the attribute is absent.
 */
package app.theme;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import video.mp3converter.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class ThemeOverlayHelperTest {

    @Test
    public void aContextIsWrappedInTheOverlayOnceAndNotTwice() {
        Context context = RuntimeEnvironment.getApplication();
        AttributeSet overlay = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, "@style/ThemeOverlay.AppCompat.Dark").build();
        Context wrapped = ThemeOverlayHelper.wrapWithOverlay(context, overlay, 0, 0);
        assertEquals(R.style.ThemeOverlay_AppCompat_Dark, ((ContextThemeWrapper) wrapped).getThemeResId());
        // Passing the wrapped context back with the same overlay returns that very object, with no
        // second layer.
        assertSame(wrapped, ThemeOverlayHelper.wrapWithOverlay(wrapped, overlay, 0, 0));

        // An attribute set without the overlay attribute leaves the application context as it was.
        assertSame(context, ThemeOverlayHelper.wrapWithOverlay(context, Robolectric.buildAttributeSet().build(), 0, 0));
    }
}
