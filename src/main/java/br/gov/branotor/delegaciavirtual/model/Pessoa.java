/*
 * Person record with one piece of logic: isDeclarante compares this person's document with another
 * person's to decide whether they are the same person. Everything else is plain get/set state. The
 * nested Documento and Endereco objects may be null, and the boxed Integer/Long codes are null
 * when not set.
 */
package br.gov.branotor.delegaciavirtual.model;

import br.gov.branotor.comum.model.BaseModel;
import com.google.common.base.Strings;

/**
 * A person of a report (declarant, owner, driver, witness, minor). Stored as JSON in the report
 * columns and sent to the server with these property names. Dates are strings in the server's
 * format (Util.convertDateToDVDataTime).
 */
public class Pessoa extends BaseModel {

    private String nome;
    private String nomeSocial;
    private String razaoSocial;
    private String nomeMae;
    private String nomePai;
    private String dataNascimento;
    /**
     * The person codes (sex, orientation, gender identity, marital status, birthplace state) are
     * boxed Integers, so an unanswered field stays null instead of defaulting to zero.
     */
    private Integer sexoId;
    private Integer orientacaoSexual;
    private Integer identidadeGenero;
    private Integer estadoCivilId;
    private Integer ufNaturalidadeId;
    private Long municipioNaturalidadeId;
    private String municipioNaturalidadeDescricao;
    /**
     * documento may be null; isDeclarante checks for that before reading the CPF or CNPJ.
     */
    private Documento documento;
    private Endereco endereco;
    private String email;
    private String telefone;
    private String telefoneCelular;
    private String telefoneComercial;

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getNomeSocial() {
        return nomeSocial;
    }

    public void setNomeSocial(String nomeSocial) {
        this.nomeSocial = nomeSocial;
    }

    public String getRazaoSocial() {
        return razaoSocial;
    }

    public void setRazaoSocial(String razaoSocial) {
        this.razaoSocial = razaoSocial;
    }

    public String getNomeMae() {
        return nomeMae;
    }

    public void setNomeMae(String nomeMae) {
        this.nomeMae = nomeMae;
    }

    public String getNomePai() {
        return nomePai;
    }

    public void setNomePai(String nomePai) {
        this.nomePai = nomePai;
    }

    public String getDataNascimento() {
        return dataNascimento;
    }

    public void setDataNascimento(String dataNascimento) {
        this.dataNascimento = dataNascimento;
    }

    public Integer getSexoId() {
        return sexoId;
    }

    public void setSexoId(Integer sexoId) {
        this.sexoId = sexoId;
    }

    public Integer getOrientacaoSexual() {
        return orientacaoSexual;
    }

    public void setOrientacaoSexual(Integer orientacaoSexual) {
        this.orientacaoSexual = orientacaoSexual;
    }

    public Integer getIdentidadeGenero() {
        return identidadeGenero;
    }

    public void setIdentidadeGenero(Integer identidadeGenero) {
        this.identidadeGenero = identidadeGenero;
    }

    public Integer getEstadoCivilId() {
        return estadoCivilId;
    }

    public void setEstadoCivilId(Integer estadoCivilId) {
        this.estadoCivilId = estadoCivilId;
    }

    public Integer getUfNaturalidadeId() {
        return ufNaturalidadeId;
    }

    public void setUfNaturalidadeId(Integer ufNaturalidadeId) {
        this.ufNaturalidadeId = ufNaturalidadeId;
    }

    public Long getMunicipioNaturalidadeId() {
        return municipioNaturalidadeId;
    }

    public void setMunicipioNaturalidadeId(Long municipioNaturalidadeId) {
        this.municipioNaturalidadeId = municipioNaturalidadeId;
    }

    public String getMunicipioNaturalidadeDescricao() {
        return municipioNaturalidadeDescricao;
    }

    public void setMunicipioNaturalidadeDescricao(String municipioNaturalidadeDescricao) {
        this.municipioNaturalidadeDescricao = municipioNaturalidadeDescricao;
    }

    public Documento getDocumento() {
        return documento;
    }

    public void setDocumento(Documento documento) {
        this.documento = documento;
    }

    public Endereco getEndereco() {
        return endereco;
    }

    public void setEndereco(Endereco endereco) {
        this.endereco = endereco;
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

    public String getTelefoneCelular() {
        return telefoneCelular;
    }

    public void setTelefoneCelular(String telefoneCelular) {
        this.telefoneCelular = telefoneCelular;
    }

    public String getTelefoneComercial() {
        return telefoneComercial;
    }

    public void setTelefoneComercial(String telefoneComercial) {
        this.telefoneComercial = telefoneComercial;
    }

    /**
     * Tells whether this person is the declarant: both have the same CPF or, for companies, the
     * same CNPJ. A null declarant or a person without documents is never the declarant.
     */
    public boolean isDeclarante(Pessoa declarante) {
        // Any missing side yields false before a field is read, so a null declarant or a null
        // documento on either person cannot throw here.
        if (declarante == null || declarante.getDocumento() == null || documento == null) {
            return false;
        }
        // The CPF takes priority. When this person has a non-empty CPF, only CPFs are compared and
        // the CNPJ is never looked at. String.equals(null) is false, so a declarant whose CPF is
        // null never matches. Example: both CPFs "A" gives true; this CPF "A" with a declarant CPF
        // of null gives false, even if both CNPJs agree.
        if (!Strings.isNullOrEmpty(documento.getCpf())) {
            return documento.getCpf().equals(declarante.getDocumento().getCpf());
        }
        // Reached only when this person's CPF is null or empty; the declarant's CPF is not
        // consulted. Because the comparison runs from this person's side, swapping the two people
        // can change the answer. Example: this person has only CNPJ "B" while the declarant has
        // CPF "A" and CNPJ "B" gives true, but the reverse gives false.
        if (!Strings.isNullOrEmpty(documento.getCnpj())) {
            return documento.getCnpj().equals(declarante.getDocumento().getCnpj());
        }
        // This person has neither document number filled, so there is nothing to compare and the
        // answer is false.
        return false;
    }

}
