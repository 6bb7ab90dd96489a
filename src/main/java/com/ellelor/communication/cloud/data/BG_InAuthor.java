/*
 * Copies login settings from a per-API preference file into the common store read by the upload
 * classes, then starts the glucose and scale upload timers. initAuthor must come before run, since
 * run builds the uploaders from the context it saved.
 */
package com.ellelor.communication.cloud.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Process-wide singleton that copies per-API login settings into the shared "brivaza.sdk.author"
 * store and starts the upload timers (glucose and scale results) once.
 */
public class BG_InAuthor
{
  /**
   * Created eagerly when the class loads, so getInstance always returns this same object.
   */
  private static final BG_InAuthor instance = new BG_InAuthor();
  public Context context;
  private boolean ready = false;
  /**
   * Set by run and never reset, so the uploaders start at most once for the life of this instance,
   * even if initAuthor is called again later.
   */
  private boolean started = false;
  public static BG_InAuthor getInstance()
  {
    return instance;
  }

  public void initAuthor(Context context, String apiName)
  {

    // The source file name is the API name followed by "userinfo"; for an apiName of "X" the file
    // read is "Xuserinfo".
    SharedPreferences preferences =
        context.getSharedPreferences(apiName + "userinfo", Context.MODE_PRIVATE);
    //读取相应的配置
    String email = preferences.getString("email", "");
    String storedApiName = preferences.getString("apiName", "");
    String host = preferences.getString("Host", "");
    String accessToken = preferences.getString("accessToken", "");
    String refreshToken = preferences.getString("refreshToken", "");
    String client_id = preferences.getString("client_id", "");
    String client_secret = preferences.getString("client_secret", "");

    // 新保存配置
    preferences = context.getSharedPreferences("brivaza.sdk.author", Context.MODE_PRIVATE);

    // All seven keys are written every time, so a key absent from the source file overwrites the
    // common store with an empty string.
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("email", email);
    editor.putString("apiName", storedApiName);
    editor.putString("Host", host);
    editor.putString("accessToken", accessToken);
    editor.putString("refreshToken", refreshToken);
    editor.putString("client_id", client_id);
    editor.putString("client_secret", client_secret);
    // commit writes synchronously, so the common store already holds these values when the
    // uploaders read it in run.
    editor.commit();
    this.context = context;
  }

  public void run()
  {
    // If initAuthor was never called, context is still null when it reaches the BG_Up and HS_Up
    // constructors.
    if (!this.started)
    {
      //开启定时器
      new BG_Up(context).Start_timer();
      new HS_Up(context).Start_timer();
      this.started = true;
    }
  }
}
