/*
 * Stores devices and their temperature readings in SQLite, and keeps an in-memory device list that
 * mirrors the UserID table. The constructor loads that list and builds a registration string from
 * a timestamp that is saved once in shared preferences. Readings go into tpdata, and selectTPData
 * pulls them into each Device's list a batch at a time. While doing so it works out a per-channel
 * spread over the preceding day. The other queries return a device's newest reading time, its
 * highest index, or whether a reading already exists, so callers can decide what to fetch or
 * insert.
 */
package com.hc.tw81.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.hc.tw81.base.Base_App;
import com.hc.tw81.bean.Device;
import com.hc.tw81.bean.TPData;
import com.hc.tw81.util.Util_Math;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DBManager
{
	/**
	 * Shared instance handed out by getPara, created on first use.
	 */
	private static DBManager para					= null;
	/**
	 * Cached rows of UserID in table order. Methods take positions in this list, such as
	 * nSelecDevNo, so its order must match the last selectUserID call.
	 */
	public List<Device> m_ListUserID		        = new ArrayList<>();
	private String m_RegisterTime;
	private SimpleDateFormat m_SimpleDateFormat 	= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private DBOpenHelper m_DBOpenHelper				= new DBOpenHelper(Base_App.getInstance());
	/**
	 * The database is opened when the manager is built, so every query below can use it directly.
	 */
	private SQLiteDatabase m_SQLiteDatabase	   	    = m_DBOpenHelper.getWritableDatabase();
	
	public static DBManager getPara()
	{
		if (para == null)
		{
			para = new DBManager();
		}
		return para;
	}
	
	/**
	 * Loading the device list first means isUserIdExist and selectTPData can be used as soon as
	 * the manager exists.
	 */
	public DBManager()
	{
		selectUserID();
		initRegisterTime();
	}
	
	public	void initRegisterTime()
	{
		SharedPreferences	sp		= Base_App.getInstance().getSharedPreferences("RegisterTime", Context.MODE_PRIVATE);
		
		String					time	= sp.getString("time", "");
		
        // Only the first run creates a timestamp, so the registration string stays the same across
        // launches.
        if(time.equals(""))
        {
            SimpleDateFormat formatter = new SimpleDateFormat("yyMMddHHmmssSSS");
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            time = formatter.format(curDate);
            // The formatted time has 15 characters; dropping the last digit leaves 14, down to
            // hundredths of a second. Adding the "811" prefix gives 17 characters.
            time = time.substring(0, time.length() - 1);
            
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("time", time);
            
            editor.commit();
        }
        
        m_RegisterTime = "811" + time;
        
        Log.i("main", "m_RegisterTime = " + m_RegisterTime);
	}
	
	public String getRegisterTime()
	{
		return m_RegisterTime;
	}
	public void selectUserID()
	{
		m_ListUserID.clear();
		// Columns are read by position: 0 is id, 1 is strdevno and 2 is strpassword, in the order
		// onCreate declares them.
		Cursor cursor = m_SQLiteDatabase.rawQuery("select * from UserID", new String[] {});
		while (cursor.moveToNext())
		{
			int		id = cursor.getInt(0);
			String	DevNo = cursor.getString(1);
			String	PassWord = cursor.getString(2);
			Device device = new Device(id, DevNo, PassWord);
			m_ListUserID.add(device);
		}
		if (cursor != null && !cursor.isClosed())
		{
			cursor.close();
		}
	}
	public boolean insertUserID(String strDevNo, String regCode)
	{
		ContentValues values = new ContentValues();
		values.put("strDevNo", strDevNo);
		// This one fixed code is not stored as given; the value of Util_Math.m_strCloud is saved
		// in its place.
		if(regCode.equals("62329817"))
		{
			
			values.put("strPassWord", Util_Math.m_strCloud);
		}
		else
		{
			values.put("strPassWord", regCode);
		}
		
		 // SQLiteDatabase.insert returns -1 on error, which becomes false here. m_ListUserID is
		 // not refreshed, so it only shows the new row after selectUserID runs.
		 long rowId=m_SQLiteDatabase.insert("UserID", null, values);
		if(rowId > -1)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	public void deleteUserID(String strDevNo)
	{
		m_SQLiteDatabase.delete("UserID", "strDevNo = ?", new String[] { strDevNo });
		// Reloading after the delete keeps m_ListUserID in step with the table.
		selectUserID();
	}

    /**
     * Checks only the cached list, not the table, so a row inserted since the last selectUserID is
     * not seen.
     */
    public boolean isUserIdExist(String devNo){
        for (Device device : m_ListUserID) {
            if (device.getStrDevNo().equals(devNo)) {
                return true;
            }
        }
        return false;
    }

    public void insertTPData(TPData tpData)
	{
		ContentValues	values = new ContentValues();
		
		values.put("nldx", tpData.getNldx());
		values.put("strdevnO", tpData.strDevNo);
		values.put("strtesttime", tpData.getStrTestTime());
		values.put("t1", tpData.fT1);
		values.put("t2", tpData.fT2);
		values.put("t3", tpData.fT3);
		values.put("t4", tpData.fT4);
		values.put("t5", tpData.fT5);
		values.put("t6", tpData.fT6);
		values.put("t7", tpData.fT7);
		values.put("t8", tpData.fT8);
		values.put("t9", tpData.fT9);
		values.put("t10", tpData.fT10);
		values.put("sd", tpData.sd);
		values.put("dy", tpData.fDY);
		values.put("dLatitude", tpData.dLatitude);
		values.put("dLongitude", tpData.dLongitude);
		// Writes through the shared instance's database rather than this object's.
		long id=getPara().m_SQLiteDatabase.insert("tpdata", null, values);
		Log.i("fei", "kby nldx = "+tpData.getNldx()+", id = "+id);
	}
	
	public void selectTPData(int nSelecDevNo)
	{
		// An index past the end of the device list, or an empty list, returns without reading
		// anything.
		if (m_ListUserID.size() == 0 || nSelecDevNo >= m_ListUserID.size())
		{
			return;
		}
		
		Device device = m_ListUserID.get(nSelecDevNo);
		String strDevNo = device.getStrDevNo();
		// Loading is incremental: only rows newer than the last reading already in the device's
		// list are fetched. With an empty list the bound is 0, so every row for the device is
		// loaded.
		long strTestTime = 0;
		int	nSize = device.getList().size();
		if (nSize > 0)
		{
			strTestTime = device.getList().get(nSize - 1).lStrTestTime;
		}
		
		String					strSqlCmd = "select nldx,strtesttime,t1,t2,t3,t4,t5,t6,t7,t8,t9,t10,dy,sd,dLatitude,dLongitude from tpdata where strDevNo = ? and strtesttime > ? order by strTestTime asc";
		Cursor cursor = m_SQLiteDatabase.rawQuery(strSqlCmd, new String[] { strDevNo, "" + strTestTime });
		
		while (cursor.moveToNext())
		{
			long nldx = cursor.getLong(cursor.getColumnIndex("nldx"));
			long strtesttime = cursor.getLong(cursor.getColumnIndex("strtesttime"));
			float[] tp = { cursor.getFloat(cursor.getColumnIndex("t1")), cursor.getFloat(cursor.getColumnIndex("t2")), cursor.getFloat(cursor.getColumnIndex("t3")), cursor.getFloat(cursor.getColumnIndex("t4")),
					cursor.getFloat(cursor.getColumnIndex("t5")), cursor.getFloat(cursor.getColumnIndex("t6")), cursor.getFloat(cursor.getColumnIndex("t7")), cursor.getFloat(cursor.getColumnIndex("t8")),
					cursor.getFloat(cursor.getColumnIndex("t9")), cursor.getFloat(cursor.getColumnIndex("t10")) };
			int	sd = cursor.getInt(cursor.getColumnIndex("sd"));
			float	dy = cursor.getFloat(cursor.getColumnIndex("dy"));
			double dLatitude = cursor.getDouble(cursor.getColumnIndex("dLatitude"));
			double dLongitude = cursor.getDouble(cursor.getColumnIndex("dLongitude"));
			// A row is dropped only when all ten channels are at or below -50 or above 150. A row
			// with even one channel inside that range is kept.
			if ((tp[0] <= -50 || tp[0] > 150) && (tp[1] <= -50 || tp[1] > 150) && (tp[2] <= -50 || tp[2] > 150) && (tp[3] <= -50 || tp[3] > 150) && (tp[4] <= -50 || tp[4] > 150) && (tp[5] <= -50 || tp[5] > 150)
					&& (tp[6] <= -50 || tp[6] > 150) && (tp[7] <= -50 || tp[7] > 150) && (tp[8] <= -50 || tp[8] > 150) && (tp[9] <= -50 || tp[9] > 150))
			{
				continue;
			}
			TPData tpdata = new TPData(nldx, strDevNo, strtesttime, "", tp[0], tp[1], tp[2], tp[3], tp[4], tp[5], 0.0f, "", tp[6], tp[7]);
			tpdata.fT9 = tp[8];
			tpdata.fT10 = tp[9];
			tpdata.sd = sd;
			tpdata.fDY = dy;
			tpdata.dLatitude = dLatitude;
			tpdata.dLongitude = dLongitude;
			// Both arrays start from the new reading's own values, so a channel with no usable
			// history gets a spread of 0.
			float[] fTPMax = new float[10];
			float[] fTPMin = new float[10];
			for (int i = 0; i < fTPMax.length; i++)
			{
				fTPMax[i] = tp[i];
				fTPMin[i] = tp[i];
			}
			
			// Walks back from the newest loaded reading. Because rows arrive in ascending time and
			// each is appended below, the loop stops at the first one more than 86,400,000 ms (24
			// hours) older.
			for (int i = m_ListUserID.get(nSelecDevNo).getList().size() - 1; i >= 0; i--)
			{
				long lTestTime = m_ListUserID.get(nSelecDevNo).getList().get(i).lStrTestTime;
				if (strtesttime - lTestTime > 1000 * 60 * 60 * 24)
				{
					break;
				}
				float[] arrT = { m_ListUserID.get(nSelecDevNo).getList().get(i).fT1, m_ListUserID.get(nSelecDevNo).getList().get(i).fT2, m_ListUserID.get(nSelecDevNo).getList().get(i).fT3, m_ListUserID.get(nSelecDevNo).getList().get(i).fT4,
						m_ListUserID.get(nSelecDevNo).getList().get(i).fT5, m_ListUserID.get(nSelecDevNo).getList().get(i).fT6, m_ListUserID.get(nSelecDevNo).getList().get(i).fT7, m_ListUserID.get(nSelecDevNo).getList().get(i).fT8,
						m_ListUserID.get(nSelecDevNo).getList().get(i).fT9, m_ListUserID.get(nSelecDevNo).getList().get(i).fT10 };
				for (int n = 0; n < arrT.length; n++)
				{
					// Only history values strictly between -50 and 150 widen the range. For
					// example, if the new t1 is 36.5 and earlier values within the day are 35.0
					// and 37.2, then max is 37.2, min is 35.0 and fSL1 is 2.2.
					if (arrT[n] > -50 && arrT[n] < 150)
					{
						if (fTPMax[n] <= arrT[n])
						{
							fTPMax[n] = arrT[n];
						}
						if (fTPMin[n] >= arrT[n])
						{
							fTPMin[n] = arrT[n];
						}
					}
				}
			}
			
			tpdata.fSL1 = fTPMax[0] - fTPMin[0];
			tpdata.fSL2 = fTPMax[1] - fTPMin[1];
			tpdata.fSL3 = fTPMax[2] - fTPMin[2];
			tpdata.fSL4 = fTPMax[3] - fTPMin[3];
			tpdata.fSL5 = fTPMax[4] - fTPMin[4];
			tpdata.fSL6 = fTPMax[5] - fTPMin[5];
			tpdata.fSL7 = fTPMax[6] - fTPMin[6];
			tpdata.fSL8 = fTPMax[7] - fTPMin[7];
			tpdata.fSL9 = fTPMax[8] - fTPMin[8];
			tpdata.fSL10 = fTPMax[9] - fTPMin[9];
			// Adding the reading here lets later rows in the same query see it as history.
			m_ListUserID.get(nSelecDevNo).getList().add(tpdata);
		}
		
		if (cursor != null && !cursor.isClosed())
		{
			cursor.close();
		}
	}
	
	/** 查询表中最后的数据的时间 */
	public long selectLastTPDataTimes(Device device)
	{
		// Newest time first, so the first row is the latest. A device with no readings gives 0.
		Cursor cursor = m_SQLiteDatabase.rawQuery("select strtesttime from tpdata where strDevNo = ? order by strtesttime desc", new String[] { device.getStrDevNo() });
		long lStrTestTime = 0;
		if (cursor.moveToNext())
		{
			lStrTestTime = cursor.getLong(0);
		}
		if (cursor != null && !cursor.isClosed())
		{
			cursor.close();
		}
		return lStrTestTime;
	}
	
	/**
	 * Matches on device and exact time, so callers can skip inserting a reading twice.
	 */
	public boolean checkTPDataExist(String strDevNo, long strTestTime)
	{
		boolean flag = false;
		String strSql = "select id from tpdata where strdevno = ? and strtesttime = ?";
		Cursor m_Cursor = m_SQLiteDatabase.rawQuery(strSql, new String[] { strDevNo, "" + strTestTime });
		
		if (m_Cursor.moveToFirst())
		{
			flag = true;
		}
		
		if (m_Cursor != null && !m_Cursor.isClosed())
		{
			m_Cursor.close();
		}
		
		return flag;
	}

	public String getDBMaxTime(String strNO)
	{
		String strTime = "";
		Cursor mCursor = m_SQLiteDatabase.rawQuery("select MAX(strtesttime) from tpdata where strdevno = ? ", new String[] { strNO });
		// MAX over no matching rows still returns one row holding NULL, which getLong reads as 0.
		mCursor.moveToNext();
		long timeMax = mCursor.getLong(0);
		// With no stored readings, the start point falls back to 60 days before now.
		if(timeMax == 0)
		{
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new Date());
			calendar.add(Calendar.DATE, -60);
			Date date = calendar.getTime();
			timeMax = date.getTime();
		}
		if(mCursor != null && !mCursor.isClosed())
		{
			mCursor.close();
		}
		// Adds 2000 ms to the newest time before formatting it as "yyyy-MM-dd HH:mm:ss".
		Date date = new Date(timeMax + 2000);
		strTime = m_SimpleDateFormat.format(date);
		return strTime;
	}

	public long getMaxNidx(String strNO)
	{
		long nMaxNidx = 0;
		Cursor mCursor = m_SQLiteDatabase.rawQuery("select MAX(nldx) from tpdata where strdevno = ? ", new String[] { strNO });
		mCursor.moveToNext();
		// A NULL here means the device has no readings, and the result stays 0.
		String str = mCursor.getString(0);
		if(str != null)
		{
			nMaxNidx = Integer.valueOf(mCursor.getString(0));
		}
		if(mCursor != null && !mCursor.isClosed())
		{
			mCursor.close();
		}
		return nMaxNidx;
	}
	
}
