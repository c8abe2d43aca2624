/*
 * Receives an address lookup's outcome: the found address or its failure.
 */
package br.gov.branotor.comum.util;

import android.location.Address;

public interface AddressCallback {

    void onLoad(Address address);

    void onError(Exception e);
}
