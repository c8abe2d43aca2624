/*
 * Shows one vehicle payment record, an IpvaPagamento passed in the "pagamentos" intent extra, as a
 * detail screen. It covers the overall status, the licensing fee, a single-installment option and
 * three installments, each with status, due date, collection date and payment code. onCreate fills
 * most labels directly, then wires click-to-copy on the four payment codes. It then shows the
 * original-values message when the status is open, and finally applies the installment rules,
 * which may hide rows and overwrite the fee and single-installment amounts. Per-installment fields
 * are read by building getter names from an index string, and absent values are shown as "--".
 */
package br.gov.branotor.detran.ui.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.ui.snippets.SnippetLabel;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.detran.R;
import br.gov.branotor.detran.model.dto.IpvaPagamento;

import com.google.common.base.Strings;

import java.text.NumberFormat;
import java.util.Locale;

public class DetalheIpvaPagamentoActivity extends BaseActivity<RelativeLayout> {

    private Context contexto = this;
    /**
     * Record being displayed; set once in onCreate (never null afterwards) and read by every
     * recupera method and by the rule methods.
     */
    private IpvaPagamento pagamento;
    /**
     * Kept as fields, unlike most labels, because executaRegraNegocioParcelas fills their text and
     * label after onCreate's direct assignments.
     */
    private SnippetLabel taxalic;
    private SnippetLabel valorParcelaUnica;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without the extra an empty IpvaPagamento is used, so the getter calls below still have
        // an object to run on.
        if(getIntent().getExtras().containsKey("pagamentos")) {
            pagamento = (IpvaPagamento) getIntent().getExtras().getSerializable("pagamentos");
        } else {
            pagamento = new IpvaPagamento();
        }
        // The layout is set here, before any findViewById below, which would otherwise find none
        // of these labels.
        setUpActivity(this, R.layout.detran_activity_detalhe_ipva);

        ((SnippetLabel) this.findViewById(R.id.exercicio)).setContentText(pagamento.getExercicio());
        ((SnippetLabel) this.findViewById(R.id.situacao_geral)).setContentText(pagamento.getSituacao()!=null?pagamento.getSituacao():"--");

        // Only located here; its amount depends on whether the fee is paid and is set in
        // executaRegraNegocioParcelas. The fee's collection date just below is shown only when its
        // status is known and not "Em Aberto" (any case), else "--".
        taxalic = (SnippetLabel) this.findViewById(R.id.taxalic);
        ((SnippetLabel) this.findViewById(R.id.situacao_taxa_selic)).setContentText(pagamento.getSituacaoTaxaLic());
        ((SnippetLabel) this.findViewById(R.id.data_vencimento_licenciamento)).setContentText(pagamento.getDataVencimentoTaxaLic());
        ((SnippetLabel) this.findViewById(R.id.data_arrecadacao_licenciamento)).setContentText(pagamento.getSituacaoTaxaLic() != null && !pagamento.getSituacaoTaxaLic().equalsIgnoreCase("Em Aberto")? pagamento.getDataArrecadacaoTaxaLic() : "--");
        // Amount is filled later by the rules; the collection date just below follows the same "Em
        // Aberto" rule as the fee's.
        valorParcelaUnica = (SnippetLabel) this.findViewById(R.id.parcela_unica);
        ((SnippetLabel) this.findViewById(R.id.situacao_parcela_unica)).setContentText(pagamento.getSituacaoParcelaUnica()!=null?pagamento.getSituacaoParcelaUnica():"--");
        ((SnippetLabel) this.findViewById(R.id.data_vencimento_unica)).setContentText(pagamento.getDataVencimentoParcelaUnica()!=null?pagamento.getDataVencimentoParcelaUnica():"--");
        ((SnippetLabel) this.findViewById(R.id.data_arrecadacao_unica)).setContentText(pagamento.getSituacaoParcelaUnica() != null && !pagamento.getSituacaoParcelaUnica().equalsIgnoreCase("Em Aberto") ? pagamento.getDataArrecadacaoParcelaUnica() : "--");

        final SnippetLabel codigoPagamentoParcelaUnica = (SnippetLabel) this.findViewById(R.id.codigo_pagamento_parcela_unica);
        // Passing "Unica" makes recuperaCodigoPagamento call getLinhaDigitavelIpvaUnica.
        codigoPagamentoParcelaUnica.setContentText(recuperaCodigoPagamento("Unica"));


        SnippetLabel parcela1 = (SnippetLabel) this.findViewById(R.id.parcela1);
        SnippetLabel situacao1 = (SnippetLabel) this.findViewById(R.id.situacao1);
        SnippetLabel dataVencimento1 = (SnippetLabel) this.findViewById(R.id.data_vencimento1);
        SnippetLabel dataArrecadacao1 = (SnippetLabel) this.findViewById(R.id.data_arrecadacao1);
        final SnippetLabel codigoPagamento1 = (SnippetLabel) this.findViewById(R.id.codigo_pagamento_parcela1);

        SnippetLabel parcela2 = (SnippetLabel) this.findViewById(R.id.parcela2);
        SnippetLabel situacao2 = (SnippetLabel) this.findViewById(R.id.situacao2);
        SnippetLabel dataVencimento2 = (SnippetLabel) this.findViewById(R.id.data_vencimento2);
        SnippetLabel dataArrecadacao2 = (SnippetLabel) this.findViewById(R.id.data_arrecadacao2);
        final SnippetLabel codigoPagamento2 = (SnippetLabel) this.findViewById(R.id.codigo_pagamento_parcela2);

        SnippetLabel parcela3 = (SnippetLabel) this.findViewById(R.id.parcela3);
        SnippetLabel situacao3 = (SnippetLabel) this.findViewById(R.id.situacao3);
        SnippetLabel dataVencimento3 = (SnippetLabel) this.findViewById(R.id.data_vencimento3);
        SnippetLabel dataArrecadacao3 = (SnippetLabel) this.findViewById(R.id.data_arrecadacao3);
        final SnippetLabel codigoPagamento3 = (SnippetLabel) this.findViewById(R.id.codigo_pagamento_parcela3);

        // Status is written first because the next line reads it back from the label. A
        // case-sensitive "Quitado" shows the paid amount (getParcela1ValorPago), otherwise the due
        // amount (getParcela1); a null status has become "--", so the comparison takes the due
        // branch. Installments 2 and 3 repeat this with their own index.
        situacao1.setContentText(recuperaSituacao("1"));
        if(!situacao1.getContentText().equals("Quitado")){
            parcela1.setContentText(recuperaParcela("1"));
        }else {
            parcela1.setContentText(recuperaParcelaQuitada("1"));
        }
        dataVencimento1.setContentText(recuperaDataVencimento("1"));
        dataArrecadacao1.setContentText(recuperaDataArrecadacao("1"));
        codigoPagamento1.setContentText(recuperaCodigoPagamento("1"));

        situacao2.setContentText(recuperaSituacao("2"));
        if(!situacao2.getContentText().equals("Quitado")){
            parcela2.setContentText(recuperaParcela("2"));
        }else {
            parcela2.setContentText(recuperaParcelaQuitada("2"));
        }
        dataVencimento2.setContentText(recuperaDataVencimento("2"));
        dataArrecadacao2.setContentText(recuperaDataArrecadacao("2"));
        codigoPagamento2.setContentText(recuperaCodigoPagamento("2"));

        situacao3.setContentText(recuperaSituacao("3"));
        if(!situacao3.getContentText().equals("Quitado")){
            parcela3.setContentText(recuperaParcela("3"));
        }else {
            parcela3.setContentText(recuperaParcelaQuitada("3"));
        }
        dataVencimento3.setContentText(recuperaDataVencimento("3"));
        dataArrecadacao3.setContentText(recuperaDataArrecadacao("3"));
        codigoPagamento3.setContentText(recuperaCodigoPagamento("3"));

        // The labels are passed in so each anonymous listener can read its own label's current
        // text when tapped.
        setaEventos(codigoPagamentoParcelaUnica, codigoPagamento1, codigoPagamento2, codigoPagamento3);

        mostraCampoMensagemValoresOriginais();

        // Runs last, so its amounts and visibility changes win over anything set above.
        executaRegraNegocioParcelas();


    }

    /**
     * Every tap records the "_COPIAR" analytics event, even when nothing is copied. The code is
     * copied only when the label is not "--" and Util.copyToClipBoard returns true; only then is
     * the toast shown.
     */
    private void setaEventos(final SnippetLabel codigoPagamentoParcelaUnica, final SnippetLabel codigoPagamentoParcela1, final SnippetLabel codigoPagamentoParcela2, final SnippetLabel codigoPagamentoParcela3) {
        codigoPagamentoParcelaUnica.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gravarEventoAnalytics("_COPIAR", true);
                if (!codigoPagamentoParcelaUnica.getContentText().equals("--") && Util.copyToClipBoard(getApplicationContext(), codigoPagamentoParcelaUnica.getContentText())){
                    Toast.makeText(getApplicationContext(), getString(R.string.msg_codigo_barras_copiado), Toast.LENGTH_LONG).show();
                }
            }
        });
        codigoPagamentoParcela1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gravarEventoAnalytics("_COPIAR", true);
                if (!codigoPagamentoParcela1.getContentText().equals("--") && Util.copyToClipBoard(getApplicationContext(), codigoPagamentoParcela1.getContentText())){
                    Toast.makeText(getApplicationContext(), getString(R.string.msg_codigo_barras_copiado), Toast.LENGTH_LONG).show();
                }
            }
        });
        codigoPagamentoParcela2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gravarEventoAnalytics("_COPIAR", true);
                if (!codigoPagamentoParcela2.getContentText().equals("--") && Util.copyToClipBoard(getApplicationContext(), codigoPagamentoParcela2.getContentText())){
                    Toast.makeText(getApplicationContext(), getString(R.string.msg_codigo_barras_copiado), Toast.LENGTH_LONG).show();
                }
            }
        });
        codigoPagamentoParcela3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gravarEventoAnalytics("_COPIAR", true);
                if (!codigoPagamentoParcela3.getContentText().equals("--") && Util.copyToClipBoard(getApplicationContext(), codigoPagamentoParcela3.getContentText())){
                    Toast.makeText(getApplicationContext(), getString(R.string.msg_codigo_barras_copiado), Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Three exclusive cases. If the single-installment paid value parses above zero, for example
     * "350.5", the three installment rows are hidden and the label reads "R$ 350,50" with a paid
     * caption. Otherwise, if installment 1 is "Quitado" (any case), the two single-installment
     * rows are hidden. Otherwise the single-installment due amount is shown, or "--" when null.
     */
    private void executaRegraNegocioParcelas() {
        if (pagamento.getParcelaUnicaValorPago() != null && Double.parseDouble(pagamento.getParcelaUnicaValorPago()) > 0) {
            findViewById(R.id.linear_parcela_1).setVisibility(View.GONE);
            findViewById(R.id.linear_parcela_2).setVisibility(View.GONE);
            findViewById(R.id.linear_parcela_3).setVisibility(View.GONE);
            valorParcelaUnica.setContentText(currencyMe(pagamento.getParcelaUnicaValorPago()));
            valorParcelaUnica.setLabelText("Valor pago parcela única");
        }else if(pagamento.getSituacaoP1() != null && pagamento.getSituacaoP1().equalsIgnoreCase("Quitado")){
            findViewById(R.id.linear_parcela_unica).setVisibility(View.GONE);
            findViewById(R.id.linear_parcela_data_unica).setVisibility(View.GONE);
        }
        else {
            valorParcelaUnica.setContentText(pagamento.getParcelaUnica() != null ? currencyMe(pagamento.getParcelaUnica()) : "--");
        }
        // A paid fee shows its paid value; otherwise the fee amount is shown only when it parses
        // above zero, so "0" displays "--".
        if (pagamento.getSituacaoTaxaLic() != null && pagamento.getSituacaoTaxaLic().equalsIgnoreCase("Quitado")){
            taxalic.setContentText(currencyMe(pagamento.getTaxaLicValorPago()));
            taxalic.setLabelText("Valor pago Taxa lic.");
        }else {
            taxalic.setContentText(pagamento.getTaxaLic() != null && Double.parseDouble(pagamento.getTaxaLic()) > 0 ? currencyMe(pagamento.getTaxaLic()) : "--");
        }

    }

    /**
     * Constant-first equalsIgnoreCase makes a null status simply skip the message; the null check
     * on the view lets the method do nothing when the layout has no such TextView.
     */
    private void mostraCampoMensagemValoresOriginais() {
        if ("Em Aberto".equalsIgnoreCase(pagamento.getSituacao())) {
            TextView view = (TextView) findViewById(R.id.msg_valores_originais);
            if(view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    // The getters below are looked up by name: "getParcela1", "getSituacaoP2", etc.
    private String recuperaParcela(String i) {
        // With i = "1" this calls getParcela1. A null value becomes "--", anything else is
        // currency-formatted. Any exception, from the reflective lookup or from parsing, is
        // printed and null is returned.
        try {
            String value = (String) pagamento.getClass().getMethod("getParcela"+ i).invoke(pagamento);
            return value == null ? "--" : currencyMe(value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private String recuperaParcelaQuitada(String i) {
        try {
            // With i = "2" the getter called is getParcela2ValorPago; same null and exception
            // handling as recuperaParcela.
            String value = (String) pagamento.getClass().getMethod("getParcela"+ i+ "ValorPago").invoke(pagamento);
            return value == null ? "--" : currencyMe(value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private String recuperaDataVencimento(String i) {
        try {
            // Date text is returned unformatted; only null is replaced with "--".
            String value = (String) pagamento.getClass().getMethod("getDataVencimentoP"+ i).invoke(pagamento);
            return value == null ? "--" : value;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private String recuperaSituacao(String i) {
        try {
            // Returns the raw status; onCreate compares it case-sensitively with "Quitado".
            String value = (String) pagamento.getClass().getMethod("getSituacaoP"+ i).invoke(pagamento);
            return value == null ? "--" : value;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private String recuperaDataArrecadacao(String i) {
        try {
            // Status is read first because the date is shown only when the status is present and
            // not "Em Aberto" (any case); otherwise "--". A null date with a non-open status is
            // returned as null.
            String situacao = (String) pagamento.getClass().getMethod("getSituacaoP"+ i).invoke(pagamento);
            String value = (String) pagamento.getClass().getMethod("getDataArrecadacaoP"+ i).invoke(pagamento);
            return situacao == null || situacao.equalsIgnoreCase("Em Aberto") ? "--" : value;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private String recuperaCodigoPagamento(String i) {
        try {
            // i is "Unica" or "1" to "3". The value is trimmed before the emptiness check, so "  "
            // becomes "" and then "--", which also blocks copying in setaEventos.
            String value = (String) pagamento.getClass().getMethod("getLinhaDigitavelIpva"+ i).invoke(pagamento);
            if (value != null) {
                value = value.trim();
            }
            return Strings.isNullOrEmpty(value) ? "--" : value;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Parses the text as a double and formats it with Brazilian grouping and exactly two decimals:
     * "1234.5" gives "R$ 1.234,50". A null input gives an empty string rather than "--".
     */
    private String currencyMe(String value) {
        if (value != null) {
            NumberFormat formatador;
            formatador = NumberFormat.getInstance(new Locale("pt", "BR"));

            formatador.setMinimumFractionDigits(2);
            formatador.setMaximumFractionDigits(2);

            return "R$ " + formatador.format(Double.parseDouble(value));
        }

        return "";
    }

    /**
     * Required override with no body; this screen does nothing with a Retorno.
     */
    @Override
    public void executeReturn(Retorno retorno) {

    }


}
