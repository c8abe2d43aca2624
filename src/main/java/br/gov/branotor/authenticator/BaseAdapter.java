/*
 * Hooks Authenticator calls in order: before-connect, the credential check, then success or
 * failure.
 */
package br.gov.branotor.authenticator;

public interface BaseAdapter {

    void onBeforeConnect();
    Boolean authenticate();
    void onAuthSucced();
    void onAuthFailure();
}
