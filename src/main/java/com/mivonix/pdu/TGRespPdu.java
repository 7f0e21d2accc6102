/*
 * Holds control status, type and value as longs, all 0 until code in the same package assigns the
 * package-private fields; only status and value have getters.
 */
package com.mivonix.pdu;

public class TGRespPdu extends BasePdu {

	long length = 0x06l;
	long controlStatus;
	long controlType;
	long controlValue;

	public long getControlStatus() {
		return this.controlStatus ;
	}

	public long getControlValue() {
		return this.controlValue ;
	}

	@Override
	public String toString() {
		return "TGRespPdu [mControlStatus=" + controlStatus + ", mControlType=" + controlType
				+ ", mControlValue=" + controlValue + ", mLength=" + length
				+ ", mPduHeaders=" + headers + "]";
	}
}
