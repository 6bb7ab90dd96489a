/*
 * Drives a blood pressure device over a packet link. Each command is a byte array starting 0xA1
 * plus a command byte, handed to a PacketHandler, and the request-style methods read the reply
 * from commBlueTooth.message right after sendPacket returns. Packets the device sends on its own
 * reach Analysis through doSomething, which polls the handler. Analysis updates the public state
 * fields and notifies the Subject_USB observers. IdentifyDevice runs a two-round challenge with
 * the device, and getIDPSInfo, getOffLineData and FunctionInfo decode replies laid out at fixed
 * byte offsets.
 */
package brivaza.android.sdk.BP.control;

import android.bluetooth.BluetoothDevice;
import android.os.SystemClock;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.TimeZone;

import brivaza.android.sdk.BP.bluetooth.BluetoothCommander;
import brivaza.android.sdk.BP.log.FileLogger;
import brivaza.android.sdk.BP.observer.usb.ByteObserver_USB;
import brivaza.android.sdk.BP.observer.usb.Subject_USB;
import brivaza.android.sdk.BP.usb.UartInterface;

import org.json.JSONArray;
import org.json.JSONObject;

public class BpMeasureController implements ByteObserver_USB {
	public static final int angle_biger = 1;
	public static final int angle_smaller = 2;
	public static final int angle_ok = 3;
	/**
	 * Prebuilt 0x3A angle replies; angleIsOk sends ANGLE_YES.
	 */
	public static byte[] ANGLE_NO = { (byte) 0xA1, 0x3A, 0x55, 0x00, 0x00 };
	public static byte[] ANGLE_YES = { (byte) 0xA1, 0x3A, 0x00, 0x00, 0x00 };
	public static boolean isLeft = false;
	public static int angle_Value = 0;
	public LinkedList XiaoBoData;
	private BluetoothThread connection;
	private UartInterface uartInterface;
	public PacketHandler commBlueTooth;
	public int[] measureData;
	public byte errorNum;
	public int pressureData;
	public int[] measureResult;
	public int offlineDataNum = 0;// 离线数据数量
	public Subject_USB controlSubject;
	public boolean heartBeat = false;// 心跳
	public boolean backToZeroING = false;// 归零中
	public boolean backToZeroOK = false;// 归零成功
	/**
	 * Two raw bytes copied from packet bytes 2 and 3 of the 0x32 reply.
	 */
	public byte[] zero = new byte[2];
	private boolean measuring;
	public boolean measureDataEnable = false;// 测试数据标识
	public boolean measureResultEnable = false;
	public byte[] xiaoBo = new byte[2048];
	public int iterXiaoBo = 0;
	public boolean interruptRequire = false;
	public String errorMsg = null;
	public boolean isSocketThreadAlive;
	public boolean isoffLinedata = false;
	public boolean offLinedata = false;
	public boolean isbacktoConnect = false;
	public boolean backtoConnect = false;
	public boolean isAngleOK;

	/**
	 * A null thread is accepted: the PacketHandler is still built, but no observer is attached.
	 */
	public BpMeasureController(BluetoothThread blueThread) {
		this.measuring = false;
		this.connection = blueThread;
		this.commBlueTooth = new PacketHandler(this.connection);
		if (blueThread != null) {
			blueThread.subject.attach(this);
		}
		this.controlSubject = new Subject_USB();
	}

	/**
	 * Parses with the default time zone and returns epoch seconds, or -1 when the text does not
	 * parse.
	 */
	public static long String2TS(String str) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			return format.parse(str).getTime() / 1000;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return -1;
	}

	public boolean IdentifyDevice() {

		// The reply to 0xFA carries three 16-byte blocks: the ID at offsets 2 to 17, R1' at 18 to
		// 33 and R2' at 34 to 49.
		byte[] id = new byte[16];
		byte[] r1 = new byte[16];
		byte[] r2 = new byte[16];
		// device authentication key (placeholder)
		byte[] k = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00,
				0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
				0x00, 0x00, 0x00, 0x00};
        SecureRandom random = new SecureRandom();
        byte[] origin_r1 = new byte[16];
        random.nextBytes(origin_r1);
        // Negates each negative random byte so the challenge is made of non-negative values.
        for (int i = 0; i < 16; i++) {
            if (origin_r1[i] < 0) {
                origin_r1[i] = (byte) (0 - origin_r1[i]);
            }
        }
        // The challenge goes out transposed, and the same transposed form is expected back after
        // decryption.
        byte[] get_same_r1 = commBlueTooth.transposeBlock(origin_r1);
        byte[] bt = new byte[2 + 16];
        bt[0] = (byte) 0xA1;
        bt[1] = (byte) 0xFA;
        for (int i = 0; i < 16; i++) {
            bt[i + 2] = get_same_r1[i];
        }
        commBlueTooth.sendPacket(bt);
        if (commBlueTooth.message != null){
            if (!commBlueTooth.message.equals("")) {
                for (int loop = 0; loop < 16; loop++) {
                    id[loop] = commBlueTooth.message[loop + 2];
                    r1[loop] = commBlueTooth.message[loop + 18];
                    r2[loop] = commBlueTooth.message[loop + 34];
                }
            }
            Log.i("CommBlueTooth Identification", "ID      =" + Bytes2HexString(id, 16));
            Log.i("CommBlueTooth Identification", "R1_prime=" + Bytes2HexString(r1, 16));
            Log.i("CommBlueTooth Identification", "R2_prime=" + Bytes2HexString(r2, 16));
            // The session key is the transposed device ID decrypted with k, and both reply blocks
            // are decrypted with that derived key.
            byte[] new_k = commBlueTooth.transposeBlock(id);
            new_k = BluetoothCommander.xteaDecrypt(new_k, k);
            byte[] new_r1 = commBlueTooth.transposeBlock(r1);
            new_r1 = BluetoothCommander.xteaDecrypt(new_r1, new_k);
            Log.i("CommBlueTooth Identification", "R1_new  =" + Bytes2HexString(new_r1, 16));
            Log.i("CommBlueTooth Identification", "R1      =" + Bytes2HexString(origin_r1, 16));
            // The device passes only if decrypting R1' gives back the original 16 challenge bytes.
            if (commBlueTooth.matchBlock(origin_r1, new_r1, 16)) {
                // Second round: R2' is decrypted, transposed and returned under command 0xFC so
                // the device can check the host.
                byte[] new_r2 = commBlueTooth.transposeBlock(r2);
                byte[] new_new_r2 = BluetoothCommander.xteaDecrypt(new_r2, new_k);
                byte[] new_new_new_r2 = commBlueTooth.transposeBlock(new_new_r2);
                byte[] array2 = new byte[2 + 16];
                array2[0] = (byte) 0xA1;
                array2[1] = (byte) 0xFC;
                for (int loop2 = 0; loop2 < 16; ++loop2) {
                    array2[loop2 + 2] = new_new_new_r2[loop2];
                }
                commBlueTooth.sendPacket(array2);
                byte[] response = commBlueTooth.message;
                if (response == null) {
                    Log.e("CommBlueTooth Identification", " recive data2 time out ");
                    return false;
                }
                // -3 is 0xFD, the accept code, and -2 is 0xFE, the reject code. Any other reply
                // falls through to false.
                if (response[1] == -3) {
                    Log.e("CommBlueTooth Identification", " OK ");
                    return true;
                }
                if (response[1] == -2) {
                    Log.e("CommBlueTooth Identification", " fail ");
                    return false;
                }
            }else{
            	Log.e("CommBlueTooth Identification", " R1 != R1_new ");
            }
        }
		return false;
	}

	/**
	 * Cuts the reply into six fields that are joined with ';' in this order: 15 bytes at offset 2,
	 * 10 at 18, 3 at 34, 3 at 36, 7 at 40 and 9 at 56. The text fields are decoded as UTF-8, and
	 * sn and box_time become dotted hex.
	 */
	private String parseIdps(byte[] packet) {

		String message = "";
		byte[] photos = new byte[15];
		byte[] model = new byte[10];
		byte[] sn = new byte[3];
		byte[] box_time = new byte[3];
		byte[] sale_time = new byte[7];
		byte[] provider = new byte[9];
		Log.i("IDPS byte:",Bytes2HexString(packet, packet.length));
		try {
			for (int i = 0; i < photos.length; i++) {
				photos[i] = packet[i + 2];
			}
			for (int i = 0; i < model.length; i++) {
				model[i] = packet[i + 18];
			}
			for (int i = 0; i < sn.length; i++) {
				sn[i] = packet[i + 34];
			}
			for (int i = 0; i < box_time.length; i++) {
				box_time[i] = packet[i + 36];
			}
			for (int i = 0; i < sale_time.length; i++) {
				sale_time[i] = packet[i + 40];
			}
			for (int i = 0; i < provider.length; i++) {
				provider[i] = packet[i + 56];
			}

			message = message + new String(photos, "UTF-8") + ";";
			message = message + new String(model, "UTF-8") + ";";
			message = message + Bytes2DottedHexString(sn, sn.length) + ";";
			message = message + Bytes2DottedHexString(box_time, box_time.length)
					+ ";";
			message = message + new String(sale_time, "UTF-8") + ";";
			message = message + new String(provider, "UTF-8");
			FileLogger.info("IDPS", "IDPS:"+message);
		} catch (UnsupportedEncodingException e) {
			Log.e("control", "IDPS 信息转换失败");
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return message;
	}

	/**
	 * Parses the status byte (byte 6) of a function info response into the
	 * offline data and reconnect flags; only type 1 is handled.
	 */
	private void parseStatusByte(byte[] msg, int type) {
		// All four flags are cleared first, so type 2, type 3 or any type other than 1 leaves them
		// false.
		isoffLinedata = false;
		offLinedata = false;
		isbacktoConnect = false;
		backtoConnect = false;
		switch (type) {
		case 1:
			byte status = msg[6];
			String bit7 = (status >> 7 & 1) + ";";
			String bit6 = (status >> 6 & 1) + ";";
			String bit5 = (status >> 5 & 1) + ";";
			String bit4 = (status >> 4 & 1) + ";";
			String bit3 = (status >> 3 & 1) + ";";
			String bit2 = (status >> 2 & 1) + ";";
			String bit1 = (status >> 1 & 1) + ";";
			String bit0 = (status >> 0 & 1) + "";
			String bitSplit = bit7 + bit6 + bit5 + bit4 + bit3 + bit2 + bit1
					+ bit0;

			// The array runs from bit 7 down to bit 0, so index 4 is bit 3. For example, status
			// 0x05 sets isoffLinedata (bit 2) and isbacktoConnect (bit 0).
			String bit[] = bitSplit.split(";");
			if (bit[4].equals("0")) {
				offLinedata = false;
			} else {
				offLinedata = true;
			}
			if (bit[5].equals("0")) {
				isoffLinedata = false;
			} else {
				isoffLinedata = true;
			}
			if (bit[6].equals("0")) {
				backtoConnect = false;
			} else {
				backtoConnect = true;
			}
			if (bit[7].equals("0")) {
				isbacktoConnect = false;
			} else {
				isbacktoConnect = true;
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 把byte[]数组转换成json字符串
	 * 
	 * @return 字符串
	 */

	public static String changeBpofflineByteArray2Json(String string,
			byte[] array) {
		JSONObject jobj = new JSONObject();
		JSONArray jarry = new JSONArray();
		try {
			// Each 8-byte record is read as follows: byte 0 gives year 2000 plus its low 7 bits,
			// with its top bit kept as AHR (0 or 128); then come month, day, hour and minute. A
			// length that is not a multiple of 8 overruns the array, and the catch then returns
			// null.
			for (int i = 0; i < array.length; i += 8) {
				int year = 2000 + ((array[i]) & 0x7F);
				int moth = (array[i + 1]) & 0x0F;
				int day = (array[i + 2]) & 0x1F;
				int hour = (array[i + 3]) & 0x3f;
				int min = (array[i + 4]) & 0x3f;
				// Systolic is byte 5 plus byte 6, diastolic is byte 6 and pulse is byte 7, all
				// unsigned. For example, 40 and 80 give sys 120 and dia 80.
				int sdp = ((array[i + 5]) & 0xff) + ((array[i + 6]) & 0xff);
				int mdp = (array[i + 6]) & 0xff;
				int hr = (array[i + 7]) & 0xff;
				int AHR = (array[i]) & 0x80;
				// The device stores no seconds, so each record is stamped at second 59.
				long offlineDate = String2TS(year + "-" + moth + "-" + day
						+ " " + hour + ":" + min + ":" + 59);
				Log.e("asd", "解析数据=" + year + "-" + moth + "-" + day + " "
						+ hour + ":" + min + ":" + 59 + "--" + sdp + "--" + mdp
						+ "--" + hr + "--" + AHR);
				JSONObject jobj_son = new JSONObject();
				jobj_son.put("offlineDate", offlineDate);
				jobj_son.put("sys", sdp);
				jobj_son.put("dia", mdp);
				jobj_son.put("pulse", hr);
				jobj_son.put("AHR", AHR);
				jarry.put(jobj_son);

			}
			jobj.putOpt(string, jarry);
			return jobj.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	public void angleIsOk() {
		commBlueTooth.sendPacket(ANGLE_YES);
	}

	public void disconnect() {
		Log.i("", "断开");
		this.connection.disconnect();
	}

	/**
	 * Clearing message after Analysis stops the same packet from being handled again on the next
	 * poll.
	 */
	public void doSomething() {
		this.commBlueTooth.processLoop();
		if (this.commBlueTooth.message != null) {
			Log.i("doSomething", Bytes2HexString(this.commBlueTooth.message,
					this.commBlueTooth.message.length));
			Analysis(this.commBlueTooth.message);
			this.commBlueTooth.message = null;
		}
	}

	/**
	 * Queries the battery level; returns true when the reported level is
	 * within 0 ~ 100.
	 */
	public boolean getBatteryLevel() {

		byte[] bt = new byte[2 + 3];
		bt[0] = (byte) 0xA1;
		bt[1] = 0x20;
		commBlueTooth.sendPacket(bt);
		// Waits 300 ms before reading message.
		SystemClock.sleep(300);
		byte[] response = commBlueTooth.message;
		if (response != null) {
			if (response[1] == 0x20) {
				byte response_status = response[2];
				// The level is a signed byte, so replies from 0x80 to 0xFF are negative and count
				// as invalid.
				if(response_status>=0 && response_status<=100){
					return true;
				}else{
					return false;
				}
			}else{
				return false;
			}
			
		}else{
			return false;
		}
	}

	public String getIDPSInfo() {

		FileLogger.info("control", "获得 IDPS 信息");
		 // The reply is decoded only when one arrived. Otherwise the literal text "null" is stored
		 // and returned.
		 byte[] idps = { (byte) 0xA1, (byte) 0xF1 };
		 commBlueTooth.sendPacket(idps);
		 if(commBlueTooth.message != null){
			 commBlueTooth.text = parseIdps(commBlueTooth.message);
		 }else{
			 commBlueTooth.text = "null";
		 }
		 FileLogger.error("control", "IDPS:"+commBlueTooth.text);
		return commBlueTooth.text;
	}

	/**
	 * 返回所有离线数据
	 */
	public String getOffLineData() {
		byte[] getOffLineData = { (byte) 0xA1, 0x41, 0x01, 0x00, 0x00 };
		commBlueTooth.sendPacket(getOffLineData);
		byte[] tempData = commBlueTooth.message;
		// Drops the 4-byte reply header; the remaining bytes are 8-byte records. No reply, or one
		// too short for the header, gives null.
		if (tempData == null || tempData.length < 4) {
			return null;
		}
		byte[] offLineData = new byte[tempData.length - 4];
		for (int i = 4; i < tempData.length; i++) {
			offLineData[i - 4] = tempData[i];
		}
		return changeBpofflineByteArray2Json("bplinedata", offLineData);
	}

	public int getOffLineDataNum() {
		byte[] getDataNum = { (byte) 0xA1, 0x40, 0x01, 0x00, 0x00 };
		commBlueTooth.sendPacket(getDataNum);
		SystemClock.sleep(300);
		byte[] tempData = commBlueTooth.message;
		if (tempData != null) {
			if (tempData.length > 2) {
				if (tempData[1] == 0x40) {
					byte[] data = new byte[1];
					// The count is byte 3, read unsigned (0 to 255). -1 means there was no reply,
					// the reply was too short, or it was not the 0x40 echo.
					data[0] = tempData[3];
					return (data[0] & 0x0ff);
				}
			}
		}
		return -1;
	}

	public UartInterface getUartInterface() {
		return uartInterface;
	}

	/**
	 * 发送离线测量设置，1 为开启、2 为关闭；收到响应时返回 true
	 * */
	public boolean isOffLineData(int whatData) {
		byte[] msg = new byte[5];
		msg[0] = (byte) 0xA1;
		msg[1] = 0x24;
		msg[2] = 0x55;
		byte[] msg_b = new byte[5];
		msg_b[0] = (byte) 0xA1;
		msg_b[1] = 0x24;

		byte[] ready = null;
		// 1 sends 0x55 in byte 2 (on) and 2 sends 0 (off). Any other value sends nothing and
		// returns false. The reply content is not checked.
		switch (whatData) {
		case 1:
			commBlueTooth.sendPacket(msg);
			ready = commBlueTooth.message;
			break;
		case 2:
			commBlueTooth.sendPacket(msg_b);
			ready = commBlueTooth.message;
			break;
		default:
			break;
		}
		if(ready!= null){
			return true;
		}else{
			return false;
		}
		
	}

	@Override
	public void msgByte(byte[] message) {
	}

	@Override
	public void msgErr(BluetoothDevice bd) {
		Log.e("我的","thread finished");
		// Forwards the closed connection to the USB observers as a power-off event.
		controlSubject.notifyObserverPowerOff(bd);
	}

	/**
	 * Dispatches on command byte packet[1]. State fields are set before each notification, so
	 * observers that read them see the new values.
	 */
	public void Analysis(byte[] packet) {
		Log.e("control", "Analysis 开始分析");
		Log.e("control", "Analysis : " + Bytes2HexString(packet, packet.length));
		if (packet.length > 0) {
			byte dataFlag = packet[1];
			Log.e("control","Analysis : "+dataFlag);
			switch (dataFlag) {
			case (byte) 0xF0:
				// A 0xF0 packet resends the pending command and is left in message as the reply.
				commBlueTooth.sendCommand(commBlueTooth.command);
				commBlueTooth.message = packet;
				break;

			case 0x30:
				backToZeroOK = false;
				backToZeroING = true;
				Log.i("command", "30");
				controlSubject.notifyObserverZeroIng();
				break;

			case 0x32:
				backToZeroOK = true;
				backToZeroING = false;
				zero[0] = packet[2];
				zero[1] = packet[3];
				Log.i("command", "32");
				controlSubject.notifyObserverZeroOver();
				break;

			case 0x36:
				Log.i("36", "result");
				commBlueTooth.sendCommand(commBlueTooth.command);
				// measureResultEnable is cleared while the four unsigned bytes at offsets 2 to 5
				// are filled, then set again before observers are told.
				measureResultEnable = false;
				measureResult = new int[4];
				measureResult[0] = packet[2] & 0xff;
				measureResult[1] = packet[3] & 0xff;
				measureResult[2] = packet[4] & 0xff;
				measureResult[3] = packet[5] & 0xff;
				measureResultEnable = true;
				measuring = false;
				controlSubject.notifyObserverResult(measureResult);
				break;

			case 0x38:
				Log.i("38", "interruptRequire true");
				measureResultEnable = false;
				interruptRequire = true;
				errorNum = packet[2];

				Log.e("error", "测量过程中发生错误，错误代码=" + errorNum);
				// Codes 11 and above 13 map to "Unknown Error".
				switch (errorNum) {
				case 0:
					errorMsg = "Pressure system is unstable before measurement";
					break;

				case 1:
					errorMsg = "Fail to detect systolic pressure";
					break;
				case 2:
					errorMsg = "Fail to detect diastolic pressure";
					break;
				case 3:
					errorMsg = "Pneumatic system blocked or cuff is too tight during inflation";
					break;
				case 4:
					errorMsg = "Pneumatic system leakage or cuff is too loose during inflation";
					break;
				case 5:
					errorMsg = "Cuff pressure above 300mmHg";
					break;
				case 6:
					errorMsg = "More than 160 seconds with cuff pressure above 15 mmHg";
					break;
				case 7:
					errorMsg = "EEPROM accessing error";
					break;
				case 8:
					errorMsg = "Device parameter checking error";
					break;
				case 9:
					errorMsg = "MCU self-verify error";
					break;
				case 10:
					errorMsg = "Span Error";
					break;
				case 12:
					errorMsg = "Communication Error";
					break;
				case 13:
					errorMsg = "Low Battery";
					break;
				default:
					errorMsg = "Unknown Error";
					break;
				}
				measureResultEnable = true;
				measuring = false;
				controlSubject.notifyObserverErrorMsg(errorNum);
				break;

			case 0x3A:// 测量前检查角度
				Log.i("control", "测量前检查角度");
				isAngleOK = false;
				// Passes the angle byte to observers as unsigned 0 to 255.
				controlSubject.notifyObserverAngle(packet[2]& 0xff);
				break;
			case 0x3B:
				Log.i("3B", "device require stop the measure");
				interruptRequire = true;
				measureResultEnable = true;
				errorMsg = "device require stop the measure.";
				measuring = false;
				break;

			case 0x3C:
				Log.i("测量", "---------------------------------");
				heartBeat = false;
				measureDataEnable = false;
				// measureData is a new zeroed 8-element array on each 0x3C or 0x3D frame. The two
				// cases differ only in heartBeat.
				measureData = new int[8];
				// The 16-bit big-endian raw value from bytes 2 and 3 is scaled to 0 to 300. For
				// example, raw 2048 gives (614400 + 150) / 4096 = 150.
				pressureData = ((300 * ((packet[2] & 0xff) << 8
						| (packet[3] & 0xff)) + 150) / 4096);
				Log.i("3C", "pressure Data =" + pressureData);
				measureDataEnable = true;
				controlSubject.notifyObserverMeasure(pressureData, measureData,
						heartBeat);
				break;

			case 0x3D:
				Log.e("测量", "---------------------------------");
				heartBeat = true;
				measureDataEnable = false;
				measureData = new int[8];
				pressureData = ((300 * ((packet[2] & 0xff) << 8
						| (packet[3] & 0xff)) + 150) / 4096);
				Log.i("3D", "pressure Data =" + pressureData);
				measureDataEnable = true;
				controlSubject.notifyObserverMeasure(pressureData, measureData,
						heartBeat);
				break;

			case 0x3E:
				pressureData = ((300 * ((packet[2] & 0xff) << 8
						| (packet[3] & 0xff)) + 150) / 4096);
				Log.i("3E", "pressure Data =" + pressureData);
				controlSubject.notifyObserverPressure(pressureData);
				break;

			default:
				Log.i("BP recive", "unidentify order "
						+ Bytes2HexString(packet, packet.length));
				break;
			}
		}
	}
	/**
	 * 开关蓝牙自动重连
	 */
	public boolean BluetoothAutoReconnectSetting(boolean flag){
		// 85 (0x55) turns the setting on and 0 turns it off. The method returns false whatever the
		// device answers.
		byte data = 00;
		if(flag){
			data = 85;
		}
		byte[] packet = { (byte) 0xA1, 0x25, data, 0x00, 0x00 };
		commBlueTooth.sendPacket(packet);
		return false;
	}
	
	public boolean InterruptMeasure() {
		byte[] msg = new byte[5];
		msg[0] = (byte) 0xA1;
		msg[1] = 0x37;
		// done is cleared first, so the result shows only whether this send set it. measuring is
		// cleared only on success.
		commBlueTooth.done = false;
		commBlueTooth.sendPacket(msg);
		if (commBlueTooth.done) {
			measuring = false;
		}
		return commBlueTooth.done;
	}

	public void setCommUSBForBP() {
	}

	public void setUartInterface(UartInterface uartInterface) {
		this.uartInterface = uartInterface;
	}

	/**
	 * Gives two uppercase hex digits per byte for the first size bytes. For example, {0x0A, 0xFF}
	 * gives "0AFF".
	 */
	public String Bytes2HexString(byte[] b, int size) {
		String chain = "";
		for (int i = 0; i < size; i++) {
			
			String per = Integer.toHexString(b[i] & 0xFF);
			if (per.length() == 1) {
				per = '0' + per;
			}
			chain = chain + per.toUpperCase();
		}
		return chain;
	}
	
	/**
	 * Uses no zero padding and lowercase digits, and adds a dot after every byte except index 2.
	 * For example, {0x01, 0x0A, 0xFF} gives "1.a.ff".
	 */
	public String Bytes2DottedHexString(byte[] b, int size) {
		String chain = "";
		for (int i = 0; i < size; i++) {
			String per = Integer.toHexString(b[i] & 0xFF);
			if (2 == i) {
				chain = chain + per;
			} else {
				chain = chain + per + ".";
			}
		}
		return chain;
	}
	
	public boolean FunctionInfo(int type) {

		// Sends the local time as year minus 2000, a 1-based month, day, hour, minute and second,
		// then reads the status byte from the 0x21 echo.
		Calendar cal = Calendar.getInstance();
		cal.setTimeZone(TimeZone.getDefault());
		boolean flag = false;
		byte year = (byte)(cal.get(Calendar.YEAR) - 2000);
		byte month = (byte)(cal.get(Calendar.MONTH) + 1);
		byte date = (byte)cal.get(Calendar.DATE);
		byte hour = (byte)cal.get(Calendar.HOUR_OF_DAY);
		byte minute = (byte)cal.get(Calendar.MINUTE);
		byte second = (byte)cal.get(Calendar.SECOND);
		byte[] bt = { (byte) 0xA1, 0x21, year, month, date, hour, minute,second };
		commBlueTooth.sendPacket(bt);
		SystemClock.sleep(300);
		byte[] response = commBlueTooth.message;
		if (response != null) {
			if (response[1] == 0x21) {
				switch (type) {
				case 1:
					parseStatusByte(response, 1);
					break;
				case 2:
					parseStatusByte(response, 2);
					break;
				case 3:
					parseStatusByte(response, 3);
					break;
				}
				// true only means a 0x21 reply arrived. Status bits are decoded only for type 1.
				flag = true;
			}
		}
		return flag;

	}

	/**
	 * Sends the same 0x41 request as getOffLineData but does not read the reply, so it always
	 * returns false.
	 */
	public boolean TransRequire() {
		byte[] msg_b = new byte[5];
		msg_b[0] = (byte) 0xA1;
		msg_b[1] = 0x41;
		msg_b[2] = 0x01;
		commBlueTooth.sendPacket(msg_b);
		return false;
	}

	/**
	 * Sends the same 0x40 request as getOffLineDataNum but does not read the reply, so it always
	 * returns false.
	 */
	public boolean IsUploadOfflineData(){
		byte[] msg_b = new byte[5];
		msg_b[0] = (byte) 0xA1;
		msg_b[1] = 0x40;
		msg_b[2] = 0x01;
		commBlueTooth.sendPacket(msg_b);
		return false;
	}
	
	public boolean OfflineMeasureSetting(boolean flag){
		byte data = 00;
		if(flag){
			data = 85;
		}
		byte[] packet = { (byte) 0xA1, 0x24, data, 0x00, 0x00 };
		commBlueTooth.done = false;
		commBlueTooth.sendPacket(packet);
		return commBlueTooth.done;
	}

}
