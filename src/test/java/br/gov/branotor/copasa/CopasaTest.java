/*
 * Drives the water-utility screens from end to end under Robolectric. Each test logs in with
 * TesteApp.entra, opens a menu fragment or an action, and fills forms and taps rows through the
 * Agua helpers. It then checks what the screens show, the intents they start, and the records left
 * in the backend Store or in CopasaFacade. A query runs consulta, then detalhe, then linha, and
 * each helper waits for the previous screen before reading views. Tests that submit a form read
 * the last record of a Store table as the one just sent.
 */
package br.gov.branotor.copasa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import br.gov.branotor.TesteApp;
import br.gov.branotor.comum.facade.copasa.CopasaFacade;
import br.gov.branotor.comum.model.Cidadao;
import br.gov.branotor.comum.model.copasa.Copasa;
import br.gov.branotor.comum.webservice.Sync;
import br.gov.branotor.copasa.ui.controller.*;
import br.gov.branotor.socialminas.ui.controller.SMNavigationMenuActivity;

import backend.Store;

import com.google.gson.JsonObject;

import java.util.List;

import fr.ganfra.materialspinner.MaterialSpinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Every test logs in by itself through TesteApp.entra before touching any screen, so no test
 * depends on another having run first.
 */
@RunWith(RobolectricTestRunner.class)
public class CopasaTest {

    /**
     * Any lookup failure is rethrown as an AssertionError, so it fails the test where it is
     * called, including inside the wait conditions below.
     */
    private static List<Copasa> locais() {
        try {
            return CopasaFacade.getInstance().findCopasa();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The newest leak report is the last element of the table. If nothing was sent, size 0 makes
     * this get(-1) and it throws IndexOutOfBoundsException.
     */
    private static JsonObject vazamento() {
        List<JsonObject> t = Store.tabela("egov/br.gov.branotor.egov.copasa.entidades.InformarVazamentoVO");
        return t.get(t.size() - 1);
    }

    @Test
    public void segundaViaListaAsFaturasEmAbertoEAbreOPdf() throws Exception {
        TesteApp.entra();
        // Searches by customer identifier; the same "1002003" comes back with two properties in
        // the tests below.
        SMNavigationMenuActivity host = Agua.consulta("ConsultaSegundaViaContaFragment", R.id.rdbIdentificador, R.id.edtUsuarioIdentificador, "1002003");
        // Expects the property list to hold exactly 2 rows and opens row 0 with its Detalhe
        // button, landing on the invoice screen.
        DetalheSegundaViaContaActivity conta = Agua.detalhe(host, 2, 0);
        View fatura = Agua.linha(conta, R.id.recycler_view_fatura, 2, 0);
        assertEquals("01/2025", Agua.conteudo(fatura, R.id.campo_mes_ano_ref));
        assertEquals("R$ 124,15", Agua.conteudo(fatura, R.id.campo_valor));
        assertEquals("82600000012 41500720000 00000000000 00061000113", Agua.conteudo(fatura, R.id.campo_codigo_barras));
        // Tapping the PDF section does not render the invoice in the app; it starts an ACTION_VIEW
        // intent, which is read back from the shadow below.
        fatura.findViewById(R.id.secao_pdf).performClick();
        Intent pdf = shadowOf(conta).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        // The URL ends with the property number 45678901 and the invoice number 61000113, which is
        // also how the barcode on row 0 ends (00061000113).
        assertEquals("https://producao.example/egov-servicos-web/rest/copasa/faturaPdf/45678901/61000113", pdf.getDataString());
        // The fetched text is expected as the content type, a space, then the PDF body, so the
        // check looks for "%PDF-" right after "application/pdf " and for the invoice number
        // inside.
        String documento = TesteApp.documento(pdf.getDataString());
        assertTrue(documento.startsWith("application/pdf %PDF-") && documento.contains("Fatura: 61000113"));
    }

    @Test
    public void contasPagasPorCpf() throws Exception {
        TesteApp.entra();
        SMNavigationMenuActivity host = Agua.consulta("ConsultaContaPagaFragment", R.id.rdbCpf, R.id.edtUsuarioCpf, "52998224725");
        // The CPF search yields two properties, and the paid bills are those of the second one
        // (position 1).
        DetalheContaPagaActivity pagas = Agua.detalhe(host, 2, 1);
        View conta = Agua.linha(pagas, R.id.recycler_view_detalhe_contas_pagas, 4, 0);
        assertEquals("11/2024", Agua.conteudo(conta, R.id.campo_mes_ano_ref));
        assertEquals("08/12/2024", Agua.conteudo(conta, R.id.campo_data_pagamento));
        assertEquals("001", Agua.conteudo(conta, R.id.campo_codigo_banco));
        // The address sits in the activity's header, outside the list, so it is read from the
        // whole decor view instead of a row.
        assertEquals("RUA SERGIPE, 45", Agua.conteudo(pagas.getWindow().getDecorView(), R.id.campo_endereco));
    }

    @Test
    public void certidaoComDebitosMostraCadaSecao() throws Exception {
        TesteApp.entra();
        SMNavigationMenuActivity host = Agua.consulta("ConsultaCertidaoNegativaDebitoFragment", R.id.rdbCnpj, R.id.edtUsuarioCnpj, "11222333000181");
        DetalheCertidaoNegativaDebitoActivity certidao = Agua.detalhe(host, 1, 0);
        // Asking for position 9 makes linha wait for all 10 rows and lay them out in its
        // 6000-pixel-tall frame, so every row is bound before textos collects their text.
        Agua.linha(certidao, R.id.my_recycler_view, 10, 9);
        List<String> textos = TesteApp.textos(certidao.findViewById(R.id.my_recycler_view));
        // containsAll checks only that each text is present, not the order of the sections.
        assertTrue(textos.containsAll(List.of("Faturas a vencer", "R$ 295,40", "Financiamentos:", "10 parcelas de R$ 120,00",
                "Lançamentos a faturar", "Referência: 03 / 25", "Parcelamentos", "Valor restante: R$ 292,00")));
        assertEquals("PADARIA BOA VISTA LTDA", Agua.conteudo(certidao.getWindow().getDecorView(), R.id.campo_nome));
    }

    @Test
    public void certidaoSemDebitosNaoTemSecoes() throws Exception {
        TesteApp.entra();
        // The same identifier as the second-copy test returns two properties; the second one has
        // no debts.
        SMNavigationMenuActivity host = Agua.consulta("ConsultaCertidaoNegativaDebitoFragment", R.id.rdbIdentificador, R.id.edtUsuarioIdentificador, "1002003");
        DetalheCertidaoNegativaDebitoActivity certidao = Agua.detalhe(host, 2, 1);
        Agua.linha(certidao, R.id.my_recycler_view, 2, 1);
        // Only the second collected text is checked; it must open the no-debt certification
        // sentence.
        assertTrue(TesteApp.textos(certidao.findViewById(R.id.my_recycler_view)).get(1).startsWith("Certificamos que não constam débitos"));
    }

    @Test
    public void historicoDeConsumoPorMatriculaEGraficoPaginado() throws Exception {
        TesteApp.entra();
        SMNavigationMenuActivity host = Agua.consulta("ConsultaHistoricoConsumoFragment", R.id.rdbMatriculaImovel, R.id.edtMatriuclaImovel, "45678901");
        // A search by property number goes straight to the history screen, with no property list,
        // so the next activity is taken from the host directly.
        DetalheHistoricoConsumoActivity historico = TesteApp.proxima(host);
        View mes = Agua.linha(historico, R.id.recycler_view_detalhe_historico_consumo, 15, 0);
        assertEquals("02/2025", Agua.conteudo(mes, R.id.campo_referencia));
        assertEquals("15", Agua.conteudo(mes, R.id.campo_media_consumo));

        historico.findViewById(R.id.btnActionFooter).performClick();
        GraficoHistoricoConsumoActivity grafico = TesteApp.proxima(historico);
        ViewPager pager = grafico.findViewById(R.id.pager);
        // The history is split into 2 chart pages.
        assertEquals(2, pager.getAdapter().getCount());
        // ViewPager adds its page views while it is measured and laid out, so getChildAt(0) below
        // needs this step.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1800);
        WebView pagina = pager.getChildAt(0).findViewById(R.id.webview);
        assertEquals("file:///android_asset/copasa_historico_de_consumo.html", shadowOf(pagina).getLastLoadedUrl());
        // Robolectric does not run the page, so onPageFinished is called by hand; the client
        // answers by loading a javascript: URL that carries the data.
        shadowOf(pagina).getWebViewClient().onPageFinished(pagina, shadowOf(pagina).getLastLoadedUrl());
        String chamada = shadowOf(pagina).getLastLoadedUrl();
        assertTrue(chamada.startsWith("javascript:executeReturn({\"dchistoricoRegistro\":[{\"anoReferencia\":\"2025\""));
        // Splitting on the key gives one more piece than it has occurrences, so 13 pieces mean 12
        // months on the first page.
        assertEquals(12, chamada.split("mesReferencia").length - 1);
        // The asset must define the same function the javascript: call invokes, or the chart would
        // receive nothing.
        assertTrue(new String(grafico.getAssets().open("copasa_historico_de_consumo.html").readAllBytes(), "UTF-8").contains("function executeReturn(registros)"));
    }

    @Test
    public void historicoRecarregaOsClientesDepoisDoCadastro() throws Exception {
        // The logged-in citizen is kept so that the new client below can be owned by them.
        Cidadao cidadao = TesteApp.entra();
        SMNavigationMenuActivity host = TesteApp.abreMenu(Agua.PACOTE + "ConsultaHistoricoConsumoFragment");
        MaterialSpinner clientes = host.findViewById(R.id.spinnerMain);
        int antes = clientes.getAdapter().getCount();
        host.findViewById(R.id.btnMainAdd).performClick();
        // The add button starts the register screen for a result; only its intent is kept, and the
        // screen itself is never driven.
        Intent cadastro = shadowOf(host).getNextStartedActivityForResult().intent;
        // The client is saved straight through the facade, standing in for what the register
        // screen would save.
        Copasa novo = new Copasa();
        novo.setId(50L);
        novo.setIdCidadao(cidadao);
        novo.setDescricao("Casa");
        novo.setCpfCnpj("52998224725");
        novo.setIdCopasa("1002003");
        novo.setTipoPessoa("F");
        CopasaFacade.getInstance().createOrUpdate(novo);
        // Sends back the result code 2081 on the intent that started the register screen, which
        // makes the fragment reload its spinner from the saved clients.
        shadowOf(host).receiveResult(cadastro, 2081, null);
        assertEquals(antes + 1, clientes.getAdapter().getCount());
    }

    @Test
    public void vazamentoDeAguaNoImovel() throws Exception {
        TesteApp.entra();
        SMNavigationMenuActivity host = Agua.consulta("InformarVazamentoFragment", R.id.rdbIdentificador, R.id.edtUsuarioIdentificador, "1002003");
        FormularioInformarVazamentoActivity form = Agua.detalhe(host, 2, 0);
        // The property number is filled from the property chosen in the list, the same 45678901 as
        // in the invoice URL above.
        assertEquals("45678901", ((EditText) form.findViewById(R.id.edtMatricula)).getText().toString());
        Agua.texto(form, R.id.edtSolicitante, "Maria Souza");
        Agua.texto(form, R.id.edtEntreRuasReferencia, "Em frente à praça");
        form.findViewById(R.id.btnActionFooter).performClick();
        // With null as the earlier dialog, any showing AlertDialog counts, so this is the first
        // one after sending.
        AlertDialog protocolo = Agua.dialogoApos(null);
        // The request number shown to the user must match the one stored with the report just
        // sent.
        assertTrue(TesteApp.textos(protocolo.getWindow().getDecorView()).toString().contains("Solicitação nº " + vazamento().get("numeroSolicitacao").getAsString()));
        assertEquals("14900", vazamento().get("codigoServico").getAsString());
        // Confirming the protocol dialog finishes the form with RESULT_OK.
        protocolo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TesteApp.espera(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }

    @Test
    public void vazamentoDeEsgotoNaRuaPorLocalidadeELogradouro() throws Exception {
        TesteApp.entra();
        SMNavigationMenuActivity host = TesteApp.abreMenu(Agua.PACOTE + "InformarVazamentoEsgotoFragment");
        // Choosing the street option reveals the locality field, so the test waits for it before
        // touching it.
        host.findViewById(R.id.rdbVazamentoRua).performClick();
        TesteApp.espera(() -> host.findViewById(R.id.edtLocalidade) != null);
        // A synthetic ACTION_DOWN at (0,0) is sent to the field, not a click, to open the
        // municipality picker.
        host.findViewById(R.id.edtLocalidade).dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        ResultadoConsultaMunicipiosListaActivity municipios = TesteApp.proxima(host);
        Agua.linha(municipios, R.id.recyclerViewLocal, 2, 0).performClick();
        // Robolectric does not pass results between activities, so the picker's result intent is
        // handed back to the host by hand.
        shadowOf(host).receiveResult(new Intent(host, ResultadoConsultaMunicipiosListaActivity.class), Activity.RESULT_OK, shadowOf(municipios).getResultIntent());
        assertEquals("BELO HORIZONTE", ((EditText) host.findViewById(R.id.edtLocalidade)).getText().toString());

        Agua.texto(host, R.id.edtLogradouro, "afonso");
        host.findViewById(R.id.btnActionFooter).performClick();
        // Searching a street name shows a choice dialog; item 1, the second street, is checked
        // before pressing OK.
        AlertDialog escolha = Agua.dialogoApos(null);
        escolha.getListView().setItemChecked(1, true);
        escolha.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Picking a street starts the form, which may not happen at once, hence the wait for a
        // started activity.
        TesteApp.espera(() -> shadowOf(host).peekNextStartedActivity() != null);
        FormularioInformarVazamentoActivity form = TesteApp.proxima(host);
        // The neighbourhood comes from the chosen street, not from anything typed.
        assertEquals("FUNCIONARIOS", ((EditText) form.findViewById(R.id.edtBairro)).getText().toString());
        Agua.texto(form, R.id.edtNumero, "1500");
        Agua.texto(form, R.id.edtSolicitante, "Maria Souza");
        Agua.texto(form, R.id.edtEntreRuasReferencia, "Perto do parque");
        form.findViewById(R.id.btnActionFooter).performClick();
        // Waiting for a dialog other than the street choice gets the protocol dialog shown after
        // sending.
        Agua.dialogoApos(escolha);
        assertEquals("31500", vazamento().get("codigoServico").getAsString());
        assertEquals("014", vazamento().get("codigoBairro").getAsString());
        assertEquals("AV", vazamento().get("tipoLogradouro").getAsString());
    }

    @Test
    public void clientesCopasaRecusaCpfInvalidoIncluiAlteraEExclui() throws Exception {
        TesteApp.entra();
        // The client list opens from its action intent, not from a menu row.
        ListaClientesCopasaActivity lista = TesteApp.abreAcao(new Intent("MODULO_COPASA_USUARIOS"));
        lista.findViewById(R.id.fab).performClick();
        CopasaManterUsuarioActivity form = TesteApp.proxima(lista);
        Agua.texto(form, R.id.edtIdentificadorUsuario, "1009999");
        Agua.texto(form, R.id.edtDescricao, "Casa do João");
        // This CPF fails the check-digit rule, so saving sets an error on the field and keeps the
        // form open; the valid CPF below goes through.
        Agua.texto(form, R.id.edtCPF, "123.456.789-00");
        form.findViewById(R.id.btnActionFooter).performClick();
        assertEquals(form.getString(R.string.msg_cpf_invalido), ((EditText) form.findViewById(R.id.edtCPF)).getError());
        Agua.texto(form, R.id.edtCPF, "11144477735");
        form.findViewById(R.id.btnActionFooter).performClick();
        TesteApp.espera(form::isFinishing);
        // The list was empty, so the first local record is the one just saved.
        Copasa salvo = locais().get(0);
        assertEquals("11144477735", salvo.getCpfCnpj());

        // Handing back the request code 2081 makes the list reload, which then shows one row.
        shadowOf(lista).receiveResult(new Intent(lista, CopasaManterUsuarioActivity.class), 2081, null);
        Agua.linha(lista, R.id.recycler_view_list_objects, 1, 0).findViewById(R.id.container).performClick();
        CopasaManterUsuarioActivity edicao = TesteApp.proxima(lista);
        Agua.texto(edicao, R.id.edtDescricao, "Casa de praia");
        edicao.findViewById(R.id.btnActionFooter).performClick();
        TesteApp.espera(edicao::isFinishing);
        assertEquals("Casa de praia", CopasaFacade.getInstance().findByPK(salvo.getId()).getDescricao());

        // Deleting from the row removes the client locally and also removes the record with the
        // same id from the server-side Store.
        Agua.linha(lista, R.id.recycler_view_list_objects, 1, 0).findViewById(R.id.btnExcluir).performClick();
        TesteApp.espera(() -> locais().isEmpty());
        assertNull(Store.porId("agua", salvo.getId()));
    }

    @Test
    public void sincronizacaoTrazOsClientesDeAguaDoServidor() throws Exception {
        Cidadao cidadao = TesteApp.entra();
        // Sync pulls the citizen's clients from the server into local storage; the wait ends once
        // exactly one client is stored.
        new Sync(TesteApp.app()).initialSync(cidadao, true);
        TesteApp.espera(() -> locais().size() == 1);
        assertEquals("1002003", locais().get(0).getIdCopasa());
    }
}
