// Stand-in for com.google.android.gms.common.api.PendingResult (play-services-base): a result that
// arrives later, handed to its callback on the main thread. Only the member the app calls.
package com.google.android.gms.common.api;

public abstract class PendingResult<R extends Result> {

    public abstract void setResultCallback(ResultCallback<? super R> callback);
}
