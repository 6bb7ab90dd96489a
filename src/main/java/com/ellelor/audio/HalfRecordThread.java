/*
 * Reader thread for decode mode 1. It keeps the last two 1024-byte microphone blocks in the
 * owner's audioBuffer and passes them to decodeHalf, dispatching any packet of three or more bytes
 * to the codec.
 */
package com.ellelor.audio;

import android.media.AudioRecord;

final class HalfRecordThread extends Thread {

	private AudioDecoder owner;

	@Override
	public final void run() {
		super.run();
		try {
			if (owner.recorder == null || owner.recorder.getState() != AudioRecord.STATE_INITIALIZED)
				return;
			owner.recorder.startRecording();
			while (owner.recording) {
				byte[] chunk = new byte[owner.blockSize];
				if (owner.recorder.read(chunk, 0, owner.blockSize) > 0) {
					if (chunk.length == 1024) {
						// Shifts the newer block to the front, appends the new one, then votes
						// over the pair.
						if (!owner.warmingUp) {
							System.arraycopy(owner.audioBuffer, owner.blockSize, owner.audioBuffer, 0, owner.blockSize);
							System.arraycopy(chunk, 0, owner.audioBuffer, owner.blockSize, owner.blockSize);
							byte[] decodeData = owner.decodeHalf(owner.audioBuffer);
							if (decodeData != null && decodeData.length >= 3) {
								owner.codec.dispatch(decodeData);
								owner.decodedData = null;
							}
						} else {
							// Unlike FullRecordThread, the first block is only stored, so
							// recentCodes is first set by the second block's decode.
							System.arraycopy(chunk, 0, owner.audioBuffer, owner.blockSize, chunk.length);
							owner.warmingUp = false;
						}
					}
				}

				if (owner.stopRequested)
					return;
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	public HalfRecordThread(AudioDecoder ad) {
		this.owner = ad;
	}

}
