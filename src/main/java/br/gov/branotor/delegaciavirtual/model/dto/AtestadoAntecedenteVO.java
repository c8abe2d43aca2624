/*
 * One Serializable type carries both the request fields and the returned certificate bytes, with
 * no logic. Unlike the other request types here, it does not extend DelegaciaVirtualVO.
 */
package br.gov.branotor.delegaciavirtual.model.dto;

import java.io.Serializable;

/**
 * Criminal-record certificate request (name, RG, birth date dd/MM/yyyy, mother's name) and its
 * answer, the certificate as a JPEG image.
 */
public class AtestadoAntecedenteVO implements Serializable {

    private String nome;
    private String rg;
    private String dataNascimento;
    private String nomeMae;
    /**
     * getAtestado and setAtestado hand over the array itself without copying, so changing the
     * bytes through one reference changes them for every holder.
     */
    private byte[] atestado;

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getRg() {
        return rg;
    }

    public void setRg(String rg) {
        this.rg = rg;
    }

    public String getDataNascimento() {
        return dataNascimento;
    }

    public void setDataNascimento(String dataNascimento) {
        this.dataNascimento = dataNascimento;
    }

    public String getNomeMae() {
        return nomeMae;
    }

    public void setNomeMae(String nomeMae) {
        this.nomeMae = nomeMae;
    }

    public byte[] getAtestado() {
        return atestado;
    }

    public void setAtestado(byte[] atestado) {
        this.atestado = atestado;
    }

}
