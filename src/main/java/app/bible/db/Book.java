/*
 * Holds one book row's id, title, abbreviation and numeral; toString returns the title.
 */
package app.bible.db;

public final class Book {
    public Integer bookId;
    public String title;
    public String abbreviation;
    public Integer numeral;

    @Override
    public final String toString() {
        return title;
    }
}
