/*
 * Drives a blood-pressure cuff over a USB serial link: it builds command packets, sends them
 * through a CommProtocol, and decodes the packets that come back. Incoming data arrives through
 * msgByte or doSomething, which pull a complete reply from commBlueTooth and hand it to Analysis;
 * Analysis updates the shared measurement fields and reports each event through controlSubject.
 * Synchronous queries send a packet, often sleep 300 ms, then read commBlueTooth.reply.
 * setUartInterface must run before setCommUSBForBP, and setUserContext before a result packet
 * arrives, because saving and uploading a finished measurement use userId and appContext.
 */
package brivaza.android.sdk.BP.usb;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.TimeZone;

import brivaza.android.sdk.BP.net.ApiVerifier;
import brivaza.android.sdk.BP.bluetooth.BluetoothCommander;
import brivaza.android.sdk.BP.bluetooth.manager.BPDeviceManager;
import brivaza.android.sdk.BP.control.BluetoothThread;
import brivaza.android.sdk.BP.control.BpMeasureController;
import brivaza.android.sdk.BP.data.BPMeasureRecord;
import brivaza.android.sdk.BP.data.DataUploader;
import brivaza.android.sdk.BP.data.DatabaseHelper;
import brivaza.android.sdk.BP.log.FileLogger;
import brivaza.android.sdk.BP.observer.usb.ByteObserver_USB;
import brivaza.android.sdk.BP.observer.usb.Subject_USB;

import org.json.JSONArray;
import org.json.JSONObject;

// USB接口 方案对应的BpController
public class USBControlForBP extends BpMeasureController implements ByteObserver_USB
{

	/**
	 * Static, so one value is shared by every instance of this controller.
	 */
	public static boolean isLeft = false;
	// 角度本身的整数部分
	public static int  angle_Value = 0;

	public static byte[] ANGLE_NO = {(byte) 0xa1, 0x3A, 0x55, 0x00, 0x00};
	public static byte[] ANGLE_YES = {(byte) 0xa1, 0x3A, 0x00, 0x00, 0x00};

	public static final int angle_biger = 0x01;
	public static final int angle_smaller = 0x02;
	public static final int angle_ok = 0x03;

	/**
	 * Raw list with no element type.
	 */
	public LinkedList XiaoBoData;
	/**
	 * 通信控制逻辑对象 也是通信接口的观察者
	 */
	public CommProtocol commBlueTooth;

	// 被观察者角色
	public Subject_USB controlSubject;

	/**
	 * Not updated by any code in this class.
	 */
	public int offlineDataNum = 0; // 离线数据条数
	/**
	 * 标志当前胸闷分析需要开启心跳
	 */
	public boolean heartBeat = false;

	/**
	 * 标志是否已发送回零命令，但是还没有结束
	 */
	public boolean backToZeroING = false;
	/**
	 * 标志压力归零是否已经结束
	 */
	public boolean backToZeroOK = false;
	/**
	 * 用来存储零点电压值
	 */
	public byte[] zero = new byte[2];
	/**
	 * 标志是否布允许取新的测量数据， 防止重复刷新数据
	 */
	public boolean measureDataEnable = false;
	/**
	 * 标志是否布允许取新的测量结果
	 */
	public boolean measureResultEnable = false;
	/**
	 * 用来存储一次测量的50点压力波，根据脉泽波求BP值
	 */
	public byte[] xiaoBo = new byte[3072];
	/**
	 * 记录当前已取得的波数据位置
	 */
	public int iterXiaoBo = 0;

	/**
	 * 标志是否已经取波数据，由于硬件波形从压力归零点开始，因此要过滤前面几十包波形，从脉泽波开始存储！
	 */
	private boolean waveStarted = false;

	/**
	 * 标志测量过程是否发生了用户终止
	 */
	public boolean interruptRequire = false;
	/**
	 * 错误消息
	 */
	public String errorMsg = null;
	/**
	 * 错误代号
	 */
	public byte errorNum;
	/**
	 * 标志完美角度返回，可以继续测量
	 */
	public boolean isAngleOK;
	/**
	 * socket NO1连接是否处于连接状态
	 */
	public boolean isSocketThreadAlive;

	/**
	 * BP值测量结果
	 */
	public int[] measureResult;
	/**
	 * 8字节压力波值
	 */
	public int[] measureData;
	/**
	 * byte0对应的 压力值
	 */
	public int  pressureData;
	/**
	 * 离线数据 标志， 及时通知主界面
	 */
	public boolean isoffLinedata = false;
	/**
	 *
	 * 离线数据上传 ，成功后传送255
	 */
	public boolean offLinedata = false;
	/**
	 * 重连状态 ,true表示重连
	 */
	public boolean isbacktoConnect = false;
	/**
	 * 首次连接，那么是false , 再次重连，则为true
	 */
	public boolean backtoConnect = false;

	/**
	 * 标志已经发起用户验证
	 */
	boolean authRequested = false;

	/**
	 * Stays null until setUartInterface runs; setCommUSBForBP reads it.
	 */
	private UartInterface uartInterface;
	public USBControlForBP(BluetoothThread socket)
	{
		// The parent keeps the socket, and commBlueTooth wraps the same socket, so both send and
		// receive over one link.
		super(socket);

		commBlueTooth = new CommProtocol(socket);
		// Listeners register on this subject to get the angle, pressure, result, error and status
		// events raised in Analysis.
		controlSubject = new Subject_USB();

	}

	/**
	 * 将时间字符串 转换成 秒级时间戳
	 */
	public static long String2TS(String time)
	{
		// Stays -1 if the text does not match the pattern, so callers get -1 instead of an
		// exception.
		long l_time = -1;
		SimpleDateFormat time_format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try
		{
			// Parsed in the device's default time zone and cut from milliseconds to whole seconds.
			l_time = time_format.parse(time).getTime() / 1000;
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}

		return l_time;
	}

	/**
	 * producer_string 厂商协议字符串长度为15 字节。 accessoryname_string商品名称
	 * FW_Ver_string FW版本 HW_Ver_string HW版本 manufacture_string 制造厂商 modelnumber_string
	 * 型号
	 */
	public String protocolString_str = "";
	/**
	 * Filled only by parseIdps, and only when the whole IDPS reply could be read.
	 */
	public String accessoryname_str = "";
	public String fwVer_str = "";
	public String hwVer_str = "";
	public String manufacture_str = "";
	public String modeNumber_str = "";
	/**
	 * Stored with each saved record and passed to DataUploader and ApiVerifier; set through
	 * setUserContext.
	 */
	String userId;
	/**
	 * Needed to open the DatabaseHelper when a result packet arrives; null until setUserContext is
	 * called.
	 */
	private Context appContext;

	private String parseIdps(byte[] data)
	{
		String s_IDPS = "";
		FileLogger.info("IDPS byte:", Bytes2HexString(data, data.length));
		// Fixed-size fields read at fixed offsets of the reply: producer from byte 2, name from
		// 18, FW from 34, HW from 36, maker from 40, model from 56. The last field ends at byte
		// 64, so the reply must be at least 65 bytes long.
		byte[] producer_byte = new byte[15];
		byte[] accessoryname_byte = new byte[10];
		byte[] FW_Ver_byte = new byte[3];
		byte[] HW_Ver_byte = new byte[3];
		byte[] manufacture_byte = new byte[7];
		byte[] modeNumber_byte = new byte[9];
		try
		{
			for (int i = 0; i < producer_byte.length; i++)
			{
				producer_byte[i] = data[i + 2];
			}
			for (int i = 0; i < accessoryname_byte.length; i++)
			{
				accessoryname_byte[i] = data[i + 18];
			}
			for (int i = 0; i < FW_Ver_byte.length; i++)
			{
				FW_Ver_byte[i] = data[i + 34];
			}
			for (int i = 0; i < HW_Ver_byte.length; i++)
			{
				HW_Ver_byte[i] = data[i + 36];
			}
			for (int i = 0; i < manufacture_byte.length; i++)
			{
				manufacture_byte[i] = data[i + 40];
			}
			for (int i = 0; i < modeNumber_byte.length; i++)
			{
				modeNumber_byte[i] = data[i + 56];
			}

			// The fields are assigned only after every copy succeeds. A short reply throws inside
			// the loops, the generic catch handles it, the old field values stay, and the method
			// returns "".
			protocolString_str = new String(producer_byte, "UTF-8");
			accessoryname_str = new String(accessoryname_byte, "UTF-8");
			// The version bytes are shown as dotted hex rather than decoded as text; see
			// Bytes2DottedHexString.
			fwVer_str = Bytes2DottedHexString(FW_Ver_byte, FW_Ver_byte.length);
			hwVer_str = Bytes2DottedHexString(HW_Ver_byte, HW_Ver_byte.length);
			manufacture_str = new String(manufacture_byte, "UTF-8");
			modeNumber_str = new String(modeNumber_byte, "UTF-8");
			// Fields are joined with ';' in a fixed order, and this string becomes
			// commBlueTooth.label in getIDPSInfo.
			s_IDPS = protocolString_str + ";" + accessoryname_str + ";" + fwVer_str + ";" + hwVer_str + ";" + manufacture_str + ";" + modeNumber_str;
			Log.e("control", "IDPS:" + s_IDPS);

		}
		catch (UnsupportedEncodingException e)
		{
			Log.e("control", "IDPS 信息转换失败");
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return s_IDPS;
	}

	/**
	 * 验证用户，并按验证结果通知观察者；验证通过时开始测量
	 */
	void verifyUser(Context context, String userid2, String moca)
	{
		// Set before the check, so it is already true while verification is running.
		authRequested = true;
		String userid = this.userId;
		// The verifier's code decides the path: 1 to 4 notify and begin a measurement, 5 to 8 only
		// notify, and 33 opens a dialog on its own thread. Any other code does nothing.
		switch (new ApiVerifier().verify(context, "OpenApiBP", userid2, moca, userid))
		{
		case 1:
			controlSubject.notifyObserverUserStatus(1);
			startMeasure();
			break;
		case 2:
			controlSubject.notifyObserverUserStatus(2);
			startMeasure();
			break;
		case 3:
			controlSubject.notifyObserverUserStatus(3);
			startMeasure();
			break;
		case 4:
			controlSubject.notifyObserverUserStatus(4);
			startMeasure();
			break;
		case 5:
			controlSubject.notifyObserverUserStatus(5);
			break;
		case 6:
			controlSubject.notifyObserverUserStatus(6);
			break;
		case 7:
			controlSubject.notifyObserverUserStatus(7);
			break;
		case 8:
			controlSubject.notifyObserverUserStatus(8);
			break;
		case 33:
			// The dialog thread gets this controller, so it can call back after the user answers.
			new AuthDialogThread(this, context, userid2, moca).start();
			break;
		default:
			break;
		}
	}

	/**
	 * 解析实时数据中的状态字节，得到离线数据和重连标志
	 */
	private void parseStatusByte(byte[] data, int type)
	{
		// All four flags are cleared first, so a call with a type other than 1 leaves them all
		// false.
		isoffLinedata = false;
		offLinedata = false;
		isbacktoConnect = false;
		backtoConnect = false;
		String s_status = "";
		switch (type)
		{
		case 1:
			// Byte 6 of the time-sync reply holds the status bits. The shift and mask keep one bit
			// each time, even though the byte is signed.
			byte a = data[6];
			s_status += ((a >> 7) & 0x01) + ";";
			s_status += ((a >> 6) & 0x01) + ";";
			s_status += ((a >> 5) & 0x01) + ";";
			s_status += ((a >> 4) & 0x01) + ";";

			s_status += ((a >> 3) & 0x01) + ";";
			s_status += ((a >> 2) & 0x01) + ";";
			s_status += ((a >> 1) & 0x01) + ";";
			s_status += (a & 0x01) + "";

			// Index 4 is bit 3 and index 7 is bit 0. For example, a = 0x05 gives
			// "0;0;0;0;0;1;0;1", which sets isoffLinedata and isbacktoConnect.
			String[] split = s_status.split(";");
			// bit3
			if (split[4].equals("0"))
			{
				offLinedata = false;
			}
			else
			{
				offLinedata = true;
			}

			// bit2
			if (split[5].equals("0"))
			{
				isoffLinedata = false;
			}
			else
			{
				isoffLinedata = true;
			}

			// bit1
			if (split[6].equals("0"))
			{
				backtoConnect = false;
			}
			else
			{
				backtoConnect = true;
			}
			// bit0
			if (split[7].equals("0"))
			{
				isbacktoConnect = false;
			}
			else
			{
				isbacktoConnect = true;
			}

			break;
		}

	}

	/**
	 * 开始测量
	 */
	final boolean startMeasure()
	{
		// All per-measurement state is reset before the start command goes out, so wave packets
		// from this run are not added to data from the last one.
		iterXiaoBo = 0;
		measureResultEnable = false;
		commBlueTooth.finished = false;
		interruptRequire = false;
		measureResult = null;
		measureData = null;
		backToZeroOK = false;
		// Cleared so the wave buffer waits again for the first sample above 20; see the 0x3C/0x3D
		// handling.
		waveStarted = false;
		commBlueTooth.sendPacket(new byte[]
		{ (byte) 0xA1, 0x31, 0x00, 0x00, 0x4B, 0x00, 0x29, 0x00, 0x1B, 0x1E });
		// finished was cleared above, so true can come only from sendPacket during this call and
		// not from an older command.
		return commBlueTooth.finished;
	}

	/**
	 * 将离线数据转换成 JSON 字符串
	 * @param obj
	 * @param data
	 * @return
	 */
	public static String changeBpofflineByteArray2Json(String obj,byte[] data)
	{
		String result=null;
		JSONArray array =null;
		JSONObject p=null;
		JSONObject pps;
		try
		{
			array = new JSONArray();
			p = new JSONObject();
			// Each record is 8 bytes. A trailing partial record reads past the end and throws; the
			// catch then returns null, not partial JSON.
			for(int i=0;i<data.length;i+=8)
			{
				// The low 7 bits of byte 0 are the year offset from 2000, and the top bit is kept
				// separately as AHR, which is 0 or 128.
				int year = (data[i]& 0x7f) + 2000;//除去最高位的一个字节
				int month = (data[i + 1]&0xf);
				int day = (data[i + 2]&0x1f);
				int hour = (data[i + 3]&0x3f);
				int minute = (data[i + 4]&0x3f);
				// Systolic is the sum of bytes 5 and 6. For example, 40 and 80 give sys 120 and
				// dia 80.
				int sys = (data[i + 5]&0xff) + (data[i + 6]&0xff);
				int dia = (data[i + 6]&0xff);
				int pluse = (data[i + 7]&0xff);
				int AHR = (data[i] & 0x80);
				// Records carry no seconds, so 59 is used. An unparseable date gives offlineDate
				// -1.
				long time_stamp = String2TS(year+"-"+month+"-"+day+" "+hour+":"+minute+":"+59);
				Log.e("asd", "解析数据="+year+"-"+month+"-"+day+" "+hour+":"+minute+":"+59+"--"+sys+"--"+dia+"--"+pluse+"--"+AHR);
				pps=new JSONObject();
				pps.put("offlineDate", time_stamp);
				pps.put("sys", sys);
				pps.put("dia", dia);
				pps.put("pulse", pluse);
				pps.put("AHR", AHR);
				array.put(pps);
			}
			// All records go in one array under the caller's key. Empty input gives that key with
			// an empty array.
			p.putOpt(obj, array);
			result = p.toString();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 接收数据解析分析
	 * @param packet
	 */
	@Override
	public void Analysis(byte[] packet)
	{
		FileLogger.error("control", "Analysis 开始分析");
		FileLogger.error("control", "Analysis : "+Bytes2HexString(packet, packet.length));

		// A packet of one byte or less has no command byte and is ignored.
		if (packet.length > 1)
		{
			byte cmd = packet[1];

			Log.e("control", "Analysis : "+cmd);

			switch (cmd)
			{
		case (byte) 0xF0:
			// Status and restart packets are acknowledged and kept in reply for whichever code is
			// waiting on it.
			commBlueTooth.sendCommand(commBlueTooth.status);
			commBlueTooth.reply = packet;
			break;

		case (byte) 0xFF:
			commBlueTooth.sendCommand(commBlueTooth.status);
			commBlueTooth.reply = packet;
			controlSubject.notifyObserverRestart();
			break;

			/**
			 * 测量过程中检查角度
			 */
		case 0x3A:
			FileLogger.info("control", "测量前检查角度");
			// Cleared when the device reports an angle, so an earlier OK is not reused. The angle
			// goes out as an unsigned value from 0 to 255.
			isAngleOK = false;
			controlSubject.notifyObserverAngle(packet[2] & 0xFF);
			break;


		/*-----------自动归零-----------*/
		case 0x30: // 手动归零开始
			backToZeroOK = false;
			backToZeroING = true; // 真正开始归零了
			FileLogger.info("command", "30");
			controlSubject.notifyObserverZeroIng();
			break;
		case 0x32: // 手动归零结束

			backToZeroOK = true;
			backToZeroING = false; // 手动归零真正结束
			// The two zero-point bytes from the end-of-zeroing packet are kept as they arrived.
			zero[0] = packet[2];
			zero[1] = packet[3];

			FileLogger.info("command", "32");
			controlSubject.notifyObserverZeroOver();

			break;
		/*-----------测量-----------*/
		case 0x31: // 单次测量正式开始
			controlSubject.notifyObserverStart();
			BPDeviceManager.getInstance();
            break;

		case 0x3E: // 腕式开始测量时 的 压力值
			// Two bytes form a 16-bit reading that is scaled with integer division. For example,
			// raw 2048 gives (614400 + 150) / 4096 = 150, and raw 4095 gives 299.
			pressureData = ((((packet[2] & 0xff) << 8) + (packet[3] & 0xff))
			 * 300 + 150) / 4096;
			 FileLogger.info("3E", "pressure Data =" + pressureData);
			 controlSubject.notifyObserverPressure(pressureData);
			 break;
		case 0x3C: // 不包括4个bp值（特殊：实际数据占8组）

			 FileLogger.info("测量", "---------------------------------");
			 // 0x3C and 0x3D are handled the same way, except for heartBeat, which is passed to
			 // the measure listener.
			 heartBeat = false;
			 // Kept false while measureData is being refilled, so a reader that checks the flag
			 // does not see a half-filled array.
			 measureDataEnable = false; // 不允许刷新测量结果
			 measureData = new int[8];
			 pressureData = ((((packet[2]&0xff) << 8) + (packet[3]&0xff))
			 * 300 + 150) / 4096;
			 FileLogger.info("3C", "pressure Data =" + pressureData);
			 // Copies up to 8 samples that start at byte 4, and fewer when the packet is shorter.
			 for (int i = 0; i < (packet.length - 4) && i < measureData.length; i++)
			{
				measureData[i] = packet[4 + i] & 0xFF; // 只存 0-16 或者
															// 0-24的波形数据
				if ((measureData[i] > 20) && (waveStarted == false))
				{
					// Samples before the first value above 20 are thrown away. From that sample
					// on, every sample is appended to xiaoBo until its 3072 bytes are full; later
					// samples are dropped.
					waveStarted = true; // 脉泽波开始计数
				}
				if (waveStarted && iterXiaoBo < xiaoBo.length)
				{
					xiaoBo[iterXiaoBo++] = packet[4 + i];
				}
				Log.i("3C", "measureData[" + i + "]=" + measureData[i]);
			}
			measureDataEnable = true; // 刷新测量结果
			controlSubject.notifyObserverMeasure(pressureData, measureData, heartBeat);
			break;

		case 0x3D: // 心率测量 包括4个bp值
			FileLogger.error("测量", "---------------------------------");
			heartBeat = true; // 胸闷分析 指示
			measureDataEnable = false; // 不允许刷新测量结果
			measureData = new int[8];
			
			pressureData = ((((packet[2]&0xff) << 8) + (packet[3]&0xff))
			 * 300 + 150) / 4096;
			 FileLogger.info("3D", "pressure Data =" + pressureData);
			 for (int i = 0; i < (packet.length - 4) && i < measureData.length; i++)
			{
				measureData[i] = packet[4 + i] & 0xFF; // 只存 0-16 或者 0-24
															// 的波形数据
				if ((measureData[i] > 20) && (waveStarted == false))
				{
					waveStarted = true; // 脉泽波开始计数
				}
				if (waveStarted && iterXiaoBo < xiaoBo.length)
				{
					xiaoBo[iterXiaoBo++] = packet[4 + i]; // xiaoBo存储50点压力波形数据
				}

				Log.i("3D", "measureData[" + i + "]=" + measureData[i]);

			}
			measureDataEnable = true; // 刷新测量结果
			controlSubject.notifyObserverMeasure(pressureData, measureData, heartBeat);
			break;

		case 0x36: // 测量结束,得到结果
			FileLogger.info("36", "result");
			// The result packet is acknowledged before it is decoded.
			commBlueTooth.sendCommand(commBlueTooth.status);
			measureResultEnable = false;// 测量结果已经生成，可以刷新
			// Holds the four unsigned bytes 2 to 5. Byte 2 is added to the diastolic value to get
			// systolic, the same way the offline records do.
			measureResult = new int[4];
			measureResult[0] = packet[2] & 0xff;
			measureResult[1] = packet[3] & 0xff; // DIA 十进制
			measureResult[2] = packet[4] & 0xff; // PR 十进制
			measureResult[3] = packet[5] & 0xff; // aHR 十进制(0 or +)
			measureResultEnable = true; // 刷新测量结果


			//现在血压脉搏值已经拿到，将其存储再本地，
			DatabaseHelper dbHelper = new DatabaseHelper(this.appContext);
			int sys_s = measureResult[0] + measureResult[1];
			int dia_i = measureResult[1];
			int pulse_i = measureResult[2];
			long timestamp = BluetoothCommander.currentTimeSeconds();
			// 这里记录的是本用户最后一次测量结果
			BPMeasureRecord r = new BPMeasureRecord();

			r.setChangeType(1);
			r.setLastChangeTime(timestamp);
			r.setPhoneCreateTime(timestamp);
			// The id joins a fixed device prefix, the pulse and the timestamp in seconds, so two
			// results from the same second with the same pulse share an id.
			r.setDataId("000001" + pulse_i + timestamp);
			r.setLatitude(0.0);
			r.setLongitude(0.0);
			r.setTimeZone(BluetoothCommander.getTimeZoneOffsetHours());
			r.setMeasureType(1);
			r.setSys(sys_s);
			r.setPulse(pulse_i);
			r.setDia(dia_i);
			r.setIsArr(0);
			r.setBpLevel(0);
			r.setMeasureTime(timestamp);
			r.setNote("");
			r.setNoteTime(timestamp);
			String deviceType = "BP3M";
			if (deviceType.startsWith("BG7"))
			{
				r.setDeviceType("Bp7");
			}
			else
			{
				if (deviceType.startsWith("BG5"))
				{
					r.setDeviceType("Bp5");
				}
				else r.setDeviceType(deviceType);
			}

			r.setDeviceId("000001");
			r.setPhoneDataId("");
			r.setUserId(this.userId);
			r.setMood(1);
			r.setActivity(1);
			r.setDeviceLat(""); // mDeviceLat
			r.setDeviceLong(""); // mDeviceLong

			r.setCity(""); // 城市
			r.setAddressName(""); // 地址名称

			// Saved as not uploaded; the DataUploader call below is the one that pushes it.
			r.setUploadFlag(0); // 是否已经上传到服务器 默认0 未上传

			dbHelper.insert("TB_BPMeasureResult",r);

			// 新结果直接上传
			new DataUploader( this.appContext, this.userId).upload(this.userId);

			// Listeners are told only after the record is saved and the upload call has returned.
			controlSubject.notifyObserverResult(measureResult);
			

			break;
		case 0x3B:
			 FileLogger.info("3B", "device require stop the measure");
			 // measureResultEnable is set here too, so code that waits on it stops waiting even
			 // though no result exists.
			 interruptRequire = true;
			 measureResultEnable = true;
			 errorMsg = "device require stop the measure.";
			 break;

		case 0x38: // 测量过程错误，终止
			 FileLogger.info("38", "interruptRequire true");
			 // Kept false while errorMsg is being chosen, then set true below, once the message is
			 // ready.
			 measureResultEnable = false;
			 interruptRequire = true;// 终止后，原始数据要进行测量，可能会存在波形无效问题
			 // The code is a signed byte, so values above 127 are negative and fall to "Unknown
			 // Error".
			 errorNum = packet[2];
			 FileLogger.error("error", "测量过程中发生错误，错误代码="+errorNum);
			 switch (errorNum)
			 {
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
             // Listeners get the numeric code; the text stays in errorMsg.
             controlSubject.notifyObserverErrorMsg(errorNum);
			 break;

		default:
			FileLogger.info("BP recive", "unidentify order " + Bytes2HexString(packet, packet.length));
			break;
		}
		}

	}

	/**
	 * 将byte[]数组 转为HEX地字符串 为了显示给用户看的
	 * 
	 * @param src
	 * @param length
	 * @return
	 */
	@Override
	public String Bytes2HexString(byte[] src, int length)
	{
		String res = "";
		for (int k = 0; k < length; k++)
		{
			// Each byte is masked to 0 to 255, padded to two digits and turned to upper case. For
			// example, {0x0A, 0xFF} gives "0AFF". length must not be larger than src.length.
			String temp = Integer.toHexString(src[k] & 0xFF);
			if (temp.length() == 1)
			{
				temp = "0" + temp;
			}
			res += temp.toUpperCase();
		}
		return res;
	}

	/**
	 * 将byte[]数组 转为hex地字符串 为了显示给用户看的
	 * 
	 */
	@Override
	public String Bytes2DottedHexString(byte[] src, int length)
	{
		String res = "";
		for (int k = 0; k < length; k++)
		{
			String temp = Integer.toHexString(src[k] & 0xFF);
			// Only index 2 has no trailing dot, so a 3-byte input gives "major.minor.patch". For
			// example, {1, 2, 0x0A} gives "1.2.a", in lower case and without padding.
			if (2 == k)
			{
				res += temp;
			}
			else
			{
				res += temp + ".";
			}
		}
		return res;
	}

	/**
	 * 同步当前时间，并读取设备状态
	 */
	@Override
	public boolean FunctionInfo(int type)
	{
		boolean actionResult = true;
		byte[] dataTemp;
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone(TimeZone.getDefault());
		// The year is sent as an offset from 2000. Calendar months start at zero, which is why 1
		// is added.
		byte year = (byte) (calendar.get(Calendar.YEAR) - 2000);
		byte month = (byte) (calendar.get(Calendar.MONTH) + 1);
		byte date = (byte) calendar.get(Calendar.DATE);

		byte hour = (byte) calendar.get(Calendar.HOUR_OF_DAY);
		byte minute = (byte) calendar.get(Calendar.MINUTE);
		byte second = (byte) calendar.get(Calendar.SECOND);

		dataTemp = new byte[]
		{ (byte) 0xA1, 0x21, year, month, date, hour, minute, second };
		commBlueTooth.sendPacket(dataTemp);

		// Waits 300 ms for the reply to arrive in commBlueTooth.reply. A slower reply counts as a
		// failure.
		SystemClock.sleep(300);
		byte[] result = commBlueTooth.reply;
		// The result counts only if the reply answers this time-sync command. Status is read only
		// for type 1, because parseStatusByte only clears the flags for other types.
		if ((result != null) && (result[1] == 0x21))
		{
			switch (type)
			{
			case 1:
				parseStatusByte(result, 1);
				break;
			case 2:
				parseStatusByte(result, 2);
				break;
			case 3:
				parseStatusByte(result, 3);
				break;
			}
		}
		else
		{
			actionResult = false;
		}

		return actionResult;
	}

	/**
	 * 取电池电量
	 */
	@Override
	public boolean getBatteryLevel()
	{
		boolean actionResult = false;

		byte[] dataTemp;
		dataTemp = new byte[]
		{ (byte) 0xA1, 0x20, 0x00, 0x00, 0x00 };
		commBlueTooth.sendPacket(dataTemp);
		SystemClock.sleep(300);
		byte[] result = commBlueTooth.reply;
		// No reply means no notification and a return of false.
		if (result != null)
		{
			if (result[1] == 0x20)
			{// 发回电池电量为 0x20
				// A level outside 0 to 100, or a reply to another command, is reported as 0 and
				// the method returns false.
				if ((result[2] >= 0) && (result[2] <= 100))
				{
					controlSubject.notifyObserverBattery(result[2]);
					return true;
				}
			}
			controlSubject.notifyObserverBattery(0);
		}

		 return actionResult;
	}

	/**
	 * 中断当前测量---指令层：发手机取消测量
	 */
	@Override
	public boolean InterruptMeasure()
	{
		boolean actionResult = true;

		byte[] dataTemp;
		dataTemp = new byte[]
		{ (byte) 0xA1, 0x37, 0x00, 0x00, 0x00 };
		// Cleared before sending, so the return value shows only whether this cancel command
		// completed.
		commBlueTooth.finished = false;
		commBlueTooth.sendPacket(dataTemp);
		
		if (commBlueTooth.finished)
		{
			actionResult = true;
		}
		else
		{
			actionResult = false;
		}
		return actionResult;
	}

	/**
	 * 通过指令 设置蓝牙血压计是否 自动重新连接系统
	 * 
	 * @param enable
	 * @return
	 */
	@Override
	public boolean BluetoothAutoReconnectSetting(boolean enable)
	{
		byte reconnect = 0x00;
		if (enable)
		{
			// 0x55 turns the feature on and 0x00 turns it off. The method returns false whether or
			// not the device accepts it.
			reconnect = 0x55;
		}
		byte[] dataTemp;
		dataTemp = new byte[]
		{ (byte) 0xA1, 0x25, reconnect, 0x00, 0x00 };
		commBlueTooth.sendPacket(dataTemp);

		return false;
	};

	/**
	 * 通过指令 设置是否 接收离线数据
	 * 
	 * @param enable
	 * @return
	 */
	@Override
	public boolean OfflineMeasureSetting(boolean enable)
	{
		byte reconnect = 0x00;
		if (enable)
		{
			reconnect = 0x55;
		}
		byte[] dataTemp;
		dataTemp = new byte[]
		{ (byte) 0xA1, 0x24, reconnect, 0x00, 0x00 };

		// The return value comes from finished, which is reset before sending, the same way as
		// startMeasure.
		commBlueTooth.finished = false;
		commBlueTooth.sendPacket(dataTemp);
		return commBlueTooth.finished;
	}

	/**
	 * 连接
	 * @param mContext 上下文
	 * @param userid2
	 * @param moca
	 * @return
	 */
	public boolean start(Context mContext, String userid2, String moca)
	{
		// Connecting runs on its own thread, so this returns true at once, before the connection
		// outcome is known.
		new Thread(new ConnectTask(this, mContext,userid2,moca)).start();
		return true;
	}

	@Override
	public boolean TransRequire()
	{
		byte[] dataTemp;
		// Sends the same bytes as getOffLineData but does not read the reply.
		dataTemp = new byte[]{ -95, 65, 0x01, 0, 0 };
		commBlueTooth.sendPacket(dataTemp);
		return false;
	}

	/**
	 * 获得离线数据条数
	 * @return
	 */
	@Override
	public int getOffLineDataNum()
	{
		byte[] dataTemp;
		dataTemp = new byte[]{ -95, 64, 0x01, 0, 0 };
		commBlueTooth.sendPacket(dataTemp);
		SystemClock.sleep(300);
		byte[] result = commBlueTooth.reply;
		// The count is the unsigned byte 3 of the reply, from 0 to 255. The method returns -1 when
		// there is no matching reply.
		if (result != null && result.length>2 && result[1] == 0x40)
		{
			return (result[3] & 0xFF);
		}
		return -1;
	}
	/**
	 * 读取离线数据
	 * @return
	 */
	@Override
	public String getOffLineData()
	{
		//每条离线数据 -- 年|月|日|时|分|SYS+DIA|DIA|PULSE
		byte[] dataTemp;
		dataTemp = new byte[]{ -95, 65, 0x01, 0, 0 };
		this.commBlueTooth.sendPacket(dataTemp);
		// Reads reply right after sending, with no wait.
		byte[] result = this.commBlueTooth.reply;
		// 无回复或回复不足4个字节时返回 null
		if (result == null || result.length < 4)
		{
			return null;
		}
		// The first 4 bytes are the reply header; everything after them goes to
		// changeBpofflineByteArray2Json.
		byte[] bpOffline = new byte[result.length - 4];
		// 离线数据从第4个字节开始
		for(int i=4;i<result.length;i++)
		{
			bpOffline[(i-4)] = result[i];
		}
		return changeBpofflineByteArray2Json("bplinedata", bpOffline);
	}

	/**
	 * 是否有离线数据
	 * @param
	 * @return 收到回复时为 true
	 */
	@Override
	public boolean isOffLineData(int i)
	{
		byte[] dataTemp;
		byte[] result = null;
        dataTemp = new byte[]{ -95, 36, 0x55, 0, 0 };
		byte[] dataTemp2 = new byte[]{ -95, 36, 0, 0, 0 };
		// 1 sends the enable value 0x55 and 2 sends 0. Any other argument sends nothing and
		// returns false.
		switch (i)
		{
			case 1:
                this.commBlueTooth.sendPacket(dataTemp);
				result = this.commBlueTooth.reply;
				break;
			case 2:
                this.commBlueTooth.sendPacket(dataTemp2);
				result =this.commBlueTooth.reply;
				break;
		}
		return result != null;
	}

	/**
	 * 身份识别
	 * @param
	 * @return
	 */
	@Override
	public boolean IdentifyDevice()
	{
		boolean isOK = false;

		byte[] random = new byte[16];
		byte[] R1_prime = new byte[16];
		byte[] R2_prime = new byte[16];
		byte[] ID = new byte[16];
		// Root key used to decrypt the device ID, which gives the session key K1.
		byte[] KEY = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
				0, 0, 0, 0, 0 };
		//得到一个随机数
		new SecureRandom().nextBytes(random);
		/**
		 * 将产生的随机数对应映射成整数，并重新赋值于对应的角标
		 */
		for (int i = 0; i < 16; i++)
		{
			// Negative random bytes are made non-negative before the challenge is sent.
			if (0 > random[i])
			{
				random[i] = (byte) (0 - random[i]);
			}
		}
		
		byte[]  dataA=null;
		byte[]  dataB;
		// The challenge is sent transposed. Replies are transposed back before they are decrypted,
		// and random is compared in its original order.
		dataA = commBlueTooth.transposeBlock(random);

		//获得一个有效长度为18的byte[]
		dataB = new byte[18];
		//将发送过来的随机数写入到A的第3到倒数第2个字节
		dataB[0] = (byte) 0xA1;
		dataB[1] = (byte) 0xFA;
		for (int i = 0; i < 16; i++)
		{
			dataB[i + 2] = dataA[i];
		}
		commBlueTooth.sendPacket(dataB);
		byte[] recive = commBlueTooth.reply;

		if (recive != null)
		{
			if (!(recive.equals("")))
			{
				//分别是payload，ID，R1_prime，R2_prime
				for (int i = 0; i < 16; i++)
				{
					// The reply holds three 16-byte blocks: ID at byte 2, R1' at byte 18 and R2'
					// at byte 34.
					ID[i] = recive[i + 2];
					R1_prime[i] = recive[i + 18];
					R2_prime[i] = recive[i + 34];
				}
			}

			Log.i("CommBlueTooth Identification", "ID      =" + Bytes2HexString(ID, 16));
			Log.i("CommBlueTooth Identification", "R1_prime=" + Bytes2HexString(R1_prime, 16));
			Log.i("CommBlueTooth Identification", "R2_prime=" + Bytes2HexString(R2_prime, 16));

			//执行解密，解密结果:R1,K1
			byte[] temp_id = commBlueTooth.transposeBlock(ID);
			byte[] K1 = BluetoothCommander.xteaDecrypt(temp_id, KEY);
			byte[] temp_r = commBlueTooth.transposeBlock(R1_prime);
			byte[] R1New = BluetoothCommander.xteaDecrypt(temp_r, K1);
			Log.i("CommBlueTooth Identification", "R1_new  =" + Bytes2HexString(R1New, 16));
			Log.i("CommBlueTooth Identification", "R1      =" + Bytes2HexString(random, 16));
			byte[] R2;

			// Only when the decrypted R1' equals the challenge does the device prove it knows the
			// key, and only then is R2 decrypted and sent back.
			if (commBlueTooth.matchBlock(random, R1New, 16))
			{
				byte[] temp_r2 = commBlueTooth.transposeBlock(R2_prime);
				byte[] temp_r2b = BluetoothCommander.xteaDecrypt(temp_r2, K1);
				R2 = commBlueTooth.transposeBlock(temp_r2b);
				byte[] dataC = new byte[18];
				dataC[0] = (byte) 0xA1;
				dataC[1] = (byte) 0xFC;

				for (int i = 0; i < 16; i++)
				{
					dataC[i + 2] = R2[i];
				}
				commBlueTooth.sendPacket(dataC);
				byte[] aa = commBlueTooth.reply;
				if (aa == null)
				{
					Log.e("CommBlueTooth Identification", " recive data2 time out ");
					isOK = false;
				}
				else
				{
					// 0xFD means accepted and 0xFE means rejected. Any other reply, or none,
					// leaves isOK false.
					if (aa[1] == (byte) 0xFD)
					{
						Log.e("CommBlueTooth Identification", " OK ");
						isOK = true;
					}
					else if (aa[1] == (byte) 0xFE)
					{
						Log.e("CommBlueTooth Identification", " fail ");
						isOK = false;
					}
				}

			}
			else
			{
				Log.e("CommBlueTooth Identification", " R1 != R1_new ");
			}

		}
		return isOK;
	}

	/**
	 * 请求上传离线数据
	 * 
	 * @return
	 */
	@Override
	public boolean IsUploadOfflineData()
	{
		byte[] dataTemp;
		// Sends the same bytes as getOffLineDataNum but does not wait for the reply.
		dataTemp = new byte[]{ -95, 64, 0x01, 0, 0 };
		commBlueTooth.sendPacket(dataTemp);
		return false;
	}

	/**
	 * 测量前，检查角度，正确时发回角度确认指令
	 */
	@Override
	public void angleIsOk()
	{
		commBlueTooth.sendPacket(BpMeasureController.ANGLE_YES);
	}

	/**
	 * 设置当前USB对象，并把本对象注册为其唯一的观察者
	 *
	 * @param uartInterface
	 */
	@Override
	public void setUartInterface(UartInterface uartInterface)
	{
		this.uartInterface = uartInterface;
		// The observer list is cleared before this controller attaches, so only this controller
		// gets USB data.
		this.uartInterface.subject.observers.clear();
		this.uartInterface.subject.attach(this);
	}

	/**
	 * 获得当前USB对象
	 * @return
	 */
	@Override
	public UartInterface getUartInterface() {
		return this.uartInterface;
	}

	/**
	 * 初始化 USBForBP 方案
	 */
	@Override
	public void setCommUSBForBP() {
		// Passes on the interface stored by setUartInterface, so that method must run first.
		this.commBlueTooth.setUsbListener(this.uartInterface);
	}

	/**
	 * 设置用户ID和上下文
	 */
	public void setUserContext(String userId, Context appContext)
	{
		this.userId = userId;
		this.appContext = appContext;
	}

	/*
	* 与网关通讯部分 ，监听返回值，解析值
	 */
	@Override
	public void msgByte(final byte[] data)
	{
		FileLogger.info("usb", "指令层 --- 收到数据:"+Bytes2HexString(data, data.length));
		// replies (F0) and acknowledgements (A0) belong to the sender waiting in sendPacket
		if (data[2] != 0) return;
		// Builds a complete reply from the buffered bytes. Each decoded reply is cleared
		// afterwards, so the next call does not handle it again.
		commBlueTooth.poll();

		if (commBlueTooth.reply != null)
		{
			FileLogger.info("doSomething", Bytes2HexString(commBlueTooth.reply, commBlueTooth.reply.length));

			Analysis(commBlueTooth.reply);
			commBlueTooth.reply = null;
		}

	}

	@Override
	public String getIDPSInfo() {

		FileLogger.info("control", "获得 IDPS 信息");
		byte[] dataTemp;
		// The reply is parsed as soon as sendPacket returns. The result is cached in
		// commBlueTooth.label, which holds the text "null" when no reply arrives.
		dataTemp = new byte[]{-95, -15};
		commBlueTooth.sendPacket(dataTemp);
		if(commBlueTooth.reply!=null) {
			commBlueTooth.label = parseIdps(commBlueTooth.reply);
		}else{
			commBlueTooth.label="null";
		}
		FileLogger.error("control", "IDPS:" + commBlueTooth.label);
		return commBlueTooth.label;
	}

	@Override
	public void msgErr(BluetoothDevice device)
	{
		Log.e("我的", "thread finished");
		//表示 测量过程中手动关机
		this.controlSubject.notifyObserverPowerOff(device);
	}

	/*
	如果 USB 拔线，那么 就必须  结束测量
	 */
	@Override
	public void disconnect()
	{
		Log.i("", "断开");
	}

	@Override
	public void doSomething() {
		// The polled form of msgByte: it runs one processing step and then decodes and clears any
		// reply that is ready.
		commBlueTooth.processLoop();
		if (commBlueTooth.reply != null)
		{
			Log.i("doSomething", Bytes2HexString(commBlueTooth.reply, commBlueTooth.reply.length));
			Analysis(commBlueTooth.reply);
			commBlueTooth.reply = null;
		}
	}
}
