// Stand-in for the BTM thermometer, a BLE device that cannot be had here: the standard GATT health
// thermometer (temperature measurement 2A1C, indicated: flags, 24-bit mantissa, exponent) and
// battery (2A19, read) services.
package com.ellelor.standin;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.io.IOException;

import org.robolectric.shadows.ShadowBluetoothGatt;

public class Thermometer extends FramedDevice {
	private BluetoothGattCharacteristic temperature;
	private BluetoothGattCharacteristic battery;

	public Thermometer(String address, String name) throws IOException {
		super(address, name, "BTM", 0, true);
	}

	@Override
	protected void addServices(ShadowBluetoothGatt services) {
		BluetoothGattService thermometer = new BluetoothGattService(uuid(0x1809), BluetoothGattService.SERVICE_TYPE_PRIMARY);
		temperature = notifying(thermometer, 0x2A1C, BluetoothGattCharacteristic.PROPERTY_INDICATE);
		BluetoothGattService power = new BluetoothGattService(uuid(0x180F), BluetoothGattService.SERVICE_TYPE_PRIMARY);
		battery = new BluetoothGattCharacteristic(uuid(0x2A19), BluetoothGattCharacteristic.PROPERTY_READ,
				BluetoothGattCharacteristic.PERMISSION_READ);
		power.addCharacteristic(battery);
		services.addDiscoverableService(thermometer);
		services.addDiscoverableService(power);
		setBattery(90);
	}

	public void setBattery(int percent) {
		battery.setValue(new byte[] { (byte) percent });
	}

	/** A measurement in tenths of a degree, Celsius or Fahrenheit. */
	public void measure(int tenths, boolean fahrenheit) {
		// Reaches the app even if it never enabled indications; a real GATT server indicates only
		// after the client enables them.
		temperature.setValue(new byte[] { (byte) (fahrenheit ? 1 : 0), (byte) tenths, (byte) (tenths >> 8), (byte) (tenths >> 16), -1 });
		app.onCharacteristicChanged(gatt, temperature);
	}

	@Override
	protected void command(int command, byte[] data) {
	}
}
