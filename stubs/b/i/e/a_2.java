// Stand-in for the AndroidX ActivityCompat permission helpers: asks the framework directly.
package b.i.e;

import android.app.Activity;

public class a_2 {

    // Requests the permissions; the answer comes to the activity's onRequestPermissionsResult.
    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    // Whether the activity should explain why it needs the permission.
    public static boolean a(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
