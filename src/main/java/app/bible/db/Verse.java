/*
 * Holds one verse, filled either field by field or from a cursor row that VerseQuery selects,
 * including the joined book title, title and subtitle.
 */
package app.bible.db;

import android.database.Cursor;

public final class Verse {
    public Integer bookId;
    public Integer chapter;
    public Integer number;
    public Integer page;
    public String text;
    public String bookTitle;
    public String title;
    public String subtitle;

    public Verse() {
    }

    /**
     * Reads only the cursor's current row, so the caller must have moved the cursor onto a valid
     * row first.
     */
    public Verse(Cursor c) {
        // c.getColumnIndex é -1 se o cursor não tiver aquela coluna
        c.getInt(c.getColumnIndex("_id"));
        this.bookId = c.getInt(c.getColumnIndex("id_livro"));
        this.chapter = c.getInt(c.getColumnIndex("capitulo"));
        this.number = c.getInt(c.getColumnIndex("numero"));
        this.page = c.getInt(c.getColumnIndex("pagina"));
        this.text = c.getString(c.getColumnIndex("texto"));
        this.bookTitle = c.getString(c.getColumnIndex("livro")); // livro
        this.title = c.getString(c.getColumnIndex("titulo")); // título
        this.subtitle = c.getString(c.getColumnIndex("subtitulo")); // subtítulo
    }
}
