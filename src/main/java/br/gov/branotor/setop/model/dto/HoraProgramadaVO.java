package br.gov.branotor.setop.model.dto;

import java.io.Serializable;

/**
 * Serializable, so tipoViagem and quadroHorario must be serializable too once set, or Java
 * serialization of this object fails.
 */
public class HoraProgramadaVO implements Serializable{

	public static final String CLASSE = "br.gov.branotor.egov.setop.entidades.satu.TrechoResponsavelVO";

	private TipoViagemVO tipoViagem;
    /**
     * The departure time is a plain String and no format is enforced.
     */
    private String horaPartidaProgramada;
    private QuadroHorarioVO quadroHorario;
    
    /**
     * @return the tipoViagem
     */
    public TipoViagemVO getTipoViagem() { return tipoViagem; }
    
    /**
     * @param tipoViagem the tipoViagem to set
     */
    public void setTipoViagem(TipoViagemVO tipoViagem) { this.tipoViagem = tipoViagem; }
    
    /**
     * @return the horaPartidaProgramada
     */
    public String getHoraPartidaProgramada() { return horaPartidaProgramada; }

    /**
     * @param horaPartidaProgramada the horaPartidaProgramada to set
     */
    public void setHoraPartidaProgramada(String horaPartidaProgramada) { this.horaPartidaProgramada = horaPartidaProgramada; }

    /**
     * @return the quadroHorario
     */
    public QuadroHorarioVO getQuadroHorario() { return quadroHorario; }

    /**
     * @param quadroHorario the quadroHorario to set
     */
    public void setQuadroHorario(QuadroHorarioVO quadroHorario) { this.quadroHorario = quadroHorario; }

}
