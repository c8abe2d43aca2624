package br.gov.branotor.comum;

import static org.junit.Assert.*;

import br.gov.branotor.TesteApp;
import br.gov.branotor.comum.facade.BannerFacade;
import br.gov.branotor.comum.facade.DadosAdicionaisCidadaoFacade;
import br.gov.branotor.comum.facade.EmpresaFacade;
import br.gov.branotor.comum.facade.TabelaFacade;
import br.gov.branotor.comum.facade.cemig.CemigFacade;
import br.gov.branotor.comum.facade.copasa.CopasaFacade;
import br.gov.branotor.comum.facade.saude.SaudeFacade;
import br.gov.branotor.comum.facade.socialminas.FavoritoFacade;
import br.gov.branotor.comum.facade.socialminas.MenuFacade;
import br.gov.branotor.comum.model.Cidadao;
import br.gov.branotor.comum.model.socialminas.Favorito;
import br.gov.branotor.comum.webservice.Sync;

import backend.Store;

import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The full sync (Sync.initialSync as SMMainActivity runs it) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SincronizacaoTest {

    /** Runs the sync and returns the answers it reports as errors (an empty list = every table done). */
    @SuppressWarnings("unchecked")
    private static List<Sync.SyncReponseObject> sincroniza(Cidadao cidadao) throws Exception {
        AtomicReference<Object> fim = new AtomicReference<>();
        Sync sync = new Sync(TesteApp.app());
        sync.setOnSuccess(fim::set);
        sync.setOnFailure(fim::set);
        sync.initialSync(cidadao, false);
        TesteApp.espera(() -> fim.get() != null);
        if (fim.get() instanceof Exception) throw (Exception) fim.get();
        return (List<Sync.SyncReponseObject>) fim.get();
    }

    @Test
    public void sincronizacaoPreencheAsTabelasEPulaOQueJaEstaSincronizado() throws Exception {
        Cidadao cidadao = TesteApp.entra();
        // dates travel in whole seconds: the server counts its data as changed up to the next second after loading it
        Thread.sleep(1000);
        assertTrue(sincroniza(cidadao).isEmpty());

        assertEquals(Store.tabela("menus").size(), MenuFacade.getInstance().findAll().size());
        assertEquals(Store.doCidadao("empresas", 1).size(), EmpresaFacade.getInstance().findAll().size());
        assertEquals(Store.doCidadao("agua", 1).size(), CopasaFacade.getInstance().findAll().size());
        assertEquals(Store.doCidadao("energia", 1).size(), CemigFacade.getInstance().findAll().size());
        assertEquals(Store.doCidadao("pacientes", 1).size(), SaudeFacade.getInstance().findAll().size());
        assertEquals(Store.tabela("egov/br.gov.branotor.egov.entidades.BannerVO").size(), BannerFacade.getInstance().findAll().size());
        List<Favorito> favoritos = FavoritoFacade.getInstance().findAll();
        assertEquals(Store.doCidadao("favoritos", 1).size(), favoritos.size());
        assertNotNull(favoritos.get(0).getMenu().getDescricao());
        assertEquals("MG1234567", DadosAdicionaisCidadaoFacade.getInstance().findById(cidadao.getId()).getRg());
        Date empresas = TabelaFacade.getInstance().getDataSincronizacao("TBEMPRESA");
        assertTrue(empresas.after(new Date(System.currentTimeMillis() - 60000)));

        // nothing changed on the server: the tables answered SINCRONIZADO are left as they are
        EmpresaFacade.getInstance().deleteAll();
        assertTrue(sincroniza(cidadao).isEmpty());
        assertTrue(EmpresaFacade.getInstance().findAll().isEmpty());
        assertEquals(empresas, TabelaFacade.getInstance().getDataSincronizacao("TBEMPRESA"));

        // a change on the server makes the next sync fetch that table again
        Store.mudou("empresas", 1L);
        assertTrue(sincroniza(cidadao).isEmpty());
        assertEquals(Store.doCidadao("empresas", 1).size(), EmpresaFacade.getInstance().findAll().size());
    }

    @Test
    public void sincronizacaoNaoMudaOsPadroesHttpsDoProcesso() throws Exception {
        SSLSocketFactory fabrica = HttpsURLConnection.getDefaultSSLSocketFactory();
        HostnameVerifier verificador = HttpsURLConnection.getDefaultHostnameVerifier();
        assertTrue(sincroniza(TesteApp.entra()).isEmpty());
        // the stand-in's self-signed certificate is accepted on the sync's own connections only
        assertSame(fabrica, HttpsURLConnection.getDefaultSSLSocketFactory());
        assertSame(verificador, HttpsURLConnection.getDefaultHostnameVerifier());
    }
}
