/*
 * Checks whether a vehicle is already stored, by PLACA, by CHASSI, or by either field of a given
 * Veiculo.
 */
package br.gov.branotor.comum.dao.detran;

import br.gov.branotor.comum.model.detran.Veiculo;

import gov.branotor.mobile.lib.db.dao.BaseDao;

public class VeiculoDAO extends BaseDao<Veiculo> {

    /**
     * OR joins the plate and chassis conditions, so a match on just one of them returns true; a
     * Veiculo with a new plate but a known chassis still counts as existing.
     */
    public Boolean verificaPlacaChassi(Veiculo veiculo) throws Exception {
        try {
            return !getConnection().queryBuilder().where().eq("PLACA", veiculo.getPlaca()).
                    or().eq("CHASSI", veiculo.getChassi()).query().isEmpty();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Single-field variants return true when any row has this value.
     */
    public Boolean verificaPlaca(String placa) throws Exception{
        try {
            return !getConnection().queryBuilder().where().eq("PLACA", placa).query().isEmpty();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    public Boolean verificaChassi(String chassi) throws Exception{
        try {
            return !getConnection().queryBuilder().where().eq("CHASSI", chassi).query().isEmpty();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

}
