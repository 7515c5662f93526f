/*
 * Opens an SQLite database holding a download table and a notifications table, and keeps one
 * writable handle in db for every query method. Download rows are matched by their download link:
 * deleteData removes matches, getDownloadStatus and getDownloadedPath read one match, and
 * updateDownloadStatus records the saved path and marks matches as downloaded. The schema is never
 * migrated. A version change drops and recreates both tables, and deleteAll does the same to wipe
 * them.
 */
package com.tornevo.core.db.sqlite;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TinyDb extends SQLiteOpenHelper {
    /**
     * Raising this makes onUpgrade run on existing installs, which erases every stored row in both
     * tables.
     */
    private static final int DATABASE_VERSION = 11;
    private static final String DATABASE_NAME = "downloads_record";

    public static String TABLE_NAME = "download_table";
    public static String UID = "uid ";
    public static String NAME = "title";
    public static String IMAGE_LINK = "image";
    public static String DOWNLOAD_LINK = "link";
    public static String SAVED_PATH = "path";
    public static String IS_DOWNLOADED = "isdownload";
    public static String SAVE_FLAG = "save_flag";
    public static String TYPE = "type";


    private static final String TITLE = "title";
    private static final String MESSAGE = "message";
    private static final String TIME = "time";
    private static final String ITEM_TYPE = "ItemType";
    private static final String ITEM_ID = "item_id";
    private static final String URL = "url";
    private static final String NOTIFICATION_TITLE = "notification_title";
    private static String NOTIFICATION_TABLE = "Notifications";

    /**
     * Every column but uid is TEXT, so the downloaded flag is stored and compared as the string
     * '1', not a number.
     */
    static String CREATE_TABLE = " CREATE TABLE  " + TABLE_NAME + " ( "
            + UID + "  INTEGER PRIMARY KEY  AUTOINCREMENT  , "
            + NAME + " TEXT , "
            + IMAGE_LINK + " TEXT , "
            + DOWNLOAD_LINK + " TEXT , "
            + SAVED_PATH + " TEXT , "
            + IS_DOWNLOADED + " TEXT , "
            + SAVE_FLAG + " TEXT , "
            + TYPE + " TEXT ); ";

    static String CREATE_NOTIFICATION_TABLE = " CREATE TABLE " + NOTIFICATION_TABLE + " ( "
            + UID + " INTEGER PRIMARY KEY AUTOINCREMENT , "
            + TITLE + " TEXT , "
            + MESSAGE + " TEXT , "
            + TIME + " TEXT , "
            + ITEM_TYPE + " TEXT , "
            + ITEM_ID + " TEXT , "
            + URL + " TEXT , "
            + NOTIFICATION_TITLE + " TEXT ); ";

    Context mcontext;
    SQLiteDatabase db;
    private String TAG = "TinyDb";

    public TinyDb(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mcontext = context;
        // Opening here runs onCreate or onUpgrade at construction time, on the calling thread.
        db = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(CREATE_TABLE);
        sqLiteDatabase.execSQL(CREATE_NOTIFICATION_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // The old and new version numbers are ignored; any version change takes this
        // drop-and-recreate path.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + NOTIFICATION_TABLE);
        // Create tables again
        onCreate(sqLiteDatabase);
    }

    public boolean deleteData(String link) {
        // Every row with this link is removed, and the result is true when at least one was.
        return db.delete(TABLE_NAME, DOWNLOAD_LINK + " = ?", new String[]{String.valueOf(link)}) > 0;
    }

    public Cursor GetAllTable() {
        // Grouping by link returns one row per link even when duplicates exist; SQLite picks which
        // duplicate supplies the other columns. The caller must close the cursor.
        String Table_Query = "SELECT * FROM " + TABLE_NAME + " group by " + DOWNLOAD_LINK;
        return db.rawQuery(Table_Query, null);
    }

    public Cursor GetAllTableData() {
        // Returns every row, duplicates included; the caller owns and must close the cursor.
        String Table_Query = "SELECT * FROM " + TABLE_NAME + " ";
        return db.rawQuery(Table_Query, null);
    }


    public void updateDownloadStatus(String savedPath, String downloadlink) {

        // Marks the row as downloaded by storing the text '1'. The path is bound as given.
        String UPDATE_STATUS = "UPDATE " + TABLE_NAME + " SET " + SAVED_PATH + " = ?"
                + " ,  " + IS_DOWNLOADED + " = '" + 1 + "' WHERE "
                + DOWNLOAD_LINK + " =  ?";
        // rawQuery only prepares the statement; the UPDATE runs when the cursor is first moved, so
        // moveToFirst is what applies the change. Every row with a matching link is updated.
        Cursor c = db.rawQuery(UPDATE_STATUS,
                new String[]{savedPath, String.valueOf(downloadlink)});
        c.moveToFirst();
        c.close();

    }

    @SuppressLint("Range")
    public String getDownloadStatus(String downloadlink) {
        // Stays empty when no row matches. Otherwise it is the stored text, for example '1' after
        // updateDownloadStatus, or null if the column is NULL.
        String status = "";
        String SELECT_QUERY = "SELECT " + IS_DOWNLOADED + " FROM " + TABLE_NAME + " WHERE " + DOWNLOAD_LINK + " = ? LIMIT 1";
        Cursor cursor = db.rawQuery(SELECT_QUERY, new String[]{String.valueOf(downloadlink)});
        if (cursor.moveToFirst()) {
            // LIMIT 1 means this body runs at most once.
            do {
                status = cursor.getString(cursor.getColumnIndex(IS_DOWNLOADED));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return status;
    }

    @SuppressLint("Range")
    public String getDownloadedPath(String downloadLink) {
        // Stays empty when no row matches the link; a matched row with a NULL path yields null.
        String path = "";
        String SELECT_QUERY = "SELECT " + SAVED_PATH + " FROM " + TABLE_NAME + " WHERE " + DOWNLOAD_LINK + " = ? LIMIT 1";
        Cursor cursor = db.rawQuery(SELECT_QUERY, new String[]{String.valueOf(downloadLink)});
        if (cursor.moveToFirst()) {
            do {
                path = cursor.getString(cursor.getColumnIndex(SAVED_PATH));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return path;
    }

    public void deleteAll() {
        // Notifications are dropped along with downloads, so both tables come back empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + NOTIFICATION_TABLE);
        onCreate(db);
    }
}
