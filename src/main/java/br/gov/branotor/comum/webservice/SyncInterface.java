/*
 * Callbacks Sync invokes with the collected responses or with the failure.
 */
package br.gov.branotor.comum.webservice;

import java.util.List;

public interface SyncInterface {

    void onSuccess(List<Sync.SyncReponseObject> syncReponseObjects);

    void onFailure(Exception exception);

}
