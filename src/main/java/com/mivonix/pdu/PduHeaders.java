/*
 * Holds one PDU's header fields in a map keyed by the field constants, with defaults set at
 * construction. getType maps FUNC, TYPE and FLAGS to the kind that PduComposer.compose switches
 * on. Int-sized fields are stored as Integer and the rest as Long, so each field must be read with
 * the getter matching its setter. Missing fields read as -1 from getLongHeader and as 0 from
 * getIntHeader.
 */
package com.mivonix.pdu;

import android.util.Log;

import java.util.HashMap;

/**
 * 协议头Headers，按以下顺序写出：
 *
 *  2 byte OPCODE
 *  1 byte VERSION
 *  1 byte VERSION2
 *  1 byte FLAGS
 *  1 byte TYPE
 *  2 byte FUNC
 *  4 byte RESERVED
 *  4 byte TOKEN
 *  4 byte RESERVED2
 *  2 byte RESERVED3
 *  2 byte LENGTH
 */
public class PduHeaders {

	public static final int OPCODE = 1;
	public static final int VERSION = 2;
	public static final int VERSION2 = 3;
	public static final int FLAGS = 4;
	public static final int TYPE = 5;
	public static final int FUNC = 6;
	public static final int RESERVED = 7;
	public static final int TOKEN = 8;
	public static final int RESERVED2 = 9;
	public static final int RESERVED3 = 10;
        public static final int LENGTH = 11;
	/**
	 * Raw HashMap keyed by boxed field ids; each value is an Integer or a Long depending on which
	 * setter stored it.
	 */
	private HashMap headers = null;
	
	/* --------------------------- */
	public static final int OPCODE_LOGIN_REQ = 1; 
	public static final int OPCODE_LOGIN_RESP = 2; 
	public static final int OPCODE_SIMPLE_REQ = 3;
	public static final int OPCODE_SIMPLE_RESP = 4;
	public static final int OPCODE_DATA_REQ = 5;
	public static final int OPCODE_DATA_RESP = 6;
	public static final int NO_DATA= 7;
	public static final int AUTH_REQ = 10;
	public static final int AUTH_RESP = 11;
	public static final int PDU_INVALID = 0;
	/* --------------------------- */
	public static final int PDU_REQ = 0;  
	public static final int PDU_RESP = 1;
	public static final int OPERATION_RESULT = 2;
	
	/* --------------------------- */
	public static final int LOGIN_AUTH = 0;
	public static final int CONTROL_STATUS = 1;
	/**
	 * FUNC values 4 and 7 select the control paths in getType and compose.
	 */
	public static final int GAMEPAD_CONTROL_STATUS = 4;
	public static final int REQ_ANDROID_DATA = 7;
	
	/*----------------------*/
	public static final int TYPE_LOGIN_REQ = 0;
	public static final int TYPE_LOGIN_RESP = 1;
	public static final int TYPE_CONTROL_REQ = 0;
	public static final int TYPE_CONTROL_RESP = 1;
	public static final int TYPE_DATA_REQ = 0;
	public static final int TYPE_DATA_RESP = 1;
	public static final int TYPE_AUTH_REQ = 0;
	public static final int TYPE_AUTH_RESP = 1;
        /**
         * The token the box gave in its last accepted auth reply; the request PDUs that set a
         * TOKEN take it from here.
         */
        public static long sessionToken=0;
        
	public PduHeaders()
	{
		headers = new HashMap();
		// Every new PDU gets OPCODE 0xACCA, VERSION 0, VERSION2 2, RESERVED 1, TOKEN 2, RESERVED2
		// 3 and RESERVED3 4; FLAGS, TYPE, FUNC and LENGTH are left for subclasses.
		setLongHeader(0xACCA, OPCODE);
		setIntHeader(0, VERSION);
		setIntHeader(2, VERSION2);
		setLongHeader(1, RESERVED);
		setLongHeader(2, TOKEN);
		setLongHeader(3, RESERVED2);
		// RESERVED3 is not among setLongHeader's listed fields, so this call adds an error log
		// line, and the value is stored anyway.
		setLongHeader(4, RESERVED3);
	}

	/**
	 * 根据FUNC、TYPE和FLAGS得出报文类型
	 */
    public int getType(){  	    
      // FUNC is read as a long and cast to int, so an unset FUNC (-1) falls through to
      // PDU_INVALID. Under any known FUNC, TYPE 2 gives NO_DATA.
      switch((int)getLongHeader(FUNC))
      { 
          case 1: // 登录
        	  switch(getIntHeader(TYPE))
        	  {
        		  case PduHeaders.TYPE_LOGIN_REQ:
        			  return OPCODE_LOGIN_REQ;
        		  case PduHeaders.TYPE_LOGIN_RESP:
        			  return OPCODE_LOGIN_RESP;
        		  case PduHeaders.OPERATION_RESULT:
        			  return PduHeaders.NO_DATA;
        	  }
        	  break;

          case 2: // 认证
        	  switch(getIntHeader(TYPE))
        	  {
        		  case PduHeaders.TYPE_AUTH_REQ:
        			  return AUTH_REQ;
        		  case PduHeaders.TYPE_AUTH_RESP:
        			  return AUTH_RESP;
        		  case PduHeaders.OPERATION_RESULT:
        			  return PduHeaders.NO_DATA;
        	  }
        	  break;

          case 3: // 数据
        	  switch(getIntHeader(TYPE))
        	  {
        		  case PduHeaders.TYPE_DATA_REQ:
        			  return OPCODE_DATA_REQ;
        		  case PduHeaders.TYPE_DATA_RESP:
        			  return OPCODE_DATA_RESP;
        		  case PduHeaders.OPERATION_RESULT:
        			  return PduHeaders.NO_DATA;
        	  }
        	  break;

          case PduHeaders.GAMEPAD_CONTROL_STATUS:
        	  switch(getIntHeader(TYPE))
        	  {
        		  case PduHeaders.TYPE_CONTROL_REQ:
        			  // FLAGS splits control requests: 1 is the simple request, 2 is kind 8 (for
        			  // example, GamePadControlReqPdu), and anything else is NO_DATA.
        			  switch(getIntHeader(FLAGS))
        			  {
        				  case 1:
        					  return OPCODE_SIMPLE_REQ;
        				  case 2:
        					  return 8;
        			  }
        			  return PduHeaders.NO_DATA;

        		  case PduHeaders.TYPE_CONTROL_RESP:
        			  switch(getIntHeader(FLAGS))
        			  {
        				  case 1:
        					  return OPCODE_SIMPLE_RESP;
        				  case 2:
        					  return 9;
        			  }
        			  return PduHeaders.NO_DATA;

        		  case PduHeaders.OPERATION_RESULT:
        			  return PduHeaders.NO_DATA;
        	  }
        	  break;

          // For FUNC 7 FLAGS is not checked, so TYPE alone gives 8 or 9.
          case PduHeaders.REQ_ANDROID_DATA:
        	  switch(getIntHeader(TYPE))
        	  {
        		  case PduHeaders.TYPE_CONTROL_REQ:
        			  return 8;
        		  case PduHeaders.TYPE_CONTROL_RESP:
        			  return 9;
        		  case PduHeaders.OPERATION_RESULT:
        			  return PduHeaders.NO_DATA;
        	  }
        	  break;
      }
      return PDU_INVALID;
  }
        
	/**
	 * 获得参数，不存在时返回-1
	 */
	protected long getLongHeader(int field)
	{
		// Casts to Long, so a field stored through setIntHeader throws ClassCastException here.
		Long value = (Long)headers.get(field);
		return value == null ? -1 : value.longValue();
	}
	/**
	 * 设置参数
	 */
	protected void setIntHeader(int value, int field)
	{
		// The switch only validates: every field is stored whatever it finds, and an unlisted one
		// merely adds an error log line.
		switch(field)
		{
		case VERSION: 
		case VERSION2: 
		case FLAGS: 
		case TYPE: 
		     break;
		default:Log.e("protocol", "Invalid header field!");
		        break;
		}
		
		// The value is boxed to Integer, which is the type getIntHeader expects.
		headers.put(field,value);
		
	}

	protected void setLongHeader(long value, int field)
    {
        switch(field)
        {
        case OPCODE: 
        case FUNC: 
        case RESERVED: 
        case TOKEN:  
        case RESERVED2: 
        case LENGTH: 
            break;

        default:
            Log.e("protocol", "Invalid header field!");
            break;
        }
        // The value is boxed to Long, which is the type getLongHeader and toString expect.
        headers.put(field,value);
    }

	protected int getIntHeader(int field)
	{
		// Casts to Integer, so a Long-stored field throws ClassCastException; an unset field gives
		// 0, unlike getLongHeader's -1.
		Integer value = (Integer)headers.get(field);
		return value == null ? 0 : value.intValue();
	}
	@Override
	public String toString() {
		return "PduHeaders [type:"+getIntHeader(TYPE)+" FUNC:"+  getLongHeader(FUNC) +"VERSION:"+getIntHeader(VERSION)+ "VERSION2:"+getIntHeader(VERSION2)+"SEQUENCE:" + getLongHeader(RESERVED) +"TOKEN:"+getLongHeader(TOKEN)
				 +"RESERVED:" +getLongHeader(RESERVED2)+"LENGTH:"+getLongHeader(LENGTH)+ " ]";
	}
	
}
