/*
 * Reader thread for decode mode 0 whose read size follows the owner's chunkSize. 128-byte reads
 * only measure the level through updateChunkSize, which may raise chunkSize to 1024. 1024-byte
 * reads go to processBlock, which can lower it again.
 */
package com.ellelor.audio;

import android.media.AudioRecord;

final class SampleThread extends Thread {

	private AudioDecoder owner;

	@Override
	public final void run() {
		super.run();
		try {
			if (owner.recorder == null || owner.recorder.getState() != AudioRecord.STATE_INITIALIZED) {
				return;
			}
			owner.recorder.startRecording();
			while (owner.recording) {
				byte[] audioBytes = new byte[owner.chunkSize];
				if (owner.recorder.read(audioBytes, 0, owner.chunkSize) > 0) {
					if (audioBytes.length == 128) {
						owner.updateChunkSize(audioBytes);
					} else if (audioBytes.length == 1024) {
						owner.processBlock(audioBytes);
					}

				}
				if (owner.stopRequested) {
					return;
				}
			}
		} catch (IllegalStateException e2) {
			e2.printStackTrace();
		}
	}

	public SampleThread(AudioDecoder ad) {
		this.owner = ad;
	}

}
