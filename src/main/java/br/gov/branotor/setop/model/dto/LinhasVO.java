/*
 * Serializable result of a line lookup tied to an occurrence subject. Each related entity
 * (delegate, attendance history entry, service line) is held as loose id and name values rather
 * than as linked objects, and every accessor only reads or writes its field.
 */
package br.gov.branotor.setop.model.dto;

import java.io.Serializable;

public class LinhasVO implements Serializable {
    public static final String CLASSE = "br.gov.branotor.egov.setop.entidades.satu.comandos.ConsultarLinhasVO";

    private Long idAssunto;
    /**
     * Date and time kept as text; this class neither parses nor checks its format.
     */
    private String dataHoraOcorrencia;
    /**
     * Separate line numbers for the RMBH and inter schemes; nothing here requires either to be set
     * or keeps the two consistent.
     */
    private String numeroLinhaRMBH;
	private String numeroLinhaInter;
    /**
     * Delegate id and name are set independently; changing one leaves the other as it was.
     */
    private Long idDelegataria;
    private String nomeDelegataria;
    private String razaoSocial;
    /**
     * Id and line name of a history entry, stored as plain values rather than as an AtendimentoVO
     * reference.
     */
    private Long idHistoricoAtendimento;
    private String nomeLinhaHistAtend;
    private String nomeEmpresaLider;
    /**
     * Service line id and name, likewise set independently of each other.
     */
    private Long servicoLinhaId;
    private String nomeServicoLinha;

    public Long getIdAssunto() {
        return idAssunto;
    }

    public void setIdAssunto(Long idAssunto) {
        this.idAssunto = idAssunto;
    }

    public String getDataHoraOcorrencia() {
        return dataHoraOcorrencia;
    }

    public void setDataHoraOcorrencia(String dataHoraOcorrencia) {
        this.dataHoraOcorrencia = dataHoraOcorrencia;
    }

    public String getNumeroLinhaRMBH() {
        return numeroLinhaRMBH;
    }

    public void setNumeroLinhaRMBH(String numeroLinhaRMBH) {
        this.numeroLinhaRMBH = numeroLinhaRMBH;
    }

    public String getNumeroLinhaInter() {
        return numeroLinhaInter;
    }

    public void setNumeroLinhaInter(String numeroLinhaInter) {
        this.numeroLinhaInter = numeroLinhaInter;
    }

    public Long getIdDelegataria() {
        return idDelegataria;
    }

    public void setIdDelegataria(Long idDelegataria) {
        this.idDelegataria = idDelegataria;
    }

    public String getNomeDelegataria() {
        return nomeDelegataria;
    }

    public void setNomeDelegataria(String nomeDelegataria) {
        this.nomeDelegataria = nomeDelegataria;
    }

    public Long getIdHistoricoAtendimento() {
        return idHistoricoAtendimento;
    }

    public void setIdHistoricoAtendimento(Long idHistoricoAtendimento) {
        this.idHistoricoAtendimento = idHistoricoAtendimento;
    }

    public String getNomeLinhaHistAtend() {
        return nomeLinhaHistAtend;
    }

    public void setNomeLinhaHistAtend(String nomeLinhaHistAtend) {
        this.nomeLinhaHistAtend = nomeLinhaHistAtend;
    }

    public String getNomeEmpresaLider() {
        return nomeEmpresaLider;
    }

    public void setNomeEmpresaLider(String nomeEmpresaLider) {
        this.nomeEmpresaLider = nomeEmpresaLider;
    }

    public Long getServicoLinhaId() {
        return servicoLinhaId;
    }

    public void setServicoLinhaId(Long servicoLinhaId) {
        this.servicoLinhaId = servicoLinhaId;
    }

    public String getNomeServicoLinha() {
        return nomeServicoLinha;
    }

    public void setNomeServicoLinha(String nomeServicoLinha) {
        this.nomeServicoLinha = nomeServicoLinha;
    }

    public String getRazaoSocial() {
        return razaoSocial;
    }

    public void setRazaoSocial(String razaoSocial) {
        this.razaoSocial = razaoSocial;
    }
}
