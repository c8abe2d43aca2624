/*
 * Runs one login attempt through a pluggable BaseAdapter, either on the caller's thread or on an
 * AsyncTask. Both paths call onBeforeConnect, then the adapter's authenticate, register the
 * session through AuthSession on success, and end with onAuthSucced or onAuthFailure.
 */
package br.gov.branotor.authenticator;

import android.os.AsyncTask;

import br.gov.branotor.session.AuthSession;

public class Authenticator {

    private BaseAdapter adpter;

    public Authenticator(BaseAdapter adpter) {
        this.adpter = adpter;
    }

    public BaseAdapter getAdpter() {
        return adpter;
    }

    public void authenticateAsync(){
        // A new AuthThread is built on each call because an AsyncTask instance can be executed
        // only once.
        new AuthThread().execute();
    }

    public void authenticate(){
        adpter.onBeforeConnect();

        // Unlike the async path, this runs the check on the caller's thread, so calling it from
        // the UI thread blocks it during the lookup.
        if(adpter.authenticate()) {
            AuthSession.registerSession();
            adpter.onAuthSucced();
        }else{
            adpter.onAuthFailure();
        }
    }

  class AuthThread extends AsyncTask<String, Void, Boolean>{
      @Override
      protected void onPreExecute() {
          super.onPreExecute();
          // onPreExecute runs on the UI thread before doInBackground starts, so the before-connect
          // hook fires there, matching the synchronous path's ordering.
          adpter.onBeforeConnect();
      }

      @Override
      protected Boolean doInBackground(String... strings) {
          // The outcome hooks fire in onPostExecute on the UI thread, not here. A null
          // from authenticate throws when it is unboxed.
          Boolean b = adpter.authenticate();
          if(b) {
              AuthSession.registerSession();
          }

          return b;
      }

      @Override
      protected void onPostExecute(Boolean aBoolean) {
          super.onPostExecute(aBoolean);
          if(aBoolean) {
              adpter.onAuthSucced();
          }else{
              adpter.onAuthFailure();
          }
      }
  }

}
