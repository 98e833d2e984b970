/*
 * Wraps the app's default SharedPreferences, fetched once from the given context when constructed
 * and held in a final field.
 */
package app.bible;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class PreferencesHolder {
    public final SharedPreferences preferences;

    public PreferencesHolder(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }
}
