/*
 * Holds one regional office as returned by the server, with its address split into parts that the
 * caller must join. Only codigo can be set from code, so an instance built locally carries just
 * that code.
 */
package br.gov.branotor.saude.model.dto;

import br.gov.branotor.comum.model.socialminas.Cidade;

import java.io.Serializable;
import java.util.List;

/**
 * Regional health office (server class ...medicamento.RegionalVO): its contact data and the
 * municipalities it serves. Travels inside Serializable extras, so it is Serializable too.
 */
public class RegionalVO implements Serializable {

    private String codigo;
    private String nome;
    private String telefone;
    private String email;
    /**
     * The address parts are kept apart, and each stays null unless the reply fills it, so skip
     * nulls when joining them instead of concatenating blindly.
     */
    private String logradouro;
    private String numero;
    private String complemento;
    private String bairro;
    private String cep;
    private String descricaoCidade;
    /**
     * Serializing this object also serializes the list, which throws NotSerializableException if
     * the list class or any Cidade in it is not Serializable.
     */
    private List<Cidade> listaDeMunicipiosAtendidos;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getNome() {
        return nome;
    }

    public String getTelefone() {
        return telefone;
    }

    public String getEmail() {
        return email;
    }

    public String getLogradouro() {
        return logradouro;
    }

    public String getNumero() {
        return numero;
    }

    public String getComplemento() {
        return complemento;
    }

    public String getBairro() {
        return bairro;
    }

    public String getCep() {
        return cep;
    }

    public String getDescricaoCidade() {
        return descricaoCidade;
    }

    public List<Cidade> getListaDeMunicipiosAtendidos() {
        return listaDeMunicipiosAtendidos;
    }
}
