package br.gov.branotor.saude.model.dto;

import br.gov.branotor.comum.model.BaseModel;
import br.gov.branotor.comum.model.enums.SexoEnum;

import java.util.List;

/**
 * Citizen of the vaccination card (server class ...vacina.CidadaoVO). A null responsavel marks the
 * account holder; dependants carry the holder's id. The holder returned by the dependants lookup
 * lists itself and its dependants in cidadaos.
 */
public class CidadaoVO extends BaseModel {

    private String cpf;
    private String nome;
    private String cns;
    /**
     * Pattern yyyy-MM-dd'T'HH:mm:ss.SSSZ.
     */
    private String dataNascimento;
    private String nomeMae;
    private String email;
    private String telefone;
    private String raca;
    private SexoEnum sexo;
    private Long responsavel;
    private List<CidadaoVO> cidadaos;

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getCns() {
        return cns;
    }

    public void setCns(String cns) {
        this.cns = cns;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public String getRaca() {
        return raca;
    }

    public void setRaca(String raca) {
        this.raca = raca;
    }

    public SexoEnum getSexo() {
        return sexo;
    }

    public void setSexo(SexoEnum sexo) {
        this.sexo = sexo;
    }

    public Long getResponsavel() {
        return responsavel;
    }

    public void setResponsavel(Long responsavel) {
        this.responsavel = responsavel;
    }

    public List<CidadaoVO> getCidadaos() {
        return cidadaos;
    }

    /**
     * The spinner of the vaccination card shows the name.
     */
    @Override
    public String toString() {
        return nome;
    }
}
