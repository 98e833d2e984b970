package br.com.ixvivia.biblia;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.widget.GridView;
import android.widget.ListView;

import app.adapter.BookGridAdapter;
import app.adapter.BookListAdapter;
import app.bible.db.Book;
import app.bible.db.BookQuery;
import app.listener.BookGridClickListener;
import app.ui.BaseMenuActivity;
import app.bible.RateAppHelper;

import br.com.ixvivia.bibliaost.R;

import java.util.ArrayList;
import java.util.Date;

/**
 * Book index shown as a grid, a list, or an alphabetical list ("grid", "list", "alpha"); the mode
 * chosen is remembered.
 */
public class LivrosActivity extends BaseMenuActivity {
	public ListView mLstBooks;
	public GridView mGrdBooks;
	public BookQuery mDbBooks;
	public ArrayList<Book> mBooks = new ArrayList<Book>();
	public Boolean mAlphabetical = false;
	public Integer mSelectedItem = 0;
	public String mViewMode;
	
	/** Called when the activity is first created. */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//Exibe o diálogo de avaliação após 10 execuções ou 7 dias
		if(!(RateAppHelper.shown || RateAppHelper.launcher == null
				|| RateAppHelper.launchCount < 10 && new Date().getTime() - RateAppHelper.loadTime.getTime() < 604800 * 1000L)){
			RateAppHelper.showRatingDialog(this);
		}
		
		//Recebe a forma como o usuário deseja exibir a tela dos livros
		if(intentExtras.intent.hasExtra("view")){
			mViewMode = intentExtras.extras.getString("view");
			
			//Salva a preferência no SharedPreferences
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(intentExtras.activity);
			// A mode passed in the intent overrides and replaces the saved preference.
			prefs.edit().putString("view_livros", mViewMode).apply();
		}else{
			//Carrega do SharedPreferences a preferência
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(intentExtras.activity);
			mViewMode = prefs.getString("view_livros", "");
			
			//Padrão
			if(mViewMode == null || mViewMode.equals("")){
				// When nothing is saved the grid is the default.
				mViewMode = "grid";
			}
		}
		
		//Seleciona a view que será exibida em tela
		if(mViewMode.equals("grid")){
			setContentView(R.layout.activity_livros_grid);
		}else{
			setContentView(R.layout.activity_livros_list);
		}
		
		// Any mode other than "grid" uses the list layout; only "alpha" also changes the order.
		if(mViewMode.equals("grid")){
			//Recupera a posição selecionada na listagem de livros
			mSelectedItem = intentExtras.getBookId();
			
			//Carrega lista de livros
			mDbBooks = new BookQuery(this);
			mBooks   = mDbBooks.listBooks();
			mDbBooks.close();
			
			//Carrega o grid e seu adapter e insere os dados
			mGrdBooks = (GridView) findViewById(R.id.grid_livros);
			mGrdBooks.setAdapter(new BookGridAdapter(this, mBooks));
			
			//Seleciona item na posição enviada por parâmetro
			if(mSelectedItem > 0){
				// The position passed in is 1-based, and 0 means no selection.
				mGrdBooks.setSelection(mSelectedItem - 1);
			}
			
			//Define ação de clique em cada item do grid
			mGrdBooks.setOnItemClickListener(new BookGridClickListener(this));
		}else{
			//Recupera a posição selecionada na listagem de livros
			mSelectedItem = intentExtras.getBookId();
			
			//Verifica se será exibido em formato alfabético
			mAlphabetical = mViewMode.equals("alpha");
			
			mDbBooks = new BookQuery(this);
			if(mAlphabetical){
				// Sorts by title with É and Ê folded to E and the digits 1 to 3 and spaces
				// removed, so numbered books sort by name and then by numeral.
				mDbBooks.orderBy = "replace(replace(replace(replace(replace(replace(titulo, '\u00c9', 'E'), '\u00ca', 'E'), '1', ''), '2', ''), '3', ''), ' ', '') ASC, numeral ASC";
			}
			mBooks = mDbBooks.listBooks();
			mDbBooks.close();
			
			
			//Exibe a lista de livros
			mLstBooks = (ListView) findViewById(R.id.favoritos_lista);
			// The list uses the id favoritos_lista in the list layout.
			mLstBooks.setAdapter(new BookListAdapter(this, mBooks, !mAlphabetical));
			
			//Seleciona item na posição enviada por parâmetro
			if(mSelectedItem > 0){
				mLstBooks.setSelection(mSelectedItem - 1);
			}
			
			//Define ação de clique em cada item da lista
			mLstBooks.setOnItemClickListener(new BookGridClickListener(this));
		}
		
		//Exibe a barra de ajuda
		setupHelpBar();
	}
	
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		//Carrega o menu
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_livros, menu);
		return true;
	}
	
	@Override
	public final boolean onPrepareOptionsMenu(Menu menu) {
		// Disables the menu item for the mode already shown.
		if(mViewMode.equals("alpha")){
			menu.findItem(R.id.menu_lista_alfabetica).setEnabled(false);
		}else if(mViewMode.equals("list")){
			menu.findItem(R.id.menu_listview).setEnabled(false);
		}else if(mViewMode.equals("grid")){
			menu.findItem(R.id.menu_gridview).setEnabled(false);
		}
		return true;
	}
}
