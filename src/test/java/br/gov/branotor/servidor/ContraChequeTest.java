/*
 * Tests the payslip query reached from the menu. consulta fills MASP, password and month/year,
 * presses the footer button and returns the screen this opens. lista waits until the result list
 * has child views, and abreItem taps a card and waits for the detail total inside the same
 * activity. The tests cover a MASP query returning two payslips, a verified profile querying by
 * CPF, keeping the stored MASP, required fields with a wrong password, and the PDF download.
 */
package br.gov.branotor.servidor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.TesteApp;
import br.gov.branotor.comum.facade.CidadaoFacade;
import br.gov.branotor.comum.facade.DadosAdicionaisCidadaoFacade;
import br.gov.branotor.comum.model.Cidadao;
import br.gov.branotor.comum.model.DadosAdicionaisCidadao;
import br.gov.branotor.servidor.ui.controller.ResultadoConsultaContraChequeActivity;
import br.gov.branotor.socialminas.ui.controller.SMNavigationMenuActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContraChequeTest {

    /** The payslip form from the menu, filled and sent; returns the result screen (null when nothing was sent). */
    private static ResultadoConsultaContraChequeActivity consulta(String masp, String senha, String mesAno) {
        SMNavigationMenuActivity host = TesteApp.abreMenu("br.gov.branotor.servidor.ui.controller.ConsultaContraChequeFragment");
        ((EditText) host.findViewById(R.id.edtMasp)).setText(masp);
        ((EditText) host.findViewById(R.id.edtSenha)).setText(senha);
        ((EditText) host.findViewById(R.id.edtData)).setText(mesAno);
        host.findViewById(R.id.btnActionFooter).performClick();
        TesteApp.espera(() -> true);
        return TesteApp.proxima(host);
    }

    private static RecyclerView lista(ResultadoConsultaContraChequeActivity r) {
        // The wait is for laid-out children, not just an adapter, because callers read rows
        // through getChildAt.
        TesteApp.espera(() -> r.findViewById(R.id.recycle_view_contra_cheque_lista) != null
                && ((RecyclerView) r.findViewById(R.id.recycle_view_contra_cheque_lista)).getChildCount() > 0);
        return r.findViewById(R.id.recycle_view_contra_cheque_lista);
    }

    private static void abreItem(ResultadoConsultaContraChequeActivity r, RecyclerView lista, int i) {
        // i is a child view index, so it matches the adapter position only while the list is
        // unscrolled.
        lista.getChildAt(i).findViewById(R.id.card_view).performClick();
        // The detail replaces the list inside r itself, so the total is looked up on the same
        // activity rather than on a new screen.
        TesteApp.espera(() -> r.findViewById(R.id.txt_total) != null);
    }

    @Test
    public void consultaPorMaspListaOsContrachequesEMostraODetalhe() throws Exception {
        TesteApp.entra();
        ResultadoConsultaContraChequeActivity r = consulta("1234567", "servidor1", "03/2024");
        RecyclerView lista = lista(r);
        // March 2024 yields two payslips, and child 1 is the supplementary sheet.
        assertEquals(2, lista.getAdapter().getItemCount());
        assertEquals("Folha suplementar - Março/2024", ((TextView) lista.getChildAt(1).findViewById(R.id.text_tipo_folha)).getText().toString());
        abreItem(r, lista, 0);
        assertEquals("4.011,65", ((TextView) r.findViewById(R.id.txt_total)).getText().toString());
        assertEquals("101-PROFESSOR DE EDUCACAO BASICA", ((TextView) r.findViewById(R.id.txt_cargo)).getText().toString());
        RecyclerView itens = r.findViewById(R.id.recycle_view_itens_folha_contra_cheque);
        assertEquals(4, itens.getAdapter().getItemCount());
        // The footer button must be visible on the detail; pdfDoContrachequeEhBaixadoParaDownloads
        // taps it to download.
        assertEquals(View.VISIBLE, r.findViewById(R.id.btnActionFooter).getVisibility());
    }

    @Test
    public void perfilVerificadoConsultaPeloCpfEEscolheOMasp() throws Exception {
        Cidadao cidadao = TesteApp.entra();
        cidadao.setVerificado(1);
        CidadaoFacade.getInstance().createOrUpdate(cidadao);
        // With a verified profile, MASP and password are left blank and the result lists MASPs.
        // The second MASP has a single payslip, so its tap goes straight to the detail.
        ResultadoConsultaContraChequeActivity r = consulta("", "", "03/2024");
        RecyclerView masps = lista(r);
        assertEquals("7654321", ((TextView) masps.getChildAt(1).findViewById(R.id.text_masp)).getText().toString());
        abreItem(r, masps, 1); // um só contracheque: vai direto ao detalhe
        assertEquals("1.806,00", ((TextView) r.findViewById(R.id.txt_total)).getText().toString());
    }

    @Test
    public void perfilVerificadoGuardaOMaspDoAparelho() throws Exception {
        Cidadao cidadao = TesteApp.entra();
        cidadao.setVerificado(1);
        CidadaoFacade.getInstance().createOrUpdate(cidadao);
        DadosAdicionaisCidadao extra = cidadao.getCidadaoExtra();
        extra.setMasp("1234567");
        DadosAdicionaisCidadaoFacade.getInstance().createOrUpdate(extra);
        // As a release build opens the form: it reads the MASP kept on the phone.
        TesteApp.app().getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        SMNavigationMenuActivity host = TesteApp.abreMenu("br.gov.branotor.servidor.ui.controller.ConsultaContraChequeFragment");
        // The flag is set back right after the form is built, so only the form's creation sees a
        // non-debuggable app.
        TesteApp.app().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        ((EditText) host.findViewById(R.id.edtData)).setText("03/2024");
        host.findViewById(R.id.btnActionFooter).performClick();
        // The query goes by CPF; the kept MASP stays.
        assertEquals("1234567", DadosAdicionaisCidadaoFacade.getInstance().findById(cidadao.getId()).getMasp());
    }

    @Test
    public void camposObrigatoriosESenhaErrada() throws Exception {
        TesteApp.entra();
        // With all fields blank nothing is sent, so no screen starts.
        assertNull(consulta("", "", ""));
        ResultadoConsultaContraChequeActivity r = consulta("1234567", "errada", "03/2024");
        // The wrong-password message may appear as screen text or as a toast; either satisfies the
        // wait. No payslip list may then exist.
        TesteApp.espera(() -> TesteApp.textos(r.getWindow().getDecorView()).contains("MASP ou senha inválidos.")
                || "MASP ou senha inválidos.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(r.findViewById(R.id.recycle_view_contra_cheque_lista));
    }

    @Test
    public void pdfDoContrachequeEhBaixadoParaDownloads() throws Exception {
        TesteApp.entra();
        // Write permission is granted on the shadow application before the download writes to the
        // public Downloads directory.
        shadowOf(TesteApp.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResultadoConsultaContraChequeActivity r = consulta("1234567", "servidor1", "02/2024");
        TesteApp.espera(() -> r.findViewById(R.id.txt_total) != null); // um só contracheque: detalhe direto
        r.findViewById(R.id.btnActionFooter).performClick();
        // The file name joins month and year without the slash: 02/2024 gives
        // contracheque_022024_1.pdf.
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "contracheque_022024_1.pdf");
        TesteApp.espera(pdf::exists);
        // The bytes are decoded as ISO-8859-1, one character per byte, so the PDF header can be
        // matched as text.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF-1.4"));
    }
}
