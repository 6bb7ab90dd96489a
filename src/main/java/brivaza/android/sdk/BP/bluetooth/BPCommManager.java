/*
 * Opens RFCOMM serial links to devices whose names contain BP5 or BP7, and keeps the identified
 * ones in static state shared by every instance. startConnect filters by name and skips names
 * already connected. tryConnect picks the BP5 or BP7 path and opens the socket. The setup methods
 * start a BluetoothReader, wrap it in a BPControl and record the device only if IdentifyDevice
 * succeeds. The list methods copy the map's keys into listOnlineDevice.
 */
package brivaza.android.sdk.BP.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class BPCommManager {
  private Context context;
  private String deviceId;
  //蓝牙设备
  private BluetoothDevice targetDevice;
  public static BluetoothDevice testDevice;
  public static BluetoothDevice onlineBP5Device;
  public static BluetoothDevice onlineBP7Device;
  public static String onlineBPDeviceType;
  //蓝牙通道
  private static BluetoothSocket bp5Socket;
  private static BluetoothSocket bp7Socket;

  //成功连接的设备
  public static HashMap mapBPDeviceConnected = new HashMap<BluetoothDevice, BPControl>();
  public static ArrayList listOnlineDevice = new ArrayList<BluetoothDevice>();

  private BluetoothReader bp5Thread;
  private BluetoothReader bp7Thread;
  private BPControl bp5Control;
  private BPControl bp7Control;


  /**
   * The well-known Serial Port Profile UUID, used to open the RFCOMM socket for both device types.
   */
  private UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

  public BPCommManager(Context context, String deviceId) {
    this.context = context;
    this.deviceId = deviceId;
  }
  private boolean tryConnect(BluetoothDevice device)
  {
    boolean isConnectSuccess = false;
    try
    {
      String deviceName = device.getName();
      // The substring tests run in order, so a name containing both "BP5" and "BP7" gets type 0;
      // HS3 and HS5 get types 2 and 3, which reach the default branch and return false.
      int type;
      if(deviceName.contains("BP5")){
        type=0;
      }else if(deviceName.contains("BP7")){
        type=1;
      }else if(deviceName.contains("HS3")){
        type=2;
      }else if(deviceName.contains("HS5")){
        type=3;
      }else{
        type=-1;
      }

      switch (type) {
        case 0:
          try{
            bp5Socket = device.createRfcommSocketToServiceRecord(sppUuid);
            bp5Socket.connect();
          }catch(ConcurrentModificationException | IOException ex){
            // On connect failure the break skips setup, so the result stays false.
            break;
          }
          if(bp5Socket!=null){
            isConnectSuccess = setupBp5Connection(device,bp5Socket);
          }
          break;
        case 1:
          try{
            bp7Socket = device.createRfcommSocketToServiceRecord(sppUuid);
            bp7Socket.connect();
          }catch(ConcurrentModificationException | IOException ex){
            break;
          }
          if(bp7Socket!=null){
            isConnectSuccess = setupBp7Connection(device,bp7Socket);
          }
          break;
        default:
          break;
      }
      return isConnectSuccess;
    }
    catch (Exception ex) {
      // Any other exception, such as a null device name, also yields false here.
      return isConnectSuccess;
    }
  }

  private boolean setupBp5Connection(BluetoothDevice device, BluetoothSocket socket){
    boolean isConnectSuccess =false;
    bp5Socket = socket;
    if(bp5Socket!=null){
      try {
        bp5Thread = new BluetoothReader(device,bp5Socket);
      } catch (IOException e) {
        e.printStackTrace();
        return isConnectSuccess;
      }
      bp5Thread.start();
      bp5Control = new BPControl(deviceId,context,bp5Thread);
      // The device is recorded as online and added to the map only after IdentifyDevice succeeds;
      // otherwise the socket is closed, which ends the reader thread.
      if(bp5Control.IdentifyDevice()){
        // onlineBP5Device and onlineBPDeviceType reflect the most recent successful
        // identification, overwriting any earlier device, and the static socket field is shared
        // across instances.
        onlineBP5Device = bp5Socket.getRemoteDevice();
        onlineBPDeviceType = "BP5";
        mapBPDeviceConnected.put(device,bp5Control);
        isConnectSuccess = true;
      }else{
        bp5Thread.close();
      }
    }
    return isConnectSuccess;
  }

  private boolean setupBp7Connection(BluetoothDevice device,BluetoothSocket socket){
    boolean isConnectSuccess= false;
    bp7Socket = socket;
    if(bp7Socket!=null){
      try {
        bp7Thread = new BluetoothReader(device,bp7Socket);
      } catch (IOException e) {
        e.printStackTrace();
        return isConnectSuccess;
      }
      bp7Thread.start();
      bp7Control = new BPControl(deviceId,context, bp7Thread);
      // Same sequence as setupBp5Connection, but with the BP7 socket, reader and control fields.
      if(bp7Control.IdentifyDevice()){
        onlineBP7Device = bp7Socket.getRemoteDevice();
        onlineBPDeviceType = "BP7";
        mapBPDeviceConnected.put(device,bp7Control);
        isConnectSuccess = true;
      }else{
        bp7Thread.close();
      }
    }
    return isConnectSuccess;
  }


  /**
   * Rebuilds listOnlineDevice from the map keys, in HashMap iteration order rather than connection
   * order.
   */
  public static void getAllConnectDeviceList(){
    listOnlineDevice.clear();
    for(Map.Entry entry : (Set<Map.Entry>) mapBPDeviceConnected.entrySet()){
      BluetoothDevice d = (BluetoothDevice) entry.getKey();
      listOnlineDevice.add(d);

    }
  }
  /**
   * Produces the same list as getAllConnectDeviceList: every key in the map.
   */
  public static void getBPConnectDeviceList(){
    listOnlineDevice.clear();
    for(Map.Entry entry : (Set<Map.Entry>) mapBPDeviceConnected.entrySet()){
      BluetoothDevice d = (BluetoothDevice) entry.getKey();
      listOnlineDevice.add(d);

    }

  }


  /**
   * Returns nothing, so callers read the outcome from mapBPDeviceConnected or the online fields.
   * Names are compared rather than devices, so a different device with an already-connected name
   * is skipped. A null name throws NullPointerException to the caller here rather than being
   * caught.
   */
  public void startConnect(BluetoothDevice device)
  {
    targetDevice = device;
    if ((targetDevice.getName().contains("BP5")) || (targetDevice.getName().contains("BP7"))||(targetDevice.getName().contains("HS3"))||(targetDevice.getName().contains("HS5")))
    {
      // skip devices whose name is already among the connected ones
      boolean isExist = false;
      for(Map.Entry entry : (Set<Map.Entry>) mapBPDeviceConnected.entrySet()){
        BluetoothDevice d = (BluetoothDevice) entry.getKey();

        if(d.getName().equals(targetDevice.getName())){
          isExist = true;
          break;
        }
      }
      if(!isExist){
        tryConnect(targetDevice);
      }
      return;
    }
  }

}
