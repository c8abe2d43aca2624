/*
 * Collects, for one vehicle query, the messages explaining why licensing does not go through.
 * There is one text per cause: impedimento, multa, dpvat, csv, ipva, comunicacao_venda,
 * reserva_finaciamento and trlav. Alongside these it holds the licensing message and situation
 * description, numero_ar and sigla_ar, and a general mensagem with an error flag. Each cause has
 * its own String slot instead of a list, so a reader assembling every reason must check each
 * getter separately.
 */
package br.gov.branotor.detran.model.dto;

public class MotivoNaoLicenciamento {

    private String mensagem;
    /**
     * flag_erro is text; which values mean failure is decided by whoever fills the object, and
     * mensagem is kept apart from the per-cause messages.
     */
    private String flag_erro;
    /**
     * numero_ar and sigla_ar are independent strings; nothing here checks that both are set
     * together or combines them.
     */
    private String numero_ar;
    private String mensagem_impedimento;
    private String mensagem_licenciamento;
    /**
     * descricao_situacao_licenciamento and mensagem_licenciamento are separate strings, and
     * nothing keeps the description consistent with the message.
     */
    private String descricao_situacao_licenciamento;
    private String mensagem_multa;
    private String mensagem_dpvat;
    private String mensagem_csv;
    private String mensagem_ipva;
    private String mensagem_comunicacao_venda;
    /**
     * The accessors mirror this field name exactly (getMensagem_reserva_finaciamento), so any
     * name-based mapping must use that same spelling.
     */
    private String mensagem_reserva_finaciamento;
    private String sigla_ar;
    private String mensagem_trlav;

    public String getMensagem_impedimento() {
        return mensagem_impedimento;
    }

    public void setMensagem_impedimento(String mensagem_impedimento) {
        this.mensagem_impedimento = mensagem_impedimento;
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

    public String getNumero_ar() {
        return numero_ar;
    }

    public void setNumero_ar(String numero_ar) {
        this.numero_ar = numero_ar;
    }

    public String getMensagem_licenciamento() {
        return mensagem_licenciamento;
    }

    public void setMensagem_licenciamento(String mensagem_licenciamento) {
        this.mensagem_licenciamento = mensagem_licenciamento;
    }

    public String getDescricao_situacao_licenciamento() {
        return descricao_situacao_licenciamento;
    }

    public void setDescricao_situacao_licenciamento(String descricao_situacao_licenciamento) {
        this.descricao_situacao_licenciamento = descricao_situacao_licenciamento;
    }

    public String getMensagem_multa() {
        return mensagem_multa;
    }

    public void setMensagem_multa(String mensagem_multa) {
        this.mensagem_multa = mensagem_multa;
    }

    public String getMensagem_dpvat() {
        return mensagem_dpvat;
    }

    public void setMensagem_dpvat(String mensagem_dpvat) {
        this.mensagem_dpvat = mensagem_dpvat;
    }

    public String getMensagem_csv() {
        return mensagem_csv;
    }

    public void setMensagem_csv(String mensagem_csv) {
        this.mensagem_csv = mensagem_csv;
    }

    public String getMensagem_ipva() {
        return mensagem_ipva;
    }

    public void setMensagem_ipva(String mensagem_ipva) {
        this.mensagem_ipva = mensagem_ipva;
    }

    public String getMensagem_comunicacao_venda() {
        return mensagem_comunicacao_venda;
    }

    public void setMensagem_comunicacao_venda(String mensagem_comunicacao_venda) {
        this.mensagem_comunicacao_venda = mensagem_comunicacao_venda;
    }

    public String getMensagem_reserva_finaciamento() {
        return mensagem_reserva_finaciamento;
    }

    public void setMensagem_reserva_finaciamento(String mensagem_reserva_finaciamento) {
        this.mensagem_reserva_finaciamento = mensagem_reserva_finaciamento;
    }

    public String getSigla_ar() {
        return sigla_ar;
    }

    public void setSigla_ar(String sigla_ar) {
        this.sigla_ar = sigla_ar;
    }

    public String getMensagem_trlav() {
        return mensagem_trlav;
    }

    public void setMensagem_trlav(String mensagem_trlav) {
        this.mensagem_trlav = mensagem_trlav;
    }
}
