package com.ab.ads.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.XorDecoderA;
import com.bellalor.commonlib.utils.LogUtils;

public class DatabaseHelper extends SQLiteOpenHelper {

    // 自定义数据库版本
    private static Integer DATABASE_VERSION = 1;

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
        db.execSQL(XorDecoderA.decrypt(new byte[]{}, ""));
    }

    /**
     * onUpgrade() 方法在更新数据库时执行，这里只输出新的版本号。
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        System.out.println(XorDecoderA.decrypt(new byte[]{}, "") + newVersion);
    }
}
