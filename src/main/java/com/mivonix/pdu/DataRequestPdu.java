/*
 * Data request: FLAGS 0, TYPE 0 and FUNC 3 map to OPCODE_DATA_REQ, and PduComposer appends data
 * after the header, skipping it when null.
 */
package com.mivonix.pdu;

public class DataRequestPdu extends BasePdu {
	int length = 6;
    byte[] data;
    
    public DataRequestPdu(){
    	setFlags(0);
		setType(PduHeaders.TYPE_DATA_REQ);
		setFunc(3);
    }
    
    public byte[] getData() {
		return data;
	}
        
    
}
