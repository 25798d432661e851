/*
 * Creates the SQLite schema that DBManager reads and writes: the TPData reading table and the
 * UserID device table, at schema version 1.
 */
package com.hc.tw81.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.hc.tw81.path.DataPath;

public class DBOpenHelper extends SQLiteOpenHelper
{
	public static final String m_strDbName	= DataPath.DB_CEWEN_PATH_NAME;
	
	public DBOpenHelper(Context context)
	{
		// The version passed here is what SQLiteOpenHelper compares against the stored one to
		// decide whether onCreate or onUpgrade runs.
		super(context, m_strDbName, null, 1);
		
	}
	
	@Override
	public void onCreate(SQLiteDatabase p_sqLiteDatabase)
	{
		
		// SQLite treats table and column names without regard to case, so DBManager's "tpdata",
		// "strDevNo" and "strdevnO" all refer to this table. DBManager never writes ncnt or
		// struploadtime.
		String cmd1 = "CREATE TABLE IF NOT EXISTS TPData(" + "id integer PRIMARY KEY AUTOINCREMENT," + "nldx long," + "strdevno nvarchar," + "strtesttime long," + "ncnt nvarchar," + "t1 float," + "t2 float," + "t3 float"
				+ "," + "t4 float," + "t5 float," + "t6 float," + "t7 float," + "t8 float," + "t9 float," + "t10 float," + "sd integer," + "dy float," + "dLatitude double," + "dLongitude double,"
				+ "struploadtime nvarchar )";
		String cmd2 = "CREATE TABLE IF NOT EXISTS UserID" + "(" + "id integer PRIMARY KEY AUTOINCREMENT," + "strdevno nvarchar," + "strpassword nvarchar" + ")";
		String[] execSQL = new String[] { cmd1, cmd2 };
		for (String cmd : execSQL)
		{
			p_sqLiteDatabase.execSQL(cmd);
		}
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase p_sqLiteDatabase, int oldVersion, int newVersion)
	{
		Log.i("main", "老版本 = " + oldVersion + "新版本 = " + newVersion);
		// Calls execSQL once for each version from old to new, inclusive. execSQL holds no
		// statements, so an upgrade leaves the schema as it is.
		for (int version = oldVersion; version <= newVersion; version++)
		{
			execSQL(version, p_sqLiteDatabase);
		}
	}
	
	private void execSQL(int newVersion, SQLiteDatabase p_SQLiteDatabase)
	{
	}
}
