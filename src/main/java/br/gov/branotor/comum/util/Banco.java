/*
 * Sets up and upgrades the app's local database through the DataBaseManager library, and seeds its
 * synchronisation table. initBanco registers 25 model classes under the name sm.db at schema
 * version 13, then reads back the stored version. For a value from 1 to 12 it has montaScript
 * build the ALTER commands added since then and hands them to the helper. deleteInitDataBase
 * rebuilds from scratch, and criaDadosInicais resets the sync dates. initBanco has to run before
 * any method here that goes through DataBaseManager.getInstance().
 */
package br.gov.branotor.comum.util;

import android.content.Context;

import br.gov.branotor.comum.facade.TabelaFacade;
import br.gov.branotor.comum.facade.socialminas.MenuFacade;
import br.gov.branotor.comum.model.BannerVO;
import br.gov.branotor.comum.model.Cidadao;
import br.gov.branotor.comum.model.Configuracao;
import br.gov.branotor.comum.model.DadosAdicionaisCidadao;
import br.gov.branotor.comum.model.Empresa;
import br.gov.branotor.comum.model.Tabela;
import br.gov.branotor.comum.model.cemig.Cemig;
import br.gov.branotor.comum.model.copasa.Copasa;
import br.gov.branotor.comum.model.delegaciavirtual.ATSVOcorrenciaAcidenteTransito;
import br.gov.branotor.comum.model.delegaciavirtual.ATSVOcorrenciaAcidenteTransitoImagem;
import br.gov.branotor.comum.model.delegaciavirtual.FUROcorrenciaFurto;
import br.gov.branotor.comum.model.delegaciavirtual.PDOOcorrenciaPerdaDocumentosObjetos;
import br.gov.branotor.comum.model.detran.Condutor;
import br.gov.branotor.comum.model.detran.Veiculo;
import br.gov.branotor.comum.model.saude.Saude;
import br.gov.branotor.comum.model.setop.AnexoOcorrencia;
import br.gov.branotor.comum.model.setop.OcorrenciaSetop;
import br.gov.branotor.comum.model.setop.TipoDemandas;
import br.gov.branotor.comum.model.socialminas.Cidade;
import br.gov.branotor.comum.model.socialminas.Escolaridade;
import br.gov.branotor.comum.model.socialminas.Favorito;
import br.gov.branotor.comum.model.socialminas.MensagemNotificacao;
import br.gov.branotor.comum.model.socialminas.Menu;
import br.gov.branotor.comum.model.socialminas.Profissao;
import br.gov.branotor.comum.model.socialminas.Time;

import gov.branotor.mobile.lib.db.dao.DataBaseMaker;
import gov.branotor.mobile.lib.db.dao.DataBaseManager;

import java.util.ArrayList;
import java.util.List;

public class Banco {
    private static final String nome_banco = "sm.db";
    /**
     * When this is raised, the columns of the new version need a case in montaScript; otherwise a
     * database at the old version matches no case and gets no ALTER commands.
     */
    private static final int versao_banco = 13;
    /**
     * Filled by montaScript and read straight after by initBanco; it is replaced by a new empty
     * list on each upgrade.
     */
    private static ArrayList<String> scriptCompleto;

    public static void initBanco(Context context) throws Exception {

        // Every model class in this list is handed to DataBaseManager.init for sm.db.
        List<Class<?>> listTabelaBanco = new ArrayList<Class<?>>();

        listTabelaBanco.add(Configuracao.class);
        listTabelaBanco.add(Cidadao.class);
        listTabelaBanco.add(DadosAdicionaisCidadao.class);
        listTabelaBanco.add(Escolaridade.class);
        listTabelaBanco.add(Time.class);
        listTabelaBanco.add(Profissao.class);
        listTabelaBanco.add(Cidade.class);
        listTabelaBanco.add(MensagemNotificacao.class);
        listTabelaBanco.add(Condutor.class);
        listTabelaBanco.add(Empresa.class);
        listTabelaBanco.add(Veiculo.class);
        listTabelaBanco.add(Copasa.class);
        listTabelaBanco.add(Cemig.class);
        listTabelaBanco.add(Saude.class);
        listTabelaBanco.add(Menu.class);
        listTabelaBanco.add(Favorito.class);
        listTabelaBanco.add(Tabela.class);
        listTabelaBanco.add(ATSVOcorrenciaAcidenteTransito.class);
        listTabelaBanco.add(ATSVOcorrenciaAcidenteTransitoImagem.class);
        listTabelaBanco.add(PDOOcorrenciaPerdaDocumentosObjetos.class);
        listTabelaBanco.add(FUROcorrenciaFurto.class);
        listTabelaBanco.add(OcorrenciaSetop.class);
        listTabelaBanco.add(TipoDemandas.class);
        listTabelaBanco.add(AnexoOcorrencia.class);
        listTabelaBanco.add(BannerVO.class);

        DataBaseManager.init(context, nome_banco, versao_banco, listTabelaBanco);

        // With the current version 13, only a stored value from 1 to 12 runs the upgrade; 0 or
        // below, or 13, skips it. For example 8 collects the columns of cases 9 and 12: rg and
        // link.
        int versaoAtual = DataBaseManager.getInstance().getHelper().getVersaoBanco();

        if (versaoAtual > 0 && versaoAtual < versao_banco) {
            montaScript(versaoAtual);
            // The commands reach the helper in the order they were built, older versions first.
            DataBaseManager.getInstance().getHelper().atualizaScriptBanco(scriptCompleto);
        }
    }

    /**
     * Deletes the sm.db database, then runs initBanco again to recreate it at the current version.
     */
    public static void deleteInitDataBase(Context context) throws Exception {
        deleteDataBase(context);
        initBanco(context);
    }

    public static boolean existeInstancia() {
        if (DataBaseManager.getInstance() == null)
            return false;
        else
            return true;
    }

    /**
     * Replaces the sync-control table with one Tabela row per synchronised table, eight in all,
     * each given the synchronisation date 1900-01-01 00:00:00, earlier than any real timestamp.
     */
    public static void criaDadosInicais(Cidadao cidadao) throws Exception {

        List<Tabela> tabelaList = new ArrayList<Tabela>();

        // deleteAll runs first, so earlier sync dates are wiped before the rows below are written.
        TabelaFacade.getInstance().deleteAll();

        Tabela tabela = new Tabela();
        tabela.setNome("TBCIDADAO");
        tabela.setDataSincronizacao(Util.parseStringToDate("1900-01-01 00:00:00"));
        tabelaList.add(tabela);

        Tabela tabela2 = new Tabela();
        tabela2.setNome("TBFAVORITO");
        tabela2.setDataSincronizacao(Util.parseStringToDate("1900-01-01 00:00:00"));
        tabelaList.add(tabela2);

        Tabela tabela3 = new Tabela();
        tabela3.setNome("TBEMPRESA");
        tabela3.setDataSincronizacao(Util.parseStringToDate("1900-01-01 00:00:00"));
        tabelaList.add(tabela3);

        Tabela tabela4 = new Tabela();
        tabela4.setNome("TBCONDUTOR");
        tabela4.setDataSincronizacao(Util.parseStringToDate("1900-01-01 00:00:00"));
        tabelaList.add(tabela4);

        Tabela tabela5 = new Tabela();
        tabela5.setNome("TBVEICULO");
        tabela5.setDataSincronizacao(Util.parseStringToDate("1900-01-01 00:00:00"));
        tabelaList.add(tabela5);

        Tabela tabela6 = new Tabela();
        tabela6.setNome("TBCOPASA");
        tabela6.setDataSincronizacao(Util.parseStringToDate("1900-01-01 00:00:00"));
        tabelaList.add(tabela6);

        Tabela tabela7 = new Tabela();
        tabela7.setNome("TBCEMIG");
        tabela7.setDataSincronizacao(Util.parseStringToDate("1900-01-01 00:00:00"));
        tabelaList.add(tabela7);

        Tabela tabela8 = new Tabela();
        tabela8.setNome("TBSAUDE");
        tabela8.setDataSincronizacao(Util.parseStringToDate("1900-01-01 00:00:00"));
        tabelaList.add(tabela8);

        // All eight rows are saved in one call once the list is complete.
        TabelaFacade.getInstance().createOrUpdateListOfObjects(tabelaList);
    }

    private static void deleteDataBase(Context context) {
        DataBaseManager.deleteDataBase(context, nome_banco);
    }

    private static void criaMenuSair() throws Exception {
        addMenu(999999999L, "Sair", "ic_exit_white", 999999999, "cod_-4", null);
    }

    /**
     * Builds a Menu from the arguments and saves it through MenuFacade.createOrUpdate; the id
     * decides which entry is written.
     */
    private static void addMenu(Long id, String descricao, String icone, Integer ordem, String codigoRecursoSsc, String classe) throws Exception {
        Menu menuSair = new Menu();
        menuSair.setId(id);
        menuSair.setDescricao(descricao);
        menuSair.setIcone(icone);
        menuSair.setOrdem(ordem);
        menuSair.setCodigoRecursoSsc(codigoRecursoSsc);
        menuSair.setClasse(classe);
        MenuFacade.getInstance().createOrUpdate(menuSair);
    }


    /**
     * Collects one ALTER command per column added after versaoAtual, each made by
     * montaComandoAlter from a field name and its model class.
     */
    private static void montaScript(int versaoAtual) throws Exception {

        scriptCompleto = new ArrayList<String>();

        // Cases fall through so that every column added after the current version is included
        switch (versaoAtual + 1) {
            // Empty cases are versions that added no column; they only let control fall through.
            // For versaoAtual 4 the switch enters case 5 and gathers cep, complemento,
            // siglaEstado, nomeOrgaoResponsavelRodovia, verificado, verificadoPor, rg and link,
            // eight commands.
            case 2: {
            }
            case 3: {
                scriptCompleto.add(DataBaseMaker.montaComandoAlter("dataValidadeCNH", Condutor.class));
                scriptCompleto.add(DataBaseMaker.montaComandoAlter("categoriaCNH", Condutor.class));
            }
            case 4: {
            }
            case 5: {
                scriptCompleto.add(DataBaseMaker.montaComandoAlter("cep", DadosAdicionaisCidadao.class));
                scriptCompleto.add(DataBaseMaker.montaComandoAlter("complemento", DadosAdicionaisCidadao.class));
                scriptCompleto.add(DataBaseMaker.montaComandoAlter("siglaEstado", DadosAdicionaisCidadao.class));
            }
            case 6: {
            }
            case 7: {
                scriptCompleto.add(DataBaseMaker.montaComandoAlter("nomeOrgaoResponsavelRodovia", OcorrenciaSetop.class));

            }
            case 8: {
                scriptCompleto.add(DataBaseMaker.montaComandoAlter("verificado", Cidadao.class));
                scriptCompleto.add(DataBaseMaker.montaComandoAlter("verificadoPor", Cidadao.class));
            }
            case 9: {
                scriptCompleto.add(DataBaseMaker.montaComandoAlter("rg", DadosAdicionaisCidadao.class));
            }
            case 10: {
            }
            case 11: {
            }
            case 12: {
                scriptCompleto.add(DataBaseMaker.montaComandoAlter("link", Menu.class));
                // Only this last case breaks, so the case for a new version goes after 12 and
                // takes over the break.
                break;
            }
            // From initBanco, versaoAtual plus one lies between 2 and 12, so this branch leaves
            // the list empty only for other inputs.
            default:
                break;
        }

    }

    /**
     * Goes through DataBaseManager.getInstance(), so initBanco must have run first.
     */
    public static void RecuperaBanco(Context context) throws Exception {
        DataBaseManager.getInstance().getHelper().RecuperaBanco();
    }
}
