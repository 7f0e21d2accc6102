/*
 * Data reply whose headers come from the caller or fresh defaults; PduComposer appends data after
 * them when it is non-null.
 */
package com.mivonix.pdu;

public class DataResponsePdu extends BasePdu {
  int length = 2;
  byte[] data;
  public DataResponsePdu()
  {
	  
  }
  public DataResponsePdu(PduHeaders headers)
  {
	  super(headers);
  }
  	public byte[] getData() {
		return data;
	}

    
}
