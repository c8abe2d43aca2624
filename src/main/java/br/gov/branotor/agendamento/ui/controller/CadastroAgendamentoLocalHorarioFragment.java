/*
 * Runs the booking step where the user picks a municipality, then a service unit, then a day on a
 * calendar and finally a time slot, and copies those choices into the activity's intent before
 * loading a form fragment chosen for the service. Every lookup is a POST sent through
 * requestResults. Just before sending, each search method stores a request code in
 * CURRENT_REQUEST_CODE, and executeReturn, showError and showErrorServer switch on that one shared
 * field to decide what a reply means. The chain is: municipality spinner, buscaUnidades, unit
 * spinner, preencheDatas, calendar selection, buscaHorariosDisponiveis, then
 * ListaHorariosActivity, whose result fills the period field. avancar validates the screen and
 * then hands off to the fragment that verificaSeExisteFormulario picked.
 */
package br.gov.branotor.agendamento.ui.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import br.gov.branotor.agendamento.model.dto.ConsultarPeriodoAtendimentoVO;
import br.gov.branotor.agendamento.model.dto.MunicipioPorServicoClienteVO;
import br.gov.branotor.agendamento.model.dto.RecuperarDatasComVagasParaAgendamentoVO;
import br.gov.branotor.agendamento.model.dto.UnidadePorMunicipioServicoClienteVO;
import br.gov.branotor.agendamento.ui.component.EnableDateDecorator;
import br.gov.branotor.agendamento.ui.component.EventDecorator;
import br.gov.branotor.agendamento.ui.component.MySelectorDecorator;
import br.gov.branotor.agendamento.util.ConstantesAgendamento;
import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.ListarObjetoBaseadoNoExemploCMDVO;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.util.LogUtils;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.webservice.ServicoListarBaseadoExemplo;
import br.gov.branotor.comum.webservice.ServicoRecuperarObjeto;
import br.gov.branotor.pontosdeminas.R;

import com.google.common.base.Strings;
import com.google.common.reflect.TypeToken;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.rengwuxian.materialedittext.MaterialEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Implements OnDateSelectedListener so that setaEventos can register this fragment itself as the
 * calendar's date listener.
 */
public class CadastroAgendamentoLocalHorarioFragment extends AgendamentoBaseFragment implements OnDateSelectedListener {

    private FindElements findElements;
    /**
     * Written by each search method right before requestResults and read by the reply and error
     * handlers, so those handlers always interpret a reply according to whichever search set the
     * code last.
     */
    private int CURRENT_REQUEST_CODE;
    /**
     * The hosting activity, captured in onCreate; it is cast to CadastroAgendamentoActivity in
     * actionButtonFooter and to Activity when verificaSeExisteFormulario needs to finish it.
     */
    private Context rootActivity;
    /**
     * Unit chosen in the unit spinner. It is null until a unit is chosen and is set back to null
     * when a unit search returns nothing; validaCampos rejects null, and preencheDatas and
     * buscaHorariosDisponiveis send its code.
     */
    private UnidadePorMunicipioServicoClienteVO unidadeAtendimento;
    private Integer tipoPessoa;
    private Integer servicoId;
    private Integer codigoCliente;
    private Integer codigoSistema;
    private Integer codigoMunicipio;
    /**
     * Date in the form produced by Util.formatDateShortToDBString, which is what the slot request
     * sends; it is cleared when the unit or the calendar month changes.
     */
    private String dataAgendada;
    /**
     * The same date formatted for display by Util.formatDateToString; it is only forwarded in
     * avancar.
     */
    private String dataAgendadaPadraoTela;
    /**
     * Slot id returned by ListaHorariosActivity, 0 when that extra is missing; it is cleared on a
     * unit or month change.
     */
    private Integer gradeHorarioAtendimentoId;
    private String gradeHorarioAtendimentoDescricao;
    private String codigoInternoServico;
    /**
     * Taken from the available-dates reply and only forwarded to the next step in avancar.
     */
    private Integer tipoOperacaoMultReag;
    private View rootView;
    /**
     * Next form fragment. It stays null unless verificaSeExisteFormulario has run and succeeded;
     * avancar checks it before moving on.
     */
    private AgendamentoFormularioBaseFragment baseFragment = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootActivity = getActivity();

        this.gravarEventoAnalytics(savedInstanceState, "_2");

        // Reads the launch extras. The defaults are 0 for service, person type and system, and 3
        // for the client code; these values are later copied into each request example.
        servicoId = getActivity().getIntent().getIntExtra("CODIGO", 0);
        codigoCliente = getActivity().getIntent().getIntExtra("CODIGO_CLIENTE", 3);
        codigoInternoServico = getActivity().getIntent().getStringExtra("CODIGO_SERVICO_INTERNO");
        tipoPessoa = getActivity().getIntent().getIntExtra("TIPO_PESSOA", 0);
        codigoSistema = getActivity().getIntent().getIntExtra("CODIGO_SISTEMA", 0);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.agendamento_fragment_cadastro_local_horario, container, false);
        // FindElements is created only once per fragment instance; it caches every view it looks
        // up from rootView.
        if (findElements == null) {
            findElements = new FindElements();
        }

        setHasOptionsMenu(true);

        // Only on a fresh start does this choose the next form, load municipalities and attach
        // listeners. When state is restored, none of these run, so baseFragment stays null.
        if (savedInstanceState == null) {
            // verificaSeExisteFormulario returns false after it has already finished the activity
            // for an unknown service code, so no request is sent in that case.
            if(verificaSeExisteFormulario()) {
                buscaMunicipios();
                setaEventos();
            }
        }

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.menu_vazio, menu);
    }

    @Override
    public void actionButtonFooter() {
        ((CadastroAgendamentoActivity) rootActivity).actionButtonFooter();
    }

    @Override
    public void avancar() {
        // Nothing happens unless every check passes. The choices are written into the activity's
        // own launch intent, the same one onCreate read its extras from, rather than into a new
        // intent.
        if (validaCampos()) {
            Intent intent = getActivity().getIntent();
            intent.putExtra("DATA_AGENDAMENTO", this.dataAgendada);
            intent.putExtra("DATA_AGENDAMENTO_FORMATO_PADRAO", this.dataAgendadaPadraoTela);
            intent.putExtra("MUNICIPIO_ID", this.codigoMunicipio);
            intent.putExtra("GRADE_HORARIO_ATENDIMENTO_ID", this.gradeHorarioAtendimentoId);
            intent.putExtra("GRADE_HORARIO_ATENDIMENTO_DESCRICAO", this.gradeHorarioAtendimentoDescricao);
            // unidadeAtendimento cannot be null here, because validaCampos returns false when it
            // is.
            intent.putExtra("UNIDADE_ID", this.unidadeAtendimento.getCodigo());
            intent.putExtra("UNIDADE_DESCRICAO", this.unidadeAtendimento.getDescricao());
            intent.putExtra("CODIGO_CLIENTE", this.codigoCliente);
            intent.putExtra("TIPO_PESSOA", this.tipoPessoa);
            intent.putExtra("TIPO_OPERACAO_MULT_REAG", this.tipoOperacaoMultReag);

            // baseFragment is null when onCreateView ran with saved state. In that case a toast is
            // shown and the screen does not advance.
            if (this.baseFragment != null) {
                ((CadastroAgendamentoActivity) getActivity()).loadFragment(this.baseFragment, this);
            } else {
                Toast.makeText(this.rootActivity, R.string.msg_toast_servico_desatualizado, Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Picks the form fragment from the service's internal code. A null or empty code selects the
     * generic form; known codes are matched after toUpperCase, so "dsa" selects the same fragment
     * as "DSA". Any other code shows a toast, finishes the activity and returns false.
     */
    private boolean verificaSeExisteFormulario() {

        if (Strings.isNullOrEmpty(this.codigoInternoServico)) {
            this.baseFragment = new AgendamentoFormularioBaseFragment();
        }else {

            switch (this.codigoInternoServico.toUpperCase()) {
                case "DSA":
                    this.baseFragment = new AgendamentoFormularioDoacaoSangueFragment();
                    break;
                case "RSD":
                    this.baseFragment = new AgendamentoFormularioReqSegDesempregoFragment();
                    break;
                case "CTPS":
                    this.baseFragment = new AgendamentoFormularioCarteiraTrabalhoFragment();
                    break;
                case "VSTV":
                    this.baseFragment = new AgendamentoVistoriaVeicularFragment();
                    break;
                case "SEMAD":
                    this.baseFragment = new AgendamentoFormularioSEMADFragment();
                    break;
                case "CI":
                    this.baseFragment = new AgendamentoFormularioCarteiraIdentidadeFragment();
                    break;
                default:
                    Toast.makeText(this.rootActivity, R.string.msg_toast_servico_desatualizado, Toast.LENGTH_LONG).show();
                    ((Activity) this.rootActivity).finish();
                    return false;
            }
        }

        return true;
    }

    /**
     * Checks municipality, then unit, then date and slot, and stops at the first failure, so only
     * one field shows an error at a time.
     */
    private boolean validaCampos() {

        //###MUNICIPIO###
        if (findElements.getSpnMunicipio().getSelectedItemPosition() <= 0) {
            findElements.getSpnMunicipio().setError(getResources().getString(R.string.campo_obrigatorio));
            return false;
        }

        //###UNIDADE ATENDIMENTO###
        if ((findElements.getSpnUnidade().getVisibility() == View.VISIBLE
                && findElements.getSpnUnidade().getSelectedItemPosition() <= 0)
                || this.unidadeAtendimento == null) {
            findElements.getSpnUnidade().setError(getResources().getString(R.string.campo_obrigatorio));
            return false;
        }

        //###DATA AGENDADA###
        if ((findElements.getSecaoData().getVisibility() == View.VISIBLE && findElements.getCvDiasAtendimento().getSelectedDate() == null)
            || (findElements.getEdtPeriodoAtendimento().getVisibility() == View.VISIBLE && Strings.isNullOrEmpty(findElements.getEdtPeriodoAtendimento().getText().toString()))) {
            findElements.getTxtData().setError(null);
            Toast.makeText(rootActivity, R.string.agendamento_data_horario_obrigatorio, Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    @Override
    public void executeReturn(Retorno retorno) {

        // request codes set by the search methods below
        switch (this.CURRENT_REQUEST_CODE) {

            // The reply is cast to ArrayList. A non-empty slot list opens ListaHorariosActivity
            // for a result; an empty list does nothing, so the period field stays as
            // buscaHorariosDisponiveis left it, cleared.
            case ConstantesAgendamento.REQUEST_CODE_BUSCA_HORARIOS_DISPONIVEIS:
                if (!((ArrayList) retorno.getObjeto()).isEmpty()) {
                    List<ConsultarPeriodoAtendimentoVO> horarios = (List<ConsultarPeriodoAtendimentoVO>) retorno.getObjeto();
                    Intent intent = new Intent();
                    intent.setClass(getContext(), ListaHorariosActivity.class);
                    intent.putParcelableArrayListExtra("HORARIOS", (ArrayList) horarios);
                    startActivityForResult(intent, ConstantesAgendamento.REQUEST_CODE_HORARIOS);
                }
                break;
            case ConstantesAgendamento.REQUEST_CODE_BUSCA_DATAS_DISPONIVEIS:
                // A null reply changes nothing. Otherwise the date section is shown and the
                // operation type is stored before the date list is checked, so an empty list
                // leaves the section visible, shows a toast and returns.
                if (retorno.getObjeto() != null) {
                    findElements.getSecaoData().setVisibility(View.VISIBLE);
                    RecuperarDatasComVagasParaAgendamentoVO recuperarDatasComVagasParaAgendamentoVO = (RecuperarDatasComVagasParaAgendamentoVO) retorno.getObjeto();

                    this.tipoOperacaoMultReag = recuperarDatasComVagasParaAgendamentoVO.getTipoOperacaoMultReag();

                    if (recuperarDatasComVagasParaAgendamentoVO.getDatasDisponiveis() != null && recuperarDatasComVagasParaAgendamentoVO.getDatasDisponiveis().size() != 0) {

                        List<CalendarDay> dates = getListDiasHorario(recuperarDatasComVagasParaAgendamentoVO.getDatasDisponiveis());

                        // Decorators accumulate on the calendar. The unit listener calls
                        // removeDecorators before each new date request, so dates from an earlier
                        // unit are not shown.
                        findElements.getCvDiasAtendimento().addDecorators(
                            new EventDecorator(dates, ContextCompat.getDrawable(getContext(), R.drawable.selector_horario_disponivel)),
                            new MySelectorDecorator(getActivity(), dates));
                        findElements.getCvDiasAtendimento().addDecorator(new EnableDateDecorator(dates));
                    } else {
                        Toast.makeText(this.rootActivity, R.string.agendamento_sem_data, Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                break;

            case ConstantesAgendamento.REQUEST_CODE_BUSCA_CIDADE:
                // An empty municipality list leaves the spinner unfilled, which means no unit
                // search can start.
                if (!((ArrayList) retorno.getObjeto()).isEmpty()) {
                    Util.fillSpinner(this.rootActivity, findElements.getSpnMunicipio(), (List<MunicipioPorServicoClienteVO>) retorno.getObjeto());
                }
                break;

            case ConstantesAgendamento.REQUEST_CODE_BUSCA_UNIDADE:
                // A non-empty unit list shows and fills the spinner. An empty list hides both the
                // spinner and the date section and drops the held unit, so validaCampos blocks
                // advancing.
                if (!((ArrayList) retorno.getObjeto()).isEmpty()) {
                    findElements.getSpnUnidade().setVisibility(View.VISIBLE);
                    Util.fillSpinner(this.rootActivity, findElements.getSpnUnidade(), (List<UnidadePorMunicipioServicoClienteVO>) retorno.getObjeto());
                } else {
                    findElements.getSpnUnidade().setVisibility(View.GONE);
                    findElements.getSecaoData().setVisibility(View.GONE);
                    this.unidadeAtendimento = null;
                }
                break;
        }

    }

    /**
     * The selected flag is not checked, so the same steps run on every callback. Both date formats
     * are stored, and the slot search starts right away.
     */
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay day, boolean selected) {
        this.dataAgendada = Util.formatDateShortToDBString(day.getDate());
        this.dataAgendadaPadraoTela = Util.formatDateToString(day.getDate());
        buscaHorariosDisponiveis();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked. RESULT_OK shows the period field and stores the slot text,
        // id and description. Any other result only clears the text and keeps the id and
        // description stored earlier.
        if (resultCode == Activity.RESULT_OK) {
            findElements.getEdtPeriodoAtendimento().setVisibility(View.VISIBLE);
            findElements.getEdtPeriodoAtendimento().setText(data.getStringExtra("PERIODO_AGENDADO"));
            this.gradeHorarioAtendimentoId = data.getIntExtra("GRADE_HORARIO_ATENDIMENTO_ID", 0);
            this.gradeHorarioAtendimentoDescricao = data.getStringExtra("PERIODO_AGENDADO");
        } else {
            findElements.getEdtPeriodoAtendimento().setText(null);
        }
    }

    // ------ METODOS AUXILIARES ------ //
    public class FindElements {

        /**
         * Each field starts null and is filled on the first call to its getter from rootView,
         * after which the same view is returned.
         */
        private LinearLayout linear_informacoes;
        private MaterialSpinner spnMunicipio;
        private MaterialSpinner spnUnidade;
        private MaterialCalendarView cvDiasAtendimento;
        private MaterialEditText edtPeriodoAtendimento;
        private LinearLayout secaoData;
        private TextView txtData;

        public FindElements() {
        }

        public LinearLayout getLinearLayoutInformacoes() {
            if (linear_informacoes == null) {
                linear_informacoes = rootView.findViewById(R.id.linear_informacoes);
            }
            return linear_informacoes;
        }

        public MaterialSpinner getSpnMunicipio() {
            if (spnMunicipio == null) {
                spnMunicipio = rootView.findViewById(R.id.spnMunicipio);
                // The hint is set only on the first lookup, when the spinner is cached.
                spnMunicipio.setHint(getResources().getString(R.string.municipio));
            }
            return spnMunicipio;
        }

        public MaterialSpinner getSpnUnidade() {
            if (spnUnidade == null) {
                spnUnidade = rootView.findViewById(R.id.spnUnidadesAtendimento);
                spnUnidade.setHint(getResources().getString(R.string.unidadeAtendimento));
                // The unit spinner is enabled once, at its first lookup; visibility is handled
                // elsewhere.
                spnUnidade.setEnabled(true);
            }
            return spnUnidade;
        }

        public MaterialCalendarView getCvDiasAtendimento() {
            if (cvDiasAtendimento == null) {
                cvDiasAtendimento = rootView.findViewById(R.id.cvDiasAtendimento);
            }
            return cvDiasAtendimento;
        }

        public MaterialEditText getEdtPeriodoAtendimento() {
            if (edtPeriodoAtendimento == null) {
                edtPeriodoAtendimento = rootView.findViewById(R.id.edtPeriodoAtendimento);
            }
            return edtPeriodoAtendimento;
        }

        public LinearLayout getSecaoData() {
            if (secaoData == null) {
                secaoData = rootView.findViewById(R.id.secaoData);
            }
            return secaoData;
        }

        public TextView getTxtData(){
            if(txtData == null){
                txtData = rootView.findViewById(R.id.txtData);
            }
            return txtData;
        }
    }

    /**
     * Builds a slot query from client, municipality, service, unit code and the chosen date. The
     * reply is parsed as a list of ConsultarPeriodoAtendimentoVO.
     */
    private void buscaHorariosDisponiveis() {

        ListarObjetoBaseadoNoExemploCMDVO cmdvo = new ListarObjetoBaseadoNoExemploCMDVO();
        Entrada entrada = new Entrada();
        Type type = new TypeToken<Retorno<List<ConsultarPeriodoAtendimentoVO>>>() {
        }.getType();
        ConsultarPeriodoAtendimentoVO exemplo = new ConsultarPeriodoAtendimentoVO();

        exemplo.setCodigoCliente(this.codigoCliente);
        exemplo.setCodigoMunicipio(this.codigoMunicipio);
        exemplo.setCodigoServico(this.servicoId);
        // Needs unidadeAtendimento to be set; date selection is only meaningful after a unit was
        // chosen.
        exemplo.setCodigoUnidadeAtendimento(this.unidadeAtendimento.getCodigo());
        exemplo.setDataAgendada(this.dataAgendada);

        entrada.setClasse("br.gov.branotor.egov.seplag.entidades.agendamento.comandos.ConsultarPeriodoAtendimentoVO");
        // The code must be set before requestResults, so that the reply handlers recognise this
        // reply as a slot list.
        this.CURRENT_REQUEST_CODE = ConstantesAgendamento.REQUEST_CODE_BUSCA_HORARIOS_DISPONIVEIS;
        cmdvo.setExemplo(exemplo);
        entrada.setObjeto(cmdvo);

        requestResults(new ServicoListarBaseadoExemplo().getUrl(), "POST", type, entrada, true);

        // The shown period text is cleared after the request is sent; the stored slot id is not
        // changed here.
        findElements.getEdtPeriodoAtendimento().setText(null);
    }

    /**
     * Asks for units matching client, municipality and service, wrapped in a
     * ListarObjetoBaseadoNoExemploCMDVO like the other list searches.
     */
    private void buscaUnidades() {

        ListarObjetoBaseadoNoExemploCMDVO cmdvo = new ListarObjetoBaseadoNoExemploCMDVO();
        Entrada entrada = new Entrada();
        Type type = new TypeToken<Retorno<List<UnidadePorMunicipioServicoClienteVO>>>() {
        }.getType();
        UnidadePorMunicipioServicoClienteVO exemplo = new UnidadePorMunicipioServicoClienteVO();

        exemplo.setCodigoCliente(this.codigoCliente);
        exemplo.setCodigoMunicipio(this.codigoMunicipio);
        exemplo.setCodigoServico(this.servicoId);

        entrada.setClasse("br.gov.branotor.egov.seplag.entidades.agendamento.comandos.ConsultarUnidadePorMunicipioServicoClienteVO");
        this.CURRENT_REQUEST_CODE = ConstantesAgendamento.REQUEST_CODE_BUSCA_UNIDADE;
        cmdvo.setExemplo(exemplo);
        entrada.setObjeto(cmdvo);

        requestResults(new ServicoListarBaseadoExemplo().getUrl(), "POST", type, entrada, true);
    }

    /**
     * Converts each date string, after trimming, into a CalendarDay, keeping the input order and
     * size; an empty input gives an empty list.
     */
    private List<CalendarDay> getListDiasHorario(List<String> datas) {
        List<CalendarDay> day = new ArrayList<>();
        for (String s : datas) {
            CalendarDay horario = convertDatatoCalendarDay(s.trim());
            day.add(horario);
        }
        return day;
    }

    /**
     * Returns the current month, zero-based as Calendar defines it, so March gives 2.
     */
    private int getMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        return calendar.get(Calendar.MONTH);
    }

    private void setaEventos() {

        ((CadastroAgendamentoActivity) getActivity()).setClickInformacoes(findElements.getLinearLayoutInformacoes());

        findElements.getSpnMunicipio().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > -1) {
                    // Any non-negative position takes the municipality code from the selected item
                    // and starts the unit search.
                    codigoMunicipio = ((MunicipioPorServicoClienteVO) findElements.getSpnMunicipio().getSelectedItem()).getCodigo();
                    buscaUnidades();
                } else {
                    findElements.getSpnUnidade().setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // vazio
            }
        });

        findElements.getSpnUnidade().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > -1) {
                    // A new unit resets the calendar decorators, the period text, the date and the
                    // slot fields before asking for dates, so a choice made for the previous unit
                    // cannot be submitted.
                    unidadeAtendimento = (UnidadePorMunicipioServicoClienteVO) findElements.getSpnUnidade().getSelectedItem();

                    findElements.getCvDiasAtendimento().removeDecorators();
                    findElements.getEdtPeriodoAtendimento().setText(null);
                    dataAgendada = null;
                    gradeHorarioAtendimentoId = null;
                    gradeHorarioAtendimentoDescricao = null;
                    preencheDatas();
                } else {
                    findElements.getSecaoData().setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // vazio
            }
        });

        findElements.getCvDiasAtendimento().setOnDateChangedListener(this);
        Calendar calendar = Calendar.getInstance();
        // The minimum date becomes the first day of the current month; for example, any day in May
        // gives 1 May, so earlier months cannot be reached.
        calendar.set(calendar.get(Calendar.YEAR), getMonth(), 1);
        findElements.getCvDiasAtendimento().setShowOtherDates(MaterialCalendarView.SHOW_ALL);
        findElements.getCvDiasAtendimento().state().edit().setMinimumDate(calendar.getTime()).commit();
        findElements.getCvDiasAtendimento().setDynamicHeightEnabled(false);
        // Changing month clears the period text, the date and the slot id; the slot description
        // and the calendar decorators remain.
        findElements.getCvDiasAtendimento().setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                findElements.getEdtPeriodoAtendimento().setText(null);
                dataAgendada = null;
                gradeHorarioAtendimentoId = null;
            }
        });
    }

    /**
     * Expects day/month/year separated by "/". Pattern.quote makes the slash literal. Parts 05, 03
     * and a year give month index 2 and day 5, because Calendar months start at 0. Fewer than
     * three parts throw ArrayIndexOutOfBoundsException, and non-numeric parts throw
     * NumberFormatException.
     */
    private CalendarDay convertDatatoCalendarDay(String data) {
        String[] split = data.split(Pattern.quote("/"));
        Calendar calendar = Calendar.getInstance();
        calendar.set(Integer.parseInt(split[2]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[0]));
        return CalendarDay.from(calendar);
    }

    /**
     * Uses ServicoRecuperarObjeto and sends the example directly as the entry object, not wrapped
     * in a CMDVO. It sets the multi-booking flag and the system code, and the reply is a single
     * RecuperarDatasComVagasParaAgendamentoVO.
     */
    private void preencheDatas() {
        ServicoRecuperarObjeto servico = new ServicoRecuperarObjeto();
        Entrada entrada = new Entrada();
        Type type = new TypeToken<Retorno<RecuperarDatasComVagasParaAgendamentoVO>>() {
        }.getType();
        RecuperarDatasComVagasParaAgendamentoVO exemplo = new RecuperarDatasComVagasParaAgendamentoVO();

        exemplo.setCodigoCliente(this.codigoCliente);
        exemplo.setCodigoMunicipio(this.codigoMunicipio);
        exemplo.setCodigoServico(this.servicoId);
        exemplo.setCodigoUnidadeAtendimento(this.unidadeAtendimento.getCodigo());
        exemplo.setConsultarMultiagendamento(true);
        exemplo.setCodigoSistema(this.codigoSistema);

        entrada.setClasse("br.gov.branotor.egov.seplag.entidades.agendamento.comandos.RecuperarDatasComVagasParaAgendamentoVO");
        this.CURRENT_REQUEST_CODE = ConstantesAgendamento.REQUEST_CODE_BUSCA_DATAS_DISPONIVEIS;
        entrada.setObjeto(exemplo);

        requestResults(servico.getUrl(), "POST", type, entrada, true);
    }

    /**
     * First request of the chain; only client and service codes restrict the municipality list.
     */
    private void buscaMunicipios() {

        ListarObjetoBaseadoNoExemploCMDVO cmdvo = new ListarObjetoBaseadoNoExemploCMDVO();
        Entrada entrada = new Entrada();
        Type type = new TypeToken<Retorno<List<MunicipioPorServicoClienteVO>>>() {
        }.getType();

        MunicipioPorServicoClienteVO exemplo = new MunicipioPorServicoClienteVO();

        exemplo.setCodigoCliente(this.codigoCliente);
        exemplo.setCodigoServico(this.servicoId);

        entrada.setClasse("br.gov.branotor.egov.seplag.entidades.agendamento.comandos.ConsultarMunicipioPorServicoClienteVO");
        this.CURRENT_REQUEST_CODE = ConstantesAgendamento.REQUEST_CODE_BUSCA_CIDADE;
        cmdvo.setExemplo(exemplo);
        entrada.setObjeto(cmdvo);

        requestResults(new ServicoListarBaseadoExemplo().getUrl(), "POST", type, entrada, true);
    }

    @Override
    protected void showError(Retorno<Object> retorno) {
        super.showError(retorno);
        LogUtils.LOGD("showError", "showError");
        // After the base handling, a failed date request hides the date section and a failed
        // municipality request finishes the activity; other codes get only the base handling.
        switch (this.CURRENT_REQUEST_CODE) {
            case ConstantesAgendamento.REQUEST_CODE_BUSCA_DATAS_DISPONIVEIS:
                findElements.getSecaoData().setVisibility(View.GONE);
                break;
            case ConstantesAgendamento.REQUEST_CODE_BUSCA_CIDADE:
                getActivity().finish();
                break;
        }
    }

    @Override
    protected void showErrorServer(Exception e) {
        super.showErrorServer(e);

        // Applies the same per-request reaction to exceptions as showError does to error replies.
        switch (this.CURRENT_REQUEST_CODE) {
            case ConstantesAgendamento.REQUEST_CODE_BUSCA_DATAS_DISPONIVEIS:
                findElements.getSecaoData().setVisibility(View.GONE);
                break;
            case ConstantesAgendamento.REQUEST_CODE_BUSCA_CIDADE:
                getActivity().finish();
                break;
        }
    }
}
