/*
 * Opens an unencrypted SQLite database through ORMLite and prepares it in the constructor. If the
 * file already exists, the constructor only reads its version. If a same-named file is among the
 * app's assets, it copies that file in. Otherwise it lets the framework create the database from
 * the entity classes. onUpgrade re-runs table creation and then executes the scripts last passed
 * to atualizaScriptBanco, so those scripts must be set before an open sees the version bump. The
 * remaining methods copy the database file to and from external storage and hand out one cached
 * DAO per entity class.
 */
package gov.branotor.mobile.lib.db.dao;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Environment;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataBaseHelperNormal extends OrmLiteSqliteOpenHelper implements DataBaseHelper {

	private String nomeBanco;

	private Context context;
	
	private String caminhoBanco;

	private List<Class<?>> listaClasses;

	/**
	 * DAOs created by getDAO, keyed by entity class, so each class gets its DAO from ORMLite once
	 * and later calls reuse it.
	 */
	private Map<Class, Dao<?, Object>> daos = new HashMap<Class, Dao<?, Object>>();
	
	/**
	 * Statements executed in order by onUpgrade; atualizaScriptBanco replaces the whole list
	 * rather than appending to it.
	 */
	private ArrayList<String> listScriptSqlUpdate = new ArrayList<String>();
	
	/**
	 * Set by criaBanco only when the file already existed at construction; it stays 0 after an
	 * asset copy or a fresh creation.
	 */
	private int versaoBancoAtual = 0;
	
	/**
	 * The constructor overwrites this default with its argument; a null would fail on unboxing in
	 * onOpen.
	 */
	private Boolean habilitaRetricoes = true;
	
	public DataBaseHelperNormal(Context context, String nomeBanco, int versaoBancoNova, List<Class<?>> listaClasses, Boolean habilitaRestricoes) throws IOException {
		super(context,nomeBanco, null,versaoBancoNova);
		this.listaClasses = listaClasses;
		this.context = context;
		this.nomeBanco = nomeBanco;
		// Directory of the database path plus a trailing slash, so caminhoBanco + nomeBanco
		// rebuilds the full file path, e.g. ".../databases/" + "app.db".
		caminhoBanco = context.getDatabasePath(nomeBanco).getParent() + "/";
		this.habilitaRetricoes = habilitaRestricoes;
		// Runs last because it reads context, nomeBanco and caminhoBanco.
		criaBanco();
		
	}

	@Override
	public void onOpen(SQLiteDatabase sqLiteDatabase)
	{
		super.onOpen(sqLiteDatabase);
		if (!sqLiteDatabase.isReadOnly())
		{
			if(habilitaRetricoes)
			{
				sqLiteDatabase.execSQL("PRAGMA foreign_keys=ON;");
			}
		}
	}
	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			for (Class<?> classe : listaClasses) {
				// Skipping tables that already exist lets onUpgrade call this again, so only newly
				// listed classes gain tables.
				TableUtils.createTableIfNotExists(connectionSource, classe);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Framework callbacks cannot throw checked exceptions, so the failure surfaces to
			// whichever call opened the database.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
			int oldVersion, int newVersion) {
		try {
			// Existing tables are kept and any missing ones are added first, so scripts such as
			// ALTER statements can reference the new tables.
			onCreate(database, connectionSource);
			for (String scripSql : getListScriptSqlUpdate()) {
				database.execSQL(scripSql);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	@Override
	public synchronized void close() {
		super.close();
	}

	@Override
	public Integer getVersaoBanco() {
		return versaoBancoAtual;
	}

	private void criaBanco() throws IOException {

		if(verificaBanco()) {
			// Opened read-only just to read the stored version, then closed; the schema is not
			// upgraded here.
			SQLiteDatabase db = SQLiteDatabase.openDatabase(caminhoBanco + nomeBanco, null, SQLiteDatabase.OPEN_READONLY);
			versaoBancoAtual =  db.getVersion();
			db.close();
		}else{
			if(verificaBancoAssets()){
				copiaBanco();
			}else{
				// Reached only when there is neither a file nor an asset: opening creates the file
				// and triggers onCreate.
				getReadableDatabase();
			}
		}
	}

	public boolean verificaBanco() {

		File file = null;
		try {
			file = context.getDatabasePath(nomeBanco);
			return file.exists();
		} catch (SQLiteException e) {
			return false;
		}

	}

	private void copiaBanco() throws IOException {
		try (InputStream myInput = context.getAssets().open(nomeBanco)) {

			String outFileName = caminhoBanco+nomeBanco;

			File arquivoInterno = new File(outFileName);
			// An existing file is never overwritten, so a database already on the device takes
			// precedence over the asset.
			if(!arquivoInterno.exists()){
				// The databases directory may not exist before the first open.
				arquivoInterno.getParentFile().mkdirs();

				try (OutputStream myOutput = new FileOutputStream(arquivoInterno)) {
					byte[] buffer = new byte[1024];
					int length;
					while ((length = myInput.read(buffer)) > 0) {
						myOutput.write(buffer, 0, length);
					}

					myOutput.flush();
				} catch (IOException e) {
					// a half-copied file would be opened as the database on the next start
					arquivoInterno.delete();
					throw e;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	private boolean verificaBancoAssets() throws IOException {
		String[] assets = context.getAssets().list("");
		List<String> asstlist = Arrays.asList(assets);

		if(!asstlist.contains(nomeBanco)){
			return false;
		}else{
			return true;
		}
	}

	@Override
    public void ImportaBanco(String nomeBancoAtualizar) throws Exception{

		try {
			String path = nomeBancoAtualizar;

			// Overwrites the live database file in place; the helper's open connection is not
			// closed first.
			String outFileName = caminhoBanco + nomeBanco;

			// The path is appended to the storage root as a raw string, so it must start with a
			// separator, e.g. "/backup/app.db".
			try (InputStream myInput = new FileInputStream(Environment.getExternalStorageDirectory()+path);
			     OutputStream myOutput = new FileOutputStream(outFileName)) {
				byte[] buffer = new byte[1024];
				int length;
				while ((length = myInput.read(buffer)) > 0) {
					myOutput.write(buffer, 0, length);
				}

				myOutput.flush();
			}

		} catch (Exception e) {
			throw e;
		}
	}

	@SuppressWarnings("resource")
	@Override
	public void RecuperaBanco() throws Exception{
		try {

		    File sd = Environment.getExternalStorageDirectory();

		    if (sd.canWrite()) {
		        
		        String caminhoBancoAtual = caminhoBanco + nomeBanco;
		        
		        
		        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyyHHmmss");
		        
		        // A name like "app.db" becomes "app" + a 14-digit timestamp + ".db"; a name
		        // without a dot throws here, and with more dots only the first two parts are kept.
		        String[] aux = nomeBanco.split("\\.");
		        String data = sdf.format(new java.sql.Date(System.currentTimeMillis()));
		        String NovoNomeBanco = aux[0]+ data +"."+aux[1];
		        
		        String backupDBPath = NovoNomeBanco;
		        
		        
		        File currentDB = new File(caminhoBancoAtual);
		        File backupDB = new File(sd, backupDBPath);

		        if (currentDB.exists()) {
		            // Nothing is copied when the database file is missing; otherwise transferFrom
		            // copies the whole file in a single call.
		            try (FileChannel src = new FileInputStream(currentDB).getChannel();
		                 FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
		                dst.transferFrom(src, 0, src.size());
		            }
		        }
		    }
		} catch (Exception e) {
			throw e;
		}
	}

	@SuppressWarnings("resource")
	@Override
	public void ExportaBanco(String caminhoExporta) throws Exception{
		try {

		    File sd = Environment.getExternalStorageDirectory();

		    if (sd.canWrite()) {

                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmss");

		        
		        String caminhoBancoAtual = caminhoBanco + nomeBanco;
		        
		        
		        
		        String[] aux = nomeBanco.split("\\.");

		        // The destination is caminhoExporta + nomeBanco under the storage root, e.g.
		        // "/export/" + "app.db"; the directory is not created here.
		        String ExportNomeBanco = caminhoExporta + nomeBanco;

		        
		        String backupDBPath = ExportNomeBanco;
		        
		        
		        File currentDB = new File(caminhoBancoAtual);
		        File backupDB = new File(sd, backupDBPath);

		        if (currentDB.exists()) {
		            try (FileChannel src = new FileInputStream(currentDB).getChannel();
		                 FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
		                dst.transferFrom(src, 0, src.size());
		            }
		        }
		    }
		} catch (Exception e) {
			throw e;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> Dao<T, Object> getDAO(Class<T> classe) {
		// Looks up the cache before creating; a failure leaves the cache unchanged and is rethrown
		// unchecked.
		if(daos.get(classe) == null){
			Dao<T, Object> dao = null;
			try {
				dao = getDao(classe);
			} catch (SQLException e) {
				Log.e(DataBaseHelperCriptografia.class.getName(),
						"exception during getDAO", e);
				throw new RuntimeException(e);
			} catch (java.sql.SQLException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}
			daos.put(classe, dao);
		}
		return (Dao<T, Object>) daos.get(classe);
	}

	public ArrayList<String> getListScriptSqlUpdate() {
		return listScriptSqlUpdate;
	}

	@Override
	public void atualizaScriptBanco(ArrayList<String> listScriptSqlUpdate) {
		// Opening after storing the scripts makes a pending version change run onUpgrade with this
		// list.
		this.listScriptSqlUpdate = listScriptSqlUpdate;
		getReadableDatabase();
	}

	
}
