/*
 * Catalogues identity document types, each holding an integer value, the same number as a string
 * code, and a display name. Because each constant is a single shared instance, the setters change
 * that constant for every user. This includes changing the value that the lookup method matches
 * against.
 */
package br.gov.branotor.delegaciavirtual.model.enuns;

public enum PDODocumentoEnum {
    CARTEIRA_DE_IDENTIDADE(35,"35","CARTEIRA DE IDENTIDADE CIVIL"),
    CNH(37,"37","CARTEIRA NACIONAL DE HABILITACAO - CNH"),
    CPF(38,"38","CADASTRO DE PESSOA FISICA (CPF)"),
    CARTEIRA_DE_REGISTRO_PROFISSIONAL(376,"376","CARTEIRA DE REGISTRO PROFISSIONAL"),
    CARTEIRA_DE_TRABALHO(36,"36","CARTEIRA DE TRABALHO"),
    CERTIDAO_RESERVISTA_CERTIDAO_DISPENSA_CORPORACAO(378,"378","CERTIDAO RESERVISTA/CERTIDAO DISPENSA CORPORACAO"),
    CRLV_CLA(321,"321","CRLV/CLA"),
    PASSAPORTE(40,"40","PASSAPORTE"),
    RNE(374,"374","RNE-REGISTRO NACIONAL DE ESTRANGEIRO"),
    TITULO_ELEITORAL(39,"39","TITULO ELEITORAL");

    private Integer value;
    private String codigo;
    private String nome;

    PDODocumentoEnum(Integer value,String codigo,String nome){
        this.value = value;
        this.codigo = codigo;
        this.nome = nome;
    }

    private Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }
    
    
    @Override
    public String toString() {
        // String conversion shows the display name, such as "PASSAPORTE", rather than the
        // constant's own name.
        return this.nome;
    }

    public static String pesquisarPorCodigo(Integer codigo) throws IllegalArgumentException {
        for(PDODocumentoEnum pdode : PDODocumentoEnum.values()){
            // Matching uses the Integer value, not the string codigo. For example, 374 returns
            // "RNE-REGISTRO NACIONAL DE ESTRANGEIRO". A null argument matches nothing.
            if(pdode.getValue().equals(codigo)){
                return pdode.getNome();
            }
        }
        // Reached when no constant's value matches, including for null, and the exception has no
        // message.
        throw new IllegalArgumentException();
    }
}
