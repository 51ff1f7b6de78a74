/*
 * Holds a day, month and weekday as strings and can rewrite a three-letter English weekday
 * abbreviation into the full weekday name in place.
 */
package com.baidu.wenku.uniformcomponent.model;

import android.text.TextUtils;

public class DayOfWeekNormalizer {
	public String day;
	public String month;
	public String weekday;

	// 归一化星期
	public void normalizeWeekday(){
		// A null or empty weekday is left alone; matching ignores case, so "mon" becomes "Monday",
		// and any other value, including an already full name, stays unchanged.
		if(!TextUtils.isEmpty(weekday)){
			if("Mon".equalsIgnoreCase(weekday)){
				weekday = "Monday";
			} else if ("Tue".equalsIgnoreCase(weekday)){
				weekday = "Tuesday";
			} else if ("Wed".equalsIgnoreCase(weekday)){
				weekday = "Wednesday";
			} else if ("Thu".equalsIgnoreCase(weekday)){
				weekday = "Thursday";
			} else if ("Fri".equalsIgnoreCase(weekday)){
				weekday = "Friday";
			} else if ("Sat".equalsIgnoreCase(weekday)){
				weekday = "Saturday";
			} else if ("Sun".equalsIgnoreCase(weekday)){
				weekday = "Sunday";
			}

		}
	}
}
