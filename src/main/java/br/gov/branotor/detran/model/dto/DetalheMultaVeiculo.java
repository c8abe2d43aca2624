/*
 * Holds one vehicle fine record as thirty-two String fields with plain accessors, so values such
 * as valor, fator_multiplicador and the indica_ flags arrive and leave as text and no arithmetic
 * happens here. Only the implicit constructor exists, so each field is null until its setter runs.
 * Error fields (flag_erro, mensagem, mensagem_tela) share the object with the record data, and
 * nothing here makes one depend on the other.
 */
package br.gov.branotor.detran.model.dto;

public class DetalheMultaVeiculo {

	private String chassi;
	/**
	 * numero_ait_renainf and numero_ait_renaif are two separate fields with separate accessors;
	 * filling one leaves the other null.
	 */
	private String numero_ait_renainf;
	private String placa;
	private String data_termo_renuncia;
	private String orgao_autuador;
	/**
	 * Never combined with valor here; changing fator_multiplicador leaves valor as it was, so any
	 * derived amount must be computed and set by the caller.
	 */
	private String fator_multiplicador;
	private String endereco;
	private String mensagem;
	private String numero_cd_imagem;
	private String ait_notificacao;
	private String descricao_infracao;
	/**
	 * A count kept as text; parse it before use, and expect NumberFormatException from
	 * Integer.parseInt on null or non-digit input.
	 */
	private String quantidade_total_multas;
	/**
	 * A String flag, as is indica_limite_jari; test it with equals against the producer's values,
	 * since there is no boolean form.
	 */
	private String indica_reincidencia;
	private String marca;
	private String municipio;
	private String descricao_situacao;
	private String sequencial;
	private String indica_limite_jari;
	private String nome_condutor;
	/**
	 * codigo, codigo_infracao and codigo_auto_infracao are three independent fields; nothing
	 * copies a value between them.
	 */
	private String codigo;
	private String numero_agente;
	private String numero_processamento;
	private String codigo_infracao;
	private String codigo_auto_infracao;
	private String data_inclusao_infracao;
	private String hora;
	private String flag_erro;
	private String imagem;
	private String data;
	private String mensagem_tela;
	private String numero_ait_renaif;
	/**
	 * Text, not a number type, so no rounding or scale is applied; parse it, for example with
	 * BigDecimal, before doing any arithmetic.
	 */
	private String valor;
	
 
    
	public String getCodigo_infracao() {
		return codigo_infracao;
	}
	public void setCodigo_infracao(String codigo_infracao) {
		this.codigo_infracao = codigo_infracao;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	public String getData_termo_renuncia() {
		return data_termo_renuncia;
	}
	public void setData_termo_renuncia(String data_termo_renuncia) {
		this.data_termo_renuncia = data_termo_renuncia;
	}
	public String getOrgao_autuador() {
		return orgao_autuador;
	}
	public void setOrgao_autuador(String orgao_autuador) {
		this.orgao_autuador = orgao_autuador;
	}
	public String getFator_multiplicador() {
		return fator_multiplicador;
	}
	public void setFator_multiplicador(String fator_multiplicador) {
		this.fator_multiplicador = fator_multiplicador;
	}
	public String getNumero_processamento() {
		return numero_processamento;
	}
	public void setNumero_processamento(String numero_processamento) {
		this.numero_processamento = numero_processamento;
	}
	public String getCodigo() {
		return codigo;
	}
	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}
	public String getIndica_reincidencia() {
		return indica_reincidencia;
	}
	public void setIndica_reincidencia(String indica_reincidencia) {
		this.indica_reincidencia = indica_reincidencia;
	}
	public String getPlaca() {
		return placa;
	}
	public void setPlaca(String placa) {
		this.placa = placa;
	}
	public String getDescricao_infracao() {
		return descricao_infracao;
	}
	public void setDescricao_infracao(String descricao_infracao) {
		this.descricao_infracao = descricao_infracao;
	}
	public String getData_inclusao_infracao() {
		return data_inclusao_infracao;
	}
	public void setData_inclusao_infracao(String data_inclusao_infracao) {
		this.data_inclusao_infracao = data_inclusao_infracao;
	}
	public String getMensagem() {
		return mensagem;
	}
	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}
	public String getIndica_limite_jari() {
		return indica_limite_jari;
	}
	public void setIndica_limite_jari(String indica_limite_jari) {
		this.indica_limite_jari = indica_limite_jari;
	}
	public String getFlag_erro() {
		return flag_erro;
	}
	public void setFlag_erro(String flag_erro) {
		this.flag_erro = flag_erro;
	}
	public String getAit_notificacao() {
		return ait_notificacao;
	}
	public void setAit_notificacao(String ait_notificacao) {
		this.ait_notificacao = ait_notificacao;
	}
	public String getMarca() {
		return marca;
	}
	public void setMarca(String marca) {
		this.marca = marca;
	}
	public String getDescricao_situacao() {
		return descricao_situacao;
	}
	public void setDescricao_situacao(String descricao_situacao) {
		this.descricao_situacao = descricao_situacao;
	}
	public String getSequencial() {
		return sequencial;
	}
	public void setSequencial(String sequencial) {
		this.sequencial = sequencial;
	}
	public String getHora() {
		return hora;
	}
	public void setHora(String hora) {
		this.hora = hora;
	}
	public String getImagem() {
		return imagem;
	}
	public void setImagem(String imagem) {
		this.imagem = imagem;
	}
	public String getMunicipio() {
		return municipio;
	}
	public void setMunicipio(String municipio) {
		this.municipio = municipio;
	}
	public String getValor() {
		return valor;
	}
	public void setValor(String valor) {
		this.valor = valor;
	}
	public String getMensagem_tela() {
		return mensagem_tela;
	}
	public void setMensagem_tela(String mensagem_tela) {
		this.mensagem_tela = mensagem_tela;
	}
	public String getNome_condutor() {
		return nome_condutor;
	}
	public void setNome_condutor(String nome_condutor) {
		this.nome_condutor = nome_condutor;
	}
	public String getQuantidade_total_multas() {
		return quantidade_total_multas;
	}
	public void setQuantidade_total_multas(String quantidade_total_multas) {
		this.quantidade_total_multas = quantidade_total_multas;
	}
	public String getCodigo_auto_infracao() {
		return codigo_auto_infracao;
	}
	public void setCodigo_auto_infracao(String codigo_auto_infracao) {
		this.codigo_auto_infracao = codigo_auto_infracao;
	}
	public String getNumero_agente() {
		return numero_agente;
	}
	public void setNumero_agente(String numero_agente) {
		this.numero_agente = numero_agente;
	}
	public String getEndereco() {
		return endereco;
	}
	public void setEndereco(String endereco) {
		this.endereco = endereco;
	}
	public String getNumero_ait_renaif() {
		return numero_ait_renaif;
	}
	public void setNumero_ait_renaif(String numero_ait_renaif) {
		this.numero_ait_renaif = numero_ait_renaif;
	}
	public String getChassi() {
		return chassi;
	}
	public void setChassi(String chassi) {
		this.chassi = chassi;
	}
	public String getNumero_cd_imagem() {
		return numero_cd_imagem;
	}
	public void setNumero_cd_imagem(String numero_cd_imagem) {
		this.numero_cd_imagem = numero_cd_imagem;
	}
	public String getNumero_ait_renainf() {
		return numero_ait_renainf;
	}
	/**
	 * Stores the reference unchanged, null included, as every setter in this class does.
	 */
	public void setNumero_ait_renainf(String numero_ait_renainf) {
		this.numero_ait_renainf = numero_ait_renainf;
	}
}
