/*
 * Carries an employee's login values and list of pay slips between Android components through a
 * Parcel. writeToParcel and the private Parcel constructor must stay in step: they write and read
 * masp, senha and then the pay-slip list in that exact order. Any change to one needs the same
 * change to the other. cpf and masps are not written, so a copy rebuilt from a Parcel has them
 * null.
 */
package br.gov.branotor.servidor.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Servidor implements Parcelable {

    /**
     * These are fully qualified class names held as strings, and nothing in this class uses them.
     */
    public final static String CLASSE = "br.gov.branotor.egov.entidades.folhapagamento.ServidorVO";
    public final static String CLASSEPDF = "br.gov.branotor.egov.entidades.folhapagamento.ServidorPdfVO";
    public final static String CLASSE_SERVIDOR_CPF = "br.gov.branotor.egov.entidades.folhapagamento.ServidorCpfVO";
    public final static String CLASSE_SERVIDOR_CPF_PDF = "br.gov.branotor.egov.entidades.folhapagamento.ServidorCpfPdfVO";

    private String masp;
    private String senha;
    private ArrayList<ContraCheque> folhasDePagamento;
    private String cpf;
    private ArrayList<String> masps;

    public Servidor(){
    }

    private Servidor(Parcel in) {
        masp = in.readString();
        senha = in.readString();
        // Each list entry is rebuilt through ContraCheque.CREATOR, matching writeTypedList on the
        // writing side.
        folhasDePagamento = in.createTypedArrayList(ContraCheque.CREATOR);
    }

    public String getMasp() {
        return this.masp;
    }

    public void setMasp(String masp) {
        this.masp = masp;
    }

    public String getSenha() {
        return senha;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }

    public ArrayList<ContraCheque> getContraCheques() {
        return folhasDePagamento;
    }

    public void setContraCheques(ArrayList<ContraCheque> contraCheques) {
        this.folhasDePagamento = contraCheques;
    }

    public static final Creator<Servidor> CREATOR
            = new Creator<Servidor>() {

        public Servidor createFromParcel(Parcel in) {
            return new Servidor(in);
        }

        public Servidor[] newArray(int size) {
            return new Servidor[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(masp);
        dest.writeString(senha);
        dest.writeTypedList(folhasDePagamento);
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public ArrayList<String> getMasps() {
        return masps;
    }

    public void setMasps(ArrayList<String> masps) {
        this.masps = masps;
    }
}
