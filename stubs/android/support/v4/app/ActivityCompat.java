/*
 * Stand-in: support-v4 r7's ActivityCompat lacks the runtime permission calls. This class,
 * compiled into the app, takes its place and hands on to the platform's permission calls.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;

public class ActivityCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    /**
     * Below API 23 the support library reports results through onRequestPermissionsResult; this
     * stub always calls the platform method.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
