/*
 * Holds one service-period option as query codes plus a grid code and a description, usable both
 * as a Java-serializable bean and as an Android Parcelable. The Parcelable path carries only
 * codigoGradeHorarioAtendimento and descricao. writeToParcel writes them, and the private Parcel
 * constructor that CREATOR calls reads them back in the same order. Every other field comes back
 * null after a parcel round trip.
 */
package br.gov.branotor.agendamento.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ConsultarPeriodoAtendimentoVO implements Serializable, Parcelable {

	public static final String CLASSE = "br.gov.branotor.egov.seplag.entidades.agendamento.comandos.ConsultarPeriodoAtendimentoVO";
	
	private Integer codigoCliente;
	private Integer codigoMunicipio;
	private Integer codigoUnidadeAtendimento;
	private Integer codigoServico;
	private String cpfCnpj;
	private String dataAgendada;
	
	private Integer codigoGradeHorarioAtendimento;
	private String descricao;
	
	private ConsultarPeriodoAtendimentoVO(Parcel in) {
		super();
		// Reads in the order writeToParcel wrote, int then string; reordering either side would
		// put the wrong values into the fields.
		this.codigoGradeHorarioAtendimento = in.readInt();
		this.descricao = in.readString();
		
	}

	public ConsultarPeriodoAtendimentoVO() {
		super();
	}
	
	/**
	 * Renders the object as its descricao, which is null if unset.
	 */
	@Override
	public String toString() {
		return getDescricao();
	}

	public Integer getCodigoCliente() {
		return codigoCliente;
	}

	public void setCodigoCliente(Integer codigoCliente) {
		this.codigoCliente = codigoCliente;
	}

	public Integer getCodigoMunicipio() {
		return codigoMunicipio;
	}

	public void setCodigoMunicipio(Integer codigoMunicipio) {
		this.codigoMunicipio = codigoMunicipio;
	}

	public Integer getCodigoUnidadeAtendimento() {
		return codigoUnidadeAtendimento;
	}

	public void setCodigoUnidadeAtendimento(Integer codigoUnidadeAtendimento) {
		this.codigoUnidadeAtendimento = codigoUnidadeAtendimento;
	}

	public Integer getCodigoServico() {
		return codigoServico;
	}

	public void setCodigoServico(Integer codigoServico) {
		this.codigoServico = codigoServico;
	}

	public String getCpfCnpj() {
		return cpfCnpj;
	}

	public void setCpfCnpj(String cpfCnpj) {
		this.cpfCnpj = cpfCnpj;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getDataAgendada() {
		return dataAgendada;
	}

	public void setDataAgendada(String dataAgendada) {
		this.dataAgendada = dataAgendada;
	}

	public Integer getCodigoGradeHorarioAtendimento() {
		return codigoGradeHorarioAtendimento;
	}

	public void setCodigoGradeHorarioAtendimento(
			Integer codigoGradeHorarioAtendimento) {
		this.codigoGradeHorarioAtendimento = codigoGradeHorarioAtendimento;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The Integer is unboxed here, so codigoGradeHorarioAtendimento must be non-null before
		// writing. The int-then-string order must match the Parcel constructor.
		dest.writeInt(this.codigoGradeHorarioAtendimento);
		dest.writeString(this.descricao);
		
	}
	
	/**
	 * Android rebuilds the object through this public static field, which must be named CREATOR;
	 * newArray only allocates an array of nulls.
	 */
	public static final Parcelable.Creator<ConsultarPeriodoAtendimentoVO> CREATOR = new Parcelable.Creator<ConsultarPeriodoAtendimentoVO>() {

		@Override
		public ConsultarPeriodoAtendimentoVO createFromParcel(Parcel source) {

			return new ConsultarPeriodoAtendimentoVO(source);
		}

		@Override
		public ConsultarPeriodoAtendimentoVO[] newArray(int size) {
			return new ConsultarPeriodoAtendimentoVO[size];
		}

	};
}
