// Stand-in for the AndroidX ContextCompat permission check: asks the framework directly.
package b.i.f;

import android.content.Context;

public class a_2 {

    // Whether the permission is granted: PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
