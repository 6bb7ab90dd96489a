package com.ftdi.j2xx;

import java.util.Arrays;
import java.util.LinkedList;

/**
 * Stand-in for an open FTDI USB serial device (see D2xxManager): what the host writes goes to the
 * Peer at the cable's far end, and what the peer answers through reply waits in the receive queue
 * for getQueueStatus and read. The line settings are kept for the peer: a device hears the host
 * only on its own settings.
 */
public class FT_Device {

    /** What plays the device: it gets each write and answers with reply. */
    public interface Peer {
        void onWrite(FT_Device device, byte[] data);
    }

    final int vid;
    final int pid;
    private final Peer peer;
    private final LinkedList<Byte> received = new LinkedList<Byte>();
    private boolean open;
    public volatile int baudRate;
    public volatile byte dataBits, stopBits, parity;

    FT_Device(int vid, int pid, Peer peer) {
        this.vid = vid;
        this.pid = pid;
        this.peer = peer;
    }

    synchronized void open() {
        open = true;
    }

    public synchronized void close() {
        open = false;
    }

    public synchronized boolean isOpen() {
        return open;
    }

    /**
     * The mask and mode are ignored here; the real driver sets them on the chip.
     */
    public boolean setBitMode(byte mask, byte mode) {
        return isOpen();
    }

    public boolean setBaudRate(int baudRate) {
        this.baudRate = baudRate;
        return isOpen();
    }

    public boolean setDataCharacteristics(byte dataBits, byte stopBits, byte parity) {
        this.dataBits = dataBits;
        this.stopBits = stopBits;
        this.parity = parity;
        return isOpen();
    }

    public boolean setFlowControl(short flowControl, byte xon, byte xoff) {
        return isOpen();
    }

    public boolean setLatencyTimer(byte latency) {
        return isOpen();
    }

    /** Sends the first length bytes of data to the device; -1 when the device is not open. */
    public int write(byte[] data, int length) {
        if (!isOpen()) {
            return -1;
        }
        peer.onWrite(this, Arrays.copyOf(data, length));
        return length;
    }

    /** The device sends data to the host. */
    public synchronized void reply(byte[] data) {
        for (byte b : data) {
            received.add(b);
        }
    }

    /** The number of received bytes waiting to be read. */
    public synchronized int getQueueStatus() {
        return received.size();
    }

    /** Moves up to length waiting bytes into buffer; returns how many. */
    public synchronized int read(byte[] buffer, int length) {
        int count = Math.min(length, received.size());
        for (int i = 0; i < count; i++) {
            buffer[i] = received.poll();
        }
        return count;
    }
}
