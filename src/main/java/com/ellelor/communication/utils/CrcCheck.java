package com.ellelor.communication.utils;

/**
 * 16-bit CRC (CCITT polynomial 0x1021, start 0xFFFF) over unsigned byte values.
 */
public class CrcCheck {
	private final int[] data;

	public CrcCheck(int[] unsignedBytes) {
		this.data = unsignedBytes;
	}

	public int getCRCValue() {
		int crc = 0xFFFF;
		for (int b : data) {
			crc ^= (b & 0xFF) << 8;
			for (int i = 0; i < 8; i++) {
				crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
			}
		}
		return crc & 0xFFFF;
	}
}
