/*
 * Extends the base questionnaire with two nullable flags, one for lost documents and one for lost
 * objects.
 */
package br.gov.branotor.delegaciavirtual.model;

public class PDOQuestionarioOcorrencia extends QuestionarioOcorrencia {
    private Boolean perdaDocumento;
    private Boolean perdaObjeto;

    public Boolean isPerdaObjeto() {
        return perdaObjeto;
    }

    /**
     * Takes a primitive boolean, so once this is called the flag can no longer be null.
     */
    public void setPerdaObjeto(boolean perdaObjeto) {
        this.perdaObjeto = perdaObjeto;
    }

    public Boolean isPerdaDocumento() {
        return perdaDocumento;
    }

    public void setPerdaDocumento(Boolean perdaDocumento) {
        this.perdaDocumento = perdaDocumento;
    }
}
