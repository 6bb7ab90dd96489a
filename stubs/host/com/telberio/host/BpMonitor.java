package com.telberio.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.ftdi.j2xx.D2xxManager;
import com.ftdi.j2xx.FT_Device;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Stand-in for a blood-pressure monitor of the BP SDK (brivaza.android.sdk.BP), on either of its
 * links: a BP5/BP7 cuff on a CuffLink (Bluetooth), or a BP3 monitor on a USB serial port (its FTDI
 * chip seen by UsbManager and opened through the com.ftdi.j2xx stand-in, 57600 8N1). It proves its
 * identity (XXTEA under its key, all zero as the SDK's placeholder) and checks the app's answer
 * before it takes other commands; it keeps its battery level, the clock the app sets, its settings
 * (offline measuring, auto-reconnect), the readings stored while measuring offline, its identity
 * (IDPS) and the arm's angle, and measures the reading it is given: zeroing, pressure, a wave and
 * the result, each its own frame, which the app acknowledges.
 * App frame: B0 len 00 seq payload cs; the monitor's: A0 len b2 seq payload cs (b2 F0 a reply with
 * seq + 1, 00 a frame of its own); cs = b2 + seq + sum(payload); acknowledgement: x0 03 A0 seq A1 cs.
 */
public class BpMonitor {
	public static final int VENDOR = 0x0403, PRODUCT = 0x6015;
	private static final int DELTA = 0x9E3779B9;

	public final byte[] key = new byte[16];
	/** The product id its USB chip reports. */
	public volatile int product = PRODUCT;
	/** Commands it leaves unanswered, as when their frame is lost on the line. */
	public final Set<Integer> unanswered = ConcurrentHashMap.newKeySet();
	public volatile int battery = 85;
	public volatile boolean offlineMeasuring, autoReconnect;
	/** Readings stored offline: year, month, day, hour, minute, sys, dia, pulse, irregular (0/1). */
	public final List<int[]> stored = new CopyOnWriteArrayList<int[]>();
	/** What the next measurement finds: sys, dia, pulse. */
	public volatile int[] reading = { 120, 80, 72 };
	/** The arm's angle and side (below 90 the left arm). */
	public volatile int angle = 20, side = 30;
	/** The clock as the app set it last; null before. */
	public volatile Calendar clock;
	public volatile boolean identified;
	/** Every frame of the app with a good checksum. */
	private final List<byte[]> received = Collections.synchronizedList(new ArrayList<byte[]>());
	/** The sequence numbers of the monitor's own frames that the app has not acknowledged. */
	public final Set<Integer> unacknowledged = ConcurrentHashMap.newKeySet();

	private final byte[] id = new byte[16];
	private final SecureRandom random = new SecureRandom();
	private volatile byte[] expected;
	private volatile boolean measuring;
	private volatile int own = 1;
	private boolean usb;
	private Consumer<byte[]> air;
	private FT_Device port;
	private UsbDevice usbDevice;

	public BpMonitor() {
		random.nextBytes(id);
	}

	/** The monitor as a paired cuff on Bluetooth, named name ("BP5 ..." or "BP7 ..."). */
	public CuffLink cuff(String name, String mac) throws IOException {
		CuffLink link = new CuffLink(name, mac) {
			@Override
			protected void onFrame(byte[] frame) {
				take(frame);
			}
		};
		air = link::send;
		return link;
	}

	/** The monitor as a BP3 plugged into the USB port. */
	public void plugIn(Context context) {
		usb = true;
		usbDevice = new UsbDevice.Builder("/dev/bus/usb/001/002", VENDOR, product, 0, 0, 0, "Stand-in", "BP3M", "1.0",
				new UsbConfiguration[0], "000001", false, false, false, false, false).build(new IUsbSerialReader.Default());
		shadowOf(context.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(usbDevice, true);
		port = D2xxManager.plugIn(VENDOR, product, (device, data) -> {
			// its UART runs at 57600 8N1; on other settings it hears only noise
			if (device.baudRate == 57600 && device.dataBits == 8 && device.stopBits == D2xxManager.FT_STOP_BITS_1
					&& device.parity == D2xxManager.FT_PARITY_NONE) {
				take(data);
			}
		});
		air = this::toUsb;
	}

	private void toUsb(byte[] frame) {
		port.reply(frame);
		// the SDK's waits do not sleep under Robolectric: return once its reader has taken the frame
		try {
			while (port.isOpen() && (port.getQueueStatus() > 0 || readerBusy())) {
				Thread.sleep(1);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Pulls the USB plug, as the system reports it. */
	public void unplug(Context context) {
		measuring = false;
		D2xxManager.unplug(port);
		shadowOf(context.getSystemService(UsbManager.class)).removeUsbDevice(usbDevice);
		context.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, usbDevice));
	}

	/** How many commands of the app carried this command byte. */
	public int count(int command) {
		int n = 0;
		synchronized (received) {
			for (byte[] f : received) {
				n += f[2] == 0 && (f[5] & 0xFF) == command ? 1 : 0;
			}
		}
		return n;
	}

	private void take(byte[] f) {
		if (f.length < 6 || f[0] != (byte) 0xB0 || f[1] + 3 != f.length || f[f.length - 1] != sum(f)) {
			return;
		}
		received.add(f);
		if (f[2] == (byte) 0xA0) {
			unacknowledged.remove((f[3] - 1) & 0xFF);
			return;
		}
		int seq = f[3] + 1, command = f[5] & 0xFF;
		if (unanswered.contains(command)) {
			return;
		} else if (command == 0xFA) {
			// the app's random number R1 comes word-reversed; K1 = X(rev(ID), key) and R1' = rev(X^-1(R1, K1))
			byte[] k1 = xxtea(rev(id), key, true);
			byte[] r2 = new byte[16];
			random.nextBytes(r2);
			expected = rev(xxtea(rev(r2), k1, true));
			answer(seq, 0xFB, id, rev(xxtea(rev(Arrays.copyOfRange(f, 6, 22)), k1, false)), r2);
		} else if (command == 0xFC) {
			identified = Arrays.equals(expected, Arrays.copyOfRange(f, 6, 22));
			answer(seq, identified ? 0xFD : 0xFE);
		} else if (command == 0xF1) {
			byte[] idps = new byte[63];
			put(idps, 0, "bp.serial.v1.00");
			put(idps, 16, "BP3M-USB01");
			System.arraycopy(new byte[] { 1, 0, 3, 1, 0 }, 0, idps, 32, 5);
			put(idps, 38, "StandIn");
			put(idps, 54, "BP3M-0001");
			answer(seq, 0xF1, idps);
		} else if (!identified) {
			return;
		} else if (command == 0x20) {
			answer(seq, 0x20, new byte[] { (byte) battery });
		} else if (command == 0x21) {
			Calendar time = Calendar.getInstance();
			time.set(2000 + f[6], f[7] - 1, f[8], f[9], f[10], f[11]);
			clock = time;
			int status = (offlineMeasuring ? 8 : 0) | (stored.isEmpty() ? 0 : 4) | (autoReconnect ? 1 : 0);
			answer(seq, 0x21, new byte[] { 0, 0, 0, 0, (byte) status });
		} else if (command == 0x24 || command == 0x25) {
			if (command == 0x24) {
				offlineMeasuring = f[6] == 0x55;
			} else {
				autoReconnect = f[6] == 0x55;
			}
			answer(seq, command, new byte[] { f[6] });
		} else if (command == 0x3A) {
			answer(seq, 0x3A, new byte[] { (byte) angle, (byte) side });
		} else if (command == 0x40) {
			answer(seq, 0x40, new byte[] { 1, (byte) stored.size() });
		} else if (command == 0x41) {
			ByteArrayOutputStream records = new ByteArrayOutputStream();
			records.write(1);
			records.write(stored.size());
			for (int[] r : stored) {
				records.write(r[0] - 2000 | r[8] << 7);
				records.write(r[1]);
				records.write(r[2]);
				records.write(r[3]);
				records.write(r[4]);
				records.write(r[5] - r[6]);
				records.write(r[6]);
				records.write(r[7]);
			}
			answer(seq, 0x41, records.toByteArray());
		} else if (command == 0x31 || command == 0x37) {
			// on USB a command without data is acknowledged, on Bluetooth answered
			air.accept(usb ? frame(0xA0, seq, new byte[] { (byte) 0xA1 }) : frame(0xF0, seq, new byte[] { (byte) 0xA1, (byte) command }));
			if (command == 0x37) {
				measuring = false;
			} else if (!measuring) {
				measuring = true;
				new Thread(this::measure).start();
			}
		}
	}

	private void measure() {
		try {
			Thread.sleep(100); // the pump starts a moment after the command
		} catch (InterruptedException e) {
			return;
		}
		int[] r = reading;
		int[][] frames = { { 0x31 }, { 0x30 }, { 0x32, 0x01, 0x20 }, { 0x3E, 0, 0 },
				{ 0x3C, 0, 0, 10, 20, 30, 40, 50, 60, 70, 80 }, { 0x36, r[0] - r[1], r[1], r[2], 0 } };
		frames[3][1] = 40 * 4096 / 300 >> 8;
		frames[3][2] = 40 * 4096 / 300 & 0xFF;
		frames[4][1] = 100 * 4096 / 300 >> 8;
		frames[4][2] = 100 * 4096 / 300 & 0xFF;
		for (int[] payload : frames) {
			if (!measuring) {
				return;
			}
			byte[] bytes = new byte[payload.length + 1];
			bytes[0] = (byte) 0xA1;
			for (int i = 0; i < payload.length; i++) {
				bytes[i + 1] = (byte) payload[i];
			}
			own = (own + 2) & 0xFF;
			unacknowledged.add(own);
			air.accept(frame(0x00, own, bytes));
		}
		measuring = false;
	}

	private void answer(int seq, int command, byte[]... data) {
		ByteArrayOutputStream payload = new ByteArrayOutputStream();
		payload.write(0xA1);
		payload.write(command);
		for (byte[] d : data) {
			payload.write(d, 0, d.length);
		}
		air.accept(frame(0xF0, seq, payload.toByteArray()));
	}

	private static byte[] frame(int b2, int seq, byte[] payload) {
		byte[] f = new byte[payload.length + 5];
		f[0] = (byte) 0xA0;
		f[1] = (byte) (payload.length + 2);
		f[2] = (byte) b2;
		f[3] = (byte) seq;
		System.arraycopy(payload, 0, f, 4, payload.length);
		f[f.length - 1] = sum(f);
		return f;
	}

	private static byte sum(byte[] f) {
		int s = 0;
		for (int i = 2; i < f.length - 1; i++) {
			s += f[i] & 0xFF;
		}
		return (byte) s;
	}

	private static void put(byte[] to, int at, String text) {
		byte[] bytes = text.getBytes();
		System.arraycopy(bytes, 0, to, at, bytes.length);
	}

	/** Reverses each 4-byte word of a 16-byte block. */
	private static byte[] rev(byte[] block) {
		byte[] out = new byte[16];
		for (int i = 0; i < 16; i++) {
			out[i] = block[i / 4 * 4 + 3 - i % 4];
		}
		return out;
	}

	/** XXTEA over big-endian 32-bit words: encrypts, or with encrypt false decrypts. */
	static byte[] xxtea(byte[] data, byte[] key, boolean encrypt) {
		int[] v = new int[data.length / 4], k = new int[4];
		ByteBuffer.wrap(data).asIntBuffer().get(v);
		ByteBuffer.wrap(key).asIntBuffer().get(k);
		int n = v.length, rounds = 6 + 52 / n, sum = encrypt ? 0 : rounds * DELTA, y = v[0], z = v[n - 1];
		while (rounds-- > 0) {
			sum += encrypt ? DELTA : 0;
			int e = sum >>> 2 & 3;
			for (int i = 0; i < n; i++) {
				int p = encrypt ? i : n - 1 - i;
				if (encrypt) {
					y = v[(p + 1) % n];
					z = v[p] += mx(sum, y, z, p, e, k);
				} else {
					z = v[(p + n - 1) % n];
					y = v[p] -= mx(sum, y, z, p, e, k);
				}
			}
			sum -= encrypt ? 0 : DELTA;
		}
		ByteBuffer out = ByteBuffer.allocate(data.length);
		out.asIntBuffer().put(v);
		return out.array();
	}

	private static int mx(int sum, int y, int z, int p, int e, int[] k) {
		return (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (sum ^ y) + (k[p & 3 ^ e] ^ z);
	}

	private static boolean readerBusy() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getClass().getName().equals("brivaza.android.sdk.BP.usb.ReadThread")
					&& (t.getState() == Thread.State.RUNNABLE || t.getState() == Thread.State.BLOCKED)) {
				return true;
			}
		}
		return false;
	}
}
