package com.ellelor.communication.manager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ellelor.communication.base.ble.BleComm;
import com.ellelor.communication.base.bt.BtCommThreadEE;
import com.ellelor.communication.base.comm.BaseComm;
import com.ellelor.communication.base.comm.BaseCommCallback;
import com.ellelor.communication.base.protocol.BleCommProtocol;
import com.ellelor.communication.cloud.tools.AppsDeviceParameters;
import com.ellelor.communication.control.Am3Control;
import com.ellelor.communication.control.Am3sControl;
import com.ellelor.communication.control.BtmControl;
import com.ellelor.communication.control.DeviceControl;
import com.ellelor.communication.control.HS6Control;
import com.ellelor.communication.control.Hs3Control;
import com.ellelor.communication.control.Hs4Control;
import com.ellelor.communication.control.Hs4sControl;
import com.ellelor.communication.control.Hs5ControlForBt;
import com.ellelor.communication.control.Po3Control;
import com.ellelor.communication.ins.Bg5Instruction;
import com.ellelor.communication.ins.Bp7sDeviceController;
import com.ellelor.communication.ins.ResultReporter;
import com.ellelor.communication.privatecontrol.AbiControlSub;
import com.ellelor.communication.privatecontrol.AbiControlSubManager;
import com.ellelor.communication.utils.ByteBufferUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's entry point: finds devices (Bluetooth and BLE scan, UDP search on the network),
 * connects them, makes the control of each connected device, and reports connection states and
 * device data to the registered callbacks.
 */
public class iHealthDevicesManager {
    public static final int DEVICE_STATE_CONNECTING = 0;
    public static final int DEVICE_STATE_CONNECTED = 1;
    public static final int DEVICE_STATE_DISCONNECTED = 2;

    public static final String TYPE_PO3 = "PO3";
    public static final String TYPE_AM3 = "AM3";
    public static final String TYPE_AM3S = "AM3S";
    public static final String TYPE_HS3 = "HS3";
    public static final String TYPE_HS4 = "HS4";
    public static final String TYPE_HS4S = "HS4S";
    public static final String TYPE_HS5_BT = "HS5BT";
    public static final String TYPE_HS6 = "HS6";
    public static final String TYPE_BTM = "BTM";
    public static final String TYPE_ABI = "ABI";
    public static final String TYPE_BP7S = "BP7S";
    public static final String TYPE_BG5 = "BG5";
    /**
     * The device types this SDK has a control for; a device's Bluetooth name starts with one (AM3S
     * before AM3, HS4S before HS4).
     */
    private static final String[] TYPES = { TYPE_PO3, TYPE_AM3S, TYPE_AM3, TYPE_HS3, TYPE_HS4S, TYPE_HS4, TYPE_HS5_BT,
            TYPE_BTM, TYPE_ABI, TYPE_BP7S, TYPE_BG5 };

    /** What a Wi-Fi device answers with its ids. */
    private static final byte[] UDP_SEARCH_REQUEST = "SEARCH".getBytes();

    /** While set, the UDP search timer ticks without searching. */
    static boolean stopUDPSearch = true;

    private static iHealthDevicesManager instance;

    Context context;
    final CallbackManager callbackManager = new CallbackManager();
    BtCommThreadEE commThreadEE;
    private Handler handler;
    private BleComm bleComm;
    private Timer udpTimer;
    private boolean discovering;
    private final UdpSearchListener udpSearchListener = new UdpSearchListener(this);

    /**
     * All maps below are keyed by the address without colons.
     */
    private final Map<String, BluetoothDevice> devices = new ConcurrentHashMap<String, BluetoothDevice>();
    private final Map<String, String> types = new ConcurrentHashMap<String, String>();
    /**
     * Addresses seen by the LE scan; connectDevice uses the BLE link for these.
     */
    private final Set<String> bleDevices = ConcurrentHashMap.newKeySet();
    private final Map<String, String> users = new ConcurrentHashMap<String, String>();
    private final Map<String, DeviceControl> controls = new ConcurrentHashMap<String, DeviceControl>();
    private final Map<String, DeviceIdps> idps = new ConcurrentHashMap<String, DeviceIdps>();

    /** Connection states from the links and the instruction sets, passed on to the callbacks. */
    final BaseCommCallback commCallback = new BaseCommCallback() {
        @Override
        public void onConnectionStateChange(String mac, String type, int status) {
            // A disconnected device loses its control and ABI entry, so the getters return null
            // and a reconnect makes new ones.
            if (status == DEVICE_STATE_DISCONNECTED) {
                controls.remove(mac);
                AbiControlSubManager.getInstance().remove(mac);
            }
            // Only callbacks whose type and address filters admit this device are told.
            for (iHealthDevicesCallback callback : callbackManager.getCallbacklist(mac, type)) {
                callback.onDeviceConnectionStateChange(mac, type, status);
            }
        }
    };

    private final ResultReporter reporter = new ResultReporter() {
        @Override
        public void report(String mac, String type, String action, String json) {
            for (iHealthDevicesCallback callback : callbackManager.getCallbacklist(mac, type)) {
                callback.onDeviceNotify(mac, type, action, json);
            }
        }
    };

    private final BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The only other action registered is DISCOVERY_FINISHED.
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                found((BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE), false);
            } else {
                // Classic discovery has ended; the LE scan is stopped with it.
                stopDiscovery();
                // Runs the scan-finished notifier on the main thread.
                handler.post(new ScanFinishNotifier(iHealthDevicesManager.this));
            }
        }
    };

    private final BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // LE results can repeat; found overwrites the same entries.
            found(device, true);
        }
    };

    public static synchronized iHealthDevicesManager getInstance() {
        if (instance == null) {
            instance = new iHealthDevicesManager();
        }
        return instance;
    }

    public void init(Context context) {
        // The application context outlives any activity that calls init.
        this.context = context.getApplicationContext();
        // Notifiers are posted here, so callbacks run on the main thread.
        this.handler = new Handler(Looper.getMainLooper());
        // init must run before scanning or connecting, since those use the context, handler and
        // BLE link.
        this.bleComm = new BleComm(this.context, this, commCallback);
        AppsDeviceParameters.load(this.context);
    }

    /** Registers a callback; the id it returns names it for the filters and for unregistering. */
    public int registerClientCallback(iHealthDevicesCallback callback) {
        return callbackManager.register(callback);
    }

    public void unRegisterClientCallback(int id) {
        callbackManager.unregister(id);
    }

    public void addCallbackFilterForDeviceType(int id, String... types) {
        callbackManager.addTypeFilter(id, types);
    }

    public void addCallbackFilterForAddress(int id, String... macs) {
        callbackManager.addMacFilter(id, macs);
    }

    /** Looks for Bluetooth and BLE devices; each is reported by onScanDevice, the end by onScanFinish. */
    public synchronized void startDiscovery() {
        // A second start while scanning does nothing, so the receiver is registered once.
        if (discovering) {
            return;
        }
        discovering = true;
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        // The overload taking an export flag exists from API 33 (TIRAMISU).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(scanReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(scanReceiver, filter);
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.startLeScan(leScanCallback);
        adapter.startDiscovery();
    }

    public synchronized void stopDiscovery() {
        // Unregistering a receiver that is not registered throws, so the flag guards it.
        if (!discovering) {
            return;
        }
        discovering = false;
        context.unregisterReceiver(scanReceiver);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.cancelDiscovery();
        adapter.stopLeScan(leScanCallback);
    }

    private void found(BluetoothDevice device, boolean ble) {
        // The name prefix decides the type; unnamed or unknown devices are ignored.
        String type = typeOf(device.getName());
        if (type == null) {
            return;
        }
        // "AA:BB:CC:DD:EE:FF" is kept as "AABBCCDDEEFF".
        String mac = device.getAddress().replace(":", "");
        devices.put(mac, device);
        types.put(mac, type);
        // A device once seen by the LE scan stays BLE even if classic discovery finds it too.
        if (ble) {
            bleDevices.add(mac);
        }
        ScanDeviceNotifier notifier = new ScanDeviceNotifier(this);
        notifier.setScanInfo(mac, type);
        handler.post(notifier);
    }

    private static String typeOf(String name) {
        if (name != null) {
            for (String type : TYPES) {
                // The first prefix wins, so TYPES lists AM3S and HS4S before AM3 and HS4.
                if (name.startsWith(type)) {
                    return type;
                }
            }
        }
        return null;
    }

    /** Connects a device found by the scan; the user name goes with its data. */
    public boolean connectDevice(String userName, String mac) {
        BluetoothDevice device = devices.get(mac);
        // Only devices found by the scan can be connected; others return false.
        if (device == null) {
            return false;
        }
        // Kept for onDeviceConnected, which gives the user to the control.
        users.put(mac, userName);
        // CONNECTING is reported before the link starts.
        commCallback.onConnectionStateChange(mac, types.get(mac), DEVICE_STATE_CONNECTING);
        if (bleDevices.contains(mac)) {
            bleComm.connectDevice(device, types.get(mac));
        } else {
            new BluetoothConnectThread(this, device, types.get(mac), false).start();
        }
        return true;
    }

    public void disconnectDevice(String mac) {
        DeviceControl control = controls.get(mac);
        if (control != null) {
            control.disconnect();
        }
    }

    /** Called by a link once it is up: makes the device's control and starts it. */
    public void onDeviceConnected(BaseComm comm, String mac, String name, boolean encrypted) {
        // Links not started by the scan fall back to the type in the Bluetooth name.
        String type = types.containsKey(mac) ? types.get(mac) : typeOf(name);
        // Unknown users get "".
        String user = users.containsKey(mac) ? users.get(mac) : "";
        DeviceControl control = null;
        if (TYPE_PO3.equals(type)) {
            control = new Po3Control(user, context, type, comm, mac, name, commCallback, reporter);
        } else if (TYPE_AM3.equals(type)) {
            // the trackers take the type, then the user their data belongs to
            control = new Am3Control(comm, context, mac, type, user, commCallback, reporter);
        } else if (TYPE_AM3S.equals(type)) {
            control = new Am3sControl(comm, context, mac, type, user, commCallback, reporter);
        } else if (TYPE_HS3.equals(type)) {
            control = new Hs3Control(mac, comm, context, user, type, commCallback, reporter);
        } else if (TYPE_HS4.equals(type)) {
            control = new Hs4Control(user, context, comm, mac, type, commCallback, reporter);
        } else if (TYPE_HS4S.equals(type)) {
            control = new Hs4sControl(user, context, comm, mac, type, commCallback, reporter);
        } else if (TYPE_HS5_BT.equals(type)) {
            control = new Hs5ControlForBt(comm, mac, type, commCallback, reporter);
        } else if (TYPE_BTM.equals(type)) {
            control = new BtmControl(context, comm, name, mac, type, reporter, commCallback);
        } else if (TYPE_ABI.equals(type)) {
            // the client the user signed in with
            SharedPreferences client = context.getSharedPreferences(user + "userinfo", Context.MODE_PRIVATE);
            // ABI gets its own BLE framing with header A1 and no data callback.
            AbiControlSub sub = new AbiControlSub(context, comm, new BleCommProtocol(comm, mac, (byte) 0xA1, null), type,
                    client.getString("client_id", ""), client.getString("client_secret", ""), mac, reporter, commCallback);
            // Registered so a disconnect removes it with the control.
            AbiControlSubManager.getInstance().add(mac, sub);
            control = sub;
        } else if (TYPE_BP7S.equals(type)) {
            control = new Bp7sDeviceController(context, comm, user, mac, type, reporter, commCallback);
        } else if (TYPE_BG5.equals(type)) {
            control = new Bg5Instruction(user, comm, context, mac, type, commCallback, reporter);
        }
        // Without a control for the type, the link is dropped.
        if (control == null) {
            Log.e("iHealthDevicesManager", "no control for " + name);
            comm.disconnect(mac);
            return;
        }
        // Stored before init, so the control can be fetched while it starts.
        controls.put(mac, control);
        control.init();
    }

    public Po3Control getPo3Control(String mac) {
        return getControl(mac, Po3Control.class);
    }

    public Am3Control getAm3Control(String mac) {
        return getControl(mac, Am3Control.class);
    }

    public Am3sControl getAm3sControl(String mac) {
        return getControl(mac, Am3sControl.class);
    }

    public Hs3Control getHs3Control(String mac) {
        return getControl(mac, Hs3Control.class);
    }

    public Hs4Control getHs4Control(String mac) {
        return getControl(mac, Hs4Control.class);
    }

    public Hs4sControl getHs4sControl(String mac) {
        return getControl(mac, Hs4sControl.class);
    }

    public Hs5ControlForBt getHs5ControlForBt(String mac) {
        return getControl(mac, Hs5ControlForBt.class);
    }

    public BtmControl getBtmControl(String mac) {
        return getControl(mac, BtmControl.class);
    }

    public Bp7sDeviceController getBp7sControl(String mac) {
        return getControl(mac, Bp7sDeviceController.class);
    }

    public Bg5Instruction getBg5Control(String mac) {
        return getControl(mac, Bg5Instruction.class);
    }

    /** The HS6 is set up over its Wi-Fi module, not connected: its control reports to the callbacks. */
    public HS6Control getHs6Control(String mac) {
        // A new control is made on every call; it is not kept in controls.
        return new HS6Control(mac, new HS6Control.WifiNotify() {
            @Override
            public void setWifiNotify(String mac, String action, String json) {
                reporter.report(mac, TYPE_HS6, action, json);
            }
        });
    }

    private <T> T getControl(String mac, Class<T> kind) {
        DeviceControl control = controls.get(mac);
        // Null when no control is connected for the address or it is of another kind.
        return kind.isInstance(control) ? kind.cast(control) : null;
    }

    public String getDeviceType(String mac) {
        return types.get(mac);
    }

    public void putIdps(String mac, DeviceIdps deviceIdps) {
        idps.put(mac, deviceIdps);
    }

    public DeviceIdps getIdps(String mac) {
        return idps.get(mac);
    }

    public String getDevicesIDPS(String mac) {
        DeviceIdps deviceIdps = idps.get(mac);
        return deviceIdps == null ? "" : deviceIdps.toString();
    }

    /** Searches the network for Wi-Fi devices every 3 s until stopUdpSearch. */
    public synchronized void startUdpSearch() {
        // The timer is made once. Stopping only sets the flag, and the timer keeps ticking.
        stopUDPSearch = false;
        if (udpTimer == null) {
            udpTimer = new Timer();
            // The first search runs at once, then one every 3000 ms.
            udpTimer.schedule(new UdpSearchTask(this), 0, 3000);
        }
    }

    public void stopUdpSearch() {
        stopUDPSearch = true;
    }

    /** One search: a datagram to the search address, then every answer for one second. */
    void searchUdp() throws IOException {
        DatagramSocket socket = new DatagramSocket();
        try {
            socket.setBroadcast(true);
            // A second without an answer throws SocketTimeoutException and ends the loop below.
            socket.setSoTimeout(1000);
            byte[] request = UDP_SEARCH_REQUEST;
            socket.send(new DatagramPacket(request, request.length,
                    InetAddress.getByName(AppsDeviceParameters.udpSearchHost), AppsDeviceParameters.udpSearchPort));
            // Answers longer than 512 bytes are cut to the buffer.
            byte[] buffer = new byte[512];
            while (true) {
                DatagramPacket answer = new DatagramPacket(buffer, buffer.length);
                socket.receive(answer);
                // Copied to the answer's length because the buffer is reused for the next answer.
                udpSearchListener.searchUdpNotify(Arrays.copyOf(answer.getData(), answer.getLength()));
            }
        } catch (SocketTimeoutException e) {
            // no more answers
        } finally {
            // The socket is closed on every path, the timeout included.
            socket.close();
        }
    }

    /** A Wi-Fi device answered: the model id is its type in ASCII, the device id its address. */
    void handleUdpSearchResult(String modelId, byte[] deviceId) {
        // modelId is hex of ASCII text: "485335" gives "HS5". Padding spaces are trimmed.
        String type = new String(ByteBufferUtil.hexStringToByte(modelId)).trim();
        // The id bytes are read as text in the platform charset.
        String mac = new String(deviceId).replace(":", "");
        // Only the type is kept; devices has no entry, so connectDevice returns false for it.
        types.put(mac, type);
        ScanDeviceNotifier notifier = new ScanDeviceNotifier(this);
        notifier.setScanInfo(mac, type);
        handler.post(notifier);
    }
}
