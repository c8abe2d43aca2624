/*
 * Checks stored credentials against a local database and relays the authenticator's lifecycle
 * hooks to optional callbacks. authenticate registers the User model with DataBaseManager under
 * the helper's database name, then asks UserFacade to look up the "login" and "senha" entries of
 * the credentials map. Each hook forwards to the callback set through its matching setter, or does
 * nothing when none is set, so a setter must be called before authentication starts for its hook
 * to fire.
 */
package br.gov.branotor.authenticator.localdbadpter;

import android.content.Context;

import br.gov.branotor.authenticator.BaseAdapter;

import gov.branotor.mobile.lib.db.dao.DataBaseManager;
import gov.branotor.mobile.lib.db.facade.UserFacade;
import gov.branotor.mobile.lib.db.model.User;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LocalDbAdapter implements BaseAdapter {


    /**
     * Three separate single-method interfaces let each hook be supplied independently, as a lambda
     * or anonymous class.
     */
    public interface OnAuthFailureCallback{
        public void call();
    }
    public interface OnAuthSucceedCallback{
        public void call();
    }
    public interface OnBeforeConnectCallback{
        public void call();
    }

    private HashMap<String, String> credentials;
    private Context context;
    private LocalDbAdpterHelper ldbah;
    private OnBeforeConnectCallback beforeConnectCallback;
    private OnAuthSucceedCallback onAuthSucceedCallback;
    private OnAuthFailureCallback onAuthFailureCallback;

    public LocalDbAdapter(Context context, LocalDbAdpterHelper ldbah, HashMap<String, String> credentials) {
        this.credentials = credentials;
        this.context = context;
        this.ldbah = ldbah;
    }

    @Override
    public Boolean authenticate(){
        try {
            List listaClasses = new ArrayList();
            listaClasses.add(User.class);
            // The database manager is initialised on every authenticate call, with User as the
            // only registered model class.
            DataBaseManager.init(context, ldbah.getDbName(), 1, listaClasses);
            // A missing "login" or "senha" key yields null from HashMap.get, which is passed to
            // pesquisaUser unchanged.
            return UserFacade.getInstance().pesquisaUser(credentials.get("login"),credentials.get("senha"));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every exception caught above ends here, so a database error reaches Authenticator as an
        // ordinary failed login instead of propagating.
        return false;
    }

    public void setOnBeforeConnect(OnBeforeConnectCallback beforeConnectCallback){
        this.beforeConnectCallback = beforeConnectCallback;
    }

    public void setOnAuthSucced(OnAuthSucceedCallback onAuthSucceedCallback){
        this.onAuthSucceedCallback = onAuthSucceedCallback;
    }

    public void setOnAuthFailure(OnAuthFailureCallback onAuthFailureCallback){
        this.onAuthFailureCallback = onAuthFailureCallback;
    }

    @Override
    public void onAuthSucced() {
        if(onAuthSucceedCallback != null){
            onAuthSucceedCallback.call();
        }
    }

    @Override
    public void onAuthFailure() {
        if(onAuthFailureCallback != null){
            onAuthFailureCallback.call();
        }
    }

    @Override
    public void onBeforeConnect() {
        if(beforeConnectCallback != null){
            beforeConnectCallback.call();
        }
    }




}
