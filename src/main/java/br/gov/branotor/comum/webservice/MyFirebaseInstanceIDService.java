/*
 * Holds only a private logging tag; the class has no behaviour.
 */
package br.gov.branotor.comum.webservice;

public class MyFirebaseInstanceIDService {

    private static final String TAG = "MyFirebaseIIDService";
}
