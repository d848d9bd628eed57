/*
 * Defines the SQLite schema for two tables, saved favorites and saved search keywords, and opens
 * that database through SQLiteOpenHelper. Each table has a column-name array, a set of index
 * constants that match positions in that array, and create and drop statements built from the
 * array. onCreate builds both tables when the database file is new. When the stored version
 * differs from DATABASE_VERSION, onUpgrade drops both tables and rebuilds them, so any stored rows
 * are lost.
 */
package com.fenlevex.ecloud.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenlevex.ecloud.log.Log;

/**
 * SQLiteOpenHelper opens or creates the database named in the constructor, then calls onCreate or
 * onUpgrade by comparing the stored version with the version passed to super.
 */
public class CloudDBHelper extends SQLiteOpenHelper {
    private static final String TAG = "CloudDBHelper";

    // DB 정보
    private static final int DATABASE_VERSION = 2;

    /**
     * The create and drop statements both use this name, so renaming it changes which table both
     * statements act on.
     */
    public static final String TABLE_FAVORITE_LIST = "site_favorite_list";

    // 즐겨찾기 리스트를 위한 Cols
    public static final String[] COLS_FAVORITE_LIST = {
            "_id", // 0
            "userid", // 1
            "id_site", // 2
            "site_nm", // 3
            "id_gw", // 4
            "gw_nm", // 5
            "favorit_type", // 6
            "id_group", // 7
            "group_nm", // 8
            "device_type", // 9
            "device_id", // 10
            "device_nm", // 11
            "drive_on", // 12
            "mode", // 13
            "lock", // 14
            "air_blast", // 15
            "wind_direct", // 16
            "set_temp", // 17
            "max_limit_temp", // 18
            "min_limit_temp", // 19
            "temp_lock", // 20
            "mode_lock", // 21
            "air_blast_lock", // 22
            "humidify", // 23
            "filter", // 24
            "plasma", // 25
            "Heater",  // 26
            "function", // 27
            "idu_count", // 28
            "vent_count",  // 29
            "awhp_count", // 30
            "ahu_count",  // 31
            "chiller_count" // 32
    };

    /**
     * Each constant is a position in COLS_FAVORITE_LIST, not a name. The create statement lists
     * the columns in array order, so the position is also the column's place in the table;
     * IDX_FAVORITE_LIST_HEATER = 26 picks "Heater". If a column is inserted into the array, every
     * later constant must shift by one.
     */
    public static final int IDX_FAVORITE_LIST_ID = 0;
    public static final int IDX_FAVORITE_LIST_USERID = 1;
    public static final int IDX_FAVORITE_LIST_SITE_ID = 2;
    public static final int IDX_FAVORITE_LIST_SITE_NM = 3;
    public static final int IDX_FAVORITE_LIST_GW_ID = 4;
    public static final int IDX_FAVORITE_LIST_GW_NM = 5;
    public static final int IDX_FAVORITE_LIST_TYPE = 6;
    public static final int IDX_FAVORITE_LIST_GROUP_ID = 7;
    public static final int IDX_FAVORITE_LIST_GROUP_NM = 8;
    public static final int IDX_FAVORITE_LIST_DEVICE_TYPE = 9;
    public static final int IDX_FAVORITE_LIST_DEVICE_ID = 10;
    public static final int IDX_FAVORITE_LIST_DEVICE_NM = 11;
    public static final int IDX_FAVORITE_LIST_DRIVE_ON = 12;
    public static final int IDX_FAVORITE_LIST_MODE = 13;
    public static final int IDX_FAVORITE_LIST_LOCK = 14;
    public static final int IDX_FAVORITE_LIST_BLAST = 15;
    public static final int IDX_FAVORITE_LIST_WIND_DIRECT = 16;
    public static final int IDX_FAVORITE_LIST_SET_TEMP = 17;
    public static final int IDX_FAVORITE_LIST_MAX_TEMP = 18;
    public static final int IDX_FAVORITE_LIST_MIN_TEMP = 19;
    public static final int IDX_FAVORITE_LIST_LOCK_TEMP = 20;
    public static final int IDX_FAVORITE_LIST_LOCK_MODE = 21;
    public static final int IDX_FAVORITE_LIST_LOCK_BLAST = 22;
    public static final int IDX_FAVORITE_LIST_HUMIDIFY = 23;
    public static final int IDX_FAVORITE_LIST_FILTER = 24;
    public static final int IDX_FAVORITE_LIST_PLASMA = 25;
    public static final int IDX_FAVORITE_LIST_HEATER = 26;
    public static final int IDX_FAVORITE_LIST_FUNCTION = 27;
    public static final int IDX_FAVORITE_LIST_IDU_COUNT = 28;
    public static final int IDX_FAVORITE_LIST_VENT_COUNT = 29;
    public static final int IDX_FAVORITE_LIST_AWHP_COUNT = 30;
    public static final int IDX_FAVORITE_LIST_AHU_COUNT = 31;
    public static final int IDX_FAVORITE_LIST_CHILLER_COUNT = 32;


    // 즐겨찾기 리스트 테이블 생성용 Query
    private static final String CREATE_TABLE_FAVORITE_LIST =
            "create table " + TABLE_FAVORITE_LIST + " ("
                    + COLS_FAVORITE_LIST[0] + " integer primary key autoincrement, "
                    + COLS_FAVORITE_LIST[1] + " text, " + COLS_FAVORITE_LIST[2] + " text, " + COLS_FAVORITE_LIST[3] + " text, "
                    + COLS_FAVORITE_LIST[4] + " text, " + COLS_FAVORITE_LIST[5] + " text, " + COLS_FAVORITE_LIST[6] + " text, "
                    + COLS_FAVORITE_LIST[7] + " text," + COLS_FAVORITE_LIST[8] + " text, " + COLS_FAVORITE_LIST[9] + " text, "
                    + COLS_FAVORITE_LIST[10] + " text," + COLS_FAVORITE_LIST[11] + " text," + COLS_FAVORITE_LIST[12] + " text,"
                    + COLS_FAVORITE_LIST[13] + " text, " + COLS_FAVORITE_LIST[14] + " text, " + COLS_FAVORITE_LIST[15] + " text,"
                    + COLS_FAVORITE_LIST[16] + " text," + COLS_FAVORITE_LIST[17] + " text," + COLS_FAVORITE_LIST[18] + " text, "
                    + COLS_FAVORITE_LIST[19] + " text, " + COLS_FAVORITE_LIST[20] + " text," + COLS_FAVORITE_LIST[21] + " text,"
                    + COLS_FAVORITE_LIST[22] + " text," + COLS_FAVORITE_LIST[23] + " text, " + COLS_FAVORITE_LIST[24] + " text, "
                    + COLS_FAVORITE_LIST[25] + " text," + COLS_FAVORITE_LIST[26] + " text," + COLS_FAVORITE_LIST[27] + " text,"
                    + COLS_FAVORITE_LIST[28] + " text," + COLS_FAVORITE_LIST[29] + " text," + COLS_FAVORITE_LIST[30] + " text,"
                    + COLS_FAVORITE_LIST[31] + " text," + COLS_FAVORITE_LIST[32] + " text);";

    // 즐겨찾기 리스트 테이블 삭제용 Query
    private static final String DROP_TABLE_FAVORITE =
            "DROP TABLE IF EXISTS " + TABLE_FAVORITE_LIST;


    /**
     * The second table uses the same pattern: a name, a column array, index constants, and create
     * and drop statements built from them.
     */
    public static final String TABLE_SEARCH_KEYWORD_LIST = "search_keyword_list";
    public static final String[] COLS_SEARCH_KEYWORD_LIST = {
            "_id", // 0
            "userid", // 1
            "id_site", // 2
            "id_gw", // 3
            "id_group", // 4
            "keyword", // 5
    };

    /**
     * These are positions in COLS_SEARCH_KEYWORD_LIST, so IDX_KEYWORD_LIST_KEYWORD = 5 picks
     * "keyword", the last column. Keep them in step with the array.
     */
    public static final int IDX_KEYWORD_LIST_ID = 0;
    public static final int IDX_KEYWORD_LIST_USERID = 1;
    public static final int IDX_KEYWORD_LIST_SITE_ID = 2;
    public static final int IDX_KEYWORD_LIST_GW_ID = 3;
    public static final int IDX_KEYWORD_LIST_GROUP_ID = 4;
    public static final int IDX_KEYWORD_LIST_KEYWORD = 5;

    // 검색 키워드 리스트 테이블 생성용 Query
    private static final String CREATE_TABLE_SEARCH_KEYWORD_LIST =
            "create table " + TABLE_SEARCH_KEYWORD_LIST + " ("
                    + COLS_SEARCH_KEYWORD_LIST[0] + " integer primary key autoincrement, "
                    + COLS_SEARCH_KEYWORD_LIST[1] + " text, " + COLS_SEARCH_KEYWORD_LIST[2] + " text, " + COLS_SEARCH_KEYWORD_LIST[3] + " text, "
                    + COLS_SEARCH_KEYWORD_LIST[4] + " text, " + COLS_SEARCH_KEYWORD_LIST[5] + " text);";

    // 검색 키워드 리스트 테이블 삭제용 Query
    private static final String DROP_TABLE_SEARCH_KEYWORD =
            "DROP TABLE IF EXISTS " + TABLE_SEARCH_KEYWORD_LIST;

    private Context mContext = null;

    /**
     * 생성자
     */
    public CloudDBHelper(Context context, String dbName) {
        // The null factory selects the default cursor factory. DATABASE_VERSION is the value the
        // framework stores and compares, so raising it makes the next open call onUpgrade on an
        // existing database.
        super(context, dbName, null, DATABASE_VERSION);
        mContext = context;
    }

    /**
     * DB 생성
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.e(TAG, "CloudDBHelper onCreate");
        // The framework calls this only when the database has no tables yet, so plain "create
        // table" without "if not exists" is enough here. Both tables must be created, because
        // onUpgrade also relies on this method to rebuild them.
        db.execSQL(CREATE_TABLE_FAVORITE_LIST);
        db.execSQL(CREATE_TABLE_SEARCH_KEYWORD_LIST);
    }

    /**
     * DB 업그레이드
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The framework calls onUpgrade only when the stored version is lower than the new one.
        // That makes this check always true on that path, and any change in version takes the same
        // drop-and-rebuild route.
        if (oldVersion != newVersion) {
            Log.e(TAG, "CloudDBHelper@@ onUpgrade...");

            // Both drops discard all stored rows. For example, a database stored at version 1 that
            // is opened with version 2 keeps no favorites and no keywords. "if exists" keeps the
            // drop from failing when a table is missing.
            db.execSQL(DROP_TABLE_FAVORITE);
            db.execSQL(DROP_TABLE_SEARCH_KEYWORD);

            // Calling onCreate again keeps the schema defined in one place, so the rebuilt tables
            // match those of a fresh install.
            onCreate(db);
        }
    }
}
