package com.ellelor.communication.utils;

/**
 * A firmware image for a device upgrade, with its per-block information entries.
 */
public class FirmWare {

	public static class InformationEntity {
	}
}
