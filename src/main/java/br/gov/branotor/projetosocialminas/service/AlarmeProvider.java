/*
 * Stores scheduled appointment alarms in a single SQLite table and exposes them through a
 * ContentProvider. The database is opened once in onCreate and the one writable handle is shared
 * by every query, insert, update and delete. URIs are matched as either the whole list ("alarme")
 * or a numeric item ("alarme/#"). Each change notifies observers of the given URI, and query
 * registers its cursor on that URI, so cursors refresh after inserts, updates and deletes.
 * AlarmeReceiver writes and reads these rows, and BackgroundService deletes a row once its alarm
 * fires.
 */
package br.gov.branotor.projetosocialminas.service;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import androidx.annotation.NonNull;

import br.gov.branotor.comum.util.LogUtils;

public class AlarmeProvider extends ContentProvider {
    private SQLiteDatabase mDb;
    /**
     * Auto-incremented primary key; its value also serves as the alarm's PendingIntent request
     * code and notification id elsewhere.
     */
    public static final String COLUMN_ROWID = "_id";
    public static final String COLUMN_ID_AGENDAMENTO = "ID_AGENDAMENTO";
    public static final String COLUMN_ID_CIDADAO = "ID_CIDADAO";
    public static final String COLUMN_PROTOCOLO = "PROTOCOLO";
    public static final String COLUMN_CPF_CNPJ = "CPF_CNPJ";
    public static final String COLUMN_DATA = "DATA";
    public static final String COLUMN_HORA = "HORA";
    public static final String COLUMN_TITULO = "TITULO";
    public static final String COLUMN_MENSAGEM = "MENSAGEM";
    /**
     * Holds the alarm trigger time in epoch milliseconds, stored as text by AlarmeReceiver.
     */
    public static final String COLUMN_HORARIO_ALARME = "HORARIO";

    private static final String DATABASE_NAME = "alarme.db";
    private static final String DATABASE_TABLE = "TB_ALARME";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which throws, so an upgrade path must
     * exist first.
     */
    private static final int DATABASE_VERSION = 1;


    private static final String AUTHORITY = "br.gov.branotor.projetosocialminas.alarmeprovider";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/alarme");

    private static final int LIST_ALARME = 0;
    private static final int ITEM_ALARME = 1;

    private static final String ALARMES_MIME_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/br.gov.branotor.projetosocialminas.alarme";

    private static final String ALARME_MIME_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/br.gov.branotor.projetosocialminas.alarme";

    /**
     * Default column list used when a caller passes a null projection to query.
     */
    private final String[] projection = new String[]{COLUMN_ROWID, COLUMN_ID_AGENDAMENTO, COLUMN_ID_CIDADAO, COLUMN_PROTOCOLO,
            COLUMN_CPF_CNPJ, COLUMN_DATA, COLUMN_HORA, COLUMN_TITULO, COLUMN_MENSAGEM, COLUMN_HORARIO_ALARME};

    /**
     * Builds the matcher used by query and getType; any URI matching neither pattern yields
     * NO_MATCH and those methods throw IllegalArgumentException.
     */
    private static UriMatcher buildUriMatcher() {
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        matcher.addURI(AUTHORITY, "alarme", LIST_ALARME);
        matcher.addURI(AUTHORITY, "alarme/#", ITEM_ALARME);
        return matcher;
    }

    private static final UriMatcher sURIMatcher = buildUriMatcher();


    private static class DatabaseHelper extends SQLiteOpenHelper {
        /**
         * "LONG" is not a SQLite type keyword, so those columns get NUMERIC affinity and still
         * keep whole numbers as integers.
         */
        private static final String DATABASE_CREATE = "CREATE TABLE " + DATABASE_TABLE + " (" + COLUMN_ROWID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_ID_AGENDAMENTO + " LONG , " + COLUMN_ID_CIDADAO + " LONG , " +
                COLUMN_PROTOCOLO + " TEXT , " +
                COLUMN_CPF_CNPJ + " TEXT , " +
                COLUMN_DATA + " TEXT , " +
                COLUMN_HORA + " TEXT , " +
                COLUMN_HORARIO_ALARME + " TEXT , " +
                COLUMN_TITULO + " TEXT , " +
                COLUMN_MENSAGEM + " TEXT" + ");";

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(DATABASE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            throw new UnsupportedOperationException();
        }
    }


    @Override
    public boolean onCreate() {
        // On first use this creates alarme.db and runs DatabaseHelper.onCreate to build the table.
        mDb = new DatabaseHelper(getContext()).getWritableDatabase();
        return true;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {

        if (projection == null) {
            projection = this.projection;
        }

        Cursor cursor;
        switch (sURIMatcher.match(uri)) {
            // Only the selection filters rows here; the numeric id segment of the URI does not
            // narrow the query. A non-empty cursor is positioned on its first row.
            case ITEM_ALARME:
                cursor = mDb.query(DATABASE_TABLE, projection, selection, selectionArgs, null, null, sortOrder);
                if (cursor != null && cursor.getCount() > 0)
                    cursor.moveToFirst();
                break;
            case LIST_ALARME:
                cursor = mDb.query(DATABASE_TABLE, projection, selection, selectionArgs, null, null, sortOrder);
                break;
            default:
                throw new IllegalArgumentException("Unknown Uri: " + uri);
        }

        // Lets cursors returned here refresh when insert, update or delete call notifyChange on
        // the same URI.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        // Drops any caller-supplied _id so SQLite always assigns a fresh AUTOINCREMENT key.
        values.remove(AlarmeProvider.COLUMN_ROWID);
        // insertOrThrow raises an SQLException on failure instead of returning -1, so the returned
        // URI always carries a real row id.
        long id = mDb.insertOrThrow(DATABASE_TABLE, null, values);

        getContext().getContentResolver().notifyChange(uri, null);

        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        // The URI is not matched; the selection alone decides the rows, and a null selection
        // removes every row.
        int retorno = mDb.delete(DATABASE_TABLE, selection, selectionArgs);
        if (retorno > 0)
            getContext().getContentResolver().notifyChange(uri, null);

        LogUtils.LOGD("AlarmeProvider", "delete: " + retorno);
        return retorno;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // The row is chosen only by the trailing id of the URI; the selection arguments are not
        // applied. A list URI ending in "alarme" has no numeric id, so parseId throws
        // NumberFormatException.
        long rowId = ContentUris.parseId(uri);
        int retorno = mDb.update(DATABASE_TABLE, values, COLUMN_ROWID + "=?", new String[]{Long.toString(rowId)});
        if (retorno > 0)
            getContext().getContentResolver().notifyChange(uri, null);
        LogUtils.LOGD("AlarmeProvider", "update: " + retorno);
        return retorno;
    }

    @Override
    public String getType(@NonNull Uri uri) {

        switch (sURIMatcher.match(uri)) {
            case LIST_ALARME:
                return ALARMES_MIME_TYPE;
            case ITEM_ALARME:
                return ALARME_MIME_TYPE;
            default:
                throw new IllegalArgumentException("Unknown Uri: " + uri);
        }
    }
}
