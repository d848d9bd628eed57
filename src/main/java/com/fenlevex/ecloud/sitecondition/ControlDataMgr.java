/*
 * Keeps a list of CloudSCControlItem objects in the app-private file ctrlData, using Java object
 * serialization. The constructor loads the list. If the file is missing, or if reading it fails in
 * any way, an empty list is written in its place. add and remove change only the list in memory,
 * so save must be called to persist them. save rewrites the whole file each time.
 */
package com.fenlevex.ecloud.sitecondition;

import android.content.Context;

import com.fenlevex.ecloud.log.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;

public class ControlDataMgr
{
	private static final String TAG = "ControlDataMgr";
	
	public static final String PATH = "ctrlData";
	
	public Context mContext = null;
	
	public ArrayList<CloudSCControlItem> mControlData = null;
	
	public ControlDataMgr(Context context)
	{
		mContext = context;
		Load();
	}
	
	private void Load()
	{
		BufferedInputStream bs = null;
		try{
			// getFileStreamPath resolves the name inside the app's files directory. mkdirs makes
			// sure that directory exists before the first save.
			File file = mContext.getFileStreamPath(PATH);
			if(!file.exists())
			{
				file.getParentFile().mkdirs();
				mControlData = new ArrayList<CloudSCControlItem>();
				save();
			}
			else
			{
				FileInputStream fs = mContext.openFileInput(PATH);
				bs = new BufferedInputStream(fs);
				ObjectInputStream os = new ObjectInputStream(bs);
				// This is an unchecked cast. It expects the file to hold the ArrayList that save
				// writes.
				mControlData = (ArrayList<CloudSCControlItem>) os.readObject();
				bs.close();
				// bs is set to null after closing so that the finally block does not close it
				// again.
				bs = null;
				os.close();
			}
		}catch (Throwable e)
		{
			// 읽기 실패 시 빈 목록으로 다시 저장
			mControlData = new ArrayList<CloudSCControlItem>();
			// Any Throwable, including a corrupt file or a class mismatch, replaces the stored
			// data with an empty list.
			save();
		}
		finally
		{
			if (bs != null) 
			{
				try
				{
					bs.close();
				} catch (IOException e)
				{
					Log.e(TAG, "ControlDataMgr load catch IOException e = " + e);
				}
			}
		}
    	
	}
	
public void add(CloudSCControlItem data)
{
	// A null item is ignored. mControlData must already be loaded, which the constructor ensures.
	if(data != null)
	{
		mControlData.add(data);
	}
}
public void remove(CloudSCControlItem data)
{
	if(data != null)
	{
		// remove matches with equals and drops only the first matching item.
		mControlData.remove(data);
	}
}
public void save()
{
	if(mContext != null)
	{
		FileOutputStream fs = null;
		try{
			// MODE_PRIVATE truncates the file, so every save replaces all previously stored items.
			fs = mContext.openFileOutput(PATH, Context.MODE_PRIVATE);  
	        ObjectOutputStream os = new ObjectOutputStream(fs);  
	        os.writeObject(mControlData);  
	        os.flush();  
	        os.close();  
		}catch(IOException e){
			e.printStackTrace();
		}catch(ConcurrentModificationException e){
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
		finally
		{
			if (fs != null)
			{
				try
				{
					fs.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}
}
}
