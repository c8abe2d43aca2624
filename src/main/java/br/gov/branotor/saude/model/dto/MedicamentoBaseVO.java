package br.gov.branotor.saude.model.dto;

import java.io.Serializable;

/**
 * Medicine search result (server class ...medicamento.MedicamentoBaseVO): either a medicine or a
 * financial item grouping several medicines. FiltroMedicamentosAdapter tells the row kinds apart by
 * the exact class name, so search results must be instances of this class itself.
 */
public class MedicamentoBaseVO implements Serializable {

    private String codigo;
    private String descricao;
    /**
     * "1" = financial item (opens the list of its medicines), "2" = medicine.
     */
    private String tipoMedicamento;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getTipoMedicamento() {
        return tipoMedicamento;
    }
}
