/*
 * Shows whether a medicine is available at a regional and, unless hidden, how to contact that
 * regional. onPostCreate reads the medicine code, its description and a serialized RegionalVO from
 * the intent. It then posts a DisponibilidadeVO with the procedure code and the regional code. The
 * reply, also a DisponibilidadeVO, reaches executeReturn, and preencheTela writes it into views
 * that FindElements looks up lazily. The name shown for the medicine comes from the intent, not
 * from the reply.
 */
package br.gov.branotor.saude.ui.controler;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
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
import br.gov.branotor.saude.model.dto.DisponibilidadeVO;
import br.gov.branotor.saude.model.dto.RegionalVO;
import br.gov.branotor.saude.util.UtilSaude;

import com.google.common.base.Strings;
import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;

public class ResultadoConsultaMedicamentoDisponibilidade extends BaseActivity<RelativeLayout> {

    /**
     * Comes from the "codigoMedicamento" extra and is sent as the procedure code.
     */
    private String codigoMedicamento;

    /**
     * Comes from the "medicamentoDescricao" extra and is displayed as the medicine name.
     */
    private String descricaoMedicamento;

    /**
     * Only its code is used, as the regional code of the request; contact data comes from the
     * reply instead.
     */
    private RegionalVO regionalVO;

    /**
     * Created in onPostCreate before the request goes out, so it exists by the time the reply is
     * drawn.
     */
    private FindElements findElements;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpActivity(this, R.layout.saude_activity_resultado_consulta_medicamento_disponibilidade);

        this.gravarEventoAnalytics(savedInstanceState, "_5");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if(findElements == null){
            findElements = new FindElements();
        }

        // The extras must be read first because the request reads codigoMedicamento and
        // dereferences regionalVO. This means the "regional" extra is required.
        initExtras();
        pesquisarDiponibilidadeMedicamentoRegional();
    }

    @Override
    public void executeReturn(Retorno retorno) {
        // The TypeToken used in the request makes the payload a DisponibilidadeVO.
        preencheTela((DisponibilidadeVO)retorno.getObjeto());
    }

    private void pesquisarDiponibilidadeMedicamentoRegional() {
        DisponibilidadeVO disponibilidadeVO = new DisponibilidadeVO();
        disponibilidadeVO.setCodigoProcedimento(codigoMedicamento);
        disponibilidadeVO.setCodigoRegional(regionalVO.getCodigo());

        Entrada entrada = new Entrada();
        entrada.setClasse("br.gov.branotor.egov.saude.entidades.processo.DisponibilidadeVO");
        entrada.setObjeto(disponibilidadeVO);

        ServicoRecuperarObjeto servicoRecuperarObjeto = new ServicoRecuperarObjeto();
        Type collectionType = new TypeToken<Retorno<DisponibilidadeVO>>() {}.getType();
        requestResults(servicoRecuperarObjeto.getUrl(), "POST", collectionType, entrada);
    }

    private void preencheTela(DisponibilidadeVO disponibilidadeVO) {
        findElements.getSnlNomeMedicamento().setText(descricaoMedicamento);
        // dthCadastro is passed with the input pattern "yyyy-MM-dd HH:mm:ss" and the display
        // pattern "dd/MM/yyyy HH:mm", which drops the seconds.
        findElements.getSnlDataUltimaAtualizacao().setContentText(Util.formatStringDateToString(disponibilidadeVO.getDthCadastro(), "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy HH:mm"));
        findElements.getSnlStatusParecer().setContentText(disponibilidadeVO.getDisponibilidade());
        // Making the label clickable and giving it LinkMovementMethod lets the links in the HTML
        // text be tapped.
        findElements.getSnlInformacaoParecer().setClickable(true);
        findElements.getSnlInformacaoParecer().setMovementMethod(LinkMovementMethod.getInstance());
        // The information arrives as HTML and is rendered as styled text rather than shown raw.
        findElements.getSnlInformacaoParecer().setContentText(Html.fromHtml(disponibilidadeVO.getInformacao()));

        // The regional section becomes visible in every case; only its contents depend on the flag
        // below.
        findElements.getLlDadosRegional().setVisibility(View.VISIBLE);

        // When the address must be hidden, the rows get no events and their texts keep the values
        // from the layout.
        if(!disponibilidadeVO.isEsconderEnderecoUnidade()) {

            // The rows are wired to the regional returned in the reply, not to the one received
            // from the intent.
            UtilSaude.setaEventosRegional(findElements.getLlRegionalTelefone(), findElements.getLlRegionalEndereco(),
                    findElements.getLlRegionalEmail(), disponibilidadeVO.getRegionalVO(), this);
            findElements.getTxtVwRegionalEndereco().setText(UtilSaude.getEndereco(disponibilidadeVO.getRegionalVO()));

            // A null regional and an empty email both blank the field, so no earlier text is left
            // showing.
            if (disponibilidadeVO.getRegionalVO() == null || Strings.isNullOrEmpty(disponibilidadeVO.getRegionalVO().getEmail())) {
                findElements.getTxtVwRegionalEmail().setText("");

            } else {
                findElements.getTxtVwRegionalEmail().setText(disponibilidadeVO.getRegionalVO().getEmail());
            }

            // The phone follows the same rule: a missing regional or an empty value leaves the
            // field blank.
            if (disponibilidadeVO.getRegionalVO() == null || Strings.isNullOrEmpty(disponibilidadeVO.getRegionalVO().getTelefone())) {
                findElements.getTxtVwRegionalTelefone().setText("");
            } else {
                findElements.getTxtVwRegionalTelefone().setText(disponibilidadeVO.getRegionalVO().getTelefone());
            }
        }
    }

    private void initExtras(){
        this.codigoMedicamento = this.getIntent().getStringExtra("codigoMedicamento");
        this.descricaoMedicamento = this.getIntent().getStringExtra("medicamentoDescricao");
        // The regional arrives as a Serializable extra and is cast back to RegionalVO.
        this.regionalVO = (RegionalVO) this.getIntent().getSerializableExtra("regional");
    }

    /**
     * Each getter finds its view once through the activity's findViewById and returns the cached
     * view on later calls.
     */
    public class FindElements {
        private TextView txtMedicamentoNome;
        private SnippetLabel snlDataUltimaAtualizacao;
        private SnippetLabel snlStatusParecer;
        private SnippetLabel snlInformacaoParecer;

        private LinearLayout llDadosRegional;
        private LinearLayout llRegionalEndereco;
        private LinearLayout llRegionalTelefone;
        private LinearLayout llRegionalEmail;

        private TextView txtVwRegionalEndereco;
        private TextView txtVwRegionalTelefone;
        private TextView txtVwRegionalEmail;

        private TextView getSnlNomeMedicamento() {
            if (this.txtMedicamentoNome == null) {
                this.txtMedicamentoNome = (TextView) findViewById(R.id.txtMedicamentoNome);
            }
            return this.txtMedicamentoNome;
        }

        private SnippetLabel getSnlDataUltimaAtualizacao() {
            if (this.snlDataUltimaAtualizacao == null) {
                this.snlDataUltimaAtualizacao = (SnippetLabel) findViewById(R.id.snlDataUltimaAtualizacao);
            }
            return this.snlDataUltimaAtualizacao;
        }

        private SnippetLabel getSnlStatusParecer() {
            if (this.snlStatusParecer == null) {
                this.snlStatusParecer = (SnippetLabel) findViewById(R.id.snlStatusParecer);
            }
            return this.snlStatusParecer;
        }

        private SnippetLabel getSnlInformacaoParecer() {
            if (this.snlInformacaoParecer == null) {
                this.snlInformacaoParecer = (SnippetLabel) findViewById(R.id.snlInformacaoParecer);
            }
            return this.snlInformacaoParecer;
        }

        public LinearLayout getLlDadosRegional() {
            if (this.llDadosRegional == null) {
                this.llDadosRegional = (LinearLayout) findViewById(R.id.secao_regional);
            }
            return this.llDadosRegional;
        }

        public LinearLayout getLlRegionalEndereco() {
            if (this.llRegionalEndereco == null) {
                this.llRegionalEndereco = (LinearLayout) findViewById(R.id.linear_layout_regiona_endereco);
            }
            return this.llRegionalEndereco;
        }

        public LinearLayout getLlRegionalTelefone() {
            if (this.llRegionalTelefone == null) {
                this.llRegionalTelefone = (LinearLayout) findViewById(R.id.linear_layout_regiona_telefone);
            }
            return this.llRegionalTelefone;
        }

        public LinearLayout getLlRegionalEmail() {
            if (this.llRegionalEmail == null) {
                this.llRegionalEmail = (LinearLayout) findViewById(R.id.linear_layout_regiona_email);
            }
            return this.llRegionalEmail;
        }

        public TextView getTxtVwRegionalEndereco() {
            if (this.txtVwRegionalEndereco == null) {
                this.txtVwRegionalEndereco = (TextView) findViewById(R.id.txt_regional_endereco);
            }
            return this.txtVwRegionalEndereco;
        }

        public TextView getTxtVwRegionalTelefone() {
            if (this.txtVwRegionalTelefone == null) {
                this.txtVwRegionalTelefone = (TextView) findViewById(R.id.txt_regional_telefone);
            }
            return this.txtVwRegionalTelefone;
        }

        public TextView getTxtVwRegionalEmail() {
            if (this.txtVwRegionalEmail == null) {
                this.txtVwRegionalEmail = (TextView) findViewById(R.id.txt_regional_email);
            }
            return this.txtVwRegionalEmail;
        }

    }
}
