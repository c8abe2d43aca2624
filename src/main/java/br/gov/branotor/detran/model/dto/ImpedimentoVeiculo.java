/*
 * Holds the texts returned for one vehicle, identified by placa, about its impediments and
 * restrictions, plus a general mensagem and an error flag. The messages sit in fixed numbered
 * slots rather than a list: four msg_impedimento, two msg_restricao, mensagem511 to mensagem513
 * and two status fields. A caller wanting all of them must read each getter separately. Every
 * member is a String with a plain accessor pair and no logic.
 */
package br.gov.branotor.detran.model.dto;

import java.io.Serializable;

/**
 * Serializable works with no extra code because every field is a String; a field of a
 * non-serializable type would make writing an instance throw NotSerializableException.
 */
public class ImpedimentoVeiculo implements Serializable {

    private String mensagem;
    /**
     * The accessor names keep the underscores of these fields, as in getMensagem_status.
     * Bean-property and name-based mappers therefore see mensagem_status and mensagem_status1 as
     * two distinct properties with exactly those spellings.
     */
    private String mensagem_status;
    private String mensagem_restricao_venda;
    private String msg_impedimento2;
    private String mensagem_status1;
    private String msg_impedimento3;
    private String msg_impedimento4;
    private String mensagem513;
    private String mensagem512;
    private String placa;
    private String msg_restricao1;
    private String msg_restricao2;
    private String msg_impedimento1;
    /**
     * flag_erro is text, not a boolean, so which values mark an error is decided by whoever fills
     * the object; a fresh instance holds null here.
     */
    private String flag_erro;
    private String mensagem511;

    public String getMsg_impedimento3() {
        return msg_impedimento3;
    }

    public void setMsg_impedimento3(String msg_impedimento3) {
        this.msg_impedimento3 = msg_impedimento3;
    }

    public String getMsg_impedimento4() {
        return msg_impedimento4;
    }

    public void setMsg_impedimento4(String msg_impedimento4) {
        this.msg_impedimento4 = msg_impedimento4;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public String getMsg_impedimento1() {
        return msg_impedimento1;
    }

    public void setMsg_impedimento1(String msg_impedimento1) {
        this.msg_impedimento1 = msg_impedimento1;
    }

    public String getFlag_erro() {
        return flag_erro;
    }

    public void setFlag_erro(String flag_erro) {
        this.flag_erro = flag_erro;
    }

    public String getMsg_impedimento2() {
        return msg_impedimento2;
    }

    public void setMsg_impedimento2(String msg_impedimento2) {
        this.msg_impedimento2 = msg_impedimento2;
    }

    public String getMensagem_status1() {
        return mensagem_status1;
    }

    public void setMensagem_status1(String mensagem_status1) {
        this.mensagem_status1 = mensagem_status1;
    }

    public String getMensagem513() {
        return mensagem513;
    }

    public void setMensagem513(String mensagem513) {
        this.mensagem513 = mensagem513;
    }

    public String getMensagem512() {
        return mensagem512;
    }

    public void setMensagem512(String mensagem512) {
        this.mensagem512 = mensagem512;
    }

    public String getMensagem511() {
        return mensagem511;
    }

    public void setMensagem511(String mensagem511) {
        this.mensagem511 = mensagem511;
    }

    public String getPlaca() {
        return placa;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public String getMsg_restricao1() {
        return msg_restricao1;
    }

    public void setMsg_restricao1(String msg_restricao1) {
        this.msg_restricao1 = msg_restricao1;
    }

    public String getMsg_restricao2() {
        return msg_restricao2;
    }

    public void setMsg_restricao2(String msg_restricao2) {
        this.msg_restricao2 = msg_restricao2;
    }

    public String getMensagem_status() {
        return mensagem_status;
    }

    public void setMensagem_status(String mensagem_status) {
        this.mensagem_status = mensagem_status;
    }

    public String getMensagem_restricao_venda() {
        return mensagem_restricao_venda;
    }

    public void setMensagem_restricao_venda(String mensagem_restricao_venda) {
        this.mensagem_restricao_venda = mensagem_restricao_venda;
    }
}
