package app.startup;

import android.os.AsyncTask;

import app.bible.CursorUtils;

import br.com.ixvivia.biblia.MainActivity;

/**
 * Prepares the Bible database off the main thread, then tells the splash screen on the main
 * thread.
 */
public final class StartupTask extends AsyncTask<Void, Void, Void> {

    public interface StartupListener {
        void onStartupComplete();
    }

    public final MainActivity activity;

    public StartupTask(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Building the helper copies the bundled database only on the first start, so saved
     * favourites are kept; it is then opened once so that the helper's onCreate or onUpgrade runs.
     */
    @Override
    protected final Void doInBackground(Void... params) {
        // The application context is used, so the helper does not keep the activity.
        CursorUtils helper = new CursorUtils(activity.getApplicationContext());
        // A writable open lets onCreate or onUpgrade change the file.
        helper.getWritableDatabase();
        helper.close();
        return null;
    }

    @Override
    protected final void onPostExecute(Void result) {
        // This runs on the main thread, so the activity can change screens here.
        activity.onStartupComplete();
    }
}
