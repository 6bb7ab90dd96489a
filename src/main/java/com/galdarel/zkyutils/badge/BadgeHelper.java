/*
 * Sets the launcher icon badge count by picking a provider for the current home app and passing it
 * the notification and the clamped count. The provider is chosen once, from the home package found
 * on the first call, and is cached in a static field for every later call.
 */
package com.galdarel.zkyutils.badge;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.galdarel.zkyutils.utils.LogUtils;

/**
 * 角标工具类
 */
public class BadgeHelper {
	private static final String TAG = BadgeHelper.class.getSimpleName();

	/**
	 * 缓存当前桌面对应的badgeProvider
	 */
	private static BadgeProvider badger;

	/**
	 * 设置角标数量
	 * 
	 * @param notification 发送的通知体{@link Notification}
	 * @param num 数量，取值限制在0到99之间
	 */
	public static void applyBadge(Notification notification, int notificationId, Context context,
			int iconId, int num) {
		// Counts above 99 become 99, and zero or negatives become 0, so 150 shows 99 and -3 shows
		// 0.
		if (num > 0) {
			num = Math.min(num, 99);
			num = Math.max(0, num);
		}else{
			num = 0;
		}
		String currentHomePackage = getHomePackageName(context);
		LogUtils.log(TAG, "currentHomePackage:" + currentHomePackage);

		if (badger == null) {
			badger = BadgerType.getBadgerByLauncherName(currentHomePackage);
		}
		badger.showBadge(context, notification, notificationId, iconId, num);
	}

	/**
	 * 数量置为零
	 */
	public static void resetBadge(Context context) {
		applyBadge(null, 0, context, 0, 0);
	}

	private static String getHomePackageName(Context context) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		// With no resolvable home activity, the package name is the empty string.
		return resolveInfo != null ? resolveInfo.activityInfo.packageName : "";
	}


}
