/*
 * Shows and edits an occurrence's date, time and place on a form, then hands the result to a
 * subclass to save. On each view creation the widget finder is reset and initTela fills the
 * spinners and attaches the listeners. onViewCreated then has the subclass load its data through
 * recuperaDados, and preencheTela copies that data onto the widgets while preenchendoTela keeps
 * the Nao answer from opening its dialog. The place comes from a typed municipality, which queries
 * a remote listing service, or from an address search activity whose result arrives in
 * onActivityResult. On the footer action, validaCampos checks the fields, preencheObjeto writes
 * them into dadosOcorrencia and salvaDadosOcorrencia persists it.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AlertDialog;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.ListarObjetoBaseadoNoExemploCMDVO;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.model.enums.Estado;
import br.gov.branotor.comum.model.enums.TipoLogradouro;
import br.gov.branotor.comum.model.enums.TipoPessoa;
import br.gov.branotor.comum.model.enums.TipoVia;
import br.gov.branotor.comum.model.socialminas.Cidade;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.comum.webservice.ServicoListarBaseadoExemplo;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.model.Endereco;
import br.gov.branotor.delegaciavirtual.model.EnderecoCruzamento;
import br.gov.branotor.delegaciavirtual.model.PDODadosOcorrencia;
import br.gov.branotor.delegaciavirtual.model.PDODadosPessoais;
import br.gov.branotor.delegaciavirtual.model.PDOMenorIncapaz;
import br.gov.branotor.delegaciavirtual.model.QuestionarioOcorrencia;
import br.gov.branotor.delegaciavirtual.model.dto.ConsultarEnderecoVO;
import br.gov.branotor.delegaciavirtual.model.enuns.EspecifiqueAcidente;
import br.gov.branotor.delegaciavirtual.model.enuns.LocalAcidente;
import br.gov.branotor.delegaciavirtual.model.enuns.PDODescricaoLugar;
import br.gov.branotor.delegaciavirtual.util.Constantes;

import com.google.common.base.Strings;
import com.google.common.reflect.TypeToken;
import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;
import com.rengwuxian.materialedittext.MaterialEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Subclasses supply data loading, saving and the Nao dialog message through the three abstract
 * hooks. All other state lives in the protected fields below and is shared by the listeners
 * attached in initTela.
 */
public abstract class BaseDadosOcorrenciaFragment extends BaseFragment {

	//XML
	protected View rootView;
	/**
	 * Lazy widget cache, replaced on each onCreateView and nulled in onDestroy, so it is valid
	 * only while rootView is.
	 */
	protected FindElements findElements;

	/**
	 * True from view creation until preencheTela finishes. While it is true, checking Nao only
	 * hides the search area instead of opening the confirmation dialog, so restoring a saved
	 * answer raises no dialog.
	 */
	private boolean preenchendoTela = true;
	/**
	 * Records that the Sim path has already cleared and enabled the address fields, so checking
	 * Sim again does not wipe them a second time. The Nao dialog's positive button sets it back to
	 * false.
	 */
	protected boolean sabeLocalPerda = false;
	/**
	 * Set by buscaEntidade to REQUEST_CODE_BUSCA_CIDADE before each municipality query.
	 */
	protected int CURRENT_REQUEST_CODE;
	/**
	 * Taken from getActivity() in onCreate. It is the Context for spinners and dialogs and is cast
	 * to BaseActivity to start the address search.
	 */
	protected Context rootActivity;
	/**
	 * The municipality chosen for the place, or null. Typing in the municipality box resets it, so
	 * validaCampos accepts only a municipality picked from the suggestions or filled from saved or
	 * searched data.
	 */
	protected Cidade localperdaMunicipioSelecionado;
	/**
	 * Result of the address search activity. Its codigoLocal becomes the address idLocal in
	 * preencheObjeto.
	 */
	protected ConsultarEnderecoVO enderecoSelecionado;
	protected List<ConsultarEnderecoVO> listaEnderecos;

	//OUTROS OBJETOS
	protected PDODadosOcorrencia dadosOcorrencia;
	/**
	 * Read by preencheTela, together with the next two fields, to decide whether the Sim/Nao
	 * answer is locked.
	 */
	protected PDODadosPessoais pdoDadosPessoais;
	protected PDOMenorIncapaz pdoMenorIncapaz;
	protected QuestionarioOcorrencia questionarioOcorrencia;
	/**
	 * Address that the Nao dialog's positive button copies into the form. While it is null, the
	 * dialog first asks the subclass for its message.
	 */
	protected Endereco endereco;
	/**
	 * Dialog message for the Nao answer, set through setMensagemNaoSeiLocal.
	 */
	protected String msgNaoSeiLocal;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootActivity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.dv_fragment_dados_ocorrencia, container, false);

		setVisibilityButtonActionFooter(View.VISIBLE);

		// The element finder must exist before initTela uses it. A new view needs a new finder.
		findElements = null;
		// Reset so that the listeners attached in initTela treat the coming preencheTela as a
		// restore and not as a user action.
		preenchendoTela = true;
		setFindElements();

		setSubtitleBaseActivity(getString(R.string.dv_dados_ocorrencia));

		gravarEventoAnalytics(savedInstanceState, "_5");

		// Must run after setFindElements. It attaches listeners before onViewCreated restores the
		// data, so those listeners also fire during the restore.
		initTela();

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Order matters: the subclass must load dadosOcorrencia and the related objects before
		// preencheTela reads them.
		recuperaDados();
		preencheTela();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		getActivity().getMenuInflater().inflate(R.menu.menu_vazio, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		item.getItemId();
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void actionButtonFooter() {

		// Every check runs and marks its own field. Only when all pass is the form copied into
		// dadosOcorrencia and handed to the subclass to save; otherwise focus moves to a field
		// with an error.
		if (validaCampos()) {
			preencheObjeto();
			salvaDadosOcorrencia();
		} else Util.setFocusOnError(rootView);

	}

	/**
	 * Created once per view. The views are looked up lazily and cached, so they stay bound to the
	 * rootView current at first use.
	 */
	protected void setFindElements() {
		if (findElements == null)
			findElements = new FindElements();
	}

	/**
	 * Switches the Especifique spinner between two lists. With remover true it loads the list
	 * without CRUZAMENTO, hides the cross-street fields and enables the spinner. With remover
	 * false it loads the full list, shows the cross-street fields and locks both spinners. In both
	 * cases the selection returns to 0 and the cross-street fields are cleared, so callers must
	 * set any wanted selection after this call, as preencheTela and
	 * preencheTelaEnderecoSelecionado do.
	 */
	protected void removeEspecifiqueCruzamento(boolean remover) {
		if (remover) {
			Util.fillSpinner(rootActivity, findElements.getSpnEspecifique(), EspecifiqueAcidente.valuesSemCruzamento());
			habilitaDesabilitaCamposCruzamento(View.GONE);
			findElements.getSpnEspecifique().setEnabled(true);
		} else {
			Util.fillSpinner(rootActivity, findElements.getSpnEspecifique(), EspecifiqueAcidente.values());
			habilitaDesabilitaCamposCruzamento(View.VISIBLE);
			findElements.getSpnEspecifique().setEnabled(false);
			findElements.getSpnTipoLogradouroCruzamento().setEnabled(false);
		}
		findElements.getSpnEspecifique().setSelection(0);

		findElements.getSpnTipoLogradouroCruzamento().setSelection(0);
		findElements.getEdtNomeLogradouroCruzamento().setText("");
	}

	/**
	 * Disables the tagged location fields, fills every spinner from its enum and attaches all
	 * listeners. It runs once per view, before any data is restored.
	 */
	protected void initTela() {

		Util.enableFieldsByTag(rootView, getString(R.string.pdo_tag_local_ocorrencia), false);

		findElements.getRdgSabeLocalProvavelPerda().setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
				// Any required-field error from validaCampos is cleared as soon as an answer is
				// picked, and the address block is shown for either answer.
				findElements.getTxtSabeEnderecoProvavelPerda().setError(null);
				if(findElements.getLinerLayoutEndereco().getVisibility() == View.GONE)
					findElements.getLinerLayoutEndereco().setVisibility(View.VISIBLE);

				if (checkedId == findElements.getRdbSabeLocalProvavelPerdaSim().getId()) {
					// This guard keeps a repeated Sim from wiping the fields again.
					if (!sabeLocalPerda) {
						habilitarCamposEndereco();
						sabeLocalPerda = true;
					}
				} else if (checkedId == findElements.getRdbSabeLocalProvavelPerdaNao().getId()) {
					// During preencheTela a stored Nao is shown without the dialog; only a choice
					// made by the user opens it.
					if (!preenchendoTela) mostrarDialogoNaoSeiLocal();
					else findElements.getLltPesquisarEndereco().setVisibility(View.GONE);
				}

			}
		});

		// máscara para EditText Data do Acidente
		findElements.getEdtDataAcidente().addTextChangedListener(Mask.insert("##/##/####", findElements.getEdtDataAcidente()));
		// máscara para EditText Hora do Acidente
		findElements.getEdtHoraAcidente().addTextChangedListener(Mask.insert("##:##", findElements.getEdtHoraAcidente()));
		// spinner "Onde aconteceu o acidente?"
		Util.fillSpinner(rootActivity, findElements.getSpnOnde(), LocalAcidente.values());
		findElements.getSpnOnde().setHint(getString(R.string.pdo_dados_ocorrencia_onde));
		// spinner "Descrição do lugar"
		Util.fillSpinner(rootActivity, findElements.getSpnDescricaoLocal(), PDODescricaoLugar.values());
		findElements.getSpnDescricaoLocal().setHint(getString(R.string.pdo_dados_ocorrencia_descricao_local));
		// spinner "Tipo Logradouro"
		Util.fillSpinner(rootActivity, findElements.getSpnTipoLogradouro(), TipoLogradouro.values());
		findElements.getSpnTipoLogradouro().setHint(getResources().getString(R.string.dv_tipo_logradouro));
		// spinner "Tipo Logradouro do Cruzamento"
		Util.fillSpinner(rootActivity, findElements.getSpnTipoLogradouroCruzamento(), TipoLogradouro.values());
		findElements.getSpnTipoLogradouroCruzamento().setHint(getResources().getString(R.string.dv_tipo_logradouro_cruzamento));
		// spinner "Tipo de Via"
		Util.fillSpinner(rootActivity, findElements.getSpnTipoVia(), TipoVia.values());
		findElements.getSpnTipoVia().setHint(getResources().getString(R.string.dv_tipo_via));
		// spinner "UF"
		Util.fillSpinner(rootActivity, findElements.getSpnUF(), Estado.values());
		findElements.getSpnUF().setHint(getString(R.string.sel_condutor_uf));
		findElements.getSpnUF().setEnabled(false);
		// UF is fixed to MINAS_GERAIS and its spinner is disabled, which matches the "MG" sigla
		// used in the municipality query.
		Util.setSelectionSpinner(findElements.getSpnUF(), Estado.MINAS_GERAIS.getValue(), "getValue");

		//spinner "Especificar"
		findElements.getSpnEspecifique().setVisibility(View.VISIBLE);
		// The list depends on whether Sim is already checked. preencheTela sets the final list
		// later through removeEspecifiqueCruzamento anyway.
		if (findElements.getRdbSabeLocalProvavelPerdaSim().isChecked())
			Util.fillSpinner(rootActivity, findElements.getSpnEspecifique(), EspecifiqueAcidente.values());
		else Util.fillSpinner(rootActivity, findElements.getSpnEspecifique(), EspecifiqueAcidente.valuesSemCruzamento());
		findElements.getSpnEspecifique().setHint(getString(R.string.dv_especifique));

		// máscara CEP
		findElements.getEdtCep().addTextChangedListener(Mask.insert("#####-###", findElements.getEdtCep()));

		// The road-type spinner applies only to ESTRADA and RODOVIA. For any other kind it is
		// hidden and reset to position 0, so preencheObjeto stores a null tipoLocalId.
		findElements.getSpnTipoLogradouro().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (isTipoViaActive()) findElements.getSpnTipoVia().setVisibility(View.VISIBLE);
				else {
					findElements.getSpnTipoVia().setVisibility(View.GONE);
					findElements.getSpnTipoVia().setSelection(0);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// CRUZAMENTO replaces the number/KM field with the cross-street fields, and the number
		// text is cleared so no stale value remains. validaCampos follows this visibility.
		findElements.getSpnEspecifique().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (isCruzamento()) {
					habilitaDesabilitaCamposCruzamento(View.VISIBLE);
					findElements.getEdtNumeroKM().setVisibility(View.GONE);
					findElements.getEdtNumeroKM().setText("");
				} else {
					habilitaDesabilitaCamposCruzamento(View.GONE);
					findElements.getEdtNumeroKM().setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Starts the address search from the host activity. The extra keys and the request code
		// must match what the called activity reads and what onActivityResult checks.
		findElements.getBtnPesquisarEndereco().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(rootActivity, DVEnderecoActivity.class);
				intent.putExtra("Título", getActivity().getTitle());

				intent.putExtra("Tipo endereço", Constantes.ENDERECO_FATO);
				((BaseActivity) rootActivity).startActivityForResult(intent, Constantes.REQUEST_CODE_BUSCA_ENDERECO);
			}
		});

		// Only a pick from the suggestion list sets the municipality, taking the chosen item
		// straight from the list adapter as a Cidade.
		findElements.getEdtMunicipioDistrito().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				localperdaMunicipioSelecionado = (Cidade) ((ListView) adapterView)
						.getAdapter().getItem(position);
			}
		});

		// A text change can send a server query; see TextWatcherOnline.
		findElements.getEdtMunicipioDistrito().addTextChangedListener(new TextWatcherOnline());

		findElements.getEdtDataAcidente().requestFocus();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// pega a resposta do endereço e guarda os valores para formar o objeto
		// Endereco
		if (resultCode == Activity.RESULT_OK && requestCode == Constantes.REQUEST_CODE_BUSCA_ENDERECO) {
			// Only a successful result for the address search request is handled. The extra key
			// must match the one the search activity sets.
			enderecoSelecionado = (ConsultarEnderecoVO) data.getSerializableExtra("Endereço selecionado");

			preencheTelaEnderecoSelecionado();
		}
	}

	@Override
	protected void executeReturn(Retorno<Object> retorno) {
	}

	/**
	 * Called from onViewCreated before preencheTela. It must set dadosOcorrencia, which
	 * preencheTela reads unconditionally. It must also set questionarioOcorrencia and whichever
	 * personal-data object the locking branches reach while the radio group is visible.
	 */
	protected abstract void recuperaDados();

	/**
	 * Called only after validaCampos has passed and preencheObjeto has refreshed dadosOcorrencia.
	 */
	protected abstract void salvaDadosOcorrencia();

	/**
	 * Must set msgNaoSeiLocal. mostrarDialogoNaoSeiLocal calls it only while endereco is null.
	 */
	protected abstract void setMensagemNaoSeiLocal();

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drawables are released before nulaVariaveis drops the view reference.
		unbindDrawables(rootView);
		nulaVariaveis();
	}

	private void nulaVariaveis() {
		rootView = null;
		rootActivity = null;
		findElements = null;

		dadosOcorrencia = null;
		localperdaMunicipioSelecionado = null;
		enderecoSelecionado = null;
		listaEnderecos = null;
		endereco = null;
	}

	/**
	 * Copies dadosOcorrencia onto the form. It first decides whether the Sim/Nao answer is locked.
	 * It then restores the date, time and spinners, the saved answer, the CRUZAMENTO state and,
	 * last, the address. Clearing preenchendoTela at the end lets the Nao dialog open again.
	 */
	protected void preencheTela() {

		// Four cases force Sim and disable the group and each of its buttons: the group is hidden;
		// a PESSOAJURIDICA has no address or one outside MINAS_GERAIS; a minor or incapaz record
		// has no address; any other record has no address. Checking Sim here fires the radio
		// listener, which clears the location fields before they are restored below. Example: a
		// legal person with an MG address, not flagged as minor or incapaz, matches none of the
		// cases, so the group stays editable.
		if (findElements.getRdgSabeLocalProvavelPerda().getVisibility() == View.GONE) {
			findElements.getRdbSabeLocalProvavelPerdaSim().setChecked(true);
			findElements.getRdgSabeLocalProvavelPerda().setEnabled(false);
			for (int i = 0; i < findElements.getRdgSabeLocalProvavelPerda().getChildCount(); i++) {
				(findElements.getRdgSabeLocalProvavelPerda()).getChildAt(i).setEnabled(false);
			}
		} else if (questionarioOcorrencia.getTipoPessoa() != null && questionarioOcorrencia.getTipoPessoa().equals(TipoPessoa.PESSOAJURIDICA)
				&& (pdoDadosPessoais.getEndereco() == null || pdoDadosPessoais.getEndereco().getUfId() == null ||
						!pdoDadosPessoais.getEndereco().getUfId().equals(Estado.MINAS_GERAIS.getValue()))) {
			findElements.getRdbSabeLocalProvavelPerdaSim().setChecked(true);
			findElements.getRdgSabeLocalProvavelPerda().setEnabled(false);
			for (int i = 0; i < findElements.getRdgSabeLocalProvavelPerda().getChildCount(); i++) {
				(findElements.getRdgSabeLocalProvavelPerda()).getChildAt(i).setEnabled(false);
			}
		} else if (questionarioOcorrencia.isCadastroMenorOuIncapaz() && pdoMenorIncapaz.getEndereco() == null) {
			findElements.getRdbSabeLocalProvavelPerdaSim().setChecked(true);
			findElements.getRdgSabeLocalProvavelPerda().setEnabled(false);
			for (int i = 0; i < findElements.getRdgSabeLocalProvavelPerda().getChildCount(); i++) {
				(findElements.getRdgSabeLocalProvavelPerda()).getChildAt(i).setEnabled(false);
			}
		} else if (!questionarioOcorrencia.isCadastroMenorOuIncapaz() && pdoDadosPessoais.getEndereco() == null) {
			findElements.getRdbSabeLocalProvavelPerdaSim().setChecked(true);
			findElements.getRdgSabeLocalProvavelPerda().setEnabled(false);
			for (int i = 0; i < findElements.getRdgSabeLocalProvavelPerda().getChildCount(); i++) {
				(findElements.getRdgSabeLocalProvavelPerda()).getChildAt(i).setEnabled(false);
			}
		}

		// The single stored dataHoraFato is split into the two masked fields, one for the date and
		// one for the time.
		findElements.getEdtDataAcidente().setText(br.gov.branotor.delegaciavirtual.util.Util.getDateDVDataTime(dadosOcorrencia.getDataHoraFato()));
		findElements.getEdtHoraAcidente().setText(br.gov.branotor.delegaciavirtual.util.Util.getHourDVDataTime(dadosOcorrencia.getDataHoraFato()));
		Util.setSelectionSpinner(findElements.getSpnOnde(), dadosOcorrencia.getLocalOcorrenciaId(), "getValue");
		Util.setSelectionSpinner(findElements.getSpnDescricaoLocal(), dadosOcorrencia.getDescricaoLocalId(), "getValue");

		// The null checks guard against unboxing; a null stored answer leaves both buttons as they
		// are.
		if (dadosOcorrencia.isSabeEnderecoProvavel() != null && dadosOcorrencia.isSabeEnderecoProvavel()) {
			findElements.getRdbSabeLocalProvavelPerdaSim().setChecked(true);
		} else if (dadosOcorrencia.isSabeEnderecoProvavel() != null && !dadosOcorrencia.isSabeEnderecoProvavel()) {
			findElements.getRdbSabeLocalProvavelPerdaNao().setChecked(true);
		}

		// The CRUZAMENTO state needs both a stored address and the CRUZAMENTO id. The full list is
		// loaded first and the cross-street values are written afterwards, because
		// removeEspecifiqueCruzamento clears them.
		if (dadosOcorrencia.getEnderecoFato() != null && dadosOcorrencia.getEspecificacaoLocalId() != null
				&& dadosOcorrencia.getEspecificacaoLocalId().equals(EspecifiqueAcidente.CRUZAMENTO.getValue())) {
			removeEspecifiqueCruzamento(false);
			Util.setSelectionSpinner(findElements.getSpnTipoLogradouroCruzamento(),
					dadosOcorrencia.getEnderecoFato().getTipoLogradouroCruzamentoId(), "getValue");
			findElements.getEdtNomeLogradouroCruzamento().setText(
					dadosOcorrencia.getEnderecoFato().getLogradouroCruzamento());
		} else removeEspecifiqueCruzamento(true);


		// Selected after removeEspecifiqueCruzamento, which resets this spinner to position 0.
		if (dadosOcorrencia.getEspecificacaoLocalId() != null)
			Util.setSelectionSpinner(findElements.getSpnEspecifique(), dadosOcorrencia.getEspecificacaoLocalId(), "getValue");

		// The address is written after every step that clears fields, so the restored values
		// survive.
		preencheEndereco(dadosOcorrencia.getEnderecoFato());

		preenchendoTela = false;
	}

	/**
	 * Writes a stored Endereco into the address fields and rebuilds the selected Cidade from its
	 * municipality id and name. A null address leaves the form untouched.
	 */
	private void preencheEndereco(Endereco endereco) {
		if (endereco != null) {
			Util.setSelectionSpinner(findElements.getSpnUF(), endereco.getUfId(), "getValue");

			Util.setSelectionSpinner(findElements.getSpnTipoLogradouro(), endereco.getTipoLogradouroId(), "getValue");

			// The road type is restored only when the logradouro type just selected is ESTRADA or
			// RODOVIA.
			if(isTipoViaActive())
				Util.setSelectionSpinner(findElements.getSpnTipoVia(), endereco.getTipoLocalId(), "getValue");

			// pega o nome municipio e transforma em um Objeto Cidade. Guarda esse Objeto.
			findElements.getEdtMunicipioDistrito().setText(endereco.getMunicipioDescricao());
			// Created after setText, because setting the text can run the municipality watcher,
			// which clears this field while the box has focus.
			localperdaMunicipioSelecionado = new Cidade();
			localperdaMunicipioSelecionado.setDescricao(endereco.getMunicipioDescricao());
			localperdaMunicipioSelecionado.setId(endereco.getMunicipioId());

			Util.setSelectionSpinner(findElements.getSpnTipoLogradouro(), endereco.getTipoLogradouroId(), "getValue");
			findElements.getEdtNomeLogradouro().setText(endereco.getLogradouro());
			// The number may be null, and the field is then left as it is.
			if (endereco.getNumero() != null) findElements.getEdtNumeroKM().setText(String.valueOf(endereco.getNumero()));
			findElements.getEdtBairro().setText(endereco.getBairro());
			findElements.getEdtCep().setText(endereco.getCep());
			findElements.getEdtComplemento().setText(endereco.getComplemento());
			findElements.getEdtPontoReferencia().setText(endereco.getPontoReferencia());
		}
	}

	/**
	 * Applies an address picked in the search activity. A non-empty cross street switches to
	 * CRUZAMENTO and fills the cross fields; otherwise the list without CRUZAMENTO is loaded. CEP
	 * and complemento are always cleared, and a null number or bairro becomes empty text.
	 */
	private void preencheTelaEnderecoSelecionado() {
		if (enderecoSelecionado != null) {

			Util.setSelectionSpinner(findElements.getSpnTipoLogradouro(), enderecoSelecionado.getTipoLogradouro(), "getValue");

			findElements.getEdtMunicipioDistrito().setText(enderecoSelecionado.getMunicipioDescricao());
			localperdaMunicipioSelecionado = new Cidade();
			localperdaMunicipioSelecionado.setDescricao(enderecoSelecionado.getMunicipioDescricao());
			// The municipality code from the search result becomes the Cidade id, so this value
			// passes validaCampos just like a pick from the list.
			localperdaMunicipioSelecionado.setId(Long.valueOf(enderecoSelecionado.getCodigoMunicipio()));

			findElements.getEdtNomeLogradouro().setText(enderecoSelecionado.getLogradouro());
			if (!Strings.isNullOrEmpty(enderecoSelecionado.getLogradouroCruzamento())) {
				removeEspecifiqueCruzamento(false);
				Util.setSelectionSpinner(findElements.getSpnEspecifique(), EspecifiqueAcidente.CRUZAMENTO.getValue(), "getValue");
				Util.setSelectionSpinner(findElements.getSpnTipoLogradouroCruzamento(), enderecoSelecionado.getTipoLogradouroCruzamento(), "getValue");
				findElements.getEdtNomeLogradouroCruzamento().setText(enderecoSelecionado.getLogradouroCruzamento());
			} else removeEspecifiqueCruzamento(true);

			findElements.getEdtNumeroKM().setText(enderecoSelecionado.getNumero() != null ? enderecoSelecionado.getNumero() : "");
			findElements.getEdtBairro().setText(enderecoSelecionado.getBairro() != null ? enderecoSelecionado.getBairro() : "");
			findElements.getEdtCep().setText("");
			findElements.getEdtComplemento().setText("");
			findElements.getEdtPontoReferencia().setText(enderecoSelecionado.getPontoReferencia());
		}
	}

	/**
	 * Copies the form into dadosOcorrencia, building a new EnderecoCruzamento each time. It
	 * assumes validaCampos has passed: spinner items are cast straight to their enums,
	 * localperdaMunicipioSelecionado is dereferenced, and number text goes through Long.valueOf,
	 * which throws NumberFormatException on empty text.
	 */
	protected void preencheObjeto() {

		dadosOcorrencia.setDataHoraFato(br.gov.branotor.delegaciavirtual.util.Util.convertDateToDVDataTime(findElements.getEdtDataAcidente().getText().toString().trim(),
				findElements.getEdtHoraAcidente().getText().toString().trim()));
		dadosOcorrencia.setLocalOcorrenciaId(((LocalAcidente) (findElements.getSpnOnde().getSelectedItem())).getValue());
		dadosOcorrencia.setDescricaoLocalId(((PDODescricaoLugar) (findElements.getSpnDescricaoLocal().getSelectedItem())).getValue());
		// Stores true only for Sim; both Nao and no answer store false.
		dadosOcorrencia.setSabeEnderecoProvavel(findElements.getRdbSabeLocalProvavelPerdaSim().isChecked());

		// A hidden Especifique spinner stores a null specification.
		if (findElements.getSpnEspecifique().getVisibility() == View.VISIBLE)
			dadosOcorrencia.setEspecificacaoLocalId(((EspecifiqueAcidente) (findElements.getSpnEspecifique().getSelectedItem())).getValue());
		else dadosOcorrencia.setEspecificacaoLocalId(null);

		EnderecoCruzamento endereco = new EnderecoCruzamento();
		endereco.setUfId(((Estado) findElements.getSpnUF().getSelectedItem()).getValue());
		endereco.setMunicipioId(localperdaMunicipioSelecionado.getId());

		endereco.setMunicipioDescricao(findElements.getEdtMunicipioDistrito().getText().toString());
		endereco.setTipoLogradouroId(((TipoLogradouro) findElements.getSpnTipoLogradouro().getSelectedItem()).getValue());
		endereco.setLogradouro(findElements.getEdtNomeLogradouro().getText().toString());

		// This number is provisional; the CRUZAMENTO branch below sets it again.
		if (findElements.getEdtNumeroKM().getVisibility() == View.VISIBLE)
			endereco.setNumero(Long.valueOf(findElements.getEdtNumeroKM().getText().toString()));
		else endereco.setNumero(null);

		endereco.setBairro(findElements.getEdtBairro().getText().toString());
		// The CEP is saved without its mask characters.
		endereco.setCep(Mask.unmask(findElements.getEdtCep().getText().toString()));
		endereco.setComplemento(findElements.getEdtComplemento().getText().toString());
		endereco.setPontoReferencia(findElements.getEdtPontoReferencia().getText().toString());
		// Position 0 counts as no road type and is stored as null.
		if (findElements.getSpnTipoVia().getSelectedItemPosition() > 0) {
			endereco.setTipoLocalId(((TipoVia) findElements.getSpnTipoVia().getSelectedItem()).getValue());
		} else {
			endereco.setTipoLocalId(null);
		}
		// idLocal comes only from a searched address that carries codigoLocal; typed or restored
		// addresses store null.
		if (enderecoSelecionado != null && enderecoSelecionado.getCodigoLocal() != null)
			endereco.setIdLocal(Long.valueOf(enderecoSelecionado.getCodigoLocal()));
		else endereco.setIdLocal(null);

		// Example: with CRUZAMENTO chosen, the number becomes null and the cross-street data are
		// stored. Otherwise the cross fields become null and number text such as "120" becomes
		// 120L.
		if (isCruzamento()) {
			endereco.setTipoLogradouroCruzamentoId(((TipoLogradouro) findElements.getSpnTipoLogradouroCruzamento().getSelectedItem()).getValue());
			endereco.setLogradouroCruzamento(findElements.getEdtNomeLogradouroCruzamento().getText().toString().trim());
			endereco.setNumero(null);
			endereco.setCruzamento(true);
		} else {
			endereco.setTipoLogradouroCruzamentoId(null);
			endereco.setLogradouroCruzamento(null);
			endereco.setNumero(Long.valueOf(findElements.getEdtNumeroKM().getText().toString()));
			endereco.setCruzamento(false);
		}

		dadosOcorrencia.setEnderecoFato(endereco);
	}

	/**
	 * Clears the date and time errors before they are checked again.
	 */
	private void limpaErros() {
		findElements.getEdtDataAcidente().setError(null);
		findElements.getEdtHoraAcidente().setError(null);
	}

	/**
	 * Asks the user to confirm the Nao answer. The dialog cannot be cancelled, and both buttons
	 * get their handlers in onShow, so each click runs its own code and then dismisses the dialog.
	 */
	private void mostrarDialogoNaoSeiLocal() {

		// setMensagemNaoSeiLocal runs only while endereco is null; otherwise msgNaoSeiLocal keeps
		// its current value.
		if (endereco == null) setMensagemNaoSeiLocal();

		AlertDialog.Builder builder = new AlertDialog.Builder(rootActivity);
		builder.setMessage(msgNaoSeiLocal);

		builder.setPositiveButton(rootActivity.getString(R.string.pdo_dados_ocorrencia_msg_dialog_nao_sei_local_estou_ciente), null);

		builder.setNegativeButton(R.string.cancelar, null);
		AlertDialog mAlertDialog = builder.create();
		mAlertDialog.setCancelable(false);

		mAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {
				// Cancel switches back to Sim through the radio listener, which clears and enables
				// the address fields only if sabeLocalPerda is still false.
				Button b = mAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
				b.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						findElements.getRdbSabeLocalProvavelPerdaSim().setChecked(true);

						mAlertDialog.dismiss();
					}
				});

				Button bPositivo = mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
				bPositivo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Resetting the flag makes a later Sim clear these prefilled fields again.
						sabeLocalPerda = false;
						habilitarCamposEndereco(endereco);

						// Dismiss once everything is OK.
						mAlertDialog.dismiss();
					}
				});
			}
		});

		mAlertDialog.show();
	}

	/**
	 * Fills the form from the given address for the Nao answer. It hides the search, disables
	 * complemento and drops CRUZAMENTO from the list, which also clears the cross-street fields.
	 * Checking Nao when it is already checked does not fire the radio listener again.
	 */
	private void habilitarCamposEndereco(Endereco en) {
		findElements.getRdbSabeLocalProvavelPerdaNao().setChecked(true);
		findElements.getLltPesquisarEndereco().setVisibility(View.GONE);
		findElements.getEdtComplemento().setEnabled(false);

		// preenche os campos com o endereço informado
		preencheEndereco(en);

		removeEspecifiqueCruzamento(true);
	}

	/**
	 * Sim path: shows the search, enables complemento, clears every tagged location field and
	 * forgets the chosen municipality, so a new place must be given.
	 */
	private void habilitarCamposEndereco() {
		findElements.getLltPesquisarEndereco().setVisibility(View.VISIBLE);
		findElements.getEdtComplemento().setEnabled(true);

		Util.clearFieldsByTag(rootView, getString(R.string.pdo_tag_local_ocorrencia));
		localperdaMunicipioSelecionado = null;
	}

	/**
	 * True for ESTRADA or RODOVIA. It decides both whether the road-type spinner is shown and
	 * whether validaCampos requires it.
	 */
	private boolean isTipoViaActive() {
		return findElements.getSpnTipoLogradouro().getSelectedItem().equals(TipoLogradouro.ESTRADA) || findElements.getSpnTipoLogradouro().getSelectedItem()
				.equals(TipoLogradouro.RODOVIA);
	}

	/**
	 * Queries municipalities whose description contains the typed text, limited to sigla "MG" and
	 * asking only for descricao and id. Nothing is sent unless the municipality box has focus, so
	 * text set by code on an unfocused box causes no request. Example: typing "Belo" sends a
	 * Cidade example with descricao "%Belo%".
	 */
	private void buscaEntidade(String constraint) {
		Type type = null;
		ListarObjetoBaseadoNoExemploCMDVO cmdvo = new ListarObjetoBaseadoNoExemploCMDVO();

		cmdvo.setPrimeiroRegistro(0);
		cmdvo.setQuantidadeRegistros(0);

		Entrada entrada = new Entrada();

		if (findElements.getEdtMunicipioDistrito().isFocused()) {
			// Any typed change drops the previous pick until a suggestion is chosen again.
			localperdaMunicipioSelecionado = null;
			type = new TypeToken<Retorno<List<Cidade>>>() {
			}.getType();
			Cidade cidade = new Cidade();
			cidade.setDescricao("%" + constraint + "%");
			cidade.setSigla("MG");
			entrada.setClasse("br.gov.branotor.egov.entidades.CidadeVO");
			CURRENT_REQUEST_CODE = Constantes.REQUEST_CODE_BUSCA_CIDADE;
			cmdvo.setExemplo(cidade);
		}
		// só consulta quando um exemplo foi definido
		if (cmdvo.getExemplo() != null) {
			List<String> projecoes = new ArrayList<>();
			projecoes.add("descricao");
			projecoes.add("id");
			cmdvo.setProjecoes(projecoes);
			entrada.setObjeto(cmdvo);
			requestResults(new ServicoListarBaseadoExemplo().getUrl(), "POST", type, entrada);
			showProgress(false);
		}

	}

	/**
	 * Shows or hides both cross-street widgets together; the argument is a View visibility
	 * constant.
	 */
	private void habilitaDesabilitaCamposCruzamento(int desabilitar) {
		findElements.getSpnTipoLogradouroCruzamento().setVisibility(desabilitar);
		findElements.getEdtNomeLogradouroCruzamento().setVisibility(desabilitar);
	}

	/**
	 * While the list without CRUZAMENTO is loaded, this is always false.
	 */
	private boolean isCruzamento() {
		return findElements.getSpnEspecifique().getSelectedItem().equals(EspecifiqueAcidente.CRUZAMENTO);
	}

	/**
	 * Runs every check without stopping at the first failure, so all invalid fields show their
	 * errors together, and returns true only if none failed. Address checks apply only while the
	 * address block is visible, and position 0 of each spinner counts as no choice.
	 */
	protected boolean validaCampos() {
		boolean validate = true;
		limpaErros();

		// Data
		String data = findElements.getEdtDataAcidente().getText().toString();
		// The date goes through four checks in turn: required, dd/MM/yyyy format, not after now,
		// and within 30 days. It stops at its first failure.
		if (!findElements.getEdtDataAcidente().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
			validate = false;
		} else if (!Validator.isValidDate("dd/MM/yyyy", data)) {
			findElements.getEdtDataAcidente().setError(String.format(getResources().getString(R.string.data_invalida), "DD/MM/AAAA"));
			validate = false;
		} else {
			Date date = Util.parseStringToDateShort(data);

			// Se a data e hora estiver depois da data e hora atual
			if (!Validator.isDateBeforeCurrent(date)) {
				findElements.getEdtDataAcidente().setError(
						getResources().getString(R.string.erro_data_hora_maior_que_data_hora_atual));
				validate = false;
			}
			// Se a data e hora estiver há mais de 30 dias
			else if (!Validator.isDateInThePeriod30(date)) {
				findElements.getEdtDataAcidente().setError(
						getResources().getString(R.string.dv_erro_data_acidente_maximo_30_dias));
				validate = false;
			}
		}

		// Hora
		if (!findElements.getEdtHoraAcidente().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
			validate = false;
		} else {
			// Se a hora for inválida
			String hora = findElements.getEdtHoraAcidente().getText().toString();

			// Hour checks run only when the field is filled, and then use date and hour together.
			// This way the hour field catches a combined date and time in the future even when the
			// date alone passed.
			if (!Validator.isHour(hora)) {
				findElements.getEdtHoraAcidente().setError(getResources().getString(R.string.hora_invalida));
				validate = false;
			} else {

				// Se a data e hora estiver depois da data e hora atual
				if (!Validator.isDateBeforeCurrent(Util.parseStringToDateTime(data + " " + hora))) {
					findElements.getEdtHoraAcidente().setError(
							getResources().getString(R.string.erro_data_hora_maior_que_data_hora_atual));
					validate = false;
				}

				// Se a hora estiver há mais de 30 dias
				else if (!Validator.isDateHourInThePeriod30(Util.parseStringToDateTime(data + " " + hora))) {
					// An earlier date error is kept; the shared 30-day message goes on the date
					// field only if that field has no error yet.
					if (findElements.getEdtDataAcidente().getError() == null)
						findElements.getEdtDataAcidente().setError(
								getResources().getString(R.string.dv_erro_data__hora_acidente_maximo_30_dias));
					findElements.getEdtHoraAcidente().setError(
							getResources().getString(R.string.dv_erro_data__hora_acidente_maximo_30_dias));
					validate = false;
				}
			}
		}

		// One of the two answers is required, and the error goes on the question label.
		if (!findElements.getRdbSabeLocalProvavelPerdaSim().isChecked() &&
				!findElements.getRdbSabeLocalProvavelPerdaNao().isChecked()) {
			findElements.getTxtSabeEnderecoProvavelPerda().setError(getString(R.string.campo_obrigatorio));
			validate = false;
		}


		if (findElements.getLinerLayoutEndereco().getVisibility() == View.VISIBLE) {

			if (findElements.getSpnOnde().getSelectedItemPosition() == 0) {
				findElements.getSpnOnde().setError(getResources().getString(R.string.campo_obrigatorio));
				validate = false;
			}

			if (findElements.getSpnDescricaoLocal().getSelectedItemPosition() == 0) {
				findElements.getSpnDescricaoLocal().setError(getResources().getString(R.string.campo_obrigatorio));
				validate = false;
			}

			// Typed text that was never matched to a Cidade is cleared, so a pick from the list is
			// required.
			if (localperdaMunicipioSelecionado == null) {
				findElements.getEdtMunicipioDistrito().setText(null);
				findElements.getEdtMunicipioDistrito().setError(getResources().getString(R.string.campo_obrigatorio));
				validate = false;
			}

			// The road type is required only once a logradouro type is chosen and that type is
			// ESTRADA or RODOVIA.
			if (findElements.getSpnTipoLogradouro().getSelectedItemPosition() == 0) {
				findElements.getSpnTipoLogradouro().setError(getResources().getString(R.string.campo_obrigatorio));
				validate = false;
			} else if (isTipoViaActive() && findElements.getSpnTipoVia().getSelectedItemPosition() == 0) {
				findElements.getSpnTipoVia().setError(getResources().getString(R.string.campo_obrigatorio));
				validate = false;
			}

			if (!findElements.getEdtNomeLogradouro().validateWith(Validator.regexpValidatorCampoObrigatorio())) validate = false;

			// The number is required only while its field is shown, which the Especifique listener
			// allows only when CRUZAMENTO is not chosen.
			if ((findElements.getEdtNumeroKM().getVisibility() == View.VISIBLE) &&
					(!findElements.getEdtNumeroKM().validateWith(Validator.regexpValidatorCampoObrigatorio())))
				validate = false;

			// With CRUZAMENTO chosen, both the cross-street type and the cross-street name become
			// required.
			if (findElements.getSpnEspecifique().getVisibility() == View.VISIBLE) {
				if (findElements.getSpnEspecifique().getSelectedItemPosition() == 0) {
					findElements.getSpnEspecifique().setError(getResources().getString(R.string.campo_obrigatorio));
					validate = false;
				} else if (isCruzamento()) {
					if (findElements.getSpnTipoLogradouroCruzamento().getSelectedItemPosition() == 0) {
						findElements.getSpnTipoLogradouroCruzamento().setError(getResources().getString(R.string.campo_obrigatorio));
						validate = false;
					}

					if (!findElements.getEdtNomeLogradouroCruzamento().validateWith(Validator.regexpValidatorCampoObrigatorio())) validate = false;

				}
			}
		}

		return validate;
	}

	/**
	 * Finds each widget on its first request and caches it, so each lookup stays bound to the
	 * rootView present at that first call.
	 */
	public class FindElements {

		private MaterialEditText edtDataAcidente;
		private MaterialEditText edtHoraAcidente;
		private TextView txtSabeEnderecoProvavelPerda;
		private RadioGroup rdgSabeLocalProvavelPerda;
		private RadioButton rdbSabeLocalProvavelPerdaSim;
		private RadioButton rdbSabeLocalProvavelPerdaNao;
		private LinearLayout lltPesquisarEndereco;
		private Button btnPesquisarEndereco;
		private MaterialSpinner spnOnde;
		private MaterialSpinner spnDescricaoLocal;
		private MaterialSpinner spnUF;
		private MaterialAutoCompleteTextView edtMunicipioDistrito;
		private MaterialSpinner spnTipoLogradouro;
		private MaterialEditText edtNomeLogradouro;
		private MaterialEditText edtNumeroKM;
		private MaterialEditText edtComplemento;
		private MaterialEditText edtBairro;
		private MaterialEditText edtCep;
		private MaterialEditText edtPontoReferencia;
		private MaterialSpinner spnEspecifique;
		private MaterialSpinner spnTipoLogradouroCruzamento;
		private MaterialEditText edtNomeLogradouroCruzamento;
		private MaterialSpinner spnTipoVia;
		private LinearLayout linerLayoutEndereco;


		protected LinearLayout getLinerLayoutEndereco() {
			if(linerLayoutEndereco==null)
				linerLayoutEndereco = rootView.findViewById(R.id.linear_endereco_pdo);
			return linerLayoutEndereco;
		}

		protected MaterialEditText getEdtDataAcidente() {
			if (edtDataAcidente == null) edtDataAcidente = rootView.findViewById(R.id.edt_data_ocorrencia_pdo);
			return edtDataAcidente;
		}

		protected MaterialEditText getEdtHoraAcidente() {
			if (edtHoraAcidente == null) edtHoraAcidente = rootView.findViewById(R.id.edt_hora_ocorrencia_pdo);
			return edtHoraAcidente;
		}

		protected TextView getTxtSabeEnderecoProvavelPerda() {
			if (txtSabeEnderecoProvavelPerda == null)
				txtSabeEnderecoProvavelPerda = rootView.findViewById(R.id.txt_sabe_endereco_provavel_perda_pdo);
			return txtSabeEnderecoProvavelPerda;
		}

		protected RadioGroup getRdgSabeLocalProvavelPerda() {
			if (rdgSabeLocalProvavelPerda == null)
				rdgSabeLocalProvavelPerda = rootView.findViewById(R.id.rdg_sabe_endereco_provavel_perda_pdo);
			return rdgSabeLocalProvavelPerda;
		}

		protected RadioButton getRdbSabeLocalProvavelPerdaSim() {
			if (rdbSabeLocalProvavelPerdaSim == null)
				rdbSabeLocalProvavelPerdaSim = rootView.findViewById(R.id.rdb_sabe_local_perda_sim_pdo);
			return rdbSabeLocalProvavelPerdaSim;
		}

		private RadioButton getRdbSabeLocalProvavelPerdaNao() {
			if (rdbSabeLocalProvavelPerdaNao == null)
				rdbSabeLocalProvavelPerdaNao = rootView.findViewById(R.id.rdb_sabe_local_perda_nao_pdo);
			return rdbSabeLocalProvavelPerdaNao;
		}

		public LinearLayout getLltPesquisarEndereco() {
			if (lltPesquisarEndereco == null)
				lltPesquisarEndereco = rootView.findViewById(R.id.linear_pesquisar_endereco);
			return lltPesquisarEndereco;
		}

		public Button getBtnPesquisarEndereco() {
			if (btnPesquisarEndereco == null) btnPesquisarEndereco = rootView.findViewById(R.id.btn_pesquisar_endereco);
			return btnPesquisarEndereco;
		}

		private MaterialSpinner getSpnOnde() {
			if (spnOnde == null) spnOnde = rootView.findViewById(R.id.spn_onde_ocorreu_pdo);
			return spnOnde;
		}

		private MaterialSpinner getSpnDescricaoLocal() {
			if (spnDescricaoLocal == null) spnDescricaoLocal = rootView.findViewById(R.id.spn_descricao_lugar_pdo);
			return spnDescricaoLocal;
		}

		private MaterialSpinner getSpnUF() {
			if (spnUF == null) spnUF = rootView.findViewById(R.id.spn_uf_pdo);
			return spnUF;
		}

		private MaterialAutoCompleteTextView getEdtMunicipioDistrito() {
			if (edtMunicipioDistrito == null) {
				edtMunicipioDistrito = rootView.findViewById(R.id.edt_municipio_distrito_pdo);
				// The floating label is set once, when the view is first found.
				edtMunicipioDistrito.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NORMAL);
			}
			return edtMunicipioDistrito;
		}

		protected MaterialSpinner getSpnTipoLogradouro() {
			if (spnTipoLogradouro == null) spnTipoLogradouro = rootView.findViewById(R.id.spn_tipo_logradouro_pdo);
			return spnTipoLogradouro;
		}

		private MaterialSpinner getSpnTipoVia() {
			if (spnTipoVia == null) spnTipoVia = rootView.findViewById(R.id.spn_tipo_via_pdo);
			return spnTipoVia;
		}

		protected MaterialEditText getEdtNomeLogradouro() {
			if (edtNomeLogradouro == null) edtNomeLogradouro = rootView.findViewById(R.id.edt_nome_logradouro_pdo);
			return edtNomeLogradouro;
		}

		protected MaterialEditText getEdtNumeroKM() {
			if (edtNumeroKM == null) edtNumeroKM = rootView.findViewById(R.id.edt_numero_km_pdo);
			return edtNumeroKM;
		}

		private MaterialEditText getEdtComplemento() {
			if (edtComplemento == null) edtComplemento = rootView.findViewById(R.id.edt_complemento_pdo);
			return edtComplemento;
		}

		protected MaterialEditText getEdtBairro() {
			if (edtBairro == null) edtBairro = rootView.findViewById(R.id.edt_bairro_pdo);
			return edtBairro;
		}

		private MaterialEditText getEdtCep() {
			if (edtCep == null) edtCep = rootView.findViewById(R.id.edt_cep_pdo);
			return edtCep;
		}

		private MaterialEditText getEdtPontoReferencia() {
			if (edtPontoReferencia == null) edtPontoReferencia = rootView.findViewById(R.id.edt_ponto_referencia_pdo);
			return edtPontoReferencia;
		}

		private MaterialSpinner getSpnEspecifique() {
			if (spnEspecifique == null) spnEspecifique = rootView.findViewById(R.id.spn_especifique);
			return spnEspecifique;
		}

		private MaterialSpinner getSpnTipoLogradouroCruzamento() {
			if (spnTipoLogradouroCruzamento == null)
				spnTipoLogradouroCruzamento = rootView.findViewById(R.id.spn_tipo_logradouro_cruzamento);
			return spnTipoLogradouroCruzamento;
		}

		private MaterialEditText getEdtNomeLogradouroCruzamento() {
			if (edtNomeLogradouroCruzamento == null)
				edtNomeLogradouroCruzamento = rootView.findViewById(R.id.edt_nome_logradouro_cruzamento);
			return edtNomeLogradouroCruzamento;
		}

	}

	/**
	 * Sends a municipality query on each text change that leaves at least one character; clearing
	 * the box sends none.
	 */
	private class TextWatcherOnline implements TextWatcher {

		@Override
		public void afterTextChanged(Editable editable) {
		}

		@Override
		public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence constraint, int start, int before, int count) {
			if (constraint.length() >= 1) {
				String key = Util.removeAcentos(constraint.toString());
				buscaEntidade(key);
			}
		}

	}

}
