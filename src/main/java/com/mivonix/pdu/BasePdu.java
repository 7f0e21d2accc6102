/*
 * Base of the PDU classes: owns one PduHeaders map and exposes typed setters and getters over its
 * fields. PduHeaders.getType reads those fields back to pick the PDU kind.
 */
package com.mivonix.pdu;

/*
 * PDU(Protocol Data Units)
 * 应用层协议数据单元，用于定义应用通信过程中信息发送、接收、传递等。
 */
public class BasePdu
{
	
    PduHeaders headers = null;
    public BasePdu()
    {
    	headers = new PduHeaders();
    }
    
    /**
     * Shares the given map rather than copying it, so changes made through either object show in
     * both.
     */
    BasePdu(PduHeaders headers)
    {
    	this.headers = headers;
    }
    

	public void setToken(Long token) {
		headers.setLongHeader(token, PduHeaders.TOKEN);
	}
    
    public void setType(int type)
    {
    	headers.setIntHeader(type, PduHeaders.TYPE);
    }
    
    public void setLength(long length)
    {
    	headers.setLongHeader(length, PduHeaders.LENGTH);
    }
    
    /**
     * Stores func as a Long header, matching getFunc and PduComposer's getLongHeader read; reading
     * FUNC with getIntHeader would fail the Integer cast.
     */
    public void setFunc(int func)
    {
    	headers.setLongHeader(func, PduHeaders.FUNC);
    }
    
    public int getType()
    {
    	return headers.getIntHeader(PduHeaders.TYPE);
    }
    
    public void setFlags(int flags)
    {
    	headers.setIntHeader(flags, PduHeaders.FLAGS);
    }
    
    public Long getFunc()
    {
    	return headers.getLongHeader(PduHeaders.FUNC);
    }
    
    public int getFlags()
    {
    	return headers.getIntHeader(PduHeaders.FLAGS);
    }
    
    public PduHeaders getHeaders() {
		return headers;
	}
}
