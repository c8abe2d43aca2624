/*
 * Describes one procedure inside a process. It holds its code and name, a deferral flag with its
 * description, the opinion and opening dates, an optional process code, APAC code and description,
 * and a RegionalVO. Two booleans control whether availability can be queried and whether the unit
 * address is hidden. All values are kept as set, and dates stay as text.
 */
package br.gov.branotor.saude.model.dto;

import java.io.Serializable;

public class ProcedimentoVO implements Serializable {

    /**
     * Fully qualified name under an egov package, not this class's own name.
     */
    public static final String CLASSE = "br.gov.branotor.egov.saude.entidades.processo.ProcedimentoVO";

    private String informacao;
    /**
     * The deferral flag is a String, not a boolean, so callers compare it by text, and dscDeferido
     * carries its description separately.
     */
    private String flgDeferido;
    private String dscDeferido;
    private String codigoProcedimento;
    private String dataParecer; //DD/MM/YYYY / Vetor
    private String nomeProcedimento;
    /**
     * Per the field notes, codProcesso and dthAbertura may be absent, so callers should expect
     * null.
     */
    private String codProcesso; // Se existir
    private String dthAbertura; // DD/MM/YYYY / Se existir

    /**
     * APAC code and description are independent of codigoProcedimento and nomeProcedimento, and
     * each pair is set on its own.
     */
    private String codProcedimentoApac;
    private String dscProcedimentoApac;

    private RegionalVO regionalVO;

    /**
     *  Se permite consultar disponibilidade do procedimento.
     */
    private boolean permiteConsultaDisponibilidade;

    /**
     * Primitive boolean, so it reads false when never set.
     */
    private boolean esconderEnderecoUnidade;

    public String getInformacao() {
        return informacao;
    }

    public void setInformacao(String informacao) {
        this.informacao = informacao;
    }

    public String getDscDeferido() {
        return dscDeferido;
    }

    public void setDscDeferido(String dscDeferido) {
        this.dscDeferido = dscDeferido;
    }

    public String getCodigoProcedimento() {
        return codigoProcedimento;
    }

    public void setCodigoProcedimento(String codigoProcedimento) {
        this.codigoProcedimento = codigoProcedimento;
    }

    public String getFlgDeferido() {
        return flgDeferido;
    }

    public void setFlgDeferido(String flgDeferido) {
        this.flgDeferido = flgDeferido;
    }

    public String getDataParecer() {
        return dataParecer;
    }

    public void setDataParecer(String dataParecer) {
        this.dataParecer = dataParecer;
    }

    public String getNomeProcedimento() {
        return nomeProcedimento;
    }

    public void setNomeProcedimento(String nomeProcedimento) {
        this.nomeProcedimento = nomeProcedimento;
    }

    public String getCodProcesso() {
        return codProcesso;
    }

    public void setCodProcesso(String codProcesso) {
        this.codProcesso = codProcesso;
    }

    public String getDthAbertura() {
        return dthAbertura;
    }

    public void setDthAbertura(String dthAbertura) {
        this.dthAbertura = dthAbertura;
    }

    public String getCodProcedimentoApac() {
        return codProcedimentoApac;
    }

    public void setCodProcedimentoApac(String codProcedimentoApac) {
        this.codProcedimentoApac = codProcedimentoApac;
    }

    public String getDscProcedimentoApac() {
        return dscProcedimentoApac;
    }

    public void setDscProcedimentoApac(String dscProcedimentoApac) {
        this.dscProcedimentoApac = dscProcedimentoApac;
    }

    /**
     * This boolean getter uses the get prefix, while isEsconderEnderecoUnidade uses is, so callers
     * must use each exact name.
     */
    public boolean getPermiteConsultaDisponibilidade() {
        return permiteConsultaDisponibilidade;
    }

    public void setPermiteConsultaDisponibilidade(boolean permiteConsultaDisponibilidade) {
        this.permiteConsultaDisponibilidade = permiteConsultaDisponibilidade;
    }

    public RegionalVO getRegionalVO() {
        return regionalVO;
    }

    public void setRegionalVO(RegionalVO regionalVO) {
        this.regionalVO = regionalVO;
    }

    public boolean isEsconderEnderecoUnidade() {
        return esconderEnderecoUnidade;
    }

    public void setEsconderEnderecoUnidade(boolean esconderEnderecoUnidade) {
        this.esconderEnderecoUnidade = esconderEnderecoUnidade;
    }
}
