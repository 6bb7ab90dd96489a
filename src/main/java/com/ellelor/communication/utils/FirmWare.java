package com.ellelor.communication.utils;

/**
 * A firmware image for a device upgrade, with its per-block information entries.
 */
public class FirmWare {
	/** The version the image brings, as the device reports it. */
	public String version = "";

	/** What the device checks a block by: its CRC (see CrcCheck). */
	public static class InformationEntity {
		public int crc;
	}
}
