/*
 * SQLiteOpenHelper for the SDK database, creating a single device table that holds oaid and imei
 * text columns under an autoincrement id. Constructors chain down to the full SQLiteOpenHelper
 * constructor, and the two-argument form uses version 1 and no cursor factory.
 */
package com.ab.ads.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.XorDecoderA;
import com.bellalor.commonlib.utils.LogUtils;

public class DatabaseHelper extends SQLiteOpenHelper {

    // 自定义数据库版本
    private static Integer DATABASE_VERSION = 1;

    /** The SDK's database, and its table of the device's one row. */
    public static final String DATABASE_NAME = "ab_ads.db";
    public static final String TABLE_NAME = "device";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_OAID = "oaid";
    public static final String COLUMN_IMEI = "imei";

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version) {
        super(context, name, cursorFactory, version);
    }

    public DatabaseHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public DatabaseHelper(Context context, String name) {
        this(context, name, DATABASE_VERSION);
    }

    /**
     * onCreate() 回调在创建数据库时执行。
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtils.d(XorDecoderA.decrypt(new byte[]{}, ""), XorDecoderA.decrypt(new byte[]{}, ""), true);
        // SQLiteOpenHelper calls this once, when the database file does not yet exist;
        // AUTOINCREMENT keeps ids from being reused after rows are deleted.
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_OAID + " TEXT, " + COLUMN_IMEI + " TEXT)");
    }

    /**
     * onUpgrade() 方法在更新数据库时执行，这里只输出新的版本号。
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No SQL runs here, so a version increase keeps the existing table schema and its rows
        // unchanged.
        System.out.println(XorDecoderA.decrypt(new byte[]{}, "") + newVersion);
    }
}
