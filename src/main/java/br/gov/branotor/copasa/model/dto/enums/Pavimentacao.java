/*
 * Maps each pavement type to a two-digit code (value) and a display label (nome); toString returns
 * the label, so string concatenation and any widget that renders items through toString show text
 * such as "ASFALTO" rather than the constant name.
 */
package br.gov.branotor.copasa.model.dto.enums;

public enum Pavimentacao
{
    
    PASSEIO_CIMENTO("01","PASSEIO CIMENTO"),
    PASSEIO_TERRA("02","PASSEIO TERRA"),
    RUA_TERRA("03","RUA TERRA"),
    ASFALTO("05","ASFALTO"),
    PASSEIO_RUA_C_PAV("06","PASSEIO/RUA C/PAV. "),
    POLIEDRICO("07","POLIEDRICO"),
    PASSEIO_RUA_TERRA("08","PASSEIO/RUA TERRA"),
    RUA_PARALELEPIPEDO("09","RUA PARALELEPIPEDO"),
    RUA_PRE_MOLDADO("10","RUA PRE-MOLDADO");
    
    private String value;
    private String nome;
    
    Pavimentacao(String value, String nome) {
        this.value = value;
        this.nome = nome;
    }
    
    public String getValue() {
        return value;
    }
    
    /**
     * Enum constants are single shared instances, so this setter changes the code for every user
     * of the constant in the process.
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
