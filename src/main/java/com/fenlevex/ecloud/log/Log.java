/*
 * Every logging method here has an empty body, so each Log call anywhere in the program discards
 * its tag, message and throwable, and no method reads LOGLEVEL.
 */
package com.fenlevex.ecloud.log;

public class Log {
	/**
	 * Public, static and not final, so any caller can reassign it at run time; nothing in this
	 * class checks it.
	 */
	public static int LOGLEVEL = 1;
	
	public static void v(String tag, String msg){
	}

	public static void v(String tag, String msg, Throwable tr){
	}
	
	public static void d(String tag, String msg){
	}

	public static void d(String tag, String msg, Throwable tr){
	}

	public static void i(String tag, String msg){
	}
	
	public static void i(String tag, String msg, Throwable tr){
	}
	
	public static void w(String tag, String msg){
	}
	
	public static void w(String tag, String msg, Throwable tr){
	}
	
	public static void w(String tag, Throwable tr){
	}
	
	public static void e(String tag, String msg){
	}
	
	public static void e(String tag, String msg, Throwable tr){
	}
	
}
