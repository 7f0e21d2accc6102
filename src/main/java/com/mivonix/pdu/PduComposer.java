/*
 * Serializes a PDU into bytes. compose asks the PDU's shared PduHeaders for its kind, casts the
 * PDU to the matching class and calls one write method, which appends the 24-byte header and then
 * that kind's body. All output goes through writeByte or writeBytesRange into one
 * ByteArrayOutputStream, while a running length counts the bytes. Numbers are big-endian with a
 * fixed width per field, and strings use the platform default charset. Nothing resets the buffer,
 * so a second compose on the same composer returns both copies concatenated.
 */
package com.mivonix.pdu;

import android.util.Log;

import java.io.ByteArrayOutputStream;

public class PduComposer
{
	// object fields
    PduHeaders headers = null;
    BasePdu pdu = null;
    // objects used to output the PDU.
    protected ByteArrayOutputStream buffer = null;
     
    // Length of the PDU.
    protected int length = 0;

    /**
     * Captures the PDU's own header map and starts an empty buffer; a null pdu throws
     * NullPointerException at getHeaders.
     */
    public PduComposer(BasePdu pdu) {
       	this.pdu = pdu;
        headers = pdu.getHeaders();
        buffer = new ByteArrayOutputStream();
        length = 0;
    }
    
    /**
     * Writes the eleven header fields in the order documented in PduHeaders, 24 bytes in all; with
     * fresh defaults the output starts AC CA 00 02, followed by FLAGS and TYPE.
     */
    private void writeMandatoryHeaders()
    {   
        writeHeader(PduHeaders.OPCODE);
        writeHeader(PduHeaders.VERSION);
        writeHeader(PduHeaders.VERSION2);
        writeHeader(PduHeaders.FLAGS);
        writeHeader(PduHeaders.TYPE);
        writeHeader(PduHeaders.FUNC);
        writeHeader(PduHeaders.RESERVED);
        writeHeader(PduHeaders.TOKEN);
        writeHeader(PduHeaders.RESERVED2);
        writeHeader(PduHeaders.RESERVED3);
        writeHeader(PduHeaders.LENGTH);
        
    }
    
    private int writeAuthRequest()
    {
        if (buffer == null) {
            buffer = new ByteArrayOutputStream();
            length = 0;
        }

        writeMandatoryHeaders();
        
        AuthRequestPdu req = (AuthRequestPdu) pdu;
        // The prefix counts chars while writeString writes getBytes in the default charset, so the
        // two agree only when each char encodes to one byte; for example, "A1" gives 00 02 41 31.
        int codeLength = req.getCode().length();
        writeNumber(codeLength, 2);
        writeString(req.getCode());
        
        return 0;
    }
    
    /**
     * The width follows the field: 2 bytes for OPCODE, FUNC, RESERVED3 and LENGTH; 1 byte for
     * VERSION, VERSION2, FLAGS and TYPE; 4 bytes for RESERVED, TOKEN and RESERVED2. An unknown
     * field writes nothing and returns 3.
     */
    private int writeHeader(int field)
    {
        int result = 0;
        switch (field) {
        case PduHeaders.OPCODE: {
        	// Long-stored fields are read with getLongHeader and int-stored ones with
        	// getIntHeader, matching how PduHeaders stored them; swapping the getter fails the
        	// cast.
        	writeNumber(headers.getLongHeader(field), 2);
            break;
        }
        case PduHeaders.VERSION: {
        	writeByteValue(headers.getIntHeader(field));
            break;
        }
        case PduHeaders.VERSION2: {
        	writeByteValue(headers.getIntHeader(field));
            break;
        }
        case PduHeaders.FLAGS: {
        	writeByteValue(headers.getIntHeader(field));
            break;
        }
        case PduHeaders.TYPE: {
        	writeByteValue(headers.getIntHeader(field));
            break;
        }
        case PduHeaders.FUNC:                              
        {   
        	writeNumber(headers.getLongHeader(field), 2);            
            break;
        }
        case PduHeaders.RESERVED:
        case PduHeaders.RESERVED2:
        {
        	writeNumber(headers.getLongHeader(field), 4);
            break;
        }
        case PduHeaders.TOKEN: {
        	// TOKEN holds 2 from the PduHeaders constructor unless setToken replaced it; a session
        	// token of 0x12345, for example, is written as 00 01 23 45.
        	writeNumber(headers.getLongHeader(field), 4);
            break;
        }
        case PduHeaders.RESERVED3:
        case PduHeaders.LENGTH:
        	// An unset field reads as -1 from getLongHeader, which these 2 bytes emit as FF FF.
        	writeNumber(headers.getLongHeader(field), 2);
        	break;
        default:
            result =  3;              
            break;
        }
        return result;
    }
    
    private int writeAuthResponse()
    {
        if (buffer == null) {
            buffer = new ByteArrayOutputStream();
            length = 0;
        }

        writeMandatoryHeaders();
        
        
        // The body repeats flags and type as 2-byte numbers, then the result and the stored serial
        // code length. It ends with the PDU's own 4-byte token field (not the TOKEN header) and
        // the code's bytes.
        AuthResponsePdu resp = (AuthResponsePdu) pdu;
        writeNumber(resp.getFlags(), 2);
        writeNumber(resp.getType(), 2);
        writeNumber(resp.getResult(),2);
        writeNumber(resp.getSnCodeLength(), 2);
        writeNumber(resp.getToken(), 4);
        writeString(resp.getSnCode());
        
        return 0;
    }

    private int writeDataRequest()
    {
    	if (buffer == null) {
            buffer = new ByteArrayOutputStream();
            length = 0;
        }
        writeMandatoryHeaders();
        DataRequestPdu req = (DataRequestPdu) pdu;
        // A null data array adds no body, leaving only the 24 header bytes.
        writeBytes(req.getData());
        return 0;
    }
    
    private int writeDataResponse()
    {
    	if ( buffer == null ) {
            buffer = new ByteArrayOutputStream();
            length = 0;
        }

        writeMandatoryHeaders();
        DataResponsePdu resp = (DataResponsePdu) pdu;
        writeBytes(resp.getData());
    	
        return 0;
    }
    
    private int writeGamePadControlRequest()
    {   
         if (buffer == null) {
            buffer = new ByteArrayOutputStream();
            length = 0;
         }

        writeMandatoryHeaders();
        
        // Reached for FUNC 4 with TYPE 0 and FLAGS 2; for example, type 1, status 1 and value 300
        // append 00 01 00 01 01 2C.
        GamePadControlReqPdu req = (GamePadControlReqPdu) pdu;
        writeNumber(req.getControlType(), 2);
        writeNumber(req.getStatus(),2);
        writeNumber(req.getControlValue(), 2);
        
        return 0;
    }
   
    private int writeGamePadResponse()
    {
    	if (buffer == null) {
            buffer = new ByteArrayOutputStream();
            length = 0;
        }

        writeMandatoryHeaders();
        
        // Same body layout as writeAndroidInfoResponse and writeSimpleResponse: flags and type
        // widened to 2 bytes, then status and value. controlType is not written.
        GamePadRespPdu response = (GamePadRespPdu) pdu;
        writeNumber(response.getFlags(),2);
        writeNumber(response.getType(), 2);    
        writeNumber(response.getControlStatus(),2);        
        writeNumber(response.getControlValue(), 2);
        
        return 0;
    }
    
    private int writeLoginRequest()
    { 
    	if (buffer == null) {
            buffer = new ByteArrayOutputStream();
            length = 0;
        }

        writeMandatoryHeaders();
        
        // Assumes pdu is a ScanReqPdu, so any other class fails with ClassCastException. The body
        // is scanType, the message length as stored (not recomputed) and the message bytes.
        ScanReqPdu req = (ScanReqPdu) pdu;
        writeNumber(req.getScanType(), 2);
        writeNumber(req.getMessageLength(),2);        
        writeString(req.getMessage());
       
        return 0;
    }
    
    private int writeLoginResponse()
    { 
    	if (buffer == null) {
            buffer = new ByteArrayOutputStream();
            length = 0;
        }

        writeMandatoryHeaders();
        ScanRespPdu resp = (ScanRespPdu) pdu;
        writeIpAddress(resp.getIpAddress());
         
        writeNumber(resp.getPort(),2);
        writeString(resp.getMessage());
        return 0;
    }
  
    private int writeAndroidInfo()
    {   
        if (buffer == null) {
            buffer = new ByteArrayOutputStream();
            length = 0;
        }
       
        writeMandatoryHeaders();
        
        TGReqPdu tgreqpdu = (TGReqPdu) pdu;
        
        // Three 4-byte control fields, then 4 zero bytes, then the 7 bytes of "ANDROID".
        writeNumber(tgreqpdu.getControlStatus(), 4);
        writeNumber(tgreqpdu.getControlType(),4);
        writeNumber(tgreqpdu.getControlValue(), 4);
        writeNumber(0, 4);
        writeString("ANDROID");
        
        return 0;
    }

    private int writeAndroidInfoResponse()
    {
    	 if (buffer == null) {
             buffer = new ByteArrayOutputStream();
             length = 0;
         }

         writeMandatoryHeaders();
         
         TGRespPdu tgrespdu = (TGRespPdu) pdu;
         writeNumber(tgrespdu.getFlags(), 2);
         writeNumber(tgrespdu.getType(), 2);
         writeNumber(tgrespdu.getControlStatus(), 2);
         writeNumber(tgrespdu.getControlValue(), 2);
         
         return 0;
    }
    
    /**
     *  type  status value
     */
    private int writeSimpleRequest()
    {
    	 if (buffer == null) {
             buffer = new ByteArrayOutputStream();
             length = 0;
         }

         writeMandatoryHeaders();
         
         // Reached for FLAGS 1 under FUNC 4 with TYPE 0; uses the same three 2-byte fields as the
         // gamepad request.
         TVControlReqPdu reqpdu = (TVControlReqPdu) pdu;
         
         writeNumber(reqpdu.getControlType(), 2);
         writeNumber(reqpdu.getStatus(), 2);
         writeNumber(reqpdu.getControlValue(), 2);
         
         return 0;
    }
    private int writeSimpleResponse()
    {
    	 if (buffer == null) {
             buffer = new ByteArrayOutputStream();
             length = 0;
         }

         writeMandatoryHeaders();
         
         TVControlRespPdu resppdu = (TVControlRespPdu) pdu;
         
         // Reached for FLAGS 1 with TYPE 1 under FUNC 4.
         writeNumber(resppdu.getFlags(), 2);
         writeNumber(resppdu.getType(), 2);
         writeNumber(resppdu.getControlStatus(), 2);
         writeNumber(resppdu.getControlValue(), 2);
         
         return 0;
    }
    
     /**
     * Write an unsigned Byte.
     */
    protected void writeByte(int b) {
	// ByteArrayOutputStream.write keeps only the low 8 bits, so 256 is written as 00 and -1 as FF.
	buffer.write(b);
	++length;
    }

    /**
     * Write the low len bytes of n, big-endian.
     */
    protected void writeNumber(long n,int len) {
        // count ends equal to len, so exactly len bytes are written, most significant first, and a
        // len of 0 or less writes nothing. Higher bytes are dropped: n 0x12345 with len 2 gives 23
        // 45.
        int count = 0;
        long rest = n;
        for (; count < len; count++) {
            rest >>>= 8;
        }
        
        int shift = (count - 1) * 8;
        for (int i = 0; i < count; i++) {
            // The unsigned shift plus the 0xFF mask emits negatives as two's complement; -1 with
            // len 4 writes FF FF FF FF.
            writeByte((int) ((n >>> shift) & 0xFF));
            shift -= 8;
        }
    }

    /**
     * Write a dotted address, one byte per part.
     */
    protected void writeIpAddress(String ipaddr) {
    	// split takes a regex, so the dot is escaped. A non-numeric or empty part throws
    	// NumberFormatException, and values over 255 keep only their low byte.
    	String[] parts = ipaddr.split("\\.");
    	for (int i=0;i<parts.length;++i) {
    		Log.i("PduComposer", "address part "+parts[i]);
    	    writeByteValue(Integer.valueOf(parts[i]).intValue());    		
    	}    	
    }
    
    /**
     * Write an array of bytes from 0 to length.
     */
    protected void writeBytes(byte[] data)
    {   
        // A null array is skipped silently instead of throwing.
        if (data != null) {
        	 writeBytesRange(data, 0, data.length);
        }
    }

    /**
     * Write an array of bytes starting at offset for length.
     */
    protected void writeBytesRange(byte[] data, int offset, int length) {
        buffer.write(data, offset, length);
        
        // The parameter shadows the field, so the this. prefix is what makes the running count
        // increase.
        this.length += length;
    }
 
    /**
     * Returns null for PDU_INVALID, NO_DATA or any kind without a case; otherwise it returns the
     * buffer's full contents, including anything written by earlier calls.
     */
    public byte[] compose()
    {
        // getType derives the kind from FUNC, TYPE and FLAGS; for example, FUNC 2 with TYPE 0
        // gives AUTH_REQ (10) and selects writeAuthRequest.
        switch (headers.getType()) {
        case PduHeaders.OPCODE_LOGIN_REQ:
        {
        	 if ( writeLoginRequest() != 0 ) {
             	return null;
         	}
            break;
        }
        case PduHeaders.OPCODE_LOGIN_RESP:
        {          
        	if ( writeLoginResponse() != 0 ) {
            	return null;
        	}
            break;
        }
        case PduHeaders.OPCODE_SIMPLE_REQ:
        {
        	if ( writeSimpleRequest() != 0 ) {
        		return null;
        	}
        	break;
        }
        case PduHeaders.OPCODE_SIMPLE_RESP:
        {
        	if ( writeSimpleResponse() != 0 ) {
        		return null;
        	}
        	break;
        }
        case PduHeaders.OPCODE_DATA_REQ:
        {
        	
        	if ( writeDataRequest() != 0 ) {
            	return null;
        	}
            break;
        }
        case PduHeaders.OPCODE_DATA_RESP:
        {
        	
        	if ( writeDataResponse() != 0 ) {
            	return null;
        	}
            break;
        }
    	// Kind 8 covers requests for FUNC 4 and FUNC 7, and FUNC picks the writer. getFunc returns
    	// Long, and == against an int constant unboxes it, so the comparison is numeric.
    	case 8: // 控制请求，按FUNC区分
        {
        	if(pdu.getFunc()==PduHeaders.GAMEPAD_CONTROL_STATUS)
        	{
        		if ( writeGamePadControlRequest() != 0 ) {
                	return null;
            	}	
        	}else if(pdu.getFunc()==PduHeaders.REQ_ANDROID_DATA)
        	{
                if ( writeAndroidInfo() != 0 ) {
                	return null;
            	}
        	}
           
            break;
        }
        // Kind 9 splits the same way for responses.
        case 9: // 控制响应，按FUNC区分
        {
        	if(pdu.getFunc()==PduHeaders.GAMEPAD_CONTROL_STATUS)
        	{
        		if ( writeGamePadResponse() != 0 ) {
                	return null;
            	}	
        	}else if(pdu.getFunc()==PduHeaders.REQ_ANDROID_DATA)
        	{
                if ( writeAndroidInfoResponse() != 0 ) {
                	return null;
            	}
        	}        	        
            break;
        }
        case PduHeaders.AUTH_REQ:
        {
        	if ( writeAuthRequest() != 0 ) {
        		return null;
        	}
        	break;
        }
        case PduHeaders.AUTH_RESP:
        {
        	if ( writeAuthResponse() != 0 ) {
        		return null;
        	}
        	break;
        }
      
        default:
        	return null;
        }

        return buffer.toByteArray();
    }

    /**
     * Write an unsigned Byte. 
     */
    protected void writeByteValue(int b)
    {   
	    writeByte(b);
    }
    /**
     * Write an string .
     */
    protected void writeString(String str)
    {   
        // Uses the platform default charset; a null str throws NullPointerException.
        byte[] temp = str.getBytes();
        writeBytesRange(temp,0,temp.length);
    }    
}
