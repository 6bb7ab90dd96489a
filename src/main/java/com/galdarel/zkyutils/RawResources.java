/*
 * Holds one int constant under the 0x7f06 prefix, which no other class uses.
 */
package com.galdarel.zkyutils;

public final class RawResources {
	
	public static final int beep = 0x7f060000;
}
