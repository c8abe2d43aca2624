/*
 * Keeps login session data and per-app settings in two private SharedPreferences files, one for
 * the user session and one for the app. The constructor opens both files and creates one editor
 * for each, and every setter reuses that editor. An editor flushes all of its pending changes
 * together, so a commit or apply in one method also writes any values that another method left
 * pending. Logout clears only the user file, so values under the MG_APP prefix in the app file
 * survive it.
 */
package br.gov.branotor.comum.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.common.base.Strings;

public class SessionManager {

    /**
     * The app file is only written through setKeyMGApp, and clearSharedPreferences never clears
     * it.
     */
    private static final String APP_PREF_NAME = "appSocialMinas";
    private static final String USER_PREF_NAME = "SocialMinas";
    private static final String IS_LOGIN = "IsLoggedIn";

    /**
     * Public, so callers can also read the token through getValor(TOKEN).
     */
    public static final String TOKEN = "token";

    private static final String KEY_PASS = "password";
    private static final String KEY_USER = "user";
    private static final String KEY_USER_CPF = "user_cpf";

    private static final String KEY_DEVICE_TOKEN_ID = "KEY_DEVICE_TOKEN_ID";
    private static final String KEY_DEVICE_TOKEN_SENT = "KEY_DEVICE_TOKEN_SENT";

    private static final String KEY_MGAPP = "MG_APP";

    private static final String VIEW_FAVORITO = "VIEW_FAVORITO";

    private static final String EVENTO_ATUAL = "EVENTO_ATUAL";
    private static final String CONTENT_TYPE_NEW = "CONTENT_TYPE_NEW";

    // =============================================================================================
    // Atributos
    // =============================================================================================
    private Context contexto;

    private SharedPreferences prefUser;
    /**
     * A single editor is held for the object's lifetime, so every user-file write from this
     * instance goes through it.
     */
    private SharedPreferences.Editor prefUserEditor;

    private SharedPreferences prefApp;
    private SharedPreferences.Editor prefAppEditor;

    // =============================================================================================
    // Construtores e metodos
    // =============================================================================================
    public SessionManager(Context contexto) {
        this.contexto = contexto;

        prefUser = this.contexto.getSharedPreferences(USER_PREF_NAME, Context.MODE_PRIVATE);
        prefUserEditor = prefUser.edit();

        prefApp = this.contexto.getSharedPreferences(APP_PREF_NAME, Context.MODE_PRIVATE);
        prefAppEditor = prefApp.edit();

    }

    // =============================================================================================
    // Sessao do Usuario
    // =============================================================================================
    public void createLoginSession(String username, String pass, String token, String deviceTokenID, String userCPFLogin) {
        prefUserEditor.putBoolean(IS_LOGIN, true);
        prefUserEditor.putString(KEY_USER, username);
        // Each login removes any value left under the password key.
        prefUserEditor.remove(KEY_PASS);
        prefUserEditor.putString(TOKEN, token);
        prefUserEditor.putString(KEY_DEVICE_TOKEN_ID, deviceTokenID);
        // The flag is true only when a device token is present, so null or "" gives false.
        prefUserEditor.putBoolean(KEY_DEVICE_TOKEN_SENT, !Strings.isNullOrEmpty(deviceTokenID));
        prefUserEditor.putString(KEY_USER_CPF, userCPFLogin);
        // commit writes to disk before returning, while the update setters below use apply, which
        // writes in the background.
        prefUserEditor.commit();
    }

    public String getUserToken() {
        return prefUser.getString(TOKEN, null);
    }

    public boolean isDeviceTokeSent() {
        return prefUser.getBoolean(KEY_DEVICE_TOKEN_SENT, false);
    }

    public void setDeviceTokeSent(boolean sent) {
        prefUserEditor.putBoolean(KEY_DEVICE_TOKEN_SENT, sent);
        prefUserEditor.commit();
    }

    public String getUserLogin() {
        return prefUser.getString(KEY_USER, null);
    }

    public String getUserCpfLogin() {
        return prefUser.getString(KEY_USER_CPF, null);
    }

    /**
     * Faz Logout. apaga banco e shared preferences
     * e chama a tela de login
     */
    public void logoutUser() {
        try {
            // If deleting the database throws, the preferences are not cleared, but the login
            // screen is still started below.
            Banco.deleteInitDataBase(contexto);
            clearSharedPreferences();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Faz Logout, apaga banco e shared preferences, e inicia a tela de login
        Intent i = new Intent("LOGIN_INTENT_FILTER");
        // CLEAR_TASK only takes effect together with NEW_TASK, and NEW_TASK is also what lets a
        // non-Activity context start the screen. Together they replace the current task, so Back
        // does not return to the logged-out screens.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        contexto.startActivity(i);

    }

    public void clearSharedPreferences() {
        // This clears only the user file, so the login flag, token, CPF, current event and
        // favourites view all reset to their getter defaults.
        prefUserEditor.clear();
        prefUserEditor.commit();
    }

    public boolean isLoggedIn() {
        return prefUser.getBoolean(IS_LOGIN, false);
    }

    public void updateToken(String token) {
        prefUserEditor.putString(TOKEN, token);
        prefUserEditor.apply();
    }

    public void updateCpf(String cpf) {
        prefUserEditor.putString(KEY_USER_CPF, cpf);
        prefUserEditor.apply();
    }

    public void setEventoAtual(String eventoAtual) {
        prefUserEditor.putString(EVENTO_ATUAL, eventoAtual);
        prefUserEditor.apply();
    }

    public String getEventoAtual() {
        // Unlike the other getters, this one returns "" rather than null when nothing is stored.
        return prefUser.getString(EVENTO_ATUAL, "");
    }

    public String getValor(String chave) {
        return prefUser.getString(chave, null);
    }

    // =============================================================================================
    // Sessao do App
    // =============================================================================================

    /**
     * Estado de visualizacao da lista de Favoritos - .
     *
     * @param viewIndex
     */
    public void setViewFavorito(int viewIndex) {
        // The value is written to the user file, not the app file, so logout resets it to the grid
        // default.
        prefUserEditor.putInt(VIEW_FAVORITO, viewIndex);
        prefUserEditor.apply();
    }

    public Integer getViewFavorito() {
        return prefUser.getInt(VIEW_FAVORITO, Constantes.VIEW_FAVORITOS_GRID);
    }


    /**
     * Grava um valor nas preferencias do app, com a chave prefixada por MG_APP.
     */
    public void setKeyMGApp(String chave, String valor) {
        // The prefix is joined without a separator, so chave "tema" is stored under "MG_APPtema".
        prefAppEditor.putString(KEY_MGAPP + chave, valor);
        prefAppEditor.apply();
    }

    public String getKeyMGApp(String chave) {
        return prefApp.getString(KEY_MGAPP + chave, null);
    }

}
