/*
 * Builds outgoing frames and writes them through BluetoothThread, then reads replies from that
 * thread's pendingLength and pendingPacket mailbox. A reply that passes isHeader sets done instead
 * of being parsed. Any other reply goes to parsePacket, which checks it and fills message and
 * command. pkgNum is static, so it is shared by every handler; each constructor resets it to 1.
 * processLoop blocks until a reply arrives, while poll makes a single check.
 */
package brivaza.android.sdk.BP.control;

import android.os.SystemClock;
import android.util.Log;

import brivaza.android.sdk.BP.usb.UartInterface;

// Bluetooth packet handler.
public class PacketHandler{
	
	public String text;
	
	public byte[] message = null;
	
	public byte command = 0x00;

	// Bluetooth connection
	private BluetoothThread connection;
	
	private int lastStatus = 0;

	private int idleCount = 0;

	// packet sequence number
    private static int pkgNum;
    
	public PacketHandler(BluetoothThread connection) {
		this.connection = connection;
		// Because pkgNum is static, building a new handler also restarts the sequence for any
		// existing handler.
		pkgNum = 1;
	}

	/*******************************************************************************
	 * Polls for received packets until one is parsed or a header packet arrives.
	 ******************************************************************************/
	public void processLoop() {

		while (true) {
			int length = 0;

			length = connection.pendingLength;

			if (length == 0) {
				// wait 50 ms
				idleCount++;
				if (idleCount == 50) {
					idleCount = 0;
				}
				SystemClock.sleep(50);
			} else {
				idleCount = 0;

				// clear the pending length
				connection.pendingLength = 0;
				// isHeader reads indexes 0, 2 and 4, so pendingPacket must hold at least five
				// bytes. A non-header reply is parsed and returns without setting done, while a
				// header reply leaves the loop and sets done.
				if (isHeader(connection.pendingPacket) == false)
				{
					parsePacket(connection.pendingPacket, length);
					return;
				} else if (isHeader(connection.pendingPacket)) {
					// header packet: stop polling
					break;
				}
			}
		}
		done = true;
	}

	/**
	 * Frame is B0 03 A0 (command+1) A1 sum, where the sum is the low byte of the last three bytes.
	 * For command 0x10 that is A0+11+A1 = 338, low byte 0x52. pkgNum is not in this frame but
	 * still advances by 2.
	 */
	public void sendCommand(int command) {

		byte[] ret = new byte[6];

		ret[0] = (byte) 0xB0;
		ret[1] = 0x03;
		ret[2] = (byte) 0xA0;
		ret[3] = (byte) (command+1);
		ret[4] = (byte) 0xA1;
		ret[5] = (byte) (ret[2] + ret[3] + ret[4]);

		connection.write( ret);
		pkgNum+=2;
	}
	
	public void setUsbListener(UartInterface handler){
		
	}
	

	/*******************************************************************************
	 * Sends a data packet, retrying up to three times until a reply arrives.
	 * 
	 * data: the payload to send.
	 ******************************************************************************/
	public void sendPacket(byte[] data) {
		// An empty payload sends nothing and leaves pkgNum unchanged.
		if (data.length == 0) {
			return;
		}
		boolean iFlag = true;
		int iTimes = 3;
		int datalen = data.length;

		// The loop makes up to three tries and stops after the first wait in which any reply
		// appears. After a timeout, the same frame with the same pkgNum is rebuilt and sent again.
		while ((iTimes--) != 0 && iFlag == true) {
			// clear before receiving
			connection.pendingLength = 0;
			message = null;
			// Layout is B0, datalen+2, 00, pkgNum, payload, then the low byte of the sum from
			// index 2 on. For payload {05} and pkgNum 1 this gives B0 03 00 01 05 06. The length
			// byte wraps for payloads over 253 bytes.
			byte[] ret = new byte[datalen + 5];

			int k;
			ret[0] = (byte) 0xB0;
			ret[1] = (byte) (datalen + 2);
			ret[2] = 0x00;
			ret[3] = (byte) pkgNum;
			int sum = ret[2] + ret[3];
			for (k = 0; k < datalen; k++) {
				ret[k + 4] = data[k];
				sum += ret[k + 4];

			}
			ret[datalen + 4] = (byte) sum;

			connection.write(ret);
			// clear status

			lastStatus = 0;
			
			// Waits for up to 500 one-millisecond sleeps, so about half a second or more per try.
			int iWaitingTimer = 500;
	    	while (iWaitingTimer-- > 0){
	    		lastStatus = connection.pendingLength;
	    		if (lastStatus == 0) {
	    			// wait 1 ms, yield the CPU
	    			SystemClock.sleep(1);
	    		} else {
	    			// iFlag becomes false even if parsePacket rejects the reply and leaves message
	    			// null, so a bad reply ends the retries.
	    			if (isHeader(connection.pendingPacket) == false) {
	    				parsePacket(connection.pendingPacket, lastStatus);
	    				iFlag = false;
	    			}else{
	    				iFlag = false;
	    				lastStatus = 0;
	    				done = true;
	    			}
	    			break;
	    		}
	    	}
	    	
	    	if (message != null)
  			{
  				Log.i("CommBlueTooth", " msgReturn = " + toHex(message, message.length));
  			}
		}

		// pkgNum advances once per call, whatever the number of retries.
		pkgNum += 2;

	}

	/*******************************************************************************
	 * Parses a received packet.
	 * 
	 * data: the received bytes. length: the packet length.
	 ******************************************************************************/
	public void parsePacket(byte[] data, int length) {
		// A valid reply starts with A0, has a total length of data[1]+3, carries a payload of
		// length-5 bytes from index 4, and ends with the low byte of data[2]+data[3]+payload. A0
		// 03 00 01 05 06 yields message {05} and command 1. Any failure sets message to null and
		// leaves command as it was. data[1] is signed, so length bytes of 0x80 or above fail.
		Log.i("CommBlueTooth Unpackage", toHex(data, length));
		if (data[0] != (byte) 0xA0) {
			Log.i("CommBlueTooth Unpackage Error", " Package head error");
			message = null;
			return;
		}
		if (data[1] + 3 != length) {
			Log.i("CommBlueTooth Unpackage Error", " Package length error"
					+ connection.pendingLength + "   "
					+ data[1]);
			message = null;
			return;
		}
		// verify the checksum
		message = new byte[length - 5];
		// copy the payload

		byte crc = (byte) (data[2] + data[3]);
		for (int i = 0; i < length - 5; i++) {
			message[i] = data[i + 4];
			crc += (message[i] & 0xFF);
		}
		if (crc != data[length - 1]) {
			// checksum mismatch
			message = null;
			return;
		}
		
		command = data[3];
	}

	/**
	 * Set by processLoop, sendPacket or poll when a header reply is seen; this class never clears
	 * it.
	 */
	public boolean done = false;

	/**
	 * Compares exactly the first 16 bytes whatever len is, and returns true only when all 16
	 * match, so both arrays need at least 16 bytes.
	 */
	public boolean matchBlock(byte[] data, byte[] compare,  int len) {
     	boolean bRet = false; 
		for (int i = 0; i < 16; i++) {
			if (data[i] != compare[i]) {
				break;
			}
			if (i == 15)
				bRet = true;
		}
		return bRet;

	}

	/**
	 * Produces two uppercase hex digits per byte for the first len bytes, with no separators.
	 */
	public String toHex(byte[] data, int len) {
	    String str = "";
	      for(int i = 0; i < len; i++){
	           String hex = Integer.toHexString(data[i] & 0xff);
	            if(hex.length() == 1){
	               hex = '0' + hex;
	          }
	            str+= hex.toUpperCase();
	      
	     }
	     return str;
	}


	/**
	 * Makes one pass of processLoop's logic: it sleeps 50 ms if nothing is pending, otherwise it
	 * consumes the packet and either parses it or sets done.
	 */
	public void poll() {
		int length = 0;
		length = connection.pendingLength;
		if (length == 0) {
			// wait 50 ms
			idleCount++;
			if (idleCount == 50) {
				idleCount = 0;
			}
			SystemClock.sleep(50);
		} else {
			idleCount = 0;
			// clear the pending length
			connection.pendingLength = 0;
			if ((isHeader(connection.pendingPacket) == false))

			{
				parsePacket(connection.pendingPacket, length);
			} else if (isHeader(connection.pendingPacket)) {
				done = true;
			}
		}
	}


	public boolean isHeader(byte[] content) {
		return (content[0] == (byte) 0xA0 && content[2] == (byte) 0xA0 && content[4] == (byte) 0xA1);
	}
	
    /**
     * Reverses the bytes inside each 4-byte group, so input 00..0F becomes 03 02 01 00 07 06 05 04
     * and so on; the input needs at least 16 bytes.
     */
    public byte[] transposeBlock(byte[] blockData){
        
        byte[] block = new byte[16];
        for(int i = 0; i < 4; i++){
           block[i]  = blockData[3-i];
      block[i+4] = blockData[7-i];
      block[i+8] = blockData[11-i];
      block[i+12] = blockData[15-i];
       }
        return block;
    }
}
