/*
 * Holds one history entry of string fields (print document, month and year, consumption, due date,
 * totals, status, contract-account id) and can travel both by Java serialization and as an Android
 * Parcelable. writeToParcel and the private Parcel constructor write and read the eight fields in
 * one fixed order, and CREATOR is what the Parcel machinery uses to rebuild instances. Only
 * documentoImpressao and consumo have setters, so the remaining fields are assigned in this class
 * only by the Parcel constructor.
 */
package br.gov.branotor.cemig.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class HistoricoCemig implements Serializable, android.os.Parcelable {

    private String documentoImpressao;
    private String mesAno;
    private String consumo;
    private String dataVencimento;
    private String valorTotal;
    private String valorKwPuro;
    private String status;
    private String identificadorContaContrato;

    public HistoricoCemig() { }

    /**
     * Reads must follow the exact order of writeToParcel; a new field has to be added at the same
     * position in both, or every later field shifts into the wrong slot.
     */
    private HistoricoCemig(android.os.Parcel in) {
        this.documentoImpressao = in.readString();
        this.mesAno = in.readString();
        this.consumo = in.readString();
        this.dataVencimento = in.readString();
        this.valorTotal = in.readString();
        this.valorKwPuro = in.readString();
        this.status = in.readString();
        this.identificadorContaContrato = in.readString();
    }

    public String getDocumentoImpressao() { return documentoImpressao; }

    public void setDocumentoImpressao(String doc) {
        this.documentoImpressao = doc;
    }

    public String getMesAno() {
        return mesAno;
    }

    public String getConsumo() {
        return consumo;
    }

    public void setConsumo(String consumo) {
        this.consumo = consumo;
    }

    public String getDataVencimento() {
        return dataVencimento;
    }

    public String getValorTotal() {
        return valorTotal;
    }

    public String getValorKwPuro() {
        return valorKwPuro;
    }

    public String getStatus() {
        return status;
    }

    public String getIdentificadorContaContrato() {
        return identificadorContaContrato;
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled contents include no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        parcel.writeString(this.documentoImpressao);
        parcel.writeString(this.mesAno);
        parcel.writeString(this.consumo);
        parcel.writeString(this.dataVencimento);
        parcel.writeString(this.valorTotal);
        parcel.writeString(this.valorKwPuro);
        parcel.writeString(this.status);
        parcel.writeString(this.identificadorContaContrato);
    }

    /**
     * Parcelable requires this public static CREATOR field; newArray only allocates an array of
     * the given size with every slot null.
     */
    public static final android.os.Parcelable.Creator<HistoricoCemig> CREATOR = new android.os.Parcelable.Creator<HistoricoCemig>() {
        public HistoricoCemig createFromParcel(android.os.Parcel source) {
            return new HistoricoCemig(source);
        }
        public HistoricoCemig[] newArray(int size) {
            return new HistoricoCemig[size];
        }
    };
}
