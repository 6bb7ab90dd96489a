package com.ellelor.communication.ins;

/**
 * Action names of reports that every device family sends alike.
 */
public interface ReportEvents {
	/** The device's identity: protocol, firmware and hardware versions, model and maker. */
	String IDPS_INFO = "idps_info";
}
