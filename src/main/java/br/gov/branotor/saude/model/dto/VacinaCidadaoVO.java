/*
 * Records one vaccine application for a citizen. It links a VacinaVO and a CidadaoVO to the
 * application date, lot, dose, laboratory, care group, health state, strategy, vaccinator,
 * aprazamento and an official dose number. It extends BaseModel. All values except doseOficial are
 * text, and each is stored unchanged.
 */
package br.gov.branotor.saude.model.dto;

import br.gov.branotor.comum.model.BaseModel;

public class VacinaCidadaoVO extends BaseModel {

    /**
     * Fully qualified name under an egov package, not this class's own name.
     */
    public static final String CLASSE = "br.gov.branotor.egov.saude.entidades.vacina.VacinaCidadaoVO";

    private VacinaVO vacina;
    private CidadaoVO cidadao;
    /**
     * Application date kept as text; nothing here parses or validates it.
     */
    private String dataAplicacao;
    private String lote;
    /**
     * dose is free text, while doseOficial is a separate Integer; the two are set independently
     * and nothing here checks that they agree.
     */
    private String dose;
    private String laboratorio;
    private String grupoAtendimento;//Idoso, adulto, criança etc
    private String estadoDeSaude;
    private String estrategia;
    private String vacinador;
    private String aprazamento;
    /**
     * Boxed Integer, so it is null until set, and unboxing it into an int would throw
     * NullPointerException.
     */
    private Integer doseOficial;

    public String getAprazamento() {
        return aprazamento;
    }

    public void setAprazamento(String aprazamento) {
        this.aprazamento = aprazamento;
    }

    public String getDataAplicacao() {
        return dataAplicacao;
    }

    public void setDataAplicacao(String dataAplicacao) {
        this.dataAplicacao = dataAplicacao;
    }

    public String getDose() {
        return dose;
    }

    public void setDose(String dose) {
        this.dose = dose;
    }

    public String getEstadoDeSaude() {
        return estadoDeSaude;
    }

    public void setEstadoDeSaude(String estadoDeSaude) {
        this.estadoDeSaude = estadoDeSaude;
    }

    public String getEstrategia() {
        return estrategia;
    }

    public void setEstrategia(String estrategia) {
        this.estrategia = estrategia;
    }

    public String getGrupoAtendimento() {
        return grupoAtendimento;
    }

    public void setGrupoAtendimento(String grupoAtendimento) {
        this.grupoAtendimento = grupoAtendimento;
    }

    public String getLaboratorio() {
        return laboratorio;
    }

    public void setLaboratorio(String laboratorio) {
        this.laboratorio = laboratorio;
    }

    public String getLote() {
        return lote;
    }

    public void setLote(String lote) {
        this.lote = lote;
    }

    public String getVacinador() {
        return vacinador;
    }

    public void setVacinador(String vacinador) {
        this.vacinador = vacinador;
    }

    public VacinaVO getVacina() {
        return vacina;
    }

    public void setVacina(VacinaVO vacina) {
        this.vacina = vacina;
    }

    public CidadaoVO getCidadao() {
        return cidadao;
    }

    public void setCidadao(CidadaoVO cidadao) {
        this.cidadao = cidadao;
    }

    public Integer getDoseOficial() {
        return doseOficial;
    }

    public void setDoseOficial(Integer doseOficial) {
        this.doseOficial = doseOficial;
    }
}
