/*
 * Shows the vaccination card of the logged-in user or of one of their dependants, in two tabs.
 * After creation it posts the user's CPF, name and birth date to fetch the dependants, then fills
 * the spinner from that reply. Each spinner selection posts that citizen's CPF and id to fetch
 * their card. Both replies reach executeReturn and are told apart by the type of the returned
 * object; a card reply rebuilds the tab fragments and reveals the footer button. Results from
 * child screens re-run one of the two requests, and any error closes the screen.
 */
package br.gov.branotor.saude.ui.controler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.component.ViewPagerAdapter;
import br.gov.branotor.comum.ui.controller.FragmentInterface;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.util.LogUtils;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.webservice.ServicoRecuperarObjeto;
import br.gov.branotor.saude.R;
import br.gov.branotor.saude.model.dto.CartaoVacinaVO;
import br.gov.branotor.saude.model.dto.CidadaoVO;

import com.google.android.material.tabs.TabLayout;
import com.google.common.reflect.TypeToken;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ResultadoCartaoVacinaActivity extends BaseActivity<RelativeLayout> {

	private Context mContexto;
	/**
	 * Looks up the spinner and the add button lazily and caches them; it is created in onCreate so
	 * that onPostCreate can use it.
	 */
	private FindElements findElements;

	private CartaoVacinaVO cartaoVacinaVO;
	/**
	 * Holds the last dependants reply. It stays null until that reply arrives and is passed as an
	 * extra when the add button opens the user list.
	 */
	private CidadaoVO cidadaoVacinaVO;
	
	/**
	 * Backs the tab adapter. It is emptied and refilled with two fragments on every card reply, so
	 * it never grows past two entries.
	 */
	private final ArrayList<FragmentInterface> listfragmentclass = new ArrayList<FragmentInterface>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setUpActivity(this, R.layout.saude_activity_resultado_cartao_vacina);
		mContexto = this;
	
		if(findElements == null){
			findElements = new FindElements();
		}
		
		// The footer button gets its label here but stays hidden until a card has loaded.
		setUpConfigurationButtonActionFooter(getString(R.string.saude_btn_adicionar_dose));
		setVisibilityButtonActionFooter(View.GONE);
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		
		// This runs after onCreate, so findElements already exists when the click listener is
		// attached.
		setUpAutoSelection();
		listarCidadaoDependenteVacina();
	}

	private void listarCidadaoDependenteVacina() {
		Entrada entrada = new Entrada();
		CidadaoVO cidadaoVO = new CidadaoVO();
		cidadaoVO.setCpf(getUsuarioLogado().getCPF());
		cidadaoVO.setNome(getUsuarioLogado().getNome());
		// The stored birth date is passed with the date-only pattern "yyyy-MM-dd" and a full
		// timestamp pattern, and it is sent in the converted form.
		cidadaoVO.setDataNascimento(Util.formatStringDateToString(getUsuarioLogado().getCidadaoExtra().getNascimento(),
																  "yyyy-MM-dd",
																  "yyyy-MM-dd'T'HH:mm:ss.SSSZ"));

		entrada.setClasse("br.gov.branotor.egov.saude.entidades.vacina.comandos.BuscarCidadaoDependentesVO");
		entrada.setObjeto(cidadaoVO);

		ServicoRecuperarObjeto servicoRecuperar = new ServicoRecuperarObjeto();
		Type collectionType = new TypeToken<Retorno<CidadaoVO>>() {}.getType();
		// The reply comes back as a CidadaoVO, and its getCidadaos list feeds the spinner.
		this.requestResults(servicoRecuperar.getUrl(), "POST", collectionType, entrada, true, true);
	}

	/**
	 * Called on every spinner selection and after the FLAG_NUMERO_UTILIZADO result. The reply is a
	 * CartaoVacinaVO that executeReturn handles.
	 */
	public void webServiceListarCartaoVacina(CidadaoVO cidadaoVacinaVO) {
		CartaoVacinaVO cartaoVacinaVO = new CartaoVacinaVO();
		cartaoVacinaVO.setCpf(cidadaoVacinaVO.getCpf());
		cartaoVacinaVO.setIdCidadao(cidadaoVacinaVO.getId());

		Entrada entrada = new Entrada();
		entrada.setClasse("br.gov.branotor.egov.saude.entidades.vacina.comandos.BuscarVacinasCidadaoVO");
		entrada.setObjeto(cartaoVacinaVO);

		ServicoRecuperarObjeto servicoRecuperar = new ServicoRecuperarObjeto();
		Type collectionType = new TypeToken<Retorno<CartaoVacinaVO>>() {}.getType();
		this.requestResults(servicoRecuperar.getUrl(), "POST", collectionType, entrada);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only these two request codes cause a new query. A result code of 1 closes this screen
		// instead.
		if(Constantes.RESULT_OK == resultCode) {
			if(Constantes.MAINSPINNERADDITEM_USUARIO == requestCode){
				// The user list may have changed the dependants, so the whole list is fetched
				// again.
				listarCidadaoDependenteVacina();	
			}else if(Constantes.FLAG_NUMERO_UTILIZADO == requestCode){
				// Reloads the card of whoever is selected in the spinner at this moment.
				webServiceListarCartaoVacina((CidadaoVO)findElements.getSpinner().getSelectedItem());
			}
		}
		else if (1 == resultCode) {
			this.finish(); // sim, fecha a activity
		}
	}
	
	/**
	 * Both error paths close the activity after the base class has handled the error, so a failed
	 * request never leaves the card screen open without data.
	 */
	@Override
	protected void showError(String message) {
		super.showError(message);
		this.finish();
	}
	
	@Override
	protected void showErrorServerView(Exception exception) {
		super.showErrorServerView(exception);
		this.finish();
	}
	
	@Override
	public void executeReturn(Retorno retorno) {
		// The two checks are independent; a reply of any other type changes nothing.
		if(retorno.getObjeto() instanceof  CidadaoVO ) {
			cidadaoVacinaVO = (CidadaoVO)retorno.getObjeto();
			setUpMainSpinnerUsuario(cidadaoVacinaVO.getCidadaos());
			
		}
		if(retorno.getObjeto() instanceof  CartaoVacinaVO ) {
			cartaoVacinaVO = (CartaoVacinaVO)retorno.getObjeto();
	    	// Calling removeAll with the list itself empties it, so the adapter receives exactly
	    	// two fresh fragments.
	    	listfragmentclass.removeAll(listfragmentclass);
	    	configuraTabs();
	    	setVisibilityButtonActionFooter(View.VISIBLE);
		}
	}
	
	private void setUpAutoSelection() {
		findElements.getBtnAddSpinner().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent adicionarCartaoVacina = new Intent(mContexto, ListaUsuariosVacinaActivity.class);
				adicionarCartaoVacina.putExtra("CIDADAOVO", cidadaoVacinaVO);
				// The outcome comes back through onActivityResult under
				// MAINSPINNERADDITEM_USUARIO, which reloads the dependants.
				ResultadoCartaoVacinaActivity.this.startActivityForResult(adicionarCartaoVacina, Constantes.MAINSPINNERADDITEM_USUARIO);
			}
		});
	}
	
	private void setUpMainSpinnerUsuario(List<CidadaoVO> cidadaos) {
		try {
			setSpinnerLabels(findElements.getSpinner(), getResources().getString(R.string.usuario_selecionar_cartao), getResources().getString(R.string.usuario_selecionado_cartao));
			Util.fillSpinner(this, findElements.getSpinner(), cidadaos);
			if (cidadaos != null && !cidadaos.isEmpty()) {
				// With exactly two entries, the entry at index 1 is selected. For any other size,
				// including null or empty, the spinner keeps its default selection.
				if(cidadaos.size() == 2){
					findElements.getSpinner().setSelection(1);
				}
			}
			
			findElements.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
	            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
					// instanceof also rejects null, so a selection with no CidadaoVO behind it
					// sends no request.
					if(findElements.getSpinner().getSelectedItem() instanceof CidadaoVO){
						webServiceListarCartaoVacina((CidadaoVO) findElements.getSpinner().getSelectedItem());
					}
	        	}
				@Override
				public void onNothingSelected(AdapterView<?> arg0) { }
			});
			
		} catch (Exception e) {
			e.printStackTrace();
		
		}
	}
	
	private void configuraTabs() {
		// Both tabs get the same card object and the id of the currently selected citizen. They
		// differ only in their title and in the APLICADAS or FUTURAS mode.
		CartaoVacinaFragment mAplicadaFragment = CartaoVacinaFragment.newInstance(getString(R.string.saude_aba_aplicada_vacina), br.gov.branotor.saude.util.Constantes.APLICADAS, ((CidadaoVO) findElements.getSpinner().getSelectedItem()).getId(), cartaoVacinaVO);
		CartaoVacinaFragment mFuturaFragment = CartaoVacinaFragment.newInstance(getString(R.string.saude_aba_futura_vacina), br.gov.branotor.saude.util.Constantes.FUTURAS, ((CidadaoVO) findElements.getSpinner().getSelectedItem()).getId(), cartaoVacinaVO);
		
		listfragmentclass.add(mAplicadaFragment);
		listfragmentclass.add(mFuturaFragment);
		
		ViewPagerAdapter mAdapter = new ViewPagerAdapter(this.getSupportFragmentManager(), listfragmentclass);

		final ViewPager mPager = ((ViewPager) this.findViewById(R.id.pager));
		// configuraTabs runs on every card reply, so the old listeners are removed before a new
		// one is added.
		mPager.clearOnPageChangeListeners();
		// There are only two pages, so a limit of 3 keeps both fragments alive while the user
		// switches tabs.
		mPager.setOffscreenPageLimit(3);
		mPager.setAdapter(mAdapter);
		
		TabLayout tabsSelection = ((TabLayout) this.findViewById(R.id.tabs));
		tabsSelection.setupWithViewPager(mPager);

		// Opens on the second tab, the FUTURAS fragment.
		mPager.setCurrentItem(1);

		mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int i) {
				LogUtils.LOGD("TEste","Selected: i "+ i);
				
				// Moving to any page other than the second ends any action mode the FUTURAS
				// fragment has open.
				if(mPager.getCurrentItem() != 1){
					CartaoVacinaFragment fragment = (CartaoVacinaFragment)listfragmentclass.get(1);
					fragment.invalidateActionMode();
				}
			}
			
			@Override
			public void onPageScrolled(int i, float v, int i2) {}
			
			@Override
			public void onPageScrollStateChanged(int i) {}
		});
	}
	

	/**
	 * An inner class, so findViewById resolves against this activity. Each view is looked up once
	 * and then cached.
	 */
	class FindElements {
		private MaterialSpinner spinner;
		private ImageView btnAddSpinner;
		
		private MaterialSpinner getSpinner() {
	        if (this.spinner == null) {
	            this.spinner = (MaterialSpinner) findViewById(R.id.spinnerMain);
	            // Padding is cleared only once, on the first lookup.
	            this.spinner.setPaddingSafe(0, 0, 0, 0);
	        }
	        return this.spinner;
	    }
		private ImageView getBtnAddSpinner() {
	        if (this.btnAddSpinner == null) {
	        	btnAddSpinner = (ImageView) findViewById(R.id.btnMainAdd);
	            
	        }
	        return this.btnAddSpinner;
	    }
	}
	
}
