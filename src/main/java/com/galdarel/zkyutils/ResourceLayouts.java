package com.galdarel.zkyutils;

/**
 * Layout IDs use type byte 0x04; each must equal the matching R.layout value.
 */
public final class ResourceLayouts {

	public static final int activity_camera = 0x7f040103;
	public static final int activity_select_pic = 0x7f040440;
}
