package com.ellelor.communication.ins;

import android.content.Context;

import com.ellelor.communication.base.comm.NewDataCallback;
import com.ellelor.communication.base.protocol.BaseCommProtocol;
import com.ellelor.communication.manager.iHealthDevicesManager;
import com.ellelor.communication.utils.ByteBufferUtil;
import com.ellelor.communication.utils.FirmWare;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Firmware upgrade of an AA-header tracker over the link its command set opened; the control lends
 * it the protocol (borrowComm) for the time of the upgrade. The app sends F1 (block count, then the
 * new version in ASCII), each block as F2 (index, the block's CRC from its information entry, the
 * bytes) once the device has taken the one before, then F3; F4 stops. The device answers each
 * with the same command: F1 and F3 with a status byte, F2 with the index and a status byte, 0 for
 * done. Progress, success, failure and stop are reported as upgrade_*_am actions.
 */
public class Am3InsSet implements NewDataCallback {
	private static final byte HEADER = (byte) 0xAA;

	private final BaseCommProtocol protocol;
	private final String mac;
	private final ResultReporter reporter;
	private FirmWare firmWare;
	private List<byte[]> datas;
	private List<FirmWare.InformationEntity> informations;
	/**
	 * Replies to F1 and F2 are ignored unless an upgrade is under way.
	 */
	private boolean upgrading;

	public Am3InsSet(BaseCommProtocol protocol, Context context, String mac, ResultReporter reporter) {
		this.protocol = protocol;
		this.mac = mac;
		this.reporter = reporter;
	}

	public BaseCommProtocol getProtocol() {
		return protocol;
	}

	public void setData(FirmWare firmWare, List<byte[]> datas) {
		this.firmWare = firmWare;
		this.datas = datas;
	}

	public void setInformation(List<FirmWare.InformationEntity> informations) {
		this.informations = informations;
	}

	public void startUpgrade() {
		upgrading = true;
		// setData and setInformation must come first; the count goes before the version's bytes in
		// the platform's default charset.
		byte[] count = ByteBufferUtil.intTo2Byte(datas.size());
		send((byte) 0xF1, ByteBufferUtil.BufferMerger(count, firmWare.version.getBytes()));
	}

	public void stopUpgrade() {
		upgrading = false;
		send((byte) 0xF4, new byte[0]);
	}

	private void sendBlock(int index) {
		byte[] head = ByteBufferUtil.BufferMerger(ByteBufferUtil.intTo2Byte(index),
				ByteBufferUtil.intTo2Byte(informations.get(index).crc));
		send((byte) 0xF2, ByteBufferUtil.BufferMerger(head, datas.get(index)));
	}

	private void send(byte command, byte[] payload) {
		protocol.packageData(mac, ByteBufferUtil.BufferMerger(new byte[] { HEADER, command }, payload));
	}

	private void report(String action, String key, Object value) {
		String json = null;
		try {
			// A null key sends a null json.
			json = key == null ? null : new JSONObject().put(key, value).toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The type is looked up by address in the device manager.
		reporter.report(mac, iHealthDevicesManager.getInstance().getDeviceType(mac), action, json);
	}

	@Override
	public void haveNewData(int what, int arg, byte[] data) {
		switch (what) {
		case 0xF1:
			if (!upgrading) {
				break;
			}
			// An empty reply or a nonzero status fails before any block, reported as block -1.
			if (data.length < 1 || data[0] != 0) {
				upgrading = false;
				report("upgrade_fail_am", "block", -1);
			} else {
				sendBlock(0);
			}
			break;
		case 0xF2:
			if (!upgrading || data.length < 3) {
				break;
			}
			// The index is in the first two bytes, the status in the third.
			int index = ByteBufferUtil.byte2ToInt(data);
			if (data[2] != 0) {
				upgrading = false;
				report("upgrade_fail_am", "block", index);
			} else {
				// Integer percent: block index 4 of 10 gives (4 + 1) * 100 / 10 = 50; index 0 of 3
				// gives 33.
				report("upgrade_progress_am", "progress", (index + 1) * 100 / datas.size());
				// The next block goes only after the device accepts this one.
				if (index + 1 < datas.size()) {
					sendBlock(index + 1);
				} else {
					send((byte) 0xF3, new byte[0]);
				}
			}
			break;
		case 0xF3:
			// F3 ends the upgrade whatever its status.
			upgrading = false;
			if (data.length >= 1 && data[0] == 0) {
				report("upgrade_success_am", "version", firmWare.version);
			} else {
				// Failing at F3 reports block datas.size(), one past the last index.
				report("upgrade_fail_am", "block", datas.size());
			}
			break;
		case 0xF4:
			// Reported as stopped even if no upgrade ran, with no json.
			report("upgrade_stop_am", null, null);
			break;
		default:
			break;
		}
	}

	@Override
	public void haveNewDataUuid(String uuid, byte[] data) {
	}
}
