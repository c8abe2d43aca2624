/*
 * Exposes the base facade's generic operations for BannerVO records through one shared instance,
 * and adds no behaviour of its own.
 */
package br.gov.branotor.comum.facade;

import br.gov.branotor.comum.dao.BannerDAO;
import br.gov.branotor.comum.model.BannerVO;

import gov.branotor.mobile.lib.db.facade.BaseFacade;

public class BannerFacade extends BaseFacade<BannerVO, BannerDAO>{
    private static BannerFacade INSTANCE;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static BannerFacade getInstance() {
        if(INSTANCE == null) {
            INSTANCE = new BannerFacade();
        }
        return INSTANCE;
    }
}
