/*
 * Drives a blood glucose meter over a BtCommProtocol link. Outgoing methods build short command
 * frames that start with 0xA2 and an opcode byte. The meter's replies come back through
 * haveNewData, keyed by message type. The connected callback fires only on message 253, after the
 * identify exchange that init starts. Most device events are acknowledged with sendAck, then
 * turned into a JSON string and passed to the ResultReporter under an action name. History
 * download is stateful: message 66 gives the record count and starts paging, and each message 64
 * adds one page until pendingPages runs out, when the collected records are reported once and
 * cleared.
 */
package com.ellelor.communication.ins;

import android.content.Context;
import android.util.Log;

import com.ellelor.communication.base.comm.BaseComm;
import com.ellelor.communication.base.comm.BaseCommCallback;
import com.ellelor.communication.base.comm.NewDataCallback;
import com.ellelor.communication.base.protocol.BtCommProtocol;
import com.ellelor.communication.cloud.data.BG_InAuthor;
import com.ellelor.communication.cloud.data.DataBaseTools;
import com.ellelor.communication.cloud.data.Data_BG_Result;
import com.ellelor.communication.cloud.data.Make_Data_Util;
import com.ellelor.communication.control.DeviceControl;
import com.ellelor.communication.manager.iHealthDevicesManager;
import com.ellelor.communication.utils.ByteBufferUtil;
import com.ellelor.communication.utils.CrcCheck;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one meter (mac, type, user). It implements DeviceControl for callers and
 * NewDataCallback for the protocol it creates, so both outgoing commands and decoded replies pass
 * through this object.
 */
public final class Bg5Instruction extends IdentifyInstruction implements NewDataCallback, DeviceControl {
	private BaseComm comm;
	private BtCommProtocol protocol;
	private ResultReporter listener;
	private BaseCommCallback callback;
	private Context context;
	private String deviceMac = "";
	private String deviceType = "";
	private String userId = "";
	private int bottleId;
	/**
	 * buildPacket copies indexes 1, 2 and 3 of these hex strings verbatim into fixed ranges of the
	 * config packet, so their decoded lengths must match those ranges.
	 */
	private String[] presetParams = new String[] { "01", "030168003C003C01F4025814015E3200A0", "03D100320046005A006E0082009600AA00B400E60104011801400168017C0190019A04C604A8048B04700456043E0428041D03E803E803E803B303A3039D039903981027383D4E6F", "03", "0001" };
	/**
	 * Pages still to request after the current one. pageIndex is the next page number to ask for.
	 * Both are set by message 66 and advanced by message 64.
	 */
	private int pendingPages = 0;
	private int pageIndex = 0;
	/**
	 * Records collected across history pages. It is null between downloads, which tells message 64
	 * to start a new array.
	 */
	private JSONArray historyRecords = null;
	
	public Bg5Instruction(String userId, BaseComm comm, Context context, String deviceMac, String deviceType, BaseCommCallback callback, ResultReporter listener) {
		this.userId = userId;
		this.comm = comm;
		// The protocol gets this instance as its callback, so every decoded frame it receives is
		// delivered to haveNewData.
		this.protocol = new BtCommProtocol(comm,this);
		this.context = context;
		this.deviceMac = deviceMac;
		this.deviceType = deviceType;
		this.listener = listener;
		this.callback = callback;
	}

	/** Starts the link: the identify handshake; state 1 follows once the meter accepts. */
	@Override
	public final void init() {
		sendHandshake();
	}

	@Override
	public final void disconnect() {
		comm.disconnect(deviceMac);
	}

	public final void sendStatusQuery() {
		// Raw bytes are handed straight to comm.sendData, without the framing that
		// protocol.packageData adds to every other command here.
		byte[] contData = ByteBufferUtil
				.hexStringToByte("0D0A2B495353435F525F4545503A3031386130360D0A");
		this.comm.sendData(null, contData);
	}

	public final void sendHandshake() {
		// The replies handled for this exchange are 251 (challenge, answered with
		// buildIdentifyResponse), 253 (accepted), 254 (rejected, only logged) and 255 (handshake
		// sent again).
		protocol.packageData(null, buildIdentifyRequest((byte) 0xA2));
	}

	public final void sendConfig(String configData) {
		byte[] contData = buildPacket(configData);
		// The frame is 128 bytes: two header bytes (0xA2, 0x25), then the 126-byte packet from
		// buildPacket at offsets 2 to 127.
		byte[] contSendData = new byte[128];
		contSendData[0] = (byte) 0xA2;
		contSendData[1] = (byte) 0x25;
		for (int k = 0; k < contData.length; k++) {
			contSendData[(k + 2)] = contData[k];
		}
		protocol.packageData(null, contSendData);
	}

	public final void sendConfigWithFlags(String configData, byte usesitemark, byte idmark, byte inputmacmark, byte errorslokemark) {
		byte[] contData = buildPacket(configData);
		byte[] contSendData = new byte[128];
		contSendData[0] = (byte) 0xA2;
		contSendData[1] = (byte) 0x25;
		// These writes land after buildPacket has already computed its CRC. Indexes 119 to 121
		// held the year, month and day that buildPacket unpacked, and they are replaced here.
		contData[117] = usesitemark;
		contData[119] = idmark;
		contData[120] = inputmacmark;
		contData[121] = errorslokemark;
		// The CRC over the first 122 bytes is recomputed so it covers the overwritten flags.
		// toUnsignedBytes feeds the checker values from 0 to 255 rather than signed bytes.
		int sumData = new CrcCheck(toUnsignedBytes(contData, 122)).getCRCValue();
		contData[122] = (byte) ((sumData >> 8) & 0xFF);
		contData[123] = (byte) (sumData & 0xFF);
		for (int k = 0; k < contData.length; k++) {
			contSendData[(k + 2)] = contData[k];
		}
		protocol.packageData(null, contSendData);
	}

	public final void requestDeviceState() {
		// Simple commands are five bytes: 0xA2, an opcode, then three payload bytes, which are
		// zero here.
		byte[] command = { (byte) 0xA2, (byte) 0x45, (byte) 0x00, (byte) 0x00, (byte) 0x00 };
		protocol.packageData(null, command);
	}
	
	public final void requestBattery() {
		byte[] command = { (byte) 0xA2, (byte) 0x26, (byte) 0x00, (byte) 0x00, (byte) 0x00 };
		protocol.packageData(null, command);
	}

	public final void setUnit(int unit) {
		// Only the low 8 bits of unit are sent.
		byte[] command = { (byte) 0xA2, (byte) 0x23, (byte) unit, (byte) 0x00, (byte) 0x00 };
		protocol.packageData(null, command);
	}

	public final void setBottleId(int BottleId) {
		// Kept so that message 54 can tag the saved glucose result with this bottle id. Before any
		// call in this instance it is 0.
		bottleId = BottleId;
		byte[] bBottleId = ByteBufferUtil.intTo4Byte(BottleId);
		byte[] command = { (byte) 0xA2, (byte) 0x2D, bBottleId[0], bBottleId[1], bBottleId[2], bBottleId[3] };
		protocol.packageData(null, command);
	}

	public final void getBottleId() {
		byte[] command = { (byte) 0xA2, (byte) 0x2E, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00 };
		protocol.packageData(null, command);
	}

	public final void syncTime() {
		byte[] command = new byte[8];
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf.setTimeZone(TimeZone.getDefault());
		String strSysDateTime = sdf.format(new Date(System.currentTimeMillis()));
		// The meter takes a two-digit year, so a year of 2000 + n is sent as n. Each field is
		// parsed back out of the formatted local-time string.
		Integer year_byte = Integer.parseInt(strSysDateTime.split(" ")[0].split("-")[0]) - 2000;
		Integer month_byte = Integer.parseInt(strSysDateTime.split(" ")[0].split("-")[1]);
		Integer day_byte = Integer.parseInt(strSysDateTime.split(" ")[0].split("-")[2]);
		Integer hour_byte = Integer.parseInt(strSysDateTime.split(" ")[1].split(":")[0]);
		Integer minute_byte = Integer.parseInt(strSysDateTime.split(" ")[1].split(":")[1]);
		Integer second_byte = Integer.parseInt(strSysDateTime.split(" ")[1].split(":")[2]);
		command[0] = (byte) 0xA2;
		command[1] = 0x21;
		command[2] = year_byte.byteValue();
		command[3] = month_byte.byteValue();
		command[4] = day_byte.byteValue();
		command[5] = hour_byte.byteValue();
		command[6] = minute_byte.byteValue();
		command[7] = second_byte.byteValue();
		protocol.packageData(null, command);
	}

	public final void setMeasureMode(int mode) {
		byte[] command = new byte[5];
		command[0] = (byte) 0xA2;
		command[1] = 0x31;
		command[2] = 0x00;
		command[3] = 0x00;
		// Any mode other than 1 or 2 leaves the last byte at 0.
		if (mode == 1) {
			command[4] = 0x01;
		} else if (mode == 2) {
			command[4] = 0x02;
		}
		protocol.packageData(null, command);
	}

	public final void requestHistoryCount() {
		byte[] command = { (byte) 0xA2, (byte) 0x42, (byte) 0x00, (byte) 0x00, (byte) 0x00 };
		protocol.packageData(null, command);
	}

	public final void deleteAllRecords() {
		byte[] command = { (byte) 0xA2, (byte) 0x43, (byte) 0x00, (byte) 0x00, (byte) 0x00 };
		protocol.packageData(null, command);
	}

	public final void getCodeInfo() {
		byte[] command = { (byte) 0xA2, (byte) 0x46, (byte) 0x00, (byte) 0x00, (byte) 0x00 };
		protocol.packageData(null, command);
	}

	private byte[] buildPacket(String arg1) {
		// Packet layout: input bytes 0 to 5 are copied, byte 6 is fixed at 1, three scaled 16-bit
		// values, preset blocks, more input bytes, an unpacked date, a CRC at 122 to 123 and a
		// fixed trailer 0x00 0x01. configData must decode to at least 26 bytes, or the reads of
		// parseArg1 throw.
		byte[] returnByte = new byte[126];
		byte[] parseArg1 = ByteBufferUtil.hexStringToByte(arg1);
		for (int i = 0; i < 6; i++) {
			returnByte[i] = parseArg1[i];
		}
		returnByte[6] = 1;
		// 范围
		int lownum = (int) ((parseArg1[6] & 0xFF) * 0.1 * 1000 / 20);
		returnByte[7] = (byte) ((lownum >> 8) & 0xFF);
		returnByte[8] = (byte) (lownum & 0xFF);

		int logbody = (int) ((parseArg1[7] & 0xFF) * 0.1 * 1000 / 20);
		returnByte[9] = (byte) ((logbody >> 8) & 0xFF);

		returnByte[10] = (byte) (logbody & 0xFF);

		int loghigh = (int) ((parseArg1[8] & 0xFF) * 0.1 * 1000 / 20);
		returnByte[11] = (byte) ((loghigh >> 8) & 0xFF);
		returnByte[12] = (byte) (loghigh & 0xFF);
		byte[] units1 = ByteBufferUtil
				.hexStringToByte(presetParams[1]);
		// Fills bytes 13 to 29 with the first 17 bytes of presetParams[1].
		for (int m1 = 13; m1 < 30; m1++) {
			returnByte[m1] = units1[m1 - 13];
		}

		int mealBefore = (int) ((parseArg1[9] & 0xFF) * 0.1 * 1000 / 20);

		returnByte[30] = (byte) ((mealBefore >> 8) & 0xFF);
		returnByte[31] = (byte) (mealBefore & 0xFF);

		returnByte[32] = parseArg1[10];
		returnByte[33] = parseArg1[11];

		byte[] mealAfterTime = ByteBufferUtil
				.hexStringToByte(presetParams[2]);
		// Fills bytes 34 to 105 with the first 72 bytes of presetParams[2].
		for (int m4 = 34; m4 < 106; m4++) {
			returnByte[m4] = mealAfterTime[m4 - 34];

		}
		returnByte[106] = parseArg1[12];
		returnByte[107] = parseArg1[13];
		returnByte[108] = parseArg1[14];
		returnByte[109] = parseArg1[15];
		returnByte[110] = parseArg1[16];
		returnByte[111] = parseArg1[17];
		returnByte[112] = parseArg1[18];
		returnByte[113] = parseArg1[19];
		returnByte[114] = parseArg1[20];
		returnByte[115] = parseArg1[21];
		returnByte[116] = ByteBufferUtil
				.hexStringToByte(presetParams[3])[0];
		returnByte[117] = parseArg1[22];
		returnByte[118] = parseArg1[23];
		// date packed as 7-bit year, 4-bit month, 5-bit day
		Integer year_byte = ((parseArg1[24] & 0xFE) >> 1);
		Integer month_byte = ((parseArg1[24] & 0x01) << 3)
				+ ((parseArg1[25] & 0xE0) >> 5);
		Integer day_byte = (parseArg1[25] & 0x1F);
		returnByte[119] = year_byte.byteValue();
		returnByte[120] = month_byte.byteValue();
		returnByte[121] = day_byte.byteValue();
		// The CRC covers bytes 0 to 121 only, so these must be final before this line. The result
		// is stored high byte first.
		int sumData = new CrcCheck(ByteBufferUtil.hexByteToInt(
				returnByte, 122)).getCRCValue();
		// crc
		returnByte[122] = (byte) ((sumData >> 8) & 0xFF);
		returnByte[123] = (byte) (sumData & 0xFF);

		returnByte[124] = 0x00;
		returnByte[125] = 0x01;

		return returnByte;
	}

	@Override
	public final void haveNewDataUuid(String uuid, byte[] data){

	}
	
	@Override
	public final void haveNewData(int msgType, int status, byte[] data){
		Log.i("Bg5InsSet", "what:" + msgType);
		JSONObject objData = new JSONObject();
		switch (msgType) {
		case 255:
			sendHandshake();
			break;
		case 253:
			Log.i("Bg5InsSet", "认证成功");
			callback.onConnectionStateChange(deviceMac, deviceType, iHealthDevicesManager.DEVICE_STATE_CONNECTED);
			break;
		case 254:
			Log.i("Bg5InsSet", "BG5认证失败");
			break;
		case 251:
			protocol.packageData(null, buildIdentifyResponse(data, deviceType, (byte) 0xA2));
			break;
		case 64:
			String[] pageRecords = parseHistoryPage(data);
			// The first page of a download creates the array, and later pages are appended to it
			// in place.
			if (historyRecords == null) {
				historyRecords = buildRecords(pageRecords);
			} else {
				historyRecords = appendRecords(historyRecords, pageRecords);
			}
			// With 45 records, message 66 sets 2 pages, requests page 0 and leaves pendingPages 1.
			// The first 64 then requests page 1 and leaves 0, and the second 64 reports all
			// records.
			if (pendingPages > 0) {
				requestHistoryPage(pageIndex);
				pendingPages--;
				pageIndex++;
			} else {
				try {
					objData.put("ihealth_device_mac", deviceMac);
					objData.put("ihealth_device_type", deviceType);
					objData.put("his_data_bg", wrapArray("bgdata",historyRecords).toString());
					listener.report(deviceMac, deviceType, "historicaldata_bg", objData.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Cleared so the next download starts a new array instead of appending to this
				// one.
				historyRecords = null;
			}
			break;
		case 51:
			// The meter's event is acknowledged before the listener is told. The same order is
			// used by every event case that calls sendAck.
			sendAck();
			Log.i("Bg5InsSet", "strip in");
			try {
				objData.put("ihealth_device_mac", deviceMac);
				objData.put("ihealth_device_type", deviceType);
				listener.report(deviceMac, deviceType, "action_strip_in", objData.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 52:
			sendAck();
			Log.i("Bg5InsSet", "get blood");
			try {
				objData.put("ihealth_device_mac", deviceMac);
				objData.put("ihealth_device_type", deviceType);
				listener.report(deviceMac, deviceType, "action_get_blood", objData.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 53:
			sendAck();
			Log.i("Bg5InsSet", "strip out");
			try {
				objData.put("ihealth_device_mac", deviceMac);
				objData.put("ihealth_device_type", deviceType);
				listener.report(deviceMac, deviceType, "action_strip_out", objData.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 54:
			sendAck();
			int valueInLow = (data[1] & 0xFF);
			// The reading is big-endian in data[0..1]. For example, 0x01 0x2C gives 300.
			int valueInHigh = ((data[0] & 0xFF) << 8) + valueInLow;
			Log.i("Bg5InsSet", "get value :" + valueInHigh);
			try {
				objData.put("ihealth_device_mac", deviceMac);
				objData.put("ihealth_device_type", deviceType);
				objData.put("value_bg", valueInHigh);
				listener.report(deviceMac, deviceType, "action_value_bg", objData.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Besides the live report, the result is stored in the local TB_BGResult table with
			// the current bottleId. Then the shared BG_InAuthor instance is initialised for this
			// user and run.
			Data_BG_Result bgResult = Make_Data_Util.makeDataSingleBg(userId, valueInHigh, "BG5", deviceMac, bottleId);
			DataBaseTools dataBase = new DataBaseTools(context);
			dataBase.addData("TB_BGResult", bgResult);
			BG_InAuthor bgUp = BG_InAuthor.getInstance();
			bgUp.initAuthor(context, userId);
			bgUp.run();
			break;
		case 58:
			sendAck();
			Log.i("Bg5InsSet","下位机主动发起的，发送血糖仪启动模式，APP回复确认，并发送开始测量指令");
			try {
				objData.put("ihealth_device_mac", deviceMac);
				objData.put("ihealth_device_type", deviceType);
				// data[2] is put as a signed byte, so values above 127 appear negative in the
				// JSON.
				objData.put("start_mode", data[2]);
				listener.report(deviceMac, deviceType, "action_start_mode", objData.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 57:
			sendAck();
			Log.i("Bg5InsSet","下位机主动发起的，设置血糖仪测量模式，APP仅回复");
			break;
		case 44:
			sendAck();
			Log.i("Bg5InsSet","get error value :" + data[0]);
			try {
				objData.put("ihealth_device_mac", deviceMac);
				objData.put("ihealth_device_type", deviceType);
				objData.put("error_num", "" + (data[0] & 0xFF));
				listener.report(deviceMac, deviceType, "action_error_bg", objData.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 38:
			sendAck();
			int returnbattery = data[0] & 0xFF;
			// A battery byte outside 1 to 100 is reported as 100. For example, 0 and 150 both
			// become 100.
			if (returnbattery <= 0 || returnbattery > 100) {
				returnbattery = 100;
			}
			Log.i("Bg5InsSet","get battery value :" + returnbattery);
			try {
				objData.put("ihealth_device_mac", deviceMac);
				objData.put("ihealth_device_type", deviceType);
				objData.put("battery_bg", "" + returnbattery);
				listener.report(deviceMac, deviceType, "action_battery_bg", objData.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		// Message 63 is accepted without an acknowledgement or a report.
		case 63:
			
			break;
		case 33:
			Log.i("Bg5InsSet","同步时间成功");
			try {
				objData.put("ihealth_device_mac", deviceMac);
				objData.put("ihealth_device_type", deviceType);
				listener.report(deviceMac, deviceType, "action_set_time", objData.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			break;
		case 35:
			Log.i("Bg5InsSet","同步单位成功");
			try {
				objData.put("ihealth_device_mac", deviceMac);
				objData.put("ihealth_device_type", deviceType);
				listener.report(deviceMac, deviceType, "action_set_unit", objData.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 49:
			Log.i("Bg5InsSet","开始测量");
			try {
				objData.put("ihealth_device_mac", deviceMac);
				objData.put("ihealth_device_type", deviceType);
				listener.report(deviceMac, deviceType, "action_start_" + "measure", objData.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 46:
			Log.i("Bg5InsSet","获取到下位机的bottleId ： " + getInt(data[0],data[1],data[2],data[3]));
			try {
				objData.put("ihealth_device_mac", deviceMac);
				objData.put("ihealth_device_type", deviceType);
				objData.put("get_bottleid", getInt(data[0],data[1],data[2],data[3]));
				listener.report(deviceMac, deviceType, "action_get_bottleid", objData.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 67:
			try {
				objData.put("ihealth_device_mac", deviceMac);
				objData.put("ihealth_device_type", deviceType);
				listener.report(deviceMac, deviceType, "action_delete_historical_data", objData.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Log.i("Bg5InsSet","删除全部记忆");
			break;
		case 70:
			// These offsets match the layout that buildPacket writes: 117 is the use count, and
			// 119 to 121 are the year offset from 2000, the month and the day.
			int code_usenum = data[117] & 0xFF;
			int code_time_year = (data[119] & 0xFF) + 2000;
			int code_time_month = data[120] & 0xFF;
			int code_time_day = data[121] & 0xFF;
			Calendar calendar = Calendar.getInstance();
			Log.e("Bg5InsSet","下位机上传的time ：" + code_time_year + "-" + code_time_month + "-" + code_time_day);
			// Clearing first zeroes the time-of-day fields, so only year, month and day reach the
			// "yyyy-MM-dd" string.
			calendar.clear();
			calendar.set(Calendar.YEAR, code_time_year);
			calendar.set(Calendar.MONTH, code_time_month -1);//月的index从0开始 所以这里月份减1
			calendar.set(Calendar.DAY_OF_MONTH, code_time_day);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String code_time = sdf.format(calendar.getTime());
			Log.i("Bg5InsSet","下位机上传的Code ：" + ByteBufferUtil.Bytes2HexString(data));
			Log.i("Bg5InsSet","下位机上传的usenum ：" + code_usenum);
			Log.i("Bg5InsSet","下位机上传的expiretime ：" + code_time);
			try {
				objData.put("ihealth_device_mac", deviceMac);
				objData.put("ihealth_device_type", deviceType);
				objData.put("use_num", code_usenum);
				objData.put("expire_time", ""+code_time);
				listener.report(deviceMac, deviceType, "action_get_codeinfo", objData.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 66:
			int deviceRecode = ((data[0] & 0xFF) << 8) + (data[1] & 0xFF);
			// Record count is big-endian in data[0..1]. Pages hold 30 records, and one page is
			// added on top of count / 30. For example, 30 records give 2 pages and 0 records give
			// 1.
			pendingPages = (deviceRecode / 30) + 1;
			pageIndex = 0;
			historyRecords = null;
			if (pendingPages != 0) {
				requestHistoryPage(pageIndex);
				pendingPages--;
				pageIndex++;
			}
			Log.i("Bg5InsSet", "下位机历史数据记忆条数 ：" + deviceRecode);
			break;
		default:
			Log.i("Bg5InsSet", "没有这条指令");
			break;
		}
		
	}
	
	/**
	 * Mutates and returns the array it is given. If putting a record fails, it returns null
	 * instead.
	 */
	private JSONArray appendRecords(JSONArray historicalData, String[] pageRecords) {
		ArrayList<HistoryRecord> historyRecords = new ArrayList<HistoryRecord>();
		// pageRecords alternates date string and value string. Any trailing unpaired element is
		// ignored because of the length / 2 bound.
		for (int i = 0; i < pageRecords.length / 2; i++) {
			HistoryRecord historyRecord = new HistoryRecord();
			historyRecord.date = pageRecords[2 * i];
			historyRecord.value = Integer.parseInt(pageRecords[2 * i + 1]);
			historyRecords.add(historyRecord);
		}
		try {
			int historySize = historyRecords.size();
			for (int i = 0; i < historySize; i++) {
				HistoryRecord historyRecord = historyRecords.get(i);
				String dateTime = historyRecord.date;
				String valueStr = historyRecord.value + "";
				JSONObject jsObj = new JSONObject();
				jsObj.put("date", dateTime);
				jsObj.put("value", valueStr);
				historicalData.put(jsObj);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			historicalData = null;
		}
		return historicalData;
	}

	/**
	 * Same pairing as appendRecords, but into a new JSONArray of {"date", "value"} objects with
	 * the value kept as a string. If a put fails, it returns null.
	 */
	private JSONArray buildRecords(String[] pageRecords) {
		ArrayList<HistoryRecord> historyRecords = new ArrayList<HistoryRecord>();
		for (int i = 0; i < pageRecords.length / 2; i++) {
			HistoryRecord historyRecord = new HistoryRecord();
			historyRecord.date = pageRecords[2 * i];
			historyRecord.value = Integer.parseInt(pageRecords[2 * i + 1]);
			historyRecords.add(historyRecord);
		}
		JSONArray historicalData = null;
		try {
			historicalData = new JSONArray();
			int historySize = historyRecords.size();
			for (int i = 0; i < historySize; i++) {
				HistoryRecord historyRecord = historyRecords.get(i);
				String dateTime = historyRecord.date;
				String valueStr = historyRecord.value + "";
				JSONObject jsObj = new JSONObject();
				jsObj.put("date", dateTime);
				jsObj.put("value", valueStr);
				historicalData.put(jsObj);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			historicalData = null;
		}
		return historicalData;
	}

	/**
	 * On a JSONException the returned object has no entry for key.
	 */
	private static JSONObject wrapArray(String key,JSONArray array) {
		JSONObject result = new JSONObject();
		try {
			result.put(key, array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Copies the first visibleLen bytes as unsigned ints from 0 to 255. For example, byte -1
	 * becomes 255. b must hold at least visibleLen bytes.
	 */
	private static int[] toUnsignedBytes(byte[] b,int visibleLen) {
		int[] out = new int[visibleLen];
		for (int i = 0; i < visibleLen; i++) {
			out[i] = b[i];
			if (out[i] < 0) {
				out[i] = out[i] + 256;
			}
		}
		return out;
	}

	/**
	 * Byte 0 is the record count the meter claims. The rest is a run of 8-byte records: year
	 * offset, month, day, hour, minute, a big-endian value, then one byte this code does not read.
	 * A null or empty block yields an empty array.
	 */
	private static String[] parseHistoryPage(byte[] rawBlock) {
		if (rawBlock == null || rawBlock.length == 0) {
			return new String[0];
		}
		int packCount = rawBlock[0] & 0xFF;
		byte[] payLoad = new byte[rawBlock.length-1];
		for (int i = 1; i < rawBlock.length; i++) {
			payLoad[i-1]=rawBlock[i];
		}
		// The final record needs only its 7 read bytes, so a payload of length L holds (L - 7) / 8
		// + 1 records. For example, 23 bytes hold 3. The claimed count is capped at that number so
		// reads stay inside the payload.
		int availableCount = payLoad.length >= 7 ? (payLoad.length - 7) / 8 + 1 : 0;
		if (packCount > availableCount) {
			packCount = availableCount;
		}
		int offset = 0;
		String dateTimeAndIndex = null;
		// Two slots per record: the date string at 2j and the value string at 2j + 1.
		String[] pack = new String[packCount << 1];
		for (int j = 0; j < packCount; j++) {
			int y = payLoad[offset + 0] & 0xFF;
			int m = payLoad[offset + 1] & 0xFF;
			int d = payLoad[offset + 2] & 0xFF;
			int h = payLoad[offset + 3] & 0xFF;
			int n = payLoad[offset + 4] & 0xFF;
			String time = String.valueOf(y + 2000) + "-";
			if (m < 10) {
				time = time + "0" + String.valueOf(payLoad[offset + 1] & 0xFF);
			} else {
				time = time + String.valueOf(payLoad[offset + 1] & 0xFF);
			}

			if (d < 10) {
				time = time + "-" + "0"
						+ String.valueOf(payLoad[offset + 2] & 0xFF);

			} else {
				time = time + "-"
						+ String.valueOf(payLoad[offset + 2] & 0xFF);
			}

			if (h < 10) {
				time = time + " " + "0"
						+ String.valueOf(payLoad[offset + 3] & 0xFF);

			} else {
				time = time + " "
						+ String.valueOf(payLoad[offset + 3] & 0xFF);
			}
			if (n < 10) {
				time = time + ":" + "0"
						+ String.valueOf(payLoad[offset + 4] & 0xFF);

			} else {
				time = time + ":"
						+ String.valueOf(payLoad[offset + 4] & 0xFF);
			}

			// the record index stands in for the seconds field
			if (j < 10) {
				time = time + ":" + "0" + j;

			} else {
				time = time + ":" + j;
			}

			dateTimeAndIndex = time;
			// Value bytes 5 and 6 are big-endian. For example, 0x00 0x78 gives 120.
			int value = ((payLoad[offset + 5] & 0xFF) << 8)
					+ (payLoad[offset + 6] & 0xFF);
			pack[(j << 1) + 0] = (dateTimeAndIndex);
			pack[(j << 1) + 1] = (value + "");
			// The stride of 8 skips each record's eighth byte.
			offset += 8;
		}

		return pack;
	}

	/**
	 * Only the low 8 bits of the page index are sent in the last command byte.
	 */
	private void requestHistoryPage(int pageIndex) {
		byte[] commandsend = { 
				(byte) 0xA2, (byte) 0x40, (byte) 0x00, (byte) 0x00, (byte) pageIndex
		};
		this.protocol.packageData(null, commandsend);
	}

	/**
	 * The acknowledgement is the single byte 0xA2, sent through packageDataAsk instead of
	 * packageData.
	 */
	private void sendAck() {
		byte[] commandsend = { 
				(byte) 0xA2
		};
		this.protocol.packageDataAsk(commandsend);
	}
	
	/**
	 * Combines four bytes big-endian. For example, 00 00 01 02 gives 258.
	 */
	private int getInt(byte a, byte b, byte c,byte d){
		return ((a&0xFF) << 8 << 8 << 8) + ((b&0xFF) << 8 << 8) + ((c&0xFF) << 8) + (d&0xFF);
	}
	
	/**
	 * Holds one parsed history entry only while it is converted to JSON.
	 */
	private class HistoryRecord {
		String date;
		int value;
	}


}
