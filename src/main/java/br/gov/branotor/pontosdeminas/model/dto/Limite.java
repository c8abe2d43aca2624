/*
 * Pair of LatLong corners, an upper and a lower bound, set together by the constructor and
 * replaceable one at a time.
 */
package br.gov.branotor.pontosdeminas.model.dto;

public class Limite {
    /**
     * Nothing here checks that the upper corner really lies above the lower one, or that either
     * corner is non-null.
     */
    private LatLong limiteSuperior;
    private LatLong limiteInferior;

    public Limite(LatLong limiteSuperior, LatLong limiteInferior) {
        this.limiteSuperior = limiteSuperior;
        this.limiteInferior = limiteInferior;
    }

    public LatLong getLimiteSuperior() {
        return limiteSuperior;
    }

    public void setLimiteSuperior(LatLong limiteSuperior) {
        this.limiteSuperior = limiteSuperior;
    }

    public LatLong getLimiteInferior() {
        return limiteInferior;
    }

    public void setLimiteInferior(LatLong limiteInferior) {
        this.limiteInferior = limiteInferior;
    }
}
