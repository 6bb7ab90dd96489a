/*
 * Sends framed commands to a device as audio tones and waits for a checked reply delivered through
 * the decoder's codec. Outgoing frames start with 0xB0 and a length byte and end with a one-byte
 * sum. Replies must start with 0xA0, carry 0xA2 at index 4 and end with a matching sum. msgBytes
 * stores each incoming message under the object's lock, and takeResponse, also synchronized,
 * validates and clears it, so the polling loops in sendCommand and sendProbe see each message at
 * most once.
 */
package com.ellelor.audio.listener;

import android.os.SystemClock;
import android.util.Log;

import com.ellelor.audio.AudioDecoder;
import com.ellelor.audio.ToneSender;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;

public class SoundCommandSender implements BytesListener
{
  /**
   * Latest unread message; each new message replaces it, and takeResponse clears it.
   */
  private byte[] response;
  public ToneSender toneSender = new ToneSender();
  private int sequence;

  public SoundCommandSender(AudioDecoder decoder)
  {
    this.toneSender.reset();
    this.sequence = 0;
    // Removing before adding keeps this object registered at most once with the codec.
    decoder.codec.removeListener(this);
    decoder.codec.addListener(this);
  }

  /**
   * Produces uppercase hex with two digits per byte for the first length bytes; for example,
   * {0x0A, 0xFF} gives 0AFF.
   */
  private static String toHex(byte[] data, int length)
  {
    String hex = "";
    for (int i = 0; i < length; i++)
    {
      String byteHex = Integer.toHexString(data[i] & 0xFF);
      if (byteHex.length() == 1) {
        byteHex = "0" + byteHex;
      }
      hex = hex + byteHex.toUpperCase();
    }
    return hex;
  }

  // XXTEA encryption of big-endian 32-bit words with a 128-bit key
  public static byte[] xxteaEncrypt(byte[] data, byte[] key)
  {
    // Copies the input, requires a key that yields four big-endian words, and returns data under
    // eight bytes unchanged.
    ByteBuffer dataBuffer = ByteBuffer.wrap(data);
    ByteBuffer keyBuffer = ByteBuffer.wrap(key);
    byte[] copy = new byte[dataBuffer.limit() - dataBuffer.position()];
    dataBuffer.get(copy);
    ByteBuffer result = ByteBuffer.wrap(copy);
    IntBuffer words = result.asIntBuffer();
    IntBuffer keyWords = keyBuffer.asIntBuffer();
    if (keyWords.limit() != 4) {
      throw new IllegalArgumentException("XXTEA needs a 128-bits key");
    }
    if (words.limit() >= 2)
    {
      int count = words.limit();
      int rounds = 52 / words.limit() + 6;
      int sum = 0;
      int last = words.get(count - 1);
      do
      {
        // adds the delta 0x9E3779B9
        sum -= 1640531527;
        int e = sum >>> 2 & 3;
        int p;
        for (p = 0; p < count - 1; p++)
        {
          int next = words.get(p + 1);
          int current = words.get(p);
          last = ((last ^ keyWords.get(p & 3 ^ e)) + (next ^ sum)
              ^ (last >>> 5 ^ next << 2) + (next >>> 3 ^ last << 4)) + current;
          words.put(p, last);
        }
        int next = words.get(0);
        int current = words.get(count - 1);
        last = ((last ^ keyWords.get(e ^ p & 3)) + (next ^ sum)
            ^ (last >>> 5 ^ next << 2) + (next >>> 3 ^ last << 4)) + current;
        words.put(p, last);
      }
      while (--rounds > 0);
    }
    return result.array();
  }

  // Validates the last received frame (0xA0, length, .., .., 0xA2, payload.., checksum)
  // against the expected response type and consumes it.
  private synchronized byte[] takeResponse(int expected)
  {
    byte[] result;
    if (this.response != null)
    {
      byte[] frame = this.response;
      if (frame == null)
      {
        result = null;
      }
      else
      {
        int length = frame.length;
        // At least five bytes are needed to read the fixed header through index 4.
        if (length < 5) {
          result = null;
        } else if (frame[0] != -96) {
          result = null;
        } else if (frame[1] + 3 != length) {
          result = null;
        } else if (frame[4] != -94) {
          result = null;
        }
        else
        {
          // The checksum starts from bytes 2–4 and then adds the payload bytes; only its low eight
          // bits are compared with the last byte.
          byte checksum = (byte)(frame[2] + frame[3] + frame[4]);
          // Each listed expected code fixes a total length and a marker at index 5, and some also
          // fix a value at index 2; unlisted codes get only the generic checks. Example: expected
          // 2 accepts a 7-byte frame whose index 5 is 45 or 46.
          if ((expected == 0) && ((length != 7) || (frame[5] != 1))) {
            result = null;
          } else if ((expected == 1) && ((length != 22) || (frame[5] != 32))) {
            result = null;
          } else if ((expected == 2) && ((length != 7) || ((frame[5] != 45) && (frame[5] != 46)))) {
            result = null;
          } else if ((expected == 32) && ((length != 22) || (frame[2] != 50) || (frame[5] != 63))) {
            result = null;
          } else if ((expected == 31) && ((length != 16) || (frame[2] != 49) || (frame[5] != 63))) {
            result = null;
          } else if ((expected == 30) && ((length != 28) || (frame[2] != 48) || (frame[5] != 63))) {
            result = null;
          } else if ((expected == 43) && ((length != 23) || (frame[2] != 34) || (frame[5] != -5))) {
            result = null;
          } else if ((expected == 42) && ((length != 23) || (frame[2] != 33) || (frame[5] != -5))) {
            result = null;
          } else if ((expected == 41) && ((length != 23) || (frame[2] != 32) || (frame[5] != -5))) {
            result = null;
          } else if ((expected == 40) && ((length != 7) || ((frame[5] != -3) && (frame[5] != -2)))) {
            result = null;
          } else if ((expected == 51) && ((length != 7) || (frame[5] != 80))) {
            result = null;
          } else if ((expected == 50) && ((length != 7) || (frame[5] != 80))) {
            result = null;
          } else if ((expected == 65) && ((length != 7) || (frame[2] != -91) || (frame[5] != 37))) {
            result = null;
          } else if ((expected == 64) && ((length != 7) || (frame[2] != -92) || (frame[5] != 37))) {
            result = null;
          } else if ((expected == 63) && ((length != 7) || (frame[2] != -93) || (frame[5] != 37))) {
            result = null;
          } else if ((expected == 62) && ((length != 7) || (frame[2] != -94) || (frame[5] != 37))) {
            result = null;
          } else if ((expected == 61) && ((length != 7) || (frame[2] != -95) || (frame[5] != 37))) {
            result = null;
          } else if ((expected == 60) && ((length != 7) || (frame[2] != -96) || (frame[5] != 37))) {
            result = null;
          }
          else
          {
            // The returned array has length-5 slots, filled from index 5 up to the byte before the
            // checksum.
            byte[] payload = new byte[frame.length - 5];
            for (int i = 0; i < frame.length - 6; i++)
            {
              payload[i] = frame[(i + 5)];
              checksum += payload[i];
            }
            result = checksum != frame[(frame.length - 1)] ? null : payload;
          }
        }
      }
      // Clearing after every inspection means a rejected message is dropped, and polling waits for
      // the next one.
      this.response = null;
    }
    else
    {
      result = null;
    }
    return result;
  }

  // Sends the frame 0xB0, length, command, 0, payload.., checksum as tones
  // and waits for a matching response, retrying up to five times.
  public final byte[] sendCommand(byte command, byte[] payload, int expected)
  {
    byte[] result = null;
    byte[] frame;
    if (payload != null)
    {
      // Example: command 0x10 with payload {0x01,0x02} gives B0 04 10 00 01 02 13, where the last
      // byte is 0x10+0+1+2.
      frame = new byte[payload.length + 5];
      frame[0] = -80;
      // The length counts the command byte, the zero byte and the payload, so the total length is
      // frame[1]+3, as on replies.
      frame[1] = ((byte)(payload.length + 2));
      frame[2] = command;
      frame[3] = 0;
      int sum = frame[2] + frame[3];
      for (int i = 0; i < payload.length; i++)
      {
        frame[(i + 4)] = payload[i];
        sum += frame[(i + 4)];
      }
      frame[(payload.length + 4)] = ((byte)sum);
    }
    else
    {
      frame = null;
    }
    int[] tones = PacketCodec.toDivisors(PacketCodec.toNibbles(frame));
    if (frame.length != 0)
    {
      int attempts = 5;
      // Nothing is sent when the static ToneSender.running flag is false; each attempt polls
      // takeResponse up to 1000 times with 1 ms sleeps.
      while (ToneSender.running)
      {
        int remaining = attempts - 1;
        if (attempts == 0) {
          return result;
        }
        this.toneSender.play(tones);
        int wait = 1000;
        while (true)
        {
          int nextWait = wait - 1;
          if (wait <= 0) {
            break;
          }
          result = takeResponse(expected);
          if (result != null) {
            break;
          }
          SystemClock.sleep(1L);
          wait = nextWait;
        }
        if (result != null) {
          return result;
        }
        attempts = remaining;
      }
    }
    return result;
  }

  /**
   * Plays eight copies of the value toDivisors gives nibble 0, with no start or end marker, then
   * polls for a reply of expected type 0 (seven bytes, with index 5 equal to 1). It makes up to
   * three attempts and, unlike sendCommand, does not check ToneSender.running.
   */
  public final byte[] sendProbe(int type)
  {
    int attempts = 3;
    byte[] result = null;
    while (true)
    {
      int remaining = attempts - 1;
      if (attempts == 0) {
        return result;
      }
      this.toneSender.play(new int[] { 16600, 16600, 16600, 16600, 16600, 16600, 16600, 16600 });
      int wait = 1000;
      while (true)
      {
        int nextWait = wait - 1;
        if (wait <= 0) {
          break;
        }
        result = takeResponse(0);
        if (result != null) {
          break;
        }
        SystemClock.sleep(1L);
        wait = nextWait;
      }
      if (result != null) {
        break;
      }
      attempts = remaining;
    }
    return result;
  }

  @Override
  public final synchronized void msgBytes(byte[] data)
  {
    // Overwrites any unread message; the lock it shares with takeResponse keeps a message from
    // landing between that method's read and its clear.
    this.response = data;
    // Logs each incoming message in hex at error level.
    Log.e("CommSound test", "\u8001\u7248BG1send\u8fd4\u56de\u7684\u6307\u4ee4=" + toHex(data, data.length));
  }
}
