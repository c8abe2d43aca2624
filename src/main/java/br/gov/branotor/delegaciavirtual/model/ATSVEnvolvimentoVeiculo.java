/*
 * Holds one vehicle's part in an accident as a mutable bean: accident type id and label, plate,
 * traffic direction and movement ids, a free-text direction complement, a name, vehicle type and
 * brand ids, a brand/model description and a main-vehicle flag. Each field is read and written
 * only through its own getter and setter, and no setter checks its input. Every reference field
 * stays null until it is set. toString returns only the name, so the object shows as its name
 * wherever its text form is used.
 */
package br.gov.branotor.delegaciavirtual.model;

public class ATSVEnvolvimentoVeiculo {

    private Integer tipoAcidenteId;

    private String tipoAcidenteLabel;

    private String placa;

    private Integer sentidoTrafegoId;

    private Integer naturezaMovimentoId;

    private String complementoSentidoTrafego;

    private String nome;

    /**
     * Kept as a String here, whereas DadosVeiculo keeps its tipoVeiculoId as an Integer, so
     * copying between the two needs a conversion.
     */
    private String tipoVeiculoId;

    private Long marcaId;

    private String descricaoMarcaModelo;

    /**
     * Primitive, so it starts as false. Its accessors are isVeiculoPrincipal and
     * setVeiculoPrincipal.
     */
    private boolean isVeiculoPrincipal;

    public Integer getTipoAcidenteId() {
        return tipoAcidenteId;
    }

    public void setTipoAcidenteId(Integer tipoAcidenteId) {
        this.tipoAcidenteId = tipoAcidenteId;
    }

    public String getTipoAcidenteLabel() {
        return tipoAcidenteLabel;
    }

    public void setTipoAcidenteLabel(String tipoAcidenteLabel) {
        this.tipoAcidenteLabel = tipoAcidenteLabel;
    }

    public String getPlaca() {
        return placa;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public Integer getSentidoTrafegoId() {
        return sentidoTrafegoId;
    }

    public void setSentidoTrafegoId(Integer sentidoTrafegoId) {
        this.sentidoTrafegoId = sentidoTrafegoId;
    }

    public Integer getNaturezaMovimentoId() {
        return naturezaMovimentoId;
    }

    public void setNaturezaMovimentoId(Integer naturezaMovimentoId) {
        this.naturezaMovimentoId = naturezaMovimentoId;
    }

    public String getComplementoSentidoTrafego() {
        return complementoSentidoTrafego;
    }

    public void setComplementoSentidoTrafego(String complementoSentidoTrafego) {
        this.complementoSentidoTrafego = complementoSentidoTrafego;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getTipoVeiculoId() {
        return tipoVeiculoId;
    }

    public void setTipoVeiculoId(String tipoVeiculoId) {
        this.tipoVeiculoId = tipoVeiculoId;
    }

    public Long getMarcaId() {
        return marcaId;
    }

    public void setMarcaId(Long marcaId) {
        this.marcaId = marcaId;
    }

    public String getDescricaoMarcaModelo() {
        return descricaoMarcaModelo;
    }

    public void setDescricaoMarcaModelo(String descricaoMarcaModelo) {
        this.descricaoMarcaModelo = descricaoMarcaModelo;
    }

    /**
     * Returns null when nome was never set.
     */
    @Override
    public String toString() {
        return getNome();
    }

    public boolean isVeiculoPrincipal() {
        return isVeiculoPrincipal;
    }

    public void setVeiculoPrincipal(boolean veiculoPrincipal) {
        isVeiculoPrincipal = veiculoPrincipal;
    }

}
