// Stand-in for the BG1 glucose meter, a device on the phone's audio jack that cannot be had here.
// It hears what the app plays through AudioTrack (Robolectric's ShadowAudioTrack hands over each
// write): tones of 256 samples at 62.5 MHz / divisor, symbol 17 opening a frame, 18 closing it,
// 16 repeating the nibble before. It answers through the microphone (Robolectric's
// ShadowAudioRecord reads from it): tones of 30 ms at twice the tone code (906 start, 601 end,
// 1202 repeat, 8929 ... 1524 the nibbles), with silence around a frame. It answers the probe
// (command 01) and, after the command 31, measures: the user's strip and blood (insertStrip,
// applyBlood) become its own frames 51, 52 and 54 (the reading).
package com.ellelor.standin;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import android.media.AudioFormat;
import android.media.AudioTrack;

import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

public class Bg1Meter implements ShadowAudioRecord.AudioRecordSource, ShadowAudioTrack.OnAudioDataWrittenListener {
	private static final int RATE = 44100, TONE = RATE * 30 / 1000, HEARD_TONE = 256;
	/** The tone codes it sends: nibbles 0 to 15, then repeat, start, end. */
	private static final int[] CODES = { 8929, 7813, 6944, 6250, 5682, 5208, 4808, 4464, 4167, 3676, 3289, 2841, 2500,
			2155, 1838, 1524, 1202, 906, 601 };
	/** The divisors of the symbols it hears, 0 to 18. */
	private static final int[] DIVISORS = { 16600, 13100, 10900, 9250, 8050, 7150, 6400, 5810, 5310, 4900, 4550, 4240,
			3970, 3730, 3520, 3330, 3165, 3015, 2875 };

	/** Unplugged, it hears nothing and the microphone only silence. */
	public volatile boolean plugged = true;
	public volatile boolean measuring;
	/** Every frame the app played, checksum checked. */
	public final List<byte[]> heard = new CopyOnWriteArrayList<byte[]>();
	private byte[] mic = new byte[0];
	private int micRead;
	private int seq;

	public Bg1Meter() {
		ShadowAudioRecord.setSource(this);
		ShadowAudioTrack.addAudioDataListener(this);
	}

	/** The microphone: what the meter says, else silence at a real microphone's pace. */
	@Override
	public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
		// The blocking flag is ignored here: with nothing left to say, every read waits about as
		// long as a microphone takes to fill the buffer and returns it full of silence. A real
		// AudioRecord in non-blocking mode instead returns at once with only what it holds.
		Arrays.fill(buffer, offset, offset + size, (byte) 0);
		synchronized (this) {
			if (micRead < mic.length) {
				int n = Math.min(size, mic.length - micRead);
				System.arraycopy(mic, micRead, buffer, offset, n);
				micRead += n;
				notifyAll();
				return size;
			}
		}
		try {
			Thread.sleep(size * 500L / RATE);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return size;
	}

	/** Plays tone codes (0 = a tone's length of silence), framed in silence. */
	public synchronized void playCodes(int... codes) {
		byte[] pcm = new byte[(codes.length * TONE + 12 * 512) * 2];
		double phase = 0;
		for (int i = 0; i < codes.length * TONE; i++) {
			int code = codes[i / TONE];
			phase += 2 * Math.PI * 2 * code / RATE;
			short sample = (short) (code == 0 ? 0 : Math.sin(phase) * 16000);
			pcm[4 * 512 + 2 * i] = (byte) sample;
			pcm[4 * 512 + 2 * i + 1] = (byte) (sample >> 8);
		}
		byte[] rest = Arrays.copyOfRange(mic, micRead, mic.length + pcm.length);
		System.arraycopy(pcm, 0, rest, mic.length - micRead, pcm.length);
		mic = rest;
		micRead = 0;
	}

	private void say(int command, int... payload) {
		byte[] frame = new byte[payload.length + 3];
		int sum = command + seq;
		frame[1] = (byte) command;
		frame[2] = (byte) seq;
		for (int i = 0; i < payload.length; i++) {
			frame[3 + i] = (byte) payload[i];
			sum += payload[i];
		}
		frame[0] = (byte) (((sum >> 4 & 0xF) + (sum & 0xF) & 0xF) << 4 | payload.length);
		seq += 2;
		int[] codes = new int[frame.length * 2 + 2];
		codes[0] = CODES[17];
		int last = -1;
		for (int i = 0; i < frame.length * 2; i++) {
			int nibble = (i % 2 == 0 ? frame[i / 2] >> 4 : frame[i / 2]) & 0xF;
			codes[i + 1] = nibble == last ? CODES[16] : CODES[nibble];
			last = nibble == last ? -1 : nibble;
		}
		codes[codes.length - 1] = CODES[18];
		playCodes(codes);
	}

	/** Waits (5 s at most) until the app's microphone has taken all that was said. */
	private synchronized void heardOut() throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (micRead < mic.length && System.currentTimeMillis() < end) {
			wait(100);
		}
	}

	public synchronized void insertStrip() {
		if (measuring) {
			say(0, 0x51);
		}
	}

	/** Blood on the strip: the meter reads the glucose (mg/dL) and is done. */
	public synchronized void applyBlood(int glucose) {
		if (measuring) {
			say(0, 0x52);
			say(0, 0x54, glucose >> 8, glucose & 0xFF);
			measuring = false;
		}
	}

	/** A write of the app's AudioTrack: one frame of tones. */
	@Override
	public void onAudioDataWritten(AudioTrack track, byte[] pcm, AudioFormat format) {
		if (!plugged) {
			return;
		}
		int[] nibbles = new int[pcm.length / 2 / HEARD_TONE];
		int count = 0, last = -1;
		for (int t = 0; t < nibbles.length; t++) {
			int symbol = symbol(pcm, t * HEARD_TONE);
			if ((t == 0) != (symbol == 17) || (t == nibbles.length - 1) != (symbol == 18)) {
				return; // not a frame
			}
			if (symbol < 17) {
				last = nibbles[count++] = symbol == 16 ? last : symbol;
			}
		}
		byte[] frame = new byte[count / 2];
		int sum = 0;
		for (int i = 0; i < frame.length; i++) {
			frame[i] = (byte) (nibbles[2 * i] << 4 | nibbles[2 * i + 1]);
			sum += i > 0 ? frame[i] : 0;
		}
		if (frame.length < 3 || (frame[0] & 0xF) + 3 != frame.length
				|| ((sum >> 4 & 0xF) + (sum & 0xF) & 0xF) != (frame[0] >> 4 & 0xF)) {
			return;
		}
		heard.add(frame);
		if (frame[1] == 0x01) {
			// the probe: answers 01 awake; the app's clock stands still under Robolectric
			// (SystemClock.sleep returns at once), so its write waits until the answer is heard
			seq = frame[2] + 1;
			say(0x01, 0, 0, 0x01, 0);
			try {
				heardOut();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		} else if (frame[1] == 0 && frame.length > 3 && frame[3] == 0x31) {
			measuring = true;
		}
	}

	/** Goertzel power of each symbol's frequency over one tone; the strongest wins. */
	private static int symbol(byte[] pcm, int from) {
		int best = 0;
		double bestPower = 0;
		for (int s = 0; s < DIVISORS.length; s++) {
			double c = 2 * Math.cos(2 * Math.PI * 62500000.0 / DIVISORS[s] / RATE), s1 = 0, s2 = 0;
			for (int i = from; i < from + HEARD_TONE; i++) {
				double s0 = (short) ((pcm[2 * i] & 0xFF) | pcm[2 * i + 1] << 8) + c * s1 - s2;
				s2 = s1;
				s1 = s0;
			}
			double power = s1 * s1 + s2 * s2 - c * s1 * s2;
			if (power > bestPower) {
				bestPower = power;
				best = s;
			}
		}
		return best;
	}
}
