package app.security;

import android.content.Context;
import android.os.Build;

public final class InstantAppDetector {

    /**
     * Instant apps exist from API 26; before that every app is installed.
     */
    public static boolean isInstantApp(Context context) {
        // The version check comes first, so isInstantApp is never called below API 26.
        return Build.VERSION.SDK_INT >= 26 && context.getPackageManager().isInstantApp();
    }
}
