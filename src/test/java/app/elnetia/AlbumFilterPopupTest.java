/*
 * Checks the album popup's height rule and what a choice does, over popups that a helper builds
 * from an in-memory cursor. The helper fills the label, adapter and listener fields that the popup
 * reads. Both popups in the test add the positions they report to one shared list.
 */
package app.elnetia;

import android.app.Activity;
import android.database.MatrixCursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import video.mp3converter.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AlbumFilterPopupTest {

    /**
     * Builds a cursor with albums rows in all, counting the leading "All" row with bucket id -1;
     * albums 3 gives that row plus two albums with bucket ids 101 and 102.
     */
    static AlbumFilterPopup popup(Activity activity, int albums, List<Integer> chosen) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "bucket_id", "bucket_display_name"});
        cursor.addRow(new Object[]{0, "-1", "All"});
        for (int i = 1; i < albums; i++) {
            cursor.addRow(new Object[]{i, String.valueOf(100 + i), "Album " + i});
        }
        AlbumFilterPopup popup = new AlbumFilterPopup(activity);
        popup.adapter = new SimpleCursorAdapter(activity, android.R.layout.simple_list_item_1, cursor,
                new String[]{"bucket_display_name"}, new int[]{android.R.id.text1}, 0);
        // The label starts hidden so the test can see a choice make it visible.
        popup.label = new TextView(activity);
        popup.label.setVisibility(View.GONE);
        LinearLayout root = new LinearLayout(activity);
        root.addView(popup.label);
        // Each call replaces the activity's content, so only the latest popup's label is attached
        // to the window.
        activity.setContentView(root);
        popup.label.setOnClickListener(new PopupShowClickListener(popup));
        popup.itemSelectedListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                chosen.add(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        return popup;
    }

    @Test
    public void theListIsAtMostSixRowsAndAChoiceSetsTheLabel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int row = activity.getResources().getDimensionPixelSize(R.dimen.album_item_height);
        List<Integer> chosen = new ArrayList<>();

        AlbumFilterPopup few = popup(activity, 3, chosen);
        few.label.performClick();
        assertTrue(few.popup.isShowing());
        // Three rows fit, so the height is three times the row dimension; nine rows are capped at
        // six.
        assertEquals(3 * row, few.popup.getHeight());

        AlbumFilterPopup many = popup(activity, 9, chosen);
        many.label.performClick();
        assertEquals(6 * row, many.popup.getHeight());

        many.popup.performItemClick(0);
        assertFalse(many.popup.isShowing());
        // After the first row is chosen, the label shows a fixed string, not the cursor's "All"
        // name.
        assertEquals("全部", many.label.getText().toString());
        assertEquals(View.VISIBLE, many.label.getVisibility());
        many.label.performClick();
        many.popup.performItemClick(2);
        assertEquals("Album 2", many.label.getText().toString());
        // Only the second popup's choices reach the list, because the first was opened but never
        // chosen from.
        assertEquals(List.of(0, 2), chosen);
    }
}
