/*
 * Runs the initial-questions step of an ATSV occurrence. It loads the stored occurrence from
 * ATSVOcorrenciaFacade, restores its nationality, person type and vehicle-relation answers into
 * radio buttons, and has the base class list and fill the dynamic questions. When the footer
 * button is pressed, validaCampos checks the required groups and salvarOcorrencia copies the
 * selections into the occurrence. validaMudancaResposta then compares them with the questionnaire
 * last stored through the facade; a changed person type or owner/driver role needs confirmation,
 * and confirming wipes the stored owner, driver and declarant data. After a successful write the
 * host activity loads ATSVDadosAcidenteFragment.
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
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.facade.ATSVOcorrenciaFacade;
import br.gov.branotor.delegaciavirtual.model.ATSVOcorrencia;
import br.gov.branotor.delegaciavirtual.model.ATSVQuestionarioOcorrencia;
import br.gov.branotor.delegaciavirtual.model.Pergunta;
import br.gov.branotor.delegaciavirtual.model.Pessoa;
import br.gov.branotor.delegaciavirtual.model.dto.ConsultarPerguntaVO;
import br.gov.branotor.delegaciavirtual.util.Constantes;

import java.util.List;

public class ATSVPerguntasFragment extends BasePerguntasFragment implements CompoundButton.OnCheckedChangeListener {

    // Objetos de Negócios
    private ATSVOcorrencia ocorrencia;
    /**
     * Starts out as the same object as ocorrencia; validaMudancaResposta later replaces it with a
     * separate object that holds the questionnaire as stored through the facade.
     */
    private ATSVOcorrencia ocorrenciaRespondida;

    // Elementos da Tela
    private FindElements findElements;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the facade throws, the error is only printed and ocorrencia stays null.
        try {
            ocorrencia = ATSVOcorrenciaFacade.getInstance().recuperaOcorrencia();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (ocorrencia != null) {
            ocorrenciaRespondida = ocorrencia;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The root view must be set before any FindElements getter runs, because each getter finds
        // its view in getRootView().
        setRootView(inflater.inflate(R.layout.atsv_fragment_perguntas, viewGroup, false));

        if (findElements == null)
            findElements = new FindElements();

        super.onCreateView(inflater, viewGroup, savedInstanceState);

        return getRootView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Listeners are attached before the questions are requested. From then on, any setChecked
        // call, including the ones in preencherOcorrencia, runs onCheckedChanged and the
        // person-type group listener.
        setaEventos();

        setNaturezaOperacao(Constantes.NATUREZA_OPERACAO_ATSV);

        listaPerguntas(Constantes.NATUREZA_OPERACAO_ATSV);
    }

    /**
     * Returns true only when a stored questionnaire exists (its nationality is set) and the new
     * person type, owner flag or driver flag differs from it. A change of nationality alone
     * returns false. Example: stored PF as owner and driver, new PJ (which forces only owner)
     * gives true at the person-type check. It must run after salvarOcorrencia and before
     * salvaQuestionarioBanco writes the column, or it would compare the answers with themselves.
     */
    private boolean validaMudancaResposta() {
        boolean retorno = false;

        // A fresh object is used so the comparison reads the stored questionnaire, not the
        // in-memory one that salvarOcorrencia has just changed.
        ocorrenciaRespondida = new ATSVOcorrencia();

        try {
            ocorrenciaRespondida.setQuestionarioOcorrencia(ATSVOcorrenciaFacade.getInstance().recuperaQuestionarioOcorrencia());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Não existem dados respondidos
        if (ocorrenciaRespondida.getQuestionarioOcorrencia().getTipoNacionalidade() == null)
            return retorno;

        // O tipo de pessoa foi alterado. PF e PJ
        if (ocorrenciaRespondida.getQuestionarioOcorrencia().getTipoPessoa() != ocorrencia.getQuestionarioOcorrencia().getTipoPessoa())
            return true;

        // Proprietário. Não é mais proprietário
        if (ocorrenciaRespondida.getQuestionarioOcorrencia().isDeclaranteProprietarioDoVeiculoPrincipal() !=
                ocorrencia.getQuestionarioOcorrencia().isDeclaranteProprietarioDoVeiculoPrincipal())
            return true;

        // Condutor. Não é mais conduzor
        if (ocorrenciaRespondida.getQuestionarioOcorrencia().isDeclaranteCondutorDoVeiculoPrincipal() !=
                ocorrencia.getQuestionarioOcorrencia().isDeclaranteCondutorDoVeiculoPrincipal())
            return true;

        // Reached when the stored and new answers match on person type and on both role flags.
        return retorno;
    }

    // region Eventos do Layout

    @Override
    public void actionButtonFooter() {
        // Nothing is stored unless validation passes. validaCampos also returns false for a
        // foreign declarant, after showing an information dialog, so that case never gets past
        // this check.
        if (validaCampos()) {

            // Updates ocorrencia in memory first, so the comparison below sees the new answers
            // against the last stored ones.
            salvarOcorrencia();

            // With no stored answers, or no relevant change, the questionnaire is saved and
            // dependent data is kept.
            if (!validaMudancaResposta())
                salvaQuestionarioBanco(false);
            else {

                // The dialog cannot be dismissed by back or outside touch. "No" just closes it,
                // leaving the user on this screen with nothing written, although ocorrencia
                // already holds the new answers in memory. "Yes" saves and clears the dependent
                // data.
                AlertDialog.Builder builder = new AlertDialog.Builder(getRootActivity());
                builder.setMessage(R.string.dv_msg_confirma_alteracao_relacao_veiculo);
                builder.setCancelable(false);
                builder.setNegativeButton(R.string.nao, null);
                builder.setPositiveButton(R.string.sim, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        salvaQuestionarioBanco(true);
                    }
                });
                builder.show();
            }
        }
    }

    /**
     * Marks the questions menu as done and writes the questionnaire column. When limparDados is
     * true, it also removes the main vehicle's owner and driver, marks their menus and the
     * accident-dynamics menu as not done, and stores an empty declarant.
     */
    private void salvaQuestionarioBanco(boolean limparDados) {
        // If a write fails, the error is shown and the move to the accident data screen does not
        // happen.
        try {
            // Upadate das Perguntas
            ATSVOcorrenciaFacade.getInstance().atualizarMenu("MENUPERGUNTASINICIAIS", true);
            ATSVOcorrenciaFacade.getInstance().updateColumn("PERGUNTASINICIAIS", ocorrencia.getQuestionarioOcorrencia());

            if (limparDados) {

                // The main vehicle column is written after each removal. If the second write
                // throws, the stored vehicle already lacks the owner but still has the driver.
                ocorrencia.getVeiculoPrincipal().setDadosProprietario(null);
                ATSVOcorrenciaFacade.getInstance().atualizarMenu("MENUDADOSPROPRIETARIO", false);
                ATSVOcorrenciaFacade.getInstance().updateColumn("VEICULOPRINCIPAL", ocorrencia.getVeiculoPrincipal());

                ocorrencia.getVeiculoPrincipal().setCondutor(null);
                ATSVOcorrenciaFacade.getInstance().atualizarMenu("MENUDADOSCONDUTOR", false);
                ATSVOcorrenciaFacade.getInstance().updateColumn("VEICULOPRINCIPAL", ocorrencia.getVeiculoPrincipal());

                ATSVOcorrenciaFacade.getInstance().atualizarMenu("MENUDINAMICAACIDENTE", false);
                // The declarant is replaced by a new empty Pessoa rather than null.
                ATSVOcorrenciaFacade.getInstance().updateColumn("DECLARANTE", new Pessoa());
            }

        } catch (Exception e) {
            e.printStackTrace();
            showErrorServer(e);
            return;
        }

        ((CadastroBoletimATSVActivity) getActivity()).loadFragment(new ATSVDadosAcidenteFragment());
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only the button that becomes checked is handled; the sibling that is unchecked at the
        // same moment is ignored.
        if (isChecked) {
            compoundButton.setError(null);

            // Button tags map to question labels: "1" to "3" clear the vehicle-relation label, "4"
            // and "5" the nationality label, "6" and "7" the person-type label.
            if ((compoundButton.getTag() != null && compoundButton.getTag().equals("1") || compoundButton.getTag().equals("2")
                    || compoundButton.getTag().equals("3")) || compoundButton.getTag().equals("3"))
                findElements.getTxtRelacaoVeiculo().setError(null);
            if (compoundButton.getTag() != null && (compoundButton.getTag().equals("4") || compoundButton.getTag().equals("5")))
                findElements.getTxtPerguntaNacionalidade().setError(null);
            if (compoundButton.getTag() != null && (compoundButton.getTag().equals("6") || compoundButton.getTag().equals("7")))
                findElements.getTxtTipoPessoa().setError(null);
        }
    }
    // endregion

    // region operações com serviços

    @Override
    protected void executeReturn(Retorno<Object> result) {
        // The result object is cast unchecked to the list of questions that preencheTela expects.
        preencheTela((List<ConsultarPerguntaVO>) result.getObjeto());
    }

    // endregion

    @Override
    public void nulaVariaveis() {
        // Base-class state is cleared first, then both occurrence references are dropped.
        super.nulaVariaveis();
        ocorrencia = null;
        ocorrenciaRespondida = null;
    }

    // region Flow

    private void salvarOcorrencia() {

        // Any state other than Brasileiro checked gives ESTRANGEIRO. Validation has already
        // required one of the two buttons, so this means Estrangeiro was chosen.
        if (findElements.getRdbBrasileiro().isChecked())
            ocorrencia.getQuestionarioOcorrencia().setTipoNacionalidade(TipoNacionalidade.BRASILEIRO);
        else ocorrencia.getQuestionarioOcorrencia().setTipoNacionalidade(TipoNacionalidade.ESTRANGEIRO);

        if (findElements.getRdbPessoaFisica().isChecked())
            ocorrencia.getQuestionarioOcorrencia().setTipoPessoa(TipoPessoa.PESSOAFISICA);
        else ocorrencia.getQuestionarioOcorrencia().setTipoPessoa(TipoPessoa.PESSOAJURIDICA);

        // If none of the three relation buttons were checked, both flags would keep their previous
        // values; validation rules that out before this method is called.
        if (findElements.getRdbCondutorProprietario().isChecked()) {
            ocorrencia.getQuestionarioOcorrencia().setDeclaranteProprietarioDoVeiculoPrincipal(true);
            ocorrencia.getQuestionarioOcorrencia().setDeclaranteCondutorDoVeiculoPrincipal(true);
        } else if (findElements.getRdbSomenteCondutor().isChecked()) {
            ocorrencia.getQuestionarioOcorrencia().setDeclaranteProprietarioDoVeiculoPrincipal(false);
            ocorrencia.getQuestionarioOcorrencia().setDeclaranteCondutorDoVeiculoPrincipal(true);
        } else if (findElements.getRdbSomenteProprietario().isChecked()) {
            ocorrencia.getQuestionarioOcorrencia().setDeclaranteProprietarioDoVeiculoPrincipal(true);
            ocorrencia.getQuestionarioOcorrencia().setDeclaranteCondutorDoVeiculoPrincipal(false);
        }

        // The base class receives the questionnaire's own question list, so the answers it records
        // end up in ocorrencia.
        super.salvarOcorrencia(ocorrencia.getQuestionarioOcorrencia().getPerguntas());
    }

    private void setaEventos() {
        findElements.getRdbBrasileiro().setOnCheckedChangeListener(this);
        findElements.getRdbEstrangeiro().setOnCheckedChangeListener(this);

        // Choosing PJ checks only-owner and then disables all three relation buttons, locking a
        // company into that role. Choosing PF re-enables them but keeps whatever relation was
        // checked.
        findElements.getRdgTipoPessoa().setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (findElements.getRdbPessoaJuridica().isChecked()) {
                    // Checked before disabling, so onCheckedChanged also clears any error on the
                    // relation label.
                    findElements.getRdbSomenteProprietario().setChecked(true);
                    findElements.getRdbCondutorProprietario().setEnabled(false);
                    findElements.getRdbSomenteCondutor().setEnabled(false);
                    findElements.getRdbSomenteProprietario().setEnabled(false);
                } else if (findElements.getRdbPessoaFisica().isChecked()) {
                    findElements.getRdbCondutorProprietario().setEnabled(true);
                    findElements.getRdbSomenteCondutor().setEnabled(true);
                    findElements.getRdbSomenteProprietario().setEnabled(true);
                }
            }
        });

        // The person-type buttons have both this per-button listener, which clears errors, and the
        // group listener above, which sets the relation options.
        findElements.getRdbPessoaFisica().setOnCheckedChangeListener(this);
        findElements.getRdbPessoaJuridica().setOnCheckedChangeListener(this);
        findElements.getRdbCondutorProprietario().setOnCheckedChangeListener(this);
        findElements.getRdbSomenteCondutor().setOnCheckedChangeListener(this);
        findElements.getRdbSomenteProprietario().setOnCheckedChangeListener(this);
    }

    private void preencheTela(List<ConsultarPerguntaVO> perguntas) {
        // Stored answers are put into the radio buttons and the question list is merged before the
        // base class draws the questions.
        super.preencheTela(preencherOcorrencia(perguntas), getRootView());

        findElements.getTxtPerguntaNacionalidade().setFocusableInTouchMode(true);
    }

    /**
     * A null nationality or person type leaves that group unchecked. For the relation group: both
     * flags true checks owner-and-driver, driver only checks only-driver, owner only checks
     * only-owner, and neither leaves the group alone. Example: stored PJ checks Pessoa Juridica,
     * whose group listener forces only-owner and disables the relation buttons; the stored flags
     * (owner true, driver false) then check only-owner again. The incoming list is returned
     * unchanged.
     */
    private List<ConsultarPerguntaVO> preencherOcorrencia(List<ConsultarPerguntaVO> perguntas) {

        ATSVQuestionarioOcorrencia questionarioOcorrencia = ocorrencia.getQuestionarioOcorrencia();

        if (questionarioOcorrencia.getTipoNacionalidade() != null) {
            if (questionarioOcorrencia.getTipoNacionalidade().equals(TipoNacionalidade.BRASILEIRO)) {
                findElements.getRdbBrasileiro().setChecked(true);
                findElements.getRdbEstrangeiro().setChecked(false);
            } else {
                findElements.getRdbBrasileiro().setChecked(false);
                findElements.getRdbEstrangeiro().setChecked(true);
            }
        }

        if (questionarioOcorrencia.getTipoPessoa() != null) {
            if (questionarioOcorrencia.getTipoPessoa().equals(TipoPessoa.PESSOAFISICA)) {
                findElements.getRdbPessoaFisica().setChecked(true);
                findElements.getRdbPessoaJuridica().setChecked(false);
            } else {
                findElements.getRdbPessoaFisica().setChecked(false);
                findElements.getRdbPessoaJuridica().setChecked(true);
            }
        }

        if (questionarioOcorrencia.isDeclaranteCondutorDoVeiculoPrincipal() && questionarioOcorrencia.isDeclaranteProprietarioDoVeiculoPrincipal()) {

            findElements.getRdbCondutorProprietario().setChecked(true);
            findElements.getRdbSomenteCondutor().setChecked(false);
            findElements.getRdbSomenteProprietario().setChecked(false);

        } else if (questionarioOcorrencia.isDeclaranteCondutorDoVeiculoPrincipal()) {

            findElements.getRdbCondutorProprietario().setChecked(false);
            findElements.getRdbSomenteCondutor().setChecked(true);
            findElements.getRdbSomenteProprietario().setChecked(false);

        } else if (questionarioOcorrencia.isDeclaranteProprietarioDoVeiculoPrincipal()) {

            findElements.getRdbCondutorProprietario().setChecked(false);
            findElements.getRdbSomenteCondutor().setChecked(false);
            findElements.getRdbSomenteProprietario().setChecked(true);

        }

        // The base class combines the loaded questions with the stored answers; the result
        // replaces the questionnaire's list so later saves use it.
        List<Pergunta> questionarios = super.preencherOcorrencia(perguntas, questionarioOcorrencia.getPerguntas());
        ocorrencia.getQuestionarioOcorrencia().setPerguntas(questionarios);

        return perguntas;
    }
    // endregion

    // region Validacao

    @Override
    protected boolean validaCampos() {
        boolean retorno = super.validaCampos();

        if (findElements.getRdgTipoNacionalidade().getCheckedRadioButtonId() <= 0) {
            findElements.getTxtPerguntaNacionalidade().setError(getString(R.string.campo_obrigatorio));
            retorno = false;
        }

        if (findElements.getRdgTipoPessoa().getCheckedRadioButtonId() <= 0) {
            findElements.getTxtTipoPessoa().setError(getString(R.string.campo_obrigatorio));
            retorno = false;
        }

        if (findElements.getRdgTipoRelacaoVeiculo().getCheckedRadioButtonId() <= 0) {
            findElements.getTxtRelacaoVeiculo().setError(getString(R.string.campo_obrigatorio));
            retorno = false;
        }

        // A foreign declarant is rejected only after all required fields pass. An information
        // dialog is shown and false is returned, so no data is saved.
        if( retorno ){
            if( findElements.getRdbEstrangeiro().isChecked() ){
                MostraDialogoInformacao(getString(R.string.dv_estrangeiro_boletim_ocorrencia_transito));
                retorno = false;
            }
        }
        return retorno;
    }

    // endregion

    public class FindElements {

        private TextView txtVwSubtitulo;

        private TextView txtPerguntaNacionalidade;
        private RadioGroup rdgTipoNacionalidade;
        private RadioButton rdbBrasileiro;
        private RadioButton rdbEstrangeiro;

        private TextView txtTipoPessoa;
        private RadioGroup rdgTipoPessoa;
        private RadioButton rdbPessoaFisica;
        private RadioButton rdbPessoaJuridica;

        private TextView txtRelacaoVeiculo;
        private RadioGroup rdgTipoRelacaoVeiculo;
        private RadioButton rdbCondutorProprietario;
        private RadioButton rdbSomenteCondutor;
        private RadioButton rdbSomenteProprietario;

        /**
         * Each getter finds its view by id in the root view on first call and keeps it. A null
         * lookup result is not kept, so the lookup is repeated on the next call.
         */
        public TextView getTxtVwSubtitulo() {
            if (txtVwSubtitulo == null)
                txtVwSubtitulo = (TextView) getRootView().findViewById(R.id.txtSubtituloFormulario);
            return txtVwSubtitulo;
        }

        public TextView getTxtTipoPessoa() {
            if (txtTipoPessoa == null)
                txtTipoPessoa = (TextView) getRootView().findViewById(R.id.txtTipoPessoa);
            return txtTipoPessoa;
        }

        public TextView getTxtRelacaoVeiculo() {
            if (txtRelacaoVeiculo == null)
                txtRelacaoVeiculo = (TextView) getRootView().findViewById(R.id.txtRelacaoVeiculo);
            return txtRelacaoVeiculo;
        }

        public TextView getTxtPerguntaNacionalidade() {
            if (txtPerguntaNacionalidade == null)
                txtPerguntaNacionalidade = (TextView) getRootView().findViewById(R.id.txtPerguntaNacionalidade);
            return txtPerguntaNacionalidade;
        }

        public RadioGroup getRdgTipoNacionalidade() {
            if (rdgTipoNacionalidade == null)
                rdgTipoNacionalidade = (RadioGroup) getRootView().findViewById(R.id.rdgTipoNacionalidade);
            return rdgTipoNacionalidade;
        }

        public RadioButton getRdbBrasileiro() {
            if (rdbBrasileiro == null)
                rdbBrasileiro = (RadioButton) getRootView().findViewById(R.id.rdbBrasileiro);
            return rdbBrasileiro;
        }

        public RadioButton getRdbEstrangeiro() {
            if (rdbEstrangeiro == null)
                rdbEstrangeiro = (RadioButton) getRootView().findViewById(R.id.rdbEstrangeiro);
            return rdbEstrangeiro;
        }

        public RadioGroup getRdgTipoRelacaoVeiculo() {
            if (rdgTipoRelacaoVeiculo == null)
                rdgTipoRelacaoVeiculo = (RadioGroup) getRootView().findViewById(R.id.rdgTipoRelacaoVeiculo);
            return rdgTipoRelacaoVeiculo;
        }

        public RadioButton getRdbSomenteCondutor() {
            if (rdbSomenteCondutor == null)
                rdbSomenteCondutor = (RadioButton) getRootView().findViewById(R.id.rdbSomenteCondutor);
            return rdbSomenteCondutor;
        }

        public RadioButton getRdbSomenteProprietario() {
            if (rdbSomenteProprietario == null)
                rdbSomenteProprietario = (RadioButton) getRootView().findViewById(R.id.rdbSomenteProprietario);
            return rdbSomenteProprietario;
        }

        public RadioButton getRdbCondutorProprietario() {
            if (rdbCondutorProprietario == null)
                rdbCondutorProprietario = (RadioButton) getRootView().findViewById(R.id.rdbCondutorProprietario);
            return rdbCondutorProprietario;
        }

        public RadioGroup getRdgTipoPessoa() {
            if (rdgTipoPessoa == null)
                rdgTipoPessoa = (RadioGroup) getRootView().findViewById(R.id.rdgTipoPessoa);
            return rdgTipoPessoa;
        }

        public RadioButton getRdbPessoaFisica() {
            if (rdbPessoaFisica == null)
                rdbPessoaFisica = (RadioButton) getRootView().findViewById(R.id.rdbPessoaFisica);
            return rdbPessoaFisica;
        }

        public RadioButton getRdbPessoaJuridica() {
            if (rdbPessoaJuridica == null)
                rdbPessoaJuridica = (RadioButton) getRootView().findViewById(R.id.rdbPessoaJuridica);
            return rdbPessoaJuridica;
        }
    }
}
