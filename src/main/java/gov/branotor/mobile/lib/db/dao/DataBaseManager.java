/*
 * Holds one process-wide DataBaseHelper built by the first init call, and later init calls do
 * nothing. An empty password selects the plain helper; any other password selects the encrypted
 * one. deleteDataBase removes the file and clears the instance so the next init builds a new
 * helper.
 */
package gov.branotor.mobile.lib.db.dao;

import android.content.Context;

import java.io.IOException;
import java.util.List;

public class DataBaseManager {
	private static DataBaseManager instance;

	private DataBaseHelper helper;

	public static void init(Context context, String nomeBanco, int versaoBanco, List<Class<?>> listaClasses) throws IOException  {
		if (instance == null) {
			instance = new DataBaseManager(context, nomeBanco,"", versaoBanco, listaClasses, true);
		}
	}
	
	public static void init(Context context, String nomeBanco, String senhaBanco, int versaoBanco, List<Class<?>> listaClasses) throws IOException  {
		if (instance == null) {
			instance = new DataBaseManager(context, nomeBanco,senhaBanco, versaoBanco, listaClasses, true);
		}
	}

	public static void init(Context context, String nomeBanco, int versaoBanco, List<Class<?>> listaClasses, Boolean habilitaRestricoes) throws IOException  {
		if (instance == null) {
			instance = new DataBaseManager(context, nomeBanco,"", versaoBanco, listaClasses, habilitaRestricoes);
		}
	}


	public static DataBaseManager getInstance() {
		return instance;
	}

	private DataBaseManager(Context context, String nomeBanco, String senhaBanco, int versaoBanco, List<Class<?>> listaClasses, Boolean habilitaRestricoes) throws IOException  {
		// The password-less init overloads pass "", so they always select the unencrypted helper.
		if (senhaBanco.isEmpty()){
			helper =new DataBaseHelperNormal(context, nomeBanco, versaoBanco, listaClasses, habilitaRestricoes);
		}else{
			helper = new DataBaseHelperCriptografia(context, nomeBanco, senhaBanco, versaoBanco, listaClasses, habilitaRestricoes);
		}
	}
	
	public DataBaseHelper getHelper() {
		return helper;
	}


	public static  void deleteDataBase(Context context, String nomeBanco) {
		
		context.deleteDatabase(nomeBanco);
		// Clearing the instance lets the next init run again; until then getInstance returns null.
		instance = null;
	}
	
}
