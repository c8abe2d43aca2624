/*
 * Holds one infraction entry of a driver's points record, the element type of the ocorrencias list
 * in PontuacaoCondutor. It keeps seven text fields with plain accessors.
 */
package br.gov.branotor.detran.model.dto;

public class PontuacaoCondutorOcorrencia {

    /**
     * The date and the time are split across data_infracao and hora_infracao as unparsed Strings,
     * so building a timestamp or sorting entries means combining and parsing both.
     */
    private String data_infracao;
    private String descricao_infracao;
    private String hora_infracao;
    private String codigo_infracao;
    /**
     * The points value is text, so summing points across entries needs a parse that copes with
     * null, blank or non-numeric values, since nothing here rejects them.
     */
    private String numeros_pontos_infracao;
    private String localizacao_infracao;
    /**
     * The plate is stored per entry, so the entries of one record can carry different plates.
     */
    private String placa_infracao;


    public String getPlaca_infracao() {
        return placa_infracao;
    }

    public void setPlaca_infracao(String placa_infracao) {
        this.placa_infracao = placa_infracao;
    }

    public String getCodigo_infracao() {
        return codigo_infracao;
    }

    public void setCodigo_infracao(String codigo_infracao) {
        this.codigo_infracao = codigo_infracao;
    }

    public String getNumeros_pontos_infracao() {
        return numeros_pontos_infracao;
    }

    public void setNumeros_pontos_infracao(String numeros_pontos_infracao) {
        this.numeros_pontos_infracao = numeros_pontos_infracao;
    }

    public String getLocalizacao_infracao() {
        return localizacao_infracao;
    }

    public void setLocalizacao_infracao(String localizacao_infracao) {
        this.localizacao_infracao = localizacao_infracao;
    }

    public String getHora_infracao() {
        return hora_infracao;
    }

    public void setHora_infracao(String hora_infracao) {
        this.hora_infracao = hora_infracao;
    }

    public String getData_infracao() {
        return data_infracao;
    }

    public void setData_infracao(String data_infracao) {
        this.data_infracao = data_infracao;
    }

    public String getDescricao_infracao() {
        return descricao_infracao;
    }

    public void setDescricao_infracao(String descricao_infracao) {
        this.descricao_infracao = descricao_infracao;
    }

}
