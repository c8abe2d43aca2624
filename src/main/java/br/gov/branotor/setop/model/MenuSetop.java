package br.gov.branotor.setop.model;

/**
 * One row of the transport menus: the text shown and the fully qualified name of the activity
 * that a tap opens (ListaMenuSetopAdapter loads it with Class.forName).
 */
public class MenuSetop {

    private long id;
    private String descricao;
    private String nomeClasse;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getNomeClasse() {
        return nomeClasse;
    }

    public void setNomeClasse(String nomeClasse) {
        this.nomeClasse = nomeClasse;
    }
}
