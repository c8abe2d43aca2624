/*
 * Drives the CNH queries of the DETRAN module through the app's own screens under Robolectric.
 * Each test calls TesteApp.entra(), opens one query fragment with Detran.menu, fills its
 * EditTexts, clicks the footer button with Detran.envia and inspects the screen that click
 * started. Result fields are read with Detran.conteudo, which waits until the field has content,
 * so an assertion can follow the click directly. The menu host stays open after a query, so a
 * second query in the same test reuses it with new inputs.
 */
package br.gov.branotor.detran;

import static br.gov.branotor.detran.Detran.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import br.gov.branotor.TesteApp;
import br.gov.branotor.detran.ui.controller.DetalheProcessoAdministrativoActivity;
import br.gov.branotor.detran.ui.controller.DetalheSolicitacaoSegundaViaCNHActivity;
import br.gov.branotor.detran.ui.controller.ResultadoConsultaPontuacaoCondutorActivity;
import br.gov.branotor.detran.ui.controller.ResultadoConsultaProcessoAdministrativoActivity;
import br.gov.branotor.detran.ui.controller.ResultadoConsultaSituacaoCNHActivity;
import br.gov.branotor.detran.ui.controller.ResultadoSolicitacaoSegundaViaCNHActivity;
import br.gov.branotor.socialminas.ui.controller.SMNavigationMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HabilitacaoTest {

    @Test
    public void situacaoDaCnhPorCpfEPorRegistro() throws Exception {
        TesteApp.entra();
        SMNavigationMenuActivity host = menu("ConsultaSituacaoCNHFragment");
        texto(host, R.id.mactvCPF, "529.982.247-25");
        texto(host, R.id.edtDataNascimento, "12/03/1985");
        // envia is generic, so the started screen is cast to the declared type at this assignment;
        // if the click opened a different screen, the test fails here with a ClassCastException.
        ResultadoConsultaSituacaoCNHActivity porCpf = envia(host);
        assertEquals("JT123456789BR", conteudo(porCpf, R.id.campo_ar_correio));
        assertEquals("06/02/2024", conteudo(porCpf, R.id.campo_mensagem_status));
        // textos joins every text under the decor view with "|", so this proves only that the
        // label appears somewhere on the screen, not which value sits beside it.
        assertTrue(textos(porCpf).contains("Entregue aos Correios em: "));

        // The same host is still on the form from the first query. These two radio clicks switch
        // it to the registration-number mode. The birth date is written again because the field
        // still holds the value from the first query.
        host.findViewById(R.id.rdbCNH).performClick();
        host.findViewById(R.id.rdbAntiga).performClick();
        texto(host, R.id.edtRegistroCNH, "00987654321");
        texto(host, R.id.edtDataNascimento, "07/09/1970");
        ResultadoConsultaSituacaoCNHActivity porRegistro = envia(host);
        assertEquals("Até 15 dias úteis após a entrega na gráfica", conteudo(porRegistro, R.id.campo_prazo));
        assertEquals("CNH EM PRODUÇÃO", conteudo(porRegistro, R.id.campo_situacao));
    }

    @Test
    public void pontuacaoSomaAsMultasDoCondutor() throws Exception {
        TesteApp.entra();
        SMNavigationMenuActivity host = menu("ConsultaPontuacaoCondutorFragment");
        texto(host, R.id.edtNumeroRegistroCNH, "04512345678");
        texto(host, R.id.edtDataNascimento, "12/03/1985");
        texto(host, R.id.edtDataPrimeiraHabilitacao, "20/05/2005");
        ResultadoConsultaPontuacaoCondutorActivity pontos = envia(host);
        // linha(..., 2, 1) waits until the list holds exactly two rows, lays it out and returns
        // the second row (index 1). A third row would make the wait fail rather than pass.
        assertEquals("9", conteudo(pontos, R.id.campo_total_pontos_condutor));
        assertTrue(TesteApp.textos(linha(pontos, R.id.recycler_view_consulta_pontuacao_condutor, 2, 1)).contains("746-30"));
    }

    @Test
    public void processoAdministrativoComOsPdfsDaNotificacaoEDaPortaria() throws Exception {
        TesteApp.entra();
        SMNavigationMenuActivity host = menu("ConsultaProcessoAdministrativoFragment");
        texto(host, R.id.edtNumeroRegistroCNH, "04512345678");
        texto(host, R.id.edtDataNascimento, "12/03/1985");
        texto(host, R.id.edtDataPrimeiraHabilitacao, "20/05/2005");
        ResultadoConsultaProcessoAdministrativoActivity lista = envia(host);
        // The list must hold exactly one process. The detail button on row 0 starts the detail
        // screen, which proxima takes from the list screen, not from the host.
        linha(lista, R.id.recycler_view_processo_administrativo, 1, 0).findViewById(R.id.btnDetalhe).performClick();
        DetalheProcessoAdministrativoActivity processo = TesteApp.proxima(lista);
        assertEquals("SUSPENSÃO DO DIREITO DE DIRIGIR", conteudo(processo, R.id.campo_tipo_processo));

        processo.findViewById(R.id.imagem_pdf_notificacao).performClick();
        // getNextStartedActivity consumes the queued intent. The portaria click below therefore
        // reads its own intent, not this one again.
        Intent notificacao = shadowOf(processo).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, notificacao.getAction());
        assertTrue(notificacao.getDataString().endsWith("/rest/habilitacao/processo/pdf/notificacao/2023150001"));
        assertTrue(TesteApp.documento(notificacao.getDataString()).startsWith("application/pdf %PDF"));
        // The phase list must have three rows; the PDF icon of the third row (index 2) is clicked.
        linha(processo, R.id.recycler_view_fase, 3, 2).findViewById(R.id.imagem_pdf_portaria).performClick();
        String portaria = shadowOf(processo).getNextStartedActivity().getDataString();
        assertTrue(portaria.endsWith("/pdf/portaria/2023150001/3"));
        assertTrue(TesteApp.documento(portaria).startsWith("application/pdf %PDF"));
    }

    @Test
    public void segundaViaExigeAEscolhaDaEntregaEEmiteAGuia() throws Exception {
        TesteApp.entra();
        SMNavigationMenuActivity host = menu("SolicitarSegundaViaCNHFragment");
        texto(host, R.id.mactvCPF, "111.444.777-35");
        texto(host, R.id.edtNome, "João Batista Lima");
        texto(host, R.id.edtNomeMae, "Rita de Cássia Lima");
        texto(host, R.id.edtDataNascimento, "07/09/1970");
        ResultadoSolicitacaoSegundaViaCNHActivity solicitacao = envia(host);
        assertEquals("00987654321", conteudo(solicitacao, R.id.campo_numero_registro_cnh));
        // The menu item is clicked before any delivery option is chosen. It must set the
        // required-field error on the delivery group, and the assertNull proves that no screen was
        // started.
        shadowOf(solicitacao).clickMenuItem(R.id.btnEmitirGuia);
        assertEquals(solicitacao.getString(R.string.campo_obrigatorio), ((TextView) solicitacao.findViewById(R.id.campo_como_receber_documento)).getError().toString());
        assertNull(shadowOf(solicitacao).getNextStartedActivity());

        // Once an option is picked, the same menu item opens the guide screen. Its value and
        // message are then read from that screen.
        solicitacao.findViewById(R.id.rdb_retirar_posto_uai).performClick();
        shadowOf(solicitacao).clickMenuItem(R.id.btnEmitirGuia);
        DetalheSolicitacaoSegundaViaCNHActivity guia = TesteApp.proxima(solicitacao);
        assertEquals("R$ 104,24", conteudo(guia, R.id.valor));
        assertTrue(conteudo(guia, R.id.mensagem).contains("posto UAI"));
    }
}
