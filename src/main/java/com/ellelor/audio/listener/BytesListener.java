package com.ellelor.audio.listener;

/**
 * Callback for each complete byte frame delivered by a PacketCodec dispatcher.
 */
public abstract interface BytesListener
{
  public abstract void msgBytes(byte[] data);
}
