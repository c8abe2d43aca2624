/*
 * Loads and shows the opinion on one medicine within a process. onPostCreate reads codigoProcesso
 * and codigoMedicamento from the intent, then posts a ProcedimentoVO carrying them to the
 * retrieve-object service through requestResults. executeReturn receives the Retorno, fills the
 * screen through preencheTela and shows the footer availability button only when the response
 * permits it. That button opens ResultadoConsultaMedicamentoDisponibilidade with the regional, the
 * medicine code and the displayed medicine name that preencheTela left behind. FindElements caches
 * each view lookup on first use.
 */
package br.gov.branotor.saude.ui.controler;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.ui.snippets.SnippetLabel;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.webservice.ServicoRecuperarObjeto;
import br.gov.branotor.saude.R;
import br.gov.branotor.saude.model.dto.ProcedimentoVO;
import br.gov.branotor.saude.model.dto.RegionalVO;
import br.gov.branotor.saude.util.UtilSaude;

import com.google.common.base.Strings;
import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Classe controladora de tela de Detalhe do Processo do medicamento, com o seu parecer para prescrição.
 *
 */
public class DetalheProcessoMedicamentoParecerActivity extends BaseActivity<RelativeLayout> {

    /**
     * Created in onCreate, so it exists before onPostCreate starts the request and before any
     * response is applied.
     */
    private FindElements findElements;

    /**
     * Taken from the intent and sent as the process code of the request.
     */
    private String codigoProcesso;

    /**
     * Starts as the intent value used in the request. preencheTela then replaces it with the
     * response's procedure code, which is the value the footer button later passes on.
     */
    private String codigoMedicamento;

    /**
     * False until a response arrives, so the footer stays hidden; preencheTela sets it from the
     * response's permission flag.
     */
    private Boolean mostraDisponibilidade = false;

    /**
     * Assigned only when the response does not hide the unit address. Otherwise it stays null, and
     * the footer passes a null "regional" extra.
     */
    private RegionalVO regionalVO;

    /* (non-Javadoc)
     * @see br.gov.branotor.comum.ui.core.BaseActivity#executeReturn(br.gov.branotor.comum.model.dto.Retorno)
     */
    @Override
    public void executeReturn(Retorno result) {
        // A response with a null object leaves the screen unfilled and the footer hidden, as set
        // in onCreate.
        if (result.getObjeto() != null) {
            preencheTela((ProcedimentoVO) result.getObjeto());
            if (mostraDisponibilidade) {
                this.setVisibilityButtonActionFooter(View.VISIBLE);
            } else {
                this.setVisibilityButtonActionFooter(View.GONE);
            }
        }
    }

    /* (non-Javadoc)
     * @see br.gov.branotor.comum.ui.core.BaseActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpActivity(this, R.layout.saude_activity_detalhe_processo_medicacamento_parecer);
        // The footer is configured with its label but hidden until executeReturn decides from the
        // response whether to show it.
        setUpConfigurationButtonActionFooter(getString(R.string.btnDisponibilidade));
        this.setVisibilityButtonActionFooter(View.GONE);
        gravarEventoAnalytics(savedInstanceState, "_4");
        if (findElements == null) {
            findElements = new FindElements();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_vazio, menu);
        return true;

    }

    /* (non-Javadoc)
     * @see br.gov.branotor.comum.ui.core.BaseActivity#actionButtonFooter()
     */
    @Override
    protected void actionButtonFooter() {
        Intent nextIntent = new Intent(getApplicationContext(), ResultadoConsultaMedicamentoDisponibilidade.class);
        nextIntent.putExtra("regional", regionalVO);
        nextIntent.putExtra("codigoMedicamento", codigoMedicamento);
        // The name is read back from the text view, so it is whatever preencheTela wrote there
        // from the response.
        nextIntent.putExtra("medicamentoDescricao", findElements.getTxtNomeMedicamento().getText().toString());
        this.startActivity(nextIntent);
    }

    /* (non-Javadoc)
     * @see br.gov.branotor.comum.ui.core.BaseActivity#onPostCreate(android.os.Bundle)
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The extras must be read first, because the request copies codigoProcesso and
        // codigoMedicamento into its ProcedimentoVO.
        initExtras();
        pesquisarParecerProcedimento();
    }

    /**
     * Método que pesquisa o parecer do procedimento.
     */
    private void pesquisarParecerProcedimento() {
        ProcedimentoVO procedimentoVO = new ProcedimentoVO();
        procedimentoVO.setCodProcesso(codigoProcesso);
        procedimentoVO.setCodProcedimentoApac(codigoMedicamento);
        Entrada entrada = new Entrada();
        // Entrada pairs the request object with this fully qualified class name string, which is
        // sent as written.
        entrada.setClasse("br.gov.branotor.egov.saude.entidades.processo.ProcedimentoVO");
        entrada.setObjeto(procedimentoVO);
        // The anonymous TypeToken subclass captures the generic type Retorno<ProcedimentoVO>. The
        // cast to ProcedimentoVO in executeReturn relies on the response being read with this
        // type.
        Type collectionType = new TypeToken<Retorno<ProcedimentoVO>>() {
        }.getType();
        requestResults(new ServicoRecuperarObjeto().getUrl(), "POST", collectionType, entrada);
    }

    /**
     * Metodo que preenche o layout da tela.
     *
     * @param procedimentoVO
     */
    private void preencheTela(ProcedimentoVO procedimentoVO) {
        findElements.getTxtNomeMedicamento().setText(procedimentoVO.getNomeProcedimento());
        // Converts the opinion date from the pattern yyyy-MM-dd to dd/MM/yyyy.
        findElements.getSnlDataParecer().setContentText(Util.formatStringDateToString(procedimentoVO.getDataParecer(), "yyyy-MM-dd", "dd/MM/yyyy"));
        findElements.getSnlStatusParecer().setContentText(procedimentoVO.getDscDeferido());
        // Replaces the intent's medicine code with the one the server returned.
        codigoMedicamento = procedimentoVO.getCodigoProcedimento();
        mostraDisponibilidade = procedimentoVO.getPermiteConsultaDisponibilidade();
        // Clickable plus LinkMovementMethod make links in the HTML information tappable; both are
        // set before the content.
        findElements.getSnlInformacaoParecer().setClickable(true);
        findElements.getSnlInformacaoParecer().setMovementMethod(LinkMovementMethod.getInstance());
        // Double quotes are stripped before HTML parsing; a null text shows as empty.
        String informacao = Strings.nullToEmpty(procedimentoVO.getInformacao()).replace("\"","");
        findElements.getSnlInformacaoParecer().setContentText(Html.fromHtml(informacao));
        // When the response asks to hide the unit address, the regional section keeps its layout
        // visibility and regionalVO is not set.
        if (!procedimentoVO.isEsconderEnderecoUnidade()) {
            findElements.getLlDadosRegional().setVisibility(View.VISIBLE);
            this.regionalVO = procedimentoVO.getRegionalVO();

            // Hands the phone, address and email rows and the regional object to the shared
            // helper, which attaches their actions.
            UtilSaude.setaEventosRegional(findElements.getLlRegionalTelefone(),
                                                      findElements.getLlRegionalEndereco(),
                                                      findElements.getLlRegionalEmail(),
                                                      procedimentoVO.getRegionalVO(),
                                                      this);

            findElements.getTxtVwRegionalEndereco().setText(UtilSaude.getEndereco(procedimentoVO.getRegionalVO()));

            // A null regional or empty e-mail shows as ""; the phone below follows the same rule.
            if(procedimentoVO.getRegionalVO() != null && !Strings.isNullOrEmpty(procedimentoVO.getRegionalVO().getEmail())) {
                findElements.getTxtVwRegionalEmail().setText(procedimentoVO.getRegionalVO().getEmail());
            } else {
                findElements.getTxtVwRegionalEmail().setText("");
            }

            if(procedimentoVO.getRegionalVO() != null && !Strings.isNullOrEmpty(procedimentoVO.getRegionalVO().getTelefone())) {
                findElements.getTxtVwRegionalTelefone().setText(procedimentoVO.getRegionalVO().getTelefone());
            }else {
                findElements.getTxtVwRegionalTelefone().setText("");
            }
        }
    }


    /**
     * Missing extras yield null; these fields are used by pesquisarParecerProcedimento right
     * after.
     */
    private void initExtras() {
        this.codigoProcesso = this.getIntent().getStringExtra("codigoProcesso");
        this.codigoMedicamento = this.getIntent().getStringExtra("codigoMedicamento");

    }



    /**
     * Classe interna que contem todos os elementos de view utilizados na activity.
     *
     */
    public class FindElements {

        /**
         * Each field caches one view. Its getter looks the view up with the activity's
         * findViewById on first call; a null result is not cached, so the lookup repeats.
         */
        private TextView txtNomeMedicamento;

        private SnippetLabel snlDataParecer;

        private SnippetLabel snlStatusParecer;

        private SnippetLabel snlInformacaoParecer;

        private LinearLayout llDadosRegional;

        private LinearLayout llRegionalEndereco;

        private LinearLayout llRegionalTelefone;

        private LinearLayout llRegionalEmail;

        private TextView txtVwRegionalEndereco;

        private TextView txtVwRegionalTelefone;

        private TextView txtVwRegionalEmail;

        private TextView getTxtNomeMedicamento() {
            if (txtNomeMedicamento == null) {
                txtNomeMedicamento = (TextView) findViewById(R.id.txt_medicamento_nome);
            }
            return txtNomeMedicamento;
        }

        private SnippetLabel getSnlDataParecer() {
            if (snlDataParecer == null) {
                snlDataParecer = (SnippetLabel) findViewById(R.id.snlDataParecer);
            }
            return snlDataParecer;
        }

        private SnippetLabel getSnlStatusParecer() {
            if (snlStatusParecer == null) {
                snlStatusParecer = (SnippetLabel) findViewById(R.id.snlStatusParecer);
            }
            return snlStatusParecer;
        }

        private SnippetLabel getSnlInformacaoParecer() {
            if (snlInformacaoParecer == null) {
                snlInformacaoParecer = (SnippetLabel) findViewById(R.id.snlInformacaoParecer);
            }
            return snlInformacaoParecer;
        }

        private LinearLayout getLlDadosRegional() {
            if (llDadosRegional == null) {
                llDadosRegional = (LinearLayout) findViewById(R.id.secao_regional);
            }
            return llDadosRegional;
        }

        private LinearLayout getLlRegionalEndereco() {
            if (llRegionalEndereco == null) {
                llRegionalEndereco = (LinearLayout) findViewById(R.id.linear_layout_regiona_endereco);
            }
            return llRegionalEndereco;
        }

        private LinearLayout getLlRegionalTelefone() {
            if (llRegionalTelefone == null) {
                llRegionalTelefone = (LinearLayout) findViewById(R.id.linear_layout_regiona_telefone);
            }
            return llRegionalTelefone;
        }

        private LinearLayout getLlRegionalEmail() {
            if (llRegionalEmail == null) {
                llRegionalEmail = (LinearLayout) findViewById(R.id.linear_layout_regiona_email);
            }
            return llRegionalEmail;
        }

        private TextView getTxtVwRegionalEndereco() {
            if (txtVwRegionalEndereco == null) {
                txtVwRegionalEndereco = (TextView) findViewById(R.id.txt_regional_endereco);
            }
            return txtVwRegionalEndereco;
        }

        private TextView getTxtVwRegionalTelefone() {
            if (txtVwRegionalTelefone == null) {
                txtVwRegionalTelefone = (TextView) findViewById(R.id.txt_regional_telefone);
            }
            return txtVwRegionalTelefone;
        }

        private TextView getTxtVwRegionalEmail() {
            if (txtVwRegionalEmail == null) {
                txtVwRegionalEmail = (TextView) findViewById(R.id.txt_regional_email);
            }
            return txtVwRegionalEmail;
        }

    }



}
