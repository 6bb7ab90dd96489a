package com.ellelor.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Plays a command's tones through an AudioTrack: one sine tone of 256 samples (5.8 ms at
 * 44,100 Hz) per divisor, at 62,500,000 / divisor Hz. The track streams, so play returns once the
 * tones are handed over; a frame of n bytes (2n + 2 tones) lasts (n + 1) x 11.6 ms.
 */
public final class ToneSender {
	private static final int SAMPLE_RATE = 44100, TONE_SAMPLES = 256;
	/** While false, the command senders stop their send-and-wait loops. */
	public static volatile boolean running;
	private AudioTrack track;

	public final void reset() {
		running = true;
	}

	/**
	 * synchronized so that the tones of two commands never interleave in the track.
	 */
	public final synchronized void play(int[] divisors) {
		if (track == null) {
			int size = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
			// At least 32,768 bytes, so 64 tones of 256 16-bit samples fit in an empty buffer.
			track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
					AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 1 << 15), AudioTrack.MODE_STREAM);
			track.play();
		}
		byte[] pcm = new byte[divisors.length * TONE_SAMPLES * 2];
		// Each sample advances the phase by 2π × (62,500,000 / divisor) / 44,100. For example,
		// divisor 2,500 gives a 25,000 Hz tone at about 3.56 rad per sample.
		double phase = 0;
		for (int i = 0; i < divisors.length * TONE_SAMPLES; i++) {
			short sample = (short) (Math.sin(phase) * 24000);
			pcm[2 * i] = (byte) sample;
			pcm[2 * i + 1] = (byte) (sample >> 8);
			// the phase runs on across tones, so a change of tone makes no click
			phase += 2 * Math.PI * 62500000.0 / divisors[i / TONE_SAMPLES] / SAMPLE_RATE;
		}
		track.write(pcm, 0, pcm.length);
	}
}
