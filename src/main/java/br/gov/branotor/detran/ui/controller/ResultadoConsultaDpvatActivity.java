/*
 * Shows owner, vehicle and insurance premium data, with up to two payment slips, for a vehicle
 * given by plate and renavam. onCreate sets the layout, logs an analytics event, attaches
 * copy-on-tap handlers and POSTs an Entrada wrapping an EmitirSeguroObrigatorioVO to the
 * ServicoRecuperarObjeto URL. executeReturn casts the response's objeto back to that VO.
 * preencheTela then copies its fields into labels reached through FindElements, which caches each
 * view after its first lookup. The second slip card is filled and made visible only when the VO
 * reports more than one slip.
 */
package br.gov.branotor.detran.ui.controller;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.ui.snippets.SnippetLabel;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.webservice.ServicoRecuperarObjeto;
import br.gov.branotor.detran.R;
import br.gov.branotor.detran.model.dto.EmitirSeguroObrigatorioVO;

import com.google.common.base.Strings;
import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;

public class ResultadoConsultaDpvatActivity extends BaseActivity<RelativeLayout> {

    /**
     * Created in onCreate. Its getters are the path setaEventos and preencheTela use to reach
     * views.
     */
    private FindElements findElements;

    /**
     * As a non-static inner class, its findViewById calls resolve against this activity's layout.
     * Each getter looks its view up on the first call and keeps it in the matching field, so later
     * calls skip the search. A lookup that finds nothing returns null, leaves the field null and
     * is retried on the next call.
     */
    private class FindElements {

        private SnippetLabel snlNome;
        private SnippetLabel snlCpfCnpj;
        private SnippetLabel snlPlaca;
        private SnippetLabel snlUfEmplacamento;
        private SnippetLabel snlCodRenavam;
        private SnippetLabel snlMarcaModelo;
        private SnippetLabel snlAnoFabricacao;
        private SnippetLabel snlCodSeguro;
        private SnippetLabel snlChassi;
        private SnippetLabel snlExercicio1;
        private SnippetLabel snlPremioLiquido1;
        private SnippetLabel snlCustoBilhete1;
        private SnippetLabel snlIof1;
        private SnippetLabel snlTotal1;
        private SnippetLabel snlCodigoPagamento1;
        /**
         * These are the tappable containers around each payment line; setaEventos attaches the
         * copy handlers to them.
         */
        private LinearLayout linearCodigoBarras1;
        private SnippetLabel snlExercicio2;
        private SnippetLabel snlPremioLiquido2;
        private SnippetLabel snlCustoBilhete2;
        private SnippetLabel snlIof2;
        private SnippetLabel snlTotal2;
        private SnippetLabel snlCodigoPagamento2;
        private LinearLayout linearCodigoBarras2;
        /**
         * This card holds the whole second slip; preencheTela makes it visible only when there is
         * more than one slip.
         */
        private CardView guia2;

        private SnippetLabel getSnlNome() {
            if (snlNome == null) {
                snlNome = (SnippetLabel) findViewById(R.id.nome);
            }
            return snlNome;
        }

        /**
         * This getter is declared public, but FindElements itself is private, so it is still
         * reachable only from this activity.
         */
        public SnippetLabel getSnlCpfCnpj() {
            if (snlCpfCnpj == null) {
                snlCpfCnpj = (SnippetLabel) findViewById(R.id.cpf_cnpj);
            }
            return snlCpfCnpj;
        }

        private SnippetLabel getSnlPlaca() {
            if (snlPlaca == null) {
                snlPlaca = (SnippetLabel) findViewById(R.id.placa);
            }
            return snlPlaca;
        }

        private SnippetLabel getSnlUfEmplacamento() {
            if (snlUfEmplacamento == null) {
                snlUfEmplacamento = (SnippetLabel) findViewById(R.id.uf);
            }
            return snlUfEmplacamento;

        }

        private SnippetLabel getSnlCodRenavam() {
            if (snlCodRenavam == null) {
                snlCodRenavam = (SnippetLabel) findViewById(R.id.renavam);
            }
            return snlCodRenavam;
        }

        private SnippetLabel getSnlMarcaModelo() {
            if (snlMarcaModelo == null) {
                snlMarcaModelo = (SnippetLabel) findViewById(R.id.marca_modelo);
            }
            return snlMarcaModelo;
        }

        private SnippetLabel getSnlAnoFabricacao() {
            if (snlAnoFabricacao == null) {
                snlAnoFabricacao = (SnippetLabel) findViewById(R.id.anoFabricao);
            }
            return snlAnoFabricacao;
        }

        private SnippetLabel getSnlCodSeguro() {
            if (snlCodSeguro == null) {
                snlCodSeguro = (SnippetLabel) findViewById(R.id.cod_seguro);
            }
            return snlCodSeguro;
        }

        private SnippetLabel getSnlChassi() {
            if (snlChassi == null) {
                snlChassi = (SnippetLabel) findViewById(R.id.chassi);
            }
            return snlChassi;
        }

        private SnippetLabel getSnlExercicio1() {
            if (snlExercicio1 == null) {
                snlExercicio1 = (SnippetLabel) findViewById(R.id.exercicio1);
            }
            return snlExercicio1;
        }

        private SnippetLabel getSnlPremioLiquido1() {
            if (snlPremioLiquido1 == null) {
                snlPremioLiquido1 = (SnippetLabel) findViewById(R.id.premio_liquido1);
            }
            return snlPremioLiquido1;
        }

        private SnippetLabel getSnlCustoBilhete1() {
            if (snlCustoBilhete1 == null) {
                snlCustoBilhete1 = (SnippetLabel) findViewById(R.id.custo_bilhete1);
            }
            return snlCustoBilhete1;
        }

        private SnippetLabel getSnlIof1() {
            if (snlIof1 == null) {
                snlIof1 = (SnippetLabel) findViewById(R.id.iof1);
            }
            return snlIof1;
        }

        private SnippetLabel getSnlTotal1() {
            if (snlTotal1 == null) {
                snlTotal1 = (SnippetLabel) findViewById(R.id.total1);
            }
            return snlTotal1;
        }

        private SnippetLabel getSnlCodigoPagamento1() {
            if (snlCodigoPagamento1 == null) {
                snlCodigoPagamento1 = (SnippetLabel) findViewById(R.id.codigoPagamento1);
            }
            return snlCodigoPagamento1;
        }

        private LinearLayout getLinearCodigoBarras1() {
            if (linearCodigoBarras1 == null) {
                linearCodigoBarras1 = (LinearLayout) findViewById(R.id.secaoCodigoBarras1);
            }
            return linearCodigoBarras1;
        }

        private SnippetLabel getSnlExercicio2() {
            if (snlExercicio2 == null) {
                snlExercicio2 = (SnippetLabel) findViewById(R.id.exercicio2);
            }
            return snlExercicio2;
        }

        private SnippetLabel getSnlPremioLiquido2() {
            if (snlPremioLiquido2 == null) {
                snlPremioLiquido2 = (SnippetLabel) findViewById(R.id.premio_liquido2);
            }
            return snlPremioLiquido2;
        }

        private SnippetLabel getSnlCustoBilhete2() {
            if (snlCustoBilhete2 == null) {
                snlCustoBilhete2 = (SnippetLabel) findViewById(R.id.custo_bilhete2);
            }
            return snlCustoBilhete2;
        }

        private SnippetLabel getSnlIof2() {
            if (snlIof2 == null) {
                snlIof2 = (SnippetLabel) findViewById(R.id.iof2);
            }
            return snlIof2;
        }

        private SnippetLabel getSnlTotal2() {
            if (snlTotal2 == null) {
                snlTotal2 = (SnippetLabel) findViewById(R.id.total2);
            }
            return snlTotal2;
        }

        private SnippetLabel getSnlCodigoPagamento2() {
            if (snlCodigoPagamento2 == null) {
                snlCodigoPagamento2 = (SnippetLabel) findViewById(R.id.codigoPagamento2);
            }
            return snlCodigoPagamento2;
        }

        private LinearLayout getLinearCodigoBarras2() {
            if (linearCodigoBarras2 == null) {
                linearCodigoBarras2 = (LinearLayout) findViewById(R.id.secaoCodigoBarras2);
            }
            return linearCodigoBarras2;
        }

        private CardView getGuia2() {
            if (guia2 == null) {
                guia2 = (CardView) findViewById(R.id.card_view_guia2);
            }
            return guia2;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setUpActivity(this, R.layout.detran_activity_resultado_consulta_dpvat);
        gravarEventoAnalytics(savedInstanceState, "_2");


        // The helper must exist before setaEventos and preencheTela dereference it.
        if (findElements == null) {
            findElements = new FindElements();
        }


        // Handlers are attached only after setUpActivity, because the getters search the layout it
        // was given.
        setaEventos();

        // An absent extra comes back as null and is placed in the VO as null.
        String placa = getIntent().getStringExtra("placa");
        String renavam = getIntent().getStringExtra("renavam");


        Entrada entrada = new Entrada();
        EmitirSeguroObrigatorioVO emitirSeguroObrigatorioVO = new EmitirSeguroObrigatorioVO();
        emitirSeguroObrigatorioVO.setPlaca(placa);
        emitirSeguroObrigatorioVO.setRenavam(renavam);
        // The classe string names the type of the objeto payload. It is in a different package
        // from the local EmitirSeguroObrigatorioVO, so it is a literal and not derived from the
        // local class.
        entrada.setClasse("br.gov.branotor.egov.detran.entidades.veiculos.EmitirSeguroObrigatorioVO");
        entrada.setObjeto(emitirSeguroObrigatorioVO);

        ServicoRecuperarObjeto servico = new ServicoRecuperarObjeto();
        // This uses Guava's TypeToken rather than the Gson one in the defense screen, but getType
        // still yields the full Retorno<EmitirSeguroObrigatorioVO> type. The Entrada becomes the
        // POST body.
        Type type = new TypeToken<Retorno<EmitirSeguroObrigatorioVO>>() {}.getType();
        requestResults(servico.getUrl(), "POST", type, entrada);

    }

    /**
     * Both handlers log the "_COPIAR" event first, then copy that slip's payment line. The toast
     * appears only when copyToClipBoard returns true, so a failed copy shows nothing.
     */
    private void setaEventos() {
        findElements.getLinearCodigoBarras1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gravarEventoAnalytics("_COPIAR", true);
                // The label text is read at tap time, so a tap before preencheTela runs copies
                // whatever text the layout holds.
                if(Util.copyToClipBoard(getApplicationContext(), findElements.getSnlCodigoPagamento1().getContentText())) {
                    Toast.makeText(getApplicationContext(), getString(R.string.msg_codigo_barras_copiado), Toast.LENGTH_LONG).show();
                }
            }
        });

        findElements.getLinearCodigoBarras2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gravarEventoAnalytics("_COPIAR", true);
                if(Util.copyToClipBoard(getApplicationContext(), findElements.getSnlCodigoPagamento2().getContentText())) {
                    Toast.makeText(getApplicationContext(), getString(R.string.msg_codigo_barras_copiado), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * A null VO leaves the screen untouched. Years are turned into text with String.valueOf. Money
     * values are formatted through the resultado_valor_em_reais string resource, with the value as
     * its argument.
     */
    private void preencheTela(EmitirSeguroObrigatorioVO vo) {
        if (vo != null) {
            findElements.getSnlNome().setContentText(vo.getNomeProprietario());

            // The document label depends on which id is present. A CPF of "123" shows label CPF
            // with 123. A null or empty CPF shows label CNPJ with the CNPJ value, even if that is
            // empty too.
            if (!Strings.isNullOrEmpty(vo.getCpfProprietario())) {
                findElements.getSnlCpfCnpj().setLabelText("CPF");
                findElements.getSnlCpfCnpj().setContentText(vo.getCpfProprietario());
            } else {
                findElements.getSnlCpfCnpj().setLabelText("CNPJ");
                findElements.getSnlCpfCnpj().setContentText(vo.getCnpjProprietario());
            }

            findElements.getSnlPlaca().setContentText(vo.getPlaca());
            findElements.getSnlUfEmplacamento().setContentText(vo.getUfEmplacamento());
            // The insurance code label shows the category code field.
            findElements.getSnlCodSeguro().setContentText(vo.getCodigoCategoria());
            findElements.getSnlCodRenavam().setContentText(vo.getRenavam());
            findElements.getSnlMarcaModelo().setContentText(vo.getMarca());
            findElements.getSnlAnoFabricacao().setContentText(String.valueOf(vo.getAnoFabricacacao()));
            findElements.getSnlChassi().setContentText(vo.getChassi());
            findElements.getSnlExercicio1().setContentText(String.valueOf(vo.getAnoExercicio1()));
            findElements.getSnlPremioLiquido1().setContentText(getString(R.string.resultado_valor_em_reais, vo.getValorPremio1()));
            findElements.getSnlCustoBilhete1().setContentText(getString(R.string.resultado_valor_em_reais, vo.getValorBilhete1()));
            findElements.getSnlIof1().setContentText(getString(R.string.resultado_valor_em_reais, vo.getValorIOF1()));
            findElements.getSnlTotal1().setContentText(getString(R.string.resultado_valor_em_reais, vo.getValorTotal1()));
            findElements.getSnlCodigoPagamento1().setContentText(vo.getLinhaDigitavel1());

            // A second payment slip is shown only when there is more than one
            if (vo.getQuantidadeGuias() > 1) {
                // With a slip count of one or less, the second card keeps its layout visibility
                // and its labels are never written. With a count of 2, they are filled from the
                // getters ending in 2.
                findElements.getGuia2().setVisibility(View.VISIBLE);
                findElements.getSnlExercicio2().setContentText(String.valueOf(vo.getAnoExercicio2()));
                findElements.getSnlPremioLiquido2().setContentText(getString(R.string.resultado_valor_em_reais, vo.getValorPremio2()));
                findElements.getSnlCustoBilhete2().setContentText(getString(R.string.resultado_valor_em_reais, vo.getValorBilhete2()));
                findElements.getSnlIof2().setContentText(getString(R.string.resultado_valor_em_reais, vo.getValorIOF2()));
                findElements.getSnlTotal2().setContentText(getString(R.string.resultado_valor_em_reais, vo.getValorTotal2()));
                findElements.getSnlCodigoPagamento2().setContentText(vo.getLinhaDigitavel2());
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button closes this screen; any other item goes to the base class.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The cast relies on the type given to requestResults in onCreate. preencheTela tolerates a
     * null objeto.
     */
    @Override
    public void executeReturn(Retorno retorno) {

        EmitirSeguroObrigatorioVO vo = (EmitirSeguroObrigatorioVO) retorno.getObjeto();
        preencheTela(vo);
    }
}
