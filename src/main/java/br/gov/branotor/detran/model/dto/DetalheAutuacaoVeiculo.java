/*
 * Holds one vehicle infraction record as thirty-one String fields, and each getter returns exactly
 * what its setter last stored, with no parsing, trimming or validation. Only the implicit
 * constructor exists, so every field is null until set and callers must handle null on anything
 * not filled. The error fields flag_erro, mensagem and mensagem_tela sit beside the record data
 * and nothing links them, so setting an error flag neither clears nor blocks the other fields.
 */
package br.gov.branotor.detran.model.dto;

/**
 * Read through JavaBeans introspection, property names come from the accessors, e.g.
 * getNumero_serie_ait and setNumero_serie_ait give numero_serie_ait, so renaming an accessor
 * renames the property even when the field keeps its name.
 */
public class  DetalheAutuacaoVeiculo {

	private String placa;
	/**
	 * Stored apart from numero_serie_ait and numero_serie_ait_renainf; setting any one of these
	 * never fills the others.
	 */
	private String numero_ait_renanf;
	private String chassi;
	private String endereco;
	private String ait_notificacao;
    private String descricao_infracao;
    /**
     * A count carried as text, so callers parse it themselves; Integer.parseInt on null or
     * non-digit text throws NumberFormatException.
     */
    private String quantidade_total_autuacao;
    private String empresa_fiscalizacao_eletronica;
    private String marca;
    private String municipio;
    private String descricao_situacao;
    private String limite_recurso;
    private String sequencial;
    private String nome_condutor;
    private String numero_imagem;
    private String codigo;
    private String numero_agente;
    private String numero_processamento;
    /**
     * Like data, data_inclusao_infracao and data_limite_defesa, this is unparsed text, so no
     * format is enforced here; comparing two such strings only orders them correctly when both use
     * the same fixed-width layout.
     */
    private String data_termo_renuncia;
    private String orgao_autuador;
    private String orgao_notificacao;
    private String numero_serie_ait;
    private String data_inclusao_infracao;
    /**
     * Kept apart from data; joining the two into one moment is left to the caller.
     */
    private String hora;
    private String mensagem;
    /**
     * A String, not a boolean, so its values are whatever text the producer sends; compare with
     * equals rather than ==, because equal strings need not be the same object.
     */
    private String flag_erro;
    private String data_limite_defesa;
    /**
     * Stored as an opaque String next to numero_imagem; nothing here decodes it or ties it to that
     * number.
     */
    private String imagem;
    private String data;
	private String mensagem_tela;
	private String numero_serie_ait_renainf;

    
	public String getEmpresa_fiscalizacao_eletronica() {
		return empresa_fiscalizacao_eletronica;
	}
	public void setEmpresa_fiscalizacao_eletronica(String empresa_fiscalizacao_eletronica) {
		this.empresa_fiscalizacao_eletronica = empresa_fiscalizacao_eletronica;
	}
	public String getNumero_serie_ait() {
		return numero_serie_ait;
	}
	public void setNumero_serie_ait(String numero_serie_ait) {
		this.numero_serie_ait = numero_serie_ait;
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
	public String getFlag_erro() {
		return flag_erro;
	}
	public void setFlag_erro(String flag_erro) {
		this.flag_erro = flag_erro;
	}
	/**
	 * This getter and its setter are split around the data_limite_defesa pair; source order has no
	 * effect on behavior.
	 */
	public String getData_termo_renuncia() {
		return data_termo_renuncia;
	}
	public String getData_limite_defesa() {
		return data_limite_defesa;
	}
	public void setData_limite_defesa(String data_limite_defesa) {
		this.data_limite_defesa = data_limite_defesa;
	}
	public void setData_termo_renuncia(String data_termo_renuncia) {
		this.data_termo_renuncia = data_termo_renuncia;
	}
	public String getLimite_recurso() {
		return limite_recurso;
	}
	public void setLimite_recurso(String limite_recurso) {
		this.limite_recurso = limite_recurso;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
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
	public String getQuantidade_total_autuacao() {
		return quantidade_total_autuacao;
	}
	public void setQuantidade_total_autuacao(String quantidade_total_autuacao) {
		this.quantidade_total_autuacao = quantidade_total_autuacao;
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
	public String getChassi() {
		return chassi;
	}
	public void setChassi(String chassi) {
		this.chassi = chassi;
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
	public String getPlaca() {
		return placa;
	}
	public void setPlaca(String placa) {
		this.placa = placa;
	}
	public String getNumero_ait_renanf() {
		return numero_ait_renanf;
	}
	public void setNumero_ait_renanf(String numero_ait_renanf) {
		this.numero_ait_renanf = numero_ait_renanf;
	}
	public String getEndereco() {
		return endereco;
	}
	public void setEndereco(String endereco) {
		this.endereco = endereco;
	}
	public String getNumero_agente() {
		return numero_agente;
	}
	public void setNumero_agente(String numero_agente) {
		this.numero_agente = numero_agente;
	}
	public String getDescricao_infracao() {
		return descricao_infracao;
	}
	public void setDescricao_infracao(String descricao_infracao) {
		this.descricao_infracao = descricao_infracao;
	}
	public String getOrgao_autuador() {
		return orgao_autuador;
	}
	public void setOrgao_autuador(String orgao_autuador) {
		this.orgao_autuador = orgao_autuador;
	}
	public String getOrgao_notificacao() {
		return orgao_notificacao;
	}
	public void setOrgao_notificacao(String orgao_notificacao) {
		this.orgao_notificacao = orgao_notificacao;
	}
	public String getAit_notificacao() {
		return ait_notificacao;
	}
	public void setAit_notificacao(String ait_notificacao) {
		this.ait_notificacao = ait_notificacao;
	}
	public String getNumero_imagem() {
		return numero_imagem;
	}
	public void setNumero_imagem(String numero_imagem) {
		this.numero_imagem = numero_imagem;
	}
	public String getNumero_serie_ait_renainf() {
		return numero_serie_ait_renainf;
	}
	/**
	 * Like every setter here, stores the reference as given, null or empty included, with no
	 * check.
	 */
	public void setNumero_serie_ait_renainf(String numero_serie_ait_renainf) {
		this.numero_serie_ait_renainf = numero_serie_ait_renainf;
	}
    
    
}
