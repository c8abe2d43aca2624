// Stand-in for ORMLite's SQLCipher adapter (com.j256.ormlite.sqlcipher.android.apptools), which no
// registry serves. Only gov.branotor.mobile.lib's DataBaseHelperCriptografia extends it, and the app
// never creates that helper (it opens its database without a password). It keeps the adapter's shape on
// the served SQLCipher helper; an ORMLite connection source over SQLCipher is not rebuilt here (SQLCipher's
// native library does not load on the JVM either), so asking it for a DAO fails with an SQLException.
package com.j256.ormlite.sqlcipher.android.apptools;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;

import java.io.File;
import java.sql.SQLException;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public abstract class OrmLiteSqliteOpenHelper extends SQLiteOpenHelper {
    protected ConnectionSource connectionSource;

    public OrmLiteSqliteOpenHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory,
            int databaseVersion, File configFile, String password) {
        super(context, databaseName, factory, databaseVersion);
    }

    public abstract void onCreate(SQLiteDatabase database, ConnectionSource connectionSource);

    public abstract void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion);

    @Override
    public final void onCreate(SQLiteDatabase database) {
        onCreate(database, connectionSource);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        onUpgrade(database, connectionSource, oldVersion, newVersion);
    }

    public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws SQLException {
        throw new SQLException("No ORMLite connection source over SQLCipher in this build");
    }
}
