/*
 * Drives a blood-pressure cuff over a Bluetooth link. Requests go out through
 * BluetoothCommander.sendCommand, which blocks until it gets a checked reply. Unsolicited frames
 * arrive through msgByte, and Analysis dispatches them on their command byte: it acknowledges each
 * on a background ack thread, converts pressure and wave samples, and forwards the values to
 * controlSubject's observers, storing and uploading final results. start runs AuthTask on its own
 * thread, and verifyClient reports its verdict to handler. Status flags and battery level sit in
 * fields refreshed by the query methods, while isLeft and angle_Value are static and shared by
 * every instance.
 */
package brivaza.android.sdk.BP.bluetooth;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;
import java.util.TimeZone;

import brivaza.android.sdk.BP.data.BPMeasureRecord;
import brivaza.android.sdk.BP.data.DataUploader;
import brivaza.android.sdk.BP.data.DatabaseHelper;
import brivaza.android.sdk.BP.net.ApiVerifier;
import brivaza.android.sdk.BP.observer.bluetooth.PacketObserver;
import brivaza.android.sdk.BP.observer.bluetooth.Subject_Bluetooth;

import org.json.JSONArray;
import org.json.JSONObject;

public class BPControl implements PacketObserver {
	private int pressure;
	int[] waveData ;
	int[] resultValues;
	private int battery = 0;
	private boolean measureFlag = false;
	private byte[] zeroResult = new byte[2];
	/**
	 * Receives raw wave bytes only after dataStarted latches; writes stop once offlineBufferPos
	 * reaches 2048.
	 */
	private byte[] offlineBuffer = new byte[2048];// 测量波形数据缓存
	private int offlineBufferPos = 0;
	/**
	 * Latches true on the first wave sample above 20 and is cleared only by startMeasure.
	 */
	boolean dataStarted = false;
	public Subject_Bluetooth controlSubject;
	public BluetoothCommander commBlueTooth;
	public  boolean isoffLinedata = false;//表示是否有离线数据
	public  boolean offLinedata = false;//表示是否有离线数据
	public boolean isbacktoConnect =false;//是否开启离线自动重连
	public  boolean backtoConnect = false;//显示离线自动重连的值
   
	
	public static byte[] ANGLE_NO = new byte[]{ -95, 58, 85, 0, 0 };
	public static byte[] ANGLE_YES = new byte[]{ -95, 58, 0, 0, 0 };
	boolean authRunning = false;
	public  static boolean isLeft = false;
	public  static int angle_Value =0;
	private BluetoothReader bluetoothHolder;
	
	/**
	 * verifyClient posts its verification result here.
	 */
	Handler handler = new ControlHandler(this);

	@Override
	public void msgErr() {
		// A reader error is reported to observers as a power-off.
		controlSubject.notifyObserverPowerOff();
	}

	@Override
	public void msgByte(byte[] msg) {
		if (msg != null) {
			Analysis(msg);
		}
	}

	public void angleIsOk() {
		this.commBlueTooth.sendCommand(ANGLE_YES);
	}
	
	/**
	 * Interprets the text in the default time zone and returns epoch seconds, or -1 when the text
	 * does not parse.
	 */
	private static long parseDateToSeconds(String date) {
		SimpleDateFormat simpledateformat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");

		long times = -1;

		try {

			times = simpledateformat.parse(date).getTime();
			times = times / 1000;
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return times;
	}

	static void startVerifyThread(BPControl control, Context context, String clientId, String clientSecret) {
		new ResultDialogThread(control, clientId, clientSecret, context).start();
	}

	// 发送启动测量命令，参数未使用
	static boolean startMeasure(BPControl control, byte mode, boolean enabled, byte value1, byte value2,
			byte value3, byte value4, byte value5, byte value6) {
		byte[] data = new byte[] { -95, 49, 0, 0, 75, 2, 9, 1, 11, 79 };
		// The commander's reply-wait state and the previous measurement's results, waves and start
		// latch are cleared before the start frame goes out; the method always returns false.
		control.commBlueTooth.isReplyExpected = false;
		control.resultValues = null;
		control.waveData = null;
		control.dataStarted = false;
		control.commBlueTooth.sendCommand(data);
		return false;
	}

	static void verifyClient(BPControl control, Context context, String clientId, String clientSecret) {
		// The verification is done with the control's own context, while the caller's context
		// travels to handler as message.obj along with the credentials.
		control.authRunning = true;
		String device_id = control.deviceId;
		int result = new ApiVerifier().verify(control.context, "OpenApiBP", clientId, clientSecret, device_id);
		Message message = new Message();
		message.what = result;
		message.obj = context;
		Bundle bundle = new Bundle();
		bundle.putString("clientID", clientId);
		bundle.putString("clientSecret", clientSecret);
		message.setData(bundle);
		control.handler.sendMessage(message);
		// authRunning stays true only when the result is 33; any other result ends the run.
		if (result != 33) {
			control.authRunning = false;
		}
	}

	Context context;
	String deviceId;
	public BPControl(String deviceId, Context context,
			BluetoothReader bluetoothHelper) {
		this.deviceId = deviceId;
		this.context = context;
		this.bluetoothHolder = bluetoothHelper;
		this.commBlueTooth = new BluetoothCommander(bluetoothHelper);
		// Registers for status callbacks on the reader; the commander created above has already
		// registered itself for raw frames.
		this.bluetoothHolder.statusObserver.observers.add(this);
		controlSubject = new Subject_Bluetooth();
	}

	public boolean start(Context context, String clientId, String clientSecret) {
		// Authentication runs off the caller's thread, so true only means the task was started.
		Thread thread = new Thread(new AuthTask(this, context, clientId,
				clientSecret));
		thread.start();
		return true;
	}
	public void stop() {
		this.bluetoothHolder.close();
	}

	// 解析 buffer[6] 中的状态位
	private void parseStatusFlags(byte[] buffer,int flag) {
		// All four flags are cleared first, so flag values 2 and 3 (and any other value) leave
		// them false.
		offLinedata = false;
		isoffLinedata = false;
		backtoConnect = false;
		isbacktoConnect = false;
		switch(flag){
			case 1:
				// Bits of buffer[6] are listed from most significant to least, so StrArray[4..7]
				// hold bits 3..0; e.g. 0x05 sets isoffLinedata (bit 2) and isbacktoConnect (bit
				// 0).
				String Str = (((buffer[6] >> 7) & 0x1)
						+ ";" + ((buffer[6] >> 6) & 0x1) + ";"
						+ ((buffer[6] >> 5) & 0x1) + ";"
						+ ((buffer[6] >> 4) & 0x1) + ";"
						+ ((buffer[6] >> 3) & 0x1) + ";"
						+ ((buffer[6] >> 2) & 0x1) + ";"
						+ ((buffer[6] >> 1) & 0x1) + ";" + (buffer[6] & 0x1));
				String[] StrArray = Str.split(";");			
				
				if (StrArray[4].equals("0")) {	
					offLinedata = false;
				} else {
					offLinedata = true;
				}
				if (StrArray[5].equals("0")) {	
					isoffLinedata = false;				
				} else {
					isoffLinedata = true;				
				}
				if (StrArray[6].equals("0")) {					
					backtoConnect = false;				
				} else {
					backtoConnect = true;				
				}
				if (StrArray[7].equals("0")) {					
					isbacktoConnect = false;				
				} else {
					isbacktoConnect = true;				
				}	

			break;
			default:
				break;
		}

	}

	public void Analysis(byte[] buffer) {
		if (buffer.length > 0) {
			// Frame layout used here: byte 2 is the device's sequence, byte 3 the sequence to
			// acknowledge, byte 5 the command.
			byte cmdId =buffer[5];
			byte seq = buffer[2];
			byte			ackSeq = buffer[3];
			switch (cmdId) {
			case 0x30:// 置零中
				// Zeroing progress, angle, wave and pressure frames are acknowledged only when seq
				// is 0, whereas zeroing-end, result and error frames are always acknowledged.
				if (seq == 0x00) {
					new ZeroingAckThread(this, ackSeq).start();
				}
				controlSubject.notifyObserverZeroIng();
				break;
			case 0x32:// 置零结束
				zeroResult[0] = buffer[6];
				zeroResult[1] = buffer[7];
				new ZeroDoneAckThread(this, ackSeq).start();
				controlSubject.notifyObserverZeroOver();
				break;
			case 0x36:// 测量结果
				new ResultAckThread(this, ackSeq).start();
				resultValues = new int[4];
				resultValues[0] =buffer[6] & 0xff;
				resultValues[1] =buffer[7] & 0xff;
				resultValues[2] =buffer[8] & 0xff;
				resultValues[3] =buffer[9] & 0xff;
				{
					controlSubject.notifyObserverResult(resultValues);
					DatabaseHelper db = new DatabaseHelper(context);
					String device_id = deviceId;
					// Stored systolic is byte 6 plus byte 7 and diastolic is byte 7; e.g. bytes
					// 40, 80, 72 give sys 120, dia 80, pulse 72.
					int sbp = resultValues[0] + resultValues[1];
					int dbp = resultValues[1];
					int pulse = resultValues[2];
					long datetime = BluetoothCommander.currentTimeSeconds();
					String mac = bluetoothHolder.socket.getRemoteDevice()
							.getAddress().replace(":", "");	
					String deviceName =bluetoothHolder.socket.getRemoteDevice()
							.getName();
					BPMeasureRecord rec = new BPMeasureRecord();
					rec.setRecordType(1);
					rec.setLastChangeTime(datetime); 
					rec.setCreateTime(datetime);
					// Record id concatenates the colon-free MAC, the pulse and the time in
					// seconds.
					rec.setRecordId(mac + pulse + datetime);
					rec.setLatitude(0.0);
					rec.setLongitude(0.0);
					rec.setTimeZone(BluetoothCommander.getTimeZoneOffsetHours());
					rec.setMeasureLevel(1);
					rec.setSys(sbp);
					rec.setPulse(pulse);
					rec.setDia(dbp);
					rec.setIrregular(0);
					rec.setMeasureType(0);
					rec.setMeasureTime(datetime);
					rec.setNote("");
					rec.setNoteTime(datetime);
					rec.setDeviceName(deviceName);
					rec.setMac(mac);
					rec.setDeviceType("");
					rec.setDeviceId(device_id);
					rec.setState(1);
					rec.setUploadState(1);
					rec.setTag("");
					rec.setCategory("");
					rec.setLocation("");
					rec.setWeather("");
					rec.setSyncState(0);
					// The record is inserted locally before the upload is started for this device
					// id.
					db.insert("TB_BPMeasureResult", rec);
					new DataUploader(context, deviceId).upload(device_id);
				}
				break;
			case 0x38:// 错误信息
				new ErrorAckThread(this, ackSeq).start();              
				int errorMsg = buffer[6] & 0xff ;
				controlSubject.notifyObserverErrorMsg(errorMsg);
				break;
			case 0x3a: // 实时角度值
				if (seq == 0x00) {
					new AngleAckThread(this, ackSeq).start();
				}
				
			
				// Byte 7 below 90 reports byte 6 as the angle; above 90 reports 0; exactly 90
				// changes nothing and sends no notification.
				if ((buffer[7] & 255) < 90) {
					isLeft = true;					
					angle_Value=buffer[6] & 255;
					controlSubject.notifyObserverAngle(angle_Value);
				}else if ((buffer[7] & 255) > 90) {
					isLeft = false;					
					controlSubject.notifyObserverAngle(0);
				}
				
				break;
			case 0x3c:// 测量中的压力与波形（measureFlag 为 false）
				if (seq == 0x00) {
					new WaveAckThread(this, ackSeq).start();
				}
				measureFlag = false;
				waveData = new int[8];
				// Scales the 16-bit reading from bytes 6–7; e.g. raw 2048 gives
				// (2048*300+150)/4096 = 150 with integer division.
				pressure = (((buffer[6] & 0xFF) << 8) + (buffer[7] & 0xFF))
						* 300 + 150;
				pressure = pressure / 4096;				
				// Takes up to 8 samples from byte 8 onward and never reads the last frame byte;
				// samples missing from short frames stay 0.
				for (int i = 8; i < buffer.length - 1 && i - 8 < waveData.length; i++) {
					waveData[i - 8] = buffer[i] & 0xFF;
					if (waveData[i - 8] > 20 && !dataStarted){
						dataStarted = true;
					}
				
					if (dataStarted && offlineBufferPos < offlineBuffer.length)
						offlineBuffer[offlineBufferPos++] = buffer[i];
					
				}						
                controlSubject.notifyObserverMeasure(pressure,waveData,measureFlag);
				break;
			case 0x3d:// 测量中的压力与波形（measureFlag 为 true）
				if (seq == 0x00) {
					new HeartbeatWaveAckThread(this, ackSeq).start();
				}
				measureFlag = true;
				waveData = new int[8];							
				pressure = (((buffer[6] & 0xFF) << 8) + (buffer[7] & 0xFF))*300+150;
				pressure=pressure/4096;

				// Same sample handling as 0x3c; only measureFlag and the ack thread differ.
				for (int i = 8; i < buffer.length - 1 && i - 8 < waveData.length; i++) {
					waveData[i - 8] = buffer[i] & 0xFF;
					if ((waveData[i - 8] > 20) && (!dataStarted)) {
						dataStarted = true;
					}

					if (dataStarted && offlineBufferPos < offlineBuffer.length)
						offlineBuffer[offlineBufferPos++] = buffer[i];
				}
				controlSubject.notifyObserverMeasure(pressure,waveData,measureFlag);
				break;
			case 0x3e://实时压强值
				pressure = (((buffer[6] & 0xFF) << 8) + (buffer[7] & 0xFF))*300+150;
				pressure=pressure/4096;				
				if (seq == 0x00) {
					new PressureAckThread(this, ackSeq).start();
				}
				controlSubject.notifyObserverPressure(pressure);
				break;
			}
		 
		}
	}


	public boolean BluetoothAutoReconnectSetting(boolean isOpen) {
		// 0x55 enables reconnect and 0x00 disables it; the reply is ignored and false is always
		// returned.
		int flag = (isOpen ? 0x55 : 0x00);
		byte[] data = new byte[] { -95, 37, (byte) flag, 0, 0 };
		this.commBlueTooth.sendCommand(data);
		return false;
	}

	/**
	 * Emits two uppercase hex digits per byte, e.g. {0x0A, 0xFF} gives "0AFF"; len must not exceed
	 * b.length.
	 */
	public String Bytes2HexString(byte[] b, int len) {
		String ret = "";
		for (int i = 0; i < len; i++) {
			String hex = Integer.toHexString(b[i] & 0xFF);
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			ret += hex.toUpperCase();
		}
		return ret;
	}

	public boolean FunctionInfo(int flag) {
		boolean isOK = true;
		Calendar now = Calendar.getInstance();
		now.setTimeZone(TimeZone.getDefault());

		// Sends the local clock as year minus 2000, month plus 1 (Calendar months start at 0),
		// then day, hour, minute and second.
		byte[] data = new byte[] { //
		(byte) 0xA1, 0x21, (byte) (now.get(Calendar.YEAR) - 2000),
				(byte) (now.get(Calendar.MONTH) + 1),
				(byte) now.get(Calendar.DAY_OF_MONTH),
				(byte) now.get(Calendar.HOUR_OF_DAY),
				(byte) now.get(Calendar.MINUTE),
				(byte) now.get(Calendar.SECOND) };
		byte[] msgBytes = this.commBlueTooth.sendCommand(data);
		if (msgBytes != null) {
			switch (flag) {
			case 1:
				
				parseStatusFlags(msgBytes,1);
				break;
			case 2:
				
				parseStatusFlags(msgBytes,2);
				
				break;
			case 3:
				
				parseStatusFlags(msgBytes,3);
				
				break;
			default:
				break;
			}

		} else {		
			
			// false only when sendCommand returned no valid reply after its retries.
			isOK = false;
		}
		return isOK;
	}

	// 与设备进行随机数挑战认证，认证成功返回 true
	public boolean IdentifyDevice() {
		byte[] rand1 = new byte[16];
		byte[] rand2 = new byte[16];
		byte[] rand3 = new byte[16];
		byte[] randEncInner = new byte[16];
		// 128 位设备认证密钥（占位值）
		byte[] keySend = new byte[16];
		// Negating negative bytes keeps the challenge in 0..127, except -128, which stays -128
		// after the cast.
		Random random = new Random(System.currentTimeMillis());
		random.nextBytes(rand1);
		for (int i = 0; i < 16; i++) {
			if (rand1[i] < 0)
				rand1[i] = (byte) (0 - rand1[i]);
		}
		// The challenge goes out with the byte order reversed inside each 4-byte word.
		byte[] randomRev = this.commBlueTooth.reverseBlock16(rand1);

		byte[] data = new byte[18];
		data[0] = -95;
		data[1] = -6;
		for (int i = 0; i < 16; i++) {
			data[i + 2] = randomRev[i];
		}
		byte[] msgBytes = this.commBlueTooth.sendCommand(data);
		if (msgBytes != null) {
			if (!msgBytes.equals("")) {
				for (int i = 0; i < 16; i++) {
					// Reply payload is read as three 16-byte blocks at offsets 2, 18 and 34, so it
					// must be at least 50 bytes long.
					randEncInner[i] = msgBytes[i + 2];
					rand2[i] = msgBytes[i + 18];
					rand3[i] = msgBytes[i + 34];
				}
			}

			byte[] randEncInnerRev = this.commBlueTooth
					.reverseBlock16(randEncInner);
			// key1 is unwrapped from the first block with keySend and then used to open the other
			// two blocks.
			byte[] key1 = this.commBlueTooth.xteaDecrypt(randEncInnerRev,
					keySend);
			byte[] rand2Rev = this.commBlueTooth.reverseBlock16(rand2);
			byte[] rand2Decrypted = this.commBlueTooth.xteaDecrypt(rand2Rev,
					key1);
			// The device must return the original challenge inside the second block before the
			// third block is answered.
			if (this.commBlueTooth.isSameBlock(rand1, rand2Decrypted, 16)) {
				byte[] rand3Rev = this.commBlueTooth.reverseBlock16(rand3);
				byte[] rand3Decrypted = this.commBlueTooth.xteaDecrypt(
						rand3Rev, key1);
				byte[] rand3Resume = this.commBlueTooth
						.reverseBlock16(rand3Decrypted);
				byte[] data1 = new byte[18];
				data1[0] = -95;
				data1[1] = -4;
				for (int i = 0; i < 16; i++) {
					data1[i + 2] = rand3Resume[i];
				}
				byte[] msgBytes2 = this.commBlueTooth.sendCommand(data1);

				if (msgBytes2 != null && !msgBytes2.equals("")) {
					// Only a second reply whose byte 1 is -3 counts as success; every other path
					// returns false.
					if (msgBytes2[1] == -3) {
						return true;
					} else if (msgBytes2[1] == -2) {
						return false;
					} else {
						return false;
					}
				}
			}

		}
		return false;
	}

	public boolean InterruptMeasure() {
		byte[] data = new byte[] { -95, 55, 0, 0, 0 };
		this.commBlueTooth.isReplyExpected = false;
		this.commBlueTooth.sendCommand(data);
		return false;
	}

	/**
	 * 是否上传全部离线数据
	 * 
	 * @return
	 */
	public boolean IsUploadOfflineData() {
		int flag = 1;
		byte[] data = new byte[] { -95, 64, (byte) flag, 0, 0 };
		this.commBlueTooth.sendCommand(data);
		return false;
	}


	public boolean OfflineMeasureSetting(boolean isOpen) {
		int flag = (isOpen ? 0x55 : 0x00);
		byte[] data = new byte[] { -95, 36, (byte) flag, 0, 0 };
		this.commBlueTooth.isReplyExpected = false;
		this.commBlueTooth.sendCommand(data);
		return false;
	}

	public boolean TransRequire() {
		int flag = 1;
		byte[] data = new byte[] { -95, 65, (byte) flag, 0, 0 };
		this.commBlueTooth.sendCommand(data);
		return false;
	}

	public void getIDPSInfo() {
		byte[] data = { (byte) 0xA1, (byte) 0xF1 };
		byte[] result = this.commBlueTooth.sendCommand(data);
		if (result != null) {
			Bytes2HexString(result, result.length);
		}
	}

	public int getBattery() {
		return battery;
	}

	public boolean getBatteryLevel() {
		boolean isOk = false;
		byte[] data = new byte[] { -95, 32, 0, 0, 0 };
		byte[] result = this.commBlueTooth.sendCommand(data);
		if (result == null) {
			battery = -1;
		} else {
			// A level is stored only when byte 1 echoes the request and byte 2 is within 0..100;
			// otherwise battery is 0, or -1 when there was no reply.
			if (result[1] == 0x20) {
				if ((result[2] >= 0) && (result[2] <= 100)) {
					battery = result[2];
					isOk = true;
				} else {
					battery = 0;
				}
			} else {
				battery = 0;
			}
		}
		return isOk;
	}

	/**
	 * 获取离线数据条数
	 * 
	 * @return
	 */
	public int getOffLineDataNum() {
		byte[] data = new byte[] { -95, 64, 01, 0, 0 };
		byte[] msgBytes = this.commBlueTooth.sendCommand(data);
		if (msgBytes != null) {
			// The count is reply byte 3 read unsigned (0..255); -1 means no reply.
			return (0xFF & msgBytes[3]);
		}
		return -1;
	}

	
	
	public String getOffLineData() {
		int drop = 4;
		
		byte[] data = new byte[] { -95, 65, 01, 0, 0 };
		byte[] msgBytes = this.commBlueTooth.sendCommand(data);
		if (msgBytes == null || msgBytes.length < drop) {
			return null;
		}

		// The first four reply bytes are skipped; what remains is parsed as 8-byte records.
		byte[] b = new byte[(msgBytes.length - drop)];
		
		for (int i = 0; i < msgBytes.length; i++) {
			if (i >= drop)
				b[i - drop] = msgBytes[i];
		}
		return changeBpofflineByteArray2Json("bplinedata", b);
	}
	public String changeBpofflineByteArray2Json(String str,byte[] data){
		
		try {
			JSONArray jsonArray = new JSONArray();
			JSONObject jsonObject = new JSONObject();
			// A length that is not a multiple of 8 makes the last record read past the array; the
			// exception is caught and null is returned.
			for (int i = 0; i < data.length; i += 8) {
				// The low 7 bits of byte 0 are added to 2000 and the top bit becomes AHR as 0 or
				// 128; e.g. 0x85 gives AHR 128 and adds 5.
				int year = (data[i] & 0x7F ) + 2000;
				int month = data[i + 1] & 0x0F;
				int day = data[i + 2] & 0x1F;
				int hour = data[i + 3] & 0x3F;
				int minute = data[i + 4] & 0x3F;
				int SBP = (data[i + 5] & 0xFF) + (data[i + 6] & 0xFF);
				int DBP = (data[i + 6] & 0xFF);
				int pulse = (data[i + 7] & 0xFF);
				int AHR = (data[i] & 0x80);
				
				// Records carry no seconds, so :59 is used and the time is read in the default
				// time zone.
				String offlineDate = year + "-" + month + "-" + day + " "
						+ hour + ":" + minute + ":59";
				long offlineDateLong = parseDateToSeconds(offlineDate);

				JSONObject offlineBPObject = new JSONObject();
				offlineBPObject.put("offlineDate", offlineDateLong);
				offlineBPObject.put("sys", SBP);
				offlineBPObject.put("dia", DBP);
				offlineBPObject.put("pulse", pulse);
				offlineBPObject.put("AHR", AHR);

				jsonArray.put(offlineBPObject);

			}
			jsonObject.putOpt(str, jsonArray);

			return jsonObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
		
	}

	/**
	 * 发送离线数据测量开关命令，收到回复时返回 true
	 */
	public boolean isOffLineData(int i) {
		byte[] msgBytes = null;
		byte[] data1 = new byte[] { -95, 36, 0x55, 0, 0 };
		byte[] data2 = new byte[] { -95, 36, 0, 0, 0 };
		// Values of i other than 1 or 2 send nothing and return false.
		switch (i) {
		case 1:
			msgBytes = this.commBlueTooth.sendCommand(data1);
			break;

		case 2:
	        msgBytes = this.commBlueTooth.sendCommand(data2);
			break;
		}
		if (msgBytes == null) {
			return false;
		} else {
			return true;
		}
	}
}
