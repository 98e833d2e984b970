package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Holds an activity with the intent that started it and that intent's extras.
 */
public final class z_2 {
    public final Activity b;
    public final Intent intent;
    public final Bundle extras;

    public z_2(Activity activity) {
        this.b = activity;
        this.intent = activity.getIntent();
        this.extras = intent.getExtras();
    }

    /**
     * The "id_livro" extra, or 0 when the intent has none.
     */
    public final int getBookId() {
        return intent.hasExtra("id_livro") ? extras.getInt("id_livro") : 0;
    }
}
