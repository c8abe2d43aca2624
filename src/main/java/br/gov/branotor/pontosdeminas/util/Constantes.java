/*
 * Holds the relative REST path used to query the pontosdeminas service.
 */
package br.gov.branotor.pontosdeminas.util;

public class Constantes {

    public static final String urlConsultaPontos = "/egov-servicos-web/rest/pontosdeminas/";

}
