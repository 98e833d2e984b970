/*
 * Handles the save button of the favorite dialog. An empty title, after trimming, shows a toast
 * and a field error and leaves the dialog open. Any other title builds a Favorite from the title,
 * the color selected in the shared adapter, the activity's book and chapter, and the text form of
 * the static selection list. It inserts that into the favorito table, reloads bookmark colors,
 * clears the selection and closes the dialog. One literal title paired with a selection of only
 * the first verse instead sets a preference flag and shows a confirmation that cannot be
 * cancelled.
 */
package br.com.ixvivia.biblia;

import android.app.AlertDialog;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import br.com.ixvivia.bibliaost.R;

import app.adapter.ColorPickerAdapter;
import app.bible.db.Favorite;
import app.bible.db.FavoriteQuery;

import app.bible.EasterEggListener;

public final class SalvarFavoritoListener implements View.OnClickListener
{
    public final FavoritoClickListener favoritoListener;
    public final EditText titleInput;
    public final Dialog dialog;
    public final ColorPickerAdapter colorAdapter;

    @SuppressWarnings("deprecation")
    @Override
    public final void onClick(View view)
    {
        // Trimming means a title made only of spaces counts as empty and is rejected below.
        String title = this.titleInput.getText().toString().trim();

        Log.d("FZTAG", title);
        Log.d("FZTAG", VersiculosActivity.selectedVerses.toString());

        if (title.equals(""))
        {
            Toast.makeText(this.favoritoListener.activity, this.favoritoListener.activity.getString(R.string.favoritos_label_titulo), Toast.LENGTH_LONG).show();
            this.titleInput.setError(this.favoritoListener.activity.getString(R.string.favoritos_label_titulo));
        }
        else
        {
            if (title.equals("Tiberano"))
            {
                // ArrayList.toString gives "[0]" only when the list holds exactly the single
                // position 0. Any other selection with this title is saved as an ordinary
                // favorite.
                if (VersiculosActivity.selectedVerses.toString().equals("[0]"))
                {
                    Log.d("FZTAG", title + "2");

                    // The flag is written with apply, and the dialog closes without storing a
                    // favorite or clearing the selection.
                    PreferenceManager.getDefaultSharedPreferences(this.favoritoListener.activity.getApplicationContext())
                            .edit().putBoolean("CONFIG_EASTER_EGG", true).apply();

                    dialog.dismiss();

                    // With cancelling disabled, the dialog can only be closed through the OK
                    // button, whose EasterEggListener handles what follows.
                    @SuppressWarnings("deprecation")
                    AlertDialog.Builder dialog2 = new AlertDialog.Builder(this.favoritoListener.activity)
                            .setMessage("OK!")
                            .setPositiveButton("OK", new EasterEggListener())
                            .setCancelable(false);
                    dialog2.show();
                }
                else
                {
                    Favorite f = new Favorite();
                    f.title = title;
                    f.color = this.colorAdapter.selected;
                    f.chapter = this.favoritoListener.activity.chapter;
                    f.bookId = this.favoritoListener.activity.bookId;
                    // Verses are stored as the list's text form: selecting positions 2 and 5 gives
                    // "[2, 5]". These are positions in the activity's verse list, not verse
                    // numbers.
                    f.verses = VersiculosActivity.selectedVerses.toString();

                    FavoriteQuery db = new FavoriteQuery(this.favoritoListener.activity);
                    String sql = "INSERT INTO favorito (id_livro, capitulo, versiculos, titulo, cor, data) VALUES (?,?,?,?,?,?);";
                    try
                    {
                        SQLiteDatabase database = db.database;
                        // A writable database is opened only when the handle is missing or closed.
                        // The insert then binds all six values, each converted to a string first.
                        if (database == null || !database.isOpen())
                            db.database = db.getWritableDatabase();
                        db.database.execSQL(sql, new Object[]{String.valueOf(f.bookId), String.valueOf(f.chapter), String.valueOf(f.verses), String.valueOf(f.title), String.valueOf(f.color), String.valueOf(f.date)});
                    }
                    catch (Exception e) {}
                    // Runs after the try whether or not execSQL threw, so the helper is closed
                    // either way.
                    db.close();

                    // Bookmark colors are reloaded before the selection is cleared, so the new
                    // favorite's color shows once updateSelectionUi notifies the adapter.
                    this.favoritoListener.activity.versesAdapter.loadBookmarkColors();

                    VersiculosActivity.selectedVerses.clear();
                    this.favoritoListener.activity.updateSelectionUi();

                    dialog.dismiss();
                }
            }
            else
            {
                // Same steps as the branch above, taken for every other non-empty title.
                Favorite f = new Favorite();
                f.title = title;
                f.color = this.colorAdapter.selected;
                f.chapter = this.favoritoListener.activity.chapter;
                f.bookId = this.favoritoListener.activity.bookId;
                f.verses = VersiculosActivity.selectedVerses.toString();

                FavoriteQuery db = new FavoriteQuery(this.favoritoListener.activity);
                String sql = "INSERT INTO favorito (id_livro, capitulo, versiculos, titulo, cor, data) VALUES (?,?,?,?,?,?);";
                try
                {
                    SQLiteDatabase database = db.database;
                    if (database == null || !database.isOpen())
                        db.database = db.getWritableDatabase();
                    db.database.execSQL(sql, new Object[]{String.valueOf(f.bookId), String.valueOf(f.chapter), String.valueOf(f.verses), String.valueOf(f.title), String.valueOf(f.color), String.valueOf(f.date)});
                }
                catch (Exception e) {}
                db.close();

                this.favoritoListener.activity.versesAdapter.loadBookmarkColors();

                VersiculosActivity.selectedVerses.clear();
                this.favoritoListener.activity.updateSelectionUi();

                dialog.dismiss();
            }
        }
    }

    /**
     * Keeps the dialog, its title field and the color adapter handed over by
     * FavoritoClickListener, so the click can read them once the user presses save.
     */
    public SalvarFavoritoListener(FavoritoClickListener favoritoClickListener, EditText titleInput, Dialog dialog, ColorPickerAdapter adapter)
    {
        this.favoritoListener = favoritoClickListener;
        this.titleInput = titleInput;
        this.dialog = dialog;
        this.colorAdapter = adapter;
    }
}
