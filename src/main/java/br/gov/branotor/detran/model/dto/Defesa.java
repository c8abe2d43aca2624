/*
 * A plain data holder for one Defesa entry, the element type of the list in DefesasAutuacao. It
 * has twenty String fields, and each getter and setter stores and returns its value unchanged.
 * Nothing is parsed or validated, and every field is null until set. It shares its first eighteen
 * fields with DefesaAutuacaoProcesso, but has situacao and numero_defesa where that class has
 * flag_erro and mensagem. Unlike DefesasDer it does not implement Serializable.
 */
package br.gov.branotor.detran.model.dto;

/**
 * There is no equals or hashCode, so two instances with identical values are still different
 * objects, and a list keeps both.
 */
public class Defesa {

    /**
     * Field and accessor names keep their underscores, so renaming either changes the property
     * names that any name-based mapping would see.
     */
    private String situacao_defesa;
    /**
     * Fields starting with data_ hold plain text with no enforced format, so comparing two of them
     * compares characters only.
     */
    private String data_reativacao;
    private String motivo_cancelamento;
    private String data_fici;
    private String nome_infrator;
    private String orgao_recebimento;
    private String descricao_motivo_reativacao;
    /**
     * A String rather than a boolean, so any text is accepted, null and empty included, and the
     * reader must interpret it.
     */
    private String intempestivo;
    /**
     * numero_defesa_principal and numero_defesa are independent; setting one never updates the
     * other.
     */
    private String numero_defesa_principal;
    private String numero_processamento;
    private String tipo_protocolo;
    private String data_encerramento;
    private String data_defesa;
    /**
     * Stored exactly as given, with no case or spacing normalization.
     */
    private String placa;
    private String resultado;
    private String tipo_recorrente;
    /**
     * nome and nome_infrator are separate fields, and neither setter touches the other.
     */
    private String nome;
    private String data_recebimento;
    /**
     * situacao and situacao_defesa both exist and are independent; this class keeps them apart.
     */
    private String situacao;
    private String numero_defesa;

    /**
     * Every accessor below is a pure pass-through with no checks. A getter returns null for any
     * field never set.
     */
    public String getSituacao_defesa() {
        return situacao_defesa;
    }

    public void setSituacao_defesa(String situacao_defesa) {
        this.situacao_defesa = situacao_defesa;
    }

    public String getData_reativacao() {
        return data_reativacao;
    }

    public void setData_reativacao(String data_reativacao) {
        this.data_reativacao = data_reativacao;
    }

    public String getMotivo_cancelamento() {
        return motivo_cancelamento;
    }

    public void setMotivo_cancelamento(String motivo_cancelamento) {
        this.motivo_cancelamento = motivo_cancelamento;
    }

    public String getData_fici() {
        return data_fici;
    }

    public void setData_fici(String data_fici) {
        this.data_fici = data_fici;
    }

    public String getNome_infrator() {
        return nome_infrator;
    }

    public void setNome_infrator(String nome_infrator) {
        this.nome_infrator = nome_infrator;
    }

    public String getOrgao_recebimento() {
        return orgao_recebimento;
    }

    public void setOrgao_recebimento(String orgao_recebimento) {
        this.orgao_recebimento = orgao_recebimento;
    }

    public String getDescricao_motivo_reativacao() {
        return descricao_motivo_reativacao;
    }

    public void setDescricao_motivo_reativacao(String descricao_motivo_reativacao) {
        this.descricao_motivo_reativacao = descricao_motivo_reativacao;
    }

    public String getIntempestivo() {
        return intempestivo;
    }

    public void setIntempestivo(String intempestivo) {
        this.intempestivo = intempestivo;
    }

    public String getNumero_defesa_principal() {
        return numero_defesa_principal;
    }

    public void setNumero_defesa_principal(String numero_defesa_principal) {
        this.numero_defesa_principal = numero_defesa_principal;
    }

    public String getNumero_processamento() {
        return numero_processamento;
    }

    public void setNumero_processamento(String numero_processamento) {
        this.numero_processamento = numero_processamento;
    }

    public String getTipo_protocolo() {
        return tipo_protocolo;
    }

    public void setTipo_protocolo(String tipo_protocolo) {
        this.tipo_protocolo = tipo_protocolo;
    }

    public String getData_encerramento() {
        return data_encerramento;
    }

    public void setData_encerramento(String data_encerramento) {
        this.data_encerramento = data_encerramento;
    }

    public String getData_defesa() {
        return data_defesa;
    }

    public void setData_defesa(String data_defesa) {
        this.data_defesa = data_defesa;
    }

    public String getPlaca() {
        return placa;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public String getResultado() {
        return resultado;
    }

    public void setResultado(String resultado) {
        this.resultado = resultado;
    }

    public String getTipo_recorrente() {
        return tipo_recorrente;
    }

    public void setTipo_recorrente(String tipo_recorrente) {
        this.tipo_recorrente = tipo_recorrente;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getData_recebimento() {
        return data_recebimento;
    }

    public void setData_recebimento(String data_recebimento) {
        this.data_recebimento = data_recebimento;
    }

    public String getSituacao() {
        return situacao;
    }

    public void setSituacao(String situacao) {
        this.situacao = situacao;
    }

    public String getNumero_defesa() {
        return numero_defesa;
    }

    public void setNumero_defesa(String numero_defesa) {
        this.numero_defesa = numero_defesa;
    }
}
