package br.com.ixvivia.biblia;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import app.bible.db.VerseQuery;
import app.ui.BaseMenuActivity;

import br.com.ixvivia.bibliaost.R;

import java.util.ArrayList;

/**
 * Grid of a book's chapters; selecting one opens VersiculosActivity at that chapter.
 */
public class CapitulosActivity extends BaseMenuActivity {
	public VerseQuery mDbVerses;
	public GridView mGrdChapters;
	public Cursor mDbCursor;
	public String mBookTitle = "";
	public Integer mChapterNumber = 0;
	public Integer mBookId;
	public final ArrayList<String> mChapters = new ArrayList<String>();
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		//Carrega dependencias
		super.onCreate(savedInstanceState);
		
		//Carrega a view
		setContentView(R.layout.activity_capitulos);
		
		//Cria uma instância do banco
		mDbVerses = new VerseQuery(this);
		
		//Recebe o ID do livro do intent
		mBookId = intentExtras.getBookId();
		mBookTitle = intentExtras.intent.hasExtra("titulo") ? intentExtras.extras.getString("titulo") : "";
		// 0 means no chapter was passed, which makes the setSelection call below receive -1.
		mChapterNumber = intentExtras.intent.hasExtra("capitulo") ? intentExtras.extras.getInt("capitulo") : 0;
		
		//Define o título da janela
		setTitle(mBookTitle);
				
		//Carrega a lista de capítulos através de uma query SQL
		try {
			mDbVerses.database = mDbVerses.getWritableDatabase();
			// The book id is concatenated into the SQL as a quoted literal; SQLite compares it
			// against id_livro using type affinity.
			mDbCursor = mDbVerses.database.rawQuery("SELECT DISTINCT(capitulo) AS capitulo FROM versiculo WHERE id_livro = '" + mBookId
					+ "' ORDER BY capitulo ASC", null);
		} catch (SQLException e) {
			throw e;
		}
		
		//Montando a lista de capitulos
		if(mDbCursor != null){
			if(mDbCursor.moveToFirst()){
				do{
					// Chapters are added in ascending order, so grid position p is chapter p + 1,
					// which onItemClick relies on.
					mChapters.add(mDbCursor.getString(mDbCursor.getColumnIndex("capitulo")));
				}while(mDbCursor.moveToNext());
			}
			mDbCursor.close();
		}
		
		//Libera conexão com o banco
		mDbVerses.close();

		//Exibe a lista de capítulos
		mGrdChapters = (GridView) findViewById(R.id.grid_capitulos);
		
		//Carrega o adapter
		ArrayAdapter<String> adapt = new ArrayAdapter<String>(this, R.layout.text_capitulos, mChapters);
		mGrdChapters.setAdapter(adapt);
		
		//Define o capítulo selecionado na tela
		mGrdChapters.setSelection(mChapterNumber - 1);

		//Define ação de clique em cada item do grid
		mGrdChapters.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				
				//Redireciona o usuário para a tela para exibição de versículos
				Intent it = new Intent(getApplicationContext(), VersiculosActivity.class);
				
				Bundle args = new Bundle();
				args.putInt("id_livro", mBookId);
				args.putString("titulo", mBookTitle);
				args.putInt("capitulo", position + 1);
				it.putExtras(args);
				
				startActivity(it);
			}
		});
		
		//Define a página como topo da pilha
		SharedPreferences.Editor ed = readingSettings.preferences.preferences.edit();
		// Records this screen as the top of the stack; onResume finishes any screen whose name no
		// longer matches.
		ed.putString("back_stack", getClass().getSimpleName());
		ed.apply();
		
	    //Inicia a barra de ajuda
        setupHelpBar();
	}

	/**
	 * Back only closes this activity, with no further handling.
	 */
	@Override
	public final void onBackPressed() {
		//Encerra a activity
		finish();
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		
		//Verifica se a página foi reinicializada para limpar a pilha
		SharedPreferences prefs = readingSettings.preferences.preferences;
		String pageFromStack = prefs.getString("back_stack", "");
		// Another screen of this kind opened later has overwritten "back_stack", so this stale
		// copy closes itself.
		if(!pageFromStack.equals(this.getClass().getSimpleName())){
			finish();
		}
	}
	
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		//Carrega o menu
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_internas, menu);
		return true;
	}
}
