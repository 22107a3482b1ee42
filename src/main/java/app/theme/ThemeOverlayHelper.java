/*
 * Builds a themed Context for a view whose attributes or default style set materialThemeOverlay.
 * It wraps the given context at most once for that overlay and layers the view's own theme on top.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import video.mp3converter.R;

public final class ThemeOverlayHelper {

    public static final int[] THEME_ATTRS = new int[]{android.R.attr.theme, R.attr.theme};
    public static final int[] OVERLAY_ATTRS = new int[]{R.attr.materialThemeOverlay};

    // Wraps the context with the overlay theme unless it already carries that overlay,
    // then re-applies the theme set on the view itself on top of it.
    public static Context wrapWithOverlay(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray overlayArray = context.obtainStyledAttributes(attrs, OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        // An id of 0 means no overlay is set, and the original context is returned unchanged.
        int themeOverlay = overlayArray.getResourceId(0, 0);
        overlayArray.recycle();

        // Skips a second wrap when the context is already a wrapper for this same overlay.
        boolean wasWrapped = context instanceof ContextThemeWrapper
                && ((ContextThemeWrapper) context).getThemeResId() == themeOverlay;

        if (themeOverlay != 0 && !wasWrapped) {
            ContextThemeWrapper themedContext = new ContextThemeWrapper(context, themeOverlay);
            TypedArray themeArray = context.obtainStyledAttributes(attrs, THEME_ATTRS);
            int appTheme = themeArray.getResourceId(0, 0);
            int theme = themeArray.getResourceId(1, 0);
            themeArray.recycle();
            // android:theme wins over the app theme attribute when both are set. Applying it with
            // force true lets its values override the overlay's.
            int curTheme = appTheme == 0 ? theme : appTheme;
            if (curTheme != 0)
                themedContext.getTheme().applyStyle(curTheme, true);
            return themedContext;
        } else {
            return context;
        }
    }
}
