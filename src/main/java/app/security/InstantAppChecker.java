/*
 * Tells whether the process calling into this app through Binder is an instant app, and looks up
 * package info for a named package.
 */
package app.security;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;

public final class InstantAppChecker {
    public final Context context;

    public InstantAppChecker(Context context) {
        this.context = context;
    }

    public final PackageInfo getPackageInfo(int flags, String packageName) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getPackageInfo(packageName, flags);
    }

    public final boolean isCallerInstantApp() {
        // Outside a Binder transaction, getCallingUid returns this process's own uid, so that case
        // takes the first branch.
        int callingUid = Binder.getCallingUid();
        int myUid = android.os.Process.myUid();
        if (callingUid == myUid) {
            return InstantAppDetector.isInstantApp(context);
        }
        // PackageManager.isInstantApp(String) exists from API 26; on older versions, or when the
        // uid has no package name, the result is false.
        if (Build.VERSION.SDK_INT >= 26) {
            String nameForUid = context.getPackageManager().getNameForUid(callingUid);
            if (nameForUid != null) {
                return context.getPackageManager().isInstantApp(nameForUid);
            }
        }
        return false;
    }
}
