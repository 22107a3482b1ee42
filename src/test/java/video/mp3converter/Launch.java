/*
 * Walks the launcher's window depth first, after the full lifecycle up to visible, and prints the
 * text of each visible TextView it reaches.
 */
package video.mp3converter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: builds the launcher activity as Android does and prints the texts it shows. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() {
        AllowPermission activity = Robolectric.buildActivity(AllowPermission.class).create().start().resume().visible().get();
        print(activity.getWindow().getDecorView());
    }

    static void print(View view) {
        // Only the view's own visibility is checked, so a text inside a hidden parent is still
        // printed.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
