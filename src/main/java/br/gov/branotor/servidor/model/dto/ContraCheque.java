package br.gov.branotor.servidor.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Classe de transferencia de dados de contracheque
 */
public class ContraCheque implements Parcelable {

    private ArrayList<ContraChequeItem> itensFolha;
    //Este campo representa o número da folha de pagamento do servidor
    private String numeroFolha;
    //Representa o campo descricao da folha de pagamento
    private String descricao;
    //Representa o mes/ano do contracheque
    private String mesAno;
    //Representa o campo sec folha
    private String folha;
    //Representa o campo tipo folha
    private Integer tipoFolha;
    //Representa o campo nr folha suplemento
    private Integer nrFolhaSuplement;
    //Representa o campo tipo processamento
    private String tipoProcessamento;
    //Representa o campo total de descontos
    private String totalDescontos;
    //Representa o campo total de vantagens
    private String totalVantagens;
    //Representa o campo total
    private String total;
    //Este campo representa a lista de itens de cargo de um servidor
    private ArrayList<Cargo> cargos;
    //Este campo representa as ocorrencias da folha de pagamento do servidor
    private String ocorrencias;

    /**
     * The getter and setter share this array reference, so any change the caller makes to the
     * array is seen here.
     */
    private byte[] objContraCheque;
    private String mensagem;

    /**
     * Only mesAno is set. Every other field starts null, including both lists, so getItens and
     * getItensCargo return null until they are set.
     */
    public ContraCheque(String mesAno){
        this.mesAno = mesAno;
    }

    /**
     * Reads nothing, matching writeToParcel, which writes nothing. Any field added to one must be
     * added to the other, in the same order.
     */
    private ContraCheque(Parcel in) {

    }

    /**
     * Parcelable requires this CREATOR for typed reads. Servidor uses it to rebuild its list of
     * contracheques.
     */
    public static final Creator<ContraCheque> CREATOR
            = new Creator<ContraCheque>(){

        public ContraCheque createFromParcel(Parcel in) {
            return new ContraCheque(in);
        }

        public ContraCheque[] newArray(int size) {
            return new ContraCheque[size];
        }
    };


    /**
     * This accessor is backed by the field itensFolha.
     */
    public ArrayList<ContraChequeItem> getItens() {
        return itensFolha;
    }

    public void setItens(ArrayList<ContraChequeItem> itensFolha) {
        this.itensFolha = itensFolha;
    }

    public String getNumeroFolha() {
        return numeroFolha;
    }

    public void setNumeroFolha(String numeroFolha) {
        this.numeroFolha = numeroFolha;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getMesAno() {
        return mesAno;
    }

    public void setMesAno(String mesAno) {
        this.mesAno = mesAno;
    }

    public String getTotalDescontos() {
        return this.totalDescontos;
    }

    public void setTotalDescontos(String totalDescontos) {
        this.totalDescontos = totalDescontos;
    }

    public String getTotalVantagens() {
        return this.totalVantagens;
    }

    public void setTotalVantagens(String totalVantagens) {
        this.totalVantagens = totalVantagens;
    }

    public String getTotal() {
        return this.total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * This accessor is backed by the field cargos.
     */
    public ArrayList<Cargo> getItensCargo() {
        return this.cargos;
    }

    public void setItensCargo(ArrayList<Cargo> cargo) {
        this.cargos = cargo;
    }

    public String getOcorrencias() {
        return this.ocorrencias;
    }

    public void setOcorrencias(String ocorrencias) {
        this.ocorrencias = ocorrencias;
    }

    /**
     * This is an Integer and may be null; unboxing it into an int throws NullPointerException.
     */
    public Integer getTipoFolha() {
        return this.tipoFolha;
    }

    public void setTipoFolha(Integer tipoFolha) {
        this.tipoFolha = tipoFolha;
    }

    public Integer getNrFolhaSuplement() {
        return this.nrFolhaSuplement;
    }

    public void setNrFolhaSuplement(Integer nrFolhaSuplement) {
        this.nrFolhaSuplement = nrFolhaSuplement;
    }

    public String getTipoProcessamento() {
        return this.tipoProcessamento;
    }

    public void setTipoProcessamento(String tipoProcessamento) {
        this.tipoProcessamento = tipoProcessamento;
    }

    public String getFolha() {
        return this.folha;
    }

    public void setFolha(String folha) {
        this.folha = folha;
    }

    public byte[] getObjContraCheque() {
        return this.objContraCheque;
    }

    public void setObjContraCheque(byte[] objContraCheque) {
        this.objContraCheque = objContraCheque;
    }

    public String getMensagem() {
        return this.mensagem;
    }

    public void setSensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
