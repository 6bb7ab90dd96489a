/*
 * Reads the user's email, access token and host from the shared preference store once, when the
 * object is built, and keeps them with a Context for code in this package. Five static loaders
 * each query one local table for rows whose iHealthID equals the stored email. Each maps those
 * rows column by column into data objects and returns null when nothing matches. Start_timer gives
 * this instance to a PendingUploadTask on one Timer that runs every 30 seconds, and Stop_timer
 * ends that timer for good.
 */
package com.ellelor.communication.cloud.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.ellelor.communication.cloud.tools.AppsDeviceParameters;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Reads the signed-in user's email, token and host from the shared "brivaza.sdk.author" preferences
 * and builds up to 51 unsent rows per activity and sleep table for a periodic upload task.
 */
public class AM_Up
{
  /**
   * One Timer serves every start and stop call; because the field is final, once Stop_timer
   * cancels it this instance can never schedule work again.
   */
  public final Timer timer = new Timer();
  public Context context;
  public TimerTask task;
  /**
   * These three are set only by the constructor and are package-visible, so any class in this
   * package holding this instance can read them; a key missing from the store leaves email or
   * accessToken as an empty string.
   */
  String host;
  String email;
  String accessToken;

  /**
   * Reads the store named by the same string that BG_InAuthor.initAuthor writes to, so values
   * copied there before construction are the ones picked up here.
   */
  public AM_Up(Context context)
  {
    //读取相应的配置
    SharedPreferences preferences =
        context.getSharedPreferences("brivaza.sdk.author", Context.MODE_PRIVATE);
    this.email = preferences.getString("email", "");
    this.accessToken = preferences.getString("accessToken", "");
    preferences.getString("refreshToken", "");
    this.host = preferences.getString("Host", "");
    // Both an absent Host key and a stored empty string fall back to the default site, so host is
    // non-empty whenever that default is.
    if ("".equals(host))
    {
      host = AppsDeviceParameters.webSite;
    }
    // The context is kept because every loader opens its DataBaseTools through it.
    this.context = context;
  }

  // Each loader stops after collecting 51 rows of the current user.
  static ArrayList loadActivities(AM_Up up)
  {
    // Stays null unless the query finds rows, so callers must check for null rather than for an
    // empty list.
    ArrayList<Data_AM_Activity> list = null;
    Cursor cursor = new DataBaseTools(up.context)
        .selectData("TB_AM_Activity", null, "iHealthID='" + up.email.replace("'", "''") + "'");
    // The cursor must be on its first row before the loop, since each pass reads the current row
    // and only then calls moveToNext.
    cursor.moveToFirst();
    if (cursor.getCount() > 0)
    {
      list = new ArrayList<>();
      // getCount bounds the loop, so with 30 matching rows it ends after 30 passes and all 30
      // objects are returned.
      for (int i = 0; i < cursor.getCount(); i++)
      {
        Data_AM_Activity activity = new Data_AM_Activity();
        activity.setChangeType(cursor.getInt(cursor.getColumnIndex("ChangeType")));
        activity.setLastChangeTime(cursor.getLong(cursor.getColumnIndex("LastChangeTime")));
        activity.setPhoneDataID(cursor.getString(cursor.getColumnIndex("PhoneDataID")));
        activity.setPhoneCreateTime(cursor.getLong(cursor.getColumnIndex("PhoneCreateTime")));
        activity.setLat(cursor.getFloat(cursor.getColumnIndex("Lat")));
        activity.setLon(cursor.getFloat(cursor.getColumnIndex("Lon")));
        activity.setTimeZone(cursor.getFloat(cursor.getColumnIndex("TimeZone")));
        activity.setCalorie(cursor.getFloat(cursor.getColumnIndex("Calorie")));
        activity.setStepLength(cursor.getInt(cursor.getColumnIndex("StepLength")));
        activity.setSteps(cursor.getInt(cursor.getColumnIndex("Steps")));
        activity.setSumCalorie(cursor.getInt(cursor.getColumnIndex("SumCalorie")));
        activity.setSumSteps(cursor.getInt(cursor.getColumnIndex("SumSteps")));
        activity.setMeasureTime(cursor.getLong(cursor.getColumnIndex("MeasureTime")));
        activity.setMechineType(cursor.getString(cursor.getColumnIndex("MechineType")));
        activity.setMechineDeviceID(cursor.getString(cursor.getColumnIndex("MechineDeviceID")));
        activity.setiHealthID(cursor.getString(cursor.getColumnIndex("iHealthID")));
        list.add(activity);
        cursor.moveToNext();
        // The size check comes after moveToNext, so on an early exit the cursor stands one row
        // past the last object read; that does not matter here because it is closed straight away.
        if (list.size() > 50)
        {
          break;
        }
      }
      // The cursor is closed on both return paths, the one with rows and the empty one.
      cursor.close();
      return list;
    }
    cursor.close();
    return list;
  }

  static ArrayList loadActivityReports(AM_Up up)
  {
    // Follows the same pattern as loadActivities on TB_AM_ActivityReport, with null for no rows
    // and the same cap, and adds the plan targets and the city, weather and comment text to each
    // object.
    ArrayList<Data_AM_ActivityDayReport> list = null;
    Cursor cursor = new DataBaseTools(up.context)
        .selectData("TB_AM_ActivityReport", null, "iHealthID='" + up.email.replace("'", "''") + "'");
    cursor.moveToFirst();
    if (cursor.getCount() > 0)
    {
      list = new ArrayList<>();
      for (int i = 0; i < cursor.getCount(); i++)
      {
        Data_AM_ActivityDayReport report = new Data_AM_ActivityDayReport();
        report.setChangeType(cursor.getInt(cursor.getColumnIndex("ChangeType")));
        report.setLastChangeTime(cursor.getLong(cursor.getColumnIndex("LastChangeTime")));
        report.setPhoneDataID(cursor.getString(cursor.getColumnIndex("PhoneDataID")));
        report.setPhoneCreateTime(cursor.getLong(cursor.getColumnIndex("PhoneCreateTime")));
        report.setLat(cursor.getFloat(cursor.getColumnIndex("Lat")));
        report.setLon(cursor.getFloat(cursor.getColumnIndex("Lon")));
        report.setTimeZone(cursor.getFloat(cursor.getColumnIndex("TimeZone")));
        report.setCalorie(cursor.getFloat(cursor.getColumnIndex("Calorie")));
        report.setStepLength(cursor.getInt(cursor.getColumnIndex("StepLength")));
        report.setSteps(cursor.getInt(cursor.getColumnIndex("Steps")));
        report.setPlanSteps(cursor.getInt(cursor.getColumnIndex("PlanSteps")));
        report.setPlanCalorie(cursor.getInt(cursor.getColumnIndex("PlanCalorie")));
        report.setCity(cursor.getString(cursor.getColumnIndex("City")));
        report.setWeather(cursor.getString(cursor.getColumnIndex("Weather")));
        report.setComment(cursor.getString(cursor.getColumnIndex("Comment")));
        report.setMeasureTime(cursor.getLong(cursor.getColumnIndex("MeasureTime")));
        report.setMechineType(cursor.getString(cursor.getColumnIndex("MechineType")));
        report.setMechineDeviceID(cursor.getString(cursor.getColumnIndex("MechineDeviceID")));
        report.setiHealthID(cursor.getString(cursor.getColumnIndex("iHealthID")));
        list.add(report);
        cursor.moveToNext();
        if (list.size() > 50)
        {
          break;
        }
      }
      cursor.close();
      return list;
    }
    cursor.close();
    return list;
  }

  static ArrayList loadSleeps(AM_Up up)
  {
    // Follows the same pattern on TB_AM_Sleep; each row carries a sleep level and a time-section
    // id next to the common change, location and device columns.
    ArrayList<Data_AM_Sleep> list = null;
    Cursor cursor = new DataBaseTools(up.context)
        .selectData("TB_AM_Sleep", null, "iHealthID='" + up.email.replace("'", "''") + "'");
    cursor.moveToFirst();
    if (cursor.getCount() > 0)
    {
      list = new ArrayList<>();
      for (int i = 0; i < cursor.getCount(); i++)
      {
        Data_AM_Sleep sleep = new Data_AM_Sleep();
        sleep.setChangeType(cursor.getInt(cursor.getColumnIndex("ChangeType")));
        sleep.setLastChangeTime(cursor.getLong(cursor.getColumnIndex("LastChangeTime")));
        sleep.setPhoneDataID(cursor.getString(cursor.getColumnIndex("PhoneDataID")));
        sleep.setPhoneCreateTime(cursor.getLong(cursor.getColumnIndex("PhoneCreateTime")));
        sleep.setLat(cursor.getFloat(cursor.getColumnIndex("Lat")));
        sleep.setLon(cursor.getFloat(cursor.getColumnIndex("Lon")));
        sleep.setTimeZone(cursor.getFloat(cursor.getColumnIndex("TimeZone")));
        sleep.setSleepLevel(cursor.getInt(cursor.getColumnIndex("SleepLevel")));
        sleep.setTimeSectionId(cursor.getString(cursor.getColumnIndex("TimeSectionId")));
        sleep.setMeasureTime(cursor.getLong(cursor.getColumnIndex("MeasureTime")));
        sleep.setMechineType(cursor.getString(cursor.getColumnIndex("MechineType")));
        sleep.setMechineDeviceID(cursor.getString(cursor.getColumnIndex("MechineDeviceID")));
        sleep.setiHealthID(cursor.getString(cursor.getColumnIndex("iHealthID")));
        list.add(sleep);
        cursor.moveToNext();
        if (list.size() > 50)
        {
          break;
        }
      }
      cursor.close();
      return list;
    }
    cursor.close();
    return list;
  }

  static ArrayList loadSleepReports(AM_Up up)
  {
    // Follows the same pattern on TB_AM_SleepReport; each object takes the awake, deep,
    // fall-asleep and sleep counts, the start and end times, and nap, mood and activity values
    // from its row.
    ArrayList<Data_AM_SleepSectionReport> list = null;
    Cursor cursor = new DataBaseTools(up.context)
        .selectData("TB_AM_SleepReport", null, "iHealthID='" + up.email.replace("'", "''") + "'");
    cursor.moveToFirst();
    if (cursor.getCount() > 0)
    {
      list = new ArrayList<>();
      for (int i = 0; i < cursor.getCount(); i++)
      {
        Data_AM_SleepSectionReport report = new Data_AM_SleepSectionReport();
        report.setChangeType(cursor.getInt(cursor.getColumnIndex("ChangeType")));
        report.setLastChangeTime(cursor.getLong(cursor.getColumnIndex("LastChangeTime")));
        report.setPhoneDataID(cursor.getString(cursor.getColumnIndex("PhoneDataID")));
        report.setPhoneCreateTime(cursor.getLong(cursor.getColumnIndex("PhoneCreateTime")));
        report.setLat(cursor.getFloat(cursor.getColumnIndex("Lat")));
        report.setLon(cursor.getFloat(cursor.getColumnIndex("Lon")));
        report.setTimeZone(cursor.getFloat(cursor.getColumnIndex("TimeZone")));
        report.setAwake(cursor.getInt(cursor.getColumnIndex("Awake")));
        report.setDeepSleep(cursor.getInt(cursor.getColumnIndex("DeepSleep")));
        report.setFallSleep(cursor.getInt(cursor.getColumnIndex("FallSleep")));
        report.setSleep(cursor.getInt(cursor.getColumnIndex("Sleep")));
        report.setAwakenTimes(cursor.getInt(cursor.getColumnIndex("AwakenTimes")));
        report.setSleepStartTime(cursor.getLong(cursor.getColumnIndex("SleepStartTime")));
        report.setSleepEndTime(cursor.getLong(cursor.getColumnIndex("SleepEndTime")));
        report.setTimeSectionId(cursor.getString(cursor.getColumnIndex("TimeSectionId")));
        report.setCity(cursor.getString(cursor.getColumnIndex("City")));
        report.setWeather(cursor.getString(cursor.getColumnIndex("Weather")));
        report.setComment(cursor.getString(cursor.getColumnIndex("Comment")));
        report.setNap(cursor.getInt(cursor.getColumnIndex("Nap")));
        report.setMood(cursor.getInt(cursor.getColumnIndex("Mood")));
        report.setActivity(cursor.getInt(cursor.getColumnIndex("Activity")));
        report.setMeasureTime(cursor.getLong(cursor.getColumnIndex("MeasureTime")));
        report.setMechineType(cursor.getString(cursor.getColumnIndex("MechineType")));
        report.setMechineDeviceID(cursor.getString(cursor.getColumnIndex("MechineDeviceID")));
        report.setiHealthID(cursor.getString(cursor.getColumnIndex("iHealthID")));
        list.add(report);
        cursor.moveToNext();
        if (list.size() > 50)
        {
          break;
        }
      }
      cursor.close();
      return list;
    }
    cursor.close();
    return list;
  }

  static ArrayList loadActivitySummaries(AM_Up up)
  {
    // Follows the same pattern on TB_AM_ActivitySummary; unlike the other four loaders it reads no
    // MeasureTime column, and it takes spend minutes and distance instead.
    ArrayList<Data_AM_ActivitySummary> list = null;
    Cursor cursor = new DataBaseTools(up.context)
        .selectData("TB_AM_ActivitySummary", null, "iHealthID='" + up.email.replace("'", "''") + "'");
    cursor.moveToFirst();
    if (cursor.getCount() > 0)
    {
      list = new ArrayList<>();
      for (int i = 0; i < cursor.getCount(); i++)
      {
        Data_AM_ActivitySummary summary = new Data_AM_ActivitySummary();
        summary.setChangeType(cursor.getInt(cursor.getColumnIndex("ChangeType")));
        summary.setLastChangeTime(cursor.getLong(cursor.getColumnIndex("LastChangeTime")));
        summary.setPhoneDataID(cursor.getString(cursor.getColumnIndex("PhoneDataID")));
        summary.setPhoneCreateTime(cursor.getLong(cursor.getColumnIndex("PhoneCreateTime")));
        summary.setLat(cursor.getFloat(cursor.getColumnIndex("Lat")));
        summary.setLon(cursor.getFloat(cursor.getColumnIndex("Lon")));
        summary.setTimeZone(cursor.getFloat(cursor.getColumnIndex("TimeZone")));
        summary.setSpendMinutes(cursor.getInt(cursor.getColumnIndex("SpendMinutes")));
        summary.setSteps(cursor.getInt(cursor.getColumnIndex("Steps")));
        summary.setDistance(cursor.getInt(cursor.getColumnIndex("Distance")));
        summary.setCalorie(cursor.getFloat(cursor.getColumnIndex("Calorie")));
        summary.setCity(cursor.getString(cursor.getColumnIndex("City")));
        summary.setWeather(cursor.getString(cursor.getColumnIndex("Weather")));
        summary.setComment(cursor.getString(cursor.getColumnIndex("Comment")));
        summary.setMechineType(cursor.getString(cursor.getColumnIndex("MechineType")));
        summary.setMechineDeviceID(cursor.getString(cursor.getColumnIndex("MechineDeviceID")));
        summary.setiHealthID(cursor.getString(cursor.getColumnIndex("iHealthID")));
        list.add(summary);
        cursor.moveToNext();
        if (list.size() > 50)
        {
          break;
        }
      }
      cursor.close();
      return list;
    }
    cursor.close();
    return list;
  }

  /**
   * 开启定时器
   */
  public void Start_timer()
  {
    // Each call creates a fresh task bound to this instance, so calling twice on a live timer
    // schedules two tasks that both keep running; the field holds only the latest one.
    task = new PendingUploadTask(this);
    try
    {
      // First run after 1000 ms, then every 30,000 ms; Timer.schedule with a period is
      // fixed-delay, so a late or slow run pushes back the runs after it.
      timer.schedule(task, 1000, 30*1000);
    }
    catch (IllegalStateException e)
    {
      // Timer.schedule throws this once the timer has been cancelled, for example Start_timer
      // after Stop_timer; it is only printed, so the caller gets no sign that nothing was
      // scheduled.
      e.printStackTrace();
    }
    catch (IllegalArgumentException e)
    {
      // Thrown for a negative delay or a period that is not positive, which the constants above
      // never produce.
      e.printStackTrace();
    }
    
  }

  /** 
  * 关闭定时器
  */ 
  public void Stop_timer()
  {
    // Cancelling drops every scheduled task and lets the timer thread end; a task already running
    // is not interrupted and finishes its current run.
    timer.cancel();
  }
}
