package br.gov.branotor.detran.model.dto;

/**
 * Quantidades de penalidades de um veículo por tipo de extrato (vencidas, a vencer, suspensas),
 * pedidas a recuperarObjetoEgov por placa e RENAVAM.
 */
public class TipoDeInfracaoVO {

    public static final String CLASSE = "br.gov.branotor.egov.detran.entidades.infracoes.TipoDeInfracaoVO";

    private String placa;
    private String renavam;
    private Long qtdePenalidadesVencidas;
    private Long qtdePenalidadesAVencer;
    private Long qtdePenalidadesSuspensas;

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public void setRenavam(String renavam) {
        this.renavam = renavam;
    }

    public Long getQtdePenalidadesVencidas() {
        return qtdePenalidadesVencidas;
    }

    public Long getQtdePenalidadesAVencer() {
        return qtdePenalidadesAVencer;
    }

    public Long getQtdePenalidadesSuspensas() {
        return qtdePenalidadesSuspensas;
    }
}
