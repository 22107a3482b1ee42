package util;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;

/**
 * The rationale dialog's OK: asks for the same permissions as the Allow button on this SDK, with
 * request code 28, so the activity's onRequestPermissionsResult handles the answer.
 */
public final class PermissionDialogListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public PermissionDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // From SDK 33 the three media permissions are requested. From 23 to 32 the storage
        // permissions are requested. Below 23 nothing is asked, since permissions are granted at
        // install.
        if (Build.VERSION.SDK_INT >= 33) {
            activity.requestPermissions(new String[]{Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO}, 28);
        } else if (Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 28);
        }
    }
}
