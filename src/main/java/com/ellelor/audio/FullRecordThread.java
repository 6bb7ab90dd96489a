/*
 * Reader thread for any decode mode other than 0 and 1. It slides each 1024-byte microphone block
 * into the owner's audioBuffer and runs decodeFull on the two-block buffer.
 */
package com.ellelor.audio;

import android.media.AudioRecord;

final class FullRecordThread extends Thread {

	private AudioDecoder owner;

	@Override
	public final void run() {
		super.run();
		try {
			// Returns at once when the recorder could not be created or initialized.
			if (owner.recorder == null || owner.recorder.getState() != AudioRecord.STATE_INITIALIZED)
				return;
			owner.recorder.startRecording();
			while (owner.recording) {
				byte[] chunk = new byte[owner.blockSize];
				if (owner.recorder.read(chunk, 0, owner.blockSize) > 0) {
					if (chunk.length == 1024) {
						// The first block only primes decodeFull, which finds no windows in 1024
						// bytes and stores four zero codes, and then fills the back half.
						if (!owner.warmingUp) {
							System.arraycopy(owner.audioBuffer, owner.blockSize, owner.audioBuffer, 0, owner.blockSize);
							System.arraycopy(chunk, 0, owner.audioBuffer, owner.blockSize, owner.blockSize);
							byte[] decodeData = owner.decodeFull(owner.audioBuffer);
							// Packets of fewer than three bytes are not dispatched; decodedData is
							// cleared only after a dispatch.
							if (decodeData != null && decodeData.length >= 3) {
								owner.codec.dispatch(decodeData);
								owner.decodedData = null;
							}
						} else {
							owner.decodeFull(chunk);
							System.arraycopy(chunk, 0, owner.audioBuffer, owner.blockSize, chunk.length);
							owner.warmingUp = false;
						}
					}
				}
				// stop sets this flag, and the loop ends here after the read in progress.
				if (owner.stopRequested)
					return;
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	public FullRecordThread(AudioDecoder ad) {
		this.owner = ad;
	}

}
