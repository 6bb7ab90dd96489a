/*
 * Wraps a BP5Service in a Binder so a bound client can cast the IBinder it receives and reach the
 * service.
 */
package com.telberio.client.measure.bloodPressure;

import android.os.Binder;

public class BP5Binder extends Binder
{
    final BP5Service service;

    public BP5Binder(BP5Service service)
    {
        this.service = service;
    }

    public BP5Service getService()
    {
        return service;
    }
}
