/*
 * Application object that sets up process-wide services at startup and holds the logged-in
 * citizen. onCreate installs a crash handler, creates the local database when no instance exists
 * yet, starts the Facebook SDK and, in debuggable builds, chooses the server environment. The
 * cached Cidadao is loaded lazily from the session's stored CPF or email, and most other methods
 * pass preferences straight through to SessionManager.
 */
package br.gov.branotor.comum.ui.controller;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import br.gov.branotor.comum.R;
import br.gov.branotor.comum.facade.CidadaoFacade;
import br.gov.branotor.comum.model.Cidadao;
import br.gov.branotor.comum.util.Banco;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.util.LogUtils;
import br.gov.branotor.comum.util.SessionManager;
import br.gov.branotor.comum.webservice.ServicoBase;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.common.base.Strings;

public class MobileApplication extends Application {
	private final static String EVENT_PREF = "EVENT_PREF";
	private final static String TAG = "MOBILE_APP";

	/**
	 * Assigned in onCreate only when the database instance did not already exist; getUsuario and
	 * logoutUser test it for null.
	 */
	private SessionManager session;
	private Cidadao usuario;
	private Tracker mTracker;
	/**
	 * Handler that was active before ours, kept so crashes still reach it.
	 */
	private Thread.UncaughtExceptionHandler defaultUEH;

	/**
	 * Synchronized together with the null check, so the handler is wrapped once even if this is
	 * called again.
	 */
	public synchronized void uncaughtExceptionHandler() {
		if (defaultUEH == null) {
			// pega o handler padrao
			defaultUEH = Thread.getDefaultUncaughtExceptionHandler();

			// define nosso handler como o handler padrao
			Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
				@Override
				public void uncaughtException(Thread t, Throwable e) {
					LogUtils.LOGD(TAG, "Uncaught: " + t.getName());
					e.printStackTrace();

					// redireciona para o login e chama o handler padrao
					redirecionaTelaLogin();
					// After starting the login screen, the crash is still passed on so the usual
					// crash processing runs.
					defaultUEH.uncaughtException(t, e);

				}
			});
		}
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Installed in attachBaseContext, before onCreate, so classes in secondary dex files can
		// be loaded by the startup code.
		MultiDex.install(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		getSystemService(Context.CONNECTIVITY_SERVICE);
		uncaughtExceptionHandler();
		if (!Banco.existeInstancia()) {
			try {
				Banco.initBanco(getApplicationContext());
				session = new SessionManager(getApplicationContext());
			} catch (Exception exCria) {
				// If creation fails, the stored preferences are cleared and the database is
				// deleted, so a saved login does not outlive its data.
				session = new SessionManager(getApplicationContext());
				session.clearSharedPreferences();
				try {
					Banco.deleteInitDataBase(this);
				} catch (Exception exDelete) {
					exDelete.printStackTrace();
				}
				Toast.makeText(getApplicationContext(), R.string.msg_erro_cria_banco, Toast.LENGTH_LONG).show();
			}
		}

		// ---------------------- FACEBOOK ----------------------------
		FacebookSdk.sdkInitialize(getApplicationContext());

		AppEventsLogger.activateApp(this);
		// ----------------------- FACEBOOK --------------------------
		boolean debug = (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
		if (debug) {
			// A saved value above 0 is mapped through getEnum; the default 0 or any non-positive
			// value selects HOMO.
			int savedAmbiente = (getSharedPreferences("MGAPP_SETTINGS_KEY", MODE_PRIVATE).getInt("MGAPP_SETTINGS_KEY_AMBIENTE", 0));
			if (savedAmbiente > 0) {
				Constantes.settingsSelectedAmbient = ServicoBase.AmbientEnum.getEnum(savedAmbiente);
			} else {
				Constantes.settingsSelectedAmbient = ServicoBase.AmbientEnum.HOMO;
			}
			FacebookSdk.setIsDebugEnabled(true);
			FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
		}
	}

	private void redirecionaTelaLogin() {
		Intent intent = new Intent("LOGIN_INTENT_FILTER");
		// An Application context has no task of its own, so NEW_TASK is required, and CLEAR_TASK
		// only takes effect together with it, removing the screens left from before the crash.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	public Cidadao getUsuario() {
		return getUsuario(false);
	}

	public Cidadao getUsuario(Boolean atualizar) {
		LogUtils.LOGD(TAG, "chamou!!!");
		// Reloads when nothing is cached or a refresh is requested; without a logged-in session
		// the cached value is returned unchanged.
		if (usuario == null || atualizar) {
			LogUtils.LOGD(TAG, "reiniciou usuario");
			if (session != null && session.isLoggedIn()) {
				try {
					// Prefers the CPF; after an email lookup the CPF is written to the session, so
					// later loads take the CPF path.
					if (!Strings.isNullOrEmpty(session.getUserCpfLogin())) {
						usuario = CidadaoFacade.getInstance().findByCpf(session.getUserCpfLogin());
					} else {
						usuario = CidadaoFacade.getInstance().findByEmail(session.getUserLogin());
						session.updateCpf(usuario.getCPF());
					}
				} catch (Exception exLoad) {
					// A failed load keeps whatever user was cached before.
					exLoad.printStackTrace();
				}
			}
		}
		return usuario;
	}

	public void setUsuario(Cidadao usuario) {
		if (usuario != null) {
			// Saves the credentials to the session before caching; passing null clears only the
			// in-memory user.
			session.createLoginSession(usuario.getEmail(), usuario.getSenha(), usuario.getToken(), usuario.getTokenDispositivo(), usuario.getCPF());
		}
		this.usuario = usuario;
	}

	public void logoutUser() {
		// The session is logged out when a user is cached or a stored login exists.
		if (usuario != null || (session != null && session.isLoggedIn())) {
			LogUtils.LOGD("logoutUser", "Mobile usuario não nulo");
			this.usuario = null;
			session.logoutUser();
		} else {
			LogUtils.LOGD("logoutUser", " Mobile usuario nulo");
		}
	}

	/**
	 * Unlike logoutUser, this wipes all shared preferences without checking whether anyone is
	 * logged in.
	 */
	public void clearSessionUser() {
		this.usuario = null;
		session.clearSharedPreferences();
	}

	synchronized public Tracker getDefaultTracker() {
		// Created on first request from R.xml.global_tracker; synchronized so concurrent callers
		// share one Tracker.
		if (mTracker == null) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			mTracker = analytics.newTracker(R.xml.global_tracker);
		}
		return mTracker;
	}

	public String getEventoBaseCorrente() {
		return session.getEventoAtual();
	}

	public void setEventoBaseCorrente(String eventoBaseCorrente) {
		session.setEventoAtual(eventoBaseCorrente);
	}

	public Integer getViewFavorito() {
		return session.getViewFavorito();
	}

	public void setViewFavorito(Integer viewFavorito) {
		session.setViewFavorito(viewFavorito);
	}

	public String getKeyMGAPP(String key) {
		return session.getKeyMGApp(key);
	}

	public void setKeyMGAPP(String key, String value) {
		session.setKeyMGApp(key, value);
	}
}
