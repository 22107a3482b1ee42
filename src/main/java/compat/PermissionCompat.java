package compat;

import android.content.Context;
import android.os.Process;

public final class PermissionCompat {

    /** The platform's permission check for this process. */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
