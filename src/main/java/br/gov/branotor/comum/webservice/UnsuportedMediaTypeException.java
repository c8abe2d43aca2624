/*
 * Checked exception holding only a message and an optional cause, adding no fields or behavior.
 */
package br.gov.branotor.comum.webservice;

public class UnsuportedMediaTypeException extends Exception {
    public UnsuportedMediaTypeException(String message) {
        super(message);
    }

    public UnsuportedMediaTypeException(String message, Throwable cause) {
        super(message,cause);
    }
}
