/*
 * Shows one student's report card: it loads the student's classes, then the subjects and grades
 * for the chosen class, and lists absence dates when a grade item is clicked. The student comes
 * from the "aluno" intent extra in onCreate. onPostCreate builds the view cache, wires the class
 * spinner and starts the class request. All three requests return through the shared
 * executeReturn, which tells them apart by the runtime type of the first list element.
 * CURRENT_REQUEST_CODE holds the last request sent, so the error handlers know whether to close
 * the screen (classes failed) or hide the results section (subjects failed).
 */
package br.gov.branotor.educacao.ui.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.ListarObjetoBaseadoNoExemploCMDVO;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.component.RecyclerViewEmptySupport;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.ui.snippets.SnippetLabel;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.webservice.ServicoListarBaseadoExemplo;
import br.gov.branotor.educacao.model.AlunoResponsavelVO;
import br.gov.branotor.educacao.model.DetalhamentoFaltaVO;
import br.gov.branotor.educacao.model.DisciplinaVO;
import br.gov.branotor.educacao.model.EnturmacaoVO;
import br.gov.branotor.educacao.model.MatriculaVO;
import br.gov.branotor.educacao.model.NotaVO;
import br.gov.branotor.educacao.ui.adapter.ExpandableDisciplinasSection;
import br.gov.branotor.educacao.util.Constantes;
import br.gov.branotor.saude.R;

import com.google.common.reflect.TypeToken;

import fr.ganfra.materialspinner.MaterialSpinner;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ResultadoBoletimEscolarActivity extends BaseActivity<RelativeLayout> implements ExpandableDisciplinasSection.ClickListener {

    private Context mContexto;
    private FindElements findElements;

    private AlunoResponsavelVO aluno;
    private SectionedRecyclerViewAdapter sectionedAdapter;
    private List<DisciplinaVO> disciplinaVOS;
    private int CURRENT_REQUEST_CODE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpActivity(this, R.layout.educacao_activity_resultado_boletim_escolar);
        gravarEventoAnalytics(savedInstanceState, "_2");

        mContexto = this;

        // Read before onPostCreate, which uses aluno for the name label and for the enrollment id
        // of the first request.
        aluno = (AlunoResponsavelVO) getIntent().getSerializableExtra("aluno");
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if(findElements == null){
            findElements = new FindElements();
        }

        setaEventos();
        preencheTela();
        // This first request sets CURRENT_REQUEST_CODE to the class code, so a failure here closes
        // the activity.
        webServiceListarTurmas(aluno.getIdMatricula());
    }

    @Override
    public void executeReturn(Retorno servicoRetorno) {
        // A null or empty list is ignored, because the dispatch below needs a first element to
        // inspect.
        if (servicoRetorno.getObjeto() != null && !((ArrayList) servicoRetorno.getObjeto()).isEmpty()) {

            //preenche spinner turmas
            if (((ArrayList) servicoRetorno.getObjeto()).get(0) instanceof EnturmacaoVO){
                List<EnturmacaoVO> listaEnturmacao = (List<EnturmacaoVO>) servicoRetorno.getObjeto();
                if (listaEnturmacao != null){
                    Util.fillSpinner(mContexto, findElements.getSpnTurma(), listaEnturmacao);
                    // With exactly one class, selecting it fires onItemSelected, which requests
                    // that class's subjects. The spinner is then disabled, since there is no other
                    // class to pick. Progress is left on until the subject list arrives and hides
                    // it.
                    if (listaEnturmacao.size() == 1){
                        findElements.getSpnTurma().setSelection(1);
                        findElements.getSpnTurma().setEnabled(false);
                    } else {
                        // With several classes the user has to choose one, so the progress
                        // indicator is hidden here.
                        showProgress(false);
                    }
                }
            }

            //preenche os dados da lista de disciplinas
            if (((ArrayList) servicoRetorno.getObjeto()).get(0) instanceof DisciplinaVO){
                // Hides progress, shows the results section, then stores the subjects and rebuilds
                // the list.
                showProgress(false);
                Util.showOrGoneFieldsByTag(getContainerView(), getString(R.string.educacao_tag_resultado_boletim), View.VISIBLE);
                disciplinaVOS = (List<DisciplinaVO>) servicoRetorno.getObjeto();
                preencheRecyclerView();
            }

            //abre dialog de detalhamento das faltas
            if (((ArrayList) servicoRetorno.getObjeto()).get(0) instanceof DetalhamentoFaltaVO){
                // Absence details open a dialog and leave the subject list untouched.
                mostraDialogoDetalhamentoFalta((List<DetalhamentoFaltaVO>) servicoRetorno.getObjeto());
            }
        }
    }

    @Override
    protected void showError(String mensagem) {
        super.showError(mensagem);
        // Without a class list the screen has nothing to show, so it closes. A failed subject
        // request only hides the results section. Absence-detail failures have no extra handling
        // here.
        if (CURRENT_REQUEST_CODE == Constantes.REQUEST_CODE_LISTAR_TURMAS){
            finish();
        } else if (CURRENT_REQUEST_CODE == Constantes.REQUEST_CODE_LISTAR_DISCIPLINAS){
            Util.showOrGoneFieldsByTag(getContainerView(), getString(R.string.educacao_tag_resultado_boletim), View.GONE);
        }
    }

    @Override
    protected void showErrorServerView(Exception e) {
        super.showErrorServerView(e);
        if (CURRENT_REQUEST_CODE == Constantes.REQUEST_CODE_LISTAR_TURMAS){
            finish();
        } else if (CURRENT_REQUEST_CODE == Constantes.REQUEST_CODE_LISTAR_DISCIPLINAS){
            Util.showOrGoneFieldsByTag(getContainerView(), getString(R.string.educacao_tag_resultado_boletim), View.GONE);
        }
    }

    private void setaEventos(){
        // The results section starts hidden and stays hidden until subjects arrive.
        Util.showOrGoneFieldsByTag(getContainerView(), getString(R.string.educacao_tag_resultado_boletim), View.GONE);

        findElements.getSpnTurma().setHint(getString(R.string.educacao_turma));

        findElements.getSpnTurma().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // A negative position sends no request and hides the results section.
                if (position >= 0) {
                    // The cast holds because the spinner was filled from the EnturmacaoVO list in
                    // executeReturn.
                    webServiceListarDisciplinas(((EnturmacaoVO) findElements.getSpnTurma().getSelectedItem()).getTurma().getId());
                } else {
                    Util.showOrGoneFieldsByTag(getContainerView(), getString(R.string.educacao_tag_resultado_boletim), View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                //no action
            }
        });
    }

    private void preencheTela(){
        findElements.getSnlAluno().setContentText(aluno.getNome());
    }

    /**
     * Builds a fresh sectioned adapter with one expandable section per subject, holding that
     * subject's grades. This activity is passed as the click listener for headers and items.
     */
    private void preencheRecyclerView(){
        sectionedAdapter = new SectionedRecyclerViewAdapter();
        for (DisciplinaVO disciplinaVO : disciplinaVOS) {
            sectionedAdapter.addSection(new ExpandableDisciplinasSection(mContexto, disciplinaVO, disciplinaVO.getNotas(), this));
        }

        RecyclerViewEmptySupport recyclerView = (RecyclerViewEmptySupport) findViewById(R.id.recycler_view_disciplinas);
        // The divider is added only once. Without this check, every reload of the subject list
        // would stack another divider on the same RecyclerView.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(sectionedAdapter);
    }


    /**
     *  Faz a comunicacao com o servidor para listar as turmas do aluno em questão
     *
     */
    private void webServiceListarTurmas(Long idMatricula){
        Entrada entrada = new Entrada();

        ListarObjetoBaseadoNoExemploCMDVO obj = new ListarObjetoBaseadoNoExemploCMDVO();
        obj.setPrimeiroRegistro(0);
        obj.setQuantidadeRegistros(0);

        EnturmacaoVO enturmacaoVO = new EnturmacaoVO();
        enturmacaoVO.setMatricula(new MatriculaVO());
        enturmacaoVO.getMatricula().setId(idMatricula);

        // Like every request here, this sets the server-side entity name separately from the local
        // example VO. Here the example filters by the matrícula id alone.
        entrada.setClasse("br.gov.branotor.egov.educacao.entidades.boletim.EnturmacaoVO");

        obj.setExemplo(enturmacaoVO);

        List<String> projecoes = new ArrayList<>();

        projecoes.add("turma.nome");
        projecoes.add("turma.turno");
        projecoes.add("turma.periodoLetivo");
        projecoes.add("turma.id");
        obj.setProjecoes(projecoes);

        entrada.setObjeto(obj);

        ServicoListarBaseadoExemplo servico = new ServicoListarBaseadoExemplo();

        Type type = new TypeToken<Retorno<List<EnturmacaoVO>>>(){}.getType();

        // Set just before sending, so any error that follows is matched to this request.
        CURRENT_REQUEST_CODE = Constantes.REQUEST_CODE_LISTAR_TURMAS;
        requestResults(servico.getUrl(), "POST", type, entrada, getString(R.string.msg_aguarde), true);
    }

    /**
     *  Faz a comunicacao com o servidor para listar as disciplinas da turma em questão
     *
     */
    private void webServiceListarDisciplinas(Long idTurma){
        Entrada entrada = new Entrada();

        ListarObjetoBaseadoNoExemploCMDVO obj = new ListarObjetoBaseadoNoExemploCMDVO();
        obj.setPrimeiroRegistro(0);
        obj.setQuantidadeRegistros(0);

        DisciplinaVO disciplinaVO = new DisciplinaVO();
        disciplinaVO.setIdAluno(aluno.getIdAluno());
        disciplinaVO.setIdTurma(idTurma);

        // The server-side class is DisciplinaNotaVO, while the example sent is a local
        // DisciplinaVO filtered by student id and class id. No projections are set, so the
        // projection list is not narrowed here.
        entrada.setClasse("br.gov.branotor.egov.educacao.entidades.boletim.DisciplinaNotaVO");

        obj.setExemplo(disciplinaVO);

        entrada.setObjeto(obj);

        ServicoListarBaseadoExemplo servico = new ServicoListarBaseadoExemplo();

        Type type = new TypeToken<Retorno<List<DisciplinaVO>>>(){}.getType();

        CURRENT_REQUEST_CODE = Constantes.REQUEST_CODE_LISTAR_DISCIPLINAS;
        requestResults(servico.getUrl(), "POST", type, entrada, getString(R.string.msg_aguarde), true);
    }

    /**
     *  Faz a comunicacao com o servidor para listar os detalhamentos das faltas da disciplina em questão
     *
     */
    private void webServiceListarDetalhamentoFaltas(Long idNota){
        Entrada entrada = new Entrada();

        ListarObjetoBaseadoNoExemploCMDVO obj = new ListarObjetoBaseadoNoExemploCMDVO();
        obj.setPrimeiroRegistro(0);
        obj.setQuantidadeRegistros(0);

        DetalhamentoFaltaVO detalhamentoFaltaVO = new DetalhamentoFaltaVO();
        detalhamentoFaltaVO.setDisciplinaDivisaoResultado(new NotaVO());
        // The absence query is filtered by the grade id, which is placed on a new NotaVO inside
        // the example.
        detalhamentoFaltaVO.getDisciplinaDivisaoResultado().setId(idNota);

        entrada.setClasse("br.gov.branotor.egov.educacao.entidades.boletim.DetalhamentoFaltaVO");

        obj.setExemplo(detalhamentoFaltaVO);

        List<String> projecoes = new ArrayList<>();

        projecoes.add("dataFalta");
        projecoes.add("diaSemana");
        projecoes.add("dataFaltaFormatada");
        obj.setProjecoes(projecoes);

        entrada.setObjeto(obj);

        ServicoListarBaseadoExemplo servico = new ServicoListarBaseadoExemplo();

        Type type = new TypeToken<Retorno<List<DetalhamentoFaltaVO>>>(){}.getType();

        CURRENT_REQUEST_CODE = Constantes.REQUEST_CODE_LISTAR_DETALHE_FALTAS;
        // This call uses the shorter requestResults overload, without the wait-message string and
        // the trailing flag that the class and subject requests pass.
        requestResults(servico.getUrl(), "POST", type, entrada);
    }

    @Override
    public void onHeaderRootViewClicked(@NonNull ExpandableDisciplinasSection section, final int itemAdapterPosition) {
        // Both the old state and the old item count are read before the toggle. Collapsing a
        // section with 3 items therefore removes the range 0 to 3, while expanding it inserts
        // positions 0, 1 and 2 one at a time.
        boolean oldExpandedState = section.isExpanded();
        int prevContentItemsTotal = section.getContentItemsTotal();
        section.setExpanded(!oldExpandedState);
        // The header is notified as well, so it redraws in its new expanded or collapsed state.
        sectionedAdapter.notifyHeaderChangedInSection(section);

        // A collapsed section reports no content items, so the items it shows once expanded are
        // counted after the toggle.
        if (oldExpandedState) {
            sectionedAdapter.notifyItemRangeRemovedFromSection(section, 0, prevContentItemsTotal);
        } else {
            for (int i = 0; i < section.getContentItemsTotal(); i++) {
                sectionedAdapter.notifyItemInsertedInSection(section, i);
            }
        }
    }

    @Override
    public void onItemRootViewClicked(@NonNull String item, final int itemAdapterPosition, long id) {
        // Only non-negative ids send an absence-detail request; other ids are ignored.
        if (id >= 0){
            webServiceListarDetalhamentoFaltas(id);
        }
    }

    private void mostraDialogoDetalhamentoFalta(List<DetalhamentoFaltaVO> listaFaltas){
        // Builds one line per absence in the form "weekday - formatted date", in the order the
        // server returned them.
        String[] listaString = new String[listaFaltas.size()];

        int i = 0;
        for (DetalhamentoFaltaVO faltaVO : listaFaltas){
            listaString[i] = faltaVO.getDiaSemana() + " - " + faltaVO.getDataFaltaFormatada();
            i++;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mContexto);
        builder.setTitle("Detalhamento das faltas");
        builder.setPositiveButton(mContexto.getString(android.R.string.ok), null);
        // The items have no click listener, so the dialog only displays the dates until OK closes
        // it.
        builder.setItems(listaString, null);
        builder.create().show();
    }

    /**
     * Caches views found in the activity's own layout. Its getters must run only after
     * setUpActivity has set that layout, which onPostCreate ensures.
     */
    private class FindElements {

        private SnippetLabel snlAluno;
        private MaterialSpinner spnTurma;

        private SnippetLabel getSnlAluno(){
            if(snlAluno == null){
                snlAluno = (SnippetLabel) findViewById(R.id.campo_aluno);
            }
            return snlAluno;
        }

        private MaterialSpinner getSpnTurma(){
            if(spnTurma == null){
                spnTurma = (MaterialSpinner) findViewById(R.id.spn_turma);
            }
            return spnTurma;
        }

    }

}
