/*
 * Gamepad control reply with status, value and type fields. Only the no-argument constructor
 * exists, so its headers are fresh defaults; PduComposer writes flags, type, status and value
 * after the header.
 */
package com.mivonix.pdu;

/**
 * GamePadRespPdu 
 */
public class GamePadRespPdu extends BasePdu
{
    long length = 6;
    
    long controlStatus;
    
    long controlValue;
    
    long controlType;
    
    
	public long getControlStatus() {
		return controlStatus;
	}
	
	public long getControlValue() {
		return controlValue;
	}

	@Override
	public String toString() {
		return "GamePadRespPdu [mControlStatus=" + controlStatus + ", mControlType=" + controlType
				+ ", mControlValue=" + controlValue + ", mLength=" + length + ", mPduHeaders=" + headers + "]";
	}
}
