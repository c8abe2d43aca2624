/*
 * Serializable record of one installation: its identifier, description, class and subclass, full
 * address, and contract and business-partner identifiers. It exposes getters only, with no setters
 * or constructor assigning the fields, so in this class they all start null.
 */
package br.gov.branotor.cemig.model.dto;

import java.io.Serializable;

public class Instalacao implements Serializable {

    private String identificadorInstalacao;
    private String descricao;
    private ClasseSubClasse classeSubClasse;
    private String enderecoCompleto;
    private String identificadorContrato;
    private String identificadorParceiroDeNegocio;

    public String getIdentificadorInstalacao() {
        return identificadorInstalacao;
    }

    public String getDescricao() {
        return descricao;
    }

    public ClasseSubClasse getClasseSubClasse() {
        return classeSubClasse;
    }

    public String getEnderecoCompleto() {
        return enderecoCompleto;
    }

    public String getIdentificadorContrato() {
        return identificadorContrato;
    }

    public String getIdentificadorParceiroDeNegocio() {
        return identificadorParceiroDeNegocio;
    }
}
