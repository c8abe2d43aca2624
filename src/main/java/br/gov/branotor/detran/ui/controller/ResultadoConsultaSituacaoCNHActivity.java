/*
 * Queries a CNH's situation from the document type, CPF, CNH type, CNH number and birth date
 * carried in the Intent, then lays the answer out as label sections. onCreate records an analytics
 * event, fills a ServicoConsultaSituacaoCNH and sends a GET with the Retorno<SituacaoCnh> type.
 * executeReturn casts the object and passes it to preencheTela. preencheTela decides, block by
 * block, which sections to fill and which to hide, mostly from the numeric situation and stage
 * codes. Every view is reached through the inner FindElements class, which looks each one up once
 * and caches it.
 */
package br.gov.branotor.detran.ui.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.ui.snippets.SnippetLabel;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.detran.R;
import br.gov.branotor.detran.model.dto.SituacaoCnh;
import br.gov.branotor.detran.model.dto.SituacaoCnhOcorrencia;
import br.gov.branotor.detran.webservice.ServicoConsultaSituacaoCNH;

import com.google.common.base.Strings;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;

public class ResultadoConsultaSituacaoCNHActivity extends BaseActivity<RelativeLayout> {

    /**
     * View cache shared by preencheTela and the click listeners it attaches.
     */
    private FindElements findElements;
    /**
     * Kept so the anonymous click listeners can reach the activity as a Context, since this inside
     * them refers to the listener.
     */
    private final Context contexto = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setUpActivity(this, R.layout.detran_activity_resultado_consulta_situacao_cnh);
        this.gravarEventoAnalytics(savedInstanceState, "_2");

        // Created once per activity instance; its getters can only find views after the layout has
        // been inflated into the activity.
        if (this.findElements == null) this.findElements = new FindElements();

        ServicoConsultaSituacaoCNH sCNH = new ServicoConsultaSituacaoCNH();
        sCNH.setTipoDocumento(getIntent().getStringExtra("tipoDocumento"));
        sCNH.setCPF(getIntent().getStringExtra("cpf"));
        sCNH.setTipoCNH(getIntent().getStringExtra("tipoCNH"));
        sCNH.setCNH(getIntent().getStringExtra("cnh"));
        sCNH.setDataNascimento(getIntent().getStringExtra("dataNascimento"));

        Type type = new TypeToken<Retorno<SituacaoCnh>>() {}.getType();

        requestResults(sCNH.getUrl(), "GET", type, null);

    }

    private void preencheTela(SituacaoCnh cnh) {

        // Both codes arrive as strings and must be numeric, because parseInt throws
        // NumberFormatException on null, empty or non-digit text. Most blocks below branch on
        // whether situacaoCnh is under 38.
        int situacaoCnh = Integer.parseInt(cnh.getSituacao_cnh());
        int codigoEtapa = Integer.parseInt(cnh.getCodigo_etapa());

        // The lot delivery date and time, joined by "-", are shown only when the stage is below 3,
        // the situation is below 38 and the date is non-empty. getData_entrega_lote must not be
        // null, since isEmpty is called on it directly.
        if (codigoEtapa < 3 && situacaoCnh < 38 && !cnh.getData_entrega_lote().isEmpty()) {
            findElements.getCampoEntregueNaGrafica().setContentText(cnh.getData_entrega_lote() + "-" + cnh.getHora_entrega_lote());
        } else {
            this.findElements.getSecaoEntregueNaGrafica().setVisibility(View.GONE);
        }

        // This block runs after the previous one on the same section and field, so it settles
        // their final state. With a situation below 38 and a delivery description, it re-shows the
        // section and replaces the label and content set above. Otherwise it hides the section,
        // even if the previous block filled it.
        if (situacaoCnh < 38 && !Strings.isNullOrEmpty(cnh.getDescricao_situacao_entrega())) {
            findElements.getSecaoEntregueNaGrafica().setVisibility(View.VISIBLE);
            findElements.getCampoEntregueNaGrafica().setLabelText(cnh.getDescricao_situacao_entrega());
            findElements.getCampoEntregueNaGrafica().setContentText(cnh.getData_hora_status());
        } else {
            this.findElements.getSecaoEntregueNaGrafica().setVisibility(View.GONE);
        }

        // The deadline uses the same stage and situation limits as the lot date, and it also needs
        // a non-empty prazo, which must not be null.
        if (codigoEtapa < 3 && situacaoCnh < 38 && !cnh.getPrazo().isEmpty()) {
            findElements.getCampoPrazo().setContentText(cnh.getPrazo());
        } else {
            this.findElements.getSecaoPrazo().setVisibility(View.GONE);
        }

        // The situation description appears only when a rejection text exists, the situation is
        // below 38 and that text is not "CNH SEM RETORNO DE LOTE" in any letter case. Every other
        // case hides the section.
        if (!Strings.isNullOrEmpty(cnh.getTexto_livre_rejeicao())){
            if (situacaoCnh < 38 && !cnh.getTexto_livre_rejeicao().equalsIgnoreCase("CNH SEM RETORNO DE LOTE")) {
                findElements.getCampoSituacao().setContentText(cnh.getDescricao_situacao());
            } else {
                findElements.getSecaoSituacao().setVisibility(View.GONE);
            }
        } else {
            findElements.getSecaoSituacao().setVisibility(View.GONE);
        }

        // From 38 upward the status section is used instead. Codes 38, 39, 64 and 65 each get
        // their own label, any other code keeps the layout's label, and the AR date is filled in
        // every case.
        if (situacaoCnh >= 38){
            switch (situacaoCnh) {
                case 65:
                    findElements.getCampoMensagemStatus().setLabelText("Entregue ao Condutor em: ");
                    break;
                case 38:
                    findElements.getCampoMensagemStatus().setLabelText("Entregue aos Correios em: ");
                    break;
                case 39:
                    findElements.getCampoMensagemStatus().setLabelText("Entregue ao Detran: ");
                    break;
                case 64:
                    findElements.getCampoMensagemStatus().setLabelText("Devolvido pelo Correio em: ");
                    break;
            }
            findElements.getCampoMensagemStatus().setContentText(cnh.getData_ar_correio());
        } else {
            findElements.getSecaoMensagemStatus().setVisibility(View.GONE);
        }

        // When an AR number is present, the number and delivery description are shown and two
        // listeners are attached. Without one, both the AR and delivery-description sections are
        // hidden and no listeners are set.
        if (!cnh.getNumero_ar_correio().isEmpty()){
            findElements.getCampoArCorreio().setContentText(cnh.getNumero_ar_correio());
            findElements.getCampoSituacaoEntrega().setContentText(cnh.getDescricao_situacao_entrega());

            findElements.getImagemCorreio().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the postal tracking page through Util.goToUrl with the activity
                    // context.
                    Util.goToUrl(contexto, "http://www2.correios.com.br/sistemas/rastreamento/");
                }
            });

            findElements.getSecaoArCorreio().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the text currently in the AR label, and shows the confirmation toast
                    // only when copyToClipBoard reports success.
                    if (Util.copyToClipBoard(contexto, findElements.getCampoArCorreio().getContentText())){
                        Toast.makeText(contexto, contexto.getString(R.string.msg_codigo_ar_copiado), Toast.LENGTH_LONG).show();
                    }
                }
            });

        } else {
            findElements.getSecaoArCorreio().setVisibility(View.GONE);
            findElements.getSecaoSituacaoEntrega().setVisibility(View.GONE);
        }

        // The count only gates the section: when it parses to more than zero, the text is built
        // from every entry of the occurrence list, so the number of lines follows the list rather
        // than the count. A count of zero or an empty string hides the section, and non-numeric
        // text throws.
        if (!Strings.isNullOrEmpty(cnh.getQuantidade_motivo_rejeicao())){
            int quantidadeMotivoRejeicao = Integer.parseInt(cnh.getQuantidade_motivo_rejeicao());
            if (quantidadeMotivoRejeicao > 0) {
                List<SituacaoCnhOcorrencia> listaOcorrencias = cnh.getOcorrencias();
                String descricao = "";
                Iterator iterator = listaOcorrencias.iterator();
                // Each rejection description is followed by a newline, so occurrences "A" and "B"
                // give A, newline, B, newline, with the trailing newline kept.
                while (iterator.hasNext()){
                    descricao = descricao + ((SituacaoCnhOcorrencia) iterator.next()).getDescricao_motivo_rejeicao() + "\n";
                }
                this.findElements.getCampoMotivoRejeicao().setContentText(descricao);

            } else {
                findElements.getSecaoMotivoRejeicao().setVisibility(View.GONE);
            }
        } else {
            findElements.getSecaoMotivoRejeicao().setVisibility(View.GONE);
        }

        // The action text is the two action descriptions joined with no separator, and the section
        // is hidden when the first one is empty.
        if (!cnh.getDescricao_acao1().isEmpty()) {
            this.findElements.getCampoAcao().setContentText(cnh.getDescricao_acao1() + cnh.getDescricao_acao2());
        } else {
            this.findElements.getSecaoAcao().setVisibility(View.GONE);
        }

    }

    @Override
    public void executeReturn(Retorno resp) {
        // The cast matches the Retorno<SituacaoCnh> type passed to requestResults in onCreate.
        SituacaoCnh dto = (SituacaoCnh) resp.getObjeto();
        this.preencheTela(dto);
    }

    /**
     * Each getter calls findViewById on first use and returns the stored view afterwards. If a
     * lookup returns null, the field stays null, so the next call looks the view up again.
     */
    public class FindElements {

        SnippetLabel campoEntregueNaGrafica;
        SnippetLabel campoAcao;
        LinearLayout secaoEntregueNaGrafica;
        SnippetLabel campoPrazo;
        LinearLayout secaoPrazo;
        SnippetLabel campoMensagemStatus;
        SnippetLabel campoSituacao;
        LinearLayout secaoSituacao;
        LinearLayout secaoMensagemStatus;
        LinearLayout secaoAcao;
        LinearLayout secaoMotivoRejeicao;
        SnippetLabel campoMotivoRejeicao;
        LinearLayout secaoSituacaoEntrega;
        SnippetLabel campoArCorreio;
        LinearLayout secaoArCorreio;
        SnippetLabel campoSituacaoEntrega;
        ImageButton imagemCorreio;

        public LinearLayout getSecaoEntregueNaGrafica(){
            if(this.secaoEntregueNaGrafica == null){
                this.secaoEntregueNaGrafica = (LinearLayout) findViewById(R.id.secao_entregue_na_grafica);
            }
            return secaoEntregueNaGrafica;
        }
        public SnippetLabel getCampoEntregueNaGrafica(){
            if(this.campoEntregueNaGrafica == null){
                this.campoEntregueNaGrafica = (SnippetLabel) findViewById(R.id.campo_entregue_na_grafica);
            }
            return campoEntregueNaGrafica;
        }
        public SnippetLabel getCampoAcao(){
            if(this.campoAcao == null){
                this.campoAcao = (SnippetLabel) findViewById(R.id.campo_acao);
            }
            return campoAcao;
        }
        public LinearLayout getSecaoPrazo(){
            if(this.secaoPrazo == null){
                this.secaoPrazo = (LinearLayout) findViewById(R.id.secao_prazo);
            }
            return secaoPrazo;
        }
        public SnippetLabel getCampoPrazo(){
            if(this.campoPrazo == null){
                this.campoPrazo = (SnippetLabel) findViewById(R.id.campo_prazo);
            }
            return campoPrazo;
        }
        public SnippetLabel getCampoSituacao(){
            if(this.campoSituacao == null){
                this.campoSituacao = (SnippetLabel) findViewById(R.id.campo_situacao);
            }
            return campoSituacao;
        }
        public LinearLayout getSecaoSituacao(){
            if(this.secaoSituacao == null){
                this.secaoSituacao = (LinearLayout) findViewById(R.id.secao_situacao);
            }
            return secaoSituacao;
        }
        public SnippetLabel getCampoMensagemStatus(){
            if(this.campoMensagemStatus == null){
                this.campoMensagemStatus = (SnippetLabel) findViewById(R.id.campo_mensagem_status);
            }
            return campoMensagemStatus;
        }
        public LinearLayout getSecaoAcao(){
            if(this.secaoAcao == null){
                this.secaoAcao = (LinearLayout) findViewById(R.id.secao_acao);
            }
            return secaoAcao;
        }
        public LinearLayout getSecaoMotivoRejeicao(){
            if(this.secaoMotivoRejeicao == null){
                this.secaoMotivoRejeicao = (LinearLayout) findViewById(R.id.secao_motivo_rejeicao);
            }
            return secaoMotivoRejeicao;
        }
        public SnippetLabel getCampoMotivoRejeicao(){
            if(this.campoMotivoRejeicao == null){
                this.campoMotivoRejeicao = (SnippetLabel) findViewById(R.id.campo_motivo_rejeicao);
            }
            return campoMotivoRejeicao;
        }
        public LinearLayout getSecaoSituacaoEntrega(){
            if(this.secaoSituacaoEntrega == null){
                this.secaoSituacaoEntrega = (LinearLayout) findViewById(R.id.secao_situacao_entrega);
            }
            return secaoSituacaoEntrega;
        }
        public LinearLayout getSecaoArCorreio(){
            if(this.secaoArCorreio == null){
                this.secaoArCorreio = (LinearLayout) findViewById(R.id.secao_ar_correio);
            }
            return secaoArCorreio;
        }
        public ImageButton getImagemCorreio(){
            if(this.imagemCorreio == null){
                this.imagemCorreio = (ImageButton) findViewById(R.id.imagem_correios);
            }
            return imagemCorreio;
        }
        public SnippetLabel getCampoSituacaoEntrega(){
            if(this.campoSituacaoEntrega == null){
                this.campoSituacaoEntrega = (SnippetLabel) findViewById(R.id.campo_situacao_entrega);
            }
            return campoSituacaoEntrega;
        }
        public SnippetLabel getCampoArCorreio(){
            if(this.campoArCorreio == null){
                this.campoArCorreio = (SnippetLabel) findViewById(R.id.campo_ar_correio);
            }
            return campoArCorreio;
        }
        public LinearLayout getSecaoMensagemStatus(){
            if(this.secaoMensagemStatus == null){
                this.secaoMensagemStatus = (LinearLayout) findViewById(R.id.secao_mensagem_status);
            }
            return secaoMensagemStatus;
        }
    }
}
