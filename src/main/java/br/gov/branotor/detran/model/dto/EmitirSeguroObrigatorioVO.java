/*
 * Holds one vehicle's identifying and owner fields plus two parallel groups suffixed 1 and 2, each
 * with a short year and six Strings: valorPremio, valorBilhete, valorIOF, valorTotal, codigoBarras
 * and linhaDigitavel. The groups are independent, and nothing ties quantidadeGuias to how many of
 * them are filled. The only logic is in getAnoFabricacacao; the rest are plain accessors. Because
 * it is Serializable and declares no serialVersionUID, the stream identifier is computed from the
 * class structure, so adding, removing or retyping a field makes earlier serialized instances
 * unreadable.
 */
package br.gov.branotor.detran.model.dto;

import java.io.Serializable;

public class EmitirSeguroObrigatorioVO implements Serializable {

	/**
	 * A fixed, fully qualified class name in a package other than this class's own, so it cannot
	 * be replaced with getClass().getName(); being static it is not written during serialization.
	 */
	public static final String CLASSE = "br.gov.branotor.egov.detran.entidades.veiculos.EmitirSeguroObrigatorioVO";
	
	private String placa;
	private String renavam;
	private String flagErro;
	private String mensagem;
	private String chassi;
	private String ufEmplacamento;
	private String nomeProprietario;
	private String cpfProprietario;
	private String cnpjProprietario;
	/**
	 * Protected rather than private, so subclasses and classes in this package can read or write
	 * it without going through setMarca.
	 */
	protected String marca;
	/**
	 * The field is a boxed Short but the accessors use primitive short. The getter unboxes, so
	 * calling it before the setter returns 0.
	 */
	private Short anoFabricacacao;
	private String codigoCategoria;
	/**
	 * A boxed Integer, so it is null until set, and unboxing it into an int before then throws
	 * NullPointerException.
	 */
	private Integer quantidadeGuias;
	/**
	 * A primitive, so an unset year reads as 0, not null; callers passing an int must cast, and
	 * values above 32767 wrap, e.g. (short) 40000 becomes -25536.
	 */
	private short anoExercicio1;	
	private String valorPremio1;
	
	private String valorBilhete1;
	private String valorIOF1;
	private String valorTotal1;
	private String codigoBarras1;
	private String linhaDigitavel1;

    /**
     * The second group mirrors the first field for field; nothing copies or checks values between
     * the two.
     */
    private short anoExercicio2;
	private String valorPremio2;
	private String valorBilhete2;
	private String valorIOF2;
	private String valorTotal2;
	private String codigoBarras2;
	private String linhaDigitavel2;
	
	public String getPlaca() {
		return placa;
	}
	public void setPlaca(String placa) {
		this.placa = placa;
	}
	public String getRenavam() {
		return renavam;
	}
	public void setRenavam(String renavam) {
		this.renavam = renavam;
	}
	public String getFlagErro() {
		return flagErro;
	}
	public void setFlagErro(String flagErro) {
		this.flagErro = flagErro;
	}
	public String getMensagem() {
		return mensagem;
	}
	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}
	public String getChassi() {
		return chassi;
	}
	public void setChassi(String chassi) {
		this.chassi = chassi;
	}
	public String getUfEmplacamento() {
		return ufEmplacamento;
	}
	public void setUfEmplacamento(String ufEmplacamento) {
		this.ufEmplacamento = ufEmplacamento;
	}
	public String getNomeProprietario() {
		return nomeProprietario;
	}
	public void setNomeProprietario(String nomeProprietario) {
		this.nomeProprietario = nomeProprietario;
	}
	public String getCpfProprietario() {
		return cpfProprietario;
	}
	public void setCpfProprietario(String cpfProprietario) {
		this.cpfProprietario = cpfProprietario;
	}
	public String getCnpjProprietario() {
		return cnpjProprietario;
	}
	public void setCnpjProprietario(String cnpjProprietario) {
		this.cnpjProprietario = cnpjProprietario;
	}
	public String getMarca() {
		return marca;
	}
	public void setMarca(String marca) {
		this.marca = marca;
	}
	/**
	 * Since the setter takes only a primitive, the field can never go back to null once set, so a
	 * 0 here after a set means 0 was stored.
	 */
	public short getAnoFabricacacao() {
		return anoFabricacacao == null ? 0 : anoFabricacacao;
	}
	public void setAnoFabricacacao(short anoFabricacacao) {
		this.anoFabricacacao = anoFabricacacao;
	}
	public String getCodigoCategoria() {
		return codigoCategoria;
	}
	public void setCodigoCategoria(String codigoCategoria) {
		this.codigoCategoria = codigoCategoria;
	}
	public Integer getQuantidadeGuias() {
		return quantidadeGuias;
	}
	public void setQuantidadeGuias(Integer quantidadeGuias) {
		this.quantidadeGuias = quantidadeGuias;
	}
	public short getAnoExercicio1() {
		return anoExercicio1;
	}
	public void setAnoExercicio1(short anoExercicio1) {
		this.anoExercicio1 = anoExercicio1;
	}
	public String getValorPremio1() {
		return valorPremio1;
	}
	public void setValorPremio1(String valorPremio1) {
		this.valorPremio1 = valorPremio1;
	}
	public String getValorBilhete1() {
		return valorBilhete1;
	}
	public void setValorBilhete1(String valorBilhete1) {
		this.valorBilhete1 = valorBilhete1;
	}
	public String getValorIOF1() {
		return valorIOF1;
	}
	public void setValorIOF1(String valorIOF1) {
		this.valorIOF1 = valorIOF1;
	}
	public String getValorTotal1() {
		return valorTotal1;
	}
	public void setValorTotal1(String valorTotal1) {
		this.valorTotal1 = valorTotal1;
	}
	public String getCodigoBarras1() {
		return codigoBarras1;
	}
	public void setCodigoBarras1(String codigoBarras1) {
		this.codigoBarras1 = codigoBarras1;
	}
	public String getLinhaDigitavel1() {
		return linhaDigitavel1;
	}
	public void setLinhaDigitavel1(String linhaDigitavel1) {
		this.linhaDigitavel1 = linhaDigitavel1;
	}
	public short getAnoExercicio2() {
		return anoExercicio2;
	}
	public void setAnoExercicio2(short anoExercicio2) {
		this.anoExercicio2 = anoExercicio2;
	}
	public String getValorPremio2() {
		return valorPremio2;
	}
	public void setValorPremio2(String valorPremio2) {
		this.valorPremio2 = valorPremio2;
	}
	public String getValorBilhete2() {
		return valorBilhete2;
	}
	public void setValorBilhete2(String valorBilhete2) {
		this.valorBilhete2 = valorBilhete2;
	}
	public String getValorIOF2() {
		return valorIOF2;
	}
	public void setValorIOF2(String valorIOF2) {
		this.valorIOF2 = valorIOF2;
	}
	public String getValorTotal2() {
		return valorTotal2;
	}
	public void setValorTotal2(String valorTotal2) {
		this.valorTotal2 = valorTotal2;
	}
	public String getCodigoBarras2() {
		return codigoBarras2;
	}
	public void setCodigoBarras2(String codigoBarras2) {
		this.codigoBarras2 = codigoBarras2;
	}
	public String getLinhaDigitavel2() {
		return linhaDigitavel2;
	}
	/**
	 * Plain store with no link to linhaDigitavel1 or codigoBarras2; each of the fourteen group
	 * fields is set on its own.
	 */
	public void setLinhaDigitavel2(String linhaDigitavel2) {
		this.linhaDigitavel2 = linhaDigitavel2;
	}
}
