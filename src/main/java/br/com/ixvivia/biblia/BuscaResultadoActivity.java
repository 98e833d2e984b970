package br.com.ixvivia.biblia;

import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.VerseSearchAdapter;
import app.bible.db.Verse;
import app.bible.db.VerseQuery;
import app.listener.SearchResultClickListener;
import app.sql.SqlUtils;
import app.ui.BaseMenuActivity;

import br.com.ixvivia.bibliaost.R;

import java.util.ArrayList;

/**
 * Runs a LIKE search over verse text limited by the scope passed from BuscaActivity, and lists the
 * matching verses.
 */
public class BuscaResultadoActivity extends BaseMenuActivity {
	public ListView mLstResult;
	public TextView mEmpty;
	public VerseQuery mDbVerses;
	public ArrayList<Verse> mVerses = new ArrayList<Verse>();
	public VerseSearchAdapter mAdapter;
	public Integer mTextSize;
	
    /** Called when the activity is first created. */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_busca_resultado);
        
        //Busca o tamanho da fonte de preferência
        this.mTextSize = readingSettings.getFontSize();
        
        //Localiza o componente
        mEmpty = (TextView) findViewById(R.id.busca_vazia);
        
        //Lê os parâmetros do intent
        String query = intentExtras.intent.hasExtra("query") ? intentExtras.extras.getString("query") : "";
        // With no "query_area" extra the search covers every book.
        int scope = intentExtras.intent.hasExtra("query_area") ? intentExtras.extras.getInt("query_area") : R.id.search_radio_all;
        
        //Define o título da activity
        setTitle(query);
        
        //Abre o banco e executa a query de busca
        mDbVerses = new VerseQuery(this);
        // Single quotes are the only characters escaped; % and _ in the terms still act as LIKE
        // wildcards.
        mVerses.clear();
        //Aspas simples são duplicadas para não quebrar o literal SQL
        String where = "v.texto LIKE '%" + query.replace("'", "''") + "%'";
        
        // Books with id below 40 count as the old testament and 40 and up as the new; any other
        // scope value is taken as one book id.
        if(scope == R.id.search_radio_all){
        	where = SqlUtils.appendClause(where, " AND 1 = 1 ");
        }else if(scope == R.id.search_radio_old){
        	where = SqlUtils.appendClause(where, " AND v.id_livro < 40 ");
        }else if(scope == R.id.search_radio_new){
        	where = SqlUtils.appendClause(where, " AND v.id_livro >= 40 ");
        }else{
        	where = where + " AND v.id_livro = " + scope;
        }
        
        // searchVerses returns a new list, so the list cleared above is replaced rather than
        // filled.
        mVerses = mDbVerses.searchVerses(where);
        mDbVerses.close();
        
        //Monta a mensagem de busca sem resultados
        String scopeStr = getString(R.string.search_notfound).replace("$query", "<b>" + query + "</b>");

        //Atribui o texto e exibe o item empty na lista
        mEmpty.setText(Html.fromHtml(scopeStr));
        
        //Carrega o adapter que realiza a exibição dos versículos
        mAdapter = new VerseSearchAdapter(this, mVerses, mTextSize, query);
        
        //Mapeia item da view de resultados
        mLstResult = (ListView) findViewById(R.id.versiculos_busca);
        // The layout may lack the list view, in which case no adapter, empty view or click handler
        // is set.
        if(mLstResult != null){
        	//Atribui o adapter ao ListView
        	mLstResult.setAdapter(mAdapter);
        	
        	//Indica qual view será exibida caso a listagem volte vazia
        	mLstResult.setEmptyView(mEmpty);
        }
        
        //Define ação de clique em cada item da listagem
        if(mLstResult != null && mVerses.size() > 0){
        	// The click handler is attached only when there are results.
        	mLstResult.setOnItemClickListener(new SearchResultClickListener(this));
        }
    }
    
    @Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		//Carrega o menu
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_internas, menu);
		return true;
	}
    
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
    	switch (item.getItemId()) {
			// The search menu item simply closes this screen, returning to the search form below
			// it on the stack.
			case R.id.menu_search:
				finish(); 
				return true;
		}
    	return super.onOptionsItemSelected(item);
    }
}
