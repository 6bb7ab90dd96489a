/*
 * Sends command frames to a device as audio tones and waits for a reply that arrives through the
 * decoder's codec listener. Each frame starts with a header byte whose high nibble is a folded
 * checksum and whose low nibble is the payload length, followed by a command byte, a sequence byte
 * and the payload. PacketCodec turns the frame into nibble symbols and then tone values for
 * ToneSender. msgBytes overwrites a single response field, and sendCommand polls that field,
 * validates it against the expected reply type and clears it. Both send methods use the shared
 * sequence counter, and each accepted reply resets it.
 */
package com.ellelor.audio.listener;

import android.os.SystemClock;

import com.ellelor.audio.AudioDecoder;
import com.ellelor.audio.ToneSender;

public final class ControlCommandSender implements BytesListener
{
  /**
   * Latest reply stored by msgBytes; sendCommand reads and clears it, so an unread reply is
   * replaced by the next one.
   */
  private byte[] response;
  public ToneSender toneSender = new ToneSender();
  /**
   * Sequence byte for outgoing frames: sendCommand uses it and then adds 2, sendFrame sends
   * sequence+1 without changing it, and an accepted reply sets it to the reply's sequence byte
   * plus one.
   */
  private int sequence;

  public ControlCommandSender(AudioDecoder decoder)
  {
    this.toneSender.reset();
    this.sequence = 0;
    // Removing before adding keeps this object registered at most once with the codec.
    decoder.codec.removeListener(this);
    decoder.codec.addListener(this);
  }

  /**
   * Plays a four-byte frame (header, zero, sequence+1, value) without waiting for a reply.
   * Example: sequence 0 and value 5 give sum 0+1+5=6, header (6+0)<<4 + 1 = 0x61, and frame 61 00
   * 01 05.
   */
  public final void sendFrame(byte command, byte value)
  {
    byte[] frame = new byte[4];
    frame[1] = 0;
    frame[2] = ((byte)(this.sequence + 1));
    frame[3] = value;
    // The two nibbles of this sum are added, and only the low four bits of that fold survive the
    // shift into the header; for example 0xFF folds to 30 and the header's high nibble becomes
    // 0xE.
    byte sum = (byte)(frame[1] + frame[2] + frame[3]);
    // high nibble: folded checksum, low nibble: payload length
    frame[0] = (byte)((((sum & 0xF) + ((sum & 0xF0) >> 4)) << 4) + 1);
    this.toneSender.play(PacketCodec.toDivisors(PacketCodec.toNibbles(frame)));
  }

  /**
   * Frames the payload, plays it as tones and polls for a valid reply once per millisecond for
   * about timeout polls per attempt. It makes up to five attempts while ToneSender.running is set,
   * and returns the reply bytes after the three-byte header, or null.
   */
  public final byte[] sendCommand(byte command, byte[] payload, int expected)
  {
    byte[] frame;
    if (payload != null)
    {
      frame = new byte[payload.length + 3];
      frame[1] = command;
      frame[2] = ((byte)this.sequence);
      this.sequence += 2;
      // sum is an int of signed bytes; masking with 0xF and 0xF0 still reads the nibbles of its
      // low byte, so negative sums fold the same way as the receiver's check.
      int sum = frame[2] + frame[1];
      for (int i = 0; i < payload.length; i++)
      {
        frame[(i + 3)] = payload[i];
        sum += frame[(i + 3)];
      }
      // high nibble: folded checksum, low nibble: payload length
      frame[0] = (byte)(((((sum & 0xF0) >> 4) + (sum & 0xF)) << 4)
          + (payload.length & 0xF));
    }
    else
    {
      frame = null;
    }
    byte[] result = null;
    int[] tones = PacketCodec.toDivisors(PacketCodec.toNibbles(frame));
    // The poll count grows with frame length: a two-byte payload gives frame length 5, and
    // (6*11.6+440.8)*1.5 = 765.6, truncated to 765 polls with 1 ms sleeps.
    int timeout = (int)(((frame.length + 1) * 11.6 + 440.8) * 1.5);
    if (frame.length != 0)
    {
      int attempts = 5;
      // ToneSender.running is a static flag; when it is false the loop ends and null is returned
      // without sending.
      while (ToneSender.running)
      {
        int remaining = attempts - 1;
        if (attempts == 0) {
          return result;
        }
        this.toneSender.play(tones);
        int wait;
        if (timeout == 0) {
          wait = 1000;
        } else {
          wait = timeout;
        }
        while (true)
        {
          int nextWait = wait - 1;
          if (wait <= 0) {
            break;
          }
          // Only replies longer than three bytes are inspected; a shorter or absent reply leaves
          // result null, and polling continues.
          if ((this.response != null) && (this.response.length > 3))
          {
            byte[] received = this.response;
            if (received == null)
            {
              result = null;
            }
            else
            {
              int length = received.length;
              if (length < 3) {
                result = null;
              } else if ((received[0] & 0xF) + 3 != length) {
                result = null;
              } else if ((expected == 0) && ((length != 7) || (received[5] != 1))) {
                result = null;
              } else if ((expected == 1) && ((length != 22) || (received[5] != 32))) {
                result = null;
              } else if ((expected == 2) && ((length != 13) || (received[3] != -48))) {
                result = null;
              } else if ((expected == 3) && (length != 4)) {
                result = null;
              } else if ((expected == 31) && ((length != 17) || (received[3] != -31))) {
                result = null;
              } else if ((expected == 32) && ((length != 13) || (received[3] != -30))) {
                result = null;
              } else if ((expected == 33) && ((length != 7) || (received[3] != -29))) {
                result = null;
              } else if ((expected == 34) && ((length != 7) || (received[3] != -28))) {
                result = null;
              } else if ((expected == 35) && ((length != 11) || (received[3] != -27))) {
                result = null;
              } else if ((expected == 36) && ((length != 12) || (received[3] != -26))) {
                result = null;
              } else if ((expected == 42) && ((length != 18) || (received[3] != -5))) {
                result = null;
              } else if ((expected == 41) && (length != 13)) {
                result = null;
              } else if ((expected == 40) && ((length != 4) || ((received[3] != -3) && (received[3] != -2)))) {
                result = null;
              } else if ((expected == 52) && ((length != 4) || (received[3] != 80))) {
                result = null;
              } else if ((expected == 51) && ((length != 4) || (received[3] != 80))) {
                result = null;
              } else if ((expected == 50) && ((length != 4) || (received[3] != 80))) {
                result = null;
              } else if ((expected == 66) && ((length != 4) || (received[3] != 37))) {
                result = null;
              } else if ((expected == 65) && ((length != 4) || (received[3] != 37))) {
                result = null;
              } else if ((expected == 64) && ((length != 4) || (received[3] != 37))) {
                result = null;
              } else if ((expected == 63) && ((length != 4) || (received[3] != 37))) {
                result = null;
              } else if ((expected == 62) && ((length != 4) || (received[3] != 37))) {
                result = null;
              } else if ((expected == 61) && ((length != 4) || (received[3] != 37))) {
                result = null;
              } else if ((expected == 60) && ((length != 4) || (received[3] != 37))) {
                result = null;
              }
              else
              {
                // Recomputes the sum over bytes 1 to the end, folds its nibbles and compares the
                // low four bits with the header's high nibble, matching how outgoing headers are
                // built.
                byte expectedChecksum = (byte)(received[0] >> 4 & 0xF);
                byte checksum = (byte)(received[1] + received[2]);
                result = new byte[received.length - 3];
                for (int i = 0; i < received.length - 3; i++)
                {
                  result[i] = received[(i + 3)];
                  checksum += result[i];
                }
                if (((((checksum & 0xF0) >> 4) + (checksum & 0xF)) & 0xF) != expectedChecksum) {
                  result = null;
                } else {
                  this.sequence = received[2] + 1;
                }
              }
            }
            // The response is cleared after every inspection, valid or not, so a rejected reply is
            // not read again.
            this.response = null;
          }
          else
          {
            result = null;
          }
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

  @Override
  public final void msgBytes(byte[] data)
  {
    this.response = data;
  }
}
