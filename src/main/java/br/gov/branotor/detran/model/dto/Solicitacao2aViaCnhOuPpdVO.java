package br.gov.branotor.detran.model.dto;

import java.io.Serializable;

/**
 * Pedido de segunda via da CNH (ou da permissão para dirigir), enviado a recuperarObjetoEgov com os
 * dados do condutor; a resposta traz o número da CNH, os códigos de taxa e serviço da guia e, quando
 * o condutor pode escolher a entrega, flagEscolheEntrega ("1" Correios, "2" posto UAI).
 */
public class Solicitacao2aViaCnhOuPpdVO implements Serializable {

    private String cpf;
    private String nome;
    private String nomeMae;
    private String dataNascimento;
    private String numeroCnh;
    private String flagEscolheEntrega;
    private String codigoTaxa;
    private String codigoServico;

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setNomeMae(String nomeMae) {
        this.nomeMae = nomeMae;
    }

    public void setDataNascimento(String dataNascimento) {
        this.dataNascimento = dataNascimento;
    }

    public String getNumeroCnh() {
        return numeroCnh;
    }

    public String getFlagEscolheEntrega() {
        return flagEscolheEntrega;
    }

    public void setFlagEscolheEntrega(String flagEscolheEntrega) {
        this.flagEscolheEntrega = flagEscolheEntrega;
    }

    public String getCodigoTaxa() {
        return codigoTaxa;
    }

    public String getCodigoServico() {
        return codigoServico;
    }
}
