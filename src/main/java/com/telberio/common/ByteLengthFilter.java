package com.telberio.common;

import android.text.InputFilter;
import android.text.Spanned;

import com.galdarel.zkyutils.utils.StringUtils;

/**
 * Rejects input when the combined display length of the existing text and the
 * new text exceeds twice the given limit.
 */
public class ByteLengthFilter implements InputFilter {
	private int maxLength;

	public ByteLengthFilter(int maxLength) {
		this.maxLength = maxLength;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// The text that stays after the edit: everything before dstart and after dend. The
		// replaced range is not counted.
		String kept = dest.toString().substring(0, dstart) + dest.toString().substring(dend);
		String added = source.toString().substring(start, end);
		// Returning "" rejects the whole insertion, not a shortened part; null accepts it. With
		// 50, 98 kept bytes plus 3 added makes 101, which is over 100, so it is rejected.
		return StringUtils.getGbkByteLength(kept) + StringUtils.getGbkByteLength(added) > maxLength * 2 ? "" : null;
	}
}
