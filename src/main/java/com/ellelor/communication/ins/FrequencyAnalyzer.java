package com.ellelor.communication.ins;

/**
 * Estimates the strongest frequency in a block of 16-bit little-endian PCM: a radix-2 FFT over
 * the largest power of two of its samples, then the bin of the greatest power. Silence gives 0.
 */
public class FrequencyAnalyzer {

	/**
	 * Fewer than two bytes give n = 0, and the division at the end then has a zero divisor.
	 */
	public double getPeakFrequency(byte[] data, int sampleRate) {
		// n is the largest power of two not above the sample count. For example, 1000 bytes are
		// 500 samples, so n = 256, bits = 8, and the last 244 samples are unused.
		int n = Integer.highestOneBit(data.length / 2), bits = Integer.numberOfTrailingZeros(n);
		double[] re = new double[n], im = new double[n];
		for (int i = 0; i < n; i++) {
			// Samples go to bit-reversed slots so the butterflies below can run in place. Low byte
			// is masked and the cast keeps the sign: bytes 0x34 0x12 give 0x1234.
			re[Integer.reverse(i) >>> (32 - bits)] = (short) ((data[2 * i] & 0xFF) | (data[2 * i + 1] << 8));
		}
		for (int size = 2; size <= n; size <<= 1) {
			for (int k = 0; k < size / 2; k++) {
				// Twiddle factor e^(-2πik/size) for this butterfly span.
				double wr = Math.cos(-2 * Math.PI * k / size), wi = Math.sin(-2 * Math.PI * k / size);
				for (int a = k; a < n; a += size) {
					int b = a + size / 2;
					double tr = re[b] * wr - im[b] * wi, ti = re[b] * wi + im[b] * wr;
					re[b] = re[a] - tr;
					im[b] = im[a] - ti;
					re[a] += tr;
					im[a] += ti;
				}
			}
		}
		// With max starting at 0, all-zero input leaves peak at bin 0, so silence returns 0.
		int peak = 0;
		double max = 0;
		// Bin 0 (DC) and bins from n/2 up (mirror images for real input) are skipped.
		for (int k = 1; k < n / 2; k++) {
			double power = re[k] * re[k] + im[k] * im[k];
			if (power > max) {
				max = power;
				peak = k;
			}
		}
		// Bin to hertz: bin 10 at 8000 Hz over n = 256 gives 312.5.
		return (double) peak * sampleRate / n;
	}
}
