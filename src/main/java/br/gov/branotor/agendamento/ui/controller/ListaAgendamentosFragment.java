/*
 * Lists the logged-in user's bookings, newest first, and offers a slide-up filter panel to look up
 * a single booking by CPF and protocol. onViewCreated wires the panel and immediately queries by
 * the user's e-mail; a RESULT_OK activity result runs that query again. Both queries go through
 * requestResults, and each records its request code in CURRENT_REQUEST_CODE first, so
 * executeReturn can tell whether to fill the RecyclerView or open the active booking's details.
 * The footer button and the back key toggle the panel, using the visibility of hiddenPanel as the
 * open/closed state.
 */
package br.gov.branotor.agendamento.ui.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.agendamento.model.dto.ConsultarAgendamentosPorCidadaoOrganizacaoVO;
import br.gov.branotor.agendamento.model.dto.ConsultarSituacaoAgendamentoVO;
import br.gov.branotor.agendamento.ui.adapter.ListaAgendamentosAdapter;
import br.gov.branotor.agendamento.util.ConstantesAgendamento;
import br.gov.branotor.agendamento.util.UtilAgendamento;
import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.ListarObjetoBaseadoNoExemploCMDVO;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.comum.webservice.ServicoListarBaseadoExemplo;
import br.gov.branotor.pontosdeminas.R;

import com.google.common.reflect.TypeToken;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ListaAgendamentosFragment extends BaseFragment {

    private Activity rootActivity;
    private View rootView;
    /**
     * Filter panel whose visibility isPanelShown reads; carregarFiltro must assign it before any
     * toggle or back press dereferences it.
     */
    private View hiddenPanel;
    private View overlay;
    private FindElementsPanel findElementsPanel;

    private RecyclerView mRecyclerView;

    /**
     * The two request codes only need to differ from each other; they are compared in
     * executeReturn and never sent with the request.
     */
    private final int REQUEST_CODE_AGENDAMENTOS_POR_EMAIL = 645;
    private final int REQUEST_CODE_AGENDAMENTO_CPF_PROTOCOLO = 646;
    /**
     * Code of the most recently started query, set just before each requestResults call so the
     * next result is read as that query's answer.
     */
    private int CURRENT_REQUEST_CODE;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.agendamento_lista_agendamentos_fragment, container, false);

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_lista_agendamentos_realizados);
        ImageButton imgBtnFavorito = rootView.findViewById(R.id.btnFavorito);
        setClickFavorito(imgBtnFavorito);

        TextView txtTituloMenu = rootView.findViewById(R.id.txtSubtituloFormulario);
        txtTituloMenu.setText(getMenu().getDescricao());

        findElementsPanel = new FindElementsPanel();

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // carregarFiltro assigns hiddenPanel and overlay, which isPanelShown and slideUpDownFiltro
        // dereference on every toggle.
        carregarFiltro();

        setaEventosPanel();

        pesquisaAgendamentosPorEmail();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves the current list on screen unchanged.
        if(resultCode == Constantes.RESULT_OK){
            pesquisaAgendamentosPorEmail();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        rootActivity.getMenuInflater().inflate(R.menu.menu_vazio, menu);
    }

    @Override
    public void actionButtonFooter() {
        // The label reflects the state after the toggle: an opened panel offers closing, and a
        // closed one offers searching again.
        slideUpDownFiltro();
        if (isPanelShown()) {
            setUpConfigurationButtonActionFooter(getString(R.string.fechar_ma));
        } else {
            setUpConfigurationButtonActionFooter(getString(R.string.btnPesquisar));
        }
    }

    @Override
    public boolean onBackPressed() {
        // With the panel open, back only closes it and returns false; otherwise the base class
        // decides.
        if (isPanelShown()) {
            slideUpDownFiltro();
            setUpConfigurationButtonActionFooter(getString(R.string.btnPesquisar));
            return false;
        }

        return super.onBackPressed();
    }

    @Override
    protected void executeReturn(Retorno<Object> result) {
        // An e-mail query that returns null or an empty list leaves the previous list on screen.
        if (CURRENT_REQUEST_CODE == REQUEST_CODE_AGENDAMENTOS_POR_EMAIL) {
            if (result.getObjeto() != null && !((List<ConsultarSituacaoAgendamentoVO>)result.getObjeto()).isEmpty()) {
                preencheTela(((List<ConsultarSituacaoAgendamentoVO>)result.getObjeto()));
            }
        }
        else if(CURRENT_REQUEST_CODE == REQUEST_CODE_AGENDAMENTO_CPF_PROTOCOLO){
            // A CPF/protocol query that returns no list does nothing, while a list without an
            // active booking, as chosen by buscaAgendamentoAtivo, shows the not-found toast.
            if (result.getObjeto() != null && !((List<ConsultarSituacaoAgendamentoVO>)result.getObjeto()).isEmpty()) {
                ConsultarSituacaoAgendamentoVO consultaAgendamento = UtilAgendamento.buscaAgendamentoAtivo((List<ConsultarSituacaoAgendamentoVO>) result.getObjeto());
                if (consultaAgendamento != null) {
                    mostraActivityDetalhesAgendamento(consultaAgendamento);
                }else{
                    Toast.makeText(rootActivity.getApplicationContext(),
                            getString(R.string.msg_agendamento_nao_encontrado), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * The example object carries only the logged-in user's e-mail; the response type is a list of
     * ConsultarSituacaoAgendamentoVO, which executeReturn casts to.
     */
    private void pesquisaAgendamentosPorEmail() {
        // Constrói mensagem de entrada
        ConsultarAgendamentosPorCidadaoOrganizacaoVO agendamentoVO = new ConsultarAgendamentosPorCidadaoOrganizacaoVO();
        agendamentoVO.setEmail(getUsuarioLogado().getEmail());

        ListarObjetoBaseadoNoExemploCMDVO cmdvo = new ListarObjetoBaseadoNoExemploCMDVO();
        cmdvo.setPrimeiroRegistro(0);
        cmdvo.setQuantidadeRegistros(0);
        cmdvo.setExemplo(agendamentoVO);

        Entrada entrada = new Entrada();
        entrada.setClasse("br.gov.branotor.egov.seplag.entidades.agendamento.comandos.ConsultarAgendamentosPorCidadaoOrganizacaoVO");
        entrada.setObjeto(cmdvo);

        Type rt = new TypeToken<Retorno<List<ConsultarSituacaoAgendamentoVO>>>() {
        }.getType();

        ServicoListarBaseadoExemplo servico = new ServicoListarBaseadoExemplo();
        CURRENT_REQUEST_CODE = REQUEST_CODE_AGENDAMENTOS_POR_EMAIL;
        requestResults(servico.getUrl(), "POST", rt, entrada,
                getString(R.string.msg_aguarde));
    }

    private void pesquisaAgendamentoPorCpfProtocolo() {

        // Constrói mensagem de entrada
        ConsultarSituacaoAgendamentoVO consultaAgendamentoVO = new ConsultarSituacaoAgendamentoVO();
        // The CPF field shows the mask added in setaEventosPanel, so its text is trimmed and
        // passed through Mask.unmask before going into the query; the protocol is only trimmed.
        consultaAgendamentoVO.setCpfCnpj(Mask.unmask(findElementsPanel.getEdtCPF().getText().toString().trim()));
        consultaAgendamentoVO.setProtocolo(findElementsPanel.getEdtProtocolo().getText().toString().trim());

        ListarObjetoBaseadoNoExemploCMDVO cmdvo = new ListarObjetoBaseadoNoExemploCMDVO();
        cmdvo.setPrimeiroRegistro(0);
        cmdvo.setQuantidadeRegistros(0);
        cmdvo.setExemplo(consultaAgendamentoVO);

        Entrada entrada = new Entrada();
        entrada.setClasse("br.gov.branotor.egov.seplag.entidades.agendamento.comandos.ConsultarSituacaoAgendamentoVO");
        entrada.setObjeto(cmdvo);

        Type rt = new TypeToken<Retorno<List<ConsultarSituacaoAgendamentoVO>>>() {
        }.getType();

        ServicoListarBaseadoExemplo servico = new ServicoListarBaseadoExemplo();
        CURRENT_REQUEST_CODE = REQUEST_CODE_AGENDAMENTO_CPF_PROTOCOLO;
        requestResults(servico.getUrl(), "POST", rt, entrada,
                getString(R.string.msg_aguarde));
    }

    /**
     * A new layout manager and adapter are set on each call, so every successful e-mail query
     * replaces the whole list.
     */
    private void preencheTela(List<ConsultarSituacaoAgendamentoVO> consultaAgendamentos) {
        // Método preenche elementos da tela dinamicamente
        mRecyclerView.setNestedScrollingEnabled(false);
        // Usa um gerenciador linear
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(rootView.getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Instância um adaptador
        ListaAgendamentosAdapter mAdapter = new ListaAgendamentosAdapter(rootActivity, ordenaLista(consultaAgendamentos));
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Sorts the given list in place by getDataAgendada ascending, then reverses it so the latest
     * date comes first. For dates d1 < d2 < d3 the sort gives [d1, d2, d3] and the reverse gives
     * [d3, d2, d1]. Every item needs a non-null getDataAgendada, since compareTo is called on it.
     * The returned list is the same object that was passed in.
     */
    private List<ConsultarSituacaoAgendamentoVO> ordenaLista(List<ConsultarSituacaoAgendamentoVO> consultaAgendamentos) {
        Collections.sort(consultaAgendamentos, new Comparator<ConsultarSituacaoAgendamentoVO>() {
            @Override
            public int compare(ConsultarSituacaoAgendamentoVO consultaAgendamento1, ConsultarSituacaoAgendamentoVO consultaAgendamento2) {
                return consultaAgendamento1.getDataAgendada().compareTo(consultaAgendamento2.getDataAgendada());
            }
        });
        Collections.reverse(consultaAgendamentos);
        return consultaAgendamentos;
    }


    private void carregarFiltro() {
        try {
            hiddenPanel = rootView.findViewById(R.id.hidden_panel_filtro);
            overlay = rootView.findViewById(R.id.overlay);
            overlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    slideUpDownFiltro();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens the panel with a slide and the overlay with a fade, clearing the fields and hiding the
     * keyboard. Otherwise it slides the panel away, hides the overlay without animation and resets
     * the footer label. The search button listener is set again on each opening, replacing the
     * previous one.
     */
    private void slideUpDownFiltro() {
        if (!isPanelShown()) {
            // Show the panel
            Animation bottomUp = AnimationUtils.loadAnimation(getContext(),
                    R.anim.filtro_bottom_down);
            hiddenPanel.startAnimation(bottomUp);
            hiddenPanel.setVisibility(View.VISIBLE);
            limparCampos();

            escondeTeclado();

            findElementsPanel.getBtnPesquisar().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only valid input starts the query; the panel and overlay are then hidden at
                    // once, without the closing animation, and the footer label returns to search.
                    if (validaCampos()) {
                        pesquisaAgendamentoPorCpfProtocolo();
                        limparCampos();
                        escondeTeclado();
                        hiddenPanel.setVisibility(View.GONE);
                        overlay.setVisibility(View.GONE);
                        setUpConfigurationButtonActionFooter(getString(R.string.btnPesquisar));
                    }
                }
            });

            Animation fadeIn = AnimationUtils.loadAnimation(getContext(),
                    R.anim.filtro_fade);

            overlay.startAnimation(fadeIn);
            overlay.setVisibility(View.VISIBLE);

        } else {
            // Hide the Panel
            Animation bottomDown = AnimationUtils.loadAnimation(getContext(),
                    R.anim.filtro_bottom_up);

            escondeTeclado();
            hiddenPanel.startAnimation(bottomDown);
            hiddenPanel.setVisibility(View.GONE);
            overlay.setVisibility(View.GONE);

            setUpConfigurationButtonActionFooter(getString(R.string.btnPesquisar));
        }
    }

    private boolean isPanelShown() {
        // Only VISIBLE counts as shown; GONE and INVISIBLE both count as closed.
        return hiddenPanel.getVisibility() == View.VISIBLE;
    }

    private void mostraActivityDetalhesAgendamento(ConsultarSituacaoAgendamentoVO consultaAgendamento){
        Intent intentDetalhes = new Intent(rootActivity, DetalheAgendamentoActivity.class);
        intentDetalhes.putExtra("CONSULTA_AGENDAMENTO", consultaAgendamento);
        intentDetalhes.putExtra("FLUXO", "_B");
        // Started from the activity with REQUEST_CODE_DETALHE_AGENDAMENTO, so the details screen's
        // result is delivered to the activity's onActivityResult.
        rootActivity.startActivityForResult(intentDetalhes, ConstantesAgendamento.REQUEST_CODE_DETALHE_AGENDAMENTO);
    }

    private void limparCampos() {
        findElementsPanel.getEdtCPF().setText("");
        findElementsPanel.getEdtProtocolo().setText("");
    }

    /**
     * Attaches the ###.###.###-## mask to the CPF field; pesquisaAgendamentoPorCpfProtocolo
     * unmasks the text again before building the query.
     */
    private void setaEventosPanel() {
        // Aplicando máscara nos campos
        findElementsPanel.getEdtCPF().addTextChangedListener(Mask.insert("###.###.###-##", findElementsPanel.getEdtCPF()));
    }

    /**
     * Checks every field even after a failure, so each invalid field shows its own error. The CPF
     * must pass regexpValidatorCampoObrigatorio and then isCPF on the masked, trimmed text, which
     * otherwise sets the msg_cpf_invalido error. The protocol only has to pass the required-field
     * check.
     */
    protected boolean validaCampos() {
        boolean validou = true; // Inicia com True informando não haver erros. Toda vez que encontrar vai gravar FALSO.
        if (!findElementsPanel.getEdtCPF().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
            validou = false;
        }else {
            if (!Validator.isCPF(findElementsPanel.getEdtCPF().getText().toString().trim())) {
                findElementsPanel.getEdtCPF().setError(getString(R.string.msg_cpf_invalido));
                validou = false;
            }
        }
        if (!findElementsPanel.getEdtProtocolo().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
            validou = false;
        }
        return validou;
    }

    /**
     * Finds each panel view of the current layout once, on first use, and caches it. Lookups go
     * through the activity, not rootView.
     */
    private class FindElementsPanel {
        private MaterialEditText edtCPF;
        private MaterialEditText edtProtocolo;
        private Button btnPesquisar;

        public FindElementsPanel() {
        }

        public MaterialEditText getEdtCPF() {
            if (edtCPF == null) {
                edtCPF = rootActivity.findViewById(R.id.edtCPF);
            }
            return edtCPF;
        }

        public MaterialEditText getEdtProtocolo() {
            if (edtProtocolo == null) {
                edtProtocolo = rootActivity.findViewById(R.id.edtProtocolo);
            }
            return edtProtocolo;
        }

        public Button getBtnPesquisar() {
            if (btnPesquisar == null) {
                btnPesquisar = rootActivity.findViewById(R.id.btnPesquisar);
            }
            return btnPesquisar;
        }
    }

}
