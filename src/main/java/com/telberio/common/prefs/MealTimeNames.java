/*
 * Turns a numeric meal-time code into its localized label through string resources. Codes 1 to 9
 * each select one resource. Any other value, including 0 or a negative number, returns the empty
 * string, so callers can show the result without checking it. The value is a long, so codes read
 * from storage or network data can be passed in without a cast.
 */
package com.telberio.common.prefs;

import android.content.Context;

import com.telberio.common.StringResIds;

public class MealTimeNames {
    public static String getMealTimeName(Context context, long mealTime) {
        String mealTimeName = "";

        if (mealTime == 1) {
            mealTimeName = context.getString(StringResIds.limosis);
        } else if (mealTime == 2) {
            mealTimeName = context.getString(StringResIds.after_breakfast);
        } else if (mealTime == 3) {
            mealTimeName = context.getString(StringResIds.before_lunch);
        } else if (mealTime == 4) {
            mealTimeName = context.getString(StringResIds.after_lunch);
        } else if (mealTime == 5) {
            mealTimeName = context.getString(StringResIds.before_dinner);
        } else if (mealTime == 6) {
            mealTimeName = context.getString(StringResIds.after_dinner);
        } else if (mealTime == 7) {
            mealTimeName = context.getString(StringResIds.before_sleep);
        } else if (mealTime == 8) {
            mealTimeName = context.getString(StringResIds.at_night);
        } else if (mealTime == 9) {
            mealTimeName = context.getString(StringResIds.random);
        }

        return mealTimeName;
    }
}
