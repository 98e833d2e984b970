package app.bible.db;

public final class Favorite {
    /**
     * The fields are boxed, so a value absent from the row can stay null.
     */
    public Integer id;
    public Integer bookId;
    public Integer chapter;
    /**
     * List positions of the verses, as "[2, 5]".
     */
    public String verses;
    public String title;
    public Integer color;
    /**
     * Milliseconds since the epoch; a new favourite is dated at the moment it is made.
     */
    public long date = System.currentTimeMillis();
    public String bookTitle;
}
