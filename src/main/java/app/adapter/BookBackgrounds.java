package app.adapter;

import br.com.ixvivia.bibliaost.R;

/**
 * Background of a book's cell, by the book groups of BookListAdapter's colours.
 */
public final class BookBackgrounds {

    /**
     * Last position of each group, for lists of more than 66 books and for the others.
     */
    public static final int[] longGroups = {4, 20, 27, 33, 45, 49, 50, 63, 71, 74};
    public static final int[] shortGroups = {4, 16, 21, 26, 38, 42, 43, 56, 64, 65};

    public static final int[] backgrounds = {
        R.color.livro_fundo_1, R.color.livro_fundo_2, R.color.livro_fundo_3, R.color.livro_fundo_4,
        R.color.livro_fundo_5, R.color.livro_fundo_6, R.color.livro_fundo_7, R.color.livro_fundo_8,
        R.color.livro_fundo_9, R.color.livro_fundo_a
    };

    /**
     * Positions past the last group get 0, which clears the background.
     */
    public static int backgroundFor(int count, int position) {
        // A list of exactly 66 books uses the short table; 67 or more use the long one.
        int[] groups = count > 66 ? longGroups : shortGroups;
        for (int i = 0; i < groups.length; i++) {
            // The bounds ascend, so the first one not below the position wins. In a 66-book list,
            // position 17 passes 4 and 16 and stops at 21, giving the third background.
            if (position <= groups[i]) {
                return backgrounds[i];
            }
        }
        return 0;
    }
}
