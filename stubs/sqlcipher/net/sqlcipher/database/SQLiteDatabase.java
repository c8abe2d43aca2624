// Stand-in for SQLCipher's SQLiteDatabase (net.sqlcipher.database): SQLCipher's native library does not
// load on the JVM, so this one is a plain Android SQLite database. The password is not used: the data are
// NOT encrypted here. Only the members that gov.branotor.mobile.lib's DataBaseHelperCriptografia and the
// ORMLite adapter stand-in (stubs/ormlite-sqlcipher) call.
package net.sqlcipher.database;

import android.content.Context;

public class SQLiteDatabase {
    public static final int OPEN_READONLY = android.database.sqlite.SQLiteDatabase.OPEN_READONLY;

    public interface CursorFactory {
    }

    private final android.database.sqlite.SQLiteDatabase database;

    public SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
        this.database = database;
    }

    /** SQLCipher loads its native library here; Android's SQLite needs nothing. */
    public static void loadLibs(Context context) {
    }

    public static SQLiteDatabase openDatabase(String path, String password, CursorFactory factory, int flags) {
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openDatabase(path, null, flags));
    }

    /** The Android database underneath, for the ORMLite adapter stand-in's connection source. */
    public android.database.sqlite.SQLiteDatabase getAndroidDatabase() {
        return database;
    }

    public int getVersion() {
        return database.getVersion();
    }

    public boolean isReadOnly() {
        return database.isReadOnly();
    }

    public void execSQL(String sql) {
        database.execSQL(sql);
    }

    public void close() {
        database.close();
    }
}
