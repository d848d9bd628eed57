/*
 * Stores lists of quick-control entries as Java-serialized ArrayList files in the app's files
 * directory, and builds new entries from device settings. The four-argument constructor sets the
 * per-user, per-site path used by Load, save, refreshSave, LoadOneItems, OnFileDelete and the JSON
 * export. It also creates the pending list that add fills and addQControlData replaces, and save
 * appends that list. The context-only constructor sets only the temp path that
 * saveQcontrolTempData writes; the temp clear and temp load methods build that same path
 * themselves. Read and write failures are caught and printed, so a missing or unreadable file
 * loads as an empty list.
 */
package com.fenlevex.ecloud.qcontrol;

import android.content.Context;

import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.sitecondition.CloudSCControlItem;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QControlDataMgr {
	
	private final String TAG = "QControlDataMgr";
	private String PATH = "";
	private String TEMP_PATH = "";
	private Context mContext = null;
	private ArrayList<QControlData> mQControlData = null;
	private String mPrivilege_type = "";

	/**
	 * A privilege_type equal to M_FIELD_MANAGER puts M in the file name; anything else, null
	 * included, puts S. For example, user u1 on site s9 with that privilege gives the files
	 * directory plus /u1_M_s9_Q.
	 */
	public QControlDataMgr(Context context, String user_id, String privilege_type, String site_id) {
		mContext = context;
		// 권한 유형이 M_FIELD_MANAGER 인 경우에만 마스터 계정으로 처리
		boolean isMasterAccount = "M_FIELD_MANAGER".equals(privilege_type);
		if (isMasterAccount) {
			mPrivilege_type = "M";
		} else {
			mPrivilege_type = "S";
		}
		PATH = mContext.getFilesDir() + "/" + user_id + "_" + mPrivilege_type + "_" + site_id + "_Q";
		mQControlData = new ArrayList<QControlData>();
	}
	
	/**
	 * Leaves PATH empty and mQControlData null, so only the temp-data methods fit an instance
	 * built this way.
	 */
	public QControlDataMgr(Context context) {
		mContext = context;
		TEMP_PATH = mContext.getFilesDir() + "/q_temp_data";
	}
	
	
	/**
	 * Rebuilds the temp path here, so this works whichever constructor made the instance.
	 */
	public void setTempFileClear(){
		String clearPath = mContext.getFilesDir() + "/q_temp_data";
		File file = new File(clearPath);
		if (file.exists()) {
			file.delete();
		}
	}
	
	public void saveQcontrolTempData(ArrayList<QControlData> mQcontrolData){
		if(mQcontrolData !=null){
			
			ArrayList<QControlData> qcontrolData = new ArrayList<QControlData>();
			qcontrolData = mQcontrolData;
			FileOutputStream fileSave = null;
			try {
				// Writes to TEMP_PATH, which only the context-only constructor sets; the file is
				// replaced, not appended to.
				fileSave = new FileOutputStream(TEMP_PATH);
				ObjectOutputStream objSave = new ObjectOutputStream(fileSave);
				objSave.writeObject(qcontrolData);
				objSave.flush();
				objSave.close();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ConcurrentModificationException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Closing the object stream already closes fileSave; this also closes it when an
				// exception was thrown before that close.
				closeQuietly(fileSave);
			}
			
		}
	}
	
	public ArrayList<QControlData> getQcontrolTempDataLoad(){
		String loadPath = mContext.getFilesDir() + "/q_temp_data";
		ArrayList<QControlData> items = new ArrayList<QControlData>();
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(loadPath);
			ObjectInputStream ois = new ObjectInputStream(fis);
			// The file must hold an ArrayList written by saveQcontrolTempData; on any failure the
			// empty list made above is returned.
			items = (ArrayList<QControlData>) ois.readObject();
			ois.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(fis);
		}
		return items;
		
	}
	
	
	public void OnFileDelete() {
		File file = new File(PATH);
		if (file.exists()) {
			file.delete();
		}
	}

	public ArrayList<QControlData> Load() {
		ArrayList<QControlData> qcontrolData = new ArrayList<QControlData>();
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(PATH);
			ObjectInputStream ois = new ObjectInputStream(fis);
			// On a missing, unreadable or wrongly typed file, the exception is caught and the
			// empty list above is returned instead.
			qcontrolData = (ArrayList<QControlData>) ois.readObject();
			ois.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(fis);
		}
		return qcontrolData;
	}

	/**
	 * Prints a close failure instead of throwing, so it cannot replace the method's result or an
	 * earlier exception.
	 */
	private void closeQuietly(Closeable fis) {
		if (fis != null) {
			try {
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	

	public QControlData LoadOneItems(int position) {
		ArrayList<QControlData> qcontrolData = new ArrayList<QControlData>();
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(PATH);
			ObjectInputStream ois = new ObjectInputStream(fis);
			qcontrolData = (ArrayList<QControlData>) ois.readObject();
			ois.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(fis);
		}
		// A failed read leaves the list empty, so position must index an entry that exists in the
		// stored file or get throws.
		return qcontrolData.get(position);
	}
	
	public JSONArray getJSONArrayFormatLoad() {
		ArrayList<QControlData> arrayData = new ArrayList<QControlData>();
		arrayData = Load();
		JSONArray mJSONArray = new JSONArray();
		try {
			// Builds one JSON object per stored entry, in stored order. The group counts and
			// control type go under q_group_* and KEY_str_control_type rather than their field
			// names. str_ctr_data, str_id_group, str_group_name and str_device_name are not
			// written.
			for(int i=0;i< arrayData.size();i++){
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("SC_ITEMS", arrayData.get(i).SC_ITEMS);
				
				jsonObject.put("str_qcontrol_name", arrayData.get(i).str_qcontrol_name);
				jsonObject.put("str_device_name_list", arrayData.get(i).str_device_name_list);
				jsonObject.put("q_group_idu_count", arrayData.get(i).str_group_idu_count);
				jsonObject.put("q_group_vent_count", arrayData.get(i).str_group_vent_count);
				jsonObject.put("q_group_awhp_count", arrayData.get(i).str_group_awhp_count);
				jsonObject.put("q_group_ahu_count", arrayData.get(i).str_group_ahu_count);
				jsonObject.put("KEY_str_control_type", arrayData.get(i).str_control_type);
				jsonObject.put("nTotalType", arrayData.get(i).nTotalType);
				
				jsonObject.put("nItemType", arrayData.get(i).nItemType);
				jsonObject.put("str_machine_id_value",arrayData.get(i).str_machine_id_value);
				jsonObject.put("nItemAllCount", arrayData.get(i).nItemAllCount);
				
				jsonObject.put("str_drive_on", arrayData.get(i).str_drive_on);
				jsonObject.put("str_drive_hot_water_on", arrayData.get(i).str_drive_hot_water_on);
				jsonObject.put("str_mode", arrayData.get(i).str_mode);
				jsonObject.put("str_lock", arrayData.get(i).str_lock);
				jsonObject.put("str_air_blast",arrayData.get(i).str_air_blast);
				jsonObject.put("str_set_temp",arrayData.get(i).str_set_temp);
				jsonObject.put("str_auto_wind_direction", arrayData.get(i).str_auto_wind_direction);
				jsonObject.put("str_awhp_set_temp", arrayData.get(i).str_awhp_set_temp);
				jsonObject.put("str_set_hot_water_temp", arrayData.get(i).str_set_hot_water_temp);
				jsonObject.put("str_indoor_temp", arrayData.get(i).str_indoor_temp);

				jsonObject.put("str_max_limit_temp", arrayData.get(i).str_max_limit_temp);
				jsonObject.put("str_min_limit_temp", arrayData.get(i).str_min_limit_temp);
				jsonObject.put("str_TempLock", arrayData.get(i).str_TempLock);
				jsonObject.put("str_ModeLock", arrayData.get(i).str_ModeLock);
				jsonObject.put("str_AirBlastLock", arrayData.get(i).str_AirBlastLock);
				jsonObject.put("str_Humidification", arrayData.get(i).str_Humidification);
				jsonObject.put("str_filter", arrayData.get(i).str_filter);
				jsonObject.put("str_plasma", arrayData.get(i).str_plasma);
				jsonObject.put("str_Heater", arrayData.get(i).str_Heater);
				jsonObject.put("str_function", arrayData.get(i).str_function);
				jsonObject.put("str_aircone", arrayData.get(i).str_aircone);
								
				mJSONArray.put(jsonObject);
				
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return mJSONArray;
	}
	
	public Boolean canAddQcontrol(){
		Boolean result = false;
		Log.e(TAG, "canAddQcontrol()");
		ArrayList<QControlData> qcontrolData = new ArrayList<QControlData>();
		qcontrolData = Load();
		
		// The limit is 20 stored entries: 19 stored gives true, 20 or more gives false.
		if(qcontrolData.size()>= 20){
			Log.e(TAG, "QControl Current Count is " + qcontrolData.size());
			Log.e(TAG, "QControl Current Count Is Already Max !!!");
			result = false;
		}else{
			Log.e(TAG, "QControl Current Count is " + qcontrolData.size());
			result = true;
		}
		return result;
	}
	

	public void addQControlData(ArrayList<QControlData> qControlData) {
		// Replaces the pending list with the caller's list rather than adding to it; save appends
		// whatever is pending.
		mQControlData = qControlData;
		
	}

	public void save() {
		
		ArrayList<QControlData> qcontrolData = new ArrayList<QControlData>();
		// A failed read gives an empty list, which skips the name check and leaves the file
		// rewritten with only the pending entries.
		qcontrolData = Load();
		
		// Q 제어 이름 중복검사.
		if(qcontrolData!= null && qcontrolData.size() > 0){
			
			String mName = mContext.getString(R.string.qcontrol_save_name);
			int counter = 0;
			int nameInt = 1;
			// Only the first pending entry is checked and renamed, so the pending list must be
			// non-empty whenever entries are stored.
			String newName = mQControlData.get(0).str_qcontrol_name;
		    String oldName = "";
		    int itemSize = qcontrolData.size()-1;
		    
		    // Scans the stored names. On a match, the candidate becomes the qcontrol_save_name
		    // text, a space and the next number, and counter -1 restarts the scan at index 0 after
		    // the increment below. The loop ends when the last index passes without a match.
		    // Example: stored names A and "save text 1", new name A. A matches and becomes "save
		    // text 1", which matches again and becomes "save text 2". No stored name matches that,
		    // so it is kept.
		    while(true){
		    	oldName = qcontrolData.get(counter).str_qcontrol_name;	
				if(newName.equals(oldName)){
					newName = mName + " " + Integer.toString(nameInt);
					nameInt++;
					counter=-1;
				} 
				if (counter == itemSize) {
					// 중복된 이름 없음.
					mQControlData.get(0).str_qcontrol_name = newName;
					break;
				}
				if (counter < itemSize) {
					counter += 1;
				}else{
					counter =0;
				}
				
		    }
		
		}
		
		// Pending entries go after the stored ones, and the combined list replaces the file.
		if (mQControlData != null)
			qcontrolData.addAll(mQControlData);
			
		FileOutputStream fileSave = null;
		try {
			fileSave = new FileOutputStream(PATH);
			ObjectOutputStream objSave = new ObjectOutputStream(fileSave);
			objSave.writeObject(qcontrolData);
			objSave.flush();
			objSave.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ConcurrentModificationException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(fileSave);
		}
	}

	/**
	 * Writes sub_qcontrolData as the whole file content, replacing what is stored; a negative
	 * position skips the name check.
	 */
	public void refreshSave(ArrayList<QControlData> sub_qcontrolData,int position) {
		ArrayList<QControlData> qcontrolData = new ArrayList<QControlData>();
		qcontrolData = Load();
		
		// Q 제어 이름 중복검사.
		if(qcontrolData!= null && qcontrolData.size() > 0 && position > (-1) ){
			
			int duplicateCount = 0;
			int nameInt = 1;
			// position indexes sub_qcontrolData, and the candidate is compared with names in the
			// stored list.
			String newName = sub_qcontrolData.get(position).str_qcontrol_name;
		    String oldName = "";
		    int itemSize = qcontrolData.size();
		    
		    // Skips the stored entry at the same index. Each clash appends (n) to the current
		    // candidate and restarts the scan at i = 0, so suffixes stack: A becomes A(1), and if
		    // A(1) also clashes it becomes A(1)(2).
		    for (int i = 0; i < itemSize; i++) {
		    	oldName = qcontrolData.get(i).str_qcontrol_name;	
				if (newName.equals(oldName) && i != position) {
					// 이름이 같고, 같은 위치가 아닐때.
					duplicateCount += 1;
				}
				if(duplicateCount >0){
					newName = newName + "(" + Integer.toString(nameInt) + ")";
					nameInt++;
					duplicateCount = 0;
					// 새 이름으로 처음부터 다시 검사
					i = -1;
				}
		    }
		    sub_qcontrolData.get(position).str_qcontrol_name = newName;
		
		}
		
		FileOutputStream fileSave = null;
		try {
			fileSave = new FileOutputStream(PATH);
			ObjectOutputStream objSave = new ObjectOutputStream(fileSave);
			objSave.writeObject(sub_qcontrolData);
			objSave.flush();
			objSave.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ConcurrentModificationException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(fileSave);
		}
	}

	public void removeSCMachineItems(){		
		ArrayList<QControlData> qcontrolData = new ArrayList<QControlData>();
		qcontrolData = Load();
		int lastPosition = qcontrolData.size() - 1;
		// Drops the last stored entry, so the stored list must be non-empty or remove(-1) throws.
		// The -1 then makes refreshSave write the shortened list without renaming.
		qcontrolData.remove(lastPosition);
		refreshSave(qcontrolData,-1);
	}
	
	public void add(QControlData qData) {
		if (qData != null) {
			// mQControlData exists only after the four-argument constructor; null entries are
			// ignored.
			mQControlData.add(qData);
		}

	}
	
	/**
	 * Wraps each name in its own object under key; for example, names X and Y give
	 * [{key:X},{key:Y}].
	 */
	private JSONArray getNameList(String key, String[] deviceNames){
		JSONArray jsonArray = new JSONArray();
		for(int i=0;i<deviceNames.length;i++){
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put(key, deviceNames[i]);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			jsonArray.put(jsonObj);
		}	
		return jsonArray;
	}
	
	// 기기 제어 정보 리스트를 Q 제어 데이터로 변환
	public ArrayList<QControlData> getConvertQcontrolData(JSONArray mCTRdata,ArrayList<CloudSCControlItem> item, String qName,String[] device_names,int idu_count,int vent_count, int awhp_count,int ahu_count,int control_type){
		ArrayList<QControlData> newItems = new ArrayList<QControlData>();
		QControlData newitem = new QControlData();
		if(newitem.SC_ITEMS == null){
			newitem.SC_ITEMS = new ArrayList<CloudSCControlItem>();
		}		
		// The entry keeps a reference to the caller's item list, not a copy, and that list is
		// serialized with it.
		newitem.SC_ITEMS = item;
		newitem.str_ctr_data = mCTRdata.toString();
		newitem.str_qcontrol_name = qName;
		
		JSONArray jsonDeviceName = new JSONArray();
		// With no device names the stored text is an empty JSON array, which EditAdapter shows as
		// a count of 0.
		if(device_names.length > 0){
			jsonDeviceName = getNameList("str_device_name_list", device_names);
		}

		newitem.str_device_name_list = jsonDeviceName.toString();
		
		newitem.str_group_idu_count = Integer.toString(idu_count);
		newitem.str_group_vent_count = Integer.toString(vent_count);
		newitem.str_group_awhp_count = Integer.toString(awhp_count);
		newitem.str_group_ahu_count = Integer.toString(ahu_count);
		newitem.str_control_type = Integer.toString(control_type);

		
		int itemsSize = item.size();
		// Each pass overwrites the same fields, so the saved settings are those of the last
		// control item. An empty item list leaves them at their defaults.
		for(int i=0;i<itemsSize;i++){
			
			newitem.nTotalType = item.get(i).nTotalType;
			// 실내기,덕트기
			newitem.nItemType = item.get(i).nItemType;
			newitem.str_machine_id_value = item.get(i).str_machine_id_value;
			newitem.nItemAllCount = item.get(i).nItemAllCount;
			
			// 수냉식
			newitem.str_drive_on = item.get(i).str_drive_on;
			newitem.str_mode = item.get(i).str_mode;
			newitem.str_lock = item.get(i).str_lock;
			newitem.str_air_blast = item.get(i).str_air_blast;
			newitem.str_auto_wind_direction = item.get(i).str_auto_wind_direction;
			// 수냉식 목표 온도(실내,아쿠아 통합)
			newitem.str_set_temp = item.get(i).str_set_temp;
			
			// IDU 전용
			newitem.str_max_limit_temp = item.get(i).str_max_limit_temp;
			newitem.str_min_limit_temp = item.get(i).str_min_limit_temp;
			newitem.str_TempLock = item.get(i).str_TempLock;
			newitem.str_ModeLock = item.get(i).str_ModeLock;
			newitem.str_AirBlastLock = item.get(i).str_AirBlastLock;
			
			// 환기
			newitem.str_Humidification = item.get(i).str_Humidification;
			newitem.str_filter = item.get(i).str_filter;
			newitem.str_plasma = item.get(i).str_plasma;
			newitem.str_Heater= item.get(i).str_Heater;
			newitem.str_function = item.get(i).str_function;
			
			// AirCone
			newitem.str_aircone = item.get(i).str_aircone;
			
			// 아쿠아
			newitem.str_drive_hot_water_on = item.get(i).str_drive_hot_water_on;
			newitem.str_awhp_set_temp = item.get(i).str_awhp_set_temp;
			newitem.str_set_hot_water_temp = item.get(i).str_set_hot_water_temp;
			newitem.str_indoor_temp = item.get(i).str_indoor_temp;
		}
		// Always a one-element list, the shape addQControlData and save take.
		newItems.add(newitem);
		return newItems;
	}
	
}
