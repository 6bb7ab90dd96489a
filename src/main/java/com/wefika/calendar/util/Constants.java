/*
 * Holds two public integer constants shared by other classes.
 */
package com.wefika.calendar.util;

public class Constants {

	public static final int ADAPTER_COUNT = Integer.MAX_VALUE;
	
	public static final int CURRENT_INDEX = 3000000;
}
