/*
 * Drives one blood-pressure monitor over a BaseComm link. Each command is a packet of 0xA1
 * followed by a command byte, handed to the protocol object chosen in the constructor. The
 * device's answers come back through haveNewData, keyed by that command byte read as a decimal
 * number: 0x20 returns as 32 and 0x46 as 70. Connecting runs the identify exchange (251, then 253
 * or a retry on 255). Stored readings are fetched by asking for the count, then pulling chunks
 * into offlineBuffer until the last one, after which parseOfflineData reports them as JSON and
 * saves each through HistoryStore.
 */
package com.ellelor.communication.ins;

import android.content.Context;
import android.util.Log;

import com.ellelor.communication.base.comm.BaseComm;
import com.ellelor.communication.base.comm.BaseCommCallback;
import com.ellelor.communication.base.comm.NewDataCallback;
import com.ellelor.communication.base.protocol.BaseCommProtocol;
import com.ellelor.communication.base.protocol.BleCommProtocol;
import com.ellelor.communication.base.protocol.Bp7sBtCommProtocol;
import com.ellelor.communication.control.DeviceControl;
import com.ellelor.communication.manager.iHealthDevicesManager;
import com.ellelor.communication.utils.ByteBufferUtil;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Bp7sDeviceController extends IdentifyInstruction implements NewDataCallback, DeviceControl {

	/**
	 * Chooses what a history-count answer (case 64) does: when true, the count starts or ends a
	 * download; when false, it is only reported. Nothing in this class sets it.
	 */
	public boolean fetchingHistory = false;
	private BaseComm comm;
	private BaseCommProtocol protocol;
	private BaseCommCallback connectionCallback;
	private ResultReporter dataListener;
	/**
	 * Raw list of per-record comma strings, cleared and rebuilt by each parseOfflineData call, so
	 * it holds only the latest batch.
	 */
	private ArrayList offlineRecords;
	private HistoryStore historyStore;

	private String deviceMac;
	private String deviceType;
	private String userId;
	private String protocolVersion;
	private String firmwareVersion;
	private String hardwareVersion;
	private String manufacturer;
	private String modelNumber;

	/**
	 * Accumulates history chunks across case 70 answers; it is set back to null after the final
	 * chunk is parsed.
	 */
	private byte[] offlineBuffer;
	private Context context;

	public Bp7sDeviceController(Context mContext, BaseComm comm, String uid,
			String mac, String type, ResultReporter listener,
			BaseCommCallback callback) {
		context = mContext;
		this.comm = comm;
		deviceMac = mac;
		deviceType = type;
		// The protocol implementation depends on the type string: BP7S gets the Bluetooth
		// protocol, while 550bt and KD926 get the BLE one, constructed with the same 0xA1 lead
		// byte every command here carries.
		if (deviceType.equals("BP7S")) {
			protocol = new Bp7sBtCommProtocol(mContext, mac, type, comm, this);
		} else if (deviceType.equals("550bt")
				|| deviceType.equals("KD926")) {
			protocol = new BleCommProtocol(comm, mac, (byte) 0xA1, this);
		}
		offlineRecords = new ArrayList();
		userId = uid;

		dataListener = listener;
		connectionCallback = callback;
		historyStore = new HistoryStore();
	}

	/**
	 * 处理血压离线数据
	 * 
	 * @param bs
	 */
	private void parseOfflineData(byte[] bs) {

		/**
		 * 离线数据转换成string格式
		 */
		JSONObject result = new JSONObject();
		JSONArray jsonArray = new JSONArray();

		offlineRecords.clear();
		// Records are fixed 10-byte blocks, and integer division drops a trailing partial block.
		// Each becomes 11 comma fields: year, month, day with hand bits, hour, minute, sys minus
		// dia, dia, pulse, angle, angle change, arrhythmia flag.
		int bpCount = bs.length / 10;
		for (int i = 0, off = 0; i < bpCount; i++, off += 10) {
			boolean isArrhythmia = false;
			String bpDataInfo = ""; // 数据块信息
			for (int x = 0; x < 10; x++) {
			
				if (x == 0) {
					// Bit 7 of the first byte is the arrhythmia flag, which makes the signed byte
					// negative; the low 7 bits keep the year after 2000.
					isArrhythmia = bs[x + off] < 0;
					bpDataInfo += (bs[x + off] & 0x7F) + ",";
			
				} else if (x == 1) {
					// Bit 7 of the month byte is masked off here as well; it is read back from bs
					// below and reported as hsd.
					bpDataInfo += (bs[x + off] & 0x7F) + ",";
			
				} else {
					bpDataInfo += (bs[x + off] & 0xFF) + ",";
			
				}
			}
			bpDataInfo = bpDataInfo + (isArrhythmia ? 1 : 0);
			Log.i("Bp7sInsSet", "血压计离线数据:" + bpDataInfo);
			offlineRecords.add(bpDataInfo);
		}

		Log.i("Bp7sInsSet", "进入离线保存 result= " + offlineRecords.size());
		for (int i = 0; i < offlineRecords.size(); i++) {

			Log.i("Bp7sInsSet", "进入离线保存循环 i= " + i);

			Log.i("Bp7sInsSet", (String) offlineRecords.get(i));
			JSONObject json = new JSONObject();
			// The sixth field holds the amount above diastolic, so systolic is field 5 plus field
			// 6; fields 40 and 80 give sys 120 and dia 80.
			int sys = Integer.parseInt(((String) offlineRecords.get(i))
					.split(",")[5])
					+ Integer.parseInt(((String) offlineRecords.get(i))
							.split(",")[6]);
			int dia = Integer.parseInt(((String) offlineRecords.get(i))
					.split(",")[6]);
			int pulse = Integer.parseInt(((String) offlineRecords.get(i))
					.split(",")[7]);
			int arr = Integer.parseInt(((String) offlineRecords.get(i))
					.split(",")[10]);
			byte yearByte = (byte) Integer.parseInt(((String) offlineRecords
					.get(i)).split(",")[0]);
			byte monthByte = (byte) Integer.parseInt(((String) offlineRecords
					.get(i)).split(",")[1]);
			byte dayByte = (byte) Integer.parseInt(((String) offlineRecords
					.get(i)).split(",")[2]);
			byte angleByte = (byte) Integer.parseInt(((String) offlineRecords
					.get(i)).split(",")[8]);
			byte angleChangeByte = (byte) Integer
					.parseInt(((String) offlineRecords.get(i)).split(",")[9]);

			// Bit 7 of the year byte and bit 7 of the month byte are flags that travel in the same
			// bytes as the date; the record's fields hold them masked off, so they are read from the
			// raw bytes.
			int ah = (bs[i * 10] & 0x80) == 0 ? 0 : 1;
			int hp = (bs[i * 10 + 1] & 0x80) == 0 ? 0 : 1;
			// The day byte packs the hand in its top two bits and the day in its low six: 0x4F
			// (79) gives hands 1 and day 15.
			int hands = (dayByte & 0xc0) >> 6;
			// Built as month/day/20yy hour:minute:00 to match the pattern below; month 3, day 15,
			// year field 24 and 10:30 give "3/15/2024 10:30:00".
			String dateString = (monthByte & 0x7f) + "/" + (dayByte & 0x3f)
					+ "/"
					+ Integer.parseInt("20"
							+ ((String) offlineRecords.get(i)).split(",")[0])
					+ " "
					+ Integer.parseInt(((String) offlineRecords.get(i))
							.split(",")[3])
					+ ":"
					+ Integer.parseInt(((String) offlineRecords.get(i))
							.split(",")[4]) + ":" + "00";

			// The pattern is parsed in the phone's default time zone, and the milliseconds are
			// divided by 1000 to give epoch seconds for the date field.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"MM/dd/yyyy HH:mm:ss");
			Date date = null;
			try {
				date = simpleDateFormat.parse(dateString);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			long time = date.getTime() / 1000;

			long dateint = time;

			Log.i("Bp7sInsSet", "date long = " + dateint);
			Log.i("Bp7sInsSet", "date = " + date);

			Log.i("Bp7sInsSet", "SYS = " + sys + "-DIA=" + dia + "-Pulse:"
					+ pulse + "-IsArr:" + arr + "--hands:" + hands
					+ "--angle:" + angleByte + "--anglechange:" + angleChangeByte);

			/**
			 * 组装JSON数据
			 */
			try {
				json.put("date", dateint);
				// Pressures and pulse are put as strings while date stays a number; ahr carries
				// the first byte's bit 7 and hsd the month byte's bit 7.
				json.put("highpressure", String.valueOf(sys));
				json.put("lowpressure", String.valueOf(dia));
				json.put("pulsewave", String.valueOf(pulse));

				json.put("ahr", String.valueOf(ah));
				json.put("hsd", String.valueOf(hp));

				jsonArray.put(json);

			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Each record is saved per user, MAC and type even if building its JSON entry threw.
			HistoryStore.saveBpRecord(context, userId, deviceMac, deviceType, sys, dia,
					pulse);
		}// for

		try {
			result.putOpt("data", jsonArray);
			// One report covers the whole batch under historicaldata_bp as {"data":[...]}; it is
			// sent even when no full record was present and the array is empty.
			dataListener.report(deviceMac, deviceType, "historicaldata_bp",
					result.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void requestHistoryData() {
		// Command 0x46 asks for the next history chunk; the answer arrives as case 70, which calls
		// this again until the last chunk.
		byte authCode[] = { (byte) 0xA1, 0x46, 0x01, 0x00, 0x00 };
		protocol.packageData(deviceMac, authCode);
	}

	/**
	 * 请求设备信息
	 */
	public void requestDeviceInfo() {

		byte[] p = new byte[2];
		p[0] = (byte) 0xA1;
		p[1] = (byte) 0xF1;

		protocol.packageData(deviceMac, p);
	}

	public void setAngle(byte angle, byte stableLower, byte stableUpper,
			byte countdown) {

		// Command 0x29 carries the tilt angle, the stable range bounds and the countdown as given;
		// success comes back as case 41.
		byte[] p = new byte[6];
		p[0] = (byte) 0xA1;
		p[1] = (byte) 0x29;

		p[2] = angle; // 血压计倾斜角度
		p[3] = stableLower;
		p[4] = stableUpper;
		p[5] = countdown;

		protocol.packageData(deviceMac, p);

	}

	/**
	 * 设置血压单位
	 * 
	 * @param type
	 */
	public void setUnit(int type) {

		byte[] p = new byte[5];
		p[0] = (byte) 0xA1;
		p[1] = (byte) 0x26;

		// Only type 0 sends 0x00; every other value sends 0x55. Success comes back as case 38.
		if (type == 0) {
			p[2] = 0x00;
		} else {
			p[2] = 0x55;
		}

		p[3] = 0x00;
		p[4] = 0x00;

		protocol.packageData(deviceMac, p);

	}

	/** Starts the link: the identify handshake; state 1 follows once the device accepts. */
	@Override
	public void init() {
		sendHandshake();
	}

	@Override
	public void disconnect() {
		comm.disconnect(deviceMac);
	}

	public void sendHandshake() {
		// The handshake packet header is random and comes from the identify base class; the
		// device answers with 251, which is handled below.
		protocol.packageData(deviceMac, buildIdentifyRequest((byte) 0xA1)); // 发握手
	}

	/** 获取设备电量 */
	public void requestBattery() {
		// Command 0x20; the level comes back in the first byte of case 32.
		byte[] p = new byte[5];
		p[0] = (byte) 0xA1;
		p[1] = 0x20;
		p[2] = 0;
		p[3] = 0;
		p[4] = 0;

		protocol.packageData(deviceMac, p); // 获取血压设备电量
	}

	public void syncTime() {

		Calendar cal = Calendar.getInstance();
		cal.setTimeZone(TimeZone.getDefault());
		int year = cal.get(Calendar.YEAR);
		// Calendar months are zero-based, hence the +1; the year is sent as an offset from 2000,
		// so 2024 goes out as 24.
		int month = cal.get(Calendar.MONTH);
		month += 1;
		int date = cal.get(Calendar.DATE);
		int h_day = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		int second = cal.get(Calendar.SECOND);

		byte[] c = new byte[8];
		c[0] = (byte) 0xa1;
		c[1] = 0x21;
		c[2] = (byte) (year - 2000);
		c[3] = (byte) month;
		c[4] = (byte) date;
		c[5] = (byte) h_day;
		c[6] = (byte) minute;
		c[7] = (byte) second;

		protocol.packageData(deviceMac, c); // 同步设备时间
	}

	/** 获取历史记录条数 */
	public void requestHistoryCount() {
		// Command 0x40; the answer is case 64, where fetchingHistory decides whether the count is
		// only reported or starts the download.
		byte authCode[] = { (byte) 0xA1, 0x40, 0x01, 0x00, 0x00 };
		protocol.packageData(deviceMac, authCode);
	}

	@Override
	public void haveNewDataUuid(String uuid, byte[] bytes) {
	}

	@Override
	public void haveNewData(int what, int result, byte[] bs) {
		Log.i("Bp7sInsSet", "what:" + what);

		JSONObject json = new JSONObject();
		switch (what) {
		case 38: {

			Log.i("Bp7sInsSet", "set unit success");
			dataListener.report(deviceMac, deviceType,
					"set_unit_success", null);
		}
			break;

		case 41: {

			Log.i("Bp7sInsSet", "angleSet success");
			dataListener.report(deviceMac, deviceType,
					"set_angle_success", null);
		}
			break;

		case 32:

			// Values outside 1..100 are reported as full: a byte of 0 or 0xFF (255) both become
			// 100.
			int power = bs[0] & 0xff;
			if (power <= 0 || power > 100) {
				power = 100;
			}
			try {
				json.put("ihealth_device_mac", deviceMac);
				json.put("ihealth_device_type", deviceType);
				json.put("battery", power + "");
				dataListener.report(deviceMac, deviceType,
						"battery_bp", json.toString());

			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		// Answer to syncTime (0x21); it reports the device-info strings cached by case 240, which
		// are still null if 240 has not been handled yet.
		case 33:
			// 上报设备信息
			try {
				json.put("ihealth_device_mac", deviceMac);
				json.put("ihealth_device_type", deviceType);
				json.put("protocolString", protocolVersion);
				json.put("firmwareVersion", firmwareVersion);
				json.put("hardwareVersion", hardwareVersion);
				json.put("modeNumber", modelNumber);
				json.put("manufaturer", manufacturer);
				dataListener.report(deviceMac, deviceType,
						ReportEvents.IDPS_INFO, json.toString());
			} catch (JSONException e) {
				// ignored
			}
			break;
		case 56: {

			// The unsigned first byte is reported unchanged as the error number.
			int errorCode = bs[0] & 0xff;
			try {
				json.put("ihealth_device_type", deviceType);
				json.put("error", errorCode);
				dataListener.report(deviceMac, deviceType,
						"error_bp", json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
			break;

		case 70: {

			// Appends the slice of bs cut from index 2 to bs.length - 1 onto the buffer; bs[1]
			// then tells whether more chunks follow.
			offlineBuffer = ByteBufferUtil.BufferMerger(offlineBuffer,
					ByteBufferUtil.bytesCutt(2, bs.length - 1, bs));
			// Zero in bs[1] marks the final chunk: acknowledge with 0x47, parse the whole buffer,
			// then clear it so the next download starts empty. Any other value requests another
			// chunk.
			if (bs[1] == 0x00) {
				byte[] p = new byte[5];
				p[0] = (byte) 0xA1;
				p[1] = 0x47;
				p[2] = 0;
				p[3] = 0;
				p[4] = 0;

				protocol.packageData(deviceMac, p); // 应答

				if (offlineBuffer != null) {

					parseOfflineData(offlineBuffer); // 传递离线数据并解析
					offlineBuffer = null;
				}

			} else {
				requestHistoryData();
			}

		}
			break;
		case 64: {

			// The count is the unsigned second byte, so it ranges from 0 to 255.
			int historyCount = bs[1] & 0xFF;
			if (historyCount == 0 && fetchingHistory) { // 无数据
				try {
					json.put("ihealth_device_mac", deviceMac);
					json.put("ihealth_device_type", deviceType);
					dataListener.report(deviceMac, deviceType,
							"no_historical_data_bp", null);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}

			} else if (historyCount != 0 && fetchingHistory) {
				requestHistoryData();

			} else if (!fetchingHistory) {
				try {
					json.put("ihealth_device_mac", deviceMac);
					json.put("ihealth_device_type", deviceType);
					json.put("num", historyCount);
					dataListener.report(deviceMac, deviceType,
							"historicalnum_bp", json.toString());

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		}
			break;
		case 240: {

			// The device is acknowledged before the payload is decoded.
			byte[] p = new byte[2];
			p[0] = (byte) 0xA1;
			p[1] = (byte) 0xF0;
			protocol.packageData(deviceMac, p); // 应答

			byte[] protocolBytes = new byte[15];
			byte[] accessoryNameBytes = new byte[10];
			byte[] firmwareBytes = new byte[3];
			byte[] hardwareBytes = new byte[3];
			byte[] manufacturerBytes = new byte[7];
			byte[] modelBytes = new byte[9];

			// Fixed offsets are protocol 0-14, name 16-25, firmware 32-34, hardware 35-37,
			// manufacturer 38-44 and model 54-62. A packet shorter than 63 bytes throws inside the
			// copy loops, which the generic catch absorbs before any field is assigned, so the
			// earlier values stay.
			try {
				for (int m = 0; m < 15; m++) {
					protocolBytes[m] = bs[m];
				}
				for (int m = 0; m < 10; m++) {
					accessoryNameBytes[m] = bs[m + 16];
				}
				for (int m = 0; m < 3; m++) {
					firmwareBytes[m] = bs[m + 32];
					Log.e("Bp7sInsSet", "fwVer[i]:" + firmwareBytes[m]);
					// ASCII digits become their numeric values before hex formatting: '1', '0',
					// '2' turn into 0x01, 0x00, 0x02; bytes below 0x30 pass unchanged.
					if ((firmwareBytes[m] & 0xff) >= 0x30) {
						firmwareBytes[m] = (byte) ((firmwareBytes[m] & 0xff) - 0x30);
					}
					Log.e("Bp7sInsSet", "fwVer[i]:" + firmwareBytes[m]);
				}
				for (int m = 0; m < 3; m++) {
					hardwareBytes[m] = bs[m + 35];
					if ((hardwareBytes[m] & 0xff) >= 0x30) {
						hardwareBytes[m] = (byte) ((hardwareBytes[m] & 0xff) - 0x30);
					}
				}
				for (int m = 0; m < 7; m++) {
					manufacturerBytes[m] = bs[m + 38];
				}
				for (int m = 0; m < 9; m++) {
					modelBytes[m] = bs[m + 54];
				}
				String idpsData = "";
				idpsData += "协议版本：" + new String(protocolBytes, "UTF-8") + "\n";
				idpsData += "附件署名：" + new String(accessoryNameBytes, "UTF-8") + "\n";
				idpsData += "固件版本：" + ByteBufferUtil.Bytes2HexString(firmwareBytes) + "\n";
				firmwareVersion = ByteBufferUtil.Bytes2HexString(firmwareBytes);
				idpsData += "硬件版本：" + ByteBufferUtil.Bytes2HexString(hardwareBytes) + "\n";
				hardwareVersion = ByteBufferUtil.Bytes2HexString(hardwareBytes);

				idpsData += "附件型号：" + new String(modelBytes, "UTF-8") + "\n";
				idpsData += "生产商：" + new String(manufacturerBytes, "UTF-8") + "\n";
				manufacturer = new String(manufacturerBytes, "UTF-8");
				modelNumber = new String(modelBytes, "UTF-8");

				protocolVersion = new String(protocolBytes, "UTF-8");
				Log.i("Bp7sInsSet", "IDPS:" + idpsData);
			} catch (UnsupportedEncodingException e) {
				Log.e("control", "IDPS 信息转换失败");
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
			break;
		case 251: {

			// Answers the device's identify challenge with a reply the base class computes from
			// the challenge bytes and the device type.
			protocol.packageData(deviceMac, buildIdentifyResponse(bs, deviceType,
					(byte) 0xA1));

		}
			break;
		case 253: {
			Log.i("Bp7sInsSet",
					"connection and authentication success address:"
							+ deviceMac + " - type:" + deviceType);

			// Only this case reports the connected state; case 254 only logs.
			connectionCallback.onConnectionStateChange(deviceMac, deviceType,
					iHealthDevicesManager.DEVICE_STATE_CONNECTED); // 连接成功

		}
			break;
		case 254: {

			Log.i("Bp7sInsSet", "认证失败");

		}
			break;
		case 255: {
			// A 255 sends the handshake again, restarting the identify exchange.
			sendHandshake();

		}
			break;
		default:
			Log.i("Bp7sInsSet", "没有这条指令");
			break;
		}
	}
}
