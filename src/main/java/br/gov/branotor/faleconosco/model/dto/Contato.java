/*
 * Holds one contact with no setters. The three shorter constructors delegate to the five-argument
 * one, which is the only place the fields are assigned, so values are fixed at construction.
 */
package br.gov.branotor.faleconosco.model.dto;

/**
 * A public contact of the useful-phones list. Any field but the name may be null, and the list
 * hides what is missing.
 */
public class Contato {

    private String nome;
    private String numero;
    private String site;
    private String descricao;
    private String email;

    /**
     * Missing trailing values become null. For example, new Contato(nome, numero) leaves site,
     * descricao and email null. No constructor sets email alone, so pass null for the middle
     * values.
     */
    public Contato(String nome, String numero) {
        this(nome, numero, null, null, null);
    }

    public Contato(String nome, String numero, String site) {
        this(nome, numero, site, null, null);
    }

    public Contato(String nome, String numero, String site, String descricao) {
        this(nome, numero, site, descricao, null);
    }

    public Contato(String nome, String numero, String site, String descricao, String email) {
        this.nome = nome;
        this.numero = numero;
        this.site = site;
        this.descricao = descricao;
        this.email = email;
    }

    public String getNome() {
        return nome;
    }

    public String getNumero() {
        return numero;
    }

    public String getSite() {
        return site;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getEmail() {
        return email;
    }
}
