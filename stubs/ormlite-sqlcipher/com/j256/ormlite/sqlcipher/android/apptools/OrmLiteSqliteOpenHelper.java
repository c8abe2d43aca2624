// Stand-in for ORMLite's SQLCipher adapter (com.j256.ormlite.sqlcipher.android.apptools), which no
// registry serves. Only gov.branotor.mobile.lib's DataBaseHelperCriptografia extends it. It keeps the
// adapter's shape over the SQLCipher stand-in (stubs/sqlcipher: a plain, unencrypted Android SQLite
// database), and its connection source is ormlite-android's AndroidConnectionSource over that database.
package com.j256.ormlite.sqlcipher.android.apptools;

import android.content.Context;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;

import java.io.File;
import java.sql.SQLException;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public abstract class OrmLiteSqliteOpenHelper extends SQLiteOpenHelper {
    protected ConnectionSource connectionSource;
    private android.database.sqlite.SQLiteDatabase aberto;
    private final String password;

    public OrmLiteSqliteOpenHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory,
            int databaseVersion, File configFile, String password) {
        super(context, databaseName, factory, databaseVersion);
        this.password = password;
    }

    public abstract void onCreate(SQLiteDatabase database, ConnectionSource connectionSource);

    public abstract void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion);

    @Override
    public final void onCreate(SQLiteDatabase database) {
        onCreate(database, connectionSource(database));
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        onUpgrade(database, connectionSource(database), oldVersion, newVersion);
    }

    public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws SQLException {
        return DaoManager.createDao(connectionSource(getWritableDatabase(password)), clazz);
    }

    /** The connection source over the database this helper has open (a new one once it is opened again). */
    private ConnectionSource connectionSource(SQLiteDatabase database) {
        if (aberto != database.getAndroidDatabase()) {
            aberto = database.getAndroidDatabase();
            connectionSource = new AndroidConnectionSource(aberto);
        }
        return connectionSource;
    }
}
