/*
 * Shows the confirmation screen at the end of the scheduling flow. It displays the protocol of the
 * AgendamentoVO from the activity intent, schedules a reminder alarm and lets the user open the
 * booking's details. onViewCreated loads the booking first, then calls setAlarme and setaEventos,
 * so both depend on the booking already being set. onSaveInstanceState stores the booking under
 * the same key that recreation reads. A tap on the details button sends a CPF/CNPJ plus protocol
 * query through requestResults, and executeReturn opens DetalheAgendamentoActivity for the active
 * booking found in the returned list.
 */
package br.gov.branotor.agendamento.ui.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import br.gov.branotor.agendamento.model.dto.AgendamentoVO;
import br.gov.branotor.agendamento.model.dto.ConsultarSituacaoAgendamentoVO;
import br.gov.branotor.agendamento.util.UtilAgendamento;
import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.ListarObjetoBaseadoNoExemploCMDVO;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.util.LogUtils;
import br.gov.branotor.comum.webservice.ServicoListarBaseadoExemplo;
import br.gov.branotor.pontosdeminas.R;

import com.google.common.reflect.TypeToken;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.List;

public class ConfirmacaoFinalFragment extends AgendamentoBaseFragment {

    /**
     * Hosting activity, cast in onCreate. Its intent extras and action bar are read later, so the
     * fragment must sit in a CadastroAgendamentoActivity or the cast throws ClassCastException.
     */
    private CadastroAgendamentoActivity rootActivity;
    private AgendamentoVO agendamento;
    private FindElements findElements;
    /**
     * Context captured in onCreate and handed to the reflected alarm method as its first argument.
     */
    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootActivity = (CadastroAgendamentoActivity) getActivity();
        gravarEventoAnalytics(savedInstanceState, "_4");
        context = getContext();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.agendamento_fragment_confirmacao_final, container, false);
        setVisibilityButtonActionFooter(View.GONE);

        // FindElements is created once per fragment instance; onViewCreated and setaEventos use it
        // right after this method returns, so it must exist here.
        if (findElements == null) {
            findElements = new FindElements();
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootActivity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);

        // A fresh start takes the booking from the activity intent, while a recreation takes it
        // from the state written by onSaveInstanceState under the same key.
        if (savedInstanceState == null) {
            agendamento = (AgendamentoVO) getActivity().getIntent().getSerializableExtra("AGENDAMENTO");
        } else {
            agendamento = (AgendamentoVO) savedInstanceState.getSerializable("AGENDAMENTO");
        }
        findElements.getTxtProtocolo().setText(agendamento.getProtocolo());
        // Setando alarme para persistir
        setAlarme();

        // Seta Eventos:
        setaEventos();
    }

    /**
     * Builds a Bundle with the reminder message and the booking's citizen id, date, hour, protocol
     * and CPF/CNPJ, then passes it with the alarm time to setAlarmeAgendamento, found by
     * reflection. When getHorarioAlarmeAgendamento returns null, nothing is scheduled. The listed
     * reflection failures are only logged, so the screen keeps working without a reminder;
     * exceptions of other types still propagate.
     */
    private void setAlarme() {
        try {
            Long horarioAlarmeAgendamento = UtilAgendamento.getHorarioAlarmeAgendamento(agendamento.getDataAgendada(), rootActivity.getIntent().getStringExtra("GRADE_HORARIO_ATENDIMENTO_DESCRICAO"));
            if (horarioAlarmeAgendamento != null) {
                Bundle alarmBundle = new Bundle();
                // The formatted date and the hour text fill the last two placeholders of
                // agendamento_proximo, after the service name and the unit description.
                String dataAgendamento = rootActivity.getIntent().getStringExtra("DATA_AGENDAMENTO_FORMATO_PADRAO");
                String hora = rootActivity.getIntent().getStringExtra("GRADE_HORARIO_ATENDIMENTO_DESCRICAO");
                alarmBundle.putString("ALARME_NOTIFICACAO_MENSAGEM",
                        rootActivity.getString(R.string.agendamento_proximo,
                                rootActivity.getIntent().getStringExtra("NOME_SERVICO"),
                                rootActivity.getIntent().getStringExtra("UNIDADE_DESCRICAO"),
                                dataAgendamento, hora));
                alarmBundle.putLong("ALARME_ID_CIDADAO", getUsuarioLogado().getId());
                alarmBundle.putString("ALARME_AGENDAMENTO_DATA", agendamento.getDataAgendada());
                alarmBundle.putString("ALARME_AGENDAMENTO_HORA", hora);
                alarmBundle.putString("ALARME_AGENDAMENTO_PROTOCOLO", agendamento.getProtocolo());
                alarmBundle.putString("ALARME_AGENDAMENTO_CPF_CNPJ", agendamento.getCpfCnpj());

                // O receiver do alarme pertence a outro módulo, por isso é carregado via reflexão
                Class<?> classe;
                classe = Class.forName("br.gov.branotor.projetosocialminas.service.AlarmeReceiver");
                Object classAlarmeReceiver = classe.newInstance();
                // The parameter types come from the runtime classes of the arguments, so the
                // looked-up signature is (Context, Bundle, Long); a receiver method declared with
                // primitive long or other types fails with NoSuchMethodException.
                Method method = classAlarmeReceiver.getClass().getMethod(
                        "setAlarmeAgendamento", Context.class, alarmBundle.getClass(), horarioAlarmeAgendamento.getClass());
                method.setAccessible(true);
                method.invoke(classe.newInstance(), context, alarmBundle, horarioAlarmeAgendamento);

            }

        }catch (ClassNotFoundException e) {
            LogUtils.LOGD("AlarmeReceiver", "ClassNotFoundException: " + e.getMessage());
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            LogUtils.LOGD("AlarmeReceiver","NoSuchMethodException: " + e.getMessage());
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            LogUtils.LOGD("AlarmeReceiver","InvocationTargetException: " + e.getMessage());
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            LogUtils.LOGD("AlarmeReceiver","IllegalAccessException: " + e.getMessage());
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            LogUtils.LOGD("AlarmeReceiver","InstantiationException: " + e.getMessage());
            e.printStackTrace();
        } catch (IllegalArgumentException e){
            LogUtils.LOGD("AlarmeReceiver","IllegalArgumentException: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("AGENDAMENTO", agendamento);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_vazio, menu);
    }

    @Override
    protected void executeReturn(Retorno<Object> result) {
        // A null or empty list does nothing and shows no message; the cast matches the
        // Retorno<List<ConsultarSituacaoAgendamentoVO>> type requested in
        // pesquisaAgendamentoPorCpfProtocolo.
        if (result.getObjeto() != null && !((List<ConsultarSituacaoAgendamentoVO>)result.getObjeto()).isEmpty()) {
            ConsultarSituacaoAgendamentoVO consultaAgendamento = UtilAgendamento.buscaAgendamentoAtivo((List<ConsultarSituacaoAgendamentoVO>) result.getObjeto());
            // When buscaAgendamentoAtivo finds no active booking in the list, the not-found toast
            // is shown instead of opening the details.
            if (consultaAgendamento != null) {
                Intent intentDetalhes = new Intent(rootActivity, DetalheAgendamentoActivity.class);
                intentDetalhes.putExtra("CONSULTA_AGENDAMENTO", consultaAgendamento);
                intentDetalhes.putExtra("FLUXO", "_F");
                rootActivity.startActivity(intentDetalhes);
            }else{
                Toast.makeText(rootActivity, getString(R.string.msg_agendamento_nao_encontrado), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    void avancar() {

    }

    private void setaEventos() {
        findElements.getBtnMaisDetalhes().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pesquisaAgendamentoPorCpfProtocolo();
                    }
                }
        );

        // A long press runs setAlarme once more, scheduling the reminder again with the same
        // intent and booking data.
        findElements.getBtnMaisDetalhes().setOnLongClickListener(
                new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        setAlarme();
                        return true;
                    }
                });
    }

    /**
     * Queries by example with the CPF/CNPJ and protocol of the confirmed booking; the class name
     * set on Entrada names the server-side type of that example.
     */
    private void pesquisaAgendamentoPorCpfProtocolo() {
        // Constrói mensagem de entrada
        ConsultarSituacaoAgendamentoVO consultaAgendamentoVO = new ConsultarSituacaoAgendamentoVO();
        consultaAgendamentoVO.setCpfCnpj(agendamento.getCpfCnpj());
        consultaAgendamentoVO.setProtocolo(agendamento.getProtocolo());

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
        requestResults(servico.getUrl(), "POST", rt, entrada,
                getString(R.string.msg_aguarde));
    }

    /**
     * Caches each view on its first lookup. Lookups go through the activity rather than the
     * inflated root view.
     */
    private class FindElements {
        private Button btnMaisDetalhes;
        private TextView txtProtocolo;


        private Button getBtnMaisDetalhes() {
            if (btnMaisDetalhes == null) {
                btnMaisDetalhes = rootActivity.findViewById(R.id.btnMaisDetalhes);
            }
            return btnMaisDetalhes;
        }


        private TextView getTxtProtocolo() {
            if (txtProtocolo == null) {
                txtProtocolo = rootActivity.findViewById(R.id.txtProtocolo);
            }
            return txtProtocolo;
        }
    }
}
