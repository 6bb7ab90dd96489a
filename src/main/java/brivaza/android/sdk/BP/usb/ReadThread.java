/*
 * Background reader for UartInterface: every 20 ms while running is true, it reads what the device
 * has queued, at most 512 bytes per pass, and appends each byte to receiveQueue.
 */
package brivaza.android.sdk.BP.usb;

import brivaza.android.sdk.BP.log.FileLogger;

/**
 *Device data thread reader 
 */
final class ReadThread extends Thread{
	private UartInterface device;
	
	ReadThread(UartInterface usbdevice){
		super();
		this.device = usbdevice;
		this.setPriority(MIN_PRIORITY);
	}
	
	@Override
	public final void run(){
		while (device.running) {
			try
			{
				Thread.sleep(20L);
			}catch(InterruptedException e) {
				
			}
			synchronized (device.ftDevice){
				//启动线程的时候一直读取，等于可以监听返回数据
				device.queueStatus = device.ftDevice.getQueueStatus();
				if(device.queueStatus > 0){
					if (device.queueStatus > 512) {
						device.queueStatus = 512;
					}
					device.ftDevice.read(device.rawBuffer, device.queueStatus);
					FileLogger.info("usb", "收到了数据:" + UartInterface.toHex(device.rawBuffer, device.queueStatus));
					for (int j = 0; j < device.queueStatus; j++) {
						device.receiveQueue.offer(device.rawBuffer[j]);
					}
					// Each call takes at most one frame, so two calls let two frames from one read
					// go out in the same pass.
					device.dispatchFrames();
				   device.dispatchFrames();
				}
			}
		}
	}
}
