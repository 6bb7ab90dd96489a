/*
 * Holds the single AbiControlSubManager, created when this class first initializes.
 */
package com.ellelor.communication.privatecontrol;

final class AbiControlSubHolder {
	static final AbiControlSubManager instance = new AbiControlSubManager();
}
