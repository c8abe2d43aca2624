/*
 * Checked exception connectJSON throws for statuses outside 200–299, with a localized message.
 */
package br.gov.branotor.comum.webservice;

public class WebServiceReturnException extends Exception {
    public WebServiceReturnException(String message) {
        super(message);
    }

    public WebServiceReturnException(String message, Throwable cause) {
        super(message,cause);
    }
}
