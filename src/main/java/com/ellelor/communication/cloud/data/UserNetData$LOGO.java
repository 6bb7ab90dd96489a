package com.ellelor.communication.cloud.data;

public class UserNetData$LOGO
{
  public String data;
  public long TS = 0L;
  
  /**
   * The enclosing UserNetData is accepted but not kept; data starts empty.
   */
  public UserNetData$LOGO(UserNetData userNetData)
  {
    this.data = new String();
  }
}
