package base;

import android.content.Context;

import app.bible.PreferencesHolder;

/**
 * Reading settings kept in the default preferences: night mode and font size.
 */
public final class AppServices {
    public final PreferencesHolder preferences;

    public AppServices(Context context) {
        this.preferences = new PreferencesHolder(context);
    }

    /**
     * The menu stores "noturno" or "normal" under "modo".
     */
    public final boolean isNightMode() {
        // Any other value, a missing key included, means normal mode.
        return "noturno".equals(preferences.preferences.getString("modo", "normal"));
    }

    /**
     * The reading font size; 20 until the menu changes it, the same default as FavoritesAdapter.
     */
    public final int getFontSize() {
        // getInt throws ClassCastException if "font_size" was stored as another type.
        return preferences.preferences.getInt("font_size", 20);
    }
}
