/*
 * Identifies one item by three strings (its class, its type id and its identification) and serves
 * as the element type of the list in ConsultarItemDuplicadoVO.
 */
package br.gov.branotor.delegaciavirtual.model.dto;

import java.io.Serializable;

/**
 * Serializable, so the three String fields can pass through Java object serialization.
 */
public class ItemVO implements Serializable {
    private String classeItem;
    private String tipoItemId;
    private String identificacaoItem;

    public ItemVO() {

    }

    public String getClasseItem() {
        return classeItem;
    }

    public void setClasseItem(String classeItem) {
        this.classeItem = classeItem;
    }

    public String getTipoItemId() {
        return tipoItemId;
    }

    public void setTipoItemId(String tipoItemId) {
        this.tipoItemId = tipoItemId;
    }

    public String getIdentificacaoItem() {
        return identificacaoItem;
    }

    public void setIdentificacaoItem(String identificacaoItem) {
        this.identificacaoItem = identificacaoItem;
    }
}
