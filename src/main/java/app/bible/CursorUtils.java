/*
 * Manages the app's SQLite database by copying a bundled database from the assets to the database
 * path, but only when no file exists there yet. Later opens go through SQLiteOpenHelper, which
 * calls onCreate or onUpgrade according to the version stored in the file. Those callbacks add the
 * 'favorito' table and apply version-gated schema and row changes. The two static cursor helpers
 * read a column by name and fall back to the first column when the name is unknown.
 */
package app.bible;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import callbacks.DatabaseCallbacks;

public class CursorUtils extends SQLiteOpenHelper {

    /**
     * Schema version handed to SQLiteOpenHelper. When a file stores a lower version, opening it
     * runs onUpgrade with that stored value as oldVersion, so raising this number is what triggers
     * the migration steps below.
     */
    public static final Integer databaseVersion = 95;
    public final File databaseFile;
    public final DatabaseCallbacks guard;
    public final Context context;

    public SQLiteDatabase database;

    public CursorUtils(Context context) {
        super(context, "biblia-ost.sqlite", null, databaseVersion);
        this.context = context;
        // Resolves the same name the helper opens, so the exists check below tests the file the
        // helper will use.
        databaseFile = context.getDatabasePath("biblia-ost.sqlite");
        guard = new DatabaseCallbacks(0);
        // The bundled copy is taken before the helper first opens, and so creates, the file.
        if (!databaseFile.exists()) {
            copyDatabaseFromAssets();
        }
    }

    /**
     * getColumnIndex gives -1 for an unknown column and Math.max turns that into 0, so an unknown
     * name reads the first column instead of failing on index -1.
     */
    public static int getIntColumn(Cursor cursor, String column) {
        return cursor.getInt(Math.max(cursor.getColumnIndex(column), 0));
    }

    /**
     * Same lookup as getIntColumn, so an unknown column also falls back to index 0.
     */
    public static String getStringColumn(Cursor cursor, String column) {
        return cursor.getString(Math.max(cursor.getColumnIndex(column), 0));
    }

    /**
     * Overwrites the helper's database file with the bundled asset of the same name. An
     * IOException is printed and otherwise swallowed; both streams are closed either way.
     */
    public final void copyDatabaseFromAssets() {
        try (InputStream database = context.getAssets().open("biblia-ost.sqlite")) {
            // The path is taken from an opened database, so the copy lands on exactly the file the
            // helper manages.
            String path = getReadableDatabase().getPath();

            // Closes the helper's connection before the file is rewritten beneath it, so the next
            // open reads the copied bytes rather than an old handle.
            close();

            // append is false, so the existing file is truncated and replaced rather than
            // extended.
            try (OutputStream output = new FileOutputStream(path, false)) {
                byte[] buffer = new byte[1024];
                int length;
                // Copies in 1024-byte chunks until read reports end of stream, so the whole asset
                // is never held in memory at once.
                while ((length = database.read(buffer)) > 0) {
                    output.write(buffer, 0, length);
                }

                output.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // The constructor has already taken the bundled copy; opening the helper created the file.
        db.beginTransaction();
        // IF NOT EXISTS makes this statement a no-op when the file already holds a 'favorito'
        // table.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS 'favorito' (" +
                "  '_id' integer PRIMARY KEY NOT NULL," +
                "  'id_livro' integer," +
                "  'capitulo' integer," +
                "  'versiculos' varchar," +
                "  'titulo' varchar," +
                "  'cor' integer DEFAULT(null)," +
                "  'data' numeric" +
            ");"
        );
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every upgrade, whatever the old version, makes sure the 'favorito' table exists, and IF
        // NOT EXISTS leaves an existing table and its rows untouched.
        db.beginTransaction();
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS 'favorito' (" +
                "  '_id' integer PRIMARY KEY NOT NULL," +
                "  'id_livro' integer," +
                "  'capitulo' integer," +
                "  'versiculos' varchar," +
                "  'titulo' varchar," +
                "  'cor' integer DEFAULT(null)," +
                "  'data' numeric" +
            ");"
        );
        db.setTransactionSuccessful();
        db.endTransaction();

        db.beginTransaction();
        // Only files written at version 55 or earlier get the titulo table: oldVersion 55 creates
        // it, while 56 skips it. The begin/end pair still runs when the branch is skipped,
        // committing an empty transaction.
        if(oldVersion <= 55) {
            db.execSQL(
                "CREATE TABLE IF NOT EXISTS titulo (" +
                    "  _id integer PRIMARY KEY NOT NULL," +
                    "  id_livro integer NOT NULL," +
                    "  capitulo integer NOT NULL," +
                    "  versiculo integer NOT NULL," +
                    "  titulo varchar(250)," +
                    "  subtitulo varchar(250)" +
                ");"
            );
        }
        db.setTransactionSuccessful();
        db.endTransaction();

        db.beginTransaction();
        // Files older than version 90 get five verse rows rewritten in place. Each UPDATE matches
        // on _id and sets _id to that same value, so the key does not change, and a missing row
        // simply matches nothing.
        if(oldVersion < 90) {
            db.execSQL(
                    "UPDATE versiculo " +
                            "SET _id = 30380, id_livro = 59, capitulo = 2, numero = 18, " +
                            "texto = 'Mais quelqu`un dira: Tu as la foi, et moi, j`ai les œuvres. " +
                            "Montre-moi ta foi sans tes œuvres, et moi, je te montrerai ma foi par mes œuvres.'," +
                            " pagina = 1148 " +
                            "WHERE _id = 30380;"
            );

            db.execSQL(
                    "UPDATE versiculo " +
                            "SET _id = 27066, id_livro = 44, capitulo = 2, numero = 46, " +
                            "texto = 'Et ils étaient tous les jours assidus au temple d`un commun accord; " +
                            "et rompant le pain dans leurs maisons, ils prenaient leur nourriture avec joie " +
                            "et simplicité de coeur;', " +
                            "pagina = 1020 " +
                            "WHERE _id = 27066;"
            );

            db.execSQL(
                    "UPDATE versiculo " +
                            "SET _id = 27057, id_livro = 44, capitulo = 2, numero = 37, " +
                            "texto = 'Ayant entendu ces choses, ils furent touchés de componction en leur coeur, " +
                            "et dirent à Pierre et aux autres apôtres: Hommes frères, que ferons-nous?', " +
                            "pagina = 1020 " +
                            "WHERE _id = 27057;"
            );

            db.execSQL(
                    "UPDATE versiculo " +
                            "SET _id = 27046, id_livro = 44, capitulo = 2, numero = 26, " +
                            "texto = 'C`est pourquoi mon coeur s`est réjoui, et ma langue a fait éclater " +
                            "sa joie, et ma chair aussi reposera en espérance;', " +
                            "pagina = 1020 " +
                            "WHERE _id = 27046;"
            );

            db.execSQL(
                    "UPDATE versiculo " +
                            "SET _id = 7410, id_livro = 9, capitulo = 9, numero = 18, " +
                            "texto = 'Et Saül s`approcha de Samuel, au milieu de la porte, et dit: " +
                            "Indique-moi, je te prie, où est la maison du Voyant.', " +
                            "pagina = 245 " +
                            "WHERE _id = 7410;"
            );
        }
        // Commits the five UPDATEs together as one transaction.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

}
