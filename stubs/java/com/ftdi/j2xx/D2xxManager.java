package com.ftdi.j2xx;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the FTDI D2XX USB serial driver (no registry serves it; the real one drives USB
 * hardware). It lists and opens the devices that plugIn attaches: the seam where a stand-in device
 * takes the USB cable's place. The driver lists only the ids it knows: FTDI's own chips (vendor
 * 0x0403) and the ids set with setVIDPID.
 */
public class D2xxManager {
    public static final byte FT_BITMODE_RESET = 0;
    public static final byte FT_STOP_BITS_1 = 0;
    public static final byte FT_STOP_BITS_2 = 2;
    public static final byte FT_PARITY_NONE = 0;
    public static final byte FT_PARITY_ODD = 1;
    public static final byte FT_PARITY_EVEN = 2;
    public static final byte FT_PARITY_MARK = 3;
    public static final byte FT_PARITY_SPACE = 4;
    public static final short FT_FLOW_NONE = 0;
    public static final short FT_FLOW_RTS_CTS = 0x0100;
    public static final short FT_FLOW_DTR_DSR = 0x0200;
    public static final short FT_FLOW_XON_XOFF = 0x0400;

    public static class D2xxException extends IOException {
        public D2xxException(String message) {
            super(message);
        }
    }

    private static D2xxManager instance;
    private static final List<FT_Device> plugged = new ArrayList<FT_Device>();
    private final Set<Integer> vidPids = new HashSet<Integer>();

    /**
     * The context is ignored here; the real driver needs it to reach the USB service.
     */
    public static synchronized D2xxManager getInstance(Context context) throws D2xxException {
        if (instance == null) {
            instance = new D2xxManager();
        }
        return instance;
    }

    /** Plugs in a device with these ids whose far end is peer; returns it. */
    public static synchronized FT_Device plugIn(int vid, int pid, FT_Device.Peer peer) {
        FT_Device device = new FT_Device(vid, pid, peer);
        plugged.add(device);
        return device;
    }

    public static synchronized void unplug(FT_Device device) {
        plugged.remove(device);
        device.close();
    }

    public synchronized boolean setVIDPID(int vid, int pid) {
        if (vid == 0 || pid == 0) {
            return false;
        }
        vidPids.add(vid << 16 | pid);
        return true;
    }

    public synchronized int createDeviceInfoList(Context context) {
        return known().size();
    }

    public synchronized FT_Device openByIndex(Context context, int index) {
        List<FT_Device> known = known();
        if (index < 0 || index >= known.size()) {
            return null;
        }
        FT_Device device = known.get(index);
        device.open();
        return device;
    }

    private List<FT_Device> known() {
        List<FT_Device> known = new ArrayList<FT_Device>();
        synchronized (D2xxManager.class) {
            for (FT_Device device : plugged) {
                if (device.vid == 0x0403 || vidPids.contains(device.vid << 16 | device.pid)) {
                    known.add(device);
                }
            }
        }
        return known;
    }
}
