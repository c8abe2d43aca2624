/*
 * Shows the details of one medication process that arrives whole in the intent extra "processo".
 * onCreate inflates the layout and finds the recycler view. onPostCreate then builds the view
 * holder, wires the info button, reads the process and calls preencheTela, which copies its fields
 * into labels and gives the process to an adapter for the medicine list. FindElements must exist
 * before setaEventos or preencheTela run, because both reach every view through it. The info
 * button opens a dialog that cannot be cancelled, built from the process's HTML information text.
 * executeReturn is left empty.
 */
package br.gov.branotor.saude.ui.controler;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.ui.snippets.SnippetLabel;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.saude.R;
import br.gov.branotor.saude.model.dto.ProcessoMedicamentoVO;
import br.gov.branotor.saude.ui.adapter.MedicamentoProcessoMedicamentoAdapter;
import br.gov.branotor.saude.util.UtilSaude;

import com.google.common.base.Strings;

/**
 * Classe controladora da tela de detalhes do processo.
 */
public class DetalheConsultaProcessoMedicamentoActivity extends BaseActivity<RelativeLayout> {

    /**
     * Assigned to this activity in onPostCreate, so it is null until then; the dialog builder and
     * the adapter both use it.
     */
    private Context mContext;
    private RecyclerView mRecyclerView;
    private MedicamentoProcessoMedicamentoAdapter mAdapter;

    /**
     * Created in onPostCreate only when still null, so one holder and its cached views are kept
     * for the activity's life.
     */
    private FindElements findElements;

    /**
     * Read from the intent in onPostCreate. preencheTela and the info dialog dereference it
     * without a check, so the "processo" extra is a precondition.
     */
    private ProcessoMedicamentoVO processoMedicamentoVO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpActivity(this, R.layout.saude_activity_detalhe_processo_medicamento);
        // The screen's analytics event uses the suffix "_3"; the info button records
        // "_3_INFO_PROC".
        gravarEventoAnalytics(savedInstanceState, "_3");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Looked up directly rather than through FindElements, so it is ready before preencheTela
        // sets its layout manager and adapter.
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_medicamentos_solicitados);

    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mContext = this;

        if (findElements == null) {
            findElements = new FindElements();
        }
        // The listener is attached before processoMedicamentoVO is assigned; this works because
        // the click handler reads the field only when tapped.
        setaEventos();
        processoMedicamentoVO = (ProcessoMedicamentoVO) getIntent().getSerializableExtra("processo");
        preencheTela();
    }

    @Override
    public void executeReturn(Retorno result) {

    }

    private void setaEventos() {

        findElements.getBtnInfoStatusProcesso().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                gravarEventoAnalytics("_3_INFO_PROC", true);
                // Passing true selects the HTML message branch instead of the inflated regional
                // contact layout.
                exibeMensagemInformativa(processoMedicamentoVO.getInformacoes(), true);

            }
        });
    }

    /**
     * Método que preenche a tela.
     */
    private void preencheTela() {
        // Each label gets either the value or "", so a null or empty field clears the label
        // instead of leaving stale text.
        if (!Strings.isNullOrEmpty(processoMedicamentoVO.getCodProcesso())) {
            findElements.getNumeroProcesso().setContentText(processoMedicamentoVO.getCodProcesso());
        } else {
            findElements.getNumeroProcesso().setContentText("");
        }

        // The resend date takes precedence over the opening date. Whichever is used is reformatted
        // from the pattern yyyy-MM-dd to dd/MM/yyyy, so the day, month and year order is reversed.
        if (!Strings.isNullOrEmpty(processoMedicamentoVO.getDthReenvioAnalise())) {
            findElements.getDataAberturaReenvio().setContentText(Util.formatStringDateToString(processoMedicamentoVO.getDthReenvioAnalise(), "yyyy-MM-dd", "dd/MM/yyyy"));
        } else if(!Strings.isNullOrEmpty(processoMedicamentoVO.getDthAbertura())) {
            findElements.getDataAberturaReenvio().setContentText(Util.formatStringDateToString(processoMedicamentoVO.getDthAbertura(), "yyyy-MM-dd", "dd/MM/yyyy"));
        } else {
            findElements.getDataAberturaReenvio().setContentText("");
        }

        if (!Strings.isNullOrEmpty(processoMedicamentoVO.getNomPaciente())) {
            findElements.getNomePaciente().setContentText(processoMedicamentoVO.getNomPaciente());
        } else {
            findElements.getNomePaciente().setContentText("");
        }

        // The regional object may be null, so it is checked before its name is read.
        if (processoMedicamentoVO.getRegionalVO() != null && !Strings.isNullOrEmpty(processoMedicamentoVO.getRegionalVO().getNome())) {
            findElements.getUnidadeSaude().setContentText(processoMedicamentoVO.getRegionalVO().getNome());
        } else {
            findElements.getUnidadeSaude().setContentText("");
        }

        if (!Strings.isNullOrEmpty(processoMedicamentoVO.getDscStatus())) {
            findElements.getStatusProcesso().setContentText(processoMedicamentoVO.getDscStatus());
        } else {
            findElements.getStatusProcesso().setContentText("");
        }


        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(manager);

        // The adapter receives the whole process rather than a list and derives its rows from it.
        mAdapter = new MedicamentoProcessoMedicamentoAdapter(mContext, processoMedicamentoVO);

        mRecyclerView.setAdapter(mAdapter);

        findElements.getNumeroProcesso().setFocusableInTouchMode(true);
    }


    /**
     * With messageHTML true, the text is made non-null and stripped of double quotes, then parsed
     * as HTML. With false, the regional include is inflated instead, and its address, phone and
     * email are filled from the process's regional object, which that branch does not null-check.
     */
    private void exibeMensagemInformativa(String mensagem, boolean messageHTML) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        if (messageHTML) {
            builder.setMessage(Html.fromHtml(Strings.nullToEmpty(mensagem).replace("\"","")));
        } else {

            final View secaoRegional = getLayoutInflater().inflate(R.layout.saude_include_informacao_regional, null);
            secaoRegional.setVisibility(View.VISIBLE);
            builder.setView(secaoRegional);

            LinearLayout llRegionalTelefone = (LinearLayout) secaoRegional.findViewById(R.id.linear_layout_regiona_telefone);
            LinearLayout llRegionalEndereco = (LinearLayout) secaoRegional.findViewById(R.id.linear_layout_regiona_endereco);
            LinearLayout llRegionalEmail = (LinearLayout) secaoRegional.findViewById(R.id.linear_layout_regiona_email);

            TextView txtVwRegionalEndereco = (TextView) secaoRegional.findViewById(R.id.txt_regional_endereco);
            TextView txtVwRegionalTelefone = (TextView) secaoRegional.findViewById(R.id.txt_regional_telefone);
            TextView txtVwRegionalEmail = (TextView) secaoRegional.findViewById(R.id.txt_regional_email);

            txtVwRegionalEndereco.setText(UtilSaude.getEndereco(processoMedicamentoVO.getRegionalVO()));
            txtVwRegionalTelefone.setText(processoMedicamentoVO.getRegionalVO().getTelefone());
            txtVwRegionalEmail.setText(processoMedicamentoVO.getRegionalVO().getEmail());

            UtilSaude.setaEventosRegional(llRegionalTelefone, llRegionalEndereco, llRegionalEmail, processoMedicamentoVO.getRegionalVO(), mContext);

        }


        // A null listener means OK only dismisses the dialog.
        builder.setPositiveButton(mContext.getString(android.R.string.ok), null);

        AlertDialog alertDialog = builder.create();
        // Back presses and outside touches do not dismiss it; only the OK button does.
        alertDialog.setCancelable(false);
        alertDialog.show();

        // The message view is fetched after show() because the dialog's content views are created
        // only then. LinkMovementMethod makes links in the parsed HTML tappable.
        TextView textView = ((TextView) alertDialog.findViewById(android.R.id.message));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Classe interna que contem todos os elementos de view utilizados na activity.
     */
    private class FindElements {

        /**
         * Each field caches one view. Its getter calls the activity's findViewById on first use
         * and reuses the result afterwards; a null lookup is not cached, so it is retried on the
         * next call.
         */
        private SnippetLabel numeroProcesso;

        private SnippetLabel dataAberturaReenvio;

        private SnippetLabel nomePaciente;

        private SnippetLabel unidadeSaude;

        private SnippetLabel statusProcesso;

        private ImageButton btnInfoStatusProcesso;

        private SnippetLabel getNumeroProcesso() {
            if (numeroProcesso == null) {
                numeroProcesso = (SnippetLabel) findViewById(R.id.campo_numero_processo);
            }
            return numeroProcesso;
        }

        private SnippetLabel getDataAberturaReenvio() {
            if (dataAberturaReenvio == null) {
                dataAberturaReenvio = (SnippetLabel) findViewById(R.id.campo_data_abertura_reenvio);
            }
            return dataAberturaReenvio;
        }

        private SnippetLabel getNomePaciente() {
            if (nomePaciente == null) {
                nomePaciente = (SnippetLabel) findViewById(R.id.campo_nome_paciente);
            }
            return nomePaciente;
        }

        private SnippetLabel getUnidadeSaude() {
            if (unidadeSaude == null) {
                unidadeSaude = (SnippetLabel) findViewById(R.id.campo_unidade_saude);
            }
            return unidadeSaude;
        }

        private SnippetLabel getStatusProcesso() {
            if (statusProcesso == null) {
                statusProcesso = (SnippetLabel) findViewById(R.id.campo_status_processo);
            }
            return statusProcesso;
        }

        private ImageButton getBtnInfoStatusProcesso() {
            if (btnInfoStatusProcesso == null) {
                btnInfoStatusProcesso = (ImageButton) findViewById(R.id.btnInfoStatusProcesso);
            }
            return btnInfoStatusProcesso;
        }

    }


}
