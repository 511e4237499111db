/*
 * Static date helpers that format a Date with a pattern, fetch a date over the network on a
 * background thread that reports to a DateCallback, map a day to a 1–7 Monday-to-Sunday index, and
 * count day gaps between calendar dates or between weekdays. Each call builds its own
 * SimpleDateFormat or GregorianCalendar, so calls share no state.
 */
package cn.dorravan.addx2d.helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public final class DateUtil {	
	public static String dateToFormat(Date date, String foramt){
		return new SimpleDateFormat(foramt).format(date);
	}
	
	public static void getDateFromNetwork(DateCallback callback){
		// With no network the callback runs at once on the caller's thread with null; otherwise
		// NetworkTimeFetcher calls it later from its own thread.
		if(!AppUtils.IsNetworkOK()){
			if(callback != null){
				callback.onFinish(null);
			}
		} else {
			new NetworkTimeFetcher(callback).start();
		}
	}
	
	/**
	 * 指定的字符串获取当前日期时星期几
	 * @param dateString 
	 * @param format 
	 * @return int 1-7 mon-sun
	 */
	public static int getWeekDay(String dateString, String format){		
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		Date temp = null;
		try {
			temp = formatter.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}	
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(temp);
		return getWeekDay(gc);
	}

    public static int getWeekDay(Calendar calendar){
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so subtracting one gives Monday=1 and
        // Sunday=0, and 0 is then remapped to 7.
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return weekDay == 0 ? 7 : weekDay;
    }
	
	/**
	 * 计算两个日期之间相差的天数
	 * @param year 
	 * @param month 
	 * @param date 
	 * @param year2
	 * @param month2 
	 * @param date2 
	 * @return int
	 */
	public static int subTwoDays(int year, int month, int date, int year2, int month2, int date2){
		// Months are zero-based as in GregorianCalendar, and the result is the first date minus
		// the second, so it is negative when the first is earlier: day 10 against day 3 of the
		// same month gives 7.
		GregorianCalendar dateTime1 = new GregorianCalendar(year, month, date);
		GregorianCalendar dateTime2 = new GregorianCalendar(year2, month2, date2);		
		// Integer division truncates toward zero, so any part of a day is dropped.
		return (int)((dateTime1.getTimeInMillis() - dateTime2.getTimeInMillis()) / (1000 *60 * 60 * 24));
	}
	
	/**
	 * 计算两个日期之间相差的天数
	 * @param dateString1
	 * @param format1 
	 * @param dateString2
	 * @param format2 
	 * @return
	 */
	public static int subTwoDays(String dateString1, String format1, String dateString2, String format2){
		SimpleDateFormat formatter1 = new SimpleDateFormat(format1);
		SimpleDateFormat formatter2 = new SimpleDateFormat(format2);
		Date temp1 = null;
		Date temp2 = null;
		try {
			temp1 = formatter1.parse(dateString1);
			temp2 = formatter2.parse(dateString2);
		} catch (ParseException e) {
			e.printStackTrace();
		}	
		GregorianCalendar dateTime1 = new GregorianCalendar();
		dateTime1.setTime(temp1);
		GregorianCalendar dateTime2 = new GregorianCalendar();
		dateTime2.setTime(temp2);
		return (int)((dateTime1.getTimeInMillis() - dateTime2.getTimeInMillis()) / (1000 *60 * 60 * 24));
	}	
	
	/**
	 * 计算两个星期几之间相差的天数
	 * @param day
	 * @param day2
	 * @return
	 */
	public static int subTwoWeekDays(int day, int day2) {
		// Counts days forward from day to day2 and wraps past the end of the week: day=6, day2=2
		// gives 2+7-6=3, and equal days give 0.
		if(day2 >= day)
			return day2 - day;
		else
			return day2 + 7 - day;
	}	
}
