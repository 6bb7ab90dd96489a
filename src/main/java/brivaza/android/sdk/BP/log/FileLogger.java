/*
 * Appends timestamped lines to a log file named for the day under /sdcard/. info and error are the
 * entry points and tag each line 'i' or 'e'. writeLog is static synchronized, so calls from
 * threads in this process write one at a time, and that lock also guards the shared date formats.
 */
package brivaza.android.sdk.BP.log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class FileLogger {

	/**
	 * 日志的初始化控制参数
	 */	
	private static char		Level  		= 'e';
	private static String    Filename 	= "/sdcard/";
	private static String    Filetype 	= "Log.txt";
	
	
	private static SimpleDateFormat dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private static SimpleDateFormat dateFile = new SimpleDateFormat("yyyy-MM-dd");

	/*写日志到sd卡*/
	   private static synchronized void writeLog(String action, String content, char type)
	   {
	    String strType = String.valueOf(type);
	    File file;

	     Date date = new Date();
	    
	       String strDateFile = dateFile.format(date);
	   
	       
	       String line = dateTime.format(date);
	    
	    /*多线程依次写入；多进程同时写同一文件时仍有并发问题，暂时不作处理*/
	   file = new File(Filename,strDateFile + Filetype);
	    // Append mode keeps earlier content and adds one line: timestamp, type, action and
	    // content, each separated by four spaces. IOException is printed and not rethrown.
	    try (FileWriter fw = new FileWriter(file, true);
	       BufferedWriter bw = new BufferedWriter(fw)) {
	       
	       line = line + "    " ;
	       
	       line = line + strType;

	       line = line + "    " + action; 
	       line = line + "    " + content;
	       
	       
	       bw.write(line);
	       bw.newLine();
	       bw.close();
	       fw.close();
	    } catch (IOException e) {
	         e.printStackTrace();
	    }
	   
	   }
	   
	   
	   public static void info(String action, String content)
	   {
	     writeLog(action,content,'i');
	   }
	   public static void error(String action, String content)
	   {
	     writeLog(action,content,'e');
	   }
}
