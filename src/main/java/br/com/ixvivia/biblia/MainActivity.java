package br.com.ixvivia.biblia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.widget.TextView;

import app.listener.DelayedLaunch;
import app.startup.StartupTask;
import app.bible.AppContextHolder;
import app.bible.RateAppHelper;

import br.com.ixvivia.bibliaost.R;

import java.util.Date;

/**
 * Splash screen: counts launches for the rating prompt and opens LivrosActivity once StartupTask
 * finishes.
 */
public class MainActivity extends Activity implements StartupTask.StartupListener{
	
	@Override
	public final void onStartupComplete() {
		//Inicia intent para a lista de livros
		Intent itBooks = new Intent(getApplicationContext(), LivrosActivity.class);
		
		//Agenda a abertura da lista de livros
		Handler h = new Handler();
		// Opening is delayed 100 ms through a Handler instead of starting the activity
		// immediately.
		h.postDelayed(new DelayedLaunch(this, itBooks), 100);
	}
	
    /** Called when the activity is first created. */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		//Processa o método da classe pai
		super.onCreate(savedInstanceState);
		
		//Injeta a view
		setContentView(R.layout.activity_main);
		
		//Localiza o campo da versão do aplicativo
		TextView version = (TextView) findViewById(R.id.versao);
		
		//Atualiza o nome do projeto
		TextView titulo = (TextView) findViewById(R.id.titulo);
		titulo.setText(getString(R.string.nome_projeto) + "\n" + getString(R.string.app_name));
		
		//Exibe a versão do aplicativo
		version.setText("v2.4.0");

		//Ativa a exibição da barra de ajuda após 5 dias da instalação
		try {
			SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
			boolean isShowed =  defaultPrefs.getBoolean("CONFIG_EXIBIR_BARRA_AJUDA", false);
			if(!isShowed){
				//Armazena o context
				AppContextHolder.appContext = this;
				
				//Ativa a barra de ajuda
				long firstInstallTime;
				try {
					// If the package is not found the install time becomes 0, which makes the
					// elapsed time at least 5 days.
					firstInstallTime = getPackageManager().getPackageInfo("br.com.ixvivia.bibliaost", 0).firstInstallTime;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
					firstInstallTime = 0L;
				}
				// Whole days since install, by integer division. For example, 5.9 days gives 5,
				// which enables the help bar.
				if((System.currentTimeMillis() - firstInstallTime) / 1000L / 60L / 60L / 24L >= 5.0F){
					defaultPrefs.edit().putBoolean("CONFIG_EXIBIR_BARRA_AJUDA", true).apply();
				}
			}
		}catch(Exception e){
		}
		
		//Prepara o diálogo de rating
		RateAppHelper.RatingDialogLauncher rta = new RateAppHelper.RatingDialogLauncher();
		// Must be set before LivrosActivity runs, because a null launcher suppresses the dialog.
		RateAppHelper.launcher = rta;
		
		
		//Carrega o SharedPreferences
		SharedPreferences shared = getSharedPreferences("fz_rta", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shared.edit();
		
		//Se o usuário decidiu não aceitar o diálogo de rating, não executa nenhuma inserção no shared
		if(shared.getBoolean("rta_opt_out", false) == false){
			//Registra a data atual somente na primeira vez
			if(shared.getLong("fz_rta_last_date", 0) == 0){
				// The date is written once and never refreshed, so the 7-day count runs from the
				// first launch.
				editor.putLong("fz_rta_last_date", new Date().getTime()); //Adiciona a data atual
			}
			
	    	//Atualiza o contador de vezes que o programa foi iniciado
			int launchTimes = shared.getInt("fz_rta_launch_times", 0);
			launchTimes++;
			
			//Salva as informações no SharedPreferences
			editor.putInt("fz_rta_launch_times", launchTimes).apply();
			
			//Atualiza informações nas variaveis
			RateAppHelper.loadTime = new Date(shared.getLong("fz_rta_last_date", 0));
			// Reads the value back from shared; the editor's apply() writes to memory right away,
			// so the new count is returned.
			RateAppHelper.launchCount = shared.getInt("fz_rta_launch_times", 0);
		}
		RateAppHelper.shown = shared.getBoolean("rta_opt_out", false);
		
		//Inicializa o sistema
		new StartupTask(this).execute();
	}
}
