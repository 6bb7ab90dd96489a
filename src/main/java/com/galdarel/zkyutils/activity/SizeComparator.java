/*
 * Orders camera sizes by ascending width alone, for sorting size lists.
 */
package com.galdarel.zkyutils.activity;

import android.hardware.Camera;

import java.util.Comparator;

public class SizeComparator implements Comparator{
    final CameraActivity activity;

    public SizeComparator(CameraActivity cameraActivity){
        activity = cameraActivity;
    }
	@Override
	public int compare(Object object1, Object object2) {
        Camera.Size size1 = (Camera.Size) object1;
        Camera.Size size2 = (Camera.Size) object2;
        return this.compareSizes(size1, size2);
	}

	/**
	 * Heights are ignored: 1280x720 and 1280x960 compare as 0, while 640x480 against 1280x720
	 * gives -1.
	 */
	public int compareSizes(Camera.Size size1, Camera.Size size2) {
		return size1.width == size2.width ? 0 : (size1.width > size2.width ? 1: -1);
	}
}
