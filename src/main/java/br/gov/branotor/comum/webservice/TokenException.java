/*
 * Checked exception Sync throws when the server reports an invalid token, carrying the server's
 * message.
 */
package br.gov.branotor.comum.webservice;

public class TokenException extends Exception {
    public TokenException(String message) {
        super(message);
    }

    public TokenException(String message, Throwable cause) {
        super(message, cause);
    }
}
