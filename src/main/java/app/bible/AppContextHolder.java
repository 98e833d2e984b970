/*
 * Keeps one Context in a public, mutable static field for shared access.
 */
package app.bible;

import android.content.Context;

public final class AppContextHolder {
    public static Context appContext;
}
