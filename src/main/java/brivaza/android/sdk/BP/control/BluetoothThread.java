package brivaza.android.sdk.BP.control;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import brivaza.android.sdk.BP.observer.usb.ByteSubject_USB;

public final class BluetoothThread extends Thread {

	/**
	 * Set by the receiving side to the byte count of a packet waiting to be read; readers treat 0
	 * as nothing pending and reset it to 0 once they take a packet.
	 */
	public  int pendingLength;

	@Override
	public void run() {
		Log.e("bluetooth socket thread", "begin");
		
	}
	/*
	 * Closes the streams and the Bluetooth socket.
	 */
	public final void disconnect(){
		 Log.e("thread","我要断开连接～～");
		 
		try {
			((InputStream) null).close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		 
		 try {
			((OutputStream) null).close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		 
		 try {
			((BluetoothSocket) null).close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
		 
	public final void write2(byte[] data){
		 try {
			 ((OutputStream) null).write(data, 0, data.length);
			 ((OutputStream) null).flush();
			 String str = "";
		      // Builds the log text as two uppercase hex digits per byte, so 0x0A logs as "0A"
		      // rather than "A"; masking with 0xff keeps negative bytes from printing as ffffff...
		      for(byte value : data){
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
	            ((ByteSubject_USB) null).notifyError((BluetoothDevice) null);
	          e.printStackTrace();
	        }
		 
	 }
}
