/*
 * Owns the USB serial link through the D2xx library. openPort opens the first device and starts
 * one ReadThread, which feeds received bytes into receiveQueue; dispatchFrames cuts that queue
 * into frames, stores each new one in readBuffer and readLength, and hands it to every
 * ByteObserver_USB. CommProtocol writes through sendData and reads readBuffer, setting readLength
 * to 0 to mark a frame taken. configurePort only acts once the port is open.
 */
package brivaza.android.sdk.BP.usb;

import android.content.Context;
import android.util.Log;

import com.ftdi.j2xx.D2xxManager;
import com.ftdi.j2xx.FT_Device;

import java.util.Enumeration;
import java.util.LinkedList;
import java.util.Queue;

import brivaza.android.sdk.BP.log.FileLogger;
import brivaza.android.sdk.BP.observer.usb.ByteObserver_USB;
import brivaza.android.sdk.BP.observer.usb.ByteSubject_USB;

/**
 * USB contact jar 
 *
 * 
 */
public final class UartInterface {
	public ByteSubject_USB subject;//USB 返回数据的时候会通过他触发通知子类的变量
	/**
	 * CommProtocol sets this to 0 once it has taken the frame; dispatchFrames sets it again for
	 * the next one.
	 */
	public int readLength;//返回数据的长度
	public byte[] readBuffer;//返回的数据本身
	private static D2xxManager manager = null;
	FT_Device ftDevice = null;
	private Context context;
	private Context appContext;
	private int deviceIndex = -1;//设备数量
	private int openState = -1;//是否打开usb
	public boolean lengthIncludesHeader = false;//认证成功后为true；分帧总是等整帧数据到齐才解析
	public int queueStatus = 0;//是否有返回
	byte[] rawBuffer = new byte[512];
	private int lastCommand;//最后一个指令
	public boolean running = false;//是否正在读取usb——jar
	private ReadThread readThread;//读取线程的对象
	private int pendingCount = 0;
	/**
	 * Filled by ReadThread under the ftDevice lock and drained by dispatchFrames, which ReadThread
	 * calls.
	 */
	Queue receiveQueue = new LinkedList();//接收数据队列
	  
	public static String toHex(byte[] data, int length){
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
	 * 初始化
	 */
	public UartInterface(Context context) {
		Log.i("usb","实例化 --- USB接口");
		this.context = context;
		appContext = context;
		subject = new ByteSubject_USB();
	      try {
			manager = D2xxManager.getInstance(appContext);
		} catch (D2xxManager.D2xxException e) {e.printStackTrace();}
	      if (!manager.setVIDPID(1027, 44449))
	        FileLogger.info("ftd2xx-java", "setVIDPID Error");
	}

	/**
	 * 遍历收到的数组数据，并且在符合条件的情况下触发一个数组通知，即更新readBuffer的值，通过subject通知上层
	 */
	final void dispatchFrames(){
		// Nothing is taken until at least six bytes are queued.
		if(6 <= receiveQueue.size()){
			int firstb = ((byte)receiveQueue.peek()) & 0xff;
			//以A0或者B0开头移除第0位的数据
			if((0xB0 == firstb) | (0xA0 == firstb)){
				// A leading A0 or B0 head is dropped, and the frame is rebuilt with A0 at index 0,
				// so B0 frames reach CommProtocol looking like A0 frames.
				receiveQueue.poll();
			}
			// Without a known head, the first byte is read as the length byte as it stands.
			int length = (((byte)receiveQueue.peek()) & 0xff) + 3;
			// The rest of the frame is length-1 bytes (length byte 5 needs 7 queued bytes); it is
			// taken only once all of them have come.
			int required = length - 1;
			if(receiveQueue.size() >= required){
				byte[] buffer = new byte[length];
				// Example: queued A0 03 F0 05 07 FC gives length 6, needs 5 bytes after the head,
				// and yields buffer A0 03 F0 05 07 FC.
				buffer[0] = (byte)0xA0;
				//将数据存储到数组里头(移除数据)
				for(int i = 1; i < length; i++){
					//在队列数组里取出对象，并且把该对象从队列里头移除
					Byte mCash = ((Byte)receiveQueue.poll());
					if(mCash != null){
					buffer[i] = mCash;
					}
				}
				if(buffer.length > 3){
					// Byte 3 is the command; a frame that repeats the previous frame's command is
					// consumed but not published, and as lastCommand starts at 0, a first frame
					// with command 0 is not published.
					int currentCommand = buffer[3] & 0xff;
					//最后一个指令和当前指令不同才更新
					if(lastCommand != currentCommand){
					lastCommand = currentCommand;
					readBuffer = new byte[buffer.length];
					readLength = buffer.length;
					for(int i = 0; i < buffer.length; i++){
						readBuffer[i] = buffer[i];
					}
					//通知上层，同时将数据发送给上层调用回调
					FileLogger.info("usb", "msgSubject.notifyObserverMsg(readBuffer)");
					Enumeration enumer = subject.observers();
					Log.d("debug", "我被执行了，底层发通知");
					while(enumer.hasMoreElements()){
						((ByteObserver_USB) enumer.nextElement()).msgByte(readBuffer);
					}
					return;
					}
				}
				return;
			}
		}
	}
	/**
	 * 保存设备id
	 * @return Return device ID
	 */
	public final int scanDevices(){
		// Returns the number of attached devices, or -1 when there are none, in which case the
		// port is also marked as not open.
		int devCount = 0;
		if (manager == null) {
			return deviceIndex;
		}
		devCount = manager.createDeviceInfoList(context);
		if (devCount > 0){
			if (deviceIndex != devCount) {
				deviceIndex = devCount;
			}
		}else {
			deviceIndex = -1;
			openState = -1;
		}
	    return deviceIndex;
	}

	/**
	 * Data communication port settings
	 * @param baud 波特率
	 * @param databit 数据位
	 * @param stopbit 停止位
	 * @param parity 校验类型
	 * @param flowctrl 流控
	 */
	public final void configurePort(int baud, byte databit, byte stopbit, byte parity, byte flowctrl){
		   // Only acts on an open device, so it must follow openPort.
		   if (ftDevice.isOpen() == false){
			   FileLogger.error("j2xx", "SetConfig: device not open");
			   return;
		   }
		   // configure our port
		   // reset to UART mode for 232 devices
		   ftDevice.setBitMode((byte) 0, D2xxManager.FT_BITMODE_RESET);
		   ftDevice.setBaudRate(baud);
		   // Values outside the listed cases fall back to 8 data bits, 1 stop bit, no parity and
		   // no flow control.
		   switch (databit){
		     case 7:
		   	  databit = 7;
		   	  break;
		     case 8:
		   	  databit = 8;
		   	  break;
		     default:
		   	 databit = 8;
		   	 break;
		   }

		   switch (stopbit)
		   {
	       case 1:
	       	stopbit = D2xxManager.FT_STOP_BITS_1;
	       	break;
	       case 2:
	       	stopbit = D2xxManager.FT_STOP_BITS_2;
	       	break;
	       default:
	       	stopbit = D2xxManager.FT_STOP_BITS_1;
		   }

		   switch (parity){
		     case 0:
			  parity = D2xxManager.FT_PARITY_NONE;
			  break;
		     case 1:
			  parity = D2xxManager.FT_PARITY_ODD;
			  break;
		     case 2:
			  parity = D2xxManager.FT_PARITY_EVEN; 
			  break;
	         case 3:
			  parity = D2xxManager.FT_PARITY_MARK;
			  break;
		     case 4:
			  parity = D2xxManager.FT_PARITY_SPACE; 
			  break;
		     default:
			  parity = D2xxManager.FT_PARITY_NONE;
			  break;
		   }
		   ftDevice.setDataCharacteristics(databit, stopbit, parity);

		   short flowCtrlSetting;
		   switch (flowctrl){
		     case 1:
			  flowCtrlSetting = D2xxManager.FT_FLOW_RTS_CTS;
			  break;
		     case 2:
			  flowCtrlSetting = D2xxManager.FT_FLOW_DTR_DSR;
			  break;
		     case 3:
			  flowCtrlSetting = D2xxManager.FT_FLOW_XON_XOFF;
			  break;
		     case 0:
		     default:
			  flowCtrlSetting = D2xxManager.FT_FLOW_NONE;
			  break;
		   }

		   ftDevice.setFlowControl(flowCtrlSetting, (byte) 0x0b, (byte) 0x0d); 
		   FileLogger.info("usb","Config done");
	}
	/**
	 * 发送数据给设备
	 * @param data 命令字符串转二进制的值
	 */
	public final void sendData(byte[] data){
		FileLogger.info("usb", "发送数据:" + toHex(data, data.length));
		if (ftDevice == null) {
			return ;
		}
		if (ftDevice.isOpen() == false){
			FileLogger.error("j2xx","SendMessage: device not open");
			return;
		}
		// The latency timer is set to 16 ms before every write.
		ftDevice.setLatencyTimer((byte)16);
		// Write
		ftDevice.write(data, data.length);
	}

	/**
	 * Open the device port 打开设备
	 * openByIndex
	 */
	public final void openPort(){
		// Opening is skipped while openState is 0; it returns to -1 only when scanDevices finds no
		// device.
		if(openState == 0){
			FileLogger.info("usb", "Device port " + 1 + " is already opened");
	          return;
	     }
		if(ftDevice == null){
		    ftDevice = manager.openByIndex(context,0);
		}else{
		    // The new device is opened under the old device's lock, the same lock ReadThread holds
		    // while reading.
		    synchronized(ftDevice){
		    ftDevice = manager.openByIndex(context,0);
		}
		}
		if(ftDevice == null){
			FileLogger.info("usb", "open device port(" + 1 + ") NG, ftDev == null");
			return;
		}
		if (ftDevice.isOpen()){
			openState = 0;
	    	FileLogger.info("usb", "open device port(" + 1 + ") OK");
		    //开启线程读取usb的数据
		    if(!running){
			    FileLogger.info("usb", "read_thread OK");
				// running stays true afterwards, so later opens keep the same reader thread.
				readThread = new ReadThread(this);
				running = true;
				readThread.start();
			}
		}else{
			FileLogger.info("usb", "open device port(" + 1 + ") NG");
			return;
		}
	}
}
