/*
 * Represents a witness, extending Pessoa with a profession, an education level id,
 * foreign-national details and a nationality flag. All of these fields start null.
 */
package br.gov.branotor.delegaciavirtual.model;

public class DVTestemunha extends Pessoa {

    private String profissao;

    private Integer grauInstrucaoId;

    private DadosEstrangeiro dadosEspecificosEstrangeiro;

    private Boolean tipoBrasileiro;

    /**
     * Returns the Boolean object itself. Using the result where a primitive boolean is required
     * throws NullPointerException while the flag is unset.
     */
    public Boolean isTipoBrasileiro() {
        return tipoBrasileiro;
    }

    public void setTipoBrasileiro(Boolean tipoBrasileiro) {
        this.tipoBrasileiro = tipoBrasileiro;
    }

    public DadosEstrangeiro getDadosEspecificosEstrangeiro() {
        return dadosEspecificosEstrangeiro;
    }

    public void setDadosEspecificosEstrangeiro(DadosEstrangeiro dadosEspecificosEstrangeiro) {
        this.dadosEspecificosEstrangeiro = dadosEspecificosEstrangeiro;
    }

    public String getProfissao() {
        return profissao;
    }

    public void setProfissao(String profissao) {
        this.profissao = profissao;
    }

    public Integer getGrauInstrucaoId() {
        return grauInstrucaoId;
    }

    public void setGrauInstrucaoId(Integer grauInstrucaoId) {
        this.grauInstrucaoId = grauInstrucaoId;
    }

}
