/*
 * When the network is reachable, uploads five kinds of locally stored records for the user held by
 * an AM_Up, in this order: activities, activity day reports, sleeps, sleep section reports and
 * activity summaries. Each kind is loaded through a static AM_Up loader and sent through
 * AM_CommCloud with the email, access token and the first record's device id. Only when the cloud
 * result message is "100" are the sent rows deleted from that kind's table. Each kind is handled
 * on its own, so a failed batch does not stop the later ones.
 */
package com.ellelor.communication.cloud.data;

import com.ellelor.communication.cloud.UserCheckSDK;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TimerTask;

/**
 * Runs on a Timer thread. The AM_Up fields context, email and accessToken are read again on every
 * run, so values set between runs are used by the next upload.
 */
final class PendingUploadTask
  extends TimerTask
{
  private AM_Up amUp;

  PendingUploadTask(AM_Up amUp)
  {
    this.amUp = amUp;
  }
  
  public final void run()
  {
    // With no network the run does nothing, and every stored record stays in the database for a
    // later run.
    if (UserCheckSDK.isNetworkAvailable(amUp.context))
    {
      // ret is reset before each batch so that a success from an earlier batch can never trigger
      // deletes for a later one.
      boolean ret = false;
      ArrayList<Data_AM_Activity> activities = AM_Up.loadActivities(amUp);
      if ((activities != null) && (activities != null) && (activities.size() > 0))
      {
        ret = false;
        try
        {
          // Only the exact message "100" counts as success. Any other message, or an exception
          // from the call, leaves ret false, so nothing is deleted and the same rows are loaded
          // and sent again next run. The whole batch is tagged with the device id of its first
          // record.
          if ("100".equals(new AM_CommCloud(amUp.context).am_activity_upload(amUp.email, amUp.accessToken, activities, activities.get(0).getMechineDeviceID()).getResultMessage())){
              ret = true;
          }else{
            ret = false;
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        // Rows are removed one by one, matched on the user's email and each uploaded record's
        // PhoneDataID, so only IDs present in the uploaded list are deleted.
        if (ret)
        {
          DataBaseTools dataBaseTools = new DataBaseTools(amUp.context);       
          Iterator<Data_AM_Activity> iter = activities.iterator();
          while (iter.hasNext()) {
            Data_AM_Activity activity = iter.next();
            dataBaseTools.deleteData("TB_AM_Activity", "iHealthID = '" + amUp.email + "' and PhoneDataID = '" + activity.getPhoneDataID() + "'");
          }
        }
        DataBaseTools dataBaseTools_d = new DataBaseTools(amUp.context);
        dataBaseTools_d.selectData("TB_AM_Activity", null, "iHealthID='" + amUp.email + "'");
      }
      // Day reports follow the same load, send on "100", then delete pattern, whatever happened to
      // the activity batch.
      ArrayList<Data_AM_ActivityDayReport> day_reports = AM_Up.loadActivityReports(amUp);
      if ((day_reports != null) && (day_reports != null) && (day_reports.size() > 0))
      {
        ret = false;
        try
        {
          if ("100".equals(new AM_CommCloud(amUp.context).am_report_upload(amUp.email, amUp.accessToken, day_reports, day_reports.get(0).getMechineDeviceID()).getResultMessage())) {
              ret = true;
          } else{
              ret = false;
            }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        if (ret)
        {
          DataBaseTools dataBaseTools_d = new DataBaseTools(amUp.context);
          Iterator<Data_AM_ActivityDayReport> iter = day_reports.iterator();
          while (iter.hasNext()) {
            Data_AM_ActivityDayReport report = iter.next();
            dataBaseTools_d.deleteData("TB_AM_ActivityReport", "iHealthID = '" + amUp.email + "' and PhoneDataID = '" + report.getPhoneDataID() + "'");
          }
        }
        DataBaseTools dataBaseTools_dd = new DataBaseTools(amUp.context);
        dataBaseTools_dd.selectData("TB_AM_ActivityReport", null, "iHealthID='" + amUp.email + "'");
      }
      // Sleep records go through am_sleep_upload and, on "100", are deleted from TB_AM_Sleep.
      ArrayList<Data_AM_Sleep> sleeps = AM_Up.loadSleeps(amUp);
      if ((sleeps != null) && (sleeps != null) && (sleeps.size() > 0))
      {
        ret = false;
        try
        {
          if ("100".equals(new AM_CommCloud(amUp.context).am_sleep_upload(amUp.email, amUp.accessToken, sleeps, sleeps.get(0).getMechineDeviceID()).getResultMessage())) {
              ret = true;
          } else{
              ret = false;
            }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        if (ret)
        {
          DataBaseTools dataBaseTools_d = new DataBaseTools(amUp.context);
          Iterator<Data_AM_Sleep> iter = sleeps.iterator();
          while (iter.hasNext()) {
            Data_AM_Sleep sleep = iter.next();
            dataBaseTools_d.deleteData("TB_AM_Sleep", "iHealthID = '" + amUp.email + "' and PhoneDataID = '" + sleep.getPhoneDataID() + "'");
          }
        }
        DataBaseTools dataBaseTools_dd = new DataBaseTools(amUp.context);
        dataBaseTools_dd.selectData("TB_AM_Sleep", null, "iHealthID='" + amUp.email + "'");
      }
      // Sleep section reports are stored in TB_AM_SleepReport, so that is the table cleared after
      // a "100" from am_section_upload.
      ArrayList<Data_AM_SleepSectionReport> section_reports = AM_Up.loadSleepReports(amUp);
      if ((section_reports != null) && (section_reports != null) && (section_reports.size() > 0))
      {
        ret = false;
        try
        {
          if ("100".equals(new AM_CommCloud(amUp.context).am_section_upload(amUp.email, amUp.accessToken, section_reports, section_reports.get(0).getMechineDeviceID()).getResultMessage())) {
              ret = true;
          } else {
              ret = false;
            }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        if (ret)
        {
          DataBaseTools dataBaseTools_d = new DataBaseTools(amUp.context);
          Iterator<Data_AM_SleepSectionReport> iter = section_reports.iterator();
          while (iter.hasNext()) {
            Data_AM_SleepSectionReport report = iter.next();
            dataBaseTools_d.deleteData("TB_AM_SleepReport", "iHealthID = '" + amUp.email + "' and PhoneDataID = '" + report.getPhoneDataID() + "'");
          }
        }
        DataBaseTools dataBaseTools_dd = new DataBaseTools(amUp.context);
        dataBaseTools_dd.selectData("TB_AM_SleepReport", null, "iHealthID='" + amUp.email + "'");
      }
      // Activity summaries are sent through am_workout_upload and removed from
      // TB_AM_ActivitySummary on success. This is the last batch of the run.
      ArrayList<Data_AM_ActivitySummary> workouts = AM_Up.loadActivitySummaries(amUp);
      if ((workouts != null) && (workouts != null) && (workouts.size() > 0))
      {
        ret = false;
        try
        {
          if ("100".equals(new AM_CommCloud(amUp.context).am_workout_upload(amUp.email, amUp.accessToken, workouts, workouts.get(0).getMechineDeviceID()).getResultMessage())) {
              ret = true;
          } else{
              ret = false;
            }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        if (ret)
        {
          DataBaseTools dataBaseTools_d = new DataBaseTools(amUp.context);
          Iterator<Data_AM_ActivitySummary> iter = workouts.iterator();
          while (iter.hasNext()) {
            Data_AM_ActivitySummary summary = iter.next();
            dataBaseTools_d.deleteData("TB_AM_ActivitySummary", "iHealthID = '" + amUp.email + "' and PhoneDataID = '" + summary.getPhoneDataID() + "'");
          }
        }
        DataBaseTools dataBaseTools_dd = new DataBaseTools(amUp.context);
        dataBaseTools_dd.selectData("TB_AM_ActivitySummary", null, "iHealthID='" + amUp.email + "'");
      }
    }
  }
}
