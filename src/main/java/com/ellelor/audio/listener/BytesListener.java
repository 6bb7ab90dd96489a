/*
 * Callback that receives one byte array per incoming message.
 */
package com.ellelor.audio.listener;

public interface BytesListener
{
  void msgBytes(byte[] data);
}
