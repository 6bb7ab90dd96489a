/*
 * Binder that gives bound clients the PO3Service instance it was constructed with.
 */
package com.telberio.client.measure.bloodOxygen;

import android.os.Binder;

/**
 * 血氧蓝牙Service绑定器
 */
public class PO3ServiceBinder extends Binder
{
    final PO3Service service;

    public PO3ServiceBinder(PO3Service service)
    {
        this.service = service;
    }

    public PO3Service getService()
    {
        return service;
    }
}
