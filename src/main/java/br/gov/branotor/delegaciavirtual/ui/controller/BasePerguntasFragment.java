/*
 * Base fragment for the initial-questions screen. It asks a list service for the questions that
 * match a nature-of-operation code, shows them in a RecyclerView through
 * ListaPerguntasIniciaisAdapter, and checks the user's yes/no answers before a subclass moves on.
 * The flow is listaPerguntas to send the request, preencheTela to bind the returned questions, and
 * validaCampos to check them; the blocking question found during validation is kept in
 * perguntaInvalida for montaMensagemInvalida. salvarOcorrencia and preencherOcorrencia copy
 * answers in both directions between the adapter's questions and the occurrence's Pergunta list,
 * matched by restriction code, using the strings "SIM"/"NÃO" on the occurrence side.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.ListarObjetoBaseadoNoExemploCMDVO;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.comum.webservice.ServicoListarBaseadoExemplo;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.model.Pergunta;
import br.gov.branotor.delegaciavirtual.model.dto.ConsultarPerguntaVO;
import br.gov.branotor.delegaciavirtual.ui.adapter.ListaPerguntasIniciaisAdapter;
import br.gov.branotor.delegaciavirtual.util.Util;

import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BasePerguntasFragment extends BaseFragment {

    protected RecyclerView mRecyclerView;
    protected ListaPerguntasIniciaisAdapter listaPerguntasIniciaisAdapter;
    private View rootView;
    private BaseActivity rootActivity;
    protected String naturezaOperacao;
    protected ConsultarPerguntaVO perguntaInvalida;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRootActivity((BaseActivity) this.getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater arg0, ViewGroup arg1, Bundle savedInstanceState) {
        // The root view must already be set through setRootView before this runs, because the
        // RecyclerView lookup is done on it.
        mRecyclerView = (RecyclerView) getRootView().findViewById(R.id.recycler_view_lista_perguntas_iniciais);
        setSubtitleBaseActivity(getString(R.string.dv_perguntas_iniciais));
        setVisibilityButtonActionFooter(View.VISIBLE);
        gravarEventoAnalytics(savedInstanceState, "_2");
        return getRootView();
    }

    protected void setNaturezaOperacao(String naturezaOperacao){
        this.naturezaOperacao = naturezaOperacao;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Uses the activity's inflater in place of the one passed in, and inflates
        // R.menu.menu_vazio into the given menu.
        inflater = getActivity().getMenuInflater();
        inflater.inflate(R.menu.menu_vazio, menu);
    }

    @Override
    protected void showError(Retorno<Object> retorno) {
        // After the base class reports the error, the screen is left through the activity's back
        // press, so a failed load doesn't stay on an unfilled list.
        super.showError(retorno);
        getActivity().onBackPressed();
    }

    @Override
    protected void showErrorServer(Exception erroServidor) {
        super.showErrorServer(erroServidor);
        getActivity().onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drawables are unbound before nulaVariaveis runs, because getRootView returns null once
        // the fields are cleared.
        this.unbindDrawables(this.getRootView());
        nulaVariaveis();
    }

    /**
     * Copies the adapter answers into the occurrence questions. For each adapter question, the
     * first Pergunta with the same restriction id gets "SIM" when the answer is true and "NÃO"
     * otherwise, and the inner loop then stops. A null list leaves everything unchanged. Each
     * answer is unboxed here, so every adapter question needs an answer first, which is what
     * validaCampos checks. Example: restriction 20 answered true sets the matching Pergunta to
     * "SIM".
     */
    protected void salvarOcorrencia(List<Pergunta> listaPerguntas){
        List<ConsultarPerguntaVO> listaPerguntasIniciaisRespondidas = listaPerguntasIniciaisAdapter.getPerguntasIniciaisRespondidas();
        for (ConsultarPerguntaVO consultarPerguntaVO : listaPerguntasIniciaisRespondidas) {
            if (listaPerguntas!=null) {
                for (Pergunta ocorrenciaPergunta : listaPerguntas) {
                    if (consultarPerguntaVO.getCodigoRestricao().equals(ocorrenciaPergunta.getRestricaoId())) {
                        if (consultarPerguntaVO.getResposta()) {
                            ocorrenciaPergunta.setResposta("SIM");
                            break;
                        } else {
                            ocorrenciaPergunta.setResposta("NÃO");
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Does the reverse of salvarOcorrencia. Each adapter question whose restriction code matches a
     * Pergunta that holds an answer becomes true only when that answer is exactly "SIM", and false
     * for any other text. A question with no match is appended as a new Pergunta that carries only
     * the code. Example: perguntas is null and there are questions with codes 1 and 2, so a new
     * list of two Perguntas is returned and the questions keep their answers.
     */
    protected List<Pergunta> preencherOcorrencia(List<ConsultarPerguntaVO> perguntasIniciaisRespondidas, List<Pergunta> perguntas){
        for (ConsultarPerguntaVO consultarAtualizaPerguntaVO : perguntasIniciaisRespondidas) {
            boolean achou = false;
            if (perguntas!=null && perguntas.size()>0) {
                for (Pergunta pergunta : perguntas) {
                    if (consultarAtualizaPerguntaVO.getCodigoRestricao().equals(pergunta.getRestricaoId())) {
                        achou = true;
                        if (pergunta.getResposta() != null) {
                            if (pergunta.getResposta().equals("SIM")) consultarAtualizaPerguntaVO.setResposta(true);
                            else consultarAtualizaPerguntaVO.setResposta(false);
                        }
                        break;
                    }
                }
            }
            if (!achou) {
                // The list is created on the first unmatched question, so callers must use the
                // returned list and not the argument.
                if (perguntas == null) perguntas = new ArrayList<>();
                Pergunta perguntaNova = new Pergunta(consultarAtualizaPerguntaVO.getCodigoRestricao());
                perguntas.add(perguntaNova);
            }
        }
        return perguntas;
    }

    protected void preencheTela(List<ConsultarPerguntaVO> perguntasIniciais, View rootView) {
        // Each call builds a new adapter over the given questions and looks up the RecyclerView in
        // the given view rather than in getRootView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(rootView.getContext());
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_lista_perguntas_iniciais);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        listaPerguntasIniciaisAdapter = new ListaPerguntasIniciaisAdapter(getRootActivity(), perguntasIniciais);
        mRecyclerView.setAdapter(listaPerguntasIniciaisAdapter);
    }

    /**
     * Runs in two stages. If any answer is missing, the visible rows are marked and false is
     * returned without checking for blocking answers. Only when every question is answered does it
     * look for an answer that blocks registration; in that case it shows the closing dialog and
     * returns false. Example: three questions with the second unanswered flags that row and
     * returns false.
     */
    protected boolean validaCampos() {
        boolean passouValidacao = true;

        if (isRespostaInicialNula()) {

            List<ConsultarPerguntaVO> listaDeConsultarPerguntaVORespondidos = listaPerguntasIniciaisAdapter
                    .getPerguntasIniciaisRespondidas();

            for (ConsultarPerguntaVO consultarPerguntaVO : listaDeConsultarPerguntaVORespondidos) {
                // The list position is used as the adapter position. Rows that are not laid out
                // have no view holder and are skipped.
                RecyclerView.ViewHolder viewHolder = mRecyclerView
                        .findViewHolderForAdapterPosition(
                                listaDeConsultarPerguntaVORespondidos
                                        .indexOf(consultarPerguntaVO));
                if (viewHolder == null) {
                    continue;
                }
                RadioButton rdbNao = (RadioButton) (viewHolder.itemView
                        .findViewById(R.id.rdbRespostaIniciaisNao)
                );

                if (consultarPerguntaVO.getResposta() == null) {
                    // The required-field error is placed on the "no" radio button, and cleared on
                    // rows that are answered, so earlier marks disappear once a row is filled in.
                    rdbNao.setError(getString(R.string.campo_obrigatorio));
                } else {
                    rdbNao.setError(null);
                }
            }

            // Returns false even when every unanswered row is off screen and nothing got marked.
            passouValidacao = false;
        }

        // isRespostaInvalida sets perguntaInvalida, and montaMensagemInvalida reads it, so the
        // check has to run before the message is built.
        if (passouValidacao && isRespostaInvalida()) {
            MostraDialogoConfirmacao(montaMensagemInvalida());
            passouValidacao = false;
        }

        return passouValidacao;
    }

    /**
     * Asks the user to confirm the answers. Yes opens the closing dialog with the given message,
     * and no only dismisses this one.
     */
    protected void MostraDialogoInformacao(final String msgImpeditiva) {
        AlertDialog.Builder dialog;
        dialog = new AlertDialog.Builder(getRootActivity());

        dialog.setMessage(R.string.confirma_respostas);
        dialog.setCancelable(false);
        dialog.setPositiveButton(R.string.sim, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                MostraDialogoConfirmacao(msgImpeditiva);
            }
        });

        dialog.setNegativeButton(R.string.nao, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Needs perguntaInvalida set by isRespostaInvalida and naturezaOperacao not null. Nature "7"
     * combined with restriction code 20 gets its own fixed text; every other case uses the generic
     * string resource. The motive label, the question text and the answer label with the localized
     * yes/no are then appended, each on its own line after a blank line.
     */
    protected String montaMensagemInvalida() {
        String mensagem;
        if (naturezaOperacao.equals("7") && perguntaInvalida.getCodigoRestricao().equals(Long.valueOf(20L))){
            mensagem = "A sua solicitação não poderá ser cadastrada como FURTO! Sua solicitação deverá ser realizada na opção B.O. Perda de Documentos e Objetos.";
        }else {
            mensagem = getString(R.string.dv_msg_ocorrencia_nao_registrada);
        }
        mensagem = mensagem + "\n";
        mensagem = mensagem + "\n" + getString(R.string.motivo_dois_pontos);
        mensagem = mensagem + "\n";

        mensagem = mensagem + perguntaInvalida.getTextoPergunta() + "\n";

        mensagem = mensagem + getString(R.string.resposta_dois_pontos) + " ";

        // This unboxing holds because isRespostaInvalida only selects questions that have an
        // answer.
        if (perguntaInvalida.getResposta()) {
            mensagem = mensagem + getString(R.string.sim);
        } else {
            mensagem = mensagem + getString(R.string.nao);
        }
        return mensagem;
    }

    /**
     * The dialog can't be cancelled, and its only button goes back through the activity, so the
     * user always leaves the screen.
     */
    protected void MostraDialogoConfirmacao(String mensagem) {
        AlertDialog.Builder dialog;
        dialog = new AlertDialog.Builder(getRootActivity());

        dialog.setMessage(mensagem);
        dialog.setCancelable(false);
        dialog.setPositiveButton(R.string.fecha, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                getRootActivity().onBackPressed();
            }
        });

        dialog.show();
    }

    /**
     * Only answered questions that don't allow the registration to continue are checked. The
     * expected answer is compared as text with the localized yes/no string, so getRespostaPrevista
     * must hold the same text as R.string.sim or R.string.nao. The first mismatch is stored in
     * perguntaInvalida and stops the scan. Example: the expected answer is the "no" text and the
     * user chose yes, so that question is stored and true is returned.
     */
    protected boolean isRespostaInvalida() {
        List<ConsultarPerguntaVO> perguntasRespondidas = listaPerguntasIniciaisAdapter
                .getPerguntasIniciaisRespondidas();
        for (ConsultarPerguntaVO consultarPerguntaVO : perguntasRespondidas) {
            if (!consultarPerguntaVO.isPermiteContinuarCadastro()
                    && consultarPerguntaVO.getResposta() != null) {

                String respostaPrevista = consultarPerguntaVO
                        .getRespostaPrevista();
                String respostaUsuario;

                if (consultarPerguntaVO.getResposta()) {
                    respostaUsuario = getString(R.string.sim);
                } else {
                    respostaUsuario = getString(R.string.nao);
                }

                if (!respostaPrevista.equals(respostaUsuario)) {
                    perguntaInvalida = consultarPerguntaVO;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true at the first question with no answer; an empty adapter list returns false.
     */
    protected boolean isRespostaInicialNula() {
        List<ConsultarPerguntaVO> perguntasRespondidas = listaPerguntasIniciaisAdapter
                .getPerguntasIniciaisRespondidas();
        for (ConsultarPerguntaVO consultarPerguntaVO : perguntasRespondidas) {
            if (consultarPerguntaVO.getResposta() == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * naturezaOperacao is not cleared here.
     */
    protected void nulaVariaveis() {
        mRecyclerView = null;
        listaPerguntasIniciaisAdapter = null;
        this.setRootView(null);
        this.setRootActivity(null);
        perguntaInvalida = null;
    }


    protected void listaPerguntas(String naturezaOperacao){
        ConsultarPerguntaVO consultarPerguntaVO = new ConsultarPerguntaVO();
        // The question VO is used as a query-by-example filter that holds the nature code and this
        // device's id.
        consultarPerguntaVO.setCodigoNatureza(naturezaOperacao);
        consultarPerguntaVO.setIdDispositivo(Util.getIdDispositivoDV(getRootActivity()));

        ListarObjetoBaseadoNoExemploCMDVO listarObjetoBaseadoNoExemploCMDVO = new ListarObjetoBaseadoNoExemploCMDVO();
        // The command asks for first record 0 and quantity 0 with no projections.
        listarObjetoBaseadoNoExemploCMDVO.setPrimeiroRegistro(0);
        listarObjetoBaseadoNoExemploCMDVO.setQuantidadeRegistros(0);
        listarObjetoBaseadoNoExemploCMDVO.setProjecoes(new ArrayList<>());
        listarObjetoBaseadoNoExemploCMDVO.setExemplo(consultarPerguntaVO);

        Entrada entrada = new Entrada();
        // The entity class name sent to the server as part of the request.
        entrada.setClasse("br.gov.branotor.egov.entidades.delegaciavirtual.comandos.ConsultarPerguntaVO");
        entrada.setObjeto(listarObjetoBaseadoNoExemploCMDVO);

        // The anonymous TypeToken subclass keeps the full generic type
        // Retorno<List<ConsultarPerguntaVO>> for deserializing the response, which a plain class
        // literal would lose to erasure.
        Type typeGeneric = new TypeToken<Retorno<List<ConsultarPerguntaVO>>>(){}.getType();

        ServicoListarBaseadoExemplo servicoListarBaseadoExemplo = new ServicoListarBaseadoExemplo();
        requestResults(servicoListarBaseadoExemplo.getUrl(), "POST", typeGeneric, entrada, getString(R.string.dv_baixando_perguntas_iniciais));

    }

    public View getRootView() {
        return rootView;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public BaseActivity getRootActivity() {
        return rootActivity;
    }

    /**
     * This setter is private, and the field is only set in onCreate and cleared in nulaVariaveis.
     */
    private void setRootActivity(BaseActivity rootActivity) {
        this.rootActivity = rootActivity;
    }
}
