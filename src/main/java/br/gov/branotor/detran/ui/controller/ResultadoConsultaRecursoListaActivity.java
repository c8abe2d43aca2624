/*
 * Lists appeals for a vehicle or a CPF/CNPJ, as chosen by the tipo extra. onCreate reads tipo and
 * valor from the intent, hands both to the appeal service and issues a GET. executeReturn passes
 * the parsed InfracoesRecursos to preencheTela. intent and bundle are kept as fields because
 * preencheTela reads them again to choose the title label.
 */
package br.gov.branotor.detran.ui.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.component.RecyclerViewEmptySupport;
import br.gov.branotor.comum.ui.component.RecyclerViewHeader;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.ui.snippets.SnippetLabel;
import br.gov.branotor.detran.R;
import br.gov.branotor.detran.model.dto.InfracaoRecurso;
import br.gov.branotor.detran.model.dto.InfracoesRecursos;
import br.gov.branotor.detran.ui.component.RecursoAdapter;
import br.gov.branotor.detran.webservice.ServicoConsultaRecurso;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ResultadoConsultaRecursoListaActivity extends BaseActivity<RelativeLayout> {
	private ServicoConsultaRecurso servicoConsultaRecurso;
	private final Context contexto = this;

	private Intent intent;
	private Bundle bundle;
	/**
	 * Starts as an empty list and is replaced only by a non-null list from the response, so this
	 * field never holds null.
	 */
	private List<InfracaoRecurso> listaInfracoes = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setUpActivity(this, R.layout.detran_activity_resultado_consulta_recurso_lista);

		intent = getIntent();
		bundle = intent.getExtras();

		gravarEventoAnalytics(savedInstanceState, "_A_2");

		servicoConsultaRecurso = new ServicoConsultaRecurso();
		// Both extras must be present, since toString is called on each value.
		servicoConsultaRecurso.setTipoAtributo(bundle.get("tipo").toString());
		servicoConsultaRecurso.setValorAtributo(bundle.get("valor").toString());

		Type tipo = new TypeToken<Retorno<InfracoesRecursos>>() {
		}.getType();

		requestResults(servicoConsultaRecurso.getUrl(), "GET", tipo, null);
	}

	@Override
	public void executeReturn(Retorno resultado) {
		InfracoesRecursos infracoesRecursos = (InfracoesRecursos) resultado.getObjeto();
		preencheTela(infracoesRecursos);
	}

	private void preencheTela(InfracoesRecursos infracoesRecursos) {
		SnippetLabel campoTxvTitulo = (SnippetLabel) findViewById(R.id.campo_txvTitulo);

		// The title is set only when valor exists and is not "0". tipo "veiculo" shows valor under
		// the plate label, "cpfCnpj" shows it under the CPF/CNPJ label, and any other tipo leaves
		// the title as the layout defines it. For example, tipo "veiculo" with valor "ABC1234"
		// gives the plate label with ABC1234.
		if (intent.hasExtra("valor") && bundle.get("valor") != null && !bundle.get("valor").equals("0")) {
			if (bundle.get("tipo").equals("veiculo")) {
				String valEdtPlaca = bundle.get("valor").toString();
				servicoConsultaRecurso.setValorAtributo(valEdtPlaca);

				campoTxvTitulo.setLabelText(getString(R.string.detran_placa));
				campoTxvTitulo.setContentText(valEdtPlaca);
			} else if (bundle.get("tipo").equals("cpfCnpj")) {
				String valEdtCpfCnpj = bundle.get("valor").toString();
				servicoConsultaRecurso.setValorAtributo(valEdtCpfCnpj);

				campoTxvTitulo.setLabelText(getString(R.string.detran_cpf_cnpj_recorente));
				campoTxvTitulo.setContentText(valEdtCpfCnpj);
			}
		}

		RecyclerViewHeader header = (RecyclerViewHeader) findViewById(R.id.detran_header_resultado_consulta_recurso);
		RecyclerViewEmptySupport detranAlunoRecyclerView = (RecyclerViewEmptySupport) findViewById(R.id.recycler_view_recurso);
		detranAlunoRecyclerView.setLayoutManager(new LinearLayoutManager(ResultadoConsultaRecursoListaActivity.this));
		header.attachTo(detranAlunoRecyclerView, true);

		if (infracoesRecursos.getInfracaoRecursos() != null) {
			listaInfracoes = infracoesRecursos.getInfracaoRecursos();
		}
		// Built from the stored list, which is either the response's list or the initial empty
		// one.
		RecursoAdapter recursoAdapter = new RecursoAdapter(contexto, listaInfracoes);
		detranAlunoRecyclerView.setAdapter(recursoAdapter);
	}
}
