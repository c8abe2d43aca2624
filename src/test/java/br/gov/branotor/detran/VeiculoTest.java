/*
 * Exercises the DETRAN vehicle queries: situation with four tabs, DPVAT, IPVA and the reasons a
 * vehicle is not licensed. Most tests fill a menu form and read the screen that envia returns.
 * situacaoHmg is shared by the two situation tests. One test edits the HMG row of the Store
 * vehicle table before it queries, so that edit must come first. The situation test also moves
 * between fines with the next and previous buttons, and it saves a fine's PDF to Downloads.
 */
package br.gov.branotor.detran;

import static br.gov.branotor.detran.Detran.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.view.View;

import br.gov.branotor.TesteApp;
import br.gov.branotor.detran.ui.controller.DetalheAutuacaoVeiculoActivity;
import br.gov.branotor.detran.ui.controller.DetalheIpvaPagamentoActivity;
import br.gov.branotor.detran.ui.controller.DetalheMultaVeiculoActivity;
import br.gov.branotor.detran.ui.controller.ResultadoConsultaDpvatActivity;
import br.gov.branotor.detran.ui.controller.ResultadoConsultaIpvaActivity;
import br.gov.branotor.detran.ui.controller.ResultadoConsultaMotivoNaoLicenciamentoActivity;
import br.gov.branotor.detran.ui.controller.ResultadoConsultaSituacaoVeiculoActivity;
import br.gov.branotor.socialminas.ui.controller.SMNavigationMenuActivity;

import backend.Store;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VeiculoTest {

    @Test
    public void situacaoComAsQuatroAbasDetalhesEPdfDaMulta() throws Exception {
        TesteApp.entra();
        ResultadoConsultaSituacaoVeiculoActivity situacao = situacaoHmg();
        String telas = textos(situacao);
        // textos covers the whole window, so all four tab titles must be rendered together with
        // the summary and restriction texts, whichever tab is selected.
        for (String aba : new String[] {"Veículo", "Autuações", "Multas", "Impedimentos"}) assertTrue(aba, telas.contains(aba));
        assertTrue(telas.contains("Constam 3 autuação(ões) e 4 multa(s) para este veículo."));
        assertTrue(telas.contains("Alienação fiduciária em favor de BANCO EXEMPLO S.A."));

        // Both detail screens are started from the same situation activity. The autuação detail
        // stays open while the fine detail is opened from the fines list.
        linha(situacao, R.id.recycler_view_autuacao_veiculo, 3, 0).findViewById(R.id.card_view).performClick();
        DetalheAutuacaoVeiculoActivity autuacao = TesteApp.proxima(situacao);
        assertEquals("Estacionar em local proibido pela sinalização", conteudo(autuacao, R.id.descricao));
        assertEquals("10/05/2024", conteudo(autuacao, R.id.data_limite_defesa));
        assertEquals("PRAZO DE DEFESA ENCERRADO", conteudo(autuacao, R.id.situacaoLicenciamento));

        linha(situacao, R.id.recycler_view_multa_veiculo, 3, 0).findViewById(R.id.card_view).performClick();
        DetalheMultaVeiculoActivity multa = TesteApp.proxima(situacao);
        assertEquals("2023000111", conteudo(multa, R.id.numeroProcessamento));
        assertEquals("R$ 130,16", conteudo(multa, R.id.valor));
        // btnProximo loads the next fine into the same screen. The wait polls the
        // processing-number label until it shows the second fine's number. btnAnterior then goes
        // back, and conteudo must again show the first number.
        multa.findViewById(R.id.btnProximo).performClick();
        TesteApp.espera(() -> "2024000112".equals(((br.gov.branotor.comum.ui.snippets.SnippetLabel) multa.findViewById(R.id.numeroProcessamento)).getContentText()));
        multa.findViewById(R.id.btnAnterior).performClick();
        assertEquals("2023000111", conteudo(multa, R.id.numeroProcessamento));

        // As in the statement test, the permission is granted before the footer click. The test
        // waits until the named file exists in Downloads and checks its "%PDF" header.
        shadowOf(multa.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        multa.findViewById(R.id.btnActionFooter).performClick();
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "745-50_20022023.pdf");
        TesteApp.espera(pdf::exists);
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
    }

    @Test
    public void impedimentoSemRestricaoApareceNaAba() throws Exception {
        TesteApp.entra();
        // Walks every stored vehicle and changes only the record whose plate equals HMG, editing
        // it in place. The query that follows sees the blanked fields. The asserts then require
        // that the impediment message still shows while the generic "no impediment or restriction"
        // string does not.
        for (JsonObject v : Store.tabela("detran/veiculos")) {
            if (HMG.equals(v.get("placa").getAsString())) { // só o impedimento: sem restrição nem status
                v.getAsJsonObject("impedimento").addProperty("msg_restricao1", "");
                v.getAsJsonObject("impedimento").addProperty("mensagem_status", "");
            }
        }
        ResultadoConsultaSituacaoVeiculoActivity situacao = situacaoHmg();
        String telas = textos(situacao);
        assertTrue(telas.contains("Licenciamento bloqueado por multas vencidas."));
        assertFalse(telas.contains(situacao.getString(R.string.detran_sem_impedimento_restricao)));
    }

    @Test
    public void placaOuChassiInvalidosNaoConsultam() throws Exception {
        TesteApp.entra();
        SMNavigationMenuActivity host = menu("ConsultaSituacaoVeiculoFragment");
        // One footer click must report both problems at once: a malformed plate and an empty
        // chassis. So the form validates every field rather than stopping at the first error.
        texto(host, R.id.edtPlaca, "12AB");
        host.findViewById(R.id.btnActionFooter).performClick();
        assertEquals(host.getString(R.string.msg_placa_invalida_ma), erro(host, R.id.edtPlaca).toString());
        assertEquals(host.getString(R.string.campo_obrigatorio), erro(host, R.id.edtChassi).toString());
        assertNull(shadowOf(host).getNextStartedActivity());

        // The plate is well formed but matches no vehicle, so the query does go out. The wait
        // covers the not-found text that arrives with the answer.
        texto(host, R.id.edtPlaca, "ABC1234");
        texto(host, R.id.edtChassi, CHASSI_HMG);
        ResultadoConsultaSituacaoVeiculoActivity situacao = envia(host);
        TesteApp.espera(() -> textos(situacao).contains("Veículo não encontrado. Confira a placa e o chassi."));
    }

    @Test
    public void dpvatMostraAsDuasGuiasOuAvisaQueNaoHaSeguro() throws Exception {
        TesteApp.entra();
        SMNavigationMenuActivity host = menu("ConsultaDpvatFragment");
        texto(host, R.id.edtPlaca, HMG);
        texto(host, R.id.edtRenavam, RENAVAM_HMG);
        ResultadoConsultaDpvatActivity dpvat = envia(host);
        assertEquals("R$ 4,81", conteudo(dpvat, R.id.total1));
        assertEquals("2023", conteudo(dpvat, R.id.exercicio2));
        // The second guide's card must be visible, so this vehicle has two DPVAT guides.
        assertEquals(View.VISIBLE, dpvat.findViewById(R.id.card_view_guia2).getVisibility());
        assertEquals("52998224725", conteudo(dpvat, R.id.cpf_cnpj));

        // The host is reused and both fields are overwritten for a second vehicle. envia returns a
        // new result screen for that second query.
        texto(host, R.id.edtPlaca, "RTA1B23");
        texto(host, R.id.edtRenavam, "01122334455");
        ResultadoConsultaDpvatActivity semSeguro = envia(host);
        TesteApp.espera(() -> textos(semSeguro).contains("Não há seguro obrigatório em aberto para este veículo."));
    }

    @Test
    public void ipvaListaOsExerciciosEDetalhaAsParcelasEmAberto() throws Exception {
        TesteApp.entra();
        SMNavigationMenuActivity host = menu("ConsultaIpvaFragment");
        texto(host, R.id.edtRenavam, RENAVAM_HMG);
        ResultadoConsultaIpvaActivity ipva = envia(host);
        assertEquals("GOL 1.0 - 2012", conteudo(ipva, R.id.marca_modelo));
        // The IPVA list uses the recycler_view_multa_veiculo id and must hold two years. The row
        // view itself is clicked, not an inner card.
        linha(ipva, R.id.recycler_view_multa_veiculo, 2, 0).performClick();
        DetalheIpvaPagamentoActivity detalhe = TesteApp.proxima(ipva);
        assertEquals("Em Aberto", conteudo(detalhe, R.id.situacao1));
        assertEquals("R$ 431,17", conteudo(detalhe, R.id.parcela1));
        // Only the last block of the payment code is compared, the block that ends the parcel's
        // line.
        assertTrue(conteudo(detalhe, R.id.codigo_pagamento_parcela1).endsWith("00000043117-1"));
        assertEquals(View.VISIBLE, detalhe.findViewById(R.id.msg_valores_originais).getVisibility());
    }

    @Test
    public void motivoDeNaoLicenciamentoMostraSoOsMotivosDoVeiculo() throws Exception {
        TesteApp.entra();
        SMNavigationMenuActivity host = menu("ConsultaMotivoNaoLicenciamentoFragment");
        texto(host, R.id.edtPlaca, HMG);
        texto(host, R.id.edtChassi, CHASSI_HMG);
        texto(host, R.id.edtRenavam, RENAVAM_HMG);
        ResultadoConsultaMotivoNaoLicenciamentoActivity motivo = envia(host);
        assertEquals("Existe(m) 2 multa(s) vencida(s) para este veículo.", conteudo(motivo, R.id.campo_mensagem_multa));
        assertEquals("IPVA 2024 em aberto.", conteudo(motivo, R.id.campo_mensagem_ipva));
        // With no reason of that kind for this vehicle, its whole section must be hidden with
        // GONE, not just left empty.
        assertEquals(View.GONE, motivo.findViewById(R.id.secao_mensagem_csv).getVisibility());
    }

    /** HMG1234's situation, queried by plate and chassis from the menu row. */
    private static ResultadoConsultaSituacaoVeiculoActivity situacaoHmg() throws Exception {
        // Callers must call TesteApp.entra() first. The brand assertion also serves as the wait
        // for the answer, because conteudo blocks until the field is filled.
        SMNavigationMenuActivity host = menu("ConsultaSituacaoVeiculoFragment");
        texto(host, R.id.edtPlaca, HMG);
        texto(host, R.id.edtChassi, CHASSI_HMG);
        ResultadoConsultaSituacaoVeiculoActivity situacao = envia(host);
        assertEquals("VW/GOL 1.0", conteudo(situacao, R.id.marca));
        return situacao;
    }
}
