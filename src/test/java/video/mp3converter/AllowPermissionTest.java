/*
 * Drives the permission screen through its allow and deny buttons and its permission result
 * callback. It checks which request is made, when the home screen opens and when the screen
 * closes. Each test gets a fresh activity and a cleared click guard, because a click that comes
 * right after another is ignored.
 */
package video.mp3converter;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.DbUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AllowPermissionTest {

    /**
     * The three media read permissions, in the order the screen requests them.
     */
    static final String[] MEDIA = {Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO};

    AllowPermission activity;
    ShadowActivity shadow;

    @Before
    public void open() {
        // lastClickTag is static and outlives each test, so it is cleared before a new activity is
        // built.
        DbUtils.lastClickTag = null;
        activity = Robolectric.buildActivity(AllowPermission.class).setup().get();
        shadow = shadowOf(activity);
    }

    @Test
    public void allowAsksForMediaAndAGrantOpensHome() {
        activity.allowButton.performClick();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(28, request.requestCode);
        assertArrayEquals(MEDIA, request.requestedPermissions);

        // Only the first of the three results is granted, and that is still enough to open home
        // and finish.
        activity.onRequestPermissionsResult(28, MEDIA, new int[]{PackageManager.PERMISSION_GRANTED, -1, -1});
        assertEquals(HomeAct.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefusalToastsAndCloses() {
        activity.onRequestPermissionsResult(28, MEDIA, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.msg_permission), ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void denyCloses() {
        activity.denyButton.performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadow.getLastRequestedPermission());
    }

    @Test
    public void grantedOnlyLogsAndARepeatIsIgnored() {
        // With all three already granted, allow requests nothing and does not close the screen.
        // The deny click right after it is dropped as a repeat, so the screen stays open.
        shadow.grantPermissions(MEDIA);
        activity.allowButton.performClick();
        activity.denyButton.performClick();
        assertNull(shadow.getLastRequestedPermission());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void theRationaleDialogAsksWithTheSameCode() {
        // Once the video permission wants a rationale, allow shows a dialog instead of requesting
        // at once.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VIDEO, true);
        activity.allowButton.performClick();
        assertNull(shadow.getLastRequestedPermission());

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main looper is drained so any work that the button posted has run before the request
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(28, shadow.getLastRequestedPermission().requestCode);
        assertArrayEquals(MEDIA, shadow.getLastRequestedPermission().requestedPermissions);
    }
}
