package br.gov.branotor.detran.model.dto;

/**
 * Classe de mapeamento de resposta do WebService Detalhe de Infração(DetalheInfracaoExtratoVO)
 */
public class OcorrenciaInfracaoExtratoVO {
    /**
     * Fully qualified name of the service class this response mirrors, as the class Javadoc says;
     * it must match that name exactly.
     */
    public static final String CLASSE = "br.gov.branotor.egov.detran.entidades.infracoes.DetalheInfracaoExtratoVO";

    /**
     * Every field starts null, and the accessors store and return values unchanged, with no
     * validation or formatting in this class.
     */
    private String processamento;

    private String numeroProcesso;
    private String placa;
    private String renavam;
    private String sequenciaInfracao;
    /**
     * Valor da multa.
     */
    private Float valor;
    /**
     * Data que a infração ocorreu.
     */
    private String dataInfracao;
    /**
     * Local da infração.
     */
    private String localInfracao;
    /**
     * Código da infração.
     */
    private String codigoInfracao;
    /**
     * Descrição da infração.
     */
    private String descricao;
    /**
     * Órgão autuador da infração.
     */
    private String orgaoAutuador;
    /**
     * Descrição do órgão autuador.
     */
    private String descricaoOrgaoAutuador;
    /**
     * Nome do proprietário.
     */
    private String nomeProprietario;

    /**
     * Guarda o horario que a infração ocorreu.
     */
    private String horaInfracao;

    /**
     * Informação que representa a descrição completa da infração.
     */
    private String descricaoCompletaInfracao;

    /**
     * Data de vencimento da multa.
     */
    private String dataVencimento;

    /**
     * Valor da infração.
     */
    private String valorInfracao;

    /**
     * Linha digitável do boleto.
     */
    private String linhaDigitavel;

    /**
     * Mensagem retornada pelo serviço.
     */
    private String mensagem;

    /**
     * Boxed Boolean, so it is null until set; using it directly in a condition throws
     * NullPointerException when unset.
     */
    private Boolean exibirPdf;

    /**
     * Stored as plain text; nothing in this class encodes or decodes it.
     */
    private String pdfBase64;

    /**
     * @return the processamento
     */
    public String getProcessamento() {
        return this.processamento;
    }

    /**
     * @param processamento the processamento to set
     */
    public void setProcessamento(final String processamento) {
        this.processamento = processamento;
    }

    /**
     * @return the numeroProcesso
     */
    public String getNumeroProcesso() {
        return this.numeroProcesso;
    }

    /**
     * @param numeroProcesso the numeroProcesso to set
     */
    public void setNumeroProcesso(final String numeroProcesso) {
        this.numeroProcesso = numeroProcesso;
    }

    /**
     * @return the descricao
     */
    public String getDescricao() {
        return this.descricao;
    }

    /**
     * @param descricao the descricao to set
     */
    public void setDescricao(final String descricao) {
        this.descricao = descricao;
    }

    /**
     * @return the localInfracao
     */
    public String getLocalInfracao() {
        return this.localInfracao;
    }

    /**
     * @param localInfracao the localInfracao to set
     */
    public void setLocal(final String localInfracao) {
        // The only setter for localInfracao is named setLocal, so code filling this property must
        // call setLocal, not setLocalInfracao.
        this.localInfracao = localInfracao;
    }

    /**
     * @return the valor
     */
    public Float getValor() {
        // Boxed Float that is null until set; unboxing an unset value throws NullPointerException.
        return this.valor;
    }

    /**
     * @param valor the valor to set
     */
    public void setValor(final Float valor) {
        this.valor = valor;
    }

    /**
     * @return the descricaoOrgaoAutuador
     */
    public String getDescricaoOrgaoAutuador() {
        return this.descricaoOrgaoAutuador;
    }

    /**
     * @param descricaoOrgaoAutuador the descricaoOrgaoAutuador to set
     */
    public void setDescricaoOrgaoAutuador(final String descricaoOrgaoAutuador) {
        this.descricaoOrgaoAutuador = descricaoOrgaoAutuador;
    }

    /**
     * @return the codigoInfracao
     */
    public String getCodigoInfracao() {
        return this.codigoInfracao;
    }

    /**
     * @param codigoInfracao the codigoInfracao to set
     */
    public void setCodigoInfracao(final String codigoInfracao) {
        this.codigoInfracao = codigoInfracao;
    }

    /**
     * @return the nomeProprietario
     */
    public String getNomeProprietario() {
        return this.nomeProprietario;
    }

    /**
     * @param nomeProprietario the nomeProprietario to set
     */
    public void setNomeProprietario(final String nomeProprietario) {
        this.nomeProprietario = nomeProprietario;
    }

    /**
     * @return the dataInfracao
     */
    public String getDataInfracao() {
        return this.dataInfracao;
    }

    /**
     * @param dataInfracao the dataInfracao to set
     */
    public void setDataInfracao(final String dataInfracao) {
        this.dataInfracao = dataInfracao;
    }

    /**
     * @return the horaInfracao
     */
    public String getHoraInfracao() {
        return this.horaInfracao;
    }

    /**
     * @param horaInfracao the horaInfracao to set
     */
    public void setHoraInfracao(final String horaInfracao) {
        this.horaInfracao = horaInfracao;
    }

    /**
     * @return the descricaoCompletaInfracao
     */
    public String getDescricaoCompletaInfracao() {
        return this.descricaoCompletaInfracao;
    }

    /**
     * @param descricaoCompletaInfracao the descricaoCompletaInfracao to set
     */
    public void setDescricaoCompletaInfracao(final String descricaoCompletaInfracao) {
        this.descricaoCompletaInfracao = descricaoCompletaInfracao;
    }

    /**
     * @return the dataVencimento
     */
    public String getDataVencimento() {
        return this.dataVencimento;
    }

    /**
     * @param dataVencimento the dataVencimento to set
     */
    public void setDataVencimento(final String dataVencimento) {
        this.dataVencimento = dataVencimento;
    }

    /**
     * @return the valorInfracao
     */
    public String getValorInfracao() {
        // Text amount kept apart from the Float valor; nothing here keeps the two in agreement.
        return this.valorInfracao;
    }

    /**
     * @param valorInfracao the valorInfracao to set
     */
    public void setValorInfracao(final String valorInfracao) {
        this.valorInfracao = valorInfracao;
    }

    /**
     * @return the linhaDigitavel
     */
    public String getLinhaDigitavel() {
        return this.linhaDigitavel;
    }

    /**
     * @param linhaDigitavel the linhaDigitavel to set
     */
    public void setLinhaDigitavel(final String linhaDigitavel) {
        // Kept as a String, so digits, spacing and leading zeros stay exactly as received.
        this.linhaDigitavel = linhaDigitavel;
    }

    /**
     * @return the mensagem
     */
    public String getMensagem() {
        return this.mensagem;
    }

    /**
     * @param mensagem the mensagem to set
     */
    public void setMensagem(final String mensagem) {
        this.mensagem = mensagem;
    }

    public String getPlaca() {
        return placa;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public String getRenavam() {
        // A String, so leading zeros in the number are preserved.
        return renavam;
    }

    public void setRenavam(String renavam) {
        this.renavam = renavam;
    }

    public String getOrgaoAutuador() {
        return orgaoAutuador;
    }

    public void setOrgaoAutuador(String orgaoAutuador) {
        this.orgaoAutuador = orgaoAutuador;
    }

    public String getSequenciaInfracao() {
        return sequenciaInfracao;
    }

    public void setSequenciaInfracao(String sequenciaInfracao) {
        this.sequenciaInfracao = sequenciaInfracao;
    }

    public Boolean getExibirPdf() {
        // Named get rather than is because the field is a boxed Boolean; bean introspection
        // accepts an is prefix only for primitive boolean.
        return exibirPdf;
    }

    public void setExibirPdf(Boolean exibirPdf) {
        this.exibirPdf = exibirPdf;
    }

    public String getPdfBase64() {
        return pdfBase64;
    }

    public void setPdfBase64(String pdfBase64) {
        this.pdfBase64 = pdfBase64;
    }
}
