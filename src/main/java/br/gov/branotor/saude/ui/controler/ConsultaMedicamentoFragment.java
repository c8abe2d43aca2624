/*
 * A medicine lookup form: the user picks a city from an autocomplete dropdown filled by a remote
 * search, and picks a medicine on a separate list screen opened by touching the medicine field.
 * Both choices live in fields, are saved to and restored from the instance Bundle under matching
 * keys, and are checked by validaCampos before the footer action opens a result screen chosen by
 * the medicine's type. Each edit of the city text calls buscaEntidade, and executeReturn turns a
 * returned Cidade list into the dropdown adapter. FindElements looks views up lazily in rootView,
 * so it works only after onCreateView has inflated it.
 */
package br.gov.branotor.saude.ui.controler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.ListarObjetoBaseadoNoExemploCMDVO;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.model.socialminas.Cidade;
import br.gov.branotor.comum.ui.component.HRArrayAdapter;
import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.comum.util.LogUtils;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.webservice.ServicoListarBaseadoExemplo;
import br.gov.branotor.saude.R;
import br.gov.branotor.saude.model.dto.MedicamentoBaseVO;
import br.gov.branotor.saude.util.Constantes;

import com.google.common.base.Strings;
import com.google.common.reflect.TypeToken;
import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ConsultaMedicamentoFragment extends BaseFragment {
	
	private View rootView;
	private Activity rootActivity;
	/**
	 * Set only from the list screen's result or restored state; null means no medicine has been
	 * chosen, which validaCampos reports as an error.
	 */
	private MedicamentoBaseVO medicamentoSelecionado;
	/**
	 * Set by a dropdown click and reset to null by buscaEntidade on each city text change, so
	 * typed text alone never counts as a chosen city.
	 */
	private Cidade cidadeSelecionada;
	private FindElements findElements;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.saude_fragment_consulta_medicamento, container, false);
		rootActivity = getActivity();

        // Created anew with each inflated rootView, so the views it caches belong to this layout.
        findElements = new FindElements();

        // Restaura o estado
        if (savedInstanceState != null) {
            // The keys read here must match those written in onSaveInstanceState; a key that was
            // not saved reads back as null.
            cidadeSelecionada = (Cidade) savedInstanceState.getSerializable("br.gov.branotor.egov.entidades.CidadeVO");
            if(cidadeSelecionada != null) {
                // The TextWatcher is attached only at the end of this method, so restoring the
                // text here neither starts a search nor clears cidadeSelecionada.
                findElements.getEdtCidade().setText(cidadeSelecionada.getDescricao());
            }

            medicamentoSelecionado = (MedicamentoBaseVO) savedInstanceState.getSerializable("br.gov.branotor.egov.saude.entidades.medicamento.MedicamentoBaseVO");
            if(medicamentoSelecionado != null) {
                findElements.getEdtMedicamento().setText(medicamentoSelecionado.getDescricao());
            }
        }

		setSubtitulo(findElements.gettxtVwSubitulo());
		setClickFavorito(findElements.getBtnFavorito());

        this.findElements.getTxtPerguntasFrequentes().setClickable(true);
        this.findElements.getTxtPerguntasFrequentes().setMovementMethod(LinkMovementMethod.getInstance());
        this.findElements.getTxtPerguntasFrequentes().setText(Html.fromHtml("<a href='http://www.saude.mg.gov.br/obtermedicamentos'><strong>" + "Mais informações" + "</strong></a>"));

        // Click do autoComplete Cidade
		findElements.getEdtCidade().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> gridView, View view,
					int position, long id) {
                // The item comes from the HRArrayAdapter that executeReturn installs, so it is a
                // Cidade.
                cidadeSelecionada = (Cidade) ((ListView) gridView).getAdapter().getItem(position);
			}
		});
		
		// touch do edtMedicamento
        this.findElements.getEdtMedicamento().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN opens the list screen, so one tap starts one activity rather
                // than one per touch event.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Intent intent = new Intent(rootActivity, ResultadoConsultaMedicamentosListaActivity.class);
                    intent.putExtra("listaPesquisavel", true);
                    intent.putExtra("telaOrigem", "consultaMedicamento");
                    // Started on the activity rather than the fragment, so the result goes first
                    // to the activity's onActivityResult.
                    rootActivity.startActivityForResult(intent, Constantes.RESQUEST_MEDICAMENTO);
                }
                // Returning true consumes every touch, so the field's own touch handling (focus,
                // keyboard) does not run and the medicine can only be set through the list screen.
                return true;
            }
        });
		
		findElements.getEdtCidade().addTextChangedListener(new TextWatcherOnline());
		
		return rootView;
	}

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only non-null selections are stored, which is why the restore code checks each value for
        // null.
        if(medicamentoSelecionado != null) {
            outState.putSerializable("br.gov.branotor.egov.saude.entidades.medicamento.MedicamentoBaseVO", medicamentoSelecionado);
        }
        if(cidadeSelecionada != null) {
            outState.putSerializable("br.gov.branotor.egov.entidades.CidadeVO", cidadeSelecionada);
        }
        LogUtils.LOGD("SAVEDINSTANCETEST", "Saving things up...");
        super.onSaveInstanceState(outState);
    }

    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) { 
		// The request code comes from this app's Constantes but RESULT_OK from the shared comum
		// Constantes.
		if (requestCode == Constantes.RESQUEST_MEDICAMENTO && resultCode == br.gov.branotor.comum.util.Constantes.RESULT_OK) {
			// When the result is OK the Intent is expected to carry a MedicamentoBaseVO under
			// "medicamentoItem".
			medicamentoSelecionado = (MedicamentoBaseVO) data.getSerializableExtra("medicamentoItem");
			findElements.getEdtMedicamento().setText(medicamentoSelecionado.getDescricao());
		}
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		getActivity().getMenuInflater().inflate(R.menu.menu_vazio, menu);
	}
	
	// chamada pelo footer
	@Override
	public void actionButtonFooter() {
		// Returning early here guarantees both selections are non-null for the dereferences below.
		if(!validaCampos()) {
			return;
		}
		Intent intent;
		
		// busca a tela para qual o fluxo deve ir
		if(medicamentoSelecionado.getTipoMedicamento().equals("1")) {
			intent = new Intent(rootActivity, ResultadoConsultaMedicamentosListaItemFinanceiroActivity.class);
			intent.putExtra("telaOrigem", "itemFinanceiro");
		} else {
			intent = new Intent(rootActivity, ResultadoConsultaMedicamentosDetalheActivity.class);
			intent.putExtra("medicamentoDescricao", medicamentoSelecionado.getDescricao());
			intent.putExtra("FLUXO", "_2");
		}
		
		// Both destinations receive the medicine code and the city id.
		intent.putExtra("medicamentoCodigo", medicamentoSelecionado.getCodigo());
        intent.putExtra("codigoCidade", cidadeSelecionada.getId());
		startActivity(intent);
	}

    /**
     * Checks both fields without stopping at the first failure, so each field shows its own error;
     * e.g. an empty city with a chosen medicine marks only the city as campo_obrigatorio and
     * returns false.
     */
    private Boolean validaCampos() {
        Boolean valido = true;
        if(Strings.isNullOrEmpty(findElements.getEdtCidade().getText().toString())){
            findElements.getEdtCidade().setError(getResources().getString(R.string.campo_obrigatorio));
            valido = false;
        }else{
            if(cidadeSelecionada == null) {
                // Typed text that was never picked from the dropdown is wiped; the empty text
                // reaches the watcher with length 0, so no search is sent.
                findElements.getEdtCidade().setText(null);
                findElements.getEdtCidade().setError(getResources().getString(R.string.campo_nao_selecionado));
                valido = false;
            }
        }

        if(Strings.isNullOrEmpty(findElements.getEdtMedicamento().getText().toString())){
            findElements.getEdtMedicamento().setError(getResources().getString(R.string.campo_obrigatorio));
            valido = false;
        }else{
            if(medicamentoSelecionado == null) {
                findElements.getEdtMedicamento().setError(getResources().getString(R.string.campo_nao_selecionado));
                valido = false;
            }
        }

        return valido;
    }
	
	@Override
	public void executeReturn(Retorno retorno) {
		// The reply object is cast to ArrayList; an empty list leaves the current adapter
		// unchanged, and the first element's type decides that it is a city list.
		if(!((ArrayList<?>)retorno.getObjeto()).isEmpty()){
			if(((ArrayList<?>)retorno.getObjeto()).get(0) instanceof Cidade){
				List<Cidade> lista = (List<Cidade>) retorno.getObjeto();
				findElements.getEdtCidade().setAdapter(new HRArrayAdapter<Cidade>(rootActivity, android.R.layout.simple_dropdown_item_1line, lista));
			}
		}
	}
	
	/**
	 * Builds a query-by-example request only while the city field has focus; otherwise no example
	 * is set and nothing is sent. For filtro "bel" the example is descricao "%bel%" with the sigla
	 * from R.string.mg, and only "descricao" is projected.
	 */
	public void buscaEntidade(String filtro){
		ListarObjetoBaseadoNoExemploCMDVO cmdvo = new ListarObjetoBaseadoNoExemploCMDVO();
		cmdvo.setPrimeiroRegistro(0);
		cmdvo.setQuantidadeRegistros(0);
		Type classReturn = null;
		Entrada entrada = new Entrada();
		if(findElements.getEdtCidade().isFocused()){
            // The text has changed, so any earlier dropdown choice no longer matches it.
            cidadeSelecionada = null;
			// The TypeToken keeps the generic type Retorno<List<Cidade>> so the reply can be
			// parsed into Cidade objects.
			classReturn = new TypeToken<Retorno<List<Cidade>>>(){}.getType();
			Cidade cidade = new Cidade();
			cidade.setDescricao("%"+filtro+"%");
			cidade.setSigla(getString(R.string.mg));
			entrada.setClasse("br.gov.branotor.egov.entidades.CidadeVO");
			cmdvo.setExemplo(cidade);
		}
		
		if(cmdvo.getExemplo() != null){
			List<String> projecoes = new ArrayList<String>();
			projecoes.add("descricao");
			cmdvo.setProjecoes(projecoes);
			entrada.setObjeto(cmdvo);
			ServicoListarBaseadoExemplo servico = new ServicoListarBaseadoExemplo();
			// The request goes through BaseFragment.requestResults; executeReturn is the override
			// that fills the dropdown from a Cidade list.
			requestResults(servico.getUrl(), "POST", classReturn, entrada, false);
		}
	}
	
	class TextWatcherOnline implements TextWatcher {
		@Override
		public void afterTextChanged(Editable s) {
			// Required method
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// Required method
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Any non-empty text triggers a search, one request per keystroke, with accents
			// removed before it is sent.
			if (s.length() >= 1) {
                buscaEntidade(Util.removeAcentos(s.toString()));
			}
		}
	};
	
	/**
	 * Caches each view on its first lookup in rootView; a new instance is made for each inflated
	 * layout, so cached views never come from an older one.
	 */
	class FindElements{
		private TextView txtVwSubitulo;
		private ImageButton btnFavorito;
		private MaterialEditText edtMedicamento;
		private MaterialAutoCompleteTextView edtCidade;
        private TextView txtPerguntasFrequentes;
		
		public TextView gettxtVwSubitulo() {
			if(txtVwSubitulo == null){
				txtVwSubitulo = (TextView)rootView.findViewById(R.id.txtSubtituloFormulario);
			}
			return txtVwSubitulo;
		}
		
		public ImageButton getBtnFavorito() {
			if(btnFavorito == null){
				btnFavorito = (ImageButton)rootView.findViewById(R.id.btnFavorito);
			}
			return btnFavorito;
		}
		
		public MaterialEditText getEdtMedicamento() {
			if(edtMedicamento == null){
				edtMedicamento = (MaterialEditText)rootView.findViewById(R.id.edtMedicamento);
			}
			return edtMedicamento;
		}
		
		public MaterialAutoCompleteTextView getEdtCidade() {
			if(edtCidade == null){
				edtCidade = (MaterialAutoCompleteTextView)rootView.findViewById(R.id.edtCidade);
                // The floating label is configured once, when the field is first looked up.
                edtCidade.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NORMAL);
			}
			return edtCidade;
		}

        private TextView getTxtPerguntasFrequentes() {
            if (txtPerguntasFrequentes == null) {
                txtPerguntasFrequentes = (TextView) rootView.findViewById(R.id.txtPerguntasFrequentes);
            }
            return txtPerguntasFrequentes;
        }
    }
}
