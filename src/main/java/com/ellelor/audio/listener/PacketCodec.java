/*
 * Encodes byte frames for tone transmission and passes received byte arrays to registered
 * listeners. Senders call toNibbles to split a frame into framed nibble symbols, then toDivisors
 * to map each symbol to a table value for ToneSender. dispatch hands the same array to each
 * registered BytesListener. A static XXTEA encrypt helper works on big-endian 32-bit words.
 */
package com.ellelor.audio.listener;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.Enumeration;
import java.util.Vector;

public class PacketCodec
{
  /**
   * Vector gives synchronized add and remove; dispatch iterates over a clone of it.
   */
  private Vector listeners = new Vector();

  public PacketCodec() {}

  // XXTEA encryption of big-endian 32-bit words with a 128-bit key
  public static byte[] xxteaEncrypt(byte[] data, byte[] key)
  {
    // Works on a copy, so the input array is left unchanged; words are read big-endian because
    // that is ByteBuffer's default order.
    ByteBuffer dataBuffer = ByteBuffer.wrap(data);
    ByteBuffer keyBuffer = ByteBuffer.wrap(key);
    byte[] copy = new byte[dataBuffer.limit() - dataBuffer.position()];
    dataBuffer.get(copy);
    ByteBuffer result = ByteBuffer.wrap(copy);
    IntBuffer words = result.asIntBuffer();
    IntBuffer keyWords = keyBuffer.asIntBuffer();
    // The key must yield exactly four int words, which means 16 to 19 bytes; any other length
    // throws.
    if (keyWords.limit() != 4) {
      throw new IllegalArgumentException("XXTEA needs a 128-bits key");
    }
    // Data under eight bytes is returned as an unchanged copy, and trailing bytes past a multiple
    // of four are never touched.
    if (words.limit() >= 2)
    {
      int count = words.limit();
      // Integer division gives 6 + 52/n rounds; for example, 2 words give 32 rounds and 13 words
      // give 10.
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
        // After the inner loop p equals count-1, so the last word is mixed with word 0.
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

  /**
   * Maps each symbol 0–19 to a fixed value, and any other symbol leaves 0 in its slot. The start
   * marker 17 becomes 3015, the end marker 18 becomes 2875 and the repeat marker 16 becomes 3165.
   */
  public static int[] toDivisors(int[] nibbles)
  {
    int[] divisors = new int[nibbles.length];
    for (int i = 0; i < nibbles.length; i++)
    {
      if (nibbles[i] == 0) {
        divisors[i] = 16600;
      }
      if (nibbles[i] == 1) {
        divisors[i] = 13100;
      }
      if (nibbles[i] == 2) {
        divisors[i] = 10900;
      }
      if (nibbles[i] == 3) {
        divisors[i] = 9250;
      }
      if (nibbles[i] == 4) {
        divisors[i] = 8050;
      }
      if (nibbles[i] == 5) {
        divisors[i] = 7150;
      }
      if (nibbles[i] == 6) {
        divisors[i] = 6400;
      }
      if (nibbles[i] == 7) {
        divisors[i] = 5810;
      }
      if (nibbles[i] == 8) {
        divisors[i] = 5310;
      }
      if (nibbles[i] == 9) {
        divisors[i] = 4900;
      }
      if (nibbles[i] == 10) {
        divisors[i] = 4550;
      }
      if (nibbles[i] == 11) {
        divisors[i] = 4240;
      }
      if (nibbles[i] == 12) {
        divisors[i] = 3970;
      }
      if (nibbles[i] == 13) {
        divisors[i] = 3730;
      }
      if (nibbles[i] == 14) {
        divisors[i] = 3520;
      }
      if (nibbles[i] == 15) {
        divisors[i] = 3330;
      }
      if (nibbles[i] == 16) {
        divisors[i] = 3165;
      }
      if (nibbles[i] == 17) {
        divisors[i] = 3015;
      }
      if (nibbles[i] == 18) {
        divisors[i] = 2875;
      }
      if (nibbles[i] == 19) {
        divisors[i] = 1000;
      }
    }
    return divisors;
  }

  // Splits bytes into nibbles framed by 17 (start) and 18 (end);
  // a nibble equal to the one before it is sent as 16.
  public static int[] toNibbles(byte[] data)
  {
    // previous starts at -1, so the first nibble is never replaced. Example: {0x12, 0x22} gives
    // 17,1,2,16,2,18 because the third nibble repeats 2 and the fourth follows a 16; empty data
    // gives 17,18.
    int previous = -1;
    int[] nibbles = new int[(data.length << 1) + 2];
    nibbles[0] = 17;
    for (int i = 0; i < data.length; i++)
    {
      nibbles[i * 2 + 1] = (data[i] & 0xF0) >>> 4;
      if ((previous != 16) && (previous == nibbles[(i * 2 + 1)])) {
        nibbles[(i * 2 + 1)] = 16;
      }
      int high = nibbles[(i * 2 + 1)];
      nibbles[(i * 2 + 2)] = (data[i] & 0xF);
      if ((high != 16) && (high == nibbles[(i * 2 + 2)])) {
        nibbles[(i * 2 + 2)] = 16;
      }
      previous = nibbles[(i * 2 + 2)];
    }
    nibbles[((data.length << 1) + 1)] = 18;
    return nibbles;
  }

  public final void addListener(BytesListener listener)
  {
    this.listeners.add(listener);
  }

  public final void dispatch(byte[] data)
  {
    // Cloning first lets a listener add or remove listeners during delivery without disturbing
    // this iteration.
    Enumeration elements = ((Vector)this.listeners.clone()).elements();
    while (elements.hasMoreElements()) {
      ((BytesListener)elements.nextElement()).msgBytes(data);
    }
  }

  public final void removeListener(BytesListener listener)
  {
    this.listeners.remove(listener);
  }
}
