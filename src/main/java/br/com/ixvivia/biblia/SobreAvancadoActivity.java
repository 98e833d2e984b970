package br.com.ixvivia.biblia;

import android.os.Bundle;

import app.ui.HelpActivity;

import br.com.ixvivia.bibliaost.R;

/**
 * Help screen using the shared help layout, with its texts filled in by
 * HelpActivity.setupHelpTexts.
 */
public class SobreAvancadoActivity extends HelpActivity {
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		//Carrega dependencias
		super.onCreate(savedInstanceState);
		
		//Define a view
		setContentView(R.layout.activity_ajuda);

		//Define os textos que serão exibidos
		setupHelpTexts();
    }
}
