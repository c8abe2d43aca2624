/*
 * Pairs a restriction id with the text answer given for it; the answer stays null until
 * setResposta is called.
 */
package br.gov.branotor.delegaciavirtual.model;

public class Pergunta {
    private Long restricaoId;
    private String resposta;

    /**
     * This is the only constructor, so each instance starts with an id, though that id may still
     * be null.
     */
    public Pergunta(Long restricaoId) {
        this.restricaoId = restricaoId;
    }

    public Long getRestricaoId() {
        return restricaoId;
    }

    public void setRestricaoId(Long id) {
        this.restricaoId = id;
    }

    public String getResposta() {
        return resposta;
    }

    public void setResposta(String resposta) {
        this.resposta = resposta;
    }
}
