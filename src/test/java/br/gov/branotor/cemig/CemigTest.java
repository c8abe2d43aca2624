/*
 * Robolectric tests of the electricity account screens: payment code with barcode, second-copy
 * bill PDF download, billing history and its chart, outage report, meter reading, managing the
 * citizen's registered accounts, and syncing them from the server. Most tests sign in, open a
 * consultation fragment through the Consulta helper, follow the started activities with
 * TesteApp.proxima and assert on views, toasts, dialogs, notifications and files. They also check
 * the backend Store tables or the local CemigFacade for what was written. The seeded installations
 * 3001122334 and 3001122335 drive most expectations.
 */
package br.gov.branotor.cemig;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.TesteApp;
import br.gov.branotor.cemig.model.dto.ConsultaCemigRequest;
import br.gov.branotor.cemig.model.dto.Instalacao;
import br.gov.branotor.cemig.ui.adapter.ListaInstalacoesAdapter;
import br.gov.branotor.cemig.ui.controller.*;
import br.gov.branotor.comum.facade.cemig.CemigFacade;
import br.gov.branotor.comum.model.Cidadao;
import br.gov.branotor.comum.model.cemig.Cemig;
import br.gov.branotor.comum.webservice.Sync;
import br.gov.branotor.socialminas.ui.controller.SMNavigationMenuActivity;

import backend.Store;

import com.google.gson.Gson;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CemigTest {

    /**
     * Waits until the latest dialog exists and is showing, then casts it to appcompat AlertDialog,
     * since the appcompat button lookups are used on it.
     */
    private static AlertDialog dialogo() {
        TesteApp.espera(() -> ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /**
     * A CPF with every digit the same is refused on the field and nothing is started; with a valid
     * CPF, the second-copy screen shows the barcode and copies it.
     */
    @Test
    public void codigoDePagamentoRecusaCpfInvalidoEMostraOCodigoDeBarras() throws Exception {
        TesteApp.entra();
        SMNavigationMenuActivity host = Consulta.abre("ConsultaCodigoPagamentoFragment", "7001234567", "111.111.111-11", null);
        // The invalid CPF is set by Consulta.abre, and the error must be set on the CPF field
        // itself.
        assertEquals(host.getString(R.string.msg_cpf_invalido), ((EditText) host.findViewById(R.id.edtUsuarioCpf)).getError());
        assertNull(shadowOf(host).getNextStartedActivity());

        Consulta.texto(host, R.id.edtUsuarioCpf, "52998224725");
        host.findViewById(R.id.btnActionFooter).performClick();
        ResultadoConsultaInstalacoesActivity resultado = TesteApp.proxima(host);
        DetalheDebitoActivity debitos = Consulta.detalhe(resultado, 2, 0);
        assertEquals("MARIA APARECIDA SOUZA", Consulta.conteudo(resultado, R.id.campo_nome_cliente));

        // Row 1 of the invoice list opens that invoice's second copy.
        Consulta.linha(debitos, R.id.recycler_view_fatura, 2, 1).findViewById(R.id.card_view).performClick();
        DetalheSegundaViaContaActivity conta = TesteApp.proxima(debitos);
        // The barcode is filled in after the screen opens, so the test waits for a non-empty value
        // before checking.
        TesteApp.espera(() -> !Consulta.conteudo(conta, R.id.campo_codigo_barras).isEmpty());
        assertEquals("189,26", Consulta.conteudo(conta, R.id.campo_valor));
        assertEquals("3001122334", Consulta.conteudo(conta, R.id.campo_n_instalacao));
        String codigo = Consulta.conteudo(conta, R.id.campo_codigo_barras);
        // The barcode line is shown as four groups of eleven digits.
        assertEquals("83600000018 92601380000 00000000009 00000000114", codigo);
        // Tapping the barcode section copies the shown text to the clipboard and confirms it with
        // a toast.
        conta.findViewById(R.id.secao_codigo_barras).performClick();
        ClipboardManager area = (ClipboardManager) conta.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(codigo, area.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(conta.getString(R.string.msg_codigo_barras_copiado), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The PDF of the first invoice is saved in public Downloads, and a single notification reports
     * the finished download.
     */
    @Test
    public void segundaViaBaixaOPdfEmDownloadsComNotificacao() throws Exception {
        TesteApp.entra();
        // The permission is granted up front, so the download starts without a runtime request.
        shadowOf(TesteApp.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TesteApp.downloads();
        SMNavigationMenuActivity host = Consulta.abre("ConsultaSegundaViaContaFragment", null, null, "3001122335");
        DetalheDebitoActivity debitos = Consulta.detalhe(TesteApp.proxima(host), 1, 0);
        Consulta.linha(debitos, R.id.recycler_view_fatura, 1, 0).findViewById(R.id.secao_pdf).performClick();

        // File name: installation number, underscore, invoice row index, underscore, then the
        // second-copy name resource, here 3001122335_0_ plus that name.
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "3001122335_0_" + debitos.getString(R.string.segunda_via_pdf));
        NotificationManager nm = (NotificationManager) debitos.getSystemService(Context.NOTIFICATION_SERVICE);
        // The download finishes with a delay, so the test waits for the file and for exactly one
        // notification with the finished text.
        TesteApp.espera(() -> pdf.exists() && shadowOf(nm).getAllNotifications().size() == 1
                && debitos.getString(R.string.download_finalizado).equals(shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText()));
        // ISO-8859-1 maps each byte to one character, so the PDF bytes can be searched as text for
        // the header, document number and amount.
        String texto = new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1");
        assertTrue(texto.startsWith("%PDF-") && texto.contains("900000000304") && texto.contains("88,94"));
    }

    /**
     * A denied permission result only shows the manual-permission toast; a later grant downloads
     * the PDF of the row tapped before the request.
     */
    @Test
    public void historicoBaixaOPdfDaLinhaTocadaQuandoAPermissaoChega() throws Exception {
        TesteApp.entra();
        TesteApp.downloads();
        SMNavigationMenuActivity host = Consulta.abre("ConsultaHistoricoFaturamentoFragment", null, null, "3001122334");
        DetalheHistoricoFaturamentoActivity historico = Consulta.detalhe(TesteApp.proxima(host), 1, 0);
        Consulta.linha(historico, R.id.recycler_view_historico_faturamento, 14, 1).findViewById(R.id.secao_pdf).performClick();
        String[] permissao = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
        // Empty permission and grant arrays stand for a denied or dismissed request.
        historico.onRequestPermissionsResult(0, new String[0], new int[0]);
        assertEquals(historico.getString(R.string.permissaoManual), ShadowToast.getTextOfLatestToast());

        shadowOf(TesteApp.app()).grantPermissions(permissao);
        // After the grant, the download must use the remembered row 1, giving the _1_ in the file
        // name.
        historico.onRequestPermissionsResult(0, permissao, new int[] { PackageManager.PERMISSION_GRANTED });
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "3001122334_1_" + historico.getString(R.string.segunda_via_pdf));
        TesteApp.espera(pdf::exists);
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").contains("900000000113"));
    }

    /**
     * The history shows months and paid status; its chart page gets the billing list pushed in
     * once loading completes.
     */
    @Test
    public void historicoDeFaturamentoEGraficoPorInstalacao() throws Exception {
        TesteApp.entra();
        SMNavigationMenuActivity host = Consulta.abre("ConsultaHistoricoFaturamentoFragment", null, null, "3001122335");
        DetalheHistoricoFaturamentoActivity historico = Consulta.detalhe(TesteApp.proxima(host), 1, 0);
        // Row 0 of the four history rows is reference month 02/2025.
        assertEquals("02/2025", Consulta.conteudo(Consulta.linha(historico, R.id.recycler_view_historico_faturamento, 4, 0), R.id.campo_mes_ano_ref));
        assertTrue(TesteApp.textos(historico.getWindow().getDecorView()).contains("Paga"));

        historico.findViewById(R.id.btnActionFooter).performClick();
        GraficoHistoricoFaturamentoActivity grafico = TesteApp.proxima(historico);
        WebView pagina = grafico.findViewById(R.id.webview);
        // The chart page is a bundled HTML asset, not a remote page.
        assertEquals("file:///android_asset/cemig_historico_de_faturamento.html", shadowOf(pagina).getLastLoadedUrl());
        // Reporting 100% progress is what makes the activity push the data, as a javascript: URL
        // calling executeReturn with the JSON list.
        shadowOf(pagina).getWebChromeClient().onProgressChanged(pagina, 100);
        assertTrue(shadowOf(pagina).getLastLoadedUrl().startsWith("javascript:executeReturn([{\"documentoImpressao\":\"900000000304\""));
        String html = new String(grafico.getAssets().open("cemig_historico_de_faturamento.html").readAllBytes(), "UTF-8");
        // The asset must define executeReturn(lista), so the injected call has a function to
        // reach.
        assertTrue(html.contains("function executeReturn(lista)"));
    }

    /**
     * The outage report is confirmed, saved in the backend and answered with a dialog showing the
     * protocol, after which the screen closes with a result.
     */
    @Test
    public void estouSemLuzRegistraOAvisoEMostraOProtocolo() throws Exception {
        TesteApp.entra();
        SMNavigationMenuActivity host = Consulta.abre("ConsultaEstouSemLuzFragment", "7001234567", "52998224725", null);
        ResultadoConsultaInstalacoesActivity resultado = TesteApp.proxima(host);
        DetalheEstouSemLuzActivity aviso = Consulta.detalhe(resultado, 2, 0);
        String protocolo = ((android.widget.TextView) resultado.findViewById(R.id.campo_numero_protocolo)).getText().toString();
        Consulta.texto(aviso, R.id.campo_telefone, "31999990000");
        Consulta.texto(aviso, R.id.campo_descricao, "Sem energia desde as 8h");
        aviso.findViewById(R.id.btnActionFooter).performClick();
        AlertDialog pergunta = dialogo();
        pergunta.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirmation dialog replaces the question, so the test waits for a dialog other than
        // the one just answered.
        TesteApp.espera(() -> ShadowAlertDialog.getLatestDialog() != pergunta);
        AlertDialog confirmacao = dialogo();
        TesteApp.espera(() -> TesteApp.textos(confirmacao.getWindow().getDecorView()).contains(aviso.getString(R.string.cemig_estou_sem_luz_solicitacao_protocolo, protocolo)));
        // The backend's outage table must hold the reported installation in its first record.
        assertEquals("3001122334", Store.tabela("egov/br.gov.branotor.egov.cemig.entidades.FaltaEnergiaComercialVO").get(0).get("identificadorInstalacao").getAsString());
        confirmacao.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TesteApp.espera(aviso::isFinishing);
        // The report screen finishes with result code 291.
        assertEquals(291, shadowOf(aviso).getResultCode());
    }

    /** Installations of two clients in one list: each Detalhe sends the client of its own row, also after another row was opened. */
    @Test
    public void detalheLevaOClienteDaLinhaTocada() throws Exception {
        TesteApp.entra();
        ResultadoConsultaInstalacoesActivity resultado = TesteApp.proxima(Consulta.abre("ConsultaEstouSemLuzFragment", null, null, "3001122334"));
        // Waits for the screen's own single-row list before its adapter is replaced.
        Consulta.linha(resultado, R.id.recycler_view_imovel, 1, 0);
        ContentValues extras = new ContentValues();
        extras.put("classeDetalhe", Consulta.PACOTE + "DetalheEstouSemLuzActivity");
        extras.put("instalacao", "");
        extras.put("consultaTipo", 0);
        // Rows 0 and 2 of the installations table belong to two different business partners.
        List<Instalacao> linhas = Arrays.asList(new Gson().fromJson(Store.tabela("cemig/instalacoes").get(0), Instalacao.class),
                new Gson().fromJson(Store.tabela("cemig/instalacoes").get(2), Instalacao.class));
        ((RecyclerView) resultado.findViewById(R.id.recycler_view_imovel)).setAdapter(new ListaInstalacoesAdapter(resultado, extras, linhas));
        // getNextStartedActivity consumes each start, so the second pass reads the second click's
        // intent.
        for (int i = 0; i < 2; i++) {
            Consulta.linha(resultado, R.id.recycler_view_imovel, 2, i).findViewById(R.id.btnDetalhe).performClick();
            ConsultaCemigRequest pedido = (ConsultaCemigRequest) shadowOf(resultado).getNextStartedActivity().getSerializableExtra("consultaCemig");
            // The request sent for each row must carry that row's partner id, even after another
            // row was opened.
            assertEquals(linhas.get(i).getIdentificadorParceiroDeNegocio(), pedido.getIdentificadorParceiroNegocio());
        }
    }

    /**
     * A reading below the last one is refused with a message; 5400 is previewed, sent, toasted and
     * stored as the new last reading.
     */
    @Test
    public void leituraMenorQueAUltimaEhRecusadaEAValidaEhConfirmada() throws Exception {
        TesteApp.entra();
        SMNavigationMenuActivity host = Consulta.abre("ConsultaInformarLeituraFragment", null, null, "3001122335");
        DetalheInformarLeituraActivity leitura = Consulta.detalhe(TesteApp.proxima(host), 1, 0);
        // 5000 is below the installation's last reading, so the result screen explains the
        // refusal.
        Consulta.texto(leitura, R.id.campo_valor_leitura, "5000");
        leitura.findViewById(R.id.btnActionFooter).performClick();
        ResultadoInformarLeituraActivity recusada = TesteApp.proxima(leitura);
        TesteApp.espera(() -> TesteApp.textos(recusada.getWindow().getDecorView()).stream().anyMatch(t -> t.contains("menor que a última leitura")));

        Consulta.texto(leitura, R.id.campo_valor_leitura, "5400");
        leitura.findViewById(R.id.btnActionFooter).performClick();
        ResultadoInformarLeituraActivity previa = TesteApp.proxima(leitura);
        TesteApp.espera(() -> "MED0099113".equals(Consulta.conteudo(previa, R.id.campo_medidor)));
        assertEquals("5400", Consulta.conteudo(previa, R.id.campo_valor));
        previa.findViewById(R.id.btnActionFooter).performClick();
        TesteApp.espera(previa::isFinishing);
        assertEquals(previa.getString(R.string.cemig_leitura_enviada_sucesso), ShadowToast.getTextOfLatestToast());
        assertEquals(291, shadowOf(previa).getResultCode());
        // Row 1 of the installations table is installation 3001122335, whose last reading becomes
        // 5400.
        assertEquals("5400", Store.tabela("cemig/instalacoes").get(1).get("ultimaLeitura").getAsString());
    }

    /**
     * Accounts are saved with a CNPJ, a repeat of that CNPJ is refused, then the description is
     * edited and the account deleted both locally and on the server.
     */
    @Test
    public void clientesCemigIncluiRecusaDuplicadoAlteraEExclui() throws Exception {
        TesteApp.entra();
        ListaClientesCemigActivity lista = TesteApp.abreAcao(new Intent("MODULO_CEMIG_USUARIOS"));
        lista.findViewById(R.id.fab).performClick();
        CemigManterUsuarioActivity form = TesteApp.proxima(lista);
        form.findViewById(R.id.rdbCnpj).performClick();
        Consulta.texto(form, R.id.edtIdentificadorUsuario, "7009876543");
        Consulta.texto(form, R.id.edtDescricao, "Padaria");
        Consulta.texto(form, R.id.edtCNPJ, "11222333000181");
        form.findViewById(R.id.btnActionFooter).performClick();
        TesteApp.espera(form::isFinishing);
        assertEquals(2081, shadowOf(form).getResultCode());
        Cemig salvo = CemigFacade.getInstance().findCemig().get(0);
        // Choosing the CNPJ option stores the account as person type J.
        assertEquals("J", salvo.getTipoPessoa());

        // repete presses the add button again and returns the list, so proxima yields the new
        // form.
        CemigManterUsuarioActivity outro = TesteApp.proxima(repete(lista));
        outro.findViewById(R.id.rdbCnpj).performClick();
        Consulta.texto(outro, R.id.edtIdentificadorUsuario, "7000000001");
        Consulta.texto(outro, R.id.edtDescricao, "Outra");
        // The same CNPJ typed with punctuation must still be caught as a duplicate.
        Consulta.texto(outro, R.id.edtCNPJ, "11.222.333/0001-81");
        outro.findViewById(R.id.btnActionFooter).performClick();
        assertEquals(outro.getString(R.string.cnpj_ja_cadastrado), ((EditText) outro.findViewById(R.id.edtCNPJ)).getError());

        // Delivers the save result to the list by hand with code 2081, so the list reloads and the
        // new row can be tapped.
        shadowOf(lista).receiveResult(new Intent(lista, CemigManterUsuarioActivity.class), 2081, null);
        Consulta.linha(lista, R.id.recycler_view_list_objects, 1, 0).findViewById(R.id.container).performClick();
        CemigManterUsuarioActivity edicao = TesteApp.proxima(lista);
        Consulta.texto(edicao, R.id.edtDescricao, "Padaria Boa Vista");
        edicao.findViewById(R.id.btnActionFooter).performClick();
        TesteApp.espera(edicao::isFinishing);
        assertEquals("Padaria Boa Vista", CemigFacade.getInstance().findByPK(salvo.getId()).getDescricao());

        Consulta.linha(lista, R.id.recycler_view_list_objects, 1, 0).findViewById(R.id.btnExcluir).performClick();
        // Deletion is asynchronous; the test waits until the local table is empty, then checks
        // that the citizen's energy records on the server lack the id.
        TesteApp.espera(() -> locais().isEmpty());
        assertTrue(Store.doCidadao("energia", 1).stream().noneMatch(o -> o.get("id").getAsLong() == salvo.getId()));
    }

    /**
     * Wraps the facade's checked exception in AssertionError, so the lookup can be used inside a
     * wait condition.
     */
    private static java.util.List<Cemig> locais() {
        try {
            return CemigFacade.getInstance().findCemig();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static Activity repete(ListaClientesCemigActivity lista) {
        lista.findViewById(R.id.fab).performClick();
        return lista;
    }

    /**
     * The initial sync of a signed-in citizen with no local accounts fills the local table from
     * the server's energy clients.
     */
    @Test
    public void sincronizacaoTrazOsClientesDeEnergiaDoServidor() throws Exception {
        Cidadao cidadao = TesteApp.entra();
        assertTrue(CemigFacade.getInstance().findCemig().isEmpty());
        new Sync(TesteApp.app()).initialSync(cidadao, true);
        // The sync saves in the background, so the test waits for the one expected account.
        TesteApp.espera(() -> locais().size() == 1);
        Cemig c = CemigFacade.getInstance().findCemig().get(0);
        assertEquals("7001234567", c.getIdCemig());
        assertEquals("52998224725", c.getCpfCnpj());
    }
}
