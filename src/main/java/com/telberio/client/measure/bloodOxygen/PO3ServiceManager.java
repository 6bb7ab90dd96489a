package com.telberio.client.measure.bloodOxygen;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 血氧服务管理: binds PO3Service for the oxygen screens and keeps their measurement callbacks.
 */
public class PO3ServiceManager
{
    private static PO3ServiceManager instance;

    private final Context context;
    /**
     * Copy-on-write lets listeners add or remove themselves while the service is iterating.
     */
    private final List<OxygenMeasureListener> callbacks = new CopyOnWriteArrayList<OxygenMeasureListener>();
    private PO3Service service;
    /**
     * Only the last caller before the connection arrives is kept.
     */
    private OxygenMeasureListener pendingListener;
    private boolean bound;

    private final ServiceConnection connection = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder)
        {
            service = ((PO3ServiceBinder) binder).getService();
            // The screen that asked for the binding is registered first, then the device is
            // connected, as its onStart does once the service exists.
            if (pendingListener != null)
            {
                addCallback(pendingListener);
                // The screen gets the current state at once, so it can show it before any change.
                pendingListener.onStateChanged(service.getState());
                pendingListener = null;
                // Called after the listener is added, so the screen hears every state change from
                // here on.
                service.connectDevice();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            // The service process is gone. The registered callbacks are kept.
            service = null;
        }
    };

    private PO3ServiceManager(Context context)
    {
        this.context = context.getApplicationContext();
    }

    public static synchronized PO3ServiceManager getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new PO3ServiceManager(context);
        }
        return instance;
    }

    /**
     * Binds the service; a caller that is an OxygenMeasureListener gets the callbacks from then on.
     */
    public void bind(Context caller)
    {
        if (caller instanceof OxygenMeasureListener)
        {
            pendingListener = (OxygenMeasureListener) caller;
        }
        // False when the service can't be bound, and then release skips unbinding.
        bound = context.bindService(new Intent(context, PO3Service.class), connection, Context.BIND_AUTO_CREATE);
    }

    public PO3Service getService()
    {
        return service;
    }

    public void addCallback(OxygenMeasureListener listener)
    {
        // Duplicates are ignored, so a listener hears each event once.
        if (!callbacks.contains(listener))
        {
            callbacks.add(listener);
        }
    }

    public void removeCallback(OxygenMeasureListener listener)
    {
        callbacks.remove(listener);
    }

    /**
     * Package-private, so only the service iterates the live list.
     */
    List<OxygenMeasureListener> getCallbacks()
    {
        return callbacks;
    }

    /**
     * Unbinds the service; the service ends, and drops the device, when no one is bound.
     */
    public void release()
    {
        // Cleared so a connection arriving after release does not register the released screen.
        pendingListener = null;
        if (bound)
        {
            context.unbindService(connection);
            bound = false;
        }
        // Callbacks are not cleared here. Screens remove themselves with removeCallback.
        service = null;
    }
}
