/*
 * Checked exception holding a message and an optional cause, both passed straight to Exception.
 */
package br.gov.branotor.comum.webservice;

public class NetworkWalletGardenException extends Exception {

    public NetworkWalletGardenException(String msg) {

        super(msg);
    }

    public NetworkWalletGardenException(String msg, Throwable e) {

        super(msg, e);
    }
}
