/*
 * Shows the detail of one medicine in one city. It reads the city code, medicine code and
 * description from the launching intent, asks the list-by-example web service for the matching
 * program record, and fills the screen from the first record returned. The request is sent from
 * onCreate through the base activity's requestResults. The answer comes back through
 * executeReturn, which hands it to prencheTela. Views are reached through the FindElements helper,
 * which looks each one up on first use and keeps it.
 */
package br.gov.branotor.saude.ui.controler;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.ListarObjetoBaseadoNoExemploCMDVO;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.model.socialminas.Cidade;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.webservice.ServicoListarBaseadoExemplo;
import br.gov.branotor.saude.R;
import br.gov.branotor.saude.model.dto.MedicamentoVO;
import br.gov.branotor.saude.model.dto.ProgramaMedicamentoVO;
import br.gov.branotor.saude.util.UtilSaude;

import com.google.common.base.Strings;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class ResultadoConsultaMedicamentosDetalheActivity extends BaseActivity<RelativeLayout> {

    /**
     * City id from the codigoCidade extra; it is 0 when the extra is absent, and it is sent as is
     * in the example city.
     */
    private Long cidadeSelecionada;

    private String medicamentoDescricao;

    private String medicamentoCodigo;

    private FindElements findElements;

    /**
     * The activity itself as a Context, passed to UtilSaude.setaEventosRegional along with the
     * regional rows.
     */
    private final Context mContext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpActivity(this, R.layout.saude_activity_resultado_consulta_medicamentos_detalhe);
        // Without a FLUXO extra, the analytics event is recorded with "_2" as its flow.
        String fluxo = getIntent().getStringExtra("FLUXO");
        if (Strings.isNullOrEmpty(fluxo))
            fluxo = "_2";
        gravarEventoAnalytics(savedInstanceState, fluxo);

        cidadeSelecionada = getIntent().getLongExtra("codigoCidade", 0);
        medicamentoDescricao = getIntent().getStringExtra("medicamentoDescricao");
        medicamentoCodigo = getIntent().getStringExtra("medicamentoCodigo");

        // Created once; its getters cache the views they find, so later calls reuse them.
        if (findElements == null) {
            findElements = new FindElements();
        }
        // Must run after the extras are read, because the request copies cidadeSelecionada and
        // medicamentoCodigo.
        buscaItem();
    }

    /**
     * Builds a query by example: a ProgramaMedicamentoVO holding only the city id and the medicine
     * code, wrapped in a list command with first record 0 and quantity 0, then posted to the
     * service URL. The TypeToken tells the base activity to parse the reply as a Retorno holding a
     * list of ProgramaMedicamentoVO.
     */
    public void buscaItem() {
        Type type = new TypeToken<Retorno<List<ProgramaMedicamentoVO>>>() {
        }.getType();
        Entrada e = new Entrada();
        // The class name tells the service which entity type the example object is.
        e.setClasse("br.gov.branotor.egov.saude.entidades.medicamento.ProgramaMedicamentoVO");

        ProgramaMedicamentoVO programaMedicamentoVO = new ProgramaMedicamentoVO();
        MedicamentoVO medicamentoVO = new MedicamentoVO();

        Cidade cidadeVO = new Cidade();
        cidadeVO.setId(cidadeSelecionada);

        medicamentoVO.setCodigo(medicamentoCodigo);

        programaMedicamentoVO.setCidadeVO(cidadeVO);
        programaMedicamentoVO.setMedicamentoVO(medicamentoVO);

        ListarObjetoBaseadoNoExemploCMDVO cmd = new ListarObjetoBaseadoNoExemploCMDVO();
        cmd.setPrimeiroRegistro(0);
        cmd.setQuantidadeRegistros(0);
        cmd.setExemplo(programaMedicamentoVO);
        e.setObjeto(cmd);

        ServicoListarBaseadoExemplo servico = new ServicoListarBaseadoExemplo();
        requestResults(servico.getUrl(), "POST", type, e);
    }

    @Override
    public void executeReturn(Retorno as) {
        // A null or empty list leaves the screen as laid out. With several records only the first
        // is used; for example, a list of 3 fills the screen from index 0.
        if (as.getObjeto() != null && (((List<ProgramaMedicamentoVO>) as.getObjeto()).size() > 0)) {

            prencheTela(((List<ProgramaMedicamentoVO>) as.getObjeto()).get(0));
        }
    }

    /**
     * The medicine name comes from the intent extra, not from the returned record.
     */
    private void prencheTela(ProgramaMedicamentoVO programaMedicamentoVO) {

        findElements.getTxtVwMedicamentoNome().setText(medicamentoDescricao);
        findElements.getTxtVwInfo().setClickable(true);
        // LinkMovementMethod makes links inside the HTML observations respond to taps.
        findElements.getTxtVwInfo().setMovementMethod(LinkMovementMethod.getInstance());

        // Null observations become an empty string, and every double quote is removed before the
        // text is parsed as HTML. For example, <b>"sim"</b> is shown as bold sim.
        String texto = Strings.nullToEmpty(programaMedicamentoVO.getObservacoes());
        texto = texto.replace("\"", "");
        findElements.getTxtVwInfo().setText(Html.fromHtml(texto));

        // The regional section keeps its layout state unless the record has a regional. Only then
        // are the address, e-mail and phone filled, the row events attached and the section made
        // visible.
        if (programaMedicamentoVO.getRegionalVO() != null) {

            findElements.getTxtVwRegionalEndereco().setText(UtilSaude.getEndereco(programaMedicamentoVO.getRegionalVO()));
            findElements.getTxtVwRegionalEmail().setText(programaMedicamentoVO.getRegionalVO().getEmail());
            findElements.getTxtVwRegionalTelefone().setText(programaMedicamentoVO.getRegionalVO().getTelefone());

            UtilSaude.setaEventosRegional(findElements.getLlRegionalTelefone(), findElements.getLlRegionalEndereco(),
                    findElements.getLlRegionalEmail(), programaMedicamentoVO.getRegionalVO(), mContext);

            findElements.getLlDadosRegional().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lazy view lookups: each getter calls findViewById on first use and keeps the result. A null
     * result is not kept, so the next call looks again.
     */
    class FindElements {

        private TextView txtVwMedicamentoNome;

        private TextView txtVwInfo;

        private TextView txtVwRegionalEndereco;

        private TextView txtVwRegionalTelefone;

        private TextView txtVwRegionalEmail;

        private LinearLayout llDadosRegional;

        private LinearLayout llRegionalEndereco;

        private LinearLayout llRegionalTelefone;

        private LinearLayout llRegionalEmail;

        public TextView getTxtVwMedicamentoNome() {
            if (txtVwMedicamentoNome == null) {
                txtVwMedicamentoNome = (TextView) findViewById(R.id.txt_medicamento_nome);
            }
            return txtVwMedicamentoNome;
        }

        public TextView getTxtVwInfo() {
            if (txtVwInfo == null) {
                txtVwInfo = (TextView) findViewById(R.id.txt_medicamento_info);
            }
            return txtVwInfo;
        }

        public TextView getTxtVwRegionalEndereco() {
            if (txtVwRegionalEndereco == null) {
                txtVwRegionalEndereco = (TextView) findViewById(R.id.txt_regional_endereco);
            }
            return txtVwRegionalEndereco;
        }

        public TextView getTxtVwRegionalTelefone() {
            if (txtVwRegionalTelefone == null) {
                txtVwRegionalTelefone = (TextView) findViewById(R.id.txt_regional_telefone);
            }
            return txtVwRegionalTelefone;
        }

        public TextView getTxtVwRegionalEmail() {
            if (txtVwRegionalEmail == null) {
                txtVwRegionalEmail = (TextView) findViewById(R.id.txt_regional_email);
            }
            return txtVwRegionalEmail;
        }

        public LinearLayout getLlDadosRegional() {
            if (llDadosRegional == null) {
                llDadosRegional = (LinearLayout) findViewById(R.id.secao_regional);
            }
            return llDadosRegional;
        }

        public LinearLayout getLlRegionalEndereco() {
            if (llRegionalEndereco == null) {
                llRegionalEndereco = (LinearLayout) findViewById(R.id.linear_layout_regiona_endereco);
            }
            return llRegionalEndereco;
        }

        public LinearLayout getLlRegionalTelefone() {
            if (llRegionalTelefone == null) {
                llRegionalTelefone = (LinearLayout) findViewById(R.id.linear_layout_regiona_telefone);
            }
            return llRegionalTelefone;
        }

        public LinearLayout getLlRegionalEmail() {
            if (llRegionalEmail == null) {
                llRegionalEmail = (LinearLayout) findViewById(R.id.linear_layout_regiona_email);
            }
            return llRegionalEmail;
        }

    }
}
