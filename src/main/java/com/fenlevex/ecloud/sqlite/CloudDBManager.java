/*
 * Keeps one SQLite database in the app's files directory, opened by the constructor, and offers
 * guarded insert, delete, update and query helpers that the favorite and search-keyword methods
 * build on. Every helper first checks that mDatabase exists and is open, so when opening failed,
 * writes return false, selectRow returns null and the list methods return empty lists. WHERE
 * clauses are built by joining CloudDBHelper column names with values passed through quote.
 * Favorites are capped per user and site and new rows are refused at the cap, while keywords evict
 * one entry to make room. Batch inserts wrap their loop in a transaction unless the caller already
 * holds one.
 */
package com.fenlevex.ecloud.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.fenlevex.ecloud.log.Log;

import java.util.ArrayList;

public class CloudDBManager {

	private static final String TAG = "CloudDBManager";

	/**
	 * Counted per user and site across all gateways; insertFavoriteData refuses a new row once
	 * this many exist.
	 */
	private static final int MAX_FAVORITE_CNT = 20;
	/**
	 * Counted per user and site; at this count insertKeywordData deletes the entry with the
	 * smallest _id before inserting.
	 */
	private static final int MAX_KEYWORD_CNT = 100;

	/**
	 * A bare file name; openDB turns it into an absolute path inside the app's private files
	 * directory through getFileStreamPath.
	 */
	private static final String DBFILE_PATH = "cloudDB";

	private Context mContext = null;
	private CloudDBHelper mDBHelper = null;
	/**
	 * Shared by every method below; stays null when getWritableDatabase threw.
	 */
	private SQLiteDatabase mDatabase = null;


	/**
	 * Opens the database immediately, so the instance can be used as soon as it is built unless
	 * opening failed.
	 */
	public CloudDBManager(Context pContext)
	{
		mContext = pContext;
		openDB();
	}

	// Quotes a value as an SQL string literal, doubling embedded single quotes
	private static String quote(String value)
	{
		// For example O'Hara becomes 'O''Hara'; a null value becomes the literal 'null', which
		// matches the text null rather than SQL NULL.
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}

	/**
	 * Both steps check for null first, so repeated calls reuse the same helper and connection. If
	 * getWritableDatabase throws SQLiteException the error is only logged and mDatabase stays
	 * null, and a later call tries again.
	 */
	public void openDB() {
		Log.e(TAG, "CloudDBManager openDB");
		if(mDBHelper == null)
			mDBHelper = new CloudDBHelper(mContext,mContext.getFileStreamPath(DBFILE_PATH).getAbsolutePath());

		try {
			if(mDatabase == null)
				mDatabase = mDBHelper.getWritableDatabase();
		}
		catch(SQLiteException e)
		{
			Log.e(TAG, "CloudDBManager catch SQLiteException e = " + e);
		}
	}

	public void closeDB(){
		Log.e(TAG, "CloudDBManager closeDB");
		// Closes only when open, so a second call does nothing.
		if (mDatabase!=null && mDatabase.isOpen()) mDatabase.close();
	}

	public void beginTransactionDB()
	{
		// Starts a transaction only when none is active, so transactions never nest through this
		// method.
		if(mDatabase != null && mDatabase.isOpen() && mDatabase.inTransaction() == false)
		{
			mDatabase.beginTransaction();
		}


	}

	public void endTransactionDB()
	{
		if(mDatabase != null && mDatabase.isOpen() && mDatabase.inTransaction())
		{
			// Without a prior successfulTransaction, endTransaction rolls back everything done
			// since beginTransactionDB.
			mDatabase.endTransaction();
		}
	}

	public void successfulTransaction()
	{
		// Must be called between beginTransactionDB and endTransactionDB; SQLiteDatabase throws
		// IllegalStateException when no transaction is current.
		if(mDatabase != null && mDatabase.isOpen())
		{
			mDatabase.setTransactionSuccessful();
		}
	}
	public boolean insertRow(String tableName, ContentValues in_value)
	{
		if (mDatabase!=null && mDatabase.isOpen()) {
			// insert returns the new row id or -1 on error, so any value that is not positive is
			// reported as false.
			long code = mDatabase.insert(tableName, null, in_value);
			if (code>0) return true;
		}
		return false;
	}

	public boolean deleteRow(String tableName, String in_where)
	{
		if (mDatabase!=null && mDatabase.isOpen()) {
			// delete returns the number of rows removed, so false also means nothing matched, not
			// only that the database is closed. A null where removes all rows.
			int code = mDatabase.delete(tableName, in_where, null);
			if (code>0) return true;
		}
		return false;
	}

	public boolean updateRow(String tableName, String in_where, ContentValues in_value)
	{
		if (mDatabase!=null && mDatabase.isOpen()) {
			// Same rule as deleteRow: zero updated rows gives false.
			int code = mDatabase.update(tableName, in_value, in_where, null);
			if (code>0) return true;
		}
		return false;
	}



	/**
	 * The caller owns the returned cursor and must close it, and must handle null when the
	 * database is not open.
	 */
	public Cursor selectRow(String tableName, String[] cols, String in_where, String order)
	{
		if ((mDatabase!=null) && (mDatabase.isOpen()) == true)
			return mDatabase.query(tableName, cols, in_where, null, null, null, order);
		return null;
	}

	/**
	 * selectRow receives COLS_FAVORITE_LIST as its projection, so each IDX_FAVORITE_LIST constant
	 * must be the position of its column in that array.
	 */
	private CloudFavoriteData getCloudFavoriteDataFromCursor(Cursor cursor)
	{
		CloudFavoriteData item = new CloudFavoriteData();
		item._id = cursor.getLong(CloudDBHelper.IDX_FAVORITE_LIST_ID);
		item.userid = cursor.getString(CloudDBHelper.IDX_FAVORITE_LIST_USERID);
		item.id_site = cursor.getString(CloudDBHelper.IDX_FAVORITE_LIST_SITE_ID);
		item.site_nm = cursor.getString(CloudDBHelper.IDX_FAVORITE_LIST_SITE_NM);
		item.id_gw = cursor.getString(CloudDBHelper.IDX_FAVORITE_LIST_GW_ID);
		item.gw_nm = cursor.getString(CloudDBHelper.IDX_FAVORITE_LIST_GW_NM);
		item.list_type = cursor.getString(CloudDBHelper.IDX_FAVORITE_LIST_TYPE);
		item.id_group = cursor.getString(CloudDBHelper.IDX_FAVORITE_LIST_GROUP_ID);
		item.group_nm = cursor.getString(CloudDBHelper.IDX_FAVORITE_LIST_GROUP_NM);
		item.device_type = cursor.getString(CloudDBHelper.IDX_FAVORITE_LIST_DEVICE_TYPE);
		item.id_device = cursor.getString(CloudDBHelper.IDX_FAVORITE_LIST_DEVICE_ID);
		item.device_nm = cursor.getString(CloudDBHelper.IDX_FAVORITE_LIST_DEVICE_NM);
		item.str_drive_on = cursor.getString(CloudDBHelper.IDX_FAVORITE_LIST_DRIVE_ON);
		item.str_mode = cursor.getString(CloudDBHelper.IDX_FAVORITE_LIST_MODE);
		item.str_lock = cursor.getString(CloudDBHelper.IDX_FAVORITE_LIST_LOCK);
		item.str_air_blast = cursor.getString(CloudDBHelper.IDX_FAVORITE_LIST_BLAST);
		item.str_wind_direction = cursor.getString(CloudDBHelper.IDX_FAVORITE_LIST_WIND_DIRECT);
		item.str_set_temp = cursor.getString(CloudDBHelper.IDX_FAVORITE_LIST_SET_TEMP);
		item.str_max_limit_temp = cursor.getString(CloudDBHelper.IDX_FAVORITE_LIST_MAX_TEMP);
		item.str_min_limit_temp = cursor.getString(CloudDBHelper.IDX_FAVORITE_LIST_MIN_TEMP);
		item.str_TempLock = cursor.getString(CloudDBHelper.IDX_FAVORITE_LIST_LOCK_TEMP);
		item.str_ModeLock = cursor.getString(CloudDBHelper.IDX_FAVORITE_LIST_LOCK_MODE);
		item.str_AirBlastLock = cursor.getString(CloudDBHelper.IDX_FAVORITE_LIST_LOCK_BLAST);
		item.str_Humidification = cursor.getString(CloudDBHelper.IDX_FAVORITE_LIST_HUMIDIFY);
		item.str_filter = cursor.getString(CloudDBHelper.IDX_FAVORITE_LIST_FILTER);
		item.str_plasma = cursor.getString(CloudDBHelper.IDX_FAVORITE_LIST_PLASMA);
		item.str_Heater = cursor.getString(CloudDBHelper.IDX_FAVORITE_LIST_HEATER);
		item.str_function = cursor.getString(CloudDBHelper.IDX_FAVORITE_LIST_FUNCTION);
		item.idu_count = cursor.getString(CloudDBHelper.IDX_FAVORITE_LIST_IDU_COUNT);
		item.vent_count = cursor.getString(CloudDBHelper.IDX_FAVORITE_LIST_VENT_COUNT);
		item.awhp_count = cursor.getString(CloudDBHelper.IDX_FAVORITE_LIST_AWHP_COUNT);
		item.ahu_count = cursor.getString(CloudDBHelper.IDX_FAVORITE_LIST_AHU_COUNT);
		item.chiller_count = cursor.getString(CloudDBHelper.IDX_FAVORITE_LIST_CHILLER_COUNT);

		return item;
	}


	private ContentValues setCloudFavoriteDataToContentValue(CloudFavoriteData item)
	{
		// Index 0 is not put, so the inserted row gets whatever the schema gives that column
		// rather than item._id.
		ContentValues value = new ContentValues();
		value.put(CloudDBHelper.COLS_FAVORITE_LIST[1], item.userid);
		value.put(CloudDBHelper.COLS_FAVORITE_LIST[2], item.id_site);
		value.put(CloudDBHelper.COLS_FAVORITE_LIST[3], item.site_nm);
		value.put(CloudDBHelper.COLS_FAVORITE_LIST[4], item.id_gw);
		value.put(CloudDBHelper.COLS_FAVORITE_LIST[5], item.gw_nm);
		value.put(CloudDBHelper.COLS_FAVORITE_LIST[6], item.list_type);
		value.put(CloudDBHelper.COLS_FAVORITE_LIST[7], item.id_group);
		value.put(CloudDBHelper.COLS_FAVORITE_LIST[8], item.group_nm);
		value.put(CloudDBHelper.COLS_FAVORITE_LIST[9], item.device_type);
		value.put(CloudDBHelper.COLS_FAVORITE_LIST[10], item.id_device);
		value.put(CloudDBHelper.COLS_FAVORITE_LIST[11], item.device_nm);
		value.put(CloudDBHelper.COLS_FAVORITE_LIST[12], item.str_drive_on);
		value.put(CloudDBHelper.COLS_FAVORITE_LIST[13], item.str_mode);
		value.put(CloudDBHelper.COLS_FAVORITE_LIST[14], item.str_lock);
		value.put(CloudDBHelper.COLS_FAVORITE_LIST[15], item.str_air_blast);
		value.put(CloudDBHelper.COLS_FAVORITE_LIST[16], item.str_wind_direction);
		value.put(CloudDBHelper.COLS_FAVORITE_LIST[17], item.str_set_temp);
		value.put(CloudDBHelper.COLS_FAVORITE_LIST[18], item.str_max_limit_temp);
		value.put(CloudDBHelper.COLS_FAVORITE_LIST[19], item.str_min_limit_temp);
		value.put(CloudDBHelper.COLS_FAVORITE_LIST[20], item.str_TempLock);
		value.put(CloudDBHelper.COLS_FAVORITE_LIST[21], item.str_ModeLock);
		value.put(CloudDBHelper.COLS_FAVORITE_LIST[22], item.str_AirBlastLock);
		value.put(CloudDBHelper.COLS_FAVORITE_LIST[23], item.str_Humidification);
		value.put(CloudDBHelper.COLS_FAVORITE_LIST[24], item.str_filter);
		value.put(CloudDBHelper.COLS_FAVORITE_LIST[25], item.str_plasma);
		value.put(CloudDBHelper.COLS_FAVORITE_LIST[26], item.str_Heater);
		value.put(CloudDBHelper.COLS_FAVORITE_LIST[27], item.str_function);
		value.put(CloudDBHelper.COLS_FAVORITE_LIST[28], item.idu_count);
		value.put(CloudDBHelper.COLS_FAVORITE_LIST[29], item.vent_count);
		value.put(CloudDBHelper.COLS_FAVORITE_LIST[30], item.awhp_count);
		value.put(CloudDBHelper.COLS_FAVORITE_LIST[31], item.ahu_count);
		value.put(CloudDBHelper.COLS_FAVORITE_LIST[32], item.chiller_count);

		return value;
	}
	public ArrayList<CloudFavoriteData> getFavoriteList(String userid, String id_site, String id_gw)
	{
		// userid and id_site are always filtered; id_gw narrows the result only when non-empty,
		// which lets insertFavoriteData count across all gateways by passing null.
		String where = CloudDBHelper.COLS_FAVORITE_LIST[2] + "= " + quote(id_site) + " AND "
					 + CloudDBHelper.COLS_FAVORITE_LIST[1]  + "= " + quote(userid);

		if(id_gw != null && id_gw.length() > 0)
		{
			where += " AND " + CloudDBHelper.COLS_FAVORITE_LIST[4] + "= " + quote(id_gw);
		};

		ArrayList<CloudFavoriteData> list = new ArrayList<CloudFavoriteData>();
		// Ascending _id returns favorites in insertion order.
		Cursor cursor = selectRow("site_favorite_list", CloudDBHelper.COLS_FAVORITE_LIST, where, "_id asc");

		// The count check guarantees moveToFirst lands on a row, so the do-while can read before
		// advancing.
		if (cursor != null && cursor.getCount() >0) {
			cursor.moveToFirst();
			do{
				CloudFavoriteData item = getCloudFavoriteDataFromCursor(cursor);
				list.add(item);

			}while(cursor.moveToNext());

		}
		if (cursor != null)
			cursor.close();
		return list;
	}

	public ArrayList<CloudFavoriteData> getFavoriteList(String userid, String id_site, String id_gw , String favorite_type)
	{
		// All four values are matched exactly; a null id_gw here becomes 'null' instead of
		// dropping the filter, unlike the three-argument overload.
		String where = CloudDBHelper.COLS_FAVORITE_LIST[2] + "= " + quote(id_site) + " AND "
				 + CloudDBHelper.COLS_FAVORITE_LIST[4] + "= " + quote(id_gw) + " AND "
				 + CloudDBHelper.COLS_FAVORITE_LIST[1] + "= " + quote(userid) + " AND "
				 + CloudDBHelper.COLS_FAVORITE_LIST[6] + "= " + quote(favorite_type);
		ArrayList<CloudFavoriteData> list = new ArrayList<CloudFavoriteData>();
		Cursor cursor = selectRow("site_favorite_list", CloudDBHelper.COLS_FAVORITE_LIST, where, "_id asc");

		if (cursor != null && cursor.getCount() >0) {
			cursor.moveToFirst();
			do{
				CloudFavoriteData item = getCloudFavoriteDataFromCursor(cursor);
				list.add(item);

			}while(cursor.moveToNext());
		}
		if (cursor != null)
			cursor.close();
		return list;
	}

	public boolean insertFavoriteData(CloudFavoriteData data)
	{
		// Counts the user's favorites for the whole site, whatever the gateway.
		ArrayList<CloudFavoriteData> keyLists = getFavoriteList(data.userid, data.id_site, null);

		// No eviction here: with 20 rows already stored, the call returns false and nothing is
		// inserted.
		if(keyLists.size() >= MAX_FAVORITE_CNT)
		{
			return false;
		}

		ContentValues value = setCloudFavoriteDataToContentValue(data);
		boolean result = insertRow("site_favorite_list", value);
		Log.d(TAG, "insertFavoritData result: " + result);
		return result;
	}


	public boolean deleteFavoriteDevice(String userid, String id_site, String id_gw, String id_group, String device_type, String id_device)
	{
		// Matches a device favorite by site, gateway, user, group, device type and device id; any
		// differing value leaves the row in place and the method returns false.
		String where = CloudDBHelper.COLS_FAVORITE_LIST[2] + "= " + quote(id_site) + " AND " //id_site
					 + CloudDBHelper.COLS_FAVORITE_LIST[4] + "= " + quote(id_gw) + " AND " // id_gw
				 	 + CloudDBHelper.COLS_FAVORITE_LIST[1] + "= " + quote(userid) + " AND " //userid
					 + CloudDBHelper.COLS_FAVORITE_LIST[7] + "= " + quote(id_group) + " AND "
					 + CloudDBHelper.COLS_FAVORITE_LIST[9] + "= " + quote(device_type);
		where += " AND " + CloudDBHelper.COLS_FAVORITE_LIST[10] + "= " + quote(id_device);

		boolean result = deleteRow("site_favorite_list", where);
		Log.i(TAG, "deleteFavoriteDevice result: " + result);
		return result;
	}

	public boolean deleteFavoriteGroup(String userid, String id_site, String id_gw, String id_group, String group_type)
	{
		// Matches on list_type equal to group_type, so passing KEY_DB_GROUP removes the group
		// entry while device rows of the same group stay; passing KEY_DB_DEVICE would remove every
		// device favorite in that group instead.
		String where = CloudDBHelper.COLS_FAVORITE_LIST[2] + "= " + quote(id_site) + " AND " //id_site
					 + CloudDBHelper.COLS_FAVORITE_LIST[4] + "= " + quote(id_gw) + " AND " // id_gw
				 	 + CloudDBHelper.COLS_FAVORITE_LIST[1] + "= " + quote(userid) + " AND " //userid
					 + CloudDBHelper.COLS_FAVORITE_LIST[7] + "= " + quote(id_group) + " AND "
					 + CloudDBHelper.COLS_FAVORITE_LIST[6] + "= " + quote(group_type);

		boolean result = deleteRow ( "site_favorite_list", where);
		Log.i(TAG, "CloudDBManagerdeleteFavoriteGroup : result" + result);
		return result;
	}

	/**
	 * Reads by IDX_KEYWORD_LIST constants, which must match positions in COLS_SEARCH_KEYWORD_LIST,
	 * the projection getKeywordList passes to selectRow.
	 */
	private CloudSearchKeywordData getSearchKeywordDataFromCursor(Cursor cursor)
	{
		CloudSearchKeywordData item = new CloudSearchKeywordData();
		item._id = cursor.getLong(CloudDBHelper.IDX_KEYWORD_LIST_ID);
		item.userid = cursor.getString(CloudDBHelper.IDX_KEYWORD_LIST_USERID);
		item.id_site = cursor.getString(CloudDBHelper.IDX_KEYWORD_LIST_SITE_ID);
		item.id_gw = cursor.getString(CloudDBHelper.IDX_KEYWORD_LIST_GW_ID);
		item.id_group = cursor.getString(CloudDBHelper.IDX_KEYWORD_LIST_GROUP_ID);
		item.keyword = cursor.getString(CloudDBHelper.IDX_KEYWORD_LIST_KEYWORD);

		return item;
	}

	public ArrayList<CloudSearchKeywordData> getKeywordList(String userid, String id_site, String id_gw)
	{
		String where = CloudDBHelper.COLS_SEARCH_KEYWORD_LIST[2] + "= " + quote(id_site) + " AND "
					 + CloudDBHelper.COLS_SEARCH_KEYWORD_LIST[1] + "= " + quote(userid);

		if(id_gw != null && id_gw.length() > 0)
		{
			where += " AND " + CloudDBHelper.COLS_SEARCH_KEYWORD_LIST[3] + "= " + quote(id_gw);
		};
		ArrayList<CloudSearchKeywordData> list = new ArrayList<CloudSearchKeywordData>();
		// Descending _id puts the largest _id first, so the last element is the one
		// insertKeywordData evicts.
		Cursor cursor = selectRow("search_keyword_list", CloudDBHelper.COLS_SEARCH_KEYWORD_LIST, where, "_id desc");

		if (cursor != null && cursor.getCount() >0) {
			cursor.moveToFirst();
			do{
				CloudSearchKeywordData item = getSearchKeywordDataFromCursor(cursor);
				list.add(item);

			}while(cursor.moveToNext());

		}
		if (cursor != null)
			cursor.close();
		return list;
	}

	private ContentValues setCloudKeywordToContentValue(CloudSearchKeywordData item)
	{
		ContentValues value = new ContentValues();
		value.put(CloudDBHelper.COLS_SEARCH_KEYWORD_LIST[1], item.userid);
		value.put(CloudDBHelper.COLS_SEARCH_KEYWORD_LIST[2], item.id_site);
		value.put(CloudDBHelper.COLS_SEARCH_KEYWORD_LIST[3], item.id_gw);
		// Indexes 0 and 4 are not put and item.id_group is not written, so those columns take what
		// the schema gives them.
		value.put(CloudDBHelper.COLS_SEARCH_KEYWORD_LIST[5], item.keyword);

		return value;
	}

	public boolean insertFavoriteLists(ArrayList<CloudFavoriteData> list)
	{
		boolean result = false;
		if(list == null || list.size() <= 0)
			return result;
		// Records whether the caller already holds a transaction; in that case beginTransactionDB
		// does nothing and this method leaves commit and end to the caller.
		boolean outerTransaction = mDatabase != null && mDatabase.isOpen() && mDatabase.inTransaction();
		beginTransactionDB();

		// Stops at the first refused row. Example: with 18 favorites stored and five in the list,
		// two are inserted, the third sees 20 and returns false, and the loop ends.
		for(CloudFavoriteData cloudFavoritData : list)
		{
			result = insertFavoriteData(cloudFavoritData);
			if(result == false)
				break;
		}

		// The transaction is marked successful even after a failure, so rows inserted before the
		// break are committed while the method returns false.
		if(!outerTransaction) successfulTransaction();
		if(!outerTransaction) endTransactionDB();

		return result;

	}
	public boolean insertKeywordData(CloudSearchKeywordData data)
	{
		ContentValues value = setCloudKeywordToContentValue(data);

		ArrayList<CloudSearchKeywordData> keyLists = getKeywordList(data.userid, data.id_site, null);

		// Example: at 100 stored keywords the smallest-_id entry is removed first and the new one
		// added, keeping the count at 100. The insert runs even if both deletes fail.
		if(keyLists.size() >= MAX_KEYWORD_CNT)
		{
			CloudSearchKeywordData item = keyLists.get(keyLists.size() - 1);
			// deleteKeyword removes every row equal on user, site, gateway and keyword, possibly
			// more than one; when it removes nothing, the row is deleted by its _id instead.
			if(!deleteKeyword(item.userid, item.id_site, item.id_gw, item.keyword))
				deleteRow("search_keyword_list", "_id = " + item._id);
		}

		boolean result = insertRow("search_keyword_list", value);

		Log.i(TAG, "CloudDBManagerinsertKeywordData : result" + result);
		return result;
	}

	public boolean insertKeywordLists(ArrayList<CloudSearchKeywordData> list)
	{
		boolean result = false;
		if(list == null || list.size() <= 0)
			return result;
		boolean outerTransaction = mDatabase != null && mDatabase.isOpen() && mDatabase.inTransaction();
		beginTransactionDB();

		// Same commit rules as insertFavoriteLists: stops at the first false and commits earlier
		// inserts when it owns the transaction.
		for(CloudSearchKeywordData item : list)
		{
			result = insertKeywordData(item);
			if(result == false)
				break;
		}

		if(!outerTransaction) successfulTransaction();
		if(!outerTransaction) endTransactionDB();

		return result;

	}
	public boolean deleteKeyword(String userid, String id_site, String id_gw, String keyword)
	{
		// id_group is not part of the match, so one call removes the keyword from every group
		// under that gateway.
		String where = CloudDBHelper.COLS_SEARCH_KEYWORD_LIST[2] + "= " + quote(id_site) + " AND "
					 + CloudDBHelper.COLS_SEARCH_KEYWORD_LIST[3] + "= " + quote(id_gw) + " AND "
					 + CloudDBHelper.COLS_SEARCH_KEYWORD_LIST[1] + "= " + quote(userid) + " AND "
					 + CloudDBHelper.COLS_SEARCH_KEYWORD_LIST[5] + "= " + quote(keyword);

		boolean result = deleteRow("search_keyword_list", where);

		Log.i(TAG, "CloudDBManagerdeleteKeyword : result" + result);
		return result;
	}
}
