/*
 * Frames payloads for the device, writes them through BluetoothReader and waits for a checked
 * reply that arrives through onRawData. It also holds static helpers for BPControl's challenge
 * exchange: word byte-order reversal, block comparison and an XXTEA-style block transform.
 * onRawData only stores the latest frame in the volatile response field and sendCommand polls that
 * field, so two commands in flight at once would read the same reply. The static sequence counter
 * is shared by all instances and advances by 2 after every command or ack.
 */
package brivaza.android.sdk.BP.bluetooth;

import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.Date;
import java.util.TimeZone;

import brivaza.android.sdk.BP.observer.bluetooth.RawDataObserver;

public class BluetoothCommander implements RawDataObserver {

	private static int sequence;
	boolean isReplyExpected = false;
	private BluetoothReader connection;
	
	static public long currentTimeSeconds(){
		return System.currentTimeMillis()/1000;
	}

    /**
     * Compares the first 16 bytes; both arrays must hold at least 16.
     */
    static public boolean isSameBlock(byte[] b1, byte[] b2, int len) {
        boolean res = false;
        for (int i = 0; i < 16; i++) {
            if (b1[i] != b2[i]) {
                return res;
            }
        }
        res = true;
        return res;
    }
    
	 static public byte[] xteaDecrypt(byte[] data_, byte[] key_) {
	        ByteBuffer source = ByteBuffer.wrap(data_);
	        ByteBuffer key = ByteBuffer.wrap(key_);
	        // The input is copied, so the transform runs in place on the copy and data_ is left
	        // unchanged.
	        byte[] bytes = new byte[source.limit() - source.position()];
	        source.get(bytes);
	        ByteBuffer bytebuff = ByteBuffer.wrap(bytes);
	        IntBuffer data = bytebuff.asIntBuffer();
	        IntBuffer k = key.asIntBuffer();
	        if (k.limit() != 4) {
	            throw new IllegalArgumentException("XXTEA needs a 128-bits key");
	        } else {
	            // Input shorter than 8 bytes is returned as an unchanged copy.
	            if (data.limit() < 2) {
	                return bytebuff.array();
	            } else {
	                int num = data.limit();
	                // Round count depends on block length: 16 bytes make 4 ints and 6 + 52/4 = 19
	                // rounds.
	                int rounds = 6 + 52 / num;
	                int c = 0;
	                int y;
	                int z;
	                int sum;
	                int e;
	                int p;
	                for (y = data.get(num - 1); rounds-- > 0; y = data.get(num - 1)) {
	                    c -= 1640531527;
	                    e = c >>> 2 & 3;
	                    for (p = 0; p < num - 1; ++p) {
	                        z = data.get(p + 1);
	                        sum = data.get(p);
	                        y = sum + ((y ^ k.get(p & 3 ^ e)) + (z ^ c) ^ (y >>> 5 ^ z << 2) + (z >>> 3 ^ y << 4));
	                        data.put(p, y);
	                    }
	                    z = data.get(0);
	                    sum = data.get(num - 1);
	                    y = sum + ((y ^ k.get(p & 3 ^ e)) + (z ^ c) ^ (y >>> 5 ^ z << 2) + (z >>> 3 ^ y << 4));
	                    data.put(p, y);
	                }
	                return bytebuff.array();
	            }
	        }
	    }
	
	static public float getTimeZoneOffsetHours(){
		// Milliseconds are divided by 3,600,000 to get hours; e.g. a raw offset of 1 h during 1 h
		// of daylight saving gives 2.0.
		float dst = TimeZone.getDefault().getDSTSavings()/3.6E06f;
		float inDst = TimeZone.getDefault().inDaylightTime(new Date())?dst:0.0f;
		float v = TimeZone.getDefault().getRawOffset()/3.6E06f;
		v+=inDst;
		return v;
		
	}
	
	/**
	 * Reverses bytes within each 4-byte group, e.g. 0,1,2,3 becomes 3,2,1,0; only the first 16
	 * bytes are used.
	 */
	static public byte[] reverseBlock16(byte[] key) {
		byte[] res = new byte[16];

		for (int i = 0; i < 4; i++) {
			res[0 + i] = key[3 - i];
			res[4 + i] = key[4 + 3 - i];
			res[8 + i] = key[8 + 3 - i];
			res[12 + i] = key[12 + 3 - i];
		}

		return res;
	}
	
	private volatile byte[] response;
	
	public final void sendAckFrame(int callerSequence) {
		byte[] ackFrame = new byte[6];
		ackFrame[0] = (byte) 0xB0;
		// Frame is B0, length 3, A0, caller sequence + 1, A1, then a checksum equal to the low
		// byte of bytes 2–4.
		ackFrame[1] = (byte) (ackFrame.length - 3);
		ackFrame[2] = (byte) 0xA0;
		ackFrame[3] = (byte) (callerSequence + 1);
		ackFrame[4] = (byte) 0xA1;
		ackFrame[5] = (byte) (ackFrame[2] + ackFrame[3] + ackFrame[4]);
		connection.write(ackFrame);
		sequence+=2;
	}
	
	final public byte[] sendCommand(final byte[] payload) {
		if(payload.length==0)
			return null;
		int retryCount = 3;
		byte[] retVal = null;
		// Up to 3 attempts, each polling for about 500 one-millisecond sleeps.
		while (retryCount-- != 0) 
		{
			// Clearing the reply before writing keeps a frame from an earlier attempt from being
			// taken as this one's answer.
			response = null;
			
			byte[] data = new byte[payload.length+5];
			data[0] = (byte) 0xB0;
			data[1] = (byte) (payload.length + 2);
			data[2] = 0;
			data[3] = (byte) sequence;
			// Checksum is the low byte of bytes 2 and 3 plus every payload byte; e.g. sequence 1
			// with payload A1 20 00 00 00 gives -62, sent as 0xC2.
			int sum = data[2] + data[3];
			for (int i = 0; i < payload.length; i++) {
				data[i + 4] = payload[i];
				sum += data[i + 4];
			}
			data[payload.length + 4] = (byte) sum;
			connection.write(data);
			int waitUseConst = 5*100;
			while (waitUseConst-- > 0) 
			{
				if (response != null) 
				{
					byte [] responseBackUp = response;
					int l = responseBackUp.length;
					if (responseBackUp[0] != (byte) 0xA0) 
					{
						retVal = null;
					}
					else
					{
						// A reply is accepted only if it starts with A0, its byte 1 plus 3 equals
						// its length, and its last byte matches the sum of bytes 2, 3 and the
						// payload; the payload alone is returned.
						if (responseBackUp[1] + 3 == l)
						{
							retVal = new byte[l - 5];
							byte sum_2 = (byte) (responseBackUp[2] + responseBackUp[3]);
							for (int i = 0; i < l - 5; i++) {
								retVal[i] = responseBackUp[i + 4];
								sum_2 += retVal[i] & 0xff;
							}
							if (sum_2 != responseBackUp[l - 1]) {
								retVal = null;
							}
						}
						else
						{
							retVal = null;
						}
					}
					if (retVal != null) 
					{		
						waitUseConst = 0;
						retryCount = 0;
					} 
					else
					{
						// An invalid reply stays in response and is checked again until the wait
						// runs out.
						SystemClock.sleep(1);
					}
				}
				else
				{
					SystemClock.sleep(1);
				}

			}

			
			
		}
		sequence += 2;
		return retVal;
	}

	public BluetoothCommander(BluetoothReader connection) {
		super();
		this.connection = connection;
		// Every new commander resets the shared counter to 1.
		this.sequence = 1;
		this.connection.dataObserver.observers.add(this);
	}

	@Override
	public final void onRawData(byte[] data) {
		if (data != null) {
			// Null frames are dropped so they cannot clear a reply that is being waited for.
			response = data;
		}
	}
	
}
