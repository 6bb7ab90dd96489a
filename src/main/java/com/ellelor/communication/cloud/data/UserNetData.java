package com.ellelor.communication.cloud.data;

/**
 * A user's data on the cloud; its parts (such as LOGO) are built from it.
 */
public class UserNetData {

  public class LOGO
  {
    public String data;
    public long TS = 0L;

    /**
     * data starts empty.
     */
    public LOGO()
    {
      // data is never null after construction.
      this.data = new String();
    }
  }
}
