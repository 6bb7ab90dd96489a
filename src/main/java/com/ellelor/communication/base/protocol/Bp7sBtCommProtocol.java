/*
 * Frames outgoing bytes and parses incoming frames, with one rolling sequence number shared by
 * both directions. packageData builds a 0xB0 frame, keeps it in pendingFrames under its number and
 * starts a 500 ms repeating ResendTask before sending. unPackageData reads the number in each 0xA0
 * reply, drops the matching pending frame and stops the timer once the last sent frame is
 * acknowledged. Data frames that pass the length and checksum checks go to the DataNotify built in
 * the constructor.
 */
package com.ellelor.communication.base.protocol;

import android.content.Context;
import android.util.Log;

import com.ellelor.communication.base.comm.BaseComm;
import com.ellelor.communication.base.comm.DataNotify;
import com.ellelor.communication.base.comm.DataNotifyImpl;
import com.ellelor.communication.base.comm.NewDataCallback;

import java.util.AbstractMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class Bp7sBtCommProtocol implements BaseCommProtocol{

	private DataNotify dataNotify;


	/**
	 * 蓝牙串口通信的包头
	 */
	private byte frameHead = (byte)0xB0;
	/**
	 * 最后发送的包编号
	 */
	private int lastSentSeq = 0x01;
	/**
	 * Reset to zero whenever cancelTimer runs.
	 */
	int retryCount;
	/**
	 * 下一个电文的包编号
	 */
	private int sendSeq = 0x01;
	/**
	 * 待发送的数据缓存，带有编号和包内容
	 */
	ConcurrentHashMap pendingFrames = new ConcurrentHashMap();
	/**
	 * 最近接收到的电文编号
	 */
	private byte receivedSeq = -1;


    private Timer resendTimer;

	/**
	 * Package-private so the static resendPendingFrames can send through it.
	 */
	BaseComm comm;
	private TimerTask resendTask;

	public Bp7sBtCommProtocol(Context context, String mac, String type,
							  BaseComm comm, NewDataCallback newDataCallback) {
		this.comm  = comm;
		// Uses the overload without an address; received data reaches callers through a
		// DataNotifyImpl with newDataCallback attached.
		comm.addCommNotify(this);
		dataNotify = new DataNotifyImpl();
		dataNotify.attach(newDataCallback);
	}

	@Override
	public synchronized void unPackageData(byte[] values) {



			//校验帧头是不是A0，失败退出
			if(values[0]!= (byte)0xa0){
				Log.e("BtCommProtocol >>>", "头命令不是A0字节");
				return;
			}
			int length = values[1] & 0xff;

			int i = values[3];
			// i is the number before the received one, wrapping 0 to 255: a reply carrying 0x05
			// gives 4, one carrying 0x00 gives 255.
			if (i == 0){
				i = 255;
			}else {
				i = (i & 0xFF)-1;
			}
		Log.e("BtCommProtocol >>>", "已经收到:" + (byte)i +
				"--" + (byte) lastSentSeq);
				pendingFrames.remove(i);
				receivedSeq = values[3];
				// After frame 1 is sent the device answers with 2, so i = 1 equals lastSentSeq and
				// resending stops.
				if (i == lastSentSeq) {
					cancelTimer();
				}
				sendSeq = values[3];

			//如果返回的应答帧: it has stopped the resend above and carries nothing more
		if(values.length  ==6)	{
			Log.e("BtCommProtocol >>>", "回复指令");
			return;
		}


			// A frame with fewer bytes than its length byte promises is dropped before the
			// checksum is read.
			if (length != values.length-3) {
				Log.e("BtCommProtocol >>>", "指令长度不对，上位机没有收全下位机发的数");
				return;
			}
			//校验,否则退出
			if (!verifyChecksum(2,
					values.length-2, values)) {
				Log.e("BtCommProtocol >>>", "校验和不对");
				return;
			}

			// The payload is values[6] up to the byte before the checksum; values[5] and values[2]
			// are passed beside it as unsigned integers.
			byte[] dataValues = copyPayload(6,
					values.length - 2, values);
			increaseSeq();//每接受到一次,序号加一
			dataNotify.haveNewData(values[5] & 0xff,values[2]& 0xff,dataValues);

	}

	final synchronized void cancelTimer() {
			retryCount = 0;

			Log.e("BtCommProtocol >>>", "cancelTimer");
			if (this.resendTask != null) {
				this.resendTask.cancel();
				this.resendTask = null;
			}
			if (this.resendTimer != null) {
				this.resendTimer.cancel();
				this.resendTimer = null;
			}


	}

	/**
	 * 重发所有尚未得到应答的电文，出错时清空缓存
	 */
	static void resendPendingFrames(Bp7sBtCommProtocol protocol) {
		// Every pending frame is sent again with a null address; any exception while iterating or
		// sending empties the map.
		try {
			for (Object key : ((AbstractMap) protocol.pendingFrames).keySet()) {
				if (protocol.pendingFrames.get(key) != null) {
					protocol.comm.sendData(null, (byte[]) protocol.pendingFrames.get(key));
				}
			}
		} catch (Exception e) {
			protocol.pendingFrames.clear();
		}
	}

	/**
	 * Adds values[start..end] modulo 256 and compares the sum with the byte just after end; for
	 * example, 0x00, 0x02 and 0x03 sum to 0x05.
	 */
	private static boolean verifyChecksum(int start, int end, byte[] values) {
		int verifyByte = values[end+1] & 0xff;

		int sum = 0;
		for (int i = start; i < end+1; i++) {
			sum += values[i];
			sum &= 0xff;
		}

		if (sum == verifyByte) {
			return true;
		}
		else{return false;}
	}


	private void increaseSeq(){

		if(sendSeq == 255) sendSeq = 0;
		else sendSeq++;
	}


	/**
	 * 计算校验和
	 *
	 * @param values
	 *            字节数组
	 * @return 返回验证字节
	 */
	private static byte calcChecksum(
			byte[] values) {
		// Sums index 2 up to the byte before the last, which is the range verifyChecksum checks;
		// the byte cast keeps the low eight bits.
		int sum = 0;
		for (int i = 2; i < values.length - 1; i++) {
			sum += values[i];
		}
		return (byte)sum;
	}
	private static byte[] copyPayload(int startIndex, int endIndex,byte[] values){
		byte[] dataValues = new byte[endIndex - 6 + 1];
		int k = 0;
		for (int i = 0; i < dataValues.length; i++) {
			dataValues[k] = values[i + 6];
			k++;
		}
		return dataValues;

	}


	/**
	 * 带重发机制
	 * @param mac 设备地址
	 * @param dataValues 数据
	 */
	@Override
	public synchronized void packageData(String mac,byte[] dataValues) {

		//清除原有数据
		pendingFrames.clear();

		// The frame is head, length, command 0x00, number, payload, checksum: a 3-byte payload
		// gives an 8-byte frame whose length byte is 5.
		byte[] values = new byte[dataValues.length + 3 + 2];
		values[0] = frameHead;
		values[1] = (byte)(values.length-3);
		//参数指令
		values[2] = 0x00;
		//添加序号
		values[3] = (byte)sendSeq;
		for (int i = 0; i < dataValues.length; i++) {
			values[i + 4] = dataValues[i];
		}

		//加入验证
		values[values.length - 1] = calcChecksum(values);

		// The number is recorded and the timer started before the send; the device's acknowledgement,
		// applied on the link's thread under this lock, finds them in place.
		//将电文放在待发送队列中
		pendingFrames.put(sendSeq & 0xff, values);
		//记录最后一个发送的
		lastSentSeq = sendSeq & 0xff;

		//下一个电文计数器+1
		increaseSeq();

		// The second increment leaves sendSeq two past the sent number (1 becomes 3) until a reply
		// overwrites it.
		increaseSeq();

		// Stopping any earlier timer first keeps an older ResendTask from staying scheduled.
		cancelTimer();
		this.resendTimer = new Timer();
		this.resendTask = new ResendTask(this);
		this.resendTimer.schedule(this.resendTask, 500, 500);

		//发送
		comm.sendData(null,values);
	}

	@Override
	public void packageData(byte[] dataValues) {

	}

	@Override
	public void packageDataAsk(byte[] dataValues) {

		byte[] values = new byte[dataValues.length + 3 + 2];
		values[0] = frameHead;

		values[1] = (byte)(values.length-3);
		// Same layout as packageData but with command 0xA0, no pending copy and no timer, and the
		// number advances once after the send.
		values[2] = (byte)0xA0;

		values[3] = (byte)sendSeq;

		for (int i = 0; i < dataValues.length; i++) {
			values[i + 4] = dataValues[i];
		}

		//加入验证和
		values[values.length - 1] = calcChecksum(values);

		//发送
		comm.sendData(null,values);
		increaseSeq();
	}

	public void packageDataWithoutProtocol(byte[] values){

		comm.sendData(null,values);
	}

	@Override
	public void setInsSet(NewDataCallback newDataCallback) {

	}

	@Override
	public void unPackageDataUuid(String uuid, byte[] data) {

	}


}
