/*
 * Response holder pairing a list of Instalacao entries with their ParceiroNegocio; the list is
 * stored and returned by reference, and it stays null until setInstalacao is called.
 */
package br.gov.branotor.cemig.model.dto;

import java.util.List;

public class ListaInstalacoesResponse {

    private List<Instalacao> instalacao;
    private ParceiroNegocio parceiroNegocio;

    public List<Instalacao> getInstalacao() {
        return instalacao;
    }

    public void setInstalacao(List<Instalacao> instalacao) {
        this.instalacao = instalacao;
    }

    public ParceiroNegocio getParceiroNegocio() {
        return parceiroNegocio;
    }

    public void setParceiroNegocio(ParceiroNegocio parceiroNegocio) {
        this.parceiroNegocio = parceiroNegocio;
    }
}
