/*
 * Returns false for every touch, so the view handles each event as it would without a listener.
 */
package app.gallery;

import android.view.MotionEvent;
import android.view.View;

public final class IgnoreTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        return false;
    }
}
