/*
 * Drives the opening questionnaire of a theft report: nationality, natural or legal person, and
 * whether the applicant is the victim or acts for someone else, plus dynamic questions handled by
 * the base class. The answers live in a questionnaire object loaded from FUROcorrenciaFacade in
 * onCreate. Radio buttons are restored from it when the question list arrives and written back
 * into it when the footer button is pressed. Before persisting, the stored answers are reloaded
 * and compared with the new ones. A change that would invalidate data already entered in later
 * sections opens a confirmation dialog, which resets those sections first; saving marks the step
 * done and opens the person data screen.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.model.enums.TipoNacionalidade;
import br.gov.branotor.comum.model.enums.TipoPessoa;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.facade.FUROcorrenciaFacade;
import br.gov.branotor.delegaciavirtual.model.FUROcorrencia;
import br.gov.branotor.delegaciavirtual.model.FURQuestionarioOcorrencia;
import br.gov.branotor.delegaciavirtual.model.PDODadosOcorrencia;
import br.gov.branotor.delegaciavirtual.model.PDODadosPessoais;
import br.gov.branotor.delegaciavirtual.model.PDODocumento;
import br.gov.branotor.delegaciavirtual.model.PDOMenorIncapaz;
import br.gov.branotor.delegaciavirtual.model.Pergunta;
import br.gov.branotor.delegaciavirtual.model.Pessoa;
import br.gov.branotor.delegaciavirtual.model.dto.ConsultarPerguntaVO;
import br.gov.branotor.delegaciavirtual.model.enuns.FUREnvolvimentoVitimaEnum;

import com.google.common.base.Strings;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.List;

public class FURPerguntasFragment extends BasePerguntasFragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * Working questionnaire: restored into the radio buttons on load, overwritten from them by
     * salvarOcorrencia, and the object that gets persisted.
     */
    private FURQuestionarioOcorrencia ocorrenciaQuestionario;
    /**
     * Baseline that validaMudancaResposta compares the working answers against. actionButtonFooter
     * reloads it from the facade before each comparison, and the confirmation dialog updates it
     * alongside the working copy so a re-check no longer sees that difference.
     */
    private FURQuestionarioOcorrencia ocorrenciaQuestionarioRespondida;
    /**
     * Holds lazy view lookups; it is replaced in onCreateView, so it is null until a view exists.
     */
    private FindElements findElements;
    /**
     * These three values are matched against the string form of a radio button's tag in
     * onCheckedChanged to pick which question label's error to clear.
     */
    private static final String NACIONALIDADE = "1";
    private static final String TIPO_PESSOA = "2";
    private static final String RELACAO_FURTO = "3";
    /**
     * Action codes passed to exibeAlertaMudanca; they choose which sections are reset and which
     * answer is applied when the user confirms.
     */
    private static final int MUDANCA_NACIONALIDADE = 1;
    private static final int MUDANCA_TIPO_PESSOA = 2;
    private static final int MUDANCA_RELACAO_FURTO_PROPRIO = 3;
    private static final int MUDANCA__RELACAO_FURTO_MENOR = 4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failed load is only printed, which leaves both questionnaire fields unset.
        try {
            ocorrenciaQuestionario = FUROcorrenciaFacade.getInstance().recuperaQuestionarioOcorrencia();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (ocorrenciaQuestionario != null) {
            // Same object, not a copy: until actionButtonFooter reloads the baseline, both fields
            // see every change.
            ocorrenciaQuestionarioRespondida = ocorrenciaQuestionario;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root view has to be set before FindElements is used, because every lookup goes
        // through getRootView.
        setRootView(inflater.inflate(R.layout.fur_fragment_perguntas, container, false));

        // Created again for each new view so the cached lookups belong to the current layout.
        findElements = new FindElements();

        super.onCreateView(inflater, container, savedInstanceState);
        return getRootView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are attached before the question list is requested, so restoring saved answers
        // in preencheTela goes through them, including the person-type listener that clears the
        // relation group.
        setaEventos();

        // The same value is passed as the operation nature and to the question list request.
        setNaturezaOperacao("7");

        listaPerguntas("7");
    }

    @Override
    public void actionButtonFooter() {

        // Order matters: answers are first copied from the screen into ocorrenciaQuestionario,
        // then validaMudancaResposta(true) reloads the stored answers to compare against. When a
        // confirmation dialog opens, it returns false and the save happens from the dialog's Sim
        // button instead. On Não nothing is stored and the screen stays open.
        if (validaCampos()) {
            salvarOcorrencia();
            if (validaMudancaResposta(true)) {
                salvaQuestionarioBanco();
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton group, boolean checked) {
        // onCheckedChanged fires on both checking and unchecking, and either way it only clears
        // the error that validaCampos put on the label. Tags other than the three constants fall
        // through to the default and are ignored.
        String idGroup = group.getTag().toString();
        switch (idGroup) {
            case NACIONALIDADE:
                findElements.getTxtPerguntaNacionalidade().setError(null);
                break;
            case TIPO_PESSOA:
                findElements.getTxtTipoPessoa().setError(null);
                break;
            case RELACAO_FURTO:
                findElements.getTxtRelacaoFurto().setError(null);
                break;
            default:
                break;
        }
    }

    @Override
    protected void executeReturn(Retorno<Object> retorno) {
        // The result object is treated as the list of questions to render.
        preencheTela((List<ConsultarPerguntaVO>) retorno.getObjeto());
    }

    private void salvaQuestionarioBanco() {
        try {
            // The questionnaire is stored before the menu step is marked done and the next screen
            // is loaded. Any exception skips the rest, so the questionnaire screen stays open.
            FUROcorrenciaFacade.getInstance().updateColumn("PERGUNTAS_INICIAIS", ocorrenciaQuestionario);
            FUROcorrenciaFacade.getInstance().atualizarMenu("MENU_PERGUNTAS_INICIAIS", true);

            // salvarOcorrencia has always set tipoPessoa before this runs, whether the call comes
            // from actionButtonFooter or from the dialog. Legal persons go to the company data
            // screen and natural persons to personal data.
            if (ocorrenciaQuestionario.getTipoPessoa().equals(TipoPessoa.PESSOAFISICA)) {

                ((CadastroBoletimFURActivity) getActivity()).loadFragment(new FURDadosPessoaisFragment());
            } else {
                ((CadastroBoletimFURActivity) getActivity()).loadFragment(new FURDadosPessoaJuridicaFragment());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void nulaVariaveis() {
        // Drops both questionnaire references after the base class clears its own state.
        super.nulaVariaveis();
        ocorrenciaQuestionario = null;
        ocorrenciaQuestionarioRespondida = null;
    }

    /**
     * Chama alerta de sem sim ou de sim
     */
    private void exibeAlertaMudanca(String stringMesagem, final int acao) {
        // The dialog cannot be dismissed without a choice. Não has no listener and only closes it,
        // so nothing is reset or stored.
        AlertDialog.Builder dialogo = new AlertDialog.Builder(getRootActivity());
        dialogo.setMessage(stringMesagem);

        dialogo.setCancelable(false);
        dialogo.setNegativeButton(R.string.nao, null);
        dialogo.setPositiveButton(R.string.sim, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Each case first resets the sections that depend on the changed answer, then
                // writes the on-screen choice into both questionnaire objects, so the next
                // comparison treats that answer as unchanged.
                switch (acao) {
                    case MUDANCA_NACIONALIDADE:
                        // A nationality change resets personal data, documents, the minor or
                        // incapable section and occurrence data.
                        deletaMudancaDadosPessoais();
                        deletaMudancaDocumentos();
                        deletaMudancaDocumentosMenor();
                        deletaMudancaDadosOcorrencia();

                        if (findElements.getRdbBrasileiro().isChecked()) {
                            ocorrenciaQuestionario.setTipoNacionalidade(TipoNacionalidade.BRASILEIRO);
                            ocorrenciaQuestionarioRespondida.setTipoNacionalidade(TipoNacionalidade.BRASILEIRO);
                        } else {
                            ocorrenciaQuestionario.setTipoNacionalidade(TipoNacionalidade.ESTRANGEIRO);
                            ocorrenciaQuestionarioRespondida.setTipoNacionalidade(TipoNacionalidade.ESTRANGEIRO);
                        }
                        break;
                    case MUDANCA_TIPO_PESSOA:

                        // A person-type change also calls deletaMudancaDadosMenorIncapaz, which
                        // writes the same menu key and column as deletaMudancaDocumentosMenor.
                        deletaMudancaDadosPessoais();
                        deletaMudancaDadosMenorIncapaz();
                        deletaMudancaDocumentos();
                        deletaMudancaDocumentosMenor();
                        deletaMudancaDadosOcorrencia();

                        if (findElements.getRdbPessoaFisica().isChecked()) {
                            ocorrenciaQuestionario.setTipoPessoa(TipoPessoa.PESSOAFISICA);
                            ocorrenciaQuestionarioRespondida.setTipoPessoa(TipoPessoa.PESSOAFISICA);
                        } else {
                            ocorrenciaQuestionario.setTipoPessoa(TipoPessoa.PESSOAJURIDICA);
                            ocorrenciaQuestionarioRespondida.setTipoPessoa(TipoPessoa.PESSOAJURIDICA);
                        }
                        break;
                    case MUDANCA_RELACAO_FURTO_PROPRIO:

                        // Only the stolen documents are reset before the flag is set to true.
                        deletaMudancaDocumentos();
                        ocorrenciaQuestionario.setCadastroParaMenorIncapaz(true);
                        ocorrenciaQuestionarioRespondida.setCadastroParaMenorIncapaz(true);
                        break;
                    case MUDANCA__RELACAO_FURTO_MENOR:

                        // Switching the flag to false resets the minor section, the documents and
                        // the occurrence data.
                        deletaMudancaDocumentosMenor();
                        deletaMudancaDocumentos();
                        deletaMudancaDadosOcorrencia();
                        ocorrenciaQuestionario.setCadastroParaMenorIncapaz(false);
                        ocorrenciaQuestionarioRespondida.setCadastroParaMenorIncapaz(false);
                        break;
                }

                // This re-check does not reload the baseline, but it reads the occurrence again.
                // Any answer that still differs and has dependent data opens the next dialog, so
                // several changed answers are confirmed one after another: nationality first, then
                // person type, then the victim relation. The questionnaire is saved only when
                // nothing is left to confirm.
                if (validaMudancaResposta(false))
                    salvaQuestionarioBanco();
            }
        });
        dialogo.show();
    }

    /**
     * Apaga as informações do dados pessoais
     */
    private void deletaMudancaDadosPessoais() {
        try {
            // Unchecks the menu step and replaces personal data and the declarant with empty
            // objects. Both exceptions are only printed, and a failure skips the calls after it.
            FUROcorrenciaFacade.getInstance().atualizarMenu("MENU_DADOS_PESSOAIS", false);
            FUROcorrenciaFacade.getInstance().updateColumn("DADOS_PESSOAIS", new PDODadosPessoais());
            FUROcorrenciaFacade.getInstance().updateColumn("DECLARANTE", new Pessoa());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
    }

    private void deletaMudancaDadosMenorIncapaz() {
        try {
            // Resets the minor or incapable person's data and unchecks its menu step.
            FUROcorrenciaFacade.getInstance().atualizarMenu("MENU_DADOS_PESSOAIS_MENOR_OU_INCAPAZ", false);
            FUROcorrenciaFacade.getInstance().updateColumn("DADOS_PESSOAIS_MENOR_OU_INCAPAZ", new PDOMenorIncapaz());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
    }

    private void deletaMudancaDocumentosMenor() {
        try {
            // Writes the same menu key and column as deletaMudancaDadosMenorIncapaz.
            FUROcorrenciaFacade.getInstance().atualizarMenu("MENU_DADOS_PESSOAIS_MENOR_OU_INCAPAZ", false);
            FUROcorrenciaFacade.getInstance().updateColumn("DADOS_PESSOAIS_MENOR_OU_INCAPAZ", new PDOMenorIncapaz());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
    }

    private void deletaMudancaDadosOcorrencia() {
        try {
            // Resets the occurrence details, whose dataHoraFato is one of the fields
            // validaMudancaResposta checks.
            FUROcorrenciaFacade.getInstance().atualizarMenu("MENU_DADOS_OCORRENCIA", false);
            FUROcorrenciaFacade.getInstance().updateColumn("DADOS_OCORRENCIA", new PDODadosOcorrencia());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
    }

    private void deletaMudancaDocumentos() {
        try {
            // Unchecks the documents step and stores an empty document section, so it has to be
            // filled again for the new answers.
            FUROcorrenciaFacade.getInstance().atualizarMenu("MENU_DOCUMENTOS", false);
            FUROcorrenciaFacade.getInstance().updateColumn("DOCUMENTOS_PESSOAIS", new PDODocumento());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Verifica se a reposta mudou, se foi alterada chama o evento para a
     * mensagem ser exibida para o usuario confirmar a mudanica
     */

    private boolean validaMudancaResposta(boolean recuperaQuestionario) {
        FUROcorrencia ocorrencia = null;

        try {
            // The occurrence is read on every call because the dialog path calls this again after
            // resetting sections. With recuperaQuestionario true, the baseline is replaced by the
            // stored questionnaire, so the comparison is stored answers against the ones just
            // copied from the screen.
            ocorrencia = FUROcorrenciaFacade.getInstance().recuperaOcorrencia();
            if (recuperaQuestionario) {
                ocorrenciaQuestionarioRespondida = new FURQuestionarioOcorrencia();
                ocorrenciaQuestionarioRespondida = FUROcorrenciaFacade.getInstance().recuperaQuestionarioOcorrencia();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // No stored nationality means the questionnaire was never answered, so there is nothing to
        // confirm and the method returns true.
        if (ocorrenciaQuestionarioRespondida.getTipoNacionalidade() != null) {

            // A nationality change needs confirmation only if dependent data exists: a name or
            // company name in personal data, at least one stolen document, a minor's name, or an
            // occurrence date and time. Example: stored BRASILEIRO with a name filled in and the
            // screen now on ESTRANGEIRO opens this dialog and returns false.
            if (ocorrenciaQuestionarioRespondida.getTipoNacionalidade() != ocorrenciaQuestionario.getTipoNacionalidade() && (ocorrencia.getDadosPessoais() != null && (ocorrencia.getDadosPessoais().getNome() != null || ocorrencia.getDadosPessoais().getRazaoSocial() != null) || ocorrencia.getItensFurtados().getDocumentos() != null && !ocorrencia.getItensFurtados().getDocumentos().isEmpty() || ocorrencia.getDadosPessoaisMenorOuIncapacaz() != null
                    && ocorrencia.getDadosPessoaisMenorOuIncapacaz().getNome() != null || ocorrencia.getDadosOcorrencia() != null && ocorrencia.getDadosOcorrencia().getDataHoraFato() != null)) {
                // Pede confirmacao da mudaca
                exibeAlertaMudanca(getString(R.string.pdo_msg_mudanca_tipo_nacionalidade), MUDANCA_NACIONALIDADE);
                return false;
            } else if (ocorrenciaQuestionarioRespondida.getTipoPessoa() != ocorrenciaQuestionario.getTipoPessoa() && (ocorrencia.getDadosPessoais() != null && (ocorrencia.getDadosPessoais().getNome() != null || ocorrencia.getDadosPessoais().getRazaoSocial() != null) || ocorrencia.getItensFurtados().getDocumentos() != null
                    && !ocorrencia.getItensFurtados().getDocumentos().isEmpty() || ocorrencia.getDadosPessoaisMenorOuIncapacaz() != null && ocorrencia.getDadosPessoaisMenorOuIncapacaz().getNome() != null || ocorrencia.getDadosOcorrencia() != null
            && ocorrencia.getDadosOcorrencia().getDataHoraFato() != null)) {
                // This check is reached only when nationality needed no confirmation, and it uses
                // the same dependent-data test.
                exibeAlertaMudanca(getString(R.string.pdo_msg_mudanca_tipo_pessoa), MUDANCA_TIPO_PESSOA);
                return false;
            } else if (ocorrenciaQuestionarioRespondida.isCadastroMenorOuIncapaz() != ocorrenciaQuestionario.isCadastroMenorOuIncapaz()) {

                // When the flag differs and the working answer is true, existing documents open
                // the own-documents dialog. Otherwise a non-empty minor's name or any document
                // opens the minor dialog. If neither exists, the change is accepted without
                // asking.
                if (ocorrenciaQuestionario.isCadastroMenorOuIncapaz() && ocorrencia.getItensFurtados().getDocumentos() != null && !ocorrencia.getItensFurtados().getDocumentos().isEmpty()) {
                    exibeAlertaMudanca(getString(R.string.pdo_msg_mudanca_documento_proprio), MUDANCA_RELACAO_FURTO_PROPRIO);
                    return false;
                } else if (ocorrencia.getDadosPessoaisMenorOuIncapacaz() != null && !Strings.isNullOrEmpty(ocorrencia.getDadosPessoaisMenorOuIncapacaz().getNome()) || ocorrencia.getItensFurtados().getDocumentos() != null && !ocorrencia.getItensFurtados().getDocumentos().isEmpty()) {
                    // Pede confirmacao da mudaca
                    exibeAlertaMudanca(getString(R.string.pdo_msg_mudanca_documento_menor), MUDANCA__RELACAO_FURTO_MENOR);
                    return false;
                }
            }
        }

        // Reached when no answer changed, or when it changed with nothing dependent stored.
        return true;

    }

    protected void salvarOcorrencia() {

        // validaCampos has already required a choice in each group, so each else branch stands for
        // the other radio button.
        if (findElements.getRdbBrasileiro().isChecked()) {
            ocorrenciaQuestionario.setTipoNacionalidade(TipoNacionalidade.BRASILEIRO);
        } else {
            ocorrenciaQuestionario.setTipoNacionalidade(TipoNacionalidade.ESTRANGEIRO);
        }

        if (findElements.getRdbPessoaFisica().isChecked()) {
            ocorrenciaQuestionario.setTipoPessoa(TipoPessoa.PESSOAFISICA);
        } else {
            ocorrenciaQuestionario.setTipoPessoa(TipoPessoa.PESSOAJURIDICA);
        }

        // The relation is stored three ways: the minor flag, a one-letter code and the involvement
        // id, which is 1 in both branches.
        if (findElements.getRdbVitima().isChecked()) {
            ocorrenciaQuestionario.setCadastroParaMenorIncapaz(false);
            ocorrenciaQuestionario.setRelacaoSolicitanteFurto("V");
            ocorrenciaQuestionario.setTipoEnvolvimentoVitimaId(1);
        } else {
            ocorrenciaQuestionario.setCadastroParaMenorIncapaz(true);
            ocorrenciaQuestionario.setRelacaoSolicitanteFurto("R");
            ocorrenciaQuestionario.setTipoEnvolvimentoVitimaId(1);
        }

        // The dynamic questions are passed to the base class with the questionnaire's own list.
        super.salvarOcorrencia(ocorrenciaQuestionario.getPerguntas());
    }

    protected void preencheTela(List<ConsultarPerguntaVO> perguntas) {

        // Saved answers go into the radio buttons and the question list before the base class
        // builds the question views.
        preencherOcorrencia(perguntas);
        super.preencheTela(perguntas, getRootView());
        findElements.getTxtPerguntaNacionalidade().setFocusableInTouchMode(true);
    }

    private List<ConsultarPerguntaVO> preencherOcorrencia(List<ConsultarPerguntaVO> perguntas) {

        // Restore order matters. Checking a person-type button fires the person-type listener,
        // which clears the relation group and resets the spinner, so the relation has to be
        // restored after it. A null answer leaves its group untouched.
        if (ocorrenciaQuestionario.getTipoNacionalidade() != null) {
            if (ocorrenciaQuestionario.getTipoNacionalidade().equals(TipoNacionalidade.BRASILEIRO)) {
                findElements.getRdbBrasileiro().setChecked(true);
                findElements.getRdbEstrangeiro().setChecked(false);
            } else {
                findElements.getRdbBrasileiro().setChecked(false);
                findElements.getRdbEstrangeiro().setChecked(true);
            }
        }

        if (ocorrenciaQuestionario.getTipoPessoa() != null) {
            if (ocorrenciaQuestionario.getTipoPessoa().equals(TipoPessoa.PESSOAFISICA)) {
                findElements.getRdbPessoaFisica().setChecked(true);
                findElements.getRdbPessoaJuridica().setChecked(false);
            } else {
                findElements.getRdbPessoaFisica().setChecked(false);
                findElements.getRdbPessoaJuridica().setChecked(true);
            }
        }

        if (ocorrenciaQuestionario.isCadastroMenorOuIncapaz() != null) {
            if (!ocorrenciaQuestionario.isCadastroMenorOuIncapaz()) {
                findElements.getRdbVitima().setChecked(true);
                findElements.getRdbRepresentanteVitima().setChecked(false);
            } else {
                findElements.getRdbVitima().setChecked(false);
                findElements.getRdbRepresentanteVitima().setChecked(true);
            }
        }

        // The base class merges the fetched questions with the saved answers, and the result
        // replaces the questionnaire's list, so later saves start from it.
        final List<Pergunta> perguntaResposta = super.preencherOcorrencia(perguntas, ocorrenciaQuestionario.getPerguntas());

        ocorrenciaQuestionario.setPerguntas(perguntaResposta);

        // The input list is returned unchanged, and preencheTela ignores the return value.
        return perguntas;
    }

    @Override
    protected boolean validaCampos() {
        // Every check runs without an early return, so all missing answers show their errors at
        // once.
        boolean campoValido = super.validaCampos();

        // -1 is RadioGroup's value for no checked button.
        if (findElements.getRdgTipoNacionalidade().getCheckedRadioButtonId() == -1) {
            findElements.getTxtPerguntaNacionalidade().setError(getString(R.string.campo_obrigatorio));
            campoValido = false;
        }

        if (findElements.getRdgTipoPessoa().getCheckedRadioButtonId() == -1) {
            findElements.getTxtTipoPessoa().setError(getString(R.string.campo_obrigatorio));
            campoValido = false;
        }

        if (findElements.getRdgRelacaoFurto().getCheckedRadioButtonId() == -1) {
            findElements.getTxtRelacaoFurto().setError(getString(R.string.campo_obrigatorio));
            campoValido = false;
        }

        // The spinner counts only while visible. Position 0 is treated as no choice, matching the
        // listeners that reset it to 0.
        if (findElements.getSpnEnvolvimentoVitima().getVisibility() == View.VISIBLE) {
            if (findElements.getSpnEnvolvimentoVitima().getSelectedItemPosition() == 0) {
                findElements.getSpnEnvolvimentoVitima().setError(getString(R.string.campo_obrigatorio));
                campoValido = false;
            }
        }

        // A foreign legal person is rejected with an information dialog, but only once every field
        // is filled, so this message never hides field errors.
        if (campoValido && findElements.getRdbEstrangeiro().isChecked() && findElements.getRdbPessoaJuridica().isChecked()) {

            MostraDialogoInformacao(getString(R.string.dv_estrangeiro_pj_boletim_furto));

            campoValido = false;
        }

        return campoValido;
    }

    private void setaEventos() {

        // The spinner is filled from every FUREnvolvimentoVitimaEnum value.
        Util.fillSpinner(getRootActivity().getApplicationContext(), findElements.getSpnEnvolvimentoVitima(), FUREnvolvimentoVitimaEnum.values());
        findElements.getSpnEnvolvimentoVitima().setHint("Envolvimento vítima");
        findElements.getRdgTipoPessoa().setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Changing person type invalidates the relation answer, so the relation group is
                // cleared and the spinner reset. A legal person cannot pick the representative
                // option, which is hidden, and it reappears for a natural person.
                findElements.getRdgRelacaoFurto().clearCheck();
                findElements.getSpnEnvolvimentoVitima().setSelection(0);

                if (findElements.getRdbPessoaJuridica().isChecked()) {
                    findElements.getRdbRepresentanteVitima().setVisibility(View.GONE);
                } else if (findElements.getRdbPessoaFisica().isChecked()) {
                    findElements.getRdbRepresentanteVitima().setVisibility(View.VISIBLE);
                }
            }
        });

        findElements.getRdgRelacaoFurto().setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any relation change resets the involvement spinner to position 0.
                findElements.getSpnEnvolvimentoVitima().setSelection(0);
            }
        });

        // All six buttons are routed to onCheckedChanged, which clears the question's error as
        // soon as an option is picked.
        findElements.getRdbBrasileiro().setOnCheckedChangeListener(this);
        findElements.getRdbEstrangeiro().setOnCheckedChangeListener(this);
        findElements.getRdbPessoaFisica().setOnCheckedChangeListener(this);
        findElements.getRdbPessoaJuridica().setOnCheckedChangeListener(this);
        findElements.getRdbVitima().setOnCheckedChangeListener(this);
        findElements.getRdbRepresentanteVitima().setOnCheckedChangeListener(this);// represetante

    }

    /**
     * Non-static, so it can reach the fragment's root view. Each getter looks its view up on first
     * use and caches it, and onCreateView makes a new instance for each layout.
     */
    public class FindElements {

        private TextView txtPerguntaNacionalidade;
        private TextView txtTipoPessoa;
        private TextView txtRelacaoFurto;

        private RadioButton rdbBrasileiro;
        private RadioButton rdbEstrangeiro;
        private RadioButton rdbPessoaFisica;
        private RadioButton rdbPessoaJuridica;
        private RadioButton rdbVitima;
        private RadioButton rdbRepresentanteVitima;
        private MaterialSpinner spnEnvolvimentoVitima;

        private RadioGroup rdgTipoNacionalidade;
        private RadioGroup rdgTipoPessoa;
        private RadioGroup rdgRelacaoFurto;

        /**
         * The cached reference stays tied to the layout that existed at first use.
         */
        private TextView getTxtPerguntaNacionalidade() {
            if (txtPerguntaNacionalidade == null)
                txtPerguntaNacionalidade = getRootView().findViewById(R.id.txtPerguntaNacionalidade);
            return txtPerguntaNacionalidade;
        }

        private RadioGroup getRdgTipoNacionalidade() {
            if (rdgTipoNacionalidade == null)
                rdgTipoNacionalidade = getRootView().findViewById(R.id.rdgTipoNacionalidade);
            return rdgTipoNacionalidade;
        }

        private RadioButton getRdbBrasileiro() {
            if (rdbBrasileiro == null)
                rdbBrasileiro = getRootView().findViewById(R.id.rdbBrasileiro);
            return rdbBrasileiro;
        }

        private RadioButton getRdbEstrangeiro() {
            if (rdbEstrangeiro == null)
                rdbEstrangeiro = getRootView().findViewById(R.id.rdbEstrangeiro);
            return rdbEstrangeiro;
        }

        private TextView getTxtTipoPessoa() {
            if (txtTipoPessoa == null)
                txtTipoPessoa = getRootView().findViewById(R.id.txtTipoPessoa);
            return txtTipoPessoa;
        }

        private RadioGroup getRdgTipoPessoa() {
            if (rdgTipoPessoa == null)
                rdgTipoPessoa = getRootView().findViewById(R.id.rdgTipoPessoa);
            return rdgTipoPessoa;
        }

        private RadioButton getRdbPessoaFisica() {
            if (rdbPessoaFisica == null)
                rdbPessoaFisica = getRootView().findViewById(R.id.rdbPessoaFisica);
            return rdbPessoaFisica;
        }

        private RadioButton getRdbPessoaJuridica() {
            if (rdbPessoaJuridica == null)
                rdbPessoaJuridica = getRootView().findViewById(R.id.rdbPessoaJuridica);
            return rdbPessoaJuridica;
        }

        private TextView getTxtRelacaoFurto() {
            if (txtRelacaoFurto == null)
                txtRelacaoFurto = getRootView().findViewById(R.id.txtRelacaoFurto);
            return txtRelacaoFurto;
        }

        private RadioGroup getRdgRelacaoFurto() {
            if (rdgRelacaoFurto == null)
                rdgRelacaoFurto = getRootView().findViewById(R.id.rdgRelacaoFurto);
            return rdgRelacaoFurto;
        }

        private RadioButton getRdbVitima() {
            if (rdbVitima == null)
                rdbVitima = getRootView().findViewById(R.id.rdbVitima);
            return rdbVitima;
        }

        private RadioButton getRdbRepresentanteVitima() {
            if (rdbRepresentanteVitima == null)
                rdbRepresentanteVitima = getRootView().findViewById(R.id.rdbRepresentanteVitima);
            return rdbRepresentanteVitima;
        }

        private MaterialSpinner getSpnEnvolvimentoVitima() {
            if (spnEnvolvimentoVitima == null)
                spnEnvolvimentoVitima = getRootView().findViewById(R.id.spnEnvolvimentoVitima);
            return spnEnvolvimentoVitima;
        }
    }

}
