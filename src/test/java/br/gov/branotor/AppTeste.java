package br.gov.branotor;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import br.gov.branotor.projetosocialminas.ui.MobileApplicationApp;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

import gov.branotor.mobile.lib.db.dao.DataBaseManager;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;

/**
 * The app's Application as each test starts it, with the two things that a device's new process
 * gives and Robolectric does not: no singletons left from an earlier test of the same JVM (the
 * database's, Firebase's app list and its token store), and the manifest's content providers created
 * before Application.onCreate (Firebase initialises itself in its provider).
 */
public class AppTeste extends MobileApplicationApp {
    @Override
    @SuppressWarnings("unchecked")
    public void onCreate() {
        DataBaseManager.deleteDataBase(this, "sm.db");
        FirebaseApp.clearInstancesForTest();
        try {
            Field tokens = FirebaseInstanceId.class.getDeclaredField("zzb"); // its static token store (firebase-iid 20.1.5)
            tokens.setAccessible(true);
            tokens.set(null, null);
            for (ProviderInfo provider : getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(provider.name)).create(provider);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
