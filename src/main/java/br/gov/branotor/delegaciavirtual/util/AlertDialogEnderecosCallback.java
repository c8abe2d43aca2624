/*
 * Generic one-method callback that hands a single object of type T back to its caller.
 */
package br.gov.branotor.delegaciavirtual.util;

public interface AlertDialogEnderecosCallback<T>{

    void alertDialogEnderecoCallback(T object);
}
