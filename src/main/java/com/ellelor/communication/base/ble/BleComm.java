package com.ellelor.communication.base.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

import com.ellelor.communication.base.comm.BaseComm;
import com.ellelor.communication.base.comm.BaseCommCallback;
import com.ellelor.communication.base.protocol.BaseCommProtocol;
import com.ellelor.communication.manager.DeviceIdps;
import com.ellelor.communication.manager.iHealthDevicesManager;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * BLE link to any number of devices over BluetoothGatt. On connect it discovers the services,
 * reads the device information characteristics (the device's IDPS), turns on every notification
 * and then hands the link to the manager. GATT operations of one device run one at a time.
 * Frames go to the first writable characteristic outside the device information service;
 * notifications go to the protocols registered for the device.
 */
public class BleComm implements BaseComm {
	static final UUID DEVICE_INFORMATION = uuid16(0x180A);
	static final UUID MODEL = uuid16(0x2A24);
	static final UUID FIRMWARE = uuid16(0x2A26);
	static final UUID HARDWARE = uuid16(0x2A27);
	static final UUID MANUFACTURER = uuid16(0x2A29);
	static final UUID CLIENT_CONFIG = uuid16(0x2902);

	private final Context context;
	private final iHealthDevicesManager manager;
	private final BaseCommCallback callback;
	private final Map<String, Link> links = new ConcurrentHashMap<String, Link>();

	public BleComm(Context context, iHealthDevicesManager manager, BaseCommCallback callback) {
		this.context = context;
		this.manager = manager;
		this.callback = callback;
	}

	/**
	 * Puts a 16-bit assigned number into the Bluetooth base UUID: 0x180A gives
	 * 0000180a-0000-1000-8000-00805f9b34fb.
	 */
	static UUID uuid16(int id) {
		return UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", id));
	}

	public void connectDevice(BluetoothDevice device, String type) {
		// Links are keyed by the address without colons, so AA:BB:CC:DD:EE:FF becomes
		// AABBCCDDEEFF; every mac argument below must use that form.
		Link link = new Link(device.getAddress().replace(":", ""), type);
		// Stored before connectGatt so the first callbacks find it; connecting an address again
		// replaces its earlier link.
		links.put(link.mac, link);
		device.connectGatt(context, false, link);
	}

	/**
	 * Asks the device for one characteristic; the value comes back through the continuous
	 * protocol registered for the device.
	 */
	public boolean Obtain(String mac, UUID service, UUID characteristic) {
		// False when the device is unknown, not yet discovered, or lacks the service or
		// characteristic; true only means the read was queued.
		Link link = links.get(mac);
		BluetoothGattService s = link == null || link.gatt == null ? null : link.gatt.getService(service);
		final BluetoothGattCharacteristic c = s == null ? null : s.getCharacteristic(characteristic);
		if (c == null) {
			return false;
		}
		link.enqueue(new Runnable() {
			@Override
			public void run() {
				link.read(c);
			}
		});
		return true;
	}

	@Override
	public void addCommNotify(BaseCommProtocol commProtocol) {
		Log.e("BleComm", "a BLE protocol needs the device address");
	}

	@Override
	public void addCommNotify(String mac, BaseCommProtocol commProtocol) {
		Link link = links.get(mac);
		if (link != null) {
			// Replaces any earlier protocol. An unknown mac is ignored, so register after
			// connectDevice.
			link.protocol = commProtocol;
		}
	}

	@Override
	public void addCommContinueNotify(String mac, BaseCommProtocol commProtocol) {
		Link link = links.get(mac);
		if (link != null) {
			link.continueProtocol = commProtocol;
		}
	}

	@Override
	public void sendData(String mac, byte[] data) {
		Link link = links.get(mac);
		if (link != null && link.writable != null) {
			link.write(link.writable, data);
		}
	}

	@Override
	public void sendData(String mac, String uuid, byte[] data) {
		Link link = links.get(mac);
		if (link == null || link.gatt == null) {
			return;
		}
		// Writes to the first service that holds this UUID; a malformed uuid string throws
		// IllegalArgumentException.
		for (BluetoothGattService s : link.gatt.getServices()) {
			BluetoothGattCharacteristic c = s.getCharacteristic(UUID.fromString(uuid));
			if (c != null) {
				link.write(c, data);
				return;
			}
		}
	}

	@Override
	public void disconnect() {
		for (Link link : links.values()) {
			link.gatt.disconnect();
		}
	}

	@Override
	public void disconnect(String mac) {
		Link link = links.get(mac);
		if (link != null && link.gatt != null) {
			link.gatt.disconnect();
		}
	}

	private final class Link extends BluetoothGattCallback {
		final String mac;
		final String type;
		final DeviceIdps idps = new DeviceIdps();
		final Queue<Runnable> operations = new ArrayDeque<Runnable>();
		/**
		 * True while an operation waits for its GATT callback; it is read and changed only under
		 * the link's lock.
		 */
		boolean busy;
		BluetoothGatt gatt;
		BluetoothGattCharacteristic writable;
		BaseCommProtocol protocol;
		BaseCommProtocol continueProtocol;

		Link(String mac, String type) {
			this.mac = mac;
			this.type = type;
		}

		synchronized void enqueue(Runnable operation) {
			operations.add(operation);
			if (!busy) {
				next();
			}
		}

		/** Runs the next operation; its GATT callback calls next again. */
		synchronized void next() {
			Runnable operation = operations.poll();
			// Cleared when the queue runs dry, so the next enqueue starts at once.
			busy = operation != null;
			if (operation != null) {
				operation.run();
			}
		}

		void read(BluetoothGattCharacteristic c) {
			if (!gatt.readCharacteristic(c)) {
				// When the read cannot start, no callback follows, so the queue moves on here
				// instead of stalling.
				next();
			}
		}

		void write(final BluetoothGattCharacteristic c, final byte[] data) {
			enqueue(new Runnable() {
				@Override
				public void run() {
					// The value is set when the operation runs, not at enqueue, so a queued write
					// cannot change a value that is still being sent.
					c.setValue(data);
					if (!gatt.writeCharacteristic(c)) {
						next();
					}
				}
			});
		}

		void enableNotification(BluetoothGattCharacteristic c) {
			gatt.setCharacteristicNotification(c, true);
			BluetoothGattDescriptor d = c.getDescriptor(CLIENT_CONFIG);
			if (d == null) {
				next();
				return;
			}
			// Uses notification when offered, and indication only for characteristics that offer
			// indicate alone.
			d.setValue((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0
					? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
					: BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
			if (!gatt.writeDescriptor(d)) {
				next();
			}
		}

		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			this.gatt = gatt;
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				gatt.discoverServices();
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				// Removed before the callback, so calls made from it no longer find this device.
				links.remove(mac);
				gatt.close();
				callback.onConnectionStateChange(mac, type, iHealthDevicesManager.DEVICE_STATE_DISCONNECTED);
			}
		}

		/**
		 * Operations queue in discovery order: info reads and notification enables first, then the
		 * hand-over. The manager therefore gets the IDPS only after all of them have finished.
		 */
		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			this.gatt = gatt;
			for (BluetoothGattService s : gatt.getServices()) {
				boolean info = DEVICE_INFORMATION.equals(s.getUuid());
				for (final BluetoothGattCharacteristic c : s.getCharacteristics()) {
					int p = c.getProperties();
					if (info) {
						enqueue(new Runnable() {
							@Override
							public void run() {
								read(c);
							}
						});
					} else if (writable == null && (p & (BluetoothGattCharacteristic.PROPERTY_WRITE
							| BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
						// Only the first writable characteristic outside the info service is kept.
						writable = c;
					}
					if ((p & (BluetoothGattCharacteristic.PROPERTY_NOTIFY
							| BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
						enqueue(new Runnable() {
							@Override
							public void run() {
								enableNotification(c);
							}
						});
					}
				}
			}
			enqueue(new Runnable() {
				@Override
				public void run() {
					manager.putIdps(mac, idps);
					manager.onDeviceConnected(BleComm.this, mac, type, false);
					// The hand-over starts no GATT operation, so it moves the queue on itself.
					next();
				}
			});
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
			UUID id = c.getUuid();
			String text = c.getValue() == null ? "" : new String(c.getValue()).trim();
			if (MODEL.equals(id)) {
				idps.modelNumber = text;
			} else if (FIRMWARE.equals(id)) {
				idps.firmwareVersion = text;
			} else if (HARDWARE.equals(id)) {
				idps.hardwareVersion = text;
			} else if (MANUFACTURER.equals(id)) {
				idps.manufacturer = text;
			} else if (continueProtocol != null) {
				continueProtocol.unPackageDataUuid(id.toString(), c.getValue());
			}
			// Called whatever status says, so a failed read does not stall the queue.
			next();
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
			next();
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor d, int status) {
			next();
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic c) {
			// Notifications bypass the queue. The continuous protocol gets each one with its UUID,
			// then the frame protocol gets it.
			if (continueProtocol != null) {
				continueProtocol.unPackageDataUuid(c.getUuid().toString(), c.getValue());
			}
			if (protocol != null) {
				protocol.unPackageData(c.getValue());
			}
		}
	}
}
