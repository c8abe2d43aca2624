/*
 * Registers or edits one object (category, optional subcategory, color, serial, model, brand,
 * quantity and unit) inside a list that the subclass loads and saves. After creation it sets up
 * the spinners, has the subclass fill listPdoObjetos, and looks up the "ID" extra. A match is
 * taken out of the list, its index is remembered, and it is shown on screen. The footer button
 * validates the form, copies it into the object, and rejects a duplicate serial. The object then
 * goes back into the list at its old index, or at the end if new, and salvarObjeto runs. All view
 * access goes through the lazy FindElements cache.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.model.PDOObjeto;
import br.gov.branotor.delegaciavirtual.model.enuns.PDOCategoriaObjeto;
import br.gov.branotor.delegaciavirtual.model.enuns.PDOSubcategoriaObjeto;
import br.gov.branotor.delegaciavirtual.model.enuns.PDOUnidadeMedida;

import com.google.common.base.Strings;
import com.rengwuxian.materialedittext.MaterialEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.List;

public abstract class BaseObjetoCadastroActivity extends BaseActivity<RelativeLayout>{

	protected Context mContext;
	protected FindElements findElements;
	
	/**
	 * Category of the object being edited. The category listener uses it to restore the saved
	 * subcategory only when that same category is selected.
	 */
	private Integer categoriaGravada;
	/**
	 * Index the edited object held before buscaObjeto removed it. -1 means a new object, so saving
	 * appends instead of inserting.
	 */
	private int posicaoEdicao = -1;
	
	protected List<PDOObjeto> listPdoObjetos;
	/**
	 * Object being edited, or the one built on the first save attempt. It stays null until one of
	 * those happens.
	 */
	private PDOObjeto pdoObjeto;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setUpActivity(this, R.layout.pdo_activity_objeto_cadastro);
		setUpConfigurationButtonActionFooter(getString(R.string.btnSalvar));
		
		// Created only if not already set. setaEventos and every other view access in onPostCreate
		// depend on it.
		if (findElements == null) {
			findElements = new FindElements();
        }
	}
	
	@Override
	public void onPostCreate(@Nullable Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		
		gravarEventoAnalytics(savedInstanceState,"_6_1");
		
		mContext = this;
		
		// Order matters. The spinners and category listener are set before loading.
		// recuperaObjetos must leave listPdoObjetos non-null, because buscaObjeto calls isEmpty on
		// it.
		setaEventos();
		recuperaObjetos();
		
		// A missing extra yields 0. Then nothing matches unless an object has id 0, pdoObjeto
		// stays null and the form starts empty.
		Long idObjeto = getIntent().getLongExtra("ID", 0);
		buscaObjeto(idObjeto);
		
		if(pdoObjeto!=null){
			preencheTela();
		}
	}
	
	@Override
	public void executeReturn(Retorno retorno) {
		
	}
	
	protected abstract void recuperaObjetos();
	
	protected abstract void salvarObjeto();

	protected abstract void preencheCategoriaObjeto();
	
	@Override
	protected void actionButtonFooter() {
		
		if(validaCampos()){
			preencheObjeto();
			
			// On a duplicate the object is neither put back in the list nor saved. The serial
			// field shows the error instead.
			if(!checkDuplicidadeObjeto()){
				// Editing keeps the object's slot. For example, an item that was at index 2 of
				// five returns to index 2 rather than moving to the end.
				if(posicaoEdicao >= 0){
					listPdoObjetos.add(posicaoEdicao,pdoObjeto);
				} else {
					listPdoObjetos.add(pdoObjeto);
				}
				salvarObjeto();
			}
		} else {
			Util.setFocusOnError(getContainerView());
		}
	}
	
	/**
	 * Another entry counts as a duplicate only when both have the same non-null subcategory id and
	 * serials equal ignoring case. An empty serial never matches. The edited object was already
	 * removed from the list, so it is never compared with itself.
	 */
	private  boolean checkDuplicidadeObjeto(){
		if(listPdoObjetos.isEmpty()){
			return false;
		} else {
			for(PDOObjeto o:listPdoObjetos) {
				if(o.getTipoObjetoId() != null && pdoObjeto.getTipoObjetoId() != null && o.getTipoObjetoId().equals(pdoObjeto.getTipoObjetoId())) {
					if(!Strings.isNullOrEmpty(pdoObjeto.getSerieIdentificacao()) && o.getSerieIdentificacao().toUpperCase().equals(pdoObjeto.getSerieIdentificacao().toUpperCase())) {
						findElements.getEdtSerieIdentificacao().setError(getResources().getString(R.string.pdo_msg_objeto_existe));
						findElements.getEdtSerieIdentificacao().requestFocus();
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Null text fields are shown as empty strings. Selecting the category fires the category
	 * listener, which refills the subcategory spinner and, via categoriaGravada, reselects the
	 * saved subcategory.
	 */
	private void preencheTela(){
		
		Util.setSelectionSpinner(this.findElements.getSpnCategoriaObjeto(), pdoObjeto.getTipoObjetoCategoriaId(), "getCodigo");
		this.findElements.getEdtCorObjeto().setText(pdoObjeto.getCorObjeto()!=null?pdoObjeto.getCorObjeto():"");
		this.findElements.getEdtSerieIdentificacao().setText(pdoObjeto.getSerieIdentificacao()!=null?pdoObjeto.getSerieIdentificacao():"");
		this.findElements.getEdtModelo().setText(pdoObjeto.getModelo()!=null?pdoObjeto.getModelo():"");
		this.findElements.getEdtMarca().setText(pdoObjeto.getMarca()!=null?pdoObjeto.getMarca():"");
		this.findElements.getEdtQuantidade().setText(pdoObjeto.getQuantidade()!=null?String.valueOf(pdoObjeto.getQuantidade()):"");
		if(pdoObjeto.getUnidadeMedidaId()!=null){
			Util.setSelectionSpinner(this.findElements.getSpnUnidadeMedida(), pdoObjeto.getUnidadeMedidaId(), "getCodigo");
		}
	}
	
	/**
	 * A new object gets its id only once. Later attempts after a failed validation or duplicate
	 * reuse the same instance and id.
	 */
	private void preencheObjeto(){
		
		if(pdoObjeto == null){
			pdoObjeto = new PDOObjeto();
			pdoObjeto.setId(br.gov.branotor.delegaciavirtual.util.Util.getID());
		}
		
		pdoObjeto.setTipoObjetoCategoriaId(((PDOCategoriaObjeto)this.findElements.getSpnCategoriaObjeto().getSelectedItem()).getCodigo());
		pdoObjeto.setLabelTipoObjetoCategoria(((PDOCategoriaObjeto)this.findElements.getSpnCategoriaObjeto().getSelectedItem()).getDescricao());
		
		// When the subcategory spinner is hidden, the subcategory id is cleared. The duplicate
		// check therefore never matches objects in categories without subcategories.
		if(this.findElements.getSpnSubcategoriaObjeto().getVisibility() == View.VISIBLE){
			pdoObjeto.setTipoObjetoId(((PDOSubcategoriaObjeto)this.findElements.getSpnSubcategoriaObjeto().getSelectedItem()).getCodigo());
			pdoObjeto.setLabelTipoObjeto(((PDOSubcategoriaObjeto)this.findElements.getSpnSubcategoriaObjeto().getSelectedItem()).getDescricao());
		} else {
			pdoObjeto.setTipoObjetoId(null);
			pdoObjeto.setLabelTipoObjeto("");
		}
		
		pdoObjeto.setCorObjeto(this.findElements.getEdtCorObjeto().getText().toString());
		
		if(!Strings.isNullOrEmpty(this.findElements.getEdtSerieIdentificacao().getText().toString())){
			pdoObjeto.setSerieIdentificacao(this.findElements.getEdtSerieIdentificacao().getText().toString());
		} else {
			pdoObjeto.setSerieIdentificacao("");
		}
		
		if(!Strings.isNullOrEmpty(this.findElements.getEdtModelo().getText().toString())){
			pdoObjeto.setModelo(this.findElements.getEdtModelo().getText().toString());
		} else {
			pdoObjeto.setModelo("");
		}

		if(!Strings.isNullOrEmpty(this.findElements.getEdtMarca().getText().toString())){
			pdoObjeto.setMarca(this.findElements.getEdtMarca().getText().toString());
		} else {
			pdoObjeto.setMarca("");
		}
		
		if(!Strings.isNullOrEmpty(this.findElements.getEdtQuantidade().getText().toString())){
			pdoObjeto.setQuantidade(Integer.valueOf(this.findElements.getEdtQuantidade().getText().toString()));
		} else {
			pdoObjeto.setQuantidade(null);
		}
		
		// Position 0 counts as no unit chosen, the same rule validaCampos uses.
		if(this.findElements.getSpnUnidadeMedida().getSelectedItemPosition()>0){
			pdoObjeto.setUnidadeMedidaId(((PDOUnidadeMedida)this.findElements.getSpnUnidadeMedida().getSelectedItem()).getCodigo());
		} else {
			pdoObjeto.setUnidadeMedidaId(null);
		}
	}
	
	/**
	 * Ids are compared with equals. The index is read before removal so that actionButtonFooter
	 * can reinsert the object at the same place.
	 */
	private void buscaObjeto(Long id){
		if(!listPdoObjetos.isEmpty()){
			for(PDOObjeto pdoObj:listPdoObjetos){
				if(pdoObj.getId().equals(id)){
					pdoObjeto = pdoObj;
					categoriaGravada = pdoObj.getTipoObjetoCategoriaId();
					posicaoEdicao = listPdoObjetos.indexOf(pdoObj);
					listPdoObjetos.remove(pdoObj);
					break;
				}
			}
		}
	}
	
	/**
	 * preencheCategoriaObjeto is called first so the subclass fills the category spinner before
	 * its listener is attached.
	 */
	protected void setaEventos(){
		preencheCategoriaObjeto();
		
		Util.fillSpinner(mContext, this.findElements.getSpnUnidadeMedida(), PDOUnidadeMedida.values());
		this.findElements.getSpnUnidadeMedida().setHint(getString(R.string.pdo_sel_unidade_medida));
		
		// The subcategory spinner starts hidden. It is shown only when
		// PDOSubcategoriaObjeto.values returns a non-null list for the chosen category.
		this.findElements.getSpnSubcategoriaObjeto().setVisibility(View.GONE);
		
		this.findElements.getSpnCategoriaObjeto().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if(position > -1){
					Integer categoriaID = ((PDOCategoriaObjeto)parent.getSelectedItem()).getCodigo();
					
					if(PDOSubcategoriaObjeto.values(categoriaID) == null){
						findElements.getSpnSubcategoriaObjeto().setVisibility(View.GONE);
					} else {
						findElements.getSpnSubcategoriaObjeto().setVisibility(View.VISIBLE);
						Util.fillSpinner(mContext, findElements.getSpnSubcategoriaObjeto(), PDOSubcategoriaObjeto.values(categoriaID));
						findElements.getSpnSubcategoriaObjeto().setHint(getString(R.string.pdo_sel_subcategoria_objeto));
						
						// The saved subcategory is restored only for the edited object's own
						// category. Any other category leaves the refilled spinner unselected.
						if(categoriaGravada!=null && categoriaGravada.equals(categoriaID)){
							Util.setSelectionSpinner(findElements.getSpnSubcategoriaObjeto(), pdoObjeto.getTipoObjetoId(), "getCodigo");
						}
					}
				} else {
					findElements.getSpnSubcategoriaObjeto().setVisibility(View.GONE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}
	
	/**
	 * Every rule is checked without stopping early, so all errors appear at once. Quantity and
	 * unit go together. For example, quantity "3" with unit position 0 flags the unit spinner. A
	 * chosen unit with empty quantity flags the quantity field.
	 */
	private boolean validaCampos(){
		boolean isValid = true;
		
		if(this.findElements.getSpnCategoriaObjeto().getSelectedItemPosition() == 0){
			this.findElements.getSpnCategoriaObjeto().setError(getString(R.string.campo_obrigatorio));
			isValid = false;
		}
		
		if(this.findElements.getSpnSubcategoriaObjeto().getVisibility() == View.VISIBLE && 
				this.findElements.getSpnSubcategoriaObjeto().getSelectedItemPosition() == 0){
			this.findElements.getSpnSubcategoriaObjeto().setError(getString(R.string.campo_obrigatorio));
			isValid = false;
		}
		
		if(!this.findElements.getEdtCorObjeto().validateWith(Validator.regexpValidatorCampoObrigatorio())){
			isValid = false;
		}
		
		
		// Because && short-circuits, the required validator on quantity runs only when quantity is
		// empty and a unit is chosen. Only then does its error appear.
		if(Strings.isNullOrEmpty(this.findElements.getEdtQuantidade().getText().toString()) && 
				this.findElements.getSpnUnidadeMedida().getSelectedItemPosition()>0 &&
				!this.findElements.getEdtQuantidade().validateWith(Validator.regexpValidatorCampoObrigatorio())){
			isValid = false;
		}
		
		if(this.findElements.getSpnUnidadeMedida().getSelectedItemPosition()== 0 && 
				!Strings.isNullOrEmpty(this.findElements.getEdtQuantidade().getText().toString())){
			this.findElements.getSpnUnidadeMedida().setError(getString(R.string.campo_obrigatorio));
			isValid = false;
		}
		
		return isValid;
	}
	
	/**
	 * Each getter calls findViewById on first use and caches the view. A null result is looked up
	 * again on the next call, so the getters only work once the activity's layout is in place.
	 */
	protected class FindElements {
		private MaterialSpinner spnCategoriaObjeto;
		private MaterialSpinner spnSubcategoriaObjeto;
		private MaterialEditText edtCorObjeto;
		private MaterialEditText edtSerieIdentificacao;
		private MaterialEditText edtModelo;
		private MaterialEditText edtMarca;
		private MaterialEditText edtQuantidade;
		private MaterialSpinner spnUnidadeMedida;

		
		protected MaterialSpinner getSpnCategoriaObjeto(){
			if(spnCategoriaObjeto == null){
				spnCategoriaObjeto = findViewById(R.id.spnCategoriaObjeto);
			}
			return spnCategoriaObjeto;
		}
		
		private MaterialSpinner getSpnSubcategoriaObjeto(){
			if(spnSubcategoriaObjeto == null){
				spnSubcategoriaObjeto = findViewById(R.id.spnSubcategoriaObjeto);
			}
			return spnSubcategoriaObjeto;
		}
		
		private MaterialEditText getEdtCorObjeto(){
			if(edtCorObjeto == null){
				edtCorObjeto = findViewById(R.id.edtCorObjeto);
			}
			return edtCorObjeto;
		}
		
		private MaterialEditText getEdtSerieIdentificacao(){
			if(edtSerieIdentificacao == null){
				edtSerieIdentificacao = findViewById(R.id.edtSerieIdentificacao);
			}
			return edtSerieIdentificacao;
		}
		
		private MaterialEditText getEdtModelo(){
			if(edtModelo == null){
				edtModelo = findViewById(R.id.edtModelo);
			}
			return edtModelo;
		}
		
		private MaterialEditText getEdtMarca(){
			if(edtMarca == null){
				edtMarca = findViewById(R.id.edtMarca);
			}
			return edtMarca;
		}
		
		private MaterialEditText getEdtQuantidade(){
			if(edtQuantidade == null){
				edtQuantidade = findViewById(R.id.edtQuantidade);
			}
			return edtQuantidade;
		}

		private MaterialSpinner getSpnUnidadeMedida(){
			if(spnUnidadeMedida == null){
				spnUnidadeMedida = findViewById(R.id.spnUnidadeMedida);
			}
			return spnUnidadeMedida;
		}

	}
}
