/*
 * Shows the timetable of one transit line held in a RecuperarAtendimentoVO passed through the
 * fragment arguments: line number, fare, municipality, description, operator, notices and up to
 * two schedule grids. When the user picks another day in the picker dialog, a request for that
 * date is sent. Its reply reaches executeReturn, which replaces atendimentoVO and repaints the
 * screen through preencheTela and preencheAdapters. The shared field dataPesquisa holds the date
 * last asked for and decides whether departures already past today are hidden. The FindElements
 * lookups read rootView, so they only work after onCreateView has inflated it.
 */
package br.gov.branotor.setop.ui.controller;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.component.ExpandableHeightGridView;
import br.gov.branotor.comum.ui.controller.FragmentInterface;
import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.comum.ui.snippets.SnippetLabel;
import br.gov.branotor.comum.util.LogUtils;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.webservice.ServicoRecuperarObjeto;
import br.gov.branotor.detran.R;
import br.gov.branotor.setop.model.dto.HoraProgramadaVO;
import br.gov.branotor.setop.model.dto.QhQcoVO;
import br.gov.branotor.setop.model.dto.QuadroHorarioVO;
import br.gov.branotor.setop.model.dto.RecuperarAtendimentoVO;
import br.gov.branotor.setop.ui.adapter.ListaHorarioTransporteRMBHAdapter;
import br.gov.branotor.setop.ui.component.DatePickerDialog;

import com.google.common.base.Strings;
import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HorarioTransporteRMBHFragment extends BaseFragment implements FragmentInterface{

    private View rootView;
    private FindElements findElements;
    /**
     * Data shown on screen; it starts as the argument object and is replaced by every reply whose
     * object is not null.
     */
    private RecuperarAtendimentoVO atendimentoVO;
    private Context rootActivity;
    /**
     * Labels shown in the date picker, filled once in onCreate; the index of a label is also used
     * as the number of days added to today when that label is picked.
     */
    private String[] values;

    /**
     * Stores the VO under the key "ATENDIMENTO", the same key onCreate reads back, so the fragment
     * survives recreation with its data.
     */
    public static HorarioTransporteRMBHFragment newInstance(RecuperarAtendimentoVO atendimentoVO){
        HorarioTransporteRMBHFragment fragment = new HorarioTransporteRMBHFragment();
        Bundle args = new Bundle();
        args.putSerializable("ATENDIMENTO", atendimentoVO);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.rootActivity = getActivity();
        // values and dataPesquisa must be set before onCreateView, because setaEventos reads
        // values[0] and preencheTela filters departures by dataPesquisa.
        values = Util.getDateFormatPicker(4);
        // Starts as today, so the first render hides departures that have already left.
        dataPesquisa = Util.formatDateShortToDBString(new Date());
        // The fragment must be created through newInstance; without arguments getArguments() is
        // null and this line throws.
        atendimentoVO = (RecuperarAtendimentoVO) getArguments().getSerializable("ATENDIMENTO");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.setop_fragment_horario_transporte_rmbh, container, false);
        // FindElements must exist before setaEventos and preencheTela, which both look up views
        // through it.
        findElements = new FindElements();
        setaEventos();
        preencheTela();
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.menu_vazio, menu);
    }

    private void setaEventos() {

        // Shows the first label, which matches offset zero in onValueChangeListener and so today's
        // date held in dataPesquisa.
        findElements.getTxtData().setText(values[0]);

        findElements.getLinearAtencao().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog shows the notice text assembled in preencheTela, with its trailing
                // newline trimmed.
                mostraDialogoAtencao(findElements.getTxtAtencao().getText().toString().trim());
            }
        });

        findElements.getLinearAlterarData().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row and the button do the same thing: log the same analytics event and open
                // the same picker.
                gravarEventoAnalytics("_3_1", true);
                abrirDialogoAlterarData();
            }
        });

        findElements.getBtnAlterarData().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gravarEventoAnalytics("_3_1", true);
                abrirDialogoAlterarData();
            }
        });
    }

    /**
     * Opens the picker on the label now shown in txtData. With values {"a","b","c"} and txtData
     * "b", position becomes 1; if no label matches, it stays 0.
     */
    private void abrirDialogoAlterarData(){
        int position = 0;
        for (int i = 0; i < values.length; i++) {
            if ( findElements.getTxtData().getText().toString().trim().equals(values[i])){
                position = i;
                break;
            }
        }
        final DatePickerDialog newFragment = DatePickerDialog.newInstance(values, position);
        newFragment.setValueChangeListener(onValueChangeListener);
        newFragment.show(getActivity().getSupportFragmentManager(), "time picker");
    }

    NumberPicker.OnValueChangeListener onValueChangeListener =
            new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // When the value is unchanged, no new label is set and no new request is sent.
                    if (oldVal != newVal) {
                        // This local array shadows the field and is read from the picker itself.
                        final String[] values = picker.getDisplayedValues();
                        findElements.getTxtData().setText(values[picker.getValue()]);

                        Date date = new Date();
                        Calendar c = Calendar.getInstance();
                        c.setTime(date);
                        // The picker value is taken as a day offset from now, so value 2 picked on
                        // a Monday searches Wednesday. Value 0 gives today again, which turns the
                        // past-departure filter back on.
                        c.add(Calendar.DATE, picker.getValue());
                        dataPesquisa = Util.formatDateShortToDBString(c.getTime());
                        // Only the request is sent here; the screen changes when the reply arrives
                        // in executeReturn.
                        webServiceCall_buscaQuadroHorario(dataPesquisa);
                    }
                }
            };

    /**
     * Date of the last search, in the form Util.formatDateShortToDBString produces;
     * getFiltroHoraProgramada compares it with today's date in the same form.
     */
    private String dataPesquisa;

    /**
     * Builds a fresh request that copies only the id of the current atendimentoVO, then adds the
     * chosen date and sets buscarItinerario. Entrada carries a class name string along with the
     * object. The TypeToken subclass captures the generic type Retorno<RecuperarAtendimentoVO>, so
     * the reply can be parsed as that type. Any exception while building or sending is printed and
     * logged, and the screen keeps its current data.
     */
    private void webServiceCall_buscaQuadroHorario(String data) {
        try {
            Entrada entrada = new Entrada();
            RecuperarAtendimentoVO atendimentoVOpesquisa = new RecuperarAtendimentoVO();
            atendimentoVOpesquisa.setId(atendimentoVO.getId());
            atendimentoVOpesquisa.setDataPesquisa(data);
            atendimentoVOpesquisa.setBuscarItinerario(true);
            entrada.setClasse("br.gov.branotor.egov.deer.entidades.grgx.sgtm.RecuperarAtendimentoVO");
            entrada.setObjeto(atendimentoVOpesquisa);

            ServicoRecuperarObjeto servicoBuscarOcorrencias = new ServicoRecuperarObjeto();

            Type type = new TypeToken<Retorno<RecuperarAtendimentoVO>>() {
            }.getType();

            requestResults(servicoBuscarOcorrencias.getUrl(), "POST", type, entrada, true);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.LOGD("EX: ", "Não foi possível executar a operação!");
        }
    }

    @Override
    protected void executeReturn(Retorno<Object> retorno) {
        // A reply with a null object leaves both the data and the screen as they were.
        if(retorno.getObjeto() != null){
            atendimentoVO = (RecuperarAtendimentoVO) retorno.getObjeto();
            preencheTela();
        }
    }

    /**
     * Every label gets "" when its value is missing, so a repaint after a new reply never leaves
     * text from the previous line. When atendimentoVO is null, only the five labels are cleared;
     * the notice row and the grids keep their state. The link text is set on every call.
     */
    private void preencheTela(){
        if(atendimentoVO != null) {
            if (!Strings.isNullOrEmpty(atendimentoVO.getNroComunicacao())) {
                findElements.getCampoNumeroLinha().setContentText(atendimentoVO.getNroComunicacao());
            } else {
                findElements.getCampoNumeroLinha().setContentText("");
            }
            if (atendimentoVO.getValorTarifa() != null) {
                // Currency is formatted with Brazilian Portuguese rules, so a fare of 4.5 shows as
                // R$ 4,50.
                NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));
                String currency = formatter.format(atendimentoVO.getValorTarifa());
                findElements.getCampoTarifa().setContentText(currency);
            } else {
                findElements.getCampoTarifa().setContentText("");
            }
            // Origem may be null, so it is checked before its name is read.
            if ((atendimentoVO.getOrigem() != null) && (!Strings.isNullOrEmpty(atendimentoVO.getOrigem().getNome()))) {
                findElements.getCampoMunicipio().setContentText(atendimentoVO.getOrigem().getNome());
            } else {
                findElements.getCampoMunicipio().setContentText("");
            }
            if (atendimentoVO.getNome() != null) {
                findElements.getCampoDescricao().setContentText(atendimentoVO.getNome());
            } else {
                findElements.getCampoDescricao().setContentText("");
            }
            if (atendimentoVO.getDelegatariaNome() != null) {
                findElements.getCampoEmpresa().setContentText(atendimentoVO.getDelegatariaNome());
            } else {
                findElements.getCampoEmpresa().setContentText("");
            }
            // Each message is followed by a newline, so messages "A" and "B" give "A\nB\n". The
            // notice row is shown only when at least one message exists.
            if ((atendimentoVO.getMensagens() != null) && !atendimentoVO.getMensagens().isEmpty()) {
                findElements.getLinearAtencao().setVisibility(View.VISIBLE);
                final StringBuilder builder = new StringBuilder();
                for (String mensagem : atendimentoVO.getMensagens()) {
                    builder.append(mensagem);
                    builder.append("\n");
                }
                findElements.getTxtAtencao().setText(builder);
            } else {
                findElements.getLinearAtencao().setVisibility(View.GONE);
                findElements.getTxtAtencao().setText("");
            }
            preencheAdapters();
        } else {
            findElements.getCampoNumeroLinha().setContentText("");
            findElements.getCampoTarifa().setContentText("");
            findElements.getCampoMunicipio().setContentText("");
            findElements.getCampoDescricao().setContentText("");
            findElements.getCampoEmpresa().setContentText("");
        }
        findElements.getTxtLinkQuadroCompleto().setText(Html.fromHtml("Quadro de horário completo, " +
                "<strong> <a href=\"http://www.consultas.der.mg.gov.br/grgx/sgtm/consulta_linha.xhtml\">Clique aqui</a> </strong"));
        // Without LinkMovementMethod, the anchor would be drawn but a tap on it would not open the
        // link.
        findElements.getTxtLinkQuadroCompleto().setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Fills at most two schedule cards, from the first two entries of getQuadroHorarios; later
     * entries are not shown. The second card is hidden first and shown again only if a second
     * entry exists, so a reply with fewer entries does not leave an old card on screen. Each
     * card's title joins the day type name and getNumeroPc of the entry's first QhQcoVO. Its grid
     * gets the filtered departures or, when none remain, the empty view. With no entries at all,
     * the first card keeps whatever it showed before.
     */
    private void preencheAdapters(){
        final List<QuadroHorarioVO> quadroHorarios = atendimentoVO.getQuadroHorarios();
        findElements.getCdwPc2().setVisibility(View.GONE);
        if(atendimentoVO.getQuadroHorarios() != null && !atendimentoVO.getQuadroHorarios().isEmpty()){
            final QuadroHorarioVO quadroHorario1 = quadroHorarios.get(0);
            // getQhQcos() must hold at least one element; get(0) on an empty list throws.
            final QhQcoVO qhQco1 = quadroHorario1.getQhQcos().get(0);
            findElements.getTxtPc1().setText(qhQco1.getTipoDia().getNome()+" "+qhQco1.getNumeroPc());

            List<HoraProgramadaVO> horaProgramadaVOs = getFiltroHoraProgramada(quadroHorario1.getHoraProgramadas());

            if(!horaProgramadaVOs.isEmpty()) {
                findElements.getGvwQuadroHorariosPc1().setVisibility(View.VISIBLE);
                findElements.getEmptyViewPc1().setVisibility(View.GONE);
                // Each adapter gets the filtered departures for its card plus the whole itinerary
                // list of the line.
                ListaHorarioTransporteRMBHAdapter adapterPc1 = new ListaHorarioTransporteRMBHAdapter(rootActivity, R.layout.setop_gridview_lista_horario_transporte_rmbh_item, horaProgramadaVOs, atendimentoVO.getItinerarios());
                findElements.getGvwQuadroHorariosPc1().setAdapter(adapterPc1);
                findElements.getGvwQuadroHorariosPc1().setExpanded(true);
            } else {
                findElements.getGvwQuadroHorariosPc1().setVisibility(View.GONE);
                findElements.getEmptyViewPc1().setVisibility(View.VISIBLE);
            }

            // The second card repeats the first card's steps for entry index 1.
            if(atendimentoVO.getQuadroHorarios().size() > 1){
                final QuadroHorarioVO quadroHorario2 = quadroHorarios.get(1);
                findElements.getCdwPc2().setVisibility(View.VISIBLE);
                final QhQcoVO qhQco2 = quadroHorario2.getQhQcos().get(0);
                findElements.getTxtPc2().setText(qhQco2.getTipoDia().getNome()+" "+qhQco2.getNumeroPc());

                List<HoraProgramadaVO> horaProgramadaVO2s = getFiltroHoraProgramada(quadroHorario2.getHoraProgramadas());

                if(!horaProgramadaVO2s.isEmpty()) {
                    findElements.getGvwQuadroHorariosPc2().setVisibility(View.VISIBLE);
                    findElements.getEmptyViewPc2().setVisibility(View.GONE);
                    ListaHorarioTransporteRMBHAdapter adapterPc2 = new ListaHorarioTransporteRMBHAdapter(rootActivity, R.layout.setop_gridview_lista_horario_transporte_rmbh_item, horaProgramadaVO2s, atendimentoVO.getItinerarios());
                    findElements.getGvwQuadroHorariosPc2().setAdapter(adapterPc2);
                    findElements.getGvwQuadroHorariosPc2().setExpanded(true);
                } else {
                    findElements.getGvwQuadroHorariosPc2().setVisibility(View.GONE);
                    findElements.getEmptyViewPc2().setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * When dataPesquisa is today, this keeps only departures strictly later than the current
     * minute, comparing both times as integers. At 14:05, "1430" stays (1430 > 1405) and "1405" is
     * dropped. For any other date the list is returned unchanged. getHoraPartidaProgramada must be
     * a plain digit string in the same hour-minute order, or parseInt throws or the comparison
     * goes wrong.
     */
    private List<HoraProgramadaVO> getFiltroHoraProgramada(List<HoraProgramadaVO> horaProgramadas){
        if(dataPesquisa.equals(Util.formatDateShortToDBString(new Date()))){
            List<HoraProgramadaVO> listSelecionados = new ArrayList<>();
            for(HoraProgramadaVO horaProgramadaVO : horaProgramadas){
                // Removing the colon turns "14:05" into "1405", so it can be parsed as a number.
                String horaString = getHoraAtual().replace(":", "");
                if(Integer.parseInt(horaProgramadaVO.getHoraPartidaProgramada()) > Integer.parseInt(horaString)){
                    listSelecionados.add(horaProgramadaVO);
                }
            }
            return listSelecionados;
        } else {
            return horaProgramadas;
        }
    }

    /**
     * Returns the current time as 24-hour "HH:mm", e.g. "09:07".
     */
    private String getHoraAtual(){
        Date date = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return Util.formatDateToString(c.getTime(), "HH:mm");
    }

    private void mostraDialogoAtencao(String complemento) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this.rootActivity);
        dialog.setMessage(complemento);
        // Back and outside taps do not close the dialog; only the OK button, which has no
        // listener, dismisses it.
        dialog.setCancelable(false);
        dialog.setPositiveButton(android.R.string.ok, null);
        dialog.show();
    }

    @Override
    public String getTitleFragment() {
        return "Horário";
    }

    /**
     * Each view is looked up in rootView on its first access and then cached. onCreateView makes a
     * new FindElements every time it inflates a root view, so cached views always belong to the
     * current layout.
     */
    public class FindElements {

        private SnippetLabel campoNumeroLinha;

        private SnippetLabel getCampoNumeroLinha() {
            if (campoNumeroLinha == null) {
                campoNumeroLinha = (SnippetLabel) rootView.findViewById(R.id.campo_numero_linha);
            }
            return campoNumeroLinha;
        }

        private SnippetLabel campoTarifa;

        private SnippetLabel getCampoTarifa() {
            if (campoTarifa == null) {
                campoTarifa = (SnippetLabel) rootView.findViewById(R.id.campo_tarifa);
            }
            return campoTarifa;
        }

        private SnippetLabel campoMunicipio;

        private SnippetLabel getCampoMunicipio() {
            if (campoMunicipio == null) {
                campoMunicipio = (SnippetLabel) rootView.findViewById(R.id.campo_municipio);
            }
            return campoMunicipio;
        }

        private SnippetLabel campoDescricao;

        private SnippetLabel getCampoDescricao() {
            if (campoDescricao == null) {
                campoDescricao = (SnippetLabel) rootView.findViewById(R.id.campo_descricao);
            }
            return campoDescricao;
        }

        private SnippetLabel campoEmpresa;

        private SnippetLabel getCampoEmpresa() {
            if (campoEmpresa == null) {
                campoEmpresa = (SnippetLabel) rootView.findViewById(R.id.campo_empresa);
            }
            return campoEmpresa;
        }

        private TextView txtAtencao;

        private TextView getTxtAtencao() {
            if (txtAtencao == null) {
                txtAtencao = (TextView) rootView.findViewById(R.id.txtAtencao);
            }
            return txtAtencao;
        }

        private TextView txtData;
        private TextView getTxtData() {
            if (txtData == null) {
                txtData = (TextView) rootView.findViewById(R.id.txtData);
            }
            return txtData;
        }

        private LinearLayout linearAlterarData;
        private LinearLayout getLinearAlterarData() {
            if (linearAlterarData == null) {
                linearAlterarData = (LinearLayout) rootView.findViewById(R.id.linearAlterarData);
            }
            return linearAlterarData;
        }

        private Button btnAlterarData;
        private Button getBtnAlterarData() {
            if (btnAlterarData == null) {
                btnAlterarData = (Button) rootView.findViewById(R.id.btnAlterarData);
            }
            return btnAlterarData;
        }

        private TextView txtPc1;

        private TextView getTxtPc1() {
            if (txtPc1 == null) {
                txtPc1 = (TextView) rootView.findViewById(R.id.textViewPc1);
            }
            return txtPc1;
        }

        private ExpandableHeightGridView gvwQuadroHorariosPc1;

        private ExpandableHeightGridView getGvwQuadroHorariosPc1() {
            if (gvwQuadroHorariosPc1 == null) {
                gvwQuadroHorariosPc1 = (ExpandableHeightGridView) rootView.findViewById(R.id.gvwQuadroHorariosPc1);
            }
            return gvwQuadroHorariosPc1;
        }

        private TextView emptyViewPc1;

        private TextView getEmptyViewPc1() {
            if (emptyViewPc1 == null) {
                emptyViewPc1 = (TextView) rootView.findViewById(R.id.emptyViewPc1);
            }
            return emptyViewPc1;
        }

        private CardView cdwPc2;

        private CardView getCdwPc2() {
            if (cdwPc2 == null) {
                cdwPc2 = (CardView) rootView.findViewById(R.id.card_viewPc2);
            }
            return cdwPc2;
        }

        private TextView txtPc2;

        private TextView getTxtPc2() {
            if (txtPc2 == null) {
                txtPc2 = (TextView) rootView.findViewById(R.id.textViewPc2);
            }
            return txtPc2;
        }

        private ExpandableHeightGridView gvwQuadroHorariosPc2;

        private ExpandableHeightGridView getGvwQuadroHorariosPc2() {
            if (gvwQuadroHorariosPc2 == null) {
                gvwQuadroHorariosPc2 = (ExpandableHeightGridView) rootView.findViewById(R.id.gvwQuadroHorariosPc2);
            }
            return gvwQuadroHorariosPc2;
        }

        private TextView emptyViewPc2;

        private TextView getEmptyViewPc2() {
            if (emptyViewPc2 == null) {
                emptyViewPc2 = (TextView) rootView.findViewById(R.id.emptyViewPc2);
            }
            return emptyViewPc2;
        }

        private LinearLayout linearAtencao;

        private LinearLayout getLinearAtencao() {
            if (linearAtencao == null) {
                linearAtencao = (LinearLayout) rootView.findViewById(R.id.linearAtencao);
            }
            return linearAtencao;
        }

        private TextView txtLinkQuadroCompleto;
        public TextView getTxtLinkQuadroCompleto() {
            if (txtLinkQuadroCompleto == null) {
                txtLinkQuadroCompleto = (TextView) rootView.findViewById(R.id.txt_link_quadro_horario_completo);
            }
            return txtLinkQuadroCompleto;
        }
    }
}
