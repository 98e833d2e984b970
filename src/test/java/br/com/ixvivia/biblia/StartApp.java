package br.com.ixvivia.biblia;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import br.com.ixvivia.bibliaost.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): launches the app in Robolectric as the launcher would and
 * prints what the book index shows. Its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Starts from the splash screen, so the index gets the intent MainActivity passes on.
        Intent next = StartupTest.launch();
        LivrosActivity index = Robolectric.buildActivity(LivrosActivity.class, next).setup().get();
        System.out.println("== " + index.getTitle());
        GridView grid = index.findViewById(R.id.grid_livros);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            StringBuilder shown = new StringBuilder();
            for (int id : new int[] {R.id.livro_numeral, R.id.livro_sigla, R.id.livro_txt}) {
                TextView text = cell.findViewById(id);
                // Hidden or empty fields are skipped, so a cell showing only its title prints a
                // single value with no separators.
                if (text.getVisibility() == View.VISIBLE && text.length() > 0) {
                    shown.append(shown.length() > 0 ? " | " : "").append(text.getText());
                }
            }
            System.out.println(shown);
        }
    }
}
