/*
 * Describes a medicine process for one patient. It holds identifiers (CPF, CNS, birth date, name),
 * the process code, its APAC procedures as ProcedimentoVO entries, a RegionalVO, free-text
 * information, a status code with its description, and opening and resend dates. Accessors store
 * and return values unchanged, so consistency between fields is up to whoever fills them.
 */
package br.gov.branotor.saude.model.dto;

import java.io.Serializable;
import java.util.List;

public class ProcessoMedicamentoVO implements Serializable {

    /**
     * Names a ProcessoVO class under an egov package, whose simple name differs from this class's.
     */
    public static final String CLASSE = "br.gov.branotor.egov.saude.entidades.processo.ProcessoVO";

    private String cpf;
    private String cns;
    private String dataNascimento;
    private String codProcesso;
    /**
     * Each ProcedimentoVO here carries its own deferral flag, so a process can hold procedures
     * with different outcomes.
     */
    private List<ProcedimentoVO> vetProcedimentoApac;
    private RegionalVO regionalVO;

    private String nomPaciente;

    private String informacoes;


    /**
     0 - Processo para análise

     1 - Processo aprovado com aviso que apenas as especialidades aprovadas serão cobradas

     2 - Processo não autorizado na integra

     3 - Processo autorizado na integra

     */
    private String flgStatus;
    /**
     * Free text set separately from flgStatus; no code here derives one from the other.
     */
    private String dscStatus;

    private String dthReenvioAnalise; //dd/MM/YYYY

    private String dthAbertura; //dd/MM/YYYY

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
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

    public List<ProcedimentoVO> getVetProcedimentoApac() {
        return vetProcedimentoApac;
    }

    public void setVetProcedimentoApac(List<ProcedimentoVO> vetProcedimentoApac) {
        this.vetProcedimentoApac = vetProcedimentoApac;
    }

    public String getInformacoes() {
        return informacoes;
    }

    public void setInformacoes(String informacoes) {
        this.informacoes = informacoes;
    }

    public String getNomPaciente() {
        return nomPaciente;
    }

    public void setNomPaciente(String nomPaciente) {
        this.nomPaciente = nomPaciente;
    }

    /**
     * The status code is a String, so test it as text, e.g. "3".equals(getFlgStatus()), not
     * against an int.
     */
    public String getFlgStatus() {
        return flgStatus;
    }

    public void setFlgStatus(String flgStatus) {
        this.flgStatus = flgStatus;
    }

    public String getDscStatus() {
        return dscStatus;
    }

    public void setDscStatus(String dscStatus) {
        this.dscStatus = dscStatus;
    }

    public String getCodProcesso() {
        return codProcesso;
    }

    public void setCodProcesso(String codProcesso) {
        this.codProcesso = codProcesso;
    }

    public String getDthReenvioAnalise() {
        return dthReenvioAnalise;
    }

    public void setDthReenvioAnalise(String dthReenvioAnalise) {
        this.dthReenvioAnalise = dthReenvioAnalise;
    }

    public String getDthAbertura() {
        return dthAbertura;
    }

    public void setDthAbertura(String dthAbertura) {
        this.dthAbertura = dthAbertura;
    }

    public RegionalVO getRegionalVO() {
        return regionalVO;
    }

    public void setRegionalVO(RegionalVO regionalVO) {
        this.regionalVO = regionalVO;
    }
}
