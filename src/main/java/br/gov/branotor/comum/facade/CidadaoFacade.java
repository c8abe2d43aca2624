/*
 * Serves as the single shared entry point for Cidadao records and forwards lookups to the DAO
 * inherited from BaseFacade. Saving a citizen also saves its extra data through
 * DadosAdicionaisCidadaoFacade. Deleting all citizens also clears the Escolaridade, Profissao,
 * Time and Cidade facades.
 */
package br.gov.branotor.comum.facade;

import br.gov.branotor.comum.dao.CidadaoDAO;
import br.gov.branotor.comum.facade.socialminas.CidadeFacade;
import br.gov.branotor.comum.facade.socialminas.EscolaridadeFacade;
import br.gov.branotor.comum.facade.socialminas.ProfissaoFacade;
import br.gov.branotor.comum.facade.socialminas.TimeFacade;
import br.gov.branotor.comum.model.Cidadao;

import gov.branotor.mobile.lib.db.facade.BaseFacade;

import java.util.List;

public class CidadaoFacade extends BaseFacade<Cidadao, CidadaoDAO> {
    private static CidadaoFacade INSTANCE;

    public static CidadaoFacade getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CidadaoFacade();
        }
        return INSTANCE;
    }

    /**
     * Any exception from the DAO is printed and swallowed, so callers get null both when no row
     * matches and when the query fails.
     */
    public Cidadao selectColumnByEmail(String email, String... columns) {
        Cidadao cidadao = null;
        try {
            cidadao = _ClassDAO.selectColumnByEmail(email, columns);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cidadao;
    }

    /**
     * Uses the given object as a query example and returns the first match. An empty result and an
     * exception both yield null.
     */
    public Cidadao login(Cidadao CidadaoConsulta) {
        Cidadao CidadaoLogado = null;
        try {
            List<Cidadao> list = _ClassDAO.findByObj(CidadaoConsulta);
            if (list.isEmpty() == false) {
                CidadaoLogado = list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return CidadaoLogado;
    }

    public Cidadao findByCpf(String cpf) throws Exception {
        return _ClassDAO.findByCpf(cpf);
    }

    public Cidadao findByEmail(String email) throws Exception {
        return _ClassDAO.findByEmail(email);
    }

    /**
     * The && short-circuits, so the extra data from getCidadaoExtra is saved only when the citizen
     * save returns true. Exceptions are printed, then rethrown to the caller.
     */
    @Override
    public boolean createOrUpdate(Cidadao cidadao) throws Exception {
        try {
            return _ClassDAO.createOrUpdate(cidadao) && DadosAdicionaisCidadaoFacade.getInstance().createOrUpdate(cidadao.getCidadaoExtra());
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    public boolean deleteAll() throws Exception {
        try {
            boolean bool = _ClassDAO.deleteAll();
            // The four lookup tables are cleared only after the citizen delete returns true. Their
            // own results are ignored, and an exception in one leaves the later ones uncleared.
            if (bool) {
                EscolaridadeFacade.getInstance().deleteAll();
                ProfissaoFacade.getInstance().deleteAll();
                TimeFacade.getInstance().deleteAll();
                CidadeFacade.getInstance().deleteAll();
            }
            return bool;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

}
