package br.com.ixvivia.biblia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.FavoritesAdapter;
import app.bible.db.Favorite;
import app.bible.db.FavoriteQuery;
import app.sql.SqlUtils;
import app.ui.BaseMenuActivity;

import br.com.ixvivia.bibliaost.R;

import java.util.ArrayList;

/**
 * Lists saved favorites, newest first, and lets the user open or delete them.
 */
public class FavoritosActivity extends BaseMenuActivity {
	public ListView mLstFavoritos;
	public TextView mEmpty;
	public final ArrayList<Favorite> mListFavoritos = new ArrayList<Favorite>();
	public FavoriteQuery mFavoritosDb;
	public FavoritesAdapter mAdapter;
	
	/** Called when the activity is first created. */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favoritos);
        
        //Referencia o list view e a view de lista vazia
        mLstFavoritos = (ListView) findViewById(R.id.favoritos_lista);
        mEmpty = (TextView) findViewById(R.id.favoritos_vazio);
        
        //Carrega a lista de favoritos
        loadFavorites();
        
        //Carrega o adapter para exibição da listagem
        mAdapter = new FavoritesAdapter(this, mListFavoritos);
        
        //Indica qual view será exibida caso a listagem volte vazia
        mLstFavoritos.setEmptyView(mEmpty);
        
        //Exibe a lista de favoritos
        mLstFavoritos.setAdapter(mAdapter);
        mLstFavoritos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	@Override
        	public void onItemClick(AdapterView<?> arg0, View v, int position,long id) {
        		//Redireciona o usuário para a tela para exibição de versículos
				Intent it = new Intent(getApplicationContext(), VersiculosActivity.class);
				
				Bundle args = new Bundle();
				args.putInt("id_livro",   	 mListFavoritos.get(position).bookId);
				args.putInt("capitulo",   	 mListFavoritos.get(position).chapter);
				args.putString("titulo",  	 mListFavoritos.get(position).bookTitle);
				// Opens at the first listed verse. For example, "[3, 5,,7]" becomes "3,5,7" and
				// then 3. Because the character class also strips '+', a value with nothing to
				// parse makes parseInt throw.
				args.putInt("versiculo",  Integer.parseInt(
						mListFavoritos.get(position).verses
							.replaceAll("[\\[\\]\\s+]", "")         //Retira os colchetes [] e espaços em branco
							.replaceAll(",{2,}", ",")               //Converte múltimplas ,, em somente uma
							.split(",")[0]							//Separa os versículos por vírgulas e pega o primeiro
				));
				it.putExtras(args);
				startActivity(it);
        	}
		});
        
        //Define a página como topo da pilha
		SharedPreferences.Editor ed = readingSettings.preferences.preferences.edit();
		// Same back-stack marker as CapitulosActivity; onResume below depends on it.
		ed.putString("back_stack", getClass().getSimpleName());
		ed.apply();
    }
    
    @Override
    public final void onResume() {
    	super.onResume();
    	
    	//Verifica se a página foi reinicializada para limpar a pilha
		SharedPreferences prefs = readingSettings.preferences.preferences;
		String pageFromStack = prefs.getString("back_stack", "");
		// A stale instance closes; otherwise the list is reloaded so changes made on other screens
		// appear.
		if(!pageFromStack.equals(this.getClass().getSimpleName())){
			finish();
		}else{
	    	//Recarrega os favoritos
	    	loadFavorites();
	    	mAdapter.notifyDataSetChanged();
		}
    }
    
    public final void loadFavorites(){
    	//Limpa os resultados anteriores
    	mListFavoritos.clear();
    	
    	//Busca o banco de favoritos
    	mFavoritosDb = new FavoriteQuery(this);
		// Order applied by listFavorites, giving the newest entries first.
		mFavoritosDb.orderBy = "data DESC";
    	mListFavoritos.addAll(mFavoritosDb.listFavorites());
    	mFavoritosDb.close();
    }
    
	/**
	 * Delete handler for a row button; the view's tag must hold the row position as an Integer,
	 * and views without a tag are ignored.
	 */
	public void deleteFavorito(View v){
   	if(v.getTag() != null){
		final int position = (Integer) v.getTag();
		final Favorite favorito = mListFavoritos.get(position);

		//Monta mensagem de confirmação
		String confirm = getString(R.string.favoritos_confirmar_exclusao)
				.replace("$favorito", favorito.title);
		
		//Cria um dialog de confirmação
		new AlertDialog.Builder(FavoritosActivity.this)
			.setMessage(confirm)
			.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					//Exclui o registro e atualiza a lista de exibição
					mFavoritosDb = new FavoriteQuery(FavoritosActivity.this.getApplicationContext());
					String deleteQuery = SqlUtils.appendValue("DELETE FROM favorito WHERE _id = ", favorito.id);

					// Database errors are swallowed, so the row is removed from the screen even if
					// the DELETE failed.
					try {
						SQLiteDatabase database = mFavoritosDb.database;
						if (database == null || !database.isOpen()) {
							mFavoritosDb.database = mFavoritosDb.getWritableDatabase();
						}
						mFavoritosDb.database.execSQL(deleteQuery);
					} catch (Exception e) {}
					mFavoritosDb.close();

					//Atualiza a lista
					mListFavoritos.remove(position);
					mAdapter.notifyDataSetChanged();
				}
			})
			.setNegativeButton(android.R.string.no, new DismissClickListener())
			.show();
   	}
	}
}
