/*
 * Opens an RFCOMM socket to a Bluetooth device on its own thread, then hands the socket to a
 * communication thread and reports the connection to the manager. In encrypted mode it first tries
 * a PIN-based connection and falls back to the plain socket attempts, clearing the encrypted flag
 * so that the plain thread type is used. Both connect helpers write the shared socket field, and
 * run decides what to do by checking that field rather than their return values.
 */
package com.ellelor.communication.manager;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.SystemClock;
import android.util.Log;

import com.ellelor.communication.base.bt.BtCommThread;
import com.ellelor.communication.base.bt.BtCommThreadEE;
import com.ellelor.communication.utils.ByteBufferUtil;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.UUID;

final class BluetoothConnectThread extends Thread {
    private BluetoothDevice device;
    private BluetoothSocket socket;
    private iHealthDevicesManager manager;

    private boolean encrypted = false;
    /**
     * The standard Serial Port Profile UUID, used for both the secure and the insecure
     * service-record lookups.
     */
    private UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Passed only to BtCommThread; the encrypted path does not use it.
     */
    private String commType;

    public BluetoothConnectThread(iHealthDevicesManager iHealthDevicesManager, BluetoothDevice bluetoothDevice, String commType, boolean encrypted) {
        this.manager = iHealthDevicesManager;
        this.device = bluetoothDevice;
        this.commType = commType;
        this.encrypted = encrypted;
    }

    /**
     * Socket连接
     */
    private boolean connectSocket(BluetoothDevice device) {
        // Tries up to three ways in order: secure service record, insecure service record, then
        // the hidden createInsecureRfcommSocket method with argument 6. Each later attempt
        // replaces socket, and false is returned early only if all three throw.
        try {
            socket = device.createRfcommSocketToServiceRecord(sppUuid);
            socket.connect();
        } catch (Exception e) {
            Log.e("ihealthDeviceManager", "create socket fail num: 1");
            e.printStackTrace();
            try {
                // 尝试Insecure连接
                socket = device.createInsecureRfcommSocketToServiceRecord(sppUuid);
                socket.connect();
            } catch (Exception e2) {
                Log.e("ihealthDeviceManager", "create socket fail num: 2");
                e2.printStackTrace();
                try {
                    Method m = device.getClass().getMethod(
                            "createInsecureRfcommSocket", int.class);
                    socket = (BluetoothSocket) m.invoke(device, 6);
                    socket.connect();
                } catch (Exception e3) {
                    Log.e("ihealthDeviceManager", "create socket fail num: 3");
                    e3.printStackTrace();
                    return false;
                }
            }
        }
        // Waits 300 ms before reading isConnected, so the result reflects the socket state after
        // that pause.
        SystemClock.sleep(300);
        return socket != null && socket.isConnected();
    }

    /**
     * Socket连接
     */
    private boolean connectWithPin(BluetoothDevice device) {
        boolean result = false;
        // 使用密文连接
        try {
            Method m = device.getClass().getMethod("createRfcommSocket", int.class);
            socket = (BluetoothSocket) m.invoke(device, 10);
            // The PIN is the last four bytes of the MAC; for example "AA:BB:CC:DD:EE:FF" becomes
            // "AABBCCDDEEFF" and, if parsed to six bytes, gives {CC, DD, EE, FF}.
            String key = device.getAddress().replace(":", "");
            byte[] bytes = ByteBufferUtil.hexStringToByte(key);
            byte[] pin = {bytes[bytes.length - 4], bytes[bytes.length - 3], bytes[bytes.length - 2], bytes[bytes.length - 1]};
            // setPin is invoked on the device before connect so that the pairing can use that PIN.
            Method method = device.getClass().getMethod("setPin", byte[].class);
            method.invoke(device, pin);
            socket.connect();
            // Reached only if every reflective call and connect succeed; a listed exception leaves
            // result false, but socket may still hold a created, unconnected socket.
            result = true;
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public final void run() {
        super.run();
        try {
            // 加密连接
            if (encrypted) {
                // 使用密文连接
                connectWithPin(device);
                // 使用密文连接失败 Insecure连接
                if (socket == null || !socket.isConnected()) {
                    // Cleared so the later branch builds a plain BtCommThread over the fallback
                    // socket and reports the connection as unencrypted.
                    encrypted = false;
                    connectSocket(device);
                }
            } else {
                connectSocket(device);
            }
            // 普通连接或密文连接成功开启线程
            if (socket != null && socket.isConnected()) {
                if (encrypted) {
                    // 通过socket创建BtCommThreadEE线程
                    try {
                        // The encrypted thread is kept on the manager in commThreadEE, while the
                        // plain thread below is only passed to onDeviceConnected.
                        manager.commThreadEE = new BtCommThreadEE(manager.context, device, socket, manager.commCallback);
                        manager.commThreadEE.start();
                        // 休眠500ms
                        SystemClock.sleep(500);
                        // onDeviceConnected receives the MAC with colons removed, after the thread
                        // has had 500 ms to start.
                        manager.onDeviceConnected(manager.commThreadEE, device.getAddress().replace(":", ""), device.getName(), encrypted);
                    } catch (IOException e) {
                        // A constructor IOException is only printed, so onDeviceConnected is not
                        // called for this attempt.
                        e.printStackTrace();
                    }
                } else {
                    try {
                        BtCommThread commThread = new BtCommThread(manager.context, device, commType, socket, manager.commCallback);
                        commThread.start();
                        // 休眠500ms
                        SystemClock.sleep(500);
                        String mac = device.getAddress().replace(":", "");
                        manager.onDeviceConnected(commThread, mac, device.getName(), encrypted);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            // Catches anything else, such as runtime exceptions from reflection that
            // connectWithPin does not list, so the thread ends without rethrowing.
            e.printStackTrace();
        }
    }
}
