package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Holds an activity with the intent that started it and that intent's extras.
 */
public final class IntentExtras {
    public final Activity activity;
    public final Intent intent;
    public final Bundle extras;

    public IntentExtras(Activity activity) {
        this.activity = activity;
        this.intent = activity.getIntent();
        // The extras are null when the intent has none. getBookId checks hasExtra first, so it
        // never reads a null bundle.
        this.extras = intent.getExtras();
    }

    /**
     * The "id_livro" extra, or 0 when the intent has none.
     */
    public final int getBookId() {
        return intent.hasExtra("id_livro") ? extras.getInt("id_livro") : 0;
    }
}
