package br.com.ixvivia.biblia;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import app.bible.db.BookQuery;
import app.ui.BaseMenuActivity;
import app.bible.CursorUtils;

import br.com.ixvivia.bibliaost.R;

import java.util.ArrayList;

/**
 * Search form: collects the terms and a scope, then hands both to BuscaResultadoActivity as the
 * "query" and "query_area" extras.
 */
public class BuscaActivity extends BaseMenuActivity {
	public EditText mTxtTerms;
	public BookQuery mDbBooks;
	public Spinner  mSpnBooks;
	public RadioGroup mRgpSearch;
	public Button mBtnSearch;
	public ArrayList<String> mListBooks;
	
    /** Called when the activity is first created. */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
    	//Carrega dependencias
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_busca);
		setTitle(R.string.search_hint);
        
        //Mapeia componentes da view
        mTxtTerms  = (EditText) findViewById(R.id.search_query);
        mRgpSearch = (RadioGroup) findViewById(R.id.search_radio);
        mBtnSearch = (Button) findViewById(R.id.search_button);
        mSpnBooks  = (Spinner) findViewById(R.id.search_livros);
        
        //Esconde o spinner de livros
        mSpnBooks.setVisibility(View.GONE);
        
        //Carrega os nomes dos livros para a lista
		mDbBooks = new BookQuery(this);
		ArrayList<String> titles = new ArrayList<String>();
		try {
			// The opened database is stored on mDbBooks so that mDbBooks.close() below can release
			// it.
			Cursor cursor = (mDbBooks.database = mDbBooks.getWritableDatabase())
					.rawQuery("SELECT titulo FROM livro l ORDER BY ordem ASC", null);
			// A null or empty cursor leaves the title list empty, so the spinner shows no books.
			if (cursor != null && cursor.moveToFirst()) {
				do {
					titles.add(CursorUtils.getStringColumn(cursor, "titulo"));
				} while (cursor.moveToNext());
			}
			if (cursor != null) {
				cursor.close();
			}
		} catch (SQLException e) {
			// Rethrown as-is, so a database failure still aborts onCreate.
			throw e;
		}
		mListBooks = titles;
		mDbBooks.close();
        
		//Monta o adapter do spinner
		ArrayAdapter<String> adapt = 
			new ArrayAdapter<String>(
					getApplicationContext(), 
					R.layout.text_busca_spinner, 
					mListBooks
				);
		
		mSpnBooks.setAdapter(adapt);
		
		//Adiciona listener no radio button
		mRgpSearch.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId == R.id.search_radio_book){
					mSpnBooks.setVisibility(View.VISIBLE);
				}else{
					mSpnBooks.setVisibility(View.GONE);
				}
			}
		});
		
		//Configura o listener do input de pesquisa
		mBtnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//Captura a string de busca
				String query = mTxtTerms.getText().toString().trim();
				int queryScope;
				
				//Calcula o índice do livro se a busca é por livro
				//ou a constante R.id.search_radio_* 
				if(mRgpSearch.getCheckedRadioButtonId() == R.id.search_radio_book){
					// Spinner positions start at 0 and titles are ordered by "ordem", so position
					// 0 becomes 1; the result screen compares this number with v.id_livro.
					queryScope = mSpnBooks.getSelectedItemPosition() + 1;
				}else{
					// For the other choices the radio button id itself is passed, and the result
					// screen tests it against R.id.search_radio_all, _old and _new. A book index
					// that happened to equal one of those ids would be read as that scope.
					queryScope = mRgpSearch.getCheckedRadioButtonId();
				}
				
				//Valida o input do usuário
				if(!query.equals("")){
					//Inicia a nova atividade
					Intent resultActivity = new Intent(getApplicationContext(), BuscaResultadoActivity.class);
					Bundle args = new Bundle();
					args.putString("query", query);
					args.putInt("query_area", queryScope);
					resultActivity.putExtras(args);
					startActivity(resultActivity);
				}else{
					//Exibe aviso simples
					Toast.makeText(BuscaActivity.this, getString(R.string.search_empty), Toast.LENGTH_LONG).show();
				}
			}
		});
    }
}
