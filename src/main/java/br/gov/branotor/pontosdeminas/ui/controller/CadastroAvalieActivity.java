/*
 * Hosts CadastroAvalieFragment in the framelayout container. On creation it sets up the base
 * screen with a save button in the footer, records an analytics event, and attaches a new
 * fragment. It then forwards activity results and permission results to that fragment through the
 * field, so the field must be set in onCreate before any result arrives.
 */
package br.gov.branotor.pontosdeminas.ui.controller;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.pontosdeminas.R;

public class CadastroAvalieActivity extends BaseActivity<RelativeLayout>{

	private CadastroAvalieFragment cadastroAvalieFragment;
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The layout must be set up before the footer button is configured and before the fragment
		// is placed into R.id.framelayout.
		setUpActivity(this, R.layout.activity_cadastro_avalie);
		setUpConfigurationButtonActionFooter(getString(R.string.btnSalvar));
		this.gravarEventoAnalytics(bundle, "_3");
		
		// A new fragment is created on every onCreate, including after recreation, and replace
		// swaps out whatever fragment the container already held, so the field always points to
		// the one on screen.
		cadastroAvalieFragment = new CadastroAvalieFragment();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(R.id.framelayout, cadastroAvalieFragment);
		ft.commit();
		
	}

	@Override
	public void executeReturn(Retorno retorno) {}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode,Intent data){		
		super.onActivityResult(requestCode, resultCode, data);
		// Results are also handed to the fragment explicitly, so it sees results from requests
		// started through the activity.
		cadastroAvalieFragment.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Permission results go straight to the fragment held in the field.
		cadastroAvalieFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	
}
