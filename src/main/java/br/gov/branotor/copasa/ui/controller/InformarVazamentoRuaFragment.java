/*
 * Collects a street address for a leak report. The user picks a municipality in a separate list
 * screen, then types either a CEP or a street name, and the footer action queries a web service
 * for matching streets. Responses arrive in executeReturn, which uses CURRENT_REQUEST_CODE to tell
 * the street-list query from the follow-up single-street query. A single match, or the user's
 * choice in a dialog, is copied into the shared informarVazamentoVO, which is then handed to
 * FormularioInformarVazamentoActivity. FindElements caches view lookups and is discarded in
 * onDestroyView.
 */
package br.gov.branotor.copasa.ui.controller;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.ListarObjetoBaseadoNoExemploCMDVO;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.model.socialminas.Cidade;
import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.comum.webservice.ServicoListarBaseadoExemplo;
import br.gov.branotor.comum.webservice.ServicoRecuperarObjeto;
import br.gov.branotor.copasa.R;
import br.gov.branotor.copasa.model.dto.InformarVazamentoVO;
import br.gov.branotor.copasa.model.dto.LogradouroVO;
import br.gov.branotor.copasa.model.dto.enums.TipoLogradouro;
import br.gov.branotor.copasa.util.ConstantesCopasa;

import com.google.common.base.Strings;
import com.google.common.reflect.TypeToken;
import com.rengwuxian.materialedittext.MaterialEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Aba Rua, no fluxo de Informar Vazamento, informe o endereço.
 *
 *
 */
public class InformarVazamentoRuaFragment extends BaseFragment {

    /**
     * One report object lives as long as the fragment; each preencheObjetoVazamento call
     * overwrites its address fields, and chamaProximaTela passes it as an extra.
     */
    private final InformarVazamentoVO informarVazamentoVO = new InformarVazamentoVO();
    private Context rootActivity;
    /**
     * Holds the municipality returned by the city list; it stays null until onActivityResult sets
     * it, and validaCampos refuses to continue while it is null.
     */
    private Cidade localidadeSelecionada;
    private View rootView;
    /**
     * Each web-service call method sets this to its request code, so executeReturn knows whether
     * retorno.getObjeto() holds a list or a single LogradouroVO.
     */
    private int CURRENT_REQUEST_CODE;
    private FindElements findElements;

    public static InformarVazamentoRuaFragment newInstance(int vazamentoTipo){
        InformarVazamentoRuaFragment fragment = new InformarVazamentoRuaFragment();
        Bundle args = new Bundle();
        args.putInt("vazamentoTipo", vazamentoTipo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.copasa_fragment_informar_vazamento_rua, container, false);
        rootActivity = getActivity();

        // A new helper is created only when none exists; onDestroyView clears it, so a recreated
        // view never reuses view references cached from the old one.
        if (findElements == null) {
            findElements = new FindElements();
        }

        gravarEventoAnalytics(savedInstanceState, "_B_1", false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are attached here and not in onCreateView; by this point onCreateView has
        // already created findElements.
        setaEventos();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        findElements = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
        getActivity().getMenuInflater().inflate(R.menu.menu_vazio, menu);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        // Only the city-search request code is handled; a cancelled search leaves any earlier
        // selection and field text unchanged.
        if(resultCode == Activity.RESULT_OK) {
            if(requestCode == ConstantesCopasa.REQUEST_CODE_BUSCA_CIDADE) {
                localidadeSelecionada = (Cidade) data.getSerializableExtra("MUNICIPIO_SELECIONADO");
                findElements.getEdtLocalidade().setText(localidadeSelecionada.getDescricao());
            }
        }
    }

    private void setaEventos(){
        // Applies the "#####-###" pattern as the user types; webServiceCall_ConsultaLogradouro
        // unmasks the text before sending it.
        findElements.getEdtCEP().addTextChangedListener(Mask.insert("#####-###", findElements.getEdtCEP()));
        Util.fillSpinner(rootActivity, findElements.getSpnTipoLogradouro(), TipoLogradouro.values());
        findElements.getSpnTipoLogradouro().setHint(getString(R.string.sel_tipo_logradouro));

        // Touching the municipality field opens the city list instead of editing the text. The
        // list starts only on ACTION_DOWN, so a single tap launches it once. Returning true
        // consumes every touch, so the field itself never handles the event.
        findElements.getEdtLocalidade().setOnTouchListener(new View.OnTouchListener(){
            public boolean onTouch(View view, MotionEvent event){
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    Intent intent = new Intent(rootActivity, ResultadoConsultaMunicipiosListaActivity.class);
                    intent.putExtra("vazamentoTipo", getArguments().getInt("vazamentoTipo", 0));
                    ((Activity)rootActivity).startActivityForResult(intent, ConstantesCopasa.REQUEST_CODE_BUSCA_CIDADE);
                }
                return true;
            }
        });
    }

    @Override
    protected void executeReturn(Retorno<Object> retorno) {
        // The branch depends on the last query sent, because the two queries return different
        // payload types.
        switch(CURRENT_REQUEST_CODE){
            case ConstantesCopasa.REQUEST_CODE_BUSCA_ENDERECO:
                List<LogradouroVO> listLogradouro = (List<LogradouroVO>) retorno.getObjeto();
                // Outcomes of the street-list query: an empty list shows "address not found"; more
                // than one match opens the choice dialog; a single match found by CEP goes
                // straight to the form; a single match found by name is first confirmed by the
                // second query.
                if (!(listLogradouro.isEmpty())) {
                    if (listLogradouro.size() > 1) {
                        showProgress(false);
                        mostraDialogoEnderecoEncontrado(listLogradouro);
                    } else {
                        if (!(Strings.isNullOrEmpty(findElements.getEdtCEP().getText().toString()))) {
                            showProgress(false);
                            preencheObjetoVazamento(listLogradouro.get(0));
                            chamaProximaTela();
                        } else {
                            preencheObjetoVazamento(listLogradouro.get(0));
                            webServiceCall_ConsultaLogradouro(listLogradouro.get(0));
                        }
                    }
                } else
                    Toast.makeText(rootActivity, getString(R.string.endereco_nao_encontrado), Toast.LENGTH_LONG).show();
                break;

            // Response to the single-street lookup: a non-null LogradouroVO refills the report,
            // replacing the fields copied from the list entry, and opens the form.
            case ConstantesCopasa.REQUEST_CODE_BUSCA_CONSISTE_ENDERECO:
                LogradouroVO logradouro = (LogradouroVO) retorno.getObjeto();
                if (logradouro != null) {
                    preencheObjetoVazamento(logradouro);
                    chamaProximaTela();
                } else
                    Toast.makeText(rootActivity, getString(R.string.endereco_nao_encontrado), Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * Validation runs first; whether the query searches by CEP or by name is decided inside
     * webServiceCall_ConsultaLogradouro.
     */
    public void actionButtonFooter() {
        if(validaCampos()){
            webServiceCall_ConsultaLogradouro();
        }
    }

    /**
     * Builds a query-by-example request. The example LogradouroVO carries the municipality code
     * plus either the unmasked CEP or the street name, upper-cased with accents and special
     * characters removed. validaCampos guarantees that exactly one of the two is filled and that
     * localidadeSelecionada is not null.
     */
    private void webServiceCall_ConsultaLogradouro(){
        Entrada objDados = new Entrada();
        ServicoListarBaseadoExemplo servico = new ServicoListarBaseadoExemplo();

        ListarObjetoBaseadoNoExemploCMDVO objeto = new ListarObjetoBaseadoNoExemploCMDVO();
        LogradouroVO logradouroVO = new LogradouroVO();
        logradouroVO.setCodigoLocalidade(localidadeSelecionada.getCodigo());
        localidadeSelecionada.setCodigo(logradouroVO.getCodigoLocalidade());

        // This flag is true for a name search and is passed as the last argument to
        // requestResults.
        Boolean editTextCEPNullOrEmpty = false;

        if(Strings.isNullOrEmpty(findElements.getEdtCEP().getText().toString())){
            logradouroVO.setLogradouro(Util.removeAcentosECaracteresEspeciais(findElements.getEdtLogradouro().getText().toString().toUpperCase()));
            editTextCEPNullOrEmpty = true;
        } else {
            logradouroVO.setCep(Mask.unmask(findElements.getEdtCEP().getText().toString()));
        }

        objDados.setClasse("br.gov.branotor.egov.copasa.entidades.LogradouroVO");
        objeto.setExemplo(logradouroVO);
        objDados.setObjeto(objeto);

        // The anonymous TypeToken subclass keeps the generic type Retorno<List<LogradouroVO>>
        // available at runtime, so the response can be deserialized into a list.
        Type collectionType = new TypeToken<Retorno<List<LogradouroVO>>>() {}.getType();
        requestResults(servico.getUrl(), "POST", collectionType, objDados, getString(R.string.msg_aguarde), editTextCEPNullOrEmpty);
        CURRENT_REQUEST_CODE = ConstantesCopasa.REQUEST_CODE_BUSCA_ENDERECO;
    }

    /**
     * Second lookup for one chosen street: the example holds the municipality code, the street
     * type, the normalized street name and the neighbourhood. Its single LogradouroVO response is
     * handled under REQUEST_CODE_BUSCA_CONSISTE_ENDERECO.
     */
    private void webServiceCall_ConsultaLogradouro(LogradouroVO logradouro){
        Entrada objDados = new Entrada();
        ServicoRecuperarObjeto servico = new ServicoRecuperarObjeto();

        LogradouroVO logradouroVO = new LogradouroVO();
        logradouroVO.setCodigoLocalidade(localidadeSelecionada.getCodigo());
        localidadeSelecionada.setCodigo(logradouroVO.getCodigoLocalidade());

        logradouroVO.setTipoLogradouro(logradouro.getTipoLogradouro());
        logradouroVO.setLogradouro(Util.removeAcentosECaracteresEspeciais(logradouro.getLogradouro().toUpperCase()));
        logradouroVO.setBairro(logradouro.getBairro());

        objDados.setClasse("br.gov.branotor.egov.copasa.entidades.LogradouroVO");
        objDados.setObjeto(logradouroVO);

        Type collectionType = new TypeToken<Retorno<LogradouroVO>>() {}.getType();
        requestResults(servico.getUrl(), "POST", collectionType, objDados);

        CURRENT_REQUEST_CODE = ConstantesCopasa.REQUEST_CODE_BUSCA_CONSISTE_ENDERECO;
    }

    /**
     * Each match is listed as "street - neighbourhood". The initial selection of -1 leaves every
     * row unchecked, and the null item listener means a tap only marks a row.
     */
    private void mostraDialogoEnderecoEncontrado(List<LogradouroVO> listEndereco) {
        String[] opcoes = new String[listEndereco.size()];

        for (int i = 0; i < listEndereco.size(); i++) {
            opcoes[i] = listEndereco.get(i).getLogradouro() + " - " + listEndereco.get(i).getBairro();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(rootActivity);
        builder.setTitle("Selecione o logradouro e o bairro");
        // The null listener is replaced in onShow, so tapping OK with nothing checked (position
        // -1) leaves the dialog open. Because the dialog is not cancelable, the user must pick a
        // row to leave it.
        builder.setPositiveButton(rootActivity.getString(android.R.string.ok), null);
        builder.setSingleChoiceItems(opcoes, -1, null);

        final AlertDialog mAlertDialog = builder.create();
        mAlertDialog.setCancelable(false);
        mAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Button b = mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int selectedPosition = mAlertDialog.getListView().getCheckedItemPosition();
                        if (selectedPosition >= 0) {
                            // A true result means the CEP field is blank, so the search was by
                            // name and the chosen row goes through the confirming lookup; when a
                            // CEP was typed, the row goes straight to the form.
                            if (validaConsisteEndereco()) {
                                preencheObjetoVazamento(listEndereco.get(selectedPosition));
                                webServiceCall_ConsultaLogradouro(listEndereco.get(selectedPosition));
                                mAlertDialog.dismiss();
                            } else {
                                mAlertDialog.dismiss();
                                preencheObjetoVazamento(listEndereco.get(selectedPosition));
                                chamaProximaTela();
                            }
                        }
                    }
                });
            }
        });
        mAlertDialog.show();
    }

    /**
     * Returns true when the CEP field is blank after trimming.
     */
    private boolean validaConsisteEndereco(){
        return Strings.isNullOrEmpty(findElements.getEdtCEP().getText().toString().trim());
    }

    private void chamaProximaTela(){
        Intent intent = new Intent(rootActivity, FormularioInformarVazamentoActivity.class);
        intent.putExtra("vazamentoTipo", getArguments().getInt("vazamentoTipo", 0));
        intent.putExtra("vazamentoRua", true);
        intent.putExtra("INFORMAR_VAZAMENTO", informarVazamentoVO);
        intent.putExtra("FLUXO", "_B");
        startActivity(intent);
    }

    /**
     * Copies a LogradouroVO into the report. The service codes are always set. The street type,
     * street name and neighbourhood name are copied only when the street name is non-empty, so an
     * entry without a name keeps the earlier values. The bairro and logradouro codes and the
     * selected municipality are always overwritten.
     */
    private void preencheObjetoVazamento(LogradouroVO logradouroVO){
        // Código do Vazamento
        informarVazamentoVO.setCodigoServico(ConstantesCopasa.CODIGO_SERVICO_VAZAMENTO_RUA);
        informarVazamentoVO.setCodigoServicoInt(ConstantesCopasa.CODIGO_SERVICO_VAZAMENTO_RUA);

        // Dados da Identificação do Logradouro
        if(!(Strings.isNullOrEmpty(logradouroVO.getLogradouro()))) {
            informarVazamentoVO.setTipoLogradouro(logradouroVO.getTipoLogradouro());
            informarVazamentoVO.setDescricaoLogradouro(logradouroVO.getLogradouro());
            informarVazamentoVO.setNomeBairro(logradouroVO.getBairro());
        }

        informarVazamentoVO.setCodigoBairro(logradouroVO.getCodigoBairro());
        informarVazamentoVO.setCodigoLogradouro(logradouroVO.getCodigoLogradouro());

        informarVazamentoVO.setDescricaoLocalidade(localidadeSelecionada.getDescricao());
        informarVazamentoVO.setCodigoLocalidade(localidadeSelecionada.getCodigo());
    }

    /**
     * The checks run in order and stop at the first failure. First, a municipality must be chosen
     * and its field must pass the required-field regex; otherwise the field is cleared and
     * flagged. Next, exactly one of street or CEP must be filled, and both wrong cases show the
     * same message. Finally, a filled CEP must pass Validator.differentDigits. For example, typing
     * both a CEP and a street fails at the second check.
     */
    private boolean validaCampos(){
        if(localidadeSelecionada == null || !findElements.getEdtLocalidade().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
            findElements.getEdtLocalidade().setText(null);
            findElements.getEdtLocalidade().setError(getString(R.string.campo_obrigatorio));
            return false;
        }

        if(Strings.isNullOrEmpty(findElements.getEdtLogradouro().getText().toString()) &&
                Strings.isNullOrEmpty(findElements.getEdtCEP().getText().toString())){
            Toast.makeText(rootActivity, getString(R.string.copasa_msg_informe_cep_logradouro), Toast.LENGTH_LONG).show();
            return false;
        }

        if(!Strings.isNullOrEmpty(findElements.getEdtLogradouro().getText().toString()) &&
                !Strings.isNullOrEmpty(findElements.getEdtCEP().getText().toString())){
            Toast.makeText(rootActivity, getString(R.string.copasa_msg_informe_cep_logradouro), Toast.LENGTH_LONG).show();
            return false;
        }

        if(!Strings.isNullOrEmpty(findElements.getEdtCEP().getText().toString()) && !(Validator.differentDigits(findElements.getEdtCEP().getText().toString()))) {
            findElements.getEdtCEP().setError(getString(R.string.msg_cep_invalido));
            return false;
        }

        return true;
    }

    /**
     * Each getter looks its view up in rootView on first use and caches it, so an instance is tied
     * to one view hierarchy.
     */
    public class FindElements {
        private MaterialEditText edtLocalidade;
        private MaterialEditText edtCEP;
        private MaterialSpinner spnTipoLogradouro;
        private MaterialEditText edtLogradouro;

        public MaterialEditText getEdtLocalidade() {
            return edtLocalidade == null ? edtLocalidade = rootView.findViewById(R.id.edtLocalidade) : edtLocalidade;
        }

        public MaterialEditText getEdtCEP() {
            return edtCEP == null ? edtCEP = rootView.findViewById(R.id.edtCEP) : edtCEP;
        }

        public MaterialSpinner getSpnTipoLogradouro() {
            return spnTipoLogradouro == null ? spnTipoLogradouro = rootView.findViewById(R.id.spnTipoLogradouro) : spnTipoLogradouro;
        }

        public MaterialEditText getEdtLogradouro() {
            return edtLogradouro == null ? edtLogradouro = rootView.findViewById(R.id.edtLogradouro) : edtLogradouro;
        }
    }
}
