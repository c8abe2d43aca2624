/*
 * Maps each street type to a one- or two-letter code (value) and a display label (nome). toString
 * returns the label, so name() and toString() can differ: PRACA prints as "PRAÇA" and SERVIDAO as
 * "SERVIDÃO". Lookups by constant or by code are unaffected by the accented labels.
 */
package br.gov.branotor.copasa.model.dto.enums;

public enum TipoLogradouro {

    ALAMEDA("AL","ALAMEDA"),
    ALTO("AT","ALTO"),
    AVENIDA("AV","AVENIDA"),
    DEBO("BC","BECO"),
    CHACARA("C","CHACARA"),
    CONDOMINIO("CD","CONDOMINIO"),
    CENTRO_EMPRESARIAL("CE","CENTRO EMPRESARIAL"),
    DISTRITO_INDUSTRIAL("DT","DISTRITO INDUSTRIAL"),
    ESCADARIA("EC","ESCADARIA"),
    ELEVADO("EL", "ELEVADO"),
    ESPLANADA("EP","ESPLANADA"),
    ESTRADA("ET","ESTRADA"),
    FAZENDA("F","FAZENDA"),
    GRANJA("G","GRANJA"),
    ILHA("IL","ILHA"),
    LADERA("LD","LADERA"),
    LARGO("LG","LARGO"),
    MORRO("MR","MORRO"),
    PRAIA("PA","PRAIA"),
    PARQUE("PQ","PARQUE"),
    PRACA("PR","PRAÇA"),
    PASSAGEM("PS","PASSAGEM"),
    RUA("R","RUA"),
    RODOVIA("RD","RODOVIA"),
    SITIO("SI","SITIO"),
    SERVIDAO("SV","SERVIDÃO"),
    TRAVESSA("T","TRAVESSA"),
    VILA("V","VILA"),
    VIADUTO("VD","VIADUTO"),
    VIELA("VE","VIELA"),
    VIA("VI","VIA"),
    VIA_DE_PEDESTRE("VP","VIA DE PEDESTRE");
    
    private String value;
    private String nome;

    TipoLogradouro(String value, String nome) {
        this.value = value;
        this.nome = nome;
    }

    public String getValue() {
        return value;
    }

    /**
     * Enum constants are shared singletons, so this setter changes the code seen by every part of
     * the process that uses the constant.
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
