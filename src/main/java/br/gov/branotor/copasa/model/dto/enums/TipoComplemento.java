/*
 * Maps each address-complement type to a two-letter code (value) and a display label (nome);
 * toString returns the label, so anything rendering items through toString shows text such as
 * "COND. RESID." instead of the constant name.
 */
package br.gov.branotor.copasa.model.dto.enums;

public enum TipoComplemento
{
    ANDAR("AN","ANDAR"),
    APARTAMENTO("AP","APARTAMENTO"),
    BLOCO("BL","BLOCO"),
    CASA("CA","CASA"),
    COND_RESID("CD","COND. RESID."),
    CANTEIRO("CT","CANTEIRO"),
    FUNDOS("FS","FUNDOS"),
    JARDIM("JD","JARDIM"),
    QUILOMETRO("KM","QUILOMETRO"),
    LIGACAO("LG","LIGACAO"),
    LOJA("LJ","LOJA"),
    LOTE("LT","LOTE"),
    SALA("LS","SALA"),
    TORRE("TO","TORRE");
    
    private String value;
    private String nome;
    
    TipoComplemento(String value, String nome) {
        this.value = value;
        this.nome = nome;
    }
    
    public String getValue() {
        return value;
    }
    
    /**
     * Enum constants are process-wide singletons, so changing the code here changes it for every
     * caller that holds this constant.
     */
    public void setValue(String value) {
        this.value = value;
    }
    
    public String getNome() {
        return nome;
    }
    
    public void setNome(String nome) {
        this.nome = nome;
    }
    
    @Override
    public String toString() {
        return nome;
    }
}
