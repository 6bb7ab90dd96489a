/*
 * Wraps a connected BluetoothSocket. The constructor takes its input and output streams, write
 * sends a byte array, flushes it and logs it as hex, and disconnect closes both streams and then
 * the socket. pendingLength and pendingPacket form a mailbox that PacketHandler polls, and run
 * only logs a start message.
 */
package brivaza.android.sdk.BP.control;

import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import brivaza.android.sdk.BP.observer.usb.ByteSubject_USB;

public final class BluetoothThread extends Thread {

	/**
	 * Byte count of pendingPacket, where zero means nothing is waiting; PacketHandler sets it back
	 * to zero when it takes a packet.
	 */
	public  int pendingLength;
	/** The packet waiting to be read, pendingLength bytes long; set by the receiving side with it. */
	public byte[] pendingPacket;
	/** Told when a write fails. */
	public ByteSubject_USB subject = new ByteSubject_USB();
	private BluetoothSocket socket;
	private InputStream inputStream;
	private OutputStream outputStream;

	/**
	 * Both streams are fetched here, so a failure to get either one throws out of the constructor.
	 */
	public BluetoothThread(BluetoothSocket socket) throws IOException {
		this.socket = socket;
		inputStream = socket.getInputStream();
		outputStream = socket.getOutputStream();
	}

	@Override
	public void run() {
		Log.e("bluetooth socket thread", "begin");
		
	}
	/*
	 * Closes the streams and the Bluetooth socket.
	 */
	public final void disconnect(){
		 Log.e("thread","我要断开连接～～");
		 
		// Each close has its own try, so a failure on one stream still lets the other stream and
		// the socket close.
		try {
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		 
		 try {
			outputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		 
		 try {
			socket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
		 
	public final void write(byte[] data){
		 try {
			 outputStream.write(data, 0, data.length);
			 outputStream.flush();
			 String str = "";
		      for(byte value : data){
		    	    // Masking with 0xff gives the unsigned value, and one-digit results get a
		    	    // leading zero, so -1 logs as FF and 10 logs as 0A.
		    	    String hex1 = Integer.toHexString(value & 0xff);
		    	    if(hex1.length() == 1){
		    	       hex1 = '0' + hex1;
		    	  }
		    	    str+= hex1.toUpperCase();
		      
		    	   }
		      Log.e("send", str);
		  }
	        catch (IOException e) {
	        	// report the send failure
	            subject.notifyError(socket.getRemoteDevice());
	          e.printStackTrace();
	        }
		 
	 }
}
