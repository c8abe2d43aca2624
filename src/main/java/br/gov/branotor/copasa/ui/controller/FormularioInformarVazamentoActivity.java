/*
 * Shows a form for reporting a water or sewage leak, either at a property identified by its
 * registration number or in the street at a pre-filled address, and posts it to the web service.
 * onCreate sets up the layout, the footer send button and the analytics screen. onPostCreate then
 * reads the intent extras, and setaEventos shows the fields for the chosen mode and fills the
 * spinners before preencheTela sets the service code and pre-fills fields. The footer button runs
 * validaCampos, copies the fields into the shared InformarVazamentoVO and posts it. executeReturn
 * shows the protocol dialog, which ends the activity with RESULT_OK.
 */
package br.gov.branotor.copasa.ui.controller;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.comum.webservice.ServicoGravarEgov;
import br.gov.branotor.copasa.R;
import br.gov.branotor.copasa.model.dto.InformarVazamentoVO;
import br.gov.branotor.copasa.model.dto.enums.Pavimentacao;
import br.gov.branotor.copasa.model.dto.enums.TipoComplemento;
import br.gov.branotor.copasa.model.dto.enums.TipoLogradouro;
import br.gov.branotor.copasa.util.ConstantesCopasa;

import com.google.common.reflect.TypeToken;
import com.rengwuxian.materialedittext.MaterialEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.lang.reflect.Type;

public class FormularioInformarVazamentoActivity extends BaseActivity<RelativeLayout> {


    /**
     * Registration number from the "matricula" extra; it pre-fills the registration field only in
     * property mode.
     */
    private String valMatriculaImovel;
    /**
     * Request object sent to the server; in street mode it comes from the "INFORMAR_VAZAMENTO"
     * extra with the address already set, and in property mode preencheTela replaces it with a new
     * one.
     */
    private InformarVazamentoVO informarVazamentoVO;
    /**
     * True for a street leak, false for a property leak; it picks which tagged fields are shown
     * and which values are sent.
     */
    private boolean informarVazamentoRua;
    /**
     * Created in onCreate so that setaEventos and preencheTela, which run from onPostCreate
     * afterwards, can use it.
     */
    private FindElements findElements;
    /**
     * Compared only with EXTRA_VAZAMENTO_AGUA; any other value, including the default 0, takes the
     * sewage service codes and hides the pavement spinner.
     */
    private int vazamentoTipo;
    /**
     * Analytics screen name built by gravaEvento from the "FLUXO" extra plus a step suffix.
     */
    private String tela;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setUpActivity(this, R.layout.copasa_activity_formulario_informar_vazamento);
        setUpConfigurationButtonActionFooter(getString(R.string.btnEnviar));
        // Logs the opening screen, for example FLUXO "_A" gives "_A_3" and "_B" gives "_B_2".
        gravaEvento(savedInstanceState, "_3", "_2",false);


        if (findElements == null)
            findElements = new FindElements();

    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // The defaults are used when an extra is absent: false (property mode), null registration,
        // 0 (sewage path) and a null VO.
        informarVazamentoRua = getIntent().getBooleanExtra("vazamentoRua", false);
        valMatriculaImovel = getIntent().getStringExtra("matricula");
        vazamentoTipo = getIntent().getIntExtra("vazamentoTipo", 0);
        informarVazamentoVO = (InformarVazamentoVO) getIntent().getSerializableExtra("INFORMAR_VAZAMENTO");
        // setaEventos must run first because it fills the spinners, and preencheTela then selects
        // the street type in one of them.
        setaEventos();
        preencheTela();

    }

    /**
     * Appends fluxo11 to "_A" or fluxo12 to "_B" to name the screen. With no FLUXO extra nothing
     * is logged. Any other FLUXO value leaves tela unchanged and logs it as it stands.
     */
    private void gravaEvento(Bundle savedInstanceState, String fluxo11, String fluxo12,Boolean msgEnviada) {

        if (getIntent().getStringExtra("FLUXO") != null) {
            switch (getIntent().getStringExtra("FLUXO")) {
                case "_A":
                    tela = "_A" + fluxo11;
                    break;
                case "_B":
                    tela = "_B" + fluxo12;
                    break;
            }
            gravarEventoAnalytics(savedInstanceState, tela,msgEnviada);
        }
    }

    @Override
    protected void actionButtonFooter() {

        // On success the send step is logged ("_A_4" or "_B_3") before the request. On failure
        // focus moves to the field that shows the error.
        if (validaCampos()) {
            gravaEvento(null,"_4", "_3", true);
            webServiceCall_EnviarVazamento();
        } else
            Util.setFocusOnError(getContainerView());
    }

    @Override
    public void executeReturn(Retorno retorno) {
        // The response object is cast to InformarVazamentoVO, which matches the returnType given
        // to requestResults.
        InformarVazamentoVO informarVazamentoRetorno = (InformarVazamentoVO) retorno.getObjeto();
        exibeDialogoConfirmacao(informarVazamentoRetorno.getNumeroSolicitacao(), informarVazamentoRetorno.getDataLimite());

    }

    /**
     * Builds a dialog with the protocol number and deadline. It can't be cancelled, so only OK
     * closes it; OK sets RESULT_OK and finishes the activity so the caller knows the request was
     * recorded.
     */
    private void exibeDialogoConfirmacao(String numeroSolicitacao, String dataLimite) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(FormularioInformarVazamentoActivity.this);
        builder.setTitle(getString(R.string.solicitacao_servico_gerada));
        builder.setMessage(String.format(getString(R.string.copasa_informe_vazamento_enviado_protocolo), numeroSolicitacao, dataLimite));
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                dialog.dismiss();
                setResult(RESULT_OK);
                finish();
            }
        });
        builder.show();
    }

    private void webServiceCall_EnviarVazamento() {
        try {

            // The anonymous TypeToken subclass keeps the generic type, so the reply can be read as
            // Retorno<InformarVazamentoVO> and not a raw Retorno.
            final Type returnType = new TypeToken<Retorno<InformarVazamentoVO>>() {
            }.getType();

            if (informarVazamentoRua) {

                // Pavement is sent only for water leaks, because the spinner is hidden otherwise.
                // validaCampos has already required a selection above position 0 in this case.
                if (vazamentoTipo == ConstantesCopasa.EXTRA_VAZAMENTO_AGUA)
                    informarVazamentoVO.setCodigoPavimentacao(((Pavimentacao) findElements.getSpnTipoPavimentacao().getSelectedItem()).getValue());

                informarVazamentoVO.setNumeroLogradouro(findElements.getEdtNumero().getText().toString());

                // Position 0 or below means no complement type was picked, so an empty string is
                // sent; otherwise the enum's value is sent.
                informarVazamentoVO.setTipoComplemento(findElements.getSpnTipoComplemento().getSelectedItemPosition()<=0?"":((TipoComplemento)findElements.getSpnTipoComplemento().getSelectedItem()).getValue());

                // A blank complement is sent as ""; otherwise the trimmed text is sent with
                // accents and special characters removed.
                informarVazamentoVO.setNomeComplemento("".equals(findElements.getEdtComplemento().getText().toString().trim())
                        ? "" : Util.removeAcentosECaracteresEspeciais(findElements.getEdtComplemento().getText().toString().trim()));
            } else {
                // Property mode sends the registration field's text, which preencheTela pre-filled
                // but the user may have edited.
                informarVazamentoVO.setMatricula(findElements.getEdtMatricula().getText().toString());
            }

            informarVazamentoVO.setNomeSolicitante(Util.removeAcentosECaracteresEspeciais(findElements.getEdtSolicitante().getText().toString().trim()));
            informarVazamentoVO.setEntreRuas(Util.removeAcentosECaracteresEspeciais(findElements.getEdtEntreRuasReferencia().getText().toString().trim()));
            // A blank phone is sent as ""; otherwise the masked text is sent untrimmed.
            informarVazamentoVO.setNumeroTelefone("".equals(findElements.getEdtTelefone().getText().toString().trim()) ? "" : findElements.getEdtTelefone().getText().toString());

            Entrada entrada = new Entrada();
            // The payload is paired with the class name the server uses to read it.
            entrada.setClasse("br.gov.branotor.egov.copasa.entidades.InformarVazamentoVO");
            entrada.setObjeto(informarVazamentoVO);

            ServicoGravarEgov gravarEgov = new ServicoGravarEgov();

            // POSTs to the ServicoGravarEgov URL and shows the wait message.
            requestResults(gravarEgov.getUrl(), "POST", returnType, entrada, getString(br.gov.branotor.comum.R.string.msg_aguarde), true);


        } catch (final Exception ex) {
            // Failures while building the request are only printed; no request is made and the
            // user gets no message.
            ex.printStackTrace();
        }
    }

    private void setaEventos() {

        // The phone mask is attached in both modes.
        findElements.getEdtTelefone().addTextChangedListener(Mask.insertTelephone(findElements.getEdtTelefone()));

        // Street mode hides the property-tagged fields, shows the street-tagged ones and fills the
        // three spinners from their enums, each with a hint.
        if (informarVazamentoRua) {
            setSubtitle(getString(R.string.copasa_subtitle_vazamento_rua));
            Util.showOrGoneFieldsByTag(getContainerView(), getString(R.string.copasa_tag_vazamento_padrao), View.GONE);
            Util.showOrGoneFieldsByTag(getContainerView(), getString(R.string.copasa_tag_vazamento_rua), View.VISIBLE);
            Util.fillSpinner(this, findElements.getSpnTipoLogradouro(), TipoLogradouro.values());
            findElements.getSpnTipoLogradouro().setHint(getString(R.string.sel_tipo_logradouro));
            Util.fillSpinner(this, findElements.getSpnTipoComplemento(), TipoComplemento.values());
            findElements.getSpnTipoComplemento().setHint(getString(R.string.sel_tipo_complemento));
            Util.fillSpinner(this, findElements.getSpnTipoPavimentacao(), Pavimentacao.values());
            findElements.getSpnTipoPavimentacao().setHint(getString(R.string.sel_tipo_pavimentacao));

            // The street type is taken from the VO in preencheTela, so the user can't change it;
            // typing starts at the house number.
            findElements.getSpnTipoLogradouro().setEnabled(false);
            findElements.getEdtNumero().requestFocus();
        } else {
            setSubtitle(getString(R.string.copasa_subtitle_vazamento_padrao));
            Util.showOrGoneFieldsByTag(getContainerView(), getString(R.string.copasa_tag_vazamento_padrao), View.VISIBLE);
            Util.showOrGoneFieldsByTag(getContainerView(), getString(R.string.copasa_tag_vazamento_rua), View.GONE);
            findElements.getEdtSolicitante().requestFocus();
        }

        // Runs in both modes: the pavement spinner stays visible only for water leaks.
        if (vazamentoTipo != ConstantesCopasa.EXTRA_VAZAMENTO_AGUA)
            findElements.getSpnTipoPavimentacao().setVisibility(View.GONE);


    }

    private void preencheTela() {
        // Street mode keeps the address fields already in the VO and shows them. Water uses
        // CODIGO_SERVICO_VAZAMENTO_RUA and sewage uses CODIGO_SERVICO_VAZAMENTO_ESGOTO_RUA, each
        // stored as both a string and an int code.
        if (informarVazamentoRua) {
            if (vazamentoTipo == ConstantesCopasa.EXTRA_VAZAMENTO_AGUA) {
                informarVazamentoVO.setCodigoServico(ConstantesCopasa.CODIGO_SERVICO_VAZAMENTO_RUA);
                informarVazamentoVO.setCodigoServicoInt(ConstantesCopasa.CODIGO_SERVICO_VAZAMENTO_RUA);
            } else {
                informarVazamentoVO.setCodigoServico(ConstantesCopasa.CODIGO_SERVICO_VAZAMENTO_ESGOTO_RUA);
                informarVazamentoVO.setCodigoServicoInt(ConstantesCopasa.CODIGO_SERVICO_VAZAMENTO_ESGOTO_RUA);

            }

            findElements.getEdtLocalidade().setText(informarVazamentoVO.getDescricaoLocalidade());
            // Selects the spinner item whose getValue result matches the VO's street type; the
            // method name is passed as a string.
            Util.setSelectionSpinner(findElements.getSpnTipoLogradouro(), informarVazamentoVO.getTipoLogradouro(), "getValue");
            findElements.getEdtLogradouro().setText(informarVazamentoVO.getDescricaoLogradouro());
            findElements.getEdtBairro().setText(informarVazamentoVO.getNomeBairro());

        } else {

            // Property mode drops any VO from the extras and starts a new one holding only the
            // service code and registration.
            informarVazamentoVO = new InformarVazamentoVO();
            if (vazamentoTipo == ConstantesCopasa.EXTRA_VAZAMENTO_AGUA) {
                informarVazamentoVO.setCodigoServico(ConstantesCopasa.CODIGO_SERVICO_VAZAMENTO_PADRAO);
                informarVazamentoVO.setCodigoServicoInt(ConstantesCopasa.CODIGO_SERVICO_VAZAMENTO_PADRAO);
            } else {
                informarVazamentoVO.setCodigoServico(ConstantesCopasa.CODIGO_SERVICO_VAZAMENTO_ESGOTO_PADRAO);
                informarVazamentoVO.setCodigoServicoInt(ConstantesCopasa.CODIGO_SERVICO_VAZAMENTO_ESGOTO_PADRAO);
            }

            findElements.getEdtMatricula().setText(valMatriculaImovel);
            informarVazamentoVO.setMatricula(valMatriculaImovel);

        }
    }

    /**
     * Every check runs and none stops early, so all invalid fields show their errors at the same
     * time.
     */
    private boolean validaCampos() {
        boolean isValid = true;

        if (informarVazamentoRua) {
            // Assigned directly because this is the first check, so it can't overwrite an earlier
            // failure.
            isValid = findElements.getEdtNumero().validateWith(Validator.regexpValidatorCampoObrigatorio());
            if (vazamentoTipo == ConstantesCopasa.EXTRA_VAZAMENTO_AGUA) {
                if (findElements.getSpnTipoPavimentacao().getSelectedItemPosition() <= 0){
                    findElements.getSpnTipoPavimentacao().setError(getResources().getString(R.string.campo_obrigatorio));
                    isValid = false;
                }
            }
        }


        // Requester and reference are required in both modes. Registration, phone and complement
        // aren't validated here.
        if (!findElements.getEdtSolicitante().validateWith(Validator.regexpValidatorCampoObrigatorio()))
            isValid = false;

        if (!findElements.getEdtEntreRuasReferencia().validateWith(Validator.regexpValidatorCampoObrigatorio()))
            isValid = false;

        return isValid;
    }

    /**
     * Looks up each form view on first access through the activity's findViewById and caches it
     * for later calls.
     */
    public class FindElements {

        private MaterialEditText edtLocalidade;
        private MaterialSpinner spnTipoLogradouro;
        private MaterialEditText edtLogradouro;
        private MaterialEditText edtNumero;
        private MaterialSpinner spnTipoComplemento;
        private MaterialEditText edtComplemento;
        private MaterialEditText edtBairro;
        private MaterialSpinner spnTipoPavimentacao;
        private MaterialEditText edtMatricula;
        private MaterialEditText edtSolicitante;
        private MaterialEditText edtEntreRuasReferencia;
        private MaterialEditText edtTelefone;

        public MaterialEditText getEdtLocalidade() {
            if (edtLocalidade == null)
                edtLocalidade = (MaterialEditText) findViewById(R.id.edtLocalidade);
            return edtLocalidade;
        }

        public MaterialSpinner getSpnTipoLogradouro() {
            if (spnTipoLogradouro == null)
                spnTipoLogradouro = (MaterialSpinner) findViewById(R.id.spnTipoLogradouro);
            return spnTipoLogradouro;
        }

        public MaterialEditText getEdtLogradouro() {
            if (edtLogradouro == null)
                edtLogradouro = (MaterialEditText) findViewById(R.id.edtLogradouro);
            return edtLogradouro;
        }

        public MaterialEditText getEdtNumero() {
            if (edtNumero == null)
                edtNumero = (MaterialEditText) findViewById(R.id.edtNumero);
            return edtNumero;
        }

        public MaterialSpinner getSpnTipoComplemento() {
            if (spnTipoComplemento == null)
                spnTipoComplemento = (MaterialSpinner) findViewById(R.id.spnTipoComplemento);
            return spnTipoComplemento;
        }

        public MaterialEditText getEdtComplemento() {
            if (edtComplemento == null)
                edtComplemento = (MaterialEditText) findViewById(R.id.edtComplemento);
            return edtComplemento;
        }

        public MaterialEditText getEdtBairro() {
            if (edtBairro == null)
                edtBairro = (MaterialEditText) findViewById(R.id.edtBairro);
            return edtBairro;
        }

        public MaterialSpinner getSpnTipoPavimentacao() {
            if (spnTipoPavimentacao == null)
                spnTipoPavimentacao = (MaterialSpinner) findViewById(R.id.spnTipoPavimentacao);
            return spnTipoPavimentacao;
        }

        public MaterialEditText getEdtMatricula() {
            if (edtMatricula == null)
                edtMatricula = (MaterialEditText) findViewById(R.id.edtMatricula);
            return edtMatricula;
        }

        public MaterialEditText getEdtSolicitante() {
            if (edtSolicitante == null)
                edtSolicitante = (MaterialEditText) findViewById(R.id.edtSolicitante);
            return edtSolicitante;
        }

        public MaterialEditText getEdtEntreRuasReferencia() {
            if (edtEntreRuasReferencia == null)
                edtEntreRuasReferencia = (MaterialEditText) findViewById(R.id.edtEntreRuasReferencia);
            return edtEntreRuasReferencia;
        }

        public MaterialEditText getEdtTelefone() {
            if (edtTelefone == null)
                edtTelefone = (MaterialEditText) findViewById(R.id.edtTelefone);
            return edtTelefone;
        }
    }
}
