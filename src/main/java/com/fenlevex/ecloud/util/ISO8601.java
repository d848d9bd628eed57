package com.fenlevex.ecloud.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Reads ISO 8601 date-times as the SNS feed gives them ("2014-05-02T10:20:30+0000", also with a
 * "Z" or a "+09:00" zone) into a Calendar, for StringUtils' SNS time formats.
 */
public class ISO8601 {
	public static Calendar toCalendar(final String iso8601string) throws ParseException {
		String s = iso8601string.trim();
		if (s.endsWith("Z")) {
			s = s.substring(0, s.length() - 1) + "+0000";
		} else if (s.length() > 6 && s.charAt(s.length() - 3) == ':') {
			s = s.substring(0, s.length() - 3) + s.substring(s.length() - 2);
		}
		Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(s);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar;
	}
}
