/*
 * Wraps a list of Defesa records together with flag_erro and mensagem strings. All three start
 * null and are stored as given. Unlike DefesasDer and DefesasDetran, the class is not
 * Serializable.
 */
package br.gov.branotor.detran.model.dto;

import java.util.List;

public class DefesasAutuacao {

    /**
     * The list is kept by reference, so changes made by the caller after setDefesa show through
     * getDefesa.
     */
    private List<Defesa> defesa;
    private String flag_erro;
    private String mensagem;

    public List<Defesa> getDefesa() {
        return defesa;
    }

    public void setDefesa(List<Defesa> defesa) {
        this.defesa = defesa;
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
}
