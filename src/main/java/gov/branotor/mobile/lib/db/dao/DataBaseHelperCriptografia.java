package gov.branotor.mobile.lib.db.dao;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.os.Environment;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.sqlcipher.android.apptools.OrmLiteSqliteOpenHelper;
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

import net.sqlcipher.database.SQLiteDatabase;

public class DataBaseHelperCriptografia extends OrmLiteSqliteOpenHelper implements DataBaseHelper {


	private static final File arquivoConfiguracao = null;

	private String nomeBanco;

	private String senhaBanco;

	private Context context;

	private String caminhoBanco;

	private int versaoBancoNova;

	private List<Class<?>> listaClasses;

	private Map<Class, Dao<?, Object>> daos = new HashMap<Class, Dao<?, Object>>();

	private ArrayList<String> listScriptSqlUpdate = new ArrayList<String>();



	private int versaoBancoAtual = 0;

	private Boolean habilitaRestricoes;
	

	public DataBaseHelperCriptografia(Context context, String nomeBanco, String senhaBanco, int versaoBancoNova, List<Class<?>> listaClasses, Boolean habilitaRestricoes) throws IOException {
		super(context,nomeBanco, null,versaoBancoNova,arquivoConfiguracao ,senhaBanco);
		this.listaClasses = listaClasses;
		this.context = context;
		this.nomeBanco = nomeBanco;
		this.senhaBanco = senhaBanco;
		caminhoBanco = context.getDatabasePath(nomeBanco).getParent() + "/";
		this.versaoBancoNova = versaoBancoNova;
		this.habilitaRestricoes = habilitaRestricoes;
		criaBanco();
		
	}

	@Override
	public void onOpen(SQLiteDatabase sqLiteDatabase)
	{
		super.onOpen(sqLiteDatabase);
		if (!sqLiteDatabase.isReadOnly())
		{
			if(habilitaRestricoes)
			{
				sqLiteDatabase.execSQL("PRAGMA foreign_keys=ON;");
			}
		}
	}
	
	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		try {
			for (Class<?> classe : listaClasses) {
				TableUtils.createTableIfNotExists(connectionSource, classe);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db,
						  ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			onCreate(db, connectionSource);
			for (String scripSql : getListScriptSqlUpdate()) {
				db.execSQL(scripSql);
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

	/**
	 * Cria o banco de dados, caso ainda não exista, utilizando o banco que estiver na pasta assets
	 * @throws IOException
	 */
	private void criaBanco() throws IOException {

		//torna a biblioteca do sqlcipher acessivel
		SQLiteDatabase.loadLibs(context);
		if(verificaBanco()) {
			SQLiteDatabase db = SQLiteDatabase.openDatabase(caminhoBanco + nomeBanco, senhaBanco, null, SQLiteDatabase.OPEN_READONLY);
			versaoBancoAtual =  db.getVersion();
			db.close();
			if(versaoBancoAtual == versaoBancoNova)
			{
				getReadableDatabase(senhaBanco);
			}

		}else{
			if(verificaBancoAssets()){
				copiaBanco();
				getReadableDatabase(senhaBanco);
			}else{
				getReadableDatabase(senhaBanco);
			}
		}
	}

	/**
	 * Verifica se o banco existe no dispositivo
	 * @return true se o arquivo do banco existir
	 */
	public boolean verificaBanco() {

		File file = null;
		try {
			file = context.getDatabasePath(nomeBanco);
			return file.exists();
		} catch (SQLiteException e) {
			return false;
		}

	}

	/**
	 * Copia o banco de dados da pasta assets para o dispositivo
	 * @throws IOException
	 */
	private void copiaBanco() throws IOException {
		try (InputStream myInput = context.getAssets().open(nomeBanco)) {

			String outFileName = caminhoBanco + nomeBanco;

			File arquivoInterno = new File(outFileName);
			if(!arquivoInterno.exists()){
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

	/**
	 * Verifica se o banco esta na pasta Assets da aplicacao
	 * @return true se o banco estiver na pasta assets
	 * @throws IOException
	 */
	private boolean verificaBancoAssets() throws IOException {
		String[] assets = context.getAssets().list("");
		List<String> asstlist = Arrays.asList(assets);

		if(!asstlist.contains(nomeBanco)){
			return false;
		}else{
			return true;
		}
	}

	/**
	 * Caso exista um novo banco a ser importado deve-se chamar este metodo para que ele seja copiado para o dispositivo
	 * @param nomeBancoAtualizar caminho do banco, relativo ao armazenamento externo
	 * @throws Exception
	 */
	@Override
    public void ImportaBanco(String nomeBancoAtualizar) throws Exception{

		try {
			String path = nomeBancoAtualizar;

			String outFileName = caminhoBanco + nomeBanco;

		    // Open the empty db as the output stream
			try (InputStream myInput = new FileInputStream(Environment.getExternalStorageDirectory()+path);
			     OutputStream myOutput = new FileOutputStream(outFileName)) {
				// transfer bytes from the inputfile to the outputfile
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

	/**
	 * Copia o banco atual para o cartão, com a data e hora no nome do arquivo
	 * @throws Exception
	 */
	@SuppressWarnings("resource")
	@Override
	public void RecuperaBanco() throws Exception{
		try {

		    File sd = Environment.getExternalStorageDirectory();

		    if (sd.canWrite()) {
		        
		        String caminhoBancoAtual = caminhoBanco + nomeBanco;
		        
		        
		        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyyHHmmss");
		        
		        String[] aux = nomeBanco.split("\\.");
		        String data = sdf.format(new java.sql.Date(System.currentTimeMillis()));
		        String NovoNomeBanco = aux[0]+data+"."+aux[1];
		        
		        String backupDBPath = NovoNomeBanco;
		        
		        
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

	/**
	 * Copia o banco atual para o cartão
	 * @param caminhoExporta prefixo do caminho de destino, relativo ao armazenamento externo
	 * @throws Exception
	 */
	@SuppressWarnings("resource")
	@Override
	public void ExportaBanco(String caminhoExporta) throws Exception{
		try {

		    File sd = Environment.getExternalStorageDirectory();

		    if (sd.canWrite()) {
		        
		        
		        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmss");
		        
		        String caminhoBancoAtual = caminhoBanco + nomeBanco;
		        
		        
		        
		        String[] aux = nomeBanco.split("\\.");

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
		this.listScriptSqlUpdate = listScriptSqlUpdate;
		getReadableDatabase(senhaBanco);
	}
}
