/*
 * Base list screen for objects. Subclasses name the registration screen through setClasse, and the
 * new-object action starts it for a result, passing this fragment's class name as "PARENT". It
 * shows the footer button, replaces the options menu with an empty one, and does not handle back.
 * A yes/no dialog enables or disables the menu through atualizaMenu, and "yes" also calls
 * iniciaProximaTela. onDestroy unbinds views and clears context and list.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import br.gov.branotor.comum.ui.controller.BaseListObjectFragment;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.model.PDOObjeto;

import java.util.List;

public abstract class BaseObjetoListaFragment extends BaseListObjectFragment {

	protected Context mContext;
	private View rootView;
	protected Class<?> classe;

	protected List<PDOObjeto> listObjetos;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();

		// Runs in onCreate so classe is set before clickNewObject can use it.
		setClasse();
	}
	
	protected abstract void setClasse();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = super.onCreateView(inflater, container, savedInstanceState);

		setSubtitleBaseActivity(getString(R.string.pdo_objetos));

		setVisibilityButtonActionFooter(View.VISIBLE);
		
		gravarEventoAnalytics(savedInstanceState, "_6");
		
		return rootView;
	}
	
	/**
	 * Removes the first element equal to the argument, as decided by PDOObjeto.equals. The break
	 * ends the loop right after the removal, so the iterator is not advanced over a modified list.
	 * An empty list is left unchanged.
	 */
	protected void removeObjetoListaLocal(Object object){
		if(!listObjetos.isEmpty()){
			for(PDOObjeto o:listObjetos){
				if(o.equals(object)){
					listObjetos.remove(object);
					break;
				}
			}
		}
	}
	
	protected abstract void atualizaMenu(boolean habilidato);
	
	protected abstract void iniciaProximaTela();
	
	@Override
	protected void clickNewObject() {
		
		Intent i = new Intent();
		i.setClass(mContext, classe); 
		i.putExtra("PARENT",getClass().getName());
		// Started from the host activity, so the result arrives in the activity's onActivityResult
		// rather than this fragment's.
		getActivity().startActivityForResult(i, Constantes.FLAG_NUMERO_UTILIZADO);
	}

	@Override
	public boolean onBackPressed() {
		// Intencionalmente não existe implementação
		return false;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Ocultando o menu 
		getActivity().getMenuInflater().inflate(R.menu.menu_vazio, menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unbindDrawables(rootView);
		nulaVariaveis();
	}
	
	protected void nulaVariaveis(){
		rootView = null;
		mContext = null;
		listObjetos = null;
	}
	
	protected void mostraDialogoConfirmacaoNenhumObjeto(String mensagem){
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

		builder.setMessage(mensagem);
		// Not cancelable, so the user must answer and atualizaMenu always runs with either true or
		// false.
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.sim, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				atualizaMenu(true);
				iniciaProximaTela();
			}
		});
		builder.setNegativeButton(R.string.nao, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				atualizaMenu(false);
				dialog.dismiss();
			}
		});
		builder.show();
	}
}
