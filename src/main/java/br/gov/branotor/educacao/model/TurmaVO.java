package br.gov.branotor.educacao.model;

import br.gov.branotor.comum.model.BaseModel;

/**
 * A school class; its name is what the class spinner shows (EnturmacaoVO.toString).
 */
public class TurmaVO extends BaseModel {

    private String nome;

    public String getNome() {
        return nome;
    }
}
