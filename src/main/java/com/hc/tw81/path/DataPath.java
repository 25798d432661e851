/*
 * Builds a fixed tree of folder paths under the external storage root and creates those folders on
 * demand. Every path is derived from ExtSD_PATH when the class loads. initPath waits for external
 * storage to be mounted and then creates each missing folder. deleteDirWihtFile removes a folder
 * and everything under it recursively.
 */
package com.hc.tw81.path;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class DataPath {
	public static final String NET_SOFT_UPDATE_PATH2 ="UpdateFile\\PhoneUpdate\\HCTW81\\";
	/**
	 * Read once when the class is loaded, so every path below stays fixed to the storage root seen
	 * at that moment.
	 */
	public static final String ExtSD_PATH = Environment.getExternalStorageDirectory().getPath();
	public static final String SYS_PATH = ExtSD_PATH+"/HC-TW81";
	
	public static final String DB_PATH = SYS_PATH+"/DB";
	public static final String DB_CEWEN_PATH = DB_PATH + "/CeWen";
	public static final String DB_CEWEN_PATH_NAME = DB_CEWEN_PATH + "/CenWenDB.db"; // 测温数据库文件
	public static final String UPDATE_PATH = SYS_PATH+"/UPDATE";
	public static final String IMAGE_PATH = SYS_PATH+"/IMAGE";
	public static final String RULE_PATH  = SYS_PATH+"/RULE";
	public static final String SHARE_FOLDER_PATH = SYS_PATH+"/Share"; 
	public static final String SHARE_CARSH_PATH =  SHARE_FOLDER_PATH + "/Carch";  //行车记录的缓冲区
	public static final String SHARE_RARDIR_PATH =	SHARE_FOLDER_PATH + "/Share";  //行车记录的分享区域
	/**
	 * Not final, so other code may reassign it, and later calls to initPath then create the new
	 * folder.
	 */
	public static String APK_PATH=  SYS_PATH+"/APK"; 
	
	/**
	 * Starts as a copy of NET_SOFT_UPDATE_PATH2 but can be changed at run time.
	 */
	public static String NET_SOFT_UPDATE_PATH =NET_SOFT_UPDATE_PATH2;
	
	public static final String[] FILE_FORMAT ={"HIDE"};
	
	/**
	 * 初始化路径
	 * */
	@SuppressWarnings("static-access")
	public static void initPath(){
		// Polls every 500 ms with no timeout, so the calling thread blocks until storage is
		// mounted.
		while(true){
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				break;
			}
			try {
				Thread.currentThread().sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
				// On interruption the wait ends and folder creation goes ahead even if storage is
				// still not mounted.
				break;
			}
		}
		File filFolder = new File(SYS_PATH);
		if (!filFolder.exists()) {
			// mkdirs also creates any missing parents, and only this root result is logged.
			boolean flag= filFolder.mkdirs();
			Log.i("kby", "*********** flag = "+flag);
		}
		
		filFolder = new File(DB_PATH);
		if (!filFolder.exists()) {
			filFolder.mkdirs();
		}
		
		filFolder = new File(DB_CEWEN_PATH);
		if (!filFolder.exists()) {
			filFolder.mkdirs();
		}
		
		
		filFolder = new File(UPDATE_PATH);
		if (!filFolder.exists()) {
			filFolder.mkdirs();
		}
		
		filFolder = new File(IMAGE_PATH);
		if (!filFolder.exists()) {
			filFolder.mkdirs();
		}
		
		filFolder = new File(RULE_PATH);
		if (!filFolder.exists()) {
			filFolder.mkdirs();
		}
		
		// Creating this folder also creates SHARE_FOLDER_PATH, which has no step of its own.
		filFolder = new File(SHARE_CARSH_PATH);
		if(!filFolder.exists()){
			filFolder.mkdirs();
		}
		filFolder = new File(SHARE_RARDIR_PATH);
		if(!filFolder.exists()){
			filFolder.mkdirs();
		}
		filFolder = new File(APK_PATH);
		if(!filFolder.exists()){
			filFolder.mkdirs();
		}

	}

	/**
	 * 删除文件夹及其内容
	 * @param rootFolder 需要删除的文件夹
	 */
	public static void deleteDirWihtFile(File rootFolder) {   
		// A null argument, a missing path or a plain file returns without deleting anything.
		if (rootFolder == null || !rootFolder.exists() ) return ;
	    if (!rootFolder.isDirectory() ) return ;   
	    
	    File[] files = rootFolder.listFiles();   
	    // A folder that can't be listed is left as it is.
	    if (files == null) return ;
	    for(File file:files) {
	    	// 删除文件(此处不加判断文件类型的条件，可以删除所有的文件)
	        if (file.isFile()) {   
	            file.delete();    
	            
	        // 删除文件夹(递归调用deleteDirWihtFile方法，当前的文件夹被清空后会自动delete会空文件夹)
	        } else if (file.isDirectory()) {   
	        	// The recursive call empties the subfolder and deletes it before the loop moves
	        	// on.
	        	deleteDirWihtFile(file);     // 递规的方式删除文件夹   
	      }   
	    }   
	    // This fails and leaves the folder in place if any child could not be removed, because
	    // delete only removes empty folders.
	    rootFolder.delete(); //删除目录本身   
	}  
	
	
}
