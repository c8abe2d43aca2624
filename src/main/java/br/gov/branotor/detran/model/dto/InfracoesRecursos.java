/*
 * Wraps a list of InfracaoRecurso with an overall mensagem and error flag for one response.
 */
package br.gov.branotor.detran.model.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InfracoesRecursos {

    /**
     * Gson fills this list from the JSON key recurso instead of the field name. The field has no
     * initializer, so a missing key leaves it null rather than empty.
     */
    @SerializedName("recurso")
    private List<InfracaoRecurso> infracaoRecursos;

    private String mensagem;

    private String flag_erro;

    public List<InfracaoRecurso> getInfracaoRecursos() {
        return infracaoRecursos;
    }

    public void setInfracaoRecursos(List<InfracaoRecurso> infracaoRecursos) {
        this.infracaoRecursos = infracaoRecursos;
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
