/*
 * Shows the appointment form, fills it in from the logged-in citizen, checks it, and submits it as
 * an AgendamentoVO built from the activity's intent extras and the field values. onCreateView
 * reads TIPO_PESSOA, attaches the masks and listeners, and prefills the fields. The chosen
 * document block's visibility is what later drives both validaCampos and preencheVO. enviar
 * validates, rebuilds the VO and POSTs it through requestResults; executeReturn passes the
 * response to a confirmation fragment. A duplicate-item error instead asks the user and resends
 * with reagendar set to true. FindElements lazily caches views found in rootView, so its getters
 * work only after onCreateView has inflated the layout.
 */
package br.gov.branotor.agendamento.ui.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import br.gov.branotor.agendamento.model.dto.AgendamentoVO;
import br.gov.branotor.agendamento.util.UtilAgendamento;
import br.gov.branotor.comum.facade.DadosAdicionaisCidadaoFacade;
import br.gov.branotor.comum.model.Cidadao;
import br.gov.branotor.comum.model.DadosAdicionaisCidadao;
import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.model.enums.Estado;
import br.gov.branotor.comum.util.CodigoRetorno;
import br.gov.branotor.comum.util.LogUtils;
import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.comum.webservice.ServicoGravarEgov;
import br.gov.branotor.pontosdeminas.R;

import com.google.android.material.textfield.TextInputLayout;
import com.google.common.base.Strings;
import com.google.common.reflect.TypeToken;
import com.hootsuite.nachos.NachoTextView;
import com.rengwuxian.materialedittext.MaterialEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Base form fragment; subclasses reach the views through the protected findElements and the last
 * built agendamentoVO.
 */
public class AgendamentoFormularioBaseFragment extends AgendamentoBaseFragment {

    /**
     * Created once in onCreateView, and only if still null; every view lookup in this class goes
     * through it.
     */
    protected FindElements findElements;

    /**
     * The inflated form layout; FindElements searches it, and Util.setFocusOnError scans it after
     * a failed validation.
     */
    private View rootView;
    /**
     * Read from the TIPO_PESSOA extra: 1 shows the CPF block, 2 the CNPJ block, 3 the combined
     * block; a missing extra gives 0, which matches no case and reveals none of them.
     */
    private Integer tipoPessoa;
    /**
     * Replaced by a fresh instance on every preencheVO call, so it only ever holds the data of the
     * latest submission attempt.
     */
    protected AgendamentoVO agendamentoVO = new AgendamentoVO();
    /**
     * The hosting activity, used as the Context for dialogs, the spinner adapter and strings, and
     * cast to CadastroAgendamentoActivity where its own actions are needed.
     */
    protected Context rootActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the fragment manager
        // attaches it.
        rootView = inflater.inflate(R.layout.agendamento_fragment_formulario_base, container, false);
        rootActivity = getActivity();

        gravarEventoAnalytics(savedInstanceState, "_3");

        tipoPessoa = getActivity().getIntent().getIntExtra("TIPO_PESSOA", 0);

        // Must run before any findElements call below, since every later step of this method reads
        // views through it.
        if (findElements == null)
            findElements = new FindElements();

        // The hint goes on the TextInputLayout wrapping the name field, not on the edit text
        // itself.
        findElements.getLnlNomeCompleto().setHint(getString(R.string.agendamento_nome_completo));

        // Runs before the prefill, so the mask watchers are already attached when the CPF and
        // birth date text is set programmatically.
        setaEventos();

        setHasOptionsMenu(true);

        preencheTelaCidadaoLogado();

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.menu_vazio, menu);
    }

    //Implementacao Actions buttons de acordo do layout do botton bottom
    @Override
    public void actionButtonFooter() {
        ((CadastroAgendamentoActivity) rootActivity).actionButtonFooter();
    }

    /**
     * The forward action submits through the no-argument enviar, so it always sends reagendar as
     * false.
     */
    @Override
    public void avancar() {
        enviar();
    }

    /**
     * Reveals only the block matching tipoPessoa and leaves the others as the layout defines them;
     * that visibility later decides which document is validated and sent.
     */
    private void setaEventos() {
        switch (tipoPessoa) {
            case 1: //CPF
                findElements.getLinearCPF().setVisibility(LinearLayout.VISIBLE);
                break;
            case 2: //CNPJ
                findElements.getLinearCNPJ().setVisibility(LinearLayout.VISIBLE);
                break;
            case 3: //CPF ou CNPJ
                findElements.getLinearCPFCNPJ().setVisibility(LinearLayout.VISIBLE);
                break;
        }

        // Phone masks differ by one digit: a landline fits (##)####-#### and a mobile fits
        // (##)#####-####.
        findElements.getEdtTelefone().addTextChangedListener(Mask.insert("(##)####-####", findElements.getEdtTelefone()));
        findElements.getEdtCelular().addTextChangedListener(Mask.insert("(##)#####-####", findElements.getEdtCelular()));

        findElements.getEdtCPF().addTextChangedListener(Mask.insert("###.###.###-##", findElements.getEdtCPF()));
        findElements.getEdtCNPJ().addTextChangedListener(Mask.insert("##.###.###/####-##", findElements.getEdtCNPJ()));
        // The combined CPF/CNPJ field uses the overload without a pattern string, unlike every
        // other masked field here.
        findElements.getEdtCPFCNPJ().addTextChangedListener(Mask.insert(findElements.getEdtCPFCNPJ()));
        findElements.getEdtCPFRepresentante().addTextChangedListener(Mask.insert("###.###.###-##", findElements.getEdtCPFRepresentante()));

        // Both date masks produce the dd/MM/yyyy layout that validaCampos checks and preencheVO
        // converts.
        findElements.getEdtDataNascimento().addTextChangedListener(Mask.insert("##/##/####", findElements.getEdtDataNascimento()));
        findElements.getEdtDataDemissao().addTextChangedListener(Mask.insert("##/##/####", findElements.getEdtDataDemissao()));

        // Every Estado value becomes a spinner option; preencheVO treats selection position 0 as
        // no state chosen.
        Util.fillSpinner(rootActivity, findElements.getSpnEstadoRG(), Estado.values());
        findElements.getSpnEstadoRG().setHint(getString(R.string.agendamento_estado_rg));

        // The info button next to the minors' names field only opens an explanatory dialog.
        findElements.getBtnInfoNomeMenor().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exibeMensagemInformativa(getString(R.string.agendamento_msg_menor_16));
            }
        });

        ((CadastroAgendamentoActivity)getActivity()).setClickInformacoes(findElements.getLinearLayoutInformacoes());
    }

    /**
     * One OK button with a null listener just closes the dialog; setCancelable(false) stops back
     * presses and outside taps from closing it.
     */
    private void exibeMensagemInformativa(String s) {
        AlertDialog.Builder builder = new AlertDialog.Builder(rootActivity);
        builder.setMessage(s);

        builder.setPositiveButton(rootActivity.getString(android.R.string.ok), null);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }
    /**
     * Yes resends through enviar(true), which validates again and rebuilds the VO with reagendar
     * true; No only dismisses, leaving the form unchanged.
     */
    private void exibeMensagemAgendamentoRepetido(String s){
        AlertDialog.Builder builder = new AlertDialog.Builder(rootActivity);
        builder.setMessage(s);

        builder.setPositiveButton(R.string.sim, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                enviar(true);
            }
        });

        builder.setNegativeButton(R.string.nao, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Extra citizen data is fetched only when it is not yet on the Cidadao, and the result is
     * stored on it, so later calls skip the facade lookup.
     */
    private void preencheTelaCidadaoLogado() {
        Cidadao cidadao = getUsuarioLogado();

        if (cidadao.getCidadaoExtra() == null) {
            cidadao.setCidadaoExtra(getCidadaoExtra(cidadao.getId()));
        }

        findElements.getEdtNomeCompleto().setText(cidadao.getNome());
        findElements.getEdtCPF().setText(cidadao.getCPF());

        if (cidadao.getCidadaoExtra() != null && cidadao.getCidadaoExtra().getNascimento() != null) {
            // The stored birth date uses yyyy-MM-dd, for example 1990-05-20, and is parsed with
            // Locale.US before Util.formatDateToString formats it for display.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date data = null;
            try {
                data = format.parse(cidadao.getCidadaoExtra().getNascimento());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            findElements.getEdtDataNascimento().setText(Util.formatDateToString(data));
        }

        findElements.getEdtEmail().setText(cidadao.getEmail());
    }

    /**
     * Returns the facade result, or null when the lookup throws (the exception is only printed) or
     * finds nothing.
     */
    private DadosAdicionaisCidadao getCidadaoExtra(Long id) {

        DadosAdicionaisCidadao cidadaoExtra = null;

        try {
            cidadaoExtra = DadosAdicionaisCidadaoFacade.getInstance().findById(id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (cidadaoExtra != null) {
            return cidadaoExtra;
        } else {
            return null;
        }
    }


    /**
     * boolean1 becomes the VO's reagendar flag. Integer extras that are missing become 0. Optional
     * text fields are set only when non-empty, so empty fields leave the fresh VO's own defaults
     * in place.
     */
    protected void preencheVO(Boolean boolean1) {

        agendamentoVO = new AgendamentoVO();
        Intent intent = getActivity().getIntent();
        agendamentoVO.setCodigoCliente(intent.getIntExtra("CODIGO_CLIENTE", 0));
        agendamentoVO.setCodigoMunicipio(intent.getIntExtra("MUNICIPIO_ID", 0));
        agendamentoVO.setCodigoUnidadeAtendimento(intent.getIntExtra("UNIDADE_ID", 0));
        agendamentoVO.setCodigoServico(intent.getIntExtra("CODIGO", 0));
        agendamentoVO.setCodigoGradeHorarioAtendimento(intent.getIntExtra("GRADE_HORARIO_ATENDIMENTO_ID", 0));
        agendamentoVO.setDataAgendada(intent.getStringExtra("DATA_AGENDAMENTO"));
        agendamentoVO.setCodigoSistema(intent.getIntExtra("CODIGO_SISTEMA", 0));

        int service = intent.getIntExtra("CODIGO_SUB_SERVICO", 0);
        // A sub-service code of 0, including a missing extra, is sent as null rather than 0.
        agendamentoVO.setCodigoSubservico(service != 0 ? Integer.valueOf(service) : null);

        agendamentoVO.setTipoOperacaoMultReag(intent.getIntExtra("TIPO_OPERACAO_MULT_REAG", 0));

        agendamentoVO.setReagendar(boolean1);

        if (!Strings.isNullOrEmpty(findElements.getEdtNomeCompleto().getText().toString()))
            agendamentoVO.setNomeCidadao(findElements.getEdtNomeCompleto().getText().toString());

        if (!Strings.isNullOrEmpty(findElements.getEdtEmail().getText().toString()))
            agendamentoVO.setEmail(findElements.getEdtEmail().getText().toString());

        // Tipo de documento: 1 = CPF, 2 = CNPJ
        if (findElements.getLinearCPF().getVisibility() == View.VISIBLE &&
                !Strings.isNullOrEmpty(findElements.getEdtCPF().getText().toString())) {
            agendamentoVO.setTipoDocumento(1);
            agendamentoVO.setCpfCnpj(Mask.unmask(findElements.getEdtCPF().getText().toString()));
        }

        if (findElements.getLinearCNPJ().getVisibility() == View.VISIBLE &&
                !Strings.isNullOrEmpty(findElements.getEdtCNPJ().getText().toString())) {
            agendamentoVO.setTipoDocumento(2);
            agendamentoVO.setCpfCnpj(Mask.unmask(findElements.getEdtCNPJ().getText().toString()));
        }

        if (findElements.getLinearCPFCNPJ().getVisibility() == View.VISIBLE &&
                !Strings.isNullOrEmpty(findElements.getEdtCPFCNPJ().getText().toString())) {
            // Decides by the length of the masked text: a complete CPF in the ###.###.###-##
            // layout has 14 characters and gives type 1, while a CNPJ in ##.###.###/####-## has 18
            // and gives type 2.
            if (findElements.getEdtCPFCNPJ().getText().toString().trim().length() <= 14) {
                agendamentoVO.setTipoDocumento(1);
            } else {
                agendamentoVO.setTipoDocumento(2);
            }

            agendamentoVO.setCpfCnpj(Mask.unmask(findElements.getEdtCPFCNPJ().getText().toString()));
        }

        LogUtils.LOGD("TIPO DOCUMENTO: ", agendamentoVO.getTipoDocumento() + ": " + agendamentoVO.getCpfCnpj());

        // The representative's CPF is sent only when its block is visible; setaEventos never
        // changes that block's visibility.
        if (findElements.getLinearCPFRepresentante().getVisibility() == View.VISIBLE &&
                !Strings.isNullOrEmpty(findElements.getEdtCPFRepresentante().getText().toString()))
            agendamentoVO.setCpfResponsavel(Mask.unmask(findElements.getEdtCPFRepresentante().getText().toString()));

        if (!Strings.isNullOrEmpty(findElements.getEdtCelular().getText().toString()))
            agendamentoVO.setCelular(Mask.unmask(findElements.getEdtCelular().getText().toString()));

        if (!Strings.isNullOrEmpty(findElements.getEdtDataNascimento().getText().toString()))
            agendamentoVO.setDataNascimento(Util.formatStringDateToString(findElements.getEdtDataNascimento().getText().toString().trim(), "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'"));

        if (!Strings.isNullOrEmpty(findElements.getEdtTelefone().getText().toString()))
            agendamentoVO.setTelefone(Mask.unmask(findElements.getEdtTelefone().getText().toString()));

        // RG, RG state and dismissal date travel as complementary key/value pairs keyed by
        // localized strings; the dismissal date keeps its dd/MM/yyyy form, unlike the birth date.
        if (!Strings.isNullOrEmpty(findElements.getEdtRG().getText().toString()))
            agendamentoVO.setDadosComplementares(getString(R.string.agendamento_rg_responsavel), findElements.getEdtRG().getText().toString());

        // Position 0 counts as no selection; any other position is cast to Estado and sent by its
        // sigla.
        if (findElements.getSpnEstadoRG().getSelectedItemPosition() != 0)
            agendamentoVO.setDadosComplementares(getString(R.string.agendamento_estado_rg), ((Estado) findElements.getSpnEstadoRG().getSelectedItem()).getSigla());

        if (!Strings.isNullOrEmpty(findElements.getEdtDataDemissao().getText().toString()))
            agendamentoVO.setDadosComplementares(getString(R.string.agendamento_data_demissao), findElements.getEdtDataDemissao().getText().toString());

        if (!Strings.isNullOrEmpty(findElements.getEdtPlaca().getText().toString()))
            agendamentoVO.setPlaca(findElements.getEdtPlaca().getText().toString());

        if (!Strings.isNullOrEmpty(findElements.getEdtChassi().getText().toString()))
            agendamentoVO.setChassi(findElements.getEdtChassi().getText().toString());

        // Numbering counts only non-empty chips, so the keys stay consecutive: chips "A", "" and
        // "B" become "Nome Menor 1" and "Nome Menor 2".
        int i = 1;
        for (String nome : findElements.getEdtNomeCompletoMenor().getChipValues()){
            if (!Strings.isNullOrEmpty(nome)){
                agendamentoVO.setDadosComplementares("Nome Menor " + i, nome);
                ++i;
            }
        }

        // Called after every setDadosComplementares call above, so it sees all the entries added
        // for this submission.
        agendamentoVO.setDadosComplementaresJson();
    }

    /**
     * Verifica se os campos do formulário foram preenchidos corretamente
     *
     * @return boolean
     */
    protected boolean validaCampos() {
        // Each check runs even after an earlier one fails, so every invalid field shows its own
        // error in a single pass.
        boolean retorno = true;

        if (Strings.isNullOrEmpty(findElements.getEdtNomeCompleto().getText().toString())) {
            findElements.getEdtNomeCompleto().setError(getString(R.string.campo_obrigatorio));
            retorno = false;
        }

        // An empty email reports the required message; a non-empty one is then checked for format.
        if (Strings.isNullOrEmpty(findElements.getEdtEmail().getText().toString())) {
            findElements.getEdtEmail().setError(getString(R.string.campo_obrigatorio));
            retorno = false;
        } else {
            if (!Validator.isEmail(findElements.getEdtEmail().getText().toString())) {
                findElements.getEdtEmail().setError(getString(R.string.msg_email_invalido));
                retorno = false;
            }
        }

        // Only the visible document block is checked. validateWith shows the required-field
        // message on the field itself, so only the format failure sets an error here.
        if (findElements.getLinearCPF().getVisibility() == View.VISIBLE) {
            if (!findElements.getEdtCPF().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
                retorno = false;
            } else if (!Validator.isCPF(findElements.getEdtCPF().getText().toString().trim())) {
                findElements.getEdtCPF().setError(getString(R.string.msg_cpf_invalido));
                retorno = false;
            }
        }

        if (findElements.getLinearCNPJ().getVisibility() == View.VISIBLE) {
            if (!findElements.getEdtCNPJ().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
                retorno = false;
            } else if (!Validator.isCNPJ(findElements.getEdtCNPJ().getText().toString().trim())) {
                findElements.getEdtCNPJ().setError(getString(R.string.msg_cnpj_invalido));
                retorno = false;
            }
        }

        if (findElements.getLinearCPFCNPJ().getVisibility() == View.VISIBLE) {
            if (!findElements.getEdtCPFCNPJ().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
                retorno = false;
            } else if (!Validator.isCPFCNPJ(findElements.getEdtCPFCNPJ().getText().toString().trim())) {
                findElements.getEdtCPFCNPJ().setError(getString(R.string.msg_cpf_cnpj_invalido));
                retorno = false;
            }
        }

        // Birth date is optional; only a filled-in value is checked against dd/MM/yyyy.
        if (!Strings.isNullOrEmpty(findElements.getEdtDataNascimento().getText().toString())) {
            if (!Validator.isValidDate("dd/MM/yyyy", findElements.getEdtDataNascimento().getText().toString())) {
                findElements.getEdtDataNascimento().setError(String.format(getString(R.string.data_invalida), "DD/MM/AAAA"));
                retorno = false;
            }
        }
        return retorno;
    }

    /**
     * On failure it moves focus to the first field with an error and sends nothing. Otherwise it
     * builds the VO with reagendar false, wraps it in an Entrada and POSTs it to the
     * ServicoGravarEgov URL, with a waiting message.
     */
    @Override
    public void enviar() {

        if (!validaCampos()) {
            Util.setFocusOnError(rootView);

        } else {
            preencheVO(false);
            // The anonymous TypeToken subclass keeps the full generic type Retorno<AgendamentoVO>,
            // which a plain class literal would lose to erasure.
            Type type = new TypeToken<Retorno<AgendamentoVO>>() {
            }.getType();
            ServicoGravarEgov servicoGravarEgov = new ServicoGravarEgov();
            Entrada entrada = new Entrada();
            // Entrada pairs the object with this fully qualified class name string, sent along in
            // the request.
            entrada.setClasse("br.gov.branotor.egov.seplag.entidades.agendamento.comandos.AgendamentoVO");
            entrada.setObjeto(agendamentoVO);

            requestResults(servicoGravarEgov.getUrl(),
                    "POST",
                    type,
                    entrada,
                    "Realizando agendamento! " + System.getProperty("line.separator") + getString(R.string.msg_aguarde),
                    false);
        }
    }

    /**
     * Same flow as enviar() but takes the reagendar flag; the duplicate-appointment dialog calls
     * it with true.
     */
    public void enviar(Boolean boolean1) {

        if (!validaCampos()) {
            Util.setFocusOnError(rootView);

        } else {
            preencheVO(boolean1);
            Type type = new TypeToken<Retorno<AgendamentoVO>>() {
            }.getType();
            ServicoGravarEgov servicoGravarEgov = new ServicoGravarEgov();
            Entrada entrada = new Entrada();
            entrada.setClasse("br.gov.branotor.egov.seplag.entidades.agendamento.comandos.AgendamentoVO");
            entrada.setObjeto(agendamentoVO);

            requestResults(servicoGravarEgov.getUrl(),
                    "POST",
                    type,
                    entrada,
                    "Realizando agendamento! " + System.getProperty("line.separator") + getString(R.string.msg_aguarde),
                    false);
        }
    }

    /**
     * Success path: the response object is stored in the activity's intent under AGENDAMENTO
     * before the confirmation fragment loads, so that fragment can read it from the shared intent.
     * The cast needs the object to be Serializable, or it throws ClassCastException.
     */
    @Override
    public void executeReturn(Retorno retorno) {
        ConfirmacaoFinalFragment confirmacaoFinalFragment = new ConfirmacaoFinalFragment();
        getActivity().getIntent().putExtra("AGENDAMENTO", (Serializable) retorno.getObjeto());
        ((CadastroAgendamentoActivity) getActivity()).loadFragment(confirmacaoFinalFragment, this);
    }

    /**
     * For an ITEM_DUPLICADO code the progress indicator is hidden first, and then the user is
     * asked whether to resend; every other code goes to the base handler.
     */
    @Override
    protected void showError(Retorno<Object> retorno) {
        if (retorno.getCodigoMensagem().equals(CodigoRetorno.ITEM_DUPLICADO.getCodigo())){
            showProgress(false);
            exibeMensagemAgendamentoRepetido(retorno.getMensagem());
        } else {
            super.showError(retorno);
        }
    }

    /**
     * A null alarm time from UtilAgendamento means no alarm is scheduled. The receiver class is
     * loaded by name through reflection. Each listed reflection failure, and
     * IllegalArgumentException, is logged and swallowed, so the alarm is skipped; other runtime
     * exceptions still propagate.
     */
    private void setAlarme() {

        // Alarme de Notificacao
        try {
            Long alarmHour = UtilAgendamento.getHorarioAlarmeAgendamento(agendamentoVO.getDataAgendada(), getActivity().getIntent().getStringExtra("GRADE_HORARIO_ATENDIMENTO_DESCRICAO"));
            if (alarmHour != null) {
                Bundle bundleNotification = new Bundle();
                // Date and slot text come from intent extras in display form and are both put in
                // the message and stored separately in the bundle.
                String dataAgendamento = getActivity().getIntent().getStringExtra("DATA_AGENDAMENTO_FORMATO_PADRAO");
                String horaAgendamento = getActivity().getIntent().getStringExtra("GRADE_HORARIO_ATENDIMENTO_DESCRICAO");
                String mensagemAlarmeAgendamento = rootActivity.getString(R.string.agendamento_proximo,
                        getActivity().getIntent().getStringExtra("NOME_SERVICO"),
                        getActivity().getIntent().getStringExtra("UNIDADE_DESCRICAO"),
                        dataAgendamento, horaAgendamento);


                bundleNotification.putString("ALARME_NOTIFICACAO_MENSAGEM", mensagemAlarmeAgendamento);
                // Ties the alarm to the logged-in citizen's id.
                bundleNotification.putLong("ALARME_ID_CIDADAO", getUsuarioLogado().getId());
                bundleNotification.putString("ALARME_AGENDAMENTO_DATA", dataAgendamento);
                bundleNotification.putString("ALARME_AGENDAMENTO_HORA", horaAgendamento);
                bundleNotification.putString("ALARME_AGENDAMENTO_PROTOCOLO", agendamentoVO.getProtocolo());
                bundleNotification.putString("ALARME_AGENDAMENTO_CPF_CNPJ", agendamentoVO.getCpfCnpj());

                Class<?> receiver = Class.forName("br.gov.branotor.projetosocialminas.service.AlarmeReceiver");
                Object obj = receiver.newInstance();
                // getMethod finds only public methods whose parameters are exactly Context, Bundle
                // and Long, the runtime classes of the arguments passed below.
                Method metodo = obj.getClass().getMethod("setAlarmeAgendamento", new Class<?>[]{Context.class, bundleNotification.getClass(), alarmHour.getClass()});
                metodo.setAccessible(true);
                // Arguments follow the same order as the parameter types looked up above.
                metodo.invoke(receiver.newInstance(), rootActivity, bundleNotification, alarmHour);

            }
        } catch (ClassNotFoundException ex) {
            LogUtils.LOGD("AlarmeReceiver", "ClassNotFoundException: " + ex.getMessage());
            ex.printStackTrace();
        } catch (NoSuchMethodException ex) {
            LogUtils.LOGD("AlarmeReceiver", "NoSuchMethodException: " + ex.getMessage());
            ex.printStackTrace();
        } catch (InvocationTargetException ex) {
            LogUtils.LOGD("AlarmeReceiver", "InvocationTargetException: " + ex.getMessage());
            ex.printStackTrace();
        } catch (IllegalAccessException ex) {
            LogUtils.LOGD("AlarmeReceiver", "IllegalAccessException: " + ex.getMessage());
            ex.printStackTrace();
        } catch (java.lang.InstantiationException ex) {
            LogUtils.LOGD("AlarmeReceiver", "InstantiationException: " + ex.getMessage());
            ex.printStackTrace();
        } catch (IllegalArgumentException ex) {
            LogUtils.LOGD("AlarmeReceiver", "IllegalArgumentException: " + ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Each of the four rounds appends one digit from nextInt(9), from 0 to 8, so the result is
     * always four characters long and trim has nothing to remove.
     */
    private String getRandom() {
        String result = "";

        Random random = new Random();
        for (int i = 0; i < 4; i++) {
            result += random.nextInt(9);
        }

        return result.trim();
    }

/********************************************************************************
 *                          Classe para mapear componentes visuais
 *******************************************************************************/

    class FindElements {

        /**
         * Each view field stays null until its getter first runs, then holds the view found in
         * rootView; if an id is absent, findViewById returns null and the lookup repeats on every
         * call.
         */
        private MaterialEditText edtNomeCompleto;
        private NachoTextView edtNomeCompletoMenor;
        private MaterialEditText edtTelefone;
        private MaterialEditText edtCelular;
        private MaterialEditText edtEmail;

        private MaterialEditText edtCPF;
        private MaterialEditText edtCNPJ;
        private MaterialEditText edtCPFCNPJ;

        private MaterialEditText edtCPFRepresentante;

        private MaterialEditText edtRG;
        private MaterialSpinner spnEstadoRG;
        private MaterialEditText edtDataNascimento;

        private MaterialEditText edtPlaca;
        private MaterialEditText edtChassi;
        private MaterialEditText edtDataDemissao;

        /**
         * Visibility of these wrappers is the flag that validaCampos and preencheVO read to decide
         * which document input is active.
         */
        private TextInputLayout linearCPF;
        private TextInputLayout linearCNPJ;
        private TextInputLayout linearCPFCNPJ;
        private TextInputLayout linearCPFRepresentante;
        private LinearLayout linearRepresentanteLegal;
        private TextInputLayout linearDataDemissao;
        private TextInputLayout linearPlaca;
        private TextInputLayout linearNomeCompleto;
        /**
         * Handed to the activity's setClickInformacoes in setaEventos.
         */
        private LinearLayout linear_informacoes;

        private ImageButton btnInfoNomeMenor;

        /**
         * Same lazy pattern as every getter below: look up once in rootView, then return the
         * cached view.
         */
        public LinearLayout getLinearLayoutInformacoes() {
            if (linear_informacoes == null)
                linear_informacoes = ((LinearLayout) rootView.findViewById(R.id.linear_informacoes));
            return linear_informacoes;
        }

        public MaterialEditText getEdtNomeCompleto() {
            if (edtNomeCompleto == null)
                edtNomeCompleto = ((MaterialEditText) rootView.findViewById(R.id.edt_nome_completo));
            return edtNomeCompleto;
        }

        /**
         * The chip field whose getChipValues supplies the minors' names in preencheVO.
         */
        public NachoTextView getEdtNomeCompletoMenor() {
            if (edtNomeCompletoMenor == null)
                edtNomeCompletoMenor = ((NachoTextView) rootView.findViewById(R.id.edt_nome_completo_menor));
            return edtNomeCompletoMenor;
        }

        public MaterialEditText getEdtTelefone() {
            if (edtTelefone == null)
                edtTelefone = ((MaterialEditText) rootView.findViewById(R.id.edt_telefone));
            return edtTelefone;
        }

        public MaterialEditText getEdtCelular() {
            if (edtCelular == null)
                edtCelular = ((MaterialEditText) rootView.findViewById(R.id.edt_celular));
            return edtCelular;
        }

        public MaterialEditText getEdtEmail() {
            if (edtEmail == null)
                edtEmail = ((MaterialEditText) rootView.findViewById(R.id.edt_email));
            return edtEmail;
        }

        public MaterialEditText getEdtCPF() {
            if (edtCPF == null)
                edtCPF = ((MaterialEditText) rootView.findViewById(R.id.edt_cpf));
            return edtCPF;
        }

        public MaterialEditText getEdtCNPJ() {
            if (edtCNPJ == null)
                edtCNPJ = ((MaterialEditText) rootView.findViewById(R.id.edt_cnpj));
            return edtCNPJ;
        }

        public MaterialEditText getEdtCPFCNPJ() {
            if (edtCPFCNPJ == null)
                edtCPFCNPJ = ((MaterialEditText) rootView.findViewById(R.id.edt_cpf_cnpj));
            return edtCPFCNPJ;
        }

        public MaterialEditText getEdtCPFRepresentante() {
            if (edtCPFRepresentante == null)
                edtCPFRepresentante = ((MaterialEditText) rootView.findViewById(R.id.edt_cpf_representante));
            return edtCPFRepresentante;
        }

        public MaterialEditText getEdtRG() {
            if (edtRG == null)
                edtRG = ((MaterialEditText) rootView.findViewById(R.id.edt_rg));
            return edtRG;
        }

        /**
         * The spinner filled with Estado values in setaEventos.
         */
        public MaterialSpinner getSpnEstadoRG() {
            if (spnEstadoRG == null)
                spnEstadoRG = ((MaterialSpinner) rootView.findViewById(R.id.spn_estado_rg));
            return spnEstadoRG;
        }

        public MaterialEditText getEdtDataNascimento() {
            if (edtDataNascimento == null)
                edtDataNascimento = ((MaterialEditText) rootView.findViewById(R.id.edt_data_nascimento));
            return edtDataNascimento;
        }

        public MaterialEditText getEdtPlaca() {
            if (edtPlaca == null)
                edtPlaca = ((MaterialEditText) rootView.findViewById(R.id.edt_placa));
            return edtPlaca;
        }

        public MaterialEditText getEdtChassi() {
            if (edtChassi == null)
                edtChassi = ((MaterialEditText) rootView.findViewById(R.id.edt_chassi));
            return edtChassi;
        }

        public MaterialEditText getEdtDataDemissao() {
            if (edtDataDemissao == null)
                edtDataDemissao = ((MaterialEditText) rootView.findViewById(R.id.edt_data_demissao));
            return edtDataDemissao;
        }

        /**
         * The CPF block's id, linearCpf, follows a different naming style from the other ids, so a
         * layout change must keep it as written.
         */
        public TextInputLayout getLinearCPF() {
            if (linearCPF == null)
                linearCPF = ((TextInputLayout) rootView.findViewById(R.id.linearCpf));
            return linearCPF;
        }

        public TextInputLayout getLinearCNPJ() {
            if (linearCNPJ == null)
                linearCNPJ = ((TextInputLayout) rootView.findViewById(R.id.linear_cnpj));
            return linearCNPJ;
        }

        /**
         * Combined block shown for tipoPessoa 3; its length test in preencheVO picks the document
         * type.
         */
        public TextInputLayout getLinearCPFCNPJ() {
            if (linearCPFCNPJ == null)
                linearCPFCNPJ = ((TextInputLayout) rootView.findViewById(R.id.linear_cpf_cnpj));
            return linearCPFCNPJ;
        }

        public TextInputLayout getLinearCPFRepresentante() {
            if (linearCPFRepresentante == null)
                linearCPFRepresentante = ((TextInputLayout) rootView.findViewById(R.id.linear_cpf_representante));
            return linearCPFRepresentante;
        }

        public TextInputLayout getLnlDataDemissao() {
            if (linearDataDemissao == null)
                linearDataDemissao = ((TextInputLayout) rootView.findViewById(R.id.linear_data_demissao));
            return linearDataDemissao;
        }

        public TextInputLayout getLnlPlaca() {
            if (linearPlaca == null)
                linearPlaca = ((TextInputLayout) rootView.findViewById(R.id.linear_placa));
            return linearPlaca;
        }

        /**
         * Despite the getter's name, this looks up the view with id linear_nome_completo_menor.
         */
        public LinearLayout getLnlRepresentanteLegal() {
            if (linearRepresentanteLegal == null)
                linearRepresentanteLegal = ((LinearLayout) rootView.findViewById(R.id.linear_nome_completo_menor));
            return linearRepresentanteLegal;
        }

        /**
         * Used in onCreateView to set the name field's hint on the wrapper.
         */
        public TextInputLayout getLnlNomeCompleto() {
            if (linearNomeCompleto == null)
                linearNomeCompleto = (TextInputLayout) rootView.findViewById(R.id.linear_nome_completo);
            return linearNomeCompleto;
        }

        /**
         * The info button wired in setaEventos to show the message about minors.
         */
        public ImageButton getBtnInfoNomeMenor() {
            if (btnInfoNomeMenor == null)
                btnInfoNomeMenor = (ImageButton) rootView.findViewById(R.id.btn_info_nome_menor);
            return btnInfoNomeMenor;
        }
    }

}
