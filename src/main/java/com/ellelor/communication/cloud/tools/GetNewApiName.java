/*
 * Keeps a context and a user id, and getNewAPIName calls start() on a new GetAccessToken built
 * from this object and that id.
 */
package com.ellelor.communication.cloud.tools;

import android.content.Context;

public class GetNewApiName
{
  Context context;
  private String userId;
  
  public GetNewApiName(Context context, String userId)
  {
    this.context = context;
    this.userId = userId;
  }
  
  public void getNewAPIName()
  {
    GetAccessToken getAccessToken = new GetAccessToken(this, userId);
    getAccessToken.start();
  }
}
