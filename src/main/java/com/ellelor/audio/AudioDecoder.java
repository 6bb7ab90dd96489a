/*
 * Listens to the microphone and turns a run of detected tones into bytes that are passed to a
 * PacketCodec. The constructor opens a mono 16-bit AudioRecord at 44100 Hz and starts one of three
 * reader threads. Each thread works on this object's fields: SampleThread feeds processBlock,
 * while HalfRecordThread and FullRecordThread slide a two-block audioBuffer and call decodeHalf or
 * decodeFull. On every path, detectCode maps each audio window to a tone code. A sequence starts
 * on code 906, codes that differ from the previous one are appended, and code 601 ends it, after
 * which codesToIndices and packCodes convert it to bytes. stop ends the reader loop and releases
 * the recorder.
 */
package com.ellelor.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.ellelor.audio.listener.PacketCodec;
import com.ellelor.communication.ins.FrequencyAnalyzer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class AudioDecoder {
	AudioRecord recorder;
	private int minBufferSize;
	/**
	 * Bytes per decode block (512 samples of 16 bits), and the current read size for SampleThread,
	 * which switches between 128 and 1024.
	 */
	int blockSize = 1024, chunkSize = 128;
	public PacketCodec codec;
	/**
	 * Two blocks: the reader threads move the newer half to the front and write each new block
	 * into the back, so the buffer holds the latest two blocks once warmed up.
	 */
	public byte[] audioBuffer = new byte[blockSize * 2];
	/**
	 * warmingUp makes the first block fill only the back half; stopRequested and recording end the
	 * reader loops.
	 */
	boolean recording = true, warmingUp = true, stopRequested = false;
	private static int sampleRate = 44100;
	/**
	 * Codes collected since the last 906; codes are appended only while its first element is 906.
	 */
	ArrayList codeSequence;
	/**
	 * Rolling vote window of recent codes, with 7 slots in decodeFull and 5 in decodeHalf; it is
	 * set to null after a packet completes so the next call starts fresh.
	 */
	int[] recentCodes;
	LinkedHashMap codeCounts;
	/**
	 * Last packed packet; it is static, so all instances share it, and it is nulled when a new
	 * sequence starts.
	 */
	public static byte[] decodedData;
	private FrequencyAnalyzer signalAnalyzer = new FrequencyAnalyzer();

	public AudioDecoder(int decodeMode) {
		if (recorder == null) {
			try {
				minBufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO,
						AudioFormat.ENCODING_PCM_16BIT);
				Log.e("minibuffersize", "minibuffersize = " + minBufferSize);
				// The buffer is twice the minimum size; on IllegalArgumentException the recorder
				// stays null and the started thread returns at once.
				recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
						AudioFormat.CHANNEL_IN_MONO,
						AudioFormat.ENCODING_PCM_16BIT, minBufferSize << 1);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		warmingUp = true;
		codec = new PacketCodec();
		// 0 picks SampleThread, 1 picks HalfRecordThread, and any other value picks
		// FullRecordThread.
		if (decodeMode == 0) {
			new SampleThread(this).start();
		} else if (decodeMode == 1) {
			new HalfRecordThread(this).start();
		} else {
			new FullRecordThread(this).start();
		}
	}

	/**
	 * Decodes one 1024-byte block from SampleThread with a single detection and no vote.
	 */
	synchronized void processBlock(byte[] newBlock) {
		byte[] decodeBlock = new byte[blockSize];
		byte[] blockData;
		// Only the first 768 bytes are copied; the remaining 256 bytes of decodeBlock stay zero.
		System.arraycopy(newBlock, 0, decodeBlock, 0, 768);
		int statusCode = detectCode(decodeBlock);
		if (statusCode > 500) {
			if (statusCode == 906) {
				// 906 starts a new sequence unless it is already the last code, so a held start
				// tone does not restart the sequence on every block.
				if (codeSequence == null || codeSequence.size() == 0
						|| (codeSequence != null && codeSequence.size() > 0 && statusCode != (Integer) codeSequence.get(codeSequence.size() - 1))) {
					codeSequence = new ArrayList();
					codeSequence.add(statusCode);
					decodedData = null;
				}
				blockData = null;
			} else {
				// 601 closes a sequence that began with 906; the whole list, markers included, is
				// packed.
				if (codeSequence != null && codeSequence.size() > 0 && (Integer) codeSequence.get(0) == 906 && statusCode == 601) {
					codeSequence.add(statusCode);
					decodedData = packCodes(codesToIndices(codeSequence));
					codeSequence.remove(codeSequence);
					codeSequence.clear();
					blockData = decodedData;
				} else {
					// Other tones are appended only inside a started sequence and only when they
					// differ from the last code, so one tone spanning several blocks is recorded
					// once.
					if (codeSequence != null && codeSequence.size() > 0 && (Integer) codeSequence.get(0) == 906
							&& statusCode != (Integer) codeSequence.get(codeSequence.size() - 1)) {
						codeSequence.add(statusCode);
					}
					blockData = null;
				}
			}
			// After a dispatch, or when no tone is found, chunkSize goes back to 128 so
			// SampleThread resumes level probing; a tone inside an unfinished sequence keeps
			// 1024-byte reads.
			if (blockData != null) {
				codec.dispatch(blockData);
				chunkSize = 128;
			}
		} else
			chunkSize = 128;
	}

	/**
	 * Votes over the codes of four overlapping 1024-byte windows plus the previous call's last
	 * three codes. Returns the packed packet when 601 ends a sequence, otherwise null.
	 */
	byte[] decodeFull(byte[] newBlock) {
		byte[] decodedPacket = null;
		int[] codes = new int[4];
		codeCounts = new LinkedHashMap();
		int i = 0, blockSize = 1024;
		byte[] chunk;
		int index = 256;
		// For a 2048-byte buffer loopLen is 1280, giving windows at 256, 512, 768 and 1024; a
		// 1024-byte input gives loopLen 256 and no windows, leaving all four codes 0.
		int loopLen = newBlock.length - blockSize + index;
		while (index < loopLen) {
			chunk = new byte[blockSize];
			System.arraycopy(newBlock, index, chunk, 0, blockSize);
			codes[i++] = detectCode(chunk);
			index += 256;
		}
		if (recentCodes == null) {
			recentCodes = new int[7];
			System.arraycopy(codes, 0, recentCodes, 0, 4);
		} else {
			// Keeps the previous call's last three codes in slots 0-2 and puts the four new codes
			// in slots 3-6.
			System.arraycopy(recentCodes, 4, recentCodes, 0, 3);
			System.arraycopy(codes, 0, recentCodes, 3, 4);
		}
		for (int code : recentCodes) {
			codeCounts.put(code, codeCounts.containsKey(code) ? (Integer) codeCounts.get(code) + 1 : 1);
		}
		// LinkedHashMap keeps first-seen order, and every action breaks, so at most one change
		// happens per call. Example: window [0,0,0,906,906,3289,3289] starts [906]; the next call
		// keeps 906,3289,3289, skips 906 as already last, and appends 3289.
		for (Iterator interator = codeCounts.entrySet().iterator(); interator.hasNext();) {
			Map.Entry entry = (Map.Entry) interator.next();
			if ((Integer) entry.getValue() >= 2 && (Integer) entry.getKey() > 500) {
				if ((Integer) entry.getKey() == 906) {
					if ((codeSequence == null) || (codeSequence.size() == 0)
							|| (codeSequence != null && codeSequence.size() > 0 && (Integer) entry.getKey() != ((Integer) codeSequence
									.get(codeSequence.size() - 1)).intValue())) {
						codeSequence = new ArrayList();
						codeSequence.add(entry.getKey());
						decodedData = null;
						break;
					}

				} else {
					if (codeSequence != null && codeSequence.size() > 0 && (Integer) codeSequence.get(0) == 906
							&& (Integer) entry.getKey() == 601) {
						codeSequence.add(entry.getKey());
						decodedData = packCodes(codesToIndices(codeSequence));
						codeSequence.remove(codeSequence);
						codeSequence.clear();
						decodedPacket = decodedData;
						recentCodes = null;
						break;
					} else {
						if (codeSequence != null && codeSequence.size() > 0 && (Integer) codeSequence.get(0) == 906
								&& (Integer) entry.getKey() != ((Integer) codeSequence.get(codeSequence.size() - 1)).intValue()) {
							codeSequence.add(entry.getKey());
							break;
						}
					}
				}
			}
		}
		return decodedPacket;
	}

	/**
	 * The same vote as decodeFull, but with a five-slot window: the previous call's last code plus
	 * four new ones.
	 */
	byte[] decodeHalf(byte[] newBlock) {
		byte[] decodedPacket = null;
		int[] codes = new int[4];
		codeCounts = new LinkedHashMap();
		int i = 0, blockSize = 1024;
		byte[] chunk;
		int index = 256;
		int loopLen = newBlock.length - blockSize + index;
		while (index < loopLen) {
			chunk = new byte[blockSize];
			// Each window copies only its first 512 bytes and the rest of chunk stays zero, so the
			// four windows cover bytes 256 to 1535.
			System.arraycopy(newBlock, index, chunk, 0, blockSize / 2);
			codes[i++] = detectCode(chunk);
			index += 256;
		}
		if (recentCodes == null) {
			recentCodes = new int[5];
			System.arraycopy(codes, 0, recentCodes, 0, 4);
		} else {
			// Slot 4 of the previous call moves to slot 0, and the new codes fill slots 1-4.
			System.arraycopy(recentCodes, 4, recentCodes, 0, 1);
			System.arraycopy(codes, 0, recentCodes, 1, 4);
		}
		for (int code : recentCodes) {
			codeCounts.put(code, codeCounts.containsKey(code) ? (Integer) codeCounts.get(code) + 1 : 1);
		}
		for (Iterator interator = codeCounts.entrySet().iterator(); interator.hasNext();) {
			Map.Entry entry = (Map.Entry) interator.next();
			if ((Integer) entry.getValue() >= 2 && (Integer) entry.getKey() > 500) {
				if ((Integer) entry.getKey() == 906) {
					if ((codeSequence == null) || (codeSequence.size() == 0)
							|| (codeSequence != null && codeSequence.size() > 0 && (Integer) entry.getKey() != ((Integer) codeSequence
									.get(codeSequence.size() - 1)).intValue())) {
						codeSequence = new ArrayList();
						codeSequence.add(entry.getKey());
						decodedData = null;
						break;
					}

				} else {
					if (codeSequence != null && codeSequence.size() > 0 && (Integer) codeSequence.get(0) == 906
							&& (Integer) entry.getKey() == 601) {
						codeSequence.add(entry.getKey());
						decodedData = packCodes(codesToIndices(codeSequence));
						codeSequence.remove(codeSequence);
						codeSequence.clear();
						decodedPacket = decodedData;
						recentCodes = null;
						break;
					} else {
						if (codeSequence != null && codeSequence.size() > 0 && (Integer) codeSequence.get(0) == 906
								&& (Integer) entry.getKey() != ((Integer) codeSequence.get(codeSequence.size() - 1)).intValue()) {
							codeSequence.add(entry.getKey());
							break;
						}
					}
				}
			}
		}
		return decodedPacket;
	}

	/**
	 * The flags make the reader loop exit after its current read. The recorder is stopped and
	 * released only if it was initialized, then nulled, so a repeat call does nothing.
	 */
	public final void stop() {
		stopRequested = true;
		recording = false;
		if (recorder != null && recorder.getState() == AudioRecord.STATE_INITIALIZED) {
			recorder.stop();
			recorder.release();
			recorder = null;
		}
	}

	// Packs tone indices (without start and end marker) two nibbles per byte;
	// index 16 repeats the previous nibble
	private static byte[] packCodes(int[] indices) {
		byte[] result;
		int count = 1, leftVal = -1;
		// Index 0 and the last index are the markers and are skipped. Even length n gives (n-2)/2
		// bytes, e.g. [17,1,2,18] gives 0x12; odd length pads the final low nibble with 0, e.g.
		// [17,3,16,5,18] gives 0x33 then 0x50.
		if (indices.length % 2 == 0) {
			result = new byte[(indices.length - 2) / 2];
			while (count < (indices.length - 1)) {
				int high = indices[count] == 16 ? leftVal : (leftVal = indices[count]);
				int low = indices[count + 1] == 16 ? leftVal : (leftVal = indices[count + 1]);
				result[(count - 1) / 2] = (byte) ((high << 4) + low);
				count += 2;
			}
		} else {
			result = new byte[(indices.length - 2) / 2 + 1];
			while (count < (indices.length - 1)) {
				int high = indices[count] == 16 ? leftVal : (leftVal = indices[count]);
				int back = count == (indices.length - 2) ? 0
						: (indices[count + 1] == 16 ? leftVal : (leftVal = indices[count + 1]));
				result[(count - 1) / 2] = (byte) ((high << 4) + back);
				count += 2;
			}
		}
		return result;
	}

	/**
	 * Maps each code to its row in detectCode's table, from 8929 as 0 through 601 as 18; a code
	 * not in the list stays 0.
	 */
	private static int[] codesToIndices(ArrayList codes) {
		int[] indices = new int[codes.size()];
		for (int count = 0; count < codes.size(); count++) {
			if ((Integer) codes.get(count) == 8929)
				indices[count] = 0;
			else if ((Integer) codes.get(count) == 7813)
				indices[count] = 1;
			else if ((Integer) codes.get(count) == 6944)
				indices[count] = 2;
			else if ((Integer) codes.get(count) == 6250)
				indices[count] = 3;
			else if ((Integer) codes.get(count) == 5682)
				indices[count] = 4;
			else if ((Integer) codes.get(count) == 5208)
				indices[count] = 5;
			else if ((Integer) codes.get(count) == 4808)
				indices[count] = 6;
			else if ((Integer) codes.get(count) == 4464)
				indices[count] = 7;
			else if ((Integer) codes.get(count) == 4167)
				indices[count] = 8;
			else if ((Integer) codes.get(count) == 3676)
				indices[count] = 9;
			else if ((Integer) codes.get(count) == 3289)
				indices[count] = 10;
			else if ((Integer) codes.get(count) == 2841)
				indices[count] = 11;
			else if ((Integer) codes.get(count) == 2500)
				indices[count] = 12;
			else if ((Integer) codes.get(count) == 2155)
				indices[count] = 13;
			else if ((Integer) codes.get(count) == 1838)
				indices[count] = 14;
			else if ((Integer) codes.get(count) == 1524)
				indices[count] = 15;
			else if ((Integer) codes.get(count) == 1202)
				indices[count] = 16;
			else if ((Integer) codes.get(count) == 906)
				indices[count] = 17;
			else if ((Integer) codes.get(count) == 601)
				indices[count] = 18;
		}
		return indices;
	}

	/**
	 * Halves the analyzer's peak frequency and returns the code whose range holds it; each code
	 * lies inside its own range, e.g. a halved 900 falls in [753, 1054) and gives 906. Values
	 * below 500 or at or above 10000 give 0, so the callers' test of code > 500 means a tone
	 * matched.
	 */
	final synchronized int detectCode(byte[] block) {
		double freq = signalAnalyzer.getPeakFrequency(block, sampleRate);
		freq = freq / 2;
		/* maps the halved measured frequency to a tone code, 0 if none matches */
		if (10000.0 > freq && freq >= 8371.0)
			return 8929;
		else if (8371.0 > freq && freq >= 7378.0)
			return 7813;
		else if (7378.0 > freq && freq >= 6597.0)
			return 6944;
		else if (6597.0 > freq && freq >= 5966.0)
			return 6250;
		else if (5966.0 > freq && freq >= 5445.0)
			return 5682;
		else if (5445.0 > freq && freq >= 5008.0)
			return 5208;
		else if (5008.0 > freq && freq >= 4636.0)
			return 4808;
		else if (4636.0 > freq && freq >= 4315.0)
			return 4464;
		else if (4315.0 > freq && freq >= 3921.0)
			return 4167;
		else if (3921.0 > freq && freq >= 3482.0)
			return 3676;
		else if (3482.0 > freq && freq >= 3065.0)
			return 3289;
		else if (3065.0 > freq && freq >= 2670.0)
			return 2841;
		else if (2670.0 > freq && freq >= 2327.0)
			return 2500;
		else if (2327.0 > freq && freq >= 1996.0)
			return 2155;
		else if (1996.0 > freq && freq >= 1681.0)
			return 1838;
		else if (1681.0 > freq && freq >= 1363.0)
			return 1524;
		else if (1363.0 > freq && freq >= 1054.0)
			return 1202;
		else if (1054.0 > freq && freq >= 753.0)
			return 906;
		else if (753.0 > freq && freq >= 500.0)
			return 601;
		else
			return 0;
	}

	/**
	 * Reads the chunk as little-endian 16-bit samples, since the second byte is shifted in first,
	 * and sums their absolute values.
	 */
	void updateChunkSize(byte[] chunk) {
		byte[] sample = new byte[2];
		int[] values = new int[chunk.length / 2];
		int sum = 0;
		for (int i = 0; i < chunk.length / 2; i++) {
			sample[0] = chunk[2 * i];
			sample[1] = chunk[2 * i + 1];
			short val = 0;
			for (int j = sample.length - 1; j >= 0; j--) {
				val <<= 8;
				val |= sample[j] & 0xFF;
			}
			values[i] = Math.abs(val);
			sum += values[i];
		}
		// 64 is the sample count of a 128-byte chunk, so this is the mean level. Above 1000,
		// SampleThread switches to 1024-byte decode reads, and only processBlock sets the size
		// back.
		int meanLevel = sum / 64;
		if (meanLevel > 1000)
			chunkSize = 1024;
	}

}
