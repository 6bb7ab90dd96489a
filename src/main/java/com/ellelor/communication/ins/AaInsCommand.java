/*
 * Drives one BLE activity tracker: the send and request methods build frames of the 0xAA header, a
 * command code and arguments, and hand them to the BleCommProtocol, which returns decoded replies
 * to haveNewData. haveNewData turns replies into JSON reports for ResultReporter and answers the
 * device where needed: the identify challenge, an MD5 check leading to a clock sync, and an
 * acknowledgement per packet of multi-packet transfers. Activity, sleep and stage packets collect
 * in buffer and list fields until an end packet, then are parsed, reported and queued for storage.
 * Step and goal fields are four bytes for AM4 and for AM3S at or above minFirmwareVersion,
 * otherwise two.
 */
package com.ellelor.communication.ins;

import android.content.Context;
import android.util.Log;

import com.ellelor.communication.base.comm.BaseComm;
import com.ellelor.communication.base.comm.BaseCommCallback;
import com.ellelor.communication.base.comm.NewDataCallback;
import com.ellelor.communication.base.protocol.BaseCommProtocol;
import com.ellelor.communication.base.protocol.BleCommProtocol;
import com.ellelor.communication.cloud.tools.Method;
import com.ellelor.communication.manager.iHealthDevicesManager;
import com.ellelor.communication.utils.ByteBufferUtil;
import com.ellelor.communication.utils.DataThreadPoolManager;
import com.ellelor.communication.utils.MD5;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AaInsCommand extends IdentifyInstruction implements NewDataCallback {
	/**
	 * Receives only the connected state, sent when reply 253 arrives.
	 */
	private BaseCommCallback commCallback;
	/**
	 * Receives every JSON result report, keyed by a result name such as userid_am.
	 */
	private ResultReporter resultCallback;
	private BleCommProtocol protocol;
	private byte age, sex, stepLength, unit;
	private int height, weightDecimal, weightInt;
	/**
	 * Goal values from sendUserInfo, each four or two bytes long depending on the device check;
	 * the frame size there follows target1's length.
	 */
	private byte[] target1, target2, target3;
	/**
	 * Sleep record being assembled from packets 175 and 177; moved into sleepPackets when the next
	 * record starts or the transfer ends.
	 */
	private byte[] sleepBuffer;
	/**
	 * Activity record being assembled from packets 171 and 173; moved into activityPackets when
	 * the next record starts or the transfer ends.
	 */
	private byte[] activityBuffer;
	/**
	 * Merged stage payload from packets 12; cleared after end packet 13.
	 */
	private byte[] stageBuffer;
	/**
	 * Finished activity records, as byte arrays, of the current transfer; replaced by a new list
	 * after each end packet 174.
	 */
	private List activityPackets;
	/**
	 * Finished sleep records of the current transfer; replaced by a new list after each end packet
	 * 178.
	 */
	private List sleepPackets;
	/**
	 * Receives the merged stage buffer after every packet 12; only its last element is parsed.
	 */
	private List stagePackets;
	String deviceAddress, deviceType, clientId;
	Context context;
	/**
	 * First byte of every frame this class builds; BleCommProtocol also receives it in the
	 * constructor.
	 */
	private byte header = (byte) 0xAA;
	private String firmwareVersion;
	/**
	 * Shared flag set by buildActivityJson and buildWorkoutStageJson from the device check just
	 * before they read step fields; each sets it itself, so no earlier call has to prepare it.
	 */
	private boolean fourByteMode = false;
	/**
	 * Concatenated with the device address to form the MD5 input compared in reply 186 and written
	 * by sendMd5.
	 */
	private static String publicAccountId = "gh_xxxxxxxxxxxx";// 公众号id
	/**
	 * Lowest AM3S firmware that uses four-byte step and goal fields; compared as a whole number
	 * against the parsed firmware version.
	 */
	private static String minFirmwareVersion = "110";
	/**
	 * The six bytes last sent by sendRandomCode, reported again on reply 9; null until then.
	 */
	private byte[] randomCode;

	public AaInsCommand(BaseComm comm, Context context, String deviceAddress,
			String deviceType, String clientId,
			BaseCommCallback baseCommCallback, ResultReporter resultCallback) {
		this.context = context;
		this.deviceAddress = deviceAddress;
		this.deviceType = deviceType;
		this.clientId = clientId;
		commCallback = baseCommCallback;
		this.resultCallback = resultCallback;
		// Passing this as the callback routes every decoded reply to haveNewData; deviceAddress is
		// set first because the protocol takes it as an argument.
		protocol = new BleCommProtocol(comm, this.deviceAddress, header, this);
		// Lists start empty so the first add in haveNewData has a target.
		activityPackets = new ArrayList();
		sleepPackets = new ArrayList();
		stagePackets = new ArrayList();
	}

	/**
	 * 发日期时间
	 * 
	 * @param year
	 * @param month
	 * @param day
	 * @param hour
	 * @param minute
	 * @param second
	 * @param week
	 */

	public void sendDateTime(int year, int month, int day, int hour,
			int minute, int second, int week) {
		// The four trailing bytes of the frame are always sent as zero.
		byte[] time = { 0, 0, 0, 0 };
		byte y;
		// 四位年份减去2000
		if (String.valueOf(year).length() > 2) {
			// Any year with more than two decimal characters is offset: 2024 gives 24.
			// sendCurrentTime already passes 24, which has two characters and is kept as is.
			y = (byte) (year - 2000);
		} else {
			// A year from 0 to 99 is sent unchanged as the two-digit year.
			y = (byte) year;
		}

		// Frame: header, command 0xA4, year, month, day, hour, minute, second, weekday, then four
		// zero bytes; the device confirms with reply 164, which is 0xA4 read unsigned.
		byte[] d = new byte[13];
		d[0] = header;
		d[1] = (byte) 0xA4;
		d[2] = y;
		d[3] = (byte) month;
		d[4] = (byte) day;
		d[5] = (byte) hour;
		d[6] = (byte) minute;
		d[7] = (byte) second;
		d[8] = (byte) week;
		for (int i = 0; i < 4; i++) {
			d[i + 9] = time[i];
		}
		protocol.packageData(deviceAddress, d);
	}

	// 请求电池电量
	public void requestBattery() {
		byte[] d = new byte[2];
		d[0] = header;
		// The device answers with reply 180, carrying charge state and battery level.
		d[1] = (byte) 0xB4;
		protocol.packageData(deviceAddress, d);
	}

	/**
	 * 写用户信息
	 * 
	 * @param age
	 * @param sex
	 * @param height
	 * @param step
	 * @param weight
	 * @param unit
	 * @param sp1
	 * @param sp2
	 * @param sp3
	 * @param calorie
	 */
	public void sendUserInfo(int age, int sex, float height, int step,
			float weight, int unit, int sp1, int sp2, int sp3, int calorie) {
		// Values are kept in fields as well as sent; each narrowing cast keeps only the low eight
		// bits, so an age of 300 goes out as 44.
		this.age = (byte) age;
		this.sex = (byte) sex;
		this.height = (int) Float.parseFloat("" + height);
		// Tenths digit of the weight: 70.5 gives 705 % 10 = 5, while the next line gives 70.
		// Digits below a tenth are dropped.
		this.weightDecimal = (int) (Float.parseFloat("" + weight) * 10) % 10;
		this.weightInt = (int) Float.parseFloat("" + weight);
		stepLength = (byte) step;
		this.unit = (byte) unit;
		// Needs the IDPS record for this address from iHealthDevicesManager; the version string
		// must parse as an integer for the logging and the AM3S check below.
		firmwareVersion = iHealthDevicesManager.getInstance().getIdps(deviceAddress).getAccessoryFirmwareVersion();
		Log.e("AaInsSet", "该设备的固件版本："+firmwareVersion+"善行者版本："+minFirmwareVersion);
	
		Log.i("AaInsSet", "Integer.parseInt(AccessoryFirmwareVersion):"+Integer.parseInt(firmwareVersion)+"--parseInt(AppsDeviceParameters.AccessoryFirmwareVersion):"+Integer.parseInt(minFirmwareVersion));
		// AM3S compares its firmware against minFirmwareVersion; AM4 always uses four bytes; every
		// other type uses two.
		if ((deviceType.equals("AM3S")) && Integer.parseInt(firmwareVersion) >= Integer.parseInt(minFirmwareVersion)) {
			Log.i("AaInsSet", "是四字节");
			 target1 = ByteBufferUtil.intTo4Byte(sp1);
			 target2 = ByteBufferUtil.intTo4Byte(sp2);
			 target3 = ByteBufferUtil.intTo4Byte(sp3);
		}else if(deviceType.equals("AM4")){
			Log.i("AaInsSet", "是四字节");
			target1 = ByteBufferUtil.intTo4Byte(sp1);
			target2 = ByteBufferUtil.intTo4Byte(sp2);
			target3 = ByteBufferUtil.intTo4Byte(sp3);
		}else {
			Log.i("AaInsSet", "是两字节");
			 target1 = ByteBufferUtil.intTo2Byte(sp1);
			 target2 = ByteBufferUtil.intTo2Byte(sp2);
			 target3 = ByteBufferUtil.intTo2Byte(sp3);
		}
		
		byte[] d = null;
		// Frame size follows the goal width: 9 fixed bytes plus three 4-byte goals is 21, plus
		// three 2-byte goals is 15.
		if(target1.length == 4){
			d =  new byte[21];
			d[9] = target1[0];
			d[10] = target1[1];
			d[11] = target1[2];
			d[12] = target1[3];
			d[13] = target2[0];
			d[14] = target2[1];
			d[15] = target2[2];
			d[16] = target2[3];
			d[17] = target3[0];
			d[18] = target3[1];
			d[19] = target3[2];
			d[20] = target3[3];
		}else{
			d =  new byte[15];
			d[9] = target1[0];
			d[10] = target1[1];
			d[11] = target2[0];
			d[12] = target2[1];
			d[13] = target3[0];
			d[14] = target3[1];
		}
	
		d[0] = header;
		// -91 is 0xA5 as a signed byte; the device confirms with reply 165.
		d[1] = -91;
		d[2] = this.age;
		d[3] = this.sex;
		d[4] =(byte)this.height;
		d[5] = this.stepLength;
		d[6] = (byte) this.weightDecimal;
		d[7] = (byte) this.weightInt;
		d[8] = this.unit;
		Log.e("AaInsSet", "写个人信息:"+ByteBufferUtil.Bytes2HexString(d));
		protocol.packageData(this.deviceAddress, d);
		// The BMR calorie goal follows in its own frame (B7), which the device answers with 183.
		byte[] bmr = ByteBufferUtil.intTo2Byte(calorie);
		protocol.packageData(this.deviceAddress, new byte[] { header, (byte) 0xB7, bmr[0], bmr[1] });

	}

	/**
	 * 去读用户ID
	 */
	public void requestUserId() {
		byte[] d = new byte[2];
		d[0] = header;
		// Reply 162 carries the stored user ID, decoded by byteToUserId.
		d[1] = (byte) 0xA2;
		protocol.packageData(deviceAddress, d);
	}

	// =============================================写用户ID
	public void sendUserId(int id) {

		// The frame has room for four ID bytes after header and command, so intToUserId must
		// return at most four; a shorter result leaves trailing zero bytes. Reply 163 confirms.
		byte[] userId = ByteBufferUtil.intToUserId(id);
		byte[] d = new byte[6];
		d[0] = header;
		d[1] = (byte) 0xA3;
		for (int i = 0; i < userId.length; i++)
			d[i + 2] = userId[i];

		protocol.packageData(deviceAddress, d);

	}

	/**
	 * 读闹钟信息
	 * 
	 * @param id
	 *            闹钟编号
	 */

	public void requestAlarmInfo(int id) {
		byte[] d = new byte[3];
		d[0] = header;
		// Alarm number goes in byte 2; reply 167 returns that alarm's settings.
		d[1] = (byte) 0xA7;
		d[2] = (byte) id;
		protocol.packageData(deviceAddress, d);
	}

	// 读用户信息
	public void requestUserInfo() {
		byte[] d = new byte[2];
		d[0] = header;
		// Reply 182 returns the stored profile and goals in the layout chosen by the device check.
		d[1] = (byte) 0xB6;
		protocol.packageData(deviceAddress, d);
	}

	/**
	 * 删除闹钟
	 */

	public void deleteAlarm(int id) {
		byte[] d = new byte[3];
		d[0] = header;
		// Reply 169 confirms the deletion.
		d[1] = (byte) 0xA9;
		d[2] = (byte) id;
		protocol.packageData(deviceAddress, d);
	}

	/**
	 * 发送闹钟信息
	 * 
	 * @param hour
	 * @param minute
	 * @param id
	 * @param isRepeat
	 * @param week
	 * @param ison
	 */

	public void sendAlarmInfo(int hour, int minute, int id, boolean isRepeat,
			byte week, boolean ison) {
		byte h = (byte) hour;
		byte m = (byte) minute;
		byte i = (byte) id;
		// Booleans become 1 or 0 bytes; hour, minute and id keep only their low eight bits. The
		// device confirms with reply 168.
		int repeat = isRepeat ? 1 : 0;
		int on = ison ? 1 : 0;
		byte[] d = new byte[8];
		d[0] = header;
		d[1] = (byte) 0xA8;
		d[2] = h;
		d[3] = m;
		d[4] = i;
		d[5] = (byte) repeat;
		d[6] = week;
		d[7] = (byte) on;
		protocol.packageData(deviceAddress, d);
	}

	/**
	 * 去读闹钟编号
	 */

	public void requestAlarmCount() {
		byte[] d = new byte[2];
		d[0] = header;
		// Reply 166 carries the alarm number in its first byte.
		d[1] = (byte) 0xA6;
		protocol.packageData(deviceAddress, d);
	}

	/**
	 * 同步活动数据
	 */
	public void requestActivityData() {
		byte[] d = new byte[2];
		d[0] = header;
		// Starts an activity transfer answered by packets 171 (record start), 173 (continuation)
		// and 174 (end), each acknowledged in haveNewData.
		d[1] = (byte) 0xAC;
		protocol.packageData(deviceAddress, d);
	}

	/**
	 * 设置模式
	 * 
	 * @param mode
	 */
	public void setMode(int mode) {
		byte[] d = new byte[3];
		d[0] = header;
		d[1] = (byte) 0xB5;
		// The mode keeps only its low eight bits; haveNewData has no case for a reply to 0xB5.
		d[2] = (byte) mode;
		protocol.packageData(deviceAddress, d);
	}

	/**
	 * 同步睡眠数据
	 */

	public void requestSleepData() {
		byte[] d = new byte[2];
		d[0] = header;
		// Starts a sleep transfer answered by packets 175 (record start), 177 (continuation) and
		// 178 (end), each acknowledged in haveNewData.
		d[1] = (byte) 0xB0;
		protocol.packageData(deviceAddress, d);
	}

	/**
	 * 设置小时制
	 * 
	 * @param hourMode
	 */

	public void setHourMode(int hourMode) {
		byte[] d = new byte[3];
		d[0] = header;
		// Command code 2; haveNewData has no case for a reply to it.
		d[1] = 2;
		d[2] = (byte) hourMode;
		protocol.packageData(deviceAddress, d);
	}

	/**
	 * 去读实时步数
	 */

	public void requestRealData() {
		byte[] d = new byte[2];
		d[0] = header;
		// Reply 191 carries current steps and calories.
		d[1] = (byte) 0xBF;
		protocol.packageData(deviceAddress, d);
	}

	/**
	 * 同步阶段数据
	 */

	public void requestStageData() {
		byte[] d = new byte[2];
		d[0] = header;
		// Command 10 starts a stage transfer answered by packets 12 (data) and 13 (end); packet 11
		// is only acknowledged.
		d[1] = 10;
		protocol.packageData(deviceAddress, d);
	}

	public void sendHandshake() {
		// The frame comes from buildIdentifyRequest in IdentifyInstruction; the device then sends
		// challenge 251, and reply 253 or 254 reports the outcome.
		protocol.packageData(deviceAddress, buildIdentifyRequest(header));
	}

	/**
	 * 读久坐提醒
	 */

	public void requestActivityRemind() {
		byte d[] = new byte[2];
		d[0] = header;
		// Reply 179 carries the reminder time and on flag.
		d[1] = (byte) 0xB3;
		protocol.packageData(deviceAddress, d);

	}

	/**
	 * 重置设备
	 * 
	 * @param code
	 */

	public void sendReset(int code) {
		// The code is sent as four bytes from intTo4Byte; reply 161 carries the result byte.
		byte[] time = ByteBufferUtil.intTo4Byte(code);
		byte[] d = new byte[6];
		d[0] = header;
		d[1] = (byte) 0xA1;

		for (int i = 0; i < time.length; i++)
			d[i + 2] = time[i];

		protocol.packageData(deviceAddress, d);
	}

	/**
	 * 写久坐提醒
	 * 
	 * @param remindTime
	 * @param remindOn
	 */
	public void sendActivityRemind(int remindTime, boolean remindOn) {
		byte[] d = new byte[5];
		d[0] = header; // protocol header
		// Command 0xAA has the same value as the header byte; the device confirms with reply 170.
		d[1] = (byte) 0xAA;
		// The reminder time is sent as two bytes, so only values up to 65535 fit.
		byte[] remind_time_b = ByteBufferUtil.intTo2Byte(remindTime);
		d[2] = remind_time_b[0];// 久坐提醒时间
		d[3] = remind_time_b[1];// 久坐提醒时间

		if (remindOn) {
			d[4] = 1;
		} else {
			d[4] = 0;
		}
		protocol.packageData(deviceAddress, d);
	}

	/**
	 * 游泳切出时长、同步时长、过短数值、回转时长
	 * 
	 * @param bool
	 * @param by1
	 * @param by2
	 * @param by3
	 * @param by4
	 */
	public void sendSwimParams(boolean bool, byte by1, byte by2, byte by3,
			byte by4) {
		byte d[] = new byte[7];
		d[0] = header;
		// Command 6: a flag byte of 1 or 0 followed by the four caller bytes unchanged; reply 6
		// confirms.
		d[1] = 6;
		if (bool) {
			d[2] = 1;
		} else {
			d[2] = 0;
		}
		d[3] = by1;
		d[4] = by2;
		d[5] = by3;
		d[6] = by4;
		protocol.packageData(deviceAddress, d);
	}

	/**
	 * 请求获取游泳信息
	 */
	public void requestSwimInfo() {
		byte[] d = new byte[2];
		d[0] = header;
		// Reply 5 returns switch, lane length, cut-out hour and minute, and unit.
		d[1] = 5;
		protocol.packageData(deviceAddress, d);
	}

	/**
	 * 发送校准随机数
	 * 
	 * @param sales
	 */

	public void sendRandomCode(Integer[] sales) {
		// sales must hold at least six non-null values, or indexing or unboxing throws; only the
		// low eight bits of each are sent.
		byte[] d = new byte[8];
		d[0] = header;
		d[1] = 9;
		randomCode = new byte[6];
		for (int i = 0; i < 6; i++) {
			d[i + 2] = sales[i].byteValue();
			// Kept so reply 9 can report the code that was sent, since that reply's payload is not
			// read.
			randomCode[i] = sales[i].byteValue();

		}
		protocol.packageData(deviceAddress, d);

	}

	@Override
	public void haveNewData(int what, int count, byte[] data) {
		JSONObject json = null;
		switch (what) {
		case 253:
			Log.i("AaInsSet", "identify success!!");
			// Identify success: the connection state goes to the comm callback before the result
			// report.
			commCallback.onConnectionStateChange(deviceAddress, deviceType, iHealthDevicesManager.DEVICE_STATE_CONNECTED);
			resultCallback.report(deviceAddress, deviceType,
					"ihealth_connected_am", null);
			break;
		case 251:// 校准指令
			// Challenge from the device after sendHandshake; buildIdentifyResponse computes the
			// answer from the payload and device type.
			protocol.packageData(deviceAddress, buildIdentifyResponse(data, deviceType, header));
			break;
		case 186:
			
			// The device sends its stored MD5 digest; the local digest of publicAccountId plus
			// deviceAddress is hex-encoded the same way so the two strings compare.
			String md5_machine = ByteBufferUtil.Bytes2HexString(data);
			String md5 = ByteBufferUtil.Bytes2HexString(MD5.md5(publicAccountId
					+ deviceAddress));
			Log.i("AaInsSet", "md5_machine:" + md5_machine + "--md5:" + md5);
			// A match means the digest is already stored, so the clock is synced at once;
			// otherwise sendMd5 writes it and reply 214 triggers the sync.
			if (md5_machine.equals(md5)) {
				Log.e("AaInsSet", "已经有存在md5");
				sendCurrentTime();
			} else {
				sendMd5(publicAccountId, deviceAddress);
			}
			break;

		case 214:
			Log.e("AaInsSet", "MD5 设置成功");
			// Digest stored; the clock sync follows here.
			sendCurrentTime();
			break;

		case 254:
			Log.i("AaInsSet", "identify failed!!");
			resultCallback.report(deviceAddress, deviceType,
					"ihealth_disconnect_am", null);
			break;

		case 162:// 读取到用户ID
			// A null payload gives no report.
			if (data != null) {
				int userId = ByteBufferUtil.byteToUserId(data);

				try {
					json = new JSONObject();
					json.put("userid", userId);
					resultCallback.report(deviceAddress, deviceType,
							"userid_am", json.toString());
				} catch (Exception e) {
				}
			}
			break;

		case 163:// 读到写用户ID回复
			resultCallback.report(deviceAddress, deviceType,
					"set_userid_success_am", null);
			break;

		case 177:
			// Sleep continuation packet: acknowledge, then append the payload to the open record.
			sendAck((byte) 0xB1);
			sleepBuffer = ByteBufferUtil.BufferMerger(sleepBuffer, data);
			break;

		case 178:
			sendAck((byte) 0xB2);
			// End of sleep transfer: the open record is flushed first so the last one reaches the
			// parser.
			if (sleepBuffer != null) {
				sleepPackets.add(sleepBuffer);
				sleepBuffer = null;
			}
			if (sleepPackets != null) {
				try {
					// Parsed records are reported, and the same JSON is queued for storage on
					// DataThreadPoolManager; an exception skips both without a report.
					JSONArray sleep_data = buildSleepJson(sleepPackets);
					json = new JSONObject();
					json.put("sleep_data", sleep_data);
					resultCallback.report(deviceAddress, deviceType,
							"sync_sleep_data_am", json.toString());
					// 数据库解析
					DataThreadPoolManager.getInstance().addExecuteTask(
							new SleepDataParseTask(this, json));
				} catch (Exception e) {
				}
			}
			sleepPackets = null;
			// A fresh list is made even after a failed parse, so the next transfer starts empty.
			sleepPackets = new ArrayList();
			break;

		case 191:// 准时实读步数返回
			// Four bytes are the minimum for the two-byte layout; the four-byte layout needs six,
			// checked below, and leaves the case with no report if shorter.
			if (data != null && data.length >= 4) {
				String accessoryFirmwareVersion = iHealthDevicesManager.getInstance().
						getIdps(deviceAddress).getAccessoryFirmwareVersion() ;
				int sync_real_step = 0, sync_real_calorie = 0;
				// Same device check as sendUserInfo, read again from IDPS on every reply.
				if ((deviceType.equals("AM3S")) && Integer.parseInt(accessoryFirmwareVersion) >= Integer.parseInt(minFirmwareVersion)) {
					if (data.length < 6) {
						break;
					}
					// Four-byte layout, big-endian: steps from bytes 0 to 3, calories from bytes 4
					// and 5; bytes 00 00 27 10 give 10000 steps.
					sync_real_step = ((data[0] & 0xff) << 8 << 8 << 8)
								+ ((data[1] & 0xff) << 8 << 8)
								+ ((data[2] & 0xff) << 8) + (data[3] & 0xff);
						sync_real_calorie = ((data[4] & 0xff) << 8)
								+ (data[5] & 0xff);
				}else if(deviceType.equals("AM4")){
					if (data.length < 6) {
						break;
					}
					sync_real_step = ((data[0] & 0xff) << 8 << 8 << 8)
							+ ((data[1] & 0xff) << 8 << 8)
							+ ((data[2] & 0xff) << 8) + (data[3] & 0xff);
					sync_real_calorie = ((data[4] & 0xff) << 8)
							+ (data[5] & 0xff);
				}else {
					// Two-byte layout: steps from bytes 0 and 1, calories from 2 and 3; 00 64 00
					// 0A gives 100 steps and 10 calories.
					sync_real_step = ((data[0] & 0xff) << 8)
							+ (data[1] & 0xff);
					sync_real_calorie = ((data[2] & 0xff) << 8)
							+ (data[3] & 0xff);
				}
				

				try {
					json = new JSONObject();
					json.put("sync_real_step", sync_real_step);
					json.put("sync_real_calorie", sync_real_calorie);
					resultCallback.report(deviceAddress, deviceType,
							"sync_real_data_am", json.toString());
				} catch (Exception e) {
				}
			}
			break;

		case 165:// 写用户信息回复
			resultCallback.report(deviceAddress, deviceType,
					"set_userinfo_success_am", null);
			break;

		case 167:// 读闹钟回复
			// Payload: alarm number, hour, minute, repeat flag, weekday bitmask, on flag.
			if (data != null && data.length >= 6) {
				int index = data[0] & 0xff;
				int hour = data[1] & 0xff;
				int min = data[2] & 0xff;
				int is_repeat = data[3] & 0xff;
				JSONObject alarmrepeat = new JSONObject();
				// 初始化星期
				int week = data[4] & 0xff;
				try {
					// Bit 0 is Sunday up to bit 6 for Saturday; 0x41 marks Sunday and Saturday.
					// Bit 7 is not read.
					if ((week & 1) == 0) {
						alarmrepeat.put("get_alarm_week_sunday", 0);
					} else {
						alarmrepeat.put("get_alarm_week_sunday", 1);
					}
					if ((week & 0x02) == 0) {
						alarmrepeat.put("get_alarm_week_monday", 0);
					} else {
						alarmrepeat.put("get_alarm_week_monday", 1);
					}
					if ((week & 4) == 0) {
						alarmrepeat.put("get_alarm_week_tuesday", 0);
					} else {
						alarmrepeat.put("get_alarm_week_tuesday", 1);
					}
					if ((week & 8) == 0) {
						alarmrepeat.put("get_alarm_week_wednesday", 0);
					} else {
						alarmrepeat.put("get_alarm_week_wednesday", 1);
					}
					if ((week & 0x10) == 0) {
						alarmrepeat.put("get_alarm_week_thursday", 0);
					} else {
						alarmrepeat.put("get_alarm_week_thursday", 1);
					}
					if ((week & 0x20) == 0) {
						alarmrepeat.put("get_alarm_week_friday", 0);
					} else {
						alarmrepeat.put("get_alarm_week_friday", 1);
					}
					if ((week & 0x40) == 0) {
						alarmrepeat.put("get_alarm_week_saturday", 0);
					} else {
						alarmrepeat.put("get_alarm_week_saturday", 1);
					}
				} catch (Exception e) {
				}

				int ison = data[5] & 0xff;

				try {
					json = new JSONObject();
					json.put("get_alarm_id", index);
					json.put("get_alarm_hour", hour);
					json.put("get_alarm_min", min);
					json.put("get_alarm_isrepeat", is_repeat);
					// The weekday object is stored as a JSON string, not a nested object.
					json.put("get_alarm_week", alarmrepeat.toString());
					json.put("get_alarm_ison_am", ison);
					resultCallback.report(deviceAddress, deviceType,
							"get_alarminfo_am", json.toString());
				} catch (Exception e) {
				}
			}
			break;

		case 179: // 读久坐提醒信息回复
			if (data != null && data.length >= 3) {
				// The time comes from the first two bytes through byte2ToInt; byte 2 is the on
				// flag.
				int remind_time = ByteBufferUtil.byte2ToInt(data);
				int remind_ison = data[2] & 0xff;
				try {
					json = new JSONObject();
					json.put("get_activity_remind_time", remind_time);
					json.put("get_activity_remind_ison", remind_ison);
					resultCallback.report(deviceAddress, deviceType,
							"get_activity_remind_am", json.toString());
				} catch (Exception e) {
				}
			}
			break;

		case 166:// 读取闹钟编号
			if (data != null && data.length >= 1) {
				int alarm_num = data[0] & 0xff;
				try {
					json = new JSONObject();
					json.put("get_alarmnum", alarm_num);
					resultCallback.report(deviceAddress, deviceType,
							"get_alarmnum_am", json.toString());
				} catch (Exception e) {
				}
			}
			break;

		case 168:// 写闹钟信息回复
			resultCallback.report(deviceAddress, deviceType,
					"set_alarminfo_success_am", null);
			break;

		case 183:// 写BMR代谢回复
			resultCallback.report(deviceAddress, deviceType,
					"set_bmr_success_am", null);
			break;

		case 169:// 删除闹钟回复
			resultCallback.report(deviceAddress, deviceType,
					"delete_alarm_success_am", null);
			break;

		case 170:// 写久坐提醒回复
			resultCallback.report(deviceAddress, deviceType,
					"set_activityremind_success_am", null);
			break;

		case 164:// 写时间回复
			resultCallback.report(deviceAddress, deviceType,
					"set_sync_time_success_am", null);
			break;

		case 182:// 读取用户信息回复
			// Payload: age, step length, height, sex, weight tenths, weight whole, unit, then
			// three goals. Step length and sex sit in other positions than in sendUserInfo's
			// frame.
			if (data != null && data.length >= 13) {
				String getUserAge = String.valueOf(data[0] & 0xff);
				String getUserStep = String.valueOf(data[1] & 0xff);
				String getUserHeight = String.valueOf(data[2] & 0xff);

				String getUserSex = String.valueOf(data[3] & 0xff);
				// Weight is joined as text, not computed: whole 70 and tenths 5 give "70.5".
				String getUserWeight = String.valueOf(data[5] & 0xff) + "."
						+ String.valueOf(data[4] & 0xff);
				String getUserUnit = String.valueOf(data[6] & 0xff);
				String getUserTarget1, getUserTarget2, getUserTarget3;
				String accessoryFirmwareVersion = iHealthDevicesManager.getInstance().
						getIdps(deviceAddress).getAccessoryFirmwareVersion() ;
				if ((deviceType.equals("AM3S")) && Integer.parseInt(accessoryFirmwareVersion) >= Integer.parseInt(minFirmwareVersion)) {
					// Four-byte goals need bytes 7 to 18; a shorter reply ends the case with no
					// report.
					if (data.length < 19) {
						break;
					}
					getUserTarget1 = String
							.valueOf(((data[7] & 0xff) << 8 << 8 << 8)
									+ ((data[8] & 0xff) << 8 << 8)
									+ ((data[9] & 0xff) << 8) + (data[10] & 0xff));
					getUserTarget2 = String.valueOf(((data[11] & 0xff) << 8 << 8 << 8)
							+ ((data[12] & 0xff) << 8 << 8)
							+ ((data[13] & 0xff) << 8) + (data[14] & 0xff));
					getUserTarget3 = String.valueOf(((data[15] & 0xff) << 8 << 8 << 8)
							+ ((data[16] & 0xff) << 8 << 8)
							+ ((data[17] & 0xff) << 8) + (data[18] & 0xff));
				}else if(deviceType.equals("AM4")){
					if (data.length < 19) {
						break;
					}
					getUserTarget1 = String
							.valueOf(((data[7] & 0xff) << 8 << 8 << 8)
									+ ((data[8] & 0xff) << 8 << 8)
									+ ((data[9] & 0xff) << 8) + (data[10] & 0xff));
					getUserTarget2 = String.valueOf(((data[11] & 0xff) << 8 << 8 << 8)
							+ ((data[12] & 0xff) << 8 << 8)
							+ ((data[13] & 0xff) << 8) + (data[14] & 0xff));
					getUserTarget3 = String.valueOf(((data[15] & 0xff) << 8 << 8 << 8)
							+ ((data[16] & 0xff) << 8 << 8)
							+ ((data[17] & 0xff) << 8) + (data[18] & 0xff));
				}else {
					// Two-byte goals sit in bytes 7 to 12, matching the 13-byte minimum above.
					getUserTarget1 = String.valueOf(((data[7] & 0xff) << 8)
							+ (data[8] & 0xff));
					getUserTarget2 = String.valueOf(((data[9] & 0xff) << 8)
							+ (data[10] & 0xff));
					getUserTarget3 = String.valueOf(((data[11] & 0xff) << 8)
							+ (data[12] & 0xff));
				}
				try {
					json = new JSONObject();
					json.put("get_user_age", getUserAge);
					json.put("get_user_step", getUserStep);
					json.put("get_user_height", getUserHeight);
					json.put("get_user_sex", getUserSex);
					json.put("get_user_weight", getUserWeight);
					json.put("get_user_unit", getUserUnit);
					json.put("get_user_target1", getUserTarget1);
					json.put("get_user_target2", getUserTarget2);
					json.put("get_user_target3", getUserTarget3);
					resultCallback.report(deviceAddress, deviceType,
							"get_userinfo_am", json.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			break;

		case 174:
			// End of activity transfer: acknowledge, flush the open record, then parse every
			// stored record.
			sendAck((byte) 0xAE);
			if (activityBuffer != null) {
				activityPackets.add(activityBuffer);
				activityBuffer = null;
			}
			if (activityPackets != null) {
				try {
					JSONArray activity_data = buildActivityJson(activityPackets);
					json = new JSONObject();
					json.put("activity_data", activity_data);
					resultCallback.report(deviceAddress, deviceType,
							"sync_activity_data_am", json.toString());
					// 数据库解析
					DataThreadPoolManager.getInstance().addExecuteTask(
							new ActivityDataParseTask(this, json));
				} catch (Exception e) {
				}
			}
			// Reset even after a failed parse so records never carry into the next transfer.
			activityPackets = null;
			activityPackets = new ArrayList();
			break;

		case 173:
			sendAck((byte) 0xAD);
			// Activity continuation: appended to the record opened by packet 171.
			activityBuffer = ByteBufferUtil.BufferMerger(activityBuffer, data);
			break;

		// A new activity record begins. The previous record is flushed into activityPackets first,
		// so records never merge. The new buffer starts from copyBuffer(data).
		case 171:
			sendAck((byte) 0xAB);
			if (activityBuffer != null) {
				activityPackets.add(activityBuffer);
				activityBuffer = null;
			}
			activityBuffer = ByteBufferUtil.copyBuffer(data);
			break;

		case 175:
			// Start of a sleep record: the previous one, if any, is flushed before this payload
			// opens a new buffer.
			sendAck((byte) 0xAF);
			if (sleepBuffer != null) {
				sleepPackets.add(sleepBuffer);
				sleepBuffer = null;
			}
			sleepBuffer = ByteBufferUtil.copyBuffer(data);
			break;

		case 12:
			sendAck((byte) 0x0C);
			// Each packet 12 extends the merged buffer and adds the result to the list, so the
			// list's last element holds the latest merge.
			stageBuffer = ByteBufferUtil.BufferMerger(stageBuffer, data);
			stagePackets.add(stageBuffer);
			break;

		case 13:
			sendAck((byte) 0x0D);
			List sl = stagePackets;
		
			if (sl != null && sl.size() > 0) {
				try {
					// Only that last element is parsed, as 21-byte stage records.
					JSONArray stage_data = buildStageJson((byte[]) sl.get(sl
							.size() - 1));
					json = new JSONObject();
					json.put("stage_data", stage_data);
					resultCallback.report(deviceAddress, deviceType,
							"sync_stage_data_am", json.toString());
			
					DataThreadPoolManager.getInstance().addExecuteTask(
							new StageDataParseTask(this, json));// 阶段数据数据库解析
				} catch (Exception e) {
				}
			} else {
				try {
					// With no stage packets an empty stage_data array is still reported, and
					// nothing is queued for storage.
					JSONArray stage_data = buildStageJson(new byte[0]);
					json = new JSONObject();
					json.put("stage_data", stage_data);
					resultCallback.report(deviceAddress, deviceType,
							"sync_stage_data_am",json.toString());
				} catch (JSONException e) {
					
					e.printStackTrace();
				}
			}
			// A fresh list and buffer are created for the next sync.
			stagePackets = null;
			stagePackets = new ArrayList();
			stageBuffer = null;
			break;

		case 11:
			// Packet 11 is acknowledged and otherwise ignored.
			sendAck((byte) 11);
			break;

		case 180:
			if (data != null && data.length >= 2) {
				// Reply to requestBattery: byte 0 is charge state, byte 1 battery level.
				int e = data[0] & 0xff;// 充电状态
				int electricity = data[1] & 0xff;// 电池电量
				try {
					json = new JSONObject();
					json.put("query_state", e);
					json.put("query_battery", electricity);
					resultCallback.report(deviceAddress, deviceType,
							"query_state_am", json.toString());
				} catch (Exception error) {
				}
			}
			break;

		case 6:// 写游泳参数回复
			Log.d("AaInsSet", "游泳参数设置成功");
			resultCallback.report(deviceAddress, deviceType,
					"set_swiminfo_am", null);
			break;

		case 5: // 读游泳参数回复
			int get_swim_switch_am = 0, get_swimlane_length = 0, get_swim_cutout_hour_am = 0, get_swim_cutout_min_am = 0, get_swim_unit_am = 0;
			// Fields stay zero and no report is sent unless the payload has at least five bytes.
			if (data != null && data.length >= 5) {
				get_swim_switch_am = data[0] & 0xff;
				get_swimlane_length = data[1] & 0xff;
				get_swim_cutout_hour_am = data[2] & 0xff;
				get_swim_cutout_min_am = data[3] & 0xff;
				get_swim_unit_am = data[4] & 0xff;
				try {
					json = new JSONObject();
					json.put("get_swim_switch_am", get_swim_switch_am);
					json.put("get_swimlane_length", get_swimlane_length);
					json.put("get_swim_cutout_hour_am", get_swim_cutout_hour_am);
					json.put("get_swim_cutout_min_am", get_swim_cutout_min_am);
					json.put("get_swim_unit_am", get_swim_unit_am);
					resultCallback.report(deviceAddress, deviceType,
							"get_swiminfo_am", json.toString());
				} catch (Exception e) {
				}
			}

			break;

		case 9:// 回复校准模式下的随机数
			String s = "";
			// Reports the code from sendRandomCode, not the payload: each signed byte's decimal
			// form is concatenated, so 1, 2 and -3 give "12-3". Before any sendRandomCode nothing
			// is appended.
			for (int i = 0; randomCode != null && i < randomCode.length; i++) {
				s += randomCode[i];
			}
			try {
				json = new JSONObject();
				json.put("random_am", s);
				resultCallback.report(deviceAddress, deviceType,
						"get_random_am", json.toString());
			} catch (Exception e) {

			}

			break;

		case 161:// 重置
			if (data != null && data.length >= 1) {
				// Byte 0 of the reset reply is reported under the key reset.
				int reset = data[0] & 0xff;
				try {
					json = new JSONObject();
					json.put("reset", reset);
					resultCallback.report(deviceAddress, deviceType,
							"reset_am", json.toString());
				} catch (JSONException e) {
				
					e.printStackTrace();
				}
			}
			break;
		}
	}
	// ==============================================Util

	private void sendCurrentTime() {
		// Local time in the default zone; the year is reduced to two digits here, so 2024 becomes
		// 24 before sendDateTime.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone(TimeZone.getDefault());

		int year = calendar.get(Calendar.YEAR) - 2000;
		// Calendar months start at 0, so January becomes 1.
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DATE);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday and is sent as is.
		int week = calendar.get(Calendar.DAY_OF_WEEK);
		sendDateTime(year, month, day, hour, minute, second, week);

	}

	// 发送MD5
	private void sendMd5(String base, String baseAddress) {

		// Header, command 0xD6 (214, the confirming reply), then the MD5.md5 digest in the
		// remaining 16 bytes.
		byte[] bs = new byte[18];
		bs[0] = (byte) 0xAA;
		bs[1] = (byte) 0xD6;// 214
		byte[] md5 = MD5.md5(base + baseAddress);
		for (int i = 0; i < md5.length; i++) {
			bs[i + 2] = md5[i];
		}
		protocol.packageData(deviceAddress, bs);

	}

	// 阶段数据数据库解析
	void saveStageData(JSONObject json) {
		// Storage hook for queued stage JSON: passes it with client ID, address and type to
		// Method; null is ignored.
		if (json != null) {
			Method.parseStageDataJson(context, clientId, deviceAddress, deviceType, json);
		}
	}

	// 睡眠数据数据库解析
	void saveSleepData(JSONObject json) {
		// Same hook for sleep JSON; null is ignored.
		if (json != null) {
			Method.parseSleepDataJson(context, clientId, deviceAddress, deviceType, json);
		}
	}

	// 活动数据数据库解析
	void saveActivityData(JSONObject json) {
		// Same hook for activity JSON; null is ignored.
		if (json != null) {
			Method.parseActivityDataJson(context, clientId, deviceAddress, deviceType, json);
		}
	}

	// ===================================构建解析活动数据
	private JSONArray buildActivityJson(List actHead) {
		// Turns each finished activity record into a JSON object holding an activity_each_data
		// array of timed entries.
		JSONArray json_Act = new JSONArray();
		int steps_cal = 0;
		int datalength = 6;
		String accessoryFirmwareVersion = iHealthDevicesManager.getInstance().
				getIdps(deviceAddress).getAccessoryFirmwareVersion() ;
		// Four-byte steps make each entry 8 bytes (hour, minute, 4 step bytes, 2 calorie bytes);
		// two-byte steps make it 6.
		if ((deviceType.equals("AM3S")) && Integer.parseInt(accessoryFirmwareVersion)>= Integer.parseInt(minFirmwareVersion)) {
			Log.i("AaInsSet", "是四字节");
			steps_cal = 4;
			datalength = 8;
			fourByteMode = true;
		}else if(deviceType.equals("AM4")){
			Log.i("AaInsSet", "是四字节");
			steps_cal = 4;
			datalength = 8;
			fourByteMode = true;
		}else {
			Log.i("AaInsSet", "是两字节");
			steps_cal = 2;
			datalength = 6;
			fourByteMode = false;
		}
		for (int i = 0; i < actHead.size(); i++) {
			byte[] act = (byte[]) actHead.get(i);
			// Records without the six-byte header are skipped and add nothing to the array.
			if (act == null || act.length < 6) {
				continue;
			}
			JSONObject json_act = new JSONObject();
			JSONArray activity_each_data = new JSONArray();
			try {
				// Header: year minus 2000, month, day, step length; bytes 4 and 5 are not read.
				String year = String.valueOf((act[0] & 0xff) + 2000);
				String month = String.valueOf(act[1] & 0xff);
				String day = String.valueOf(act[2] & 0xff);
				String activity_data_step_length = String.valueOf(act[3] & 0xff);
				// Entries start at byte 6 and a trailing partial entry is dropped: a 20-byte
				// record in the two-byte layout gives entries at 6 and 12, leaving bytes 18 and 19
				// unused.
				for (int j = 6; j + datalength <= act.length; j += datalength) {
					JSONObject json_date = new JSONObject();
					String hour = String.valueOf(act[j] & 0xff);
					// Hour and minute are zero-padded, month and day are not, giving times like
					// 2024-3-5 08:05:00.
					if (Integer.parseInt(hour) < 10) {
						hour = "0" + hour;
					}
					String minute = String.valueOf(act[j + 1] & 0xff);
					if (Integer.parseInt(minute) < 10) {
						minute = "0" + minute;
					}
					json_date.put("activity_data_time", year + "-" + month
							+ "-" + day + " " + hour + ":" + minute + ":00");
					json_date.put("activity_data_step_length",
							activity_data_step_length);
					if(fourByteMode){
						int activity_data_step = ((act[j + 2] & 0xff) << 8<<8<<8)
								+ ((act[j + 3] & 0xff) << 8<<8)
								+ ((act[j + 4] & 0xff) << 8)
								+ ((act[j + 5] & 0xff));
						json_date.put("activity_data_step", activity_data_step+"");
						// steps_cal skips the step bytes, so calories sit at j+6 in the four-byte
						// layout and at j+4 in the two-byte one.
						int activity_data_calorie = ((act[j + steps_cal + 2] & 0xff) << 8)
								+ (act[j + steps_cal + 3] & 0xff);
						json_date.put("activity_data_calorie",
								activity_data_calorie+"");
					}else {
						// Entry bytes 08 05 01 2C 00 0F give 08:05, 300 steps and 15 calories.
						int activity_data_step = ((act[j + 2] & 0xff) << 8)
								+ (act[j + 3] & 0xff);
						json_date.put("activity_data_step", activity_data_step+"");
						int activity_data_calorie = ((act[j + steps_cal + 2] & 0xff) << 8)
								+ (act[j + steps_cal + 3] & 0xff);
						json_date.put("activity_data_calorie",
								activity_data_calorie+"");
					}
		
					activity_each_data.put(json_date);
				}
				json_act.putOpt("activity_each_data", activity_each_data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			json_Act.put(json_act);
		}
		return json_Act;
	}

	/**
	 * Builds one JSON object per sleep record, each holding a sleep_each_data array of timed
	 * levels.
	 */
	private static JSONArray buildSleepJson(List list) {
		JSONArray array = new JSONArray();

		for (int i = 0; i < list.size(); i++) {
			byte[] t = (byte[]) list.get(i);
			// Records shorter than the six-byte start time are skipped.
			if (t == null || t.length < 6) {
				continue;
			}
			JSONObject json_sleep = new JSONObject();
			JSONArray sleep_each_data = new JSONArray();
			try {
				String year = String.valueOf((t[0] & 0xff) + 2000);
				String month = String.valueOf(t[1] & 0xff);
				String day = String.valueOf(t[2] & 0xff);
				String hour = String.valueOf(t[3] & 0xff);
				if (Integer.parseInt(hour) < 10) {
					hour = "0" + hour;
				}
				String minute = String.valueOf(t[4] & 0xff);
				if (Integer.parseInt(minute) < 10) {
					minute = "0" + minute;
				}
				String second = String.valueOf(t[5] & 0xff);
				if (Integer.parseInt(second) < 10) {
					second = "0" + second;
				}
				// Start time comes from bytes 0 to 5; bytes 6 and 7 are skipped and levels begin
				// at byte 8.
				long second_timestamp = ByteBufferUtil.String2TS(year + "-"
						+ month + "-" + day + " " + hour + ":" + minute + ":"
						+ second);
				// 每个睡眠等级间隔5分钟
				for (int j = 8; j < t.length; j++) {

					JSONObject json_date = new JSONObject();
					json_date.put("sleep_data_time",
							ByteBufferUtil.TS2String(second_timestamp));
					json_date.put("sleep_data_level", (t[j] & 0xff) + "");
					sleep_each_data.put(json_date);
					// Each level's time is 300 past the one before: start, start+300, start+600.
					second_timestamp += 5 * 60;
				}
				json_sleep.putOpt("sleep_each_data", sleep_each_data);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			array.put(json_sleep);
		}
		return array;
	}

	/**
	 * Acknowledges a packet by echoing its code after the header; haveNewData sends it for every
	 * activity, sleep and stage packet before processing the payload.
	 */
	private void sendAck(byte commnad) {
		byte[] bs = new byte[2];
		bs[0] = header;
		bs[1] = commnad;
		protocol.packageData(deviceAddress, bs);
	}

	private JSONArray buildStageJson(byte[] stageBytes) {
		JSONArray stage_data = new JSONArray();
		JSONObject stageJson;
		// Cuts the merged payload into 21-byte records: a 45-byte input gives records at 0 and 21
		// and the last 3 bytes are ignored; an empty array yields an empty result.
		for (int i = 0; i + 21 <= stageBytes.length; i += 21) {
			byte[] stage = new byte[21];
			for (int k = 0; k < 21; k++) {
				stage[k] = stageBytes[i + k];
			}
			// Byte 0 selects the parser: 0 swim, 1 workout, 2 sleep; other values add nothing.
			switch (stage[0] & 0xff) {
			case 0:
				stageJson = buildSwimStageJson(stage);
				stage_data.put(stageJson);
				break;
			case 1:
				stageJson = buildWorkoutStageJson(stage);
				stage_data.put(stageJson);
				break;
			case 2:
				stageJson = buildSleepStageJson(stage);
				stage_data.put(stageJson);
				break;
			}
		}
		return stage_data;
	}

	/**
	 * Workout record: bytes 1 to 5 give the end time without seconds, 6 and 7 the used time, then
	 * steps, distance and calories at offsets that depend on fourByteMode.
	 */
	private JSONObject buildWorkoutStageJson(byte[] data) {
		JSONObject stageJson = new JSONObject();
		try {
			String year = String.valueOf((data[1] & 0xff) + 2000);
			String month = String.valueOf(data[2] & 0xff);
			String day = String.valueOf(data[3] & 0xff);
			String hour = String.valueOf(data[4] & 0xff);
			if (Integer.parseInt(hour) < 10) {
				hour = "0" + hour;
			}
			String minute = String.valueOf(data[5] & 0xff);
			if (Integer.parseInt(minute) < 10) {
				minute = "0" + minute;
			}
			String stopTime = year + "-" + month + "-" + day + " " + hour + ":"
					+ minute;
			String twonTime = String
					.valueOf(((data[6] & 0xff) << 8) + (data[7] & 0xff));
			String steps = null, distances = null, burn = null;
			// The four-byte layout moves distance and calorie two bytes later than in the two-byte
			// layout.
			if ((deviceType.equals("AM3S")) && Integer.parseInt(iHealthDevicesManager.getInstance().getIdps(deviceAddress).getAccessoryFirmwareVersion())>= Integer.parseInt(minFirmwareVersion)) {
				Log.i("AaInsSet", "是四字节");
				fourByteMode = true;
			}else if(deviceType.equals("AM4")){
				Log.i("AaInsSet", "是四字节");
				fourByteMode = true;
			}else {
				Log.i("AaInsSet", "是两字节");
				fourByteMode = false;
			}
			if (fourByteMode) {
				steps = String.valueOf( ((data[8] & 0xff) << 8<<8<<8)
				+ ((data[9] & 0xff) << 8<<8)
				+ ((data[10] & 0xff) << 8) + (data[11] & 0xff));
				// Distance is joined as text: bytes 3 and 5 give "3.5", bytes 3 and 12 give
				// "3.12".
				distances = String.valueOf(data[12] & 0xff)+ "." + String.valueOf(data[13] & 0xff);
				burn = String.valueOf(((data[14] & 0xff) << 8) + (data[15] & 0xff));
			}else {
				steps = String.valueOf(((data[8] & 0xff) << 8)
						+ (data[9] & 0xff));
				distances = String.valueOf(data[10] & 0xff) + "."
						+ String.valueOf(data[11] & 0xff);

				burn = String.valueOf(((data[12] & 0xff) << 8)
						+ (data[13] & 0xff));
			}
		
			stageJson.put("stage_data_type", "stage_data_type_workout");
			stageJson.put("stage_data_stop_time", stopTime);
			stageJson.put("stage_data_used_time", twonTime);
			stageJson.put("stage_data_workout_step", steps);
			stageJson.put("stage_data_distance", distances);
			stageJson.put("stage_data_calorie", burn);

		} catch (JSONException e) {
			e.printStackTrace();

		}

		return stageJson;
	}

	/**
	 * Get the swim stage
	 */
	private static JSONObject buildSwimStageJson(byte[] data) {
		// Swim record: bytes 1 to 6 end time, 7-8 used time, 9 turns, 10 pool length, 11 stroke,
		// 12-13 pulls, 14-15 calories, 16-17 cutindif, 18-19 cutoutdif, 20 process flag.
		JSONObject stageJson = new JSONObject();

		try {
			String year = String.valueOf((data[1] & 0xff) + 2000);
			String month = String.valueOf(data[2] & 0xff);
			String day = String.valueOf(data[3] & 0xff);
			String hour = String.valueOf(data[4] & 0xff);
			if (Integer.parseInt(hour) < 10) {
				hour = "0" + hour;
			}
			String minute = String.valueOf(data[5] & 0xff);
			if (Integer.parseInt(minute) < 10) {
				minute = "0" + minute;
			}
			String second = String.valueOf(data[6] & 0xff);
			if (Integer.parseInt(second) < 10) {
				second = "0" + second;
			}
			// Unlike workout and sleep stages, the swim end time includes seconds.
			String stopTime = year + "-" + month + "-" + day + " " + hour + ":"
					+ minute + ":" + second;
			String twonTime = String
					.valueOf(((data[7] & 0xff) << 8) + (data[8] & 0xff));

			String pullTimes = String.valueOf(((data[12] & 0xff) << 8)
					+ (data[13] & 0xff));

			String caloire = String.valueOf(((data[14] & 0xff) << 8)
					+ (data[15] & 0xff));

			String strole_length = String.valueOf(data[11] & 0xff);

			String swimpoolturns = String.valueOf(data[9] & 0xff);

			String swimpoollength = String.valueOf(data[10] & 0xff);

			String cutindif = String.valueOf(((data[16] & 0xff) << 8)
					+ (data[17] & 0xff));

			String cutoutdif = String.valueOf(((data[18] & 0xff) << 8)
					+ (data[19] & 0xff));

			String processflag = String
					.valueOf(((data[20] & 0xff)));

			stageJson.put("stage_data_type", "stage_data_type_swim");
			stageJson.put("stage_data_stop_time", stopTime);
			stageJson.put("stage_data_used_time", twonTime);
			stageJson.put("stage_data_swim_pull_times", pullTimes);
			stageJson.put("stage_data_calorie", caloire);
			stageJson.put("stage_data_swim_stroke", strole_length);
			stageJson.put("stage_data_swim_turns", swimpoolturns);
			stageJson.put("stage_data_swimpool_length", swimpoollength);
			stageJson.put("stage_data_cutindif", cutindif);
			stageJson.put("stage_data_cutoutdif", cutoutdif);
			stageJson.put("stage_data_processflag", processflag);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return stageJson;

	}

	/**
	 * Sleep stage record: bytes 1 to 5 end time, 6 and 7 used time, 8 and 9 reported as
	 * stage_data_sleep_efficiency; bytes 10 to 20 are not read.
	 */
	private static JSONObject buildSleepStageJson(byte[] data) {
		JSONObject stageJson = new JSONObject();

		try {
			String year = String.valueOf((data[1] & 0xff) + 2000);
			String month = String.valueOf(data[2] & 0xff);
			String day = String.valueOf(data[3] & 0xff);
			String hour = String.valueOf(data[4] & 0xff);
			if (Integer.parseInt(hour) < 10) {
				hour = "0" + hour;
			}
			String minute = String.valueOf(data[5] & 0xff);
			if (Integer.parseInt(minute) < 10) {
				minute = "0" + minute;
			}
			String stopTime = year + "-" + month + "-" + day + " " + hour + ":"
					+ minute;
			String twonTime = String
					.valueOf(((data[6] & 0xff) << 8) + (data[7] & 0xff));
			// Big-endian over bytes 8 and 9: 00 5A gives 90.
			String deepSleep = String
					.valueOf(((data[8] & 0xff) << 8) + (data[9] & 0xff));

			stageJson.put("stage_data_type", "stage_data_type_sleep");
			stageJson.put("stage_data_stop_time", stopTime);
			stageJson.put("stage_data_used_time", twonTime);
			stageJson.put("stage_data_sleep_efficiency", deepSleep);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return stageJson;

	}

	/**
	 * Data addressed by UUID is not handled; all replies here arrive through haveNewData.
	 */
	@Override
	public void haveNewDataUuid(String uuid, byte[] data) {
	}

	/**
	 * Exposes the protocol built in the constructor.
	 */
	public BaseCommProtocol getProtocol() {
		return protocol;
	}

}
