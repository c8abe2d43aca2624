/*
 * Runs the opening questionnaire of an occurrence report: nationality, whether the documents are
 * the declarant's own or a minor's or incapable person's, and whether documents and/or objects
 * were lost. The questionnaire is loaded through PDOOcorrenciaFacade in onCreate. It is written
 * onto the radio buttons and check boxes when question data arrives, and read back from them when
 * the footer button is pressed. Before saving, the edited answers are compared with the
 * questionnaire reloaded from the facade. If a changed answer conflicts with data already entered
 * in later sections, a yes/no dialog offers to wipe those sections, and the check runs again after
 * each wipe. Only when no conflict remains is the questionnaire stored, its menu entry marked and
 * the personal-data fragment loaded.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.model.enums.TipoNacionalidade;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.facade.PDOOcorrenciaFacade;
import br.gov.branotor.delegaciavirtual.model.PDODadosOcorrencia;
import br.gov.branotor.delegaciavirtual.model.PDODadosPessoais;
import br.gov.branotor.delegaciavirtual.model.PDODocumento;
import br.gov.branotor.delegaciavirtual.model.PDODocumentoBancario;
import br.gov.branotor.delegaciavirtual.model.PDOMenorIncapaz;
import br.gov.branotor.delegaciavirtual.model.PDOObjeto;
import br.gov.branotor.delegaciavirtual.model.PDOOcorrencia;
import br.gov.branotor.delegaciavirtual.model.PDOQuestionarioOcorrencia;
import br.gov.branotor.delegaciavirtual.model.Pergunta;
import br.gov.branotor.delegaciavirtual.model.Pessoa;
import br.gov.branotor.delegaciavirtual.model.dto.ConsultarPerguntaVO;

import com.google.common.base.Strings;

import java.util.List;

/**
 * Listens to its own answer buttons only to clear the "required" error on the matching question
 * label; the answers themselves are read from the widgets at save time.
 */
public class PDOPerguntasFragment extends BasePerguntasFragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * Selects which branch the confirmation dialog runs in exibeAlertaMudanca; each value pairs
     * with one conflict detected in validaMudancaResposta.
     */
    private static final int MUDANCA_OBJETO_PERDIDO = 1;
    private static final int MUDANCA_DOCUMENTO_PERDIDO = 2;
    private static final int MUDANCA_DOCUMENTO_PROPRIO = 3;
    private static final int MUDANCA_DOCUMENTO_MENOR = 4;
    private static final int MUDANCA_NACIONALIDADE = 5;

    /**
     * Compared with the tag string of the button that changed in onCheckedChanged, so the layout's
     * button tags must hold these same strings for an error to be cleared.
     */
    private static final String NACIONALIDADE = "1";

    private static final String TITULARIDADE = "2";

    private static final String COISA_PERDIDA = "3";

    /**
     * Created in onCreateView, right after the root view is set, because its getters look views up
     * through getRootView().
     */
    private FindElements findElements;
    /**
     * Answers as currently edited: salvarOcorrencia copies the widget state into it, and it is the
     * object stored under PERGUNTAS_INICIAIS.
     */
    private PDOQuestionarioOcorrencia ocorrenciaQuestionario;
    /**
     * Baseline used to detect a changed answer. After onCreate it refers to the very same object
     * as ocorrenciaQuestionario; validaMudancaResposta(true) replaces it with the facade's result
     * before comparing.
     */
    private PDOQuestionarioOcorrencia ocorrenciaQuestionarioRespondida;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A failure here is only printed, and both questionnaire fields then stay null.
            ocorrenciaQuestionario = PDOOcorrenciaFacade.getInstance().recuperaQuestionarioOcorrencia();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ocorrenciaQuestionario != null) {
            this.ocorrenciaQuestionarioRespondida = this.ocorrenciaQuestionario;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is set before FindElements is created, since FindElements reaches every
        // view through getRootView().
        setRootView(inflater.inflate(R.layout.pdo_fragment_perguntas, container, false));
        findElements = new FindElements();
        super.onCreateView(inflater, container, savedInstanceState);
        return this.getRootView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are attached here, so later programmatic setChecked calls in
        // preencherOcorrencia also reach onCheckedChanged, which only clears error marks.
        setaEventos();

        setNaturezaOperacao("2");

        listaPerguntas("2");
    }

    @Override
    protected void executeReturn(Retorno<Object> retorno) {
        // The objeto is assumed to be a List of ConsultarPerguntaVO; the generic cast is
        // unchecked, so a wrong type shows up only when elements are read.
        preencheTela((List<ConsultarPerguntaVO>) retorno.getObjeto());
    }

    @Override
    public void actionButtonFooter() {
        // Order matters: the widgets are first copied into ocorrenciaQuestionario, and only then
        // compared with the reloaded stored questionnaire (the true argument). A false result
        // means a dialog is showing, and saving is left to its Yes button.
        if (validaCampos()) {
            salvarOcorrencia();
            if (validaMudancaResposta(true)) {
                salvaQuestionarioBanco();
            }
        }
    }

    private void salvaQuestionarioBanco() {
        // Stores the edited questionnaire, marks its menu entry as done and moves on to personal
        // data. getActivity() must be a CadastroBoletimPDOActivity for the cast to succeed; any
        // exception is printed and the screen stays as it is.
        try {
            PDOOcorrenciaFacade.getInstance().updateColumn("PERGUNTAS_INICIAIS", ocorrenciaQuestionario);
            PDOOcorrenciaFacade.getInstance().atualizarMenu("MENU_PERGUNTAS_INICIAIS", true);
            ((CadastroBoletimPDOActivity) getActivity()).loadFragment(new PDODadosPessoaisFragment());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void nulaVariaveis() {
        super.nulaVariaveis();
        // Drops both questionnaire references after the base class clears its own state.
        ocorrenciaQuestionario = null;
        ocorrenciaQuestionarioRespondida = null;
    }

    /**
     * Shows a non-cancelable yes/no dialog. No only dismisses it, leaving stored data and both
     * questionnaires untouched. Yes wipes the sections tied to acao and writes the accepted value
     * into both questionnaire objects, so the same comparison no longer differs. It then reruns
     * validaMudancaResposta without reloading, which may open the next dialog or finally save.
     */
    private void exibeAlertaMudanca(String msg, final int acao) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getRootActivity());
        alertDialog.setMessage(msg);
        alertDialog.setCancelable(false);
        alertDialog.setNegativeButton(R.string.nao, null);
        alertDialog.setPositiveButton(R.string.sim,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (acao) {
                            case MUDANCA_OBJETO_PERDIDO: {
                                deletaMudancaObjetos();
                                ocorrenciaQuestionario.setPerdaObjeto(false);
                                ocorrenciaQuestionarioRespondida.setPerdaObjeto(false);
                                break;
                            }
                            case MUDANCA_DOCUMENTO_PERDIDO: {
                                // The answer no longer says documents were lost, so personal and
                                // bank documents are wiped and the flag is set to false on both
                                // objects.
                                deletaMudancaDocumentos();
                                ocorrenciaQuestionario.setPerdaDocumento(false);
                                ocorrenciaQuestionarioRespondida.setPerdaDocumento(false);
                                break;
                            }
                            // Switching to a minor's documents: the registered documents are wiped
                            // and the minor flag is confirmed on both objects.
                            case MUDANCA_DOCUMENTO_PROPRIO: {
                                deletaMudancaDocumentos();
                                ocorrenciaQuestionario.setCadastroParaMenorIncapaz(true);
                                ocorrenciaQuestionarioRespondida.setCadastroParaMenorIncapaz(true);
                                break;
                            }
                            case MUDANCA_DOCUMENTO_MENOR: {
                                // Example: the stored answer was "minor" and a minor name was
                                // entered; after switching to own documents and accepting, minor
                                // data, documents and occurrence data are emptied and both objects
                                // hold false, so the titularity comparison passes on the rerun.
                                deletaMudancaDocumentosMenor();
                                deletaMudancaDocumentos();
                                deletaMudancaDadosOcorrencia();
                                ocorrenciaQuestionario.setCadastroParaMenorIncapaz(false);
                                ocorrenciaQuestionarioRespondida.setCadastroParaMenorIncapaz(false);
                                break;
                            }
                            case MUDANCA_NACIONALIDADE: {
                                // A nationality change affects every section tested in the
                                // nationality check, so all five are reset. The new value is read
                                // from the radio button again, matching what salvarOcorrencia
                                // already put in ocorrenciaQuestionario.
                                deletaMudancaDadosPessoais();
                                deletaMudancaDocumentos();
                                deletaMudancaDocumentosMenor();
                                deletaMudancaObjetos();
                                deletaMudancaDadosOcorrencia();
                                if (findElements.getRdbBrasileiro().isChecked()) {
                                    ocorrenciaQuestionario.setTipoNacionalidade(TipoNacionalidade.BRASILEIRO);
                                    ocorrenciaQuestionarioRespondida.setTipoNacionalidade(TipoNacionalidade.BRASILEIRO);
                                } else {
                                    ocorrenciaQuestionario.setTipoNacionalidade(TipoNacionalidade.ESTRANGEIRO);
                                    ocorrenciaQuestionarioRespondida.setTipoNacionalidade(TipoNacionalidade.ESTRANGEIRO);
                                }
                                break;
                            }
                            default:
                                break;
                        }
                        // false keeps the baseline just updated above; reloading would bring back
                        // the stored answers, which are not saved until salvaQuestionarioBanco
                        // runs.
                        if (validaMudancaResposta(false)) {
                            salvaQuestionarioBanco();
                        }
                    }
                });
        alertDialog.show();
    }

    /**
     * Each deletaMudanca method marks its menu entry as not filled and overwrites its column with
     * a newly constructed model object. Only the two reflective exceptions are caught and printed;
     * any other exception propagates into the dialog click.
     */
    private void deletaMudancaDadosPessoais() {
        try {
            PDOOcorrenciaFacade.getInstance().atualizarMenu("MENU_DADOS_PESSOAIS", false);
            PDOOcorrenciaFacade.getInstance().updateColumn("DADOS_PESSOAIS", new PDODadosPessoais());
            // Personal data and the declarant are reset together under the single
            // MENU_DADOS_PESSOAIS entry.
            PDOOcorrenciaFacade.getInstance().updateColumn("DECLARANTE", new Pessoa());
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            e.printStackTrace();
        }
    }

    private void deletaMudancaDocumentosMenor() {
        try {
            PDOOcorrenciaFacade.getInstance().atualizarMenu("MENU_DADOS_PESSOAIS_MENOR_OU_INCAPAZ", false);
            PDOOcorrenciaFacade.getInstance().updateColumn("DADOS_PESSOAIS_MENOR_OU_INCAPAZ", new PDOMenorIncapaz());
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            e.printStackTrace();
        }
    }

    private void deletaMudancaDadosOcorrencia() {
        try {
            PDOOcorrenciaFacade.getInstance().atualizarMenu("MENU_DADOS_OCORRENCIA", false);
            PDOOcorrenciaFacade.getInstance().updateColumn("DADOS_OCORRENCIA", new PDODadosOcorrencia());
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Personal and bank documents are always reset together, so every branch that drops documents
     * also drops bank documents.
     */
    private void deletaMudancaDocumentos() {
        try {
            PDOOcorrenciaFacade.getInstance().atualizarMenu("MENU_DOCUMENTOS", false);
            PDOOcorrenciaFacade.getInstance().updateColumn("DOCUMENTOS_PESSOAIS", new PDODocumento());
            PDOOcorrenciaFacade.getInstance().atualizarMenu("MENU_DOCUMENTOS_BANCARIOS", false);
            PDOOcorrenciaFacade.getInstance().updateColumn("DOCUMENTOS_BANCARIOS", new PDODocumentoBancario());
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            e.printStackTrace();
        }
    }

    private void deletaMudancaObjetos() {
        try {
            PDOOcorrenciaFacade.getInstance().atualizarMenu("MENU_OBJETOS", false);
            PDOOcorrenciaFacade.getInstance().updateColumn("OBJETOS", new PDOObjeto());
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when saving may proceed and false when a dialog was shown. The occurrence is
     * reloaded on every call, so data wiped by an earlier Yes is seen as gone. Checks run in a
     * fixed order (nationality, titularity, objects, documents) and stop at the first conflict, so
     * at most one dialog opens per call.
     */
    private boolean validaMudancaResposta(boolean recuperaResposta) {

        PDOOcorrencia ocorrencia = null;

        try {
            ocorrencia = PDOOcorrenciaFacade.getInstance().recuperaOcorrencia();
            // With true, the stored questionnaire becomes the baseline while the edited answers
            // stay in ocorrenciaQuestionario.
            if (recuperaResposta) {
                this.ocorrenciaQuestionarioRespondida = new PDOQuestionarioOcorrencia();
                this.ocorrenciaQuestionarioRespondida = PDOOcorrenciaFacade.getInstance().recuperaQuestionarioOcorrencia();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no stored nationality there is no earlier answer to compare, and saving proceeds
        // without any of the checks below.
        if (ocorrenciaQuestionarioRespondida.getTipoNacionalidade() == null) {
            return true;
        }

        // Validações de mudança de resposta para nacionalidade

        if (ocorrenciaQuestionarioRespondida.getTipoNacionalidade() != this.ocorrenciaQuestionario.getTipoNacionalidade()) {
            // Any filled section counts: a personal or minor name, at least one document, bank
            // document or object, or an occurrence date. Example: stored BRASILEIRO, edited
            // ESTRANGEIRO, one object registered, so the nationality dialog opens.
            if ((ocorrencia.getDadosPessoais() != null && ocorrencia.getDadosPessoais().getNome() != null) || !ocorrencia.getDocumentos().isEmpty()
                || !ocorrencia.getDocumentosBancarios().isEmpty() || !ocorrencia.getObjetos().isEmpty()
                || (ocorrencia.getDadosPessoaisMenorOuIncapacaz() != null && ocorrencia.getDadosPessoaisMenorOuIncapacaz().getNome() != null)
                || (ocorrencia.getDadosOcorrencia() != null && ocorrencia.getDadosOcorrencia().getDataHoraFato() != null)) {
                exibeAlertaMudanca(getString(R.string.pdo_msg_mudanca_tipo_nacionalidade), MUDANCA_NACIONALIDADE);

                return false;
            }
        }

        // Validacoes de mudança de resposta para titularidade do documento

        if (ocorrenciaQuestionarioRespondida.isCadastroMenorOuIncapaz() != this.ocorrenciaQuestionario.isCadastroMenorOuIncapaz()) {
            // Changed to a minor's documents while documents already exist: offer to drop them.
            if (this.ocorrenciaQuestionario.isCadastroMenorOuIncapaz()) {
                if (!ocorrencia.getDocumentos().isEmpty()) {
                    exibeAlertaMudanca(getString(R.string.pdo_msg_mudanca_documento_proprio), MUDANCA_DOCUMENTO_PROPRIO);
                    return false;
                }
            }
            // Reached when the test above did not fire. A non-empty minor name or any document
            // opens the dialog whose Yes sets the answer to own documents.
            if ((ocorrencia.getDadosPessoaisMenorOuIncapacaz() != null && !Strings.isNullOrEmpty(ocorrencia.getDadosPessoaisMenorOuIncapacaz().getNome()))
                    || !ocorrencia.getDocumentos().isEmpty()) {
                exibeAlertaMudanca(getString(R.string.pdo_msg_mudanca_documento_menor), MUDANCA_DOCUMENTO_MENOR);
                return false;
            }
        }

        // Validacoes de mudança de resposta para COISA_PERDIDA

        if (!ocorrencia.getObjetos().isEmpty() && !this.ocorrenciaQuestionario.isPerdaObjeto()) {
            if (ocorrenciaQuestionarioRespondida.isPerdaObjeto() != this.ocorrenciaQuestionario.isPerdaObjeto()) {
                exibeAlertaMudanca(getString(R.string.pdo_msg_mudanca_objeto) , MUDANCA_OBJETO_PERDIDO);
                return false;
            }
        }

        // Same rule for documents: personal or bank documents present, and the answer now says no
        // document was lost.
        if (!ocorrencia.getDocumentos().isEmpty() || !ocorrencia.getDocumentosBancarios().isEmpty()) {
            if (!this.ocorrenciaQuestionario.isPerdaDocumento()) {
                if (ocorrenciaQuestionarioRespondida.isPerdaDocumento() != this.ocorrenciaQuestionario.isPerdaDocumento()) {
                    exibeAlertaMudanca(getString(R.string.pdo_msg_mudanca_documento_proprio), MUDANCA_DOCUMENTO_PERDIDO);
                    return false;
                }
            }
        }

        return true;
    }

    protected void salvarOcorrencia() {
        // When the own-documents button is not checked, the minor flag becomes true; validaCampos
        // runs first and rejects the case where neither titularity button is set.
        if (findElements.getRdbBrasileiro().isChecked()) {
            this.ocorrenciaQuestionario.setTipoNacionalidade(TipoNacionalidade.BRASILEIRO);
        } else {
            this.ocorrenciaQuestionario.setTipoNacionalidade(TipoNacionalidade.ESTRANGEIRO);
        }

        if (findElements.getRdgDocProprios().isChecked()) {
            this.ocorrenciaQuestionario.setCadastroParaMenorIncapaz(false);
        } else {
            this.ocorrenciaQuestionario.setCadastroParaMenorIncapaz(true);
        }

        if (findElements.getChkDocumento().isChecked()) {
            this.ocorrenciaQuestionario.setPerdaDocumento(true);
        } else {
            this.ocorrenciaQuestionario.setPerdaDocumento(false);
        }

        if (findElements.getChkObjeto().isChecked()) {
            this.ocorrenciaQuestionario.setPerdaObjeto(true);
        } else {
            this.ocorrenciaQuestionario.setPerdaObjeto(false);
        }

        // The base class receives the question list held by the questionnaire, which
        // preencherOcorrencia filled when the screen was built.
        super.salvarOcorrencia(this.ocorrenciaQuestionario.getPerguntas());
    }

    protected void preencheTela(List<ConsultarPerguntaVO> lista) {
        // Widgets are set from the stored answers and the question list is merged before the base
        // class receives the list and the root view.
        preencherOcorrencia(lista);
        super.preencheTela(lista, this.getRootView());
        findElements.getTxtPerguntaNacionalidade().setFocusableInTouchMode(true);
    }

    private List<ConsultarPerguntaVO> preencherOcorrencia(List<ConsultarPerguntaVO> lista) {
        // A stored answer that is null leaves its widgets in whatever state the layout gives them.
        if (this.ocorrenciaQuestionario.getTipoNacionalidade() != null) {
            if (this.ocorrenciaQuestionario.getTipoNacionalidade().equals(TipoNacionalidade.BRASILEIRO)) {
                findElements.getRdbBrasileiro().setChecked(true);
                findElements.getRdbEstrangeiro().setChecked(false);
            } else {
                findElements.getRdbBrasileiro().setChecked(false);
                findElements.getRdbEstrangeiro().setChecked(true);
            }
        }

        if (this.ocorrenciaQuestionario.isCadastroMenorOuIncapaz() != null) {
            if (this.ocorrenciaQuestionario.isCadastroMenorOuIncapaz()) {
                findElements.getRdgDocMenor().setChecked(true);
                findElements.getRdgDocProprios().setChecked(false);
            } else {
                findElements.getRdgDocMenor().setChecked(false);
                findElements.getRdgDocProprios().setChecked(true);
            }
        }

        if (this.ocorrenciaQuestionario.isPerdaDocumento() != null) {
            if (this.ocorrenciaQuestionario.isPerdaDocumento()) {
                findElements.getChkDocumento().setChecked(true);
            } else {
                findElements.getChkDocumento().setChecked(false);
            }
        }

        if (this.ocorrenciaQuestionario.isPerdaObjeto() != null) {
            if (this.ocorrenciaQuestionario.isPerdaObjeto()) {
                findElements.getChkObjeto().setChecked(true);
            } else {
                findElements.getChkObjeto().setChecked(false);
            }
        }

        // The base class combines the incoming questions with the answers already stored. The
        // result replaces the questionnaire's list so that a later save sends it, while the
        // returned lista is the unchanged input.
        List<Pergunta> listaPerguntasPreenchidas = super.preencherOcorrencia(lista, this.ocorrenciaQuestionario.getPerguntas());

        this.ocorrenciaQuestionario.setPerguntas(listaPerguntasPreenchidas);
        return lista;
    }

    @Override
    protected boolean validaCampos() {
        boolean validado = super.validaCampos();

        // getCheckedRadioButtonId() is -1 when no button in the group is checked, so <= 0 means
        // unanswered. Every check runs even after a failure, so each missing answer gets its error
        // mark at once.
        if (findElements.getRdgTipoNacionalidade().getCheckedRadioButtonId() <= 0) {
            findElements.getTxtPerguntaNacionalidade().setError(getString(R.string.campo_obrigatorio));
            validado = false;
        }

        if (findElements.getRdgTitularidade().getCheckedRadioButtonId() <= 0) {
            findElements.getTxtTitularidadeDocumento().setError(getString(R.string.campo_obrigatorio));
            validado = false;
        }

        // At least one kind of lost item is required; both may be ticked.
        if (!findElements.getChkObjeto().isChecked() && !findElements.getChkDocumento().isChecked()) {
            findElements.getTxtCoisaPerdida().setError(getString(R.string.campo_obrigatorio));
            validado = false;
        }

        return validado;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Clears only the error of the question group that the button's tag names; the new checked
        // state is not used, and a tag matching no constant clears nothing.
        switch (buttonView.getTag().toString()) {
            case NACIONALIDADE:
                findElements.getTxtPerguntaNacionalidade().setError(null);
                break;
            case TITULARIDADE:
                findElements.getTxtTitularidadeDocumento().setError(null);
                break;
            case COISA_PERDIDA:
                findElements.getTxtCoisaPerdida().setError(null);
                break;
        }
    }

    /**
     * All six answer buttons share this fragment as their listener, and onCheckedChanged
     * dispatches by tag.
     */
    private void setaEventos() {
        findElements.getRdbBrasileiro().setOnCheckedChangeListener(this);
        findElements.getRdbEstrangeiro().setOnCheckedChangeListener(this);
        findElements.getRdgDocProprios().setOnCheckedChangeListener(this);
        findElements.getRdgDocMenor().setOnCheckedChangeListener(this);
        findElements.getChkObjeto().setOnCheckedChangeListener(this);
        findElements.getChkDocumento().setOnCheckedChangeListener(this);
    }

    /**
     * Looks each view up on first use and caches it, so getRootView() must already hold the
     * inflated layout. Nothing resets the cache, so each reference stays tied to the view it first
     * found.
     */
    public class FindElements {

        private TextView txtPerguntaNacionalidade;
        private RadioGroup rdgTipoNacionalidade;
        private RadioButton rdbBrasileiro;
        private RadioButton rdbEstrangeiro;
        private TextView txtTitularidadeDocumento;
        private RadioGroup rdgTitularidade;
        private RadioButton rdbDocProprios;
        private RadioButton rdbDocMenor;
        private TextView txtCoisaPerdida;
        private CheckBox chkDocumento;
        private CheckBox chkObjeto;

        public TextView getTxtTitularidadeDocumento() {
            if (txtTitularidadeDocumento == null) {
                txtTitularidadeDocumento = (TextView) getRootView().findViewById(R.id.txtTitularidadeDocumento);
            }
            return txtTitularidadeDocumento;
        }

        public TextView getTxtCoisaPerdida() {
            if (txtCoisaPerdida == null) {
                txtCoisaPerdida = (TextView) getRootView().findViewById(R.id.txtCoisaPerdida);
            }
            return txtCoisaPerdida;
        }

        public TextView getTxtPerguntaNacionalidade() {
            if (txtPerguntaNacionalidade == null) {
                txtPerguntaNacionalidade = (TextView) getRootView().findViewById(R.id.txtPerguntaNacionalidade);
            }
            return txtPerguntaNacionalidade;
        }

        public RadioGroup getRdgTipoNacionalidade() {
            if (rdgTipoNacionalidade == null) {
                rdgTipoNacionalidade = (RadioGroup) getRootView().findViewById(R.id.rdgTipoNacionalidade);
            }
            return rdgTipoNacionalidade;
        }

        public RadioButton getRdbBrasileiro() {
            if (rdbBrasileiro == null) {
                rdbBrasileiro = (RadioButton) getRootView().findViewById(R.id.rdbBrasileiro);
            }
            return rdbBrasileiro;
        }

        public RadioButton getRdbEstrangeiro() {
            if(rdbEstrangeiro == null) {
                rdbEstrangeiro = (RadioButton) getRootView().findViewById(R.id.rdbEstrangeiro);
            }
            return rdbEstrangeiro;
        }

        public RadioGroup getRdgTitularidade() {
            if (rdgTitularidade == null) {
                rdgTitularidade = (RadioGroup) getRootView().findViewById(R.id.rdgTitularidade);
            }
            return rdgTitularidade;
        }

        public RadioButton getRdgDocProprios() {
            if (rdbDocProprios == null) {
                rdbDocProprios = (RadioButton) getRootView().findViewById(R.id.rdbDocProprios);
            }
            return rdbDocProprios;
        }

        public RadioButton getRdgDocMenor() {
            if (rdbDocMenor == null) {
                rdbDocMenor = (RadioButton) getRootView().findViewById(R.id.rdbDocMenor);
            }
            return rdbDocMenor;
        }

        public CheckBox getChkDocumento() {
            if (chkDocumento == null) {
                chkDocumento = (CheckBox) getRootView().findViewById(R.id.chkDocumento);
            }
            return chkDocumento;
        }

        public CheckBox getChkObjeto() {
            if (chkObjeto == null) {
                chkObjeto = (CheckBox) getRootView().findViewById(R.id.chkObjeto);
            }
            return chkObjeto;
        }

    }
}
