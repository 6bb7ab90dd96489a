/*
 * Frames commands for the device over the USB UART and reads its replies. sendPacket wraps a
 * payload as B0, length, 0, sequence, payload, checksum, writes it through UartInterface, then
 * polls the readBuffer and readLength that the reader thread fills. parsePacket checks head,
 * length and checksum, acks frames not marked F0 through sendCommand, and leaves the payload in
 * reply and the command byte in status; a frame shaped A0 xx A0 xx A1 counts as an ack and sets
 * finished instead. setUsbListener must be called before any send or poll.
 */
package brivaza.android.sdk.BP.usb;

import android.os.SystemClock;
import android.util.Log;

import brivaza.android.sdk.BP.control.BluetoothThread;
import brivaza.android.sdk.BP.control.PacketHandler;

/**
 * 血压设备通信协议
 */
public final class CommProtocol extends PacketHandler{
	/**
	 * Static, so all instances share one counter; each constructor resets it to 1, and it grows by
	 * 2 after each sendPacket call and each ack sent.
	 */
	private static int sequence;//序列号
	public byte[] reply = null;
	boolean finished = false;
	public byte status = 0;
	private UartInterface usbDevice;//usb通讯接口

	private int pendingLength = 0;
	private int idleCount = 0;
	public String label;//保留字段，未使用

	public CommProtocol(BluetoothThread bpThread){
		super(bpThread);
		sequence = 1;
	}
	/**
	 * 发送命令(二进制数组)
	 * 
	 * @param data 命令字节
	 */
	@Override
	public final void sendPacket(byte[] data){
		if(data.length == 0)return;
		boolean flag = true;
		int retry = 3;
		// Up to three attempts; an attempt ends as soon as any frame is seen, so only an attempt
		// that saw nothing at all is repeated.
		while(retry-- != 0 && flag)
		{
			//2.清空接收数据缓存
			usbDevice.readLength = 0;
			// With readLength and reply cleared first, the wait below reacts only to a frame that
			// arrives after this send.
			reply = null;
			//3.发送数据
			byte[] packet = new byte[data.length + 5];
			packet[0] = (byte)0xB0;
			packet[1] = (byte)(data.length + 2);
			packet[2] = 0;
			packet[3] = (byte)sequence;
			// The checksum is the low byte of the sum of bytes 2 onward: payload 01 with sequence
			// 1 gives B0 03 00 01 01 02.
			int checksum = packet[2] + packet[3];
			for(int i = 0; i < data.length; i++){
				packet[i + 4] = data[i];
				checksum += packet[i + 4];
			}
			packet[data.length + 4] = (byte)checksum;
			usbDevice.sendData(packet);
			//4.等待接收数据
			flag = true;
			pendingLength = 0;
			// About 500 ms per attempt, since each empty check sleeps 1 ms.
			int wait = 500;
			while(wait-- > 0 && flag)
			{
				pendingLength = usbDevice.readLength;
				if(pendingLength == 0)
				{
					SystemClock.sleep(1);
					continue;
				}
				if(!isHeader(usbDevice.readBuffer))
				{
					parsePacket(usbDevice.readBuffer, pendingLength);
					flag = false;
					break;
				}
				else{
					finished = true;
					pendingLength = 0;
					flag = false;
					break;
				}				
			}
			if(reply != null){
				Log.i("CommBlueTooth", " msgReturn = " + toHex(reply, reply.length));
				continue;
			}
		}
		sequence += 2;
	}
	/**
	 * 设置usb接口类
	 * @param usbDevice usb接口类
	 */
	@Override
	public final void setUsbListener(UartInterface usbDevice){
		this.usbDevice = usbDevice;
	}
	/**
	 * 处理返回数据
	 * 即通过usb接口接收到返回的数据，提交到这里进行解析，最终数据保存到response2
	 * @param data 返回数据
	 */
	@Override
	public final void parsePacket(byte[] data, int length){
		Log.i("CommBlueTooth Unpackage", toHex(data, length));
		if(data[0] != (byte)0xA0)
		{
			Log.i("CommBlueTooth Unpackage Error", " Package head error");
			reply = null;
			return;
		}
		// Frame length must equal the length byte plus 3: A0 03 F0 05 07 FC has length byte 3 and
		// six bytes.
		if(data[1] + 3 != length)
		{
			Log.i("CommBlueTooth Unpackage Error", " Package length error" + usbDevice.readLength + "   " + data[1]);
			reply = null;
			return;
		}
		else if(data[2] != (byte)0xF0)
		{
			// A frame whose third byte is not F0 asks for an ack, which is sent before the
			// checksum is checked.
			Log.i("CommBlueTooth Unpackage", " need ack ");
			sendCommand(data[3]);
		}
		// For A0 03 F0 05 07 FC the payload is 07, and F0+05+07 keeps low byte FC, matching the
		// last byte, so status becomes 05.
		reply = new byte[length - 5];
		byte checksum = (byte)(data[2] + data[3]);
		for(int i = 0; i < length - 5; i++){
			reply[i] = data[4 + i];
			// Equals adding reply[i], since only the low 8 bits of the byte sum are kept.
			checksum += reply[i] & 0xff;
		}
		if(checksum != data[length - 1])
		{
			reply = null;
			return;
		}
		else{
			status = data[3];
			return;
		}
	}

	/**
	 * 检查接收到的数据是否为应答包（A0 xx A0 xx A1）
	 * @param data 接收到的数据
	 */
	@Override
	public final boolean isHeader(byte[] data){
		if(data[0] == (byte)0xa0 && data[2] == (byte)0xa0 && data[4] == (byte)0xa1){
			return true;
		}
		return false;
	}

	/**
	 * 发出接收到返回指令
	 * @param b 返回命令
	 */
	@Override
	public final void sendCommand(int b){
		// Ack for command b is B0 03 A0 (b+1) A1 plus the low byte of A0+(b+1)+A1.
		byte[] response = new byte[6];
		response[0] = (byte)0xb0;
		response[1] = 3;
		response[2] = (byte)0xa0;
		response[3] = (byte)(b + 1);
		response[4] = (byte)0xa1;
		response[5] = (byte)(response[2] + response[3] + response[4]);
		usbDevice.sendData(response);
		sequence += 2;
	}

	/**
	 * 校验数据报文是否正确
	 * @param block 验证字节组
	 * @param compareField 比较字节组
	 * @param length 未使用，固定比较16个字节
	 * @return 是否通过校验
	 */
	@Override
	public final boolean matchBlock(byte[] block,
			byte[] compareField, int length){
		boolean flag = false;
		for (int i = 0; i < 16; i++) {
			if (block[i] == compareField[i]) {
				flag = true;
			} else {
				flag = false;
				break;
			}
		}
		return flag;
	}


	/**
	 * 转码数据
	 */
	@Override
	public final byte[] transposeBlock(byte[] block) {
		byte[] result = new byte[16];
		// Reverses byte order inside each 4-byte word: 00 01 02 03 becomes 03 02 01 00, and so on
		// for bytes 4 to 15.
		for (int i = 0; i < 4; i++) {
			result[i] = block[(3 - i)];
			result[(i + 4)] = block[(7 - i)];
			result[(i + 8)] = block[(11 - i)];
			result[(i + 12)] = block[(15 - i)];
		}
		return result;
	}

	@Override
	public final String toHex(byte[] data, int length){
		String stringResponse = "";
		for(int i = 0; i < length; i++){
			String str = Integer.toHexString(data[i] & 0xff);
			if(str.length() == 1){
				str = '0' + str;
			}
			stringResponse += str.toUpperCase();
		}
		return stringResponse;
	}

	/**
	 * 检测是否收到数据包
	 * @see finished
	 */
	@Override
	public final void poll() {
		// One check per call: with no data it sleeps 50 ms and returns; otherwise it consumes
		// readLength and either parses the frame or sets finished.
		int length = usbDevice.readLength;
		if(length == 0){
			idleCount++;
			if(idleCount == 50)
			{
				idleCount = 0;
			}
			SystemClock.sleep(50);
			return;
		}
		idleCount = 0;
		usbDevice.readLength = 0;
		if(!isHeader(usbDevice.readBuffer))
		{
			parsePacket(usbDevice.readBuffer, length);
			return;
		}
		if(isHeader(usbDevice.readBuffer)){
			finished = true;
			return;
		}
	}
	@Override
	public final void processLoop() {
		// Blocks until a frame arrives; a data frame is parsed and the method returns without
		// setting finished, while an ack frame sets it.
		while(true){
			int length = usbDevice.readLength;
			if(length == 0){
				idleCount++;
				if(idleCount == 50)
				{
					idleCount = 0;
				}
				SystemClock.sleep(50);
				continue;
			}
			idleCount = 0;
			usbDevice.readLength = 0;
			if(!isHeader(usbDevice.readBuffer))
			{
				parsePacket(usbDevice.readBuffer, length);
				return;
			}
			if(isHeader(usbDevice.readBuffer)){
				break;
			}
		}
		finished = true;
	}
}
