/*
 * Declares firmware-upgrade operations: supplying firmware information and byte-array data,
 * starting and stopping the upgrade, and borrowing and returning the comm.
 */
package com.ellelor.communication.control;

import com.ellelor.communication.utils.FirmWare;

import java.util.List;

/**
 * General Interface for UpDevice
 */
public interface UpDeviceControl {
	void setInformation(final List<FirmWare.InformationEntity> informationEntities);

	void setData(final FirmWare firmWare, final List<byte[]> datas);

	void startUpgrade();

	void stopUpgrade();

	void borrowComm();

	void returnComm();
}
