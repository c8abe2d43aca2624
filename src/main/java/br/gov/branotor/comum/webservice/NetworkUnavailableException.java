/*
 * Checked exception that RestClient throws when no network is available before a request.
 */
package br.gov.branotor.comum.webservice;

public class NetworkUnavailableException extends Exception {

    public NetworkUnavailableException(String msg) {

        super(msg);
    }

    public NetworkUnavailableException(String msg, Throwable e) {

        super(msg, e);
    }
}
