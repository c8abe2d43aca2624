/*
 * Holds URL fragments without a scheme. The webservice classes prefix them with https, and some
 * also append a menu or file path; the rest are path segments used as menu names.
 */
package br.gov.branotor.socialminas.util;

public class Constantes {

    public static final String urlCertificado = "wwws.provider.example/mobile-app";

    //URL fale conosco
    public static final String urlMenuFaleConosco = "fale-conosco";

    public static final String urTransformaMinas = "www.state.example/transforma-minas/";

    public static final String urlMenuSelecoes = "selecoes-abertas";
    public static final String urlMenuEtapasSelecao = "etapas-do-processo";
    public static final String urlInformacoes = "informacoes";

    public static final String urlJornalMinasGerais = "www.gazette.example/nucleo/bibliotecas/php/download.php?f=/diarioOficial/";
}
