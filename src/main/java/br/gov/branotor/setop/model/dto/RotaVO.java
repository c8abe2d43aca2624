/*
 * Describes one leg of a route between a start and an end PontoSecaoVO. It holds three km figures,
 * outbound and return times in two variants each, a stop time, a preformatted time string, a
 * sequence number and a route text. No method computes anything; every value comes from the
 * caller.
 */
package br.gov.branotor.setop.model.dto;

import java.io.Serializable;

public class RotaVO implements Serializable { 
	
	private Long idRota;
	private PontoSecaoVO pontoInicial;
	private PontoSecaoVO pontoFinal;
	/**
	 * Three separate boxed distances with no total kept, so a caller summing them must handle any
	 * that are null.
	 */
	private Float kmPiso1;
	private Float kmPiso2;
	private Float kmPiso3;
	/**
	 * Four separate Long times with no stated unit. The pairs with and without the Es suffix are
	 * set independently of each other.
	 */
	private Long tempoIda;
	private Long tempoVolta;
	private Long tempoIdaEs;
	private Long tempoVoltaEs;
	
	private Long tempoParada;
	
	/**
	 * Text form of a time, stored alongside the numeric fields. Nothing recomputes it when
	 * tempoIda, tempoVolta or tempoParada change, so it can fall out of step unless the caller
	 * resets it.
	 */
	private String tempoFormatado;
	
	/**
	 * Primitive int defaulting to 0, so an unset leg reads as sequence 0 and cannot be told apart
	 * from an explicit 0.
	 */
	private int sequencia;
	private String trajeto;
	

	public Long getIdRota() {
		return idRota;
	}

	public void setIdRota(Long idRota) {
		this.idRota = idRota;
	}

	public PontoSecaoVO getPontoInicial() {
		return pontoInicial;
	}

	public void setPontoInicial(PontoSecaoVO pontoInicial) {
		this.pontoInicial = pontoInicial;
	}

	public PontoSecaoVO getPontoFinal() {
		return pontoFinal;
	}

	public void setPontoFinal(PontoSecaoVO pontoFinal) {
		this.pontoFinal = pontoFinal;
	}

	public Float getKmPiso1() {
		return kmPiso1;
	}

	public void setKmPiso1(Float kmPiso1) {
		this.kmPiso1 = kmPiso1;
	}

	public Float getKmPiso2() {
		return kmPiso2;
	}

	public void setKmPiso2(Float kmPiso2) {
		this.kmPiso2 = kmPiso2;
	}

	public Float getKmPiso3() {
		return kmPiso3;
	}

	public void setKmPiso3(Float kmPiso3) {
		this.kmPiso3 = kmPiso3;
	}

	public Long getTempoIda() {
		return tempoIda;
	}

	public void setTempoIda(Long tempoIda) {
		this.tempoIda = tempoIda;
	}

	public Long getTempoVolta() {
		return tempoVolta;
	}

	public void setTempoVolta(Long tempoVolta) {
		this.tempoVolta = tempoVolta;
	}

	public Long getTempoIdaEs() {
		return tempoIdaEs;
	}

	public void setTempoIdaEs(Long tempoIdaEs) {
		this.tempoIdaEs = tempoIdaEs;
	}

	public Long getTempoVoltaEs() {
		return tempoVoltaEs;
	}

	public void setTempoVoltaEs(Long tempoVoltaEs) {
		this.tempoVoltaEs = tempoVoltaEs;
	}

	public Long getTempoParada() {
		return tempoParada;
	}

	public void setTempoParada(Long tempoParada) {
		this.tempoParada = tempoParada;
	}

	public String getTempoFormatado() {
		return tempoFormatado;
	}

	public void setTempoFormatado(String tempoFormatado) {
		this.tempoFormatado = tempoFormatado;
	}

	public int getSequencia() {
		return sequencia;
	}

	public void setSequencia(int sequencia) {
		this.sequencia = sequencia;
	}

	public String getTrajeto() {
		return trajeto;
	}

	public void setTrajeto(String trajeto) {
		this.trajeto = trajeto;
	}
	
	
	

}
