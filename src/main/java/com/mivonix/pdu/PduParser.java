package com.mivonix.pdu;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Decodes one received datagram into a typed BasePdu. The datagram holds two marker bytes, a fixed
 * header, then a body chosen by the header type.
 */
public class PduParser {

	/**
	 * The position pointer we use in the byte array(the encoded pdu).
	 */
	private ByteArrayInputStream input = null;

	/**
	 * The headers of pdu that are encoded.
	 */
	private PduHeaders header = null;

	/**
	 * Constructor.
	 * 
	 * @param pduDataStream
	 *            pdu data to be parsed
	 */
	public PduParser(byte[] pduDataStream) {
		input = new ByteArrayInputStream(pduDataStream);
	}


	/**
	 * Parse pdu data.
	 * 
	 * @return parsed pdu structure, null if error.
	 */
	public BasePdu parse() {
		BasePdu pdu = null;
		Log.i("PduParser", "parse");
		if (input == null) {
			return null;
		}

		try {
			int packetStart = readUnsignedByte(input);
			int packetEnd = readUnsignedByte(input);
			// Without the 0xAC 0xCA marker no header is read, and parse returns null.
			boolean headerExt = (packetStart == 0xac) && (packetEnd == 0xca);
			if (headerExt) {
				header = parseHeader(input);
				if (header != null) {
					int pduType = header.getType();
					Log.i("PduParser", "pduType " + pduType);
					switch (pduType) {
					case PduHeaders.AUTH_RESP: {// auth response
						AuthResponsePdu resp = new AuthResponsePdu(header);

						pdu = resp;

						// Body fields are read in wire order. Every multi-byte value is big-endian
						// and unsigned.
						resp.setResult((int) readValue(input, 2));
						resp.setSnCodeLength((int) readValue(input, 2));
						resp.setToken(readValue(input, 4));
						// The code length comes from the field read two lines above. A zero length
						// yields a null serial code.
						resp.setSnCode(readString(input, resp.getSnCodeLength()));

						break;
					}

					case PduHeaders.OPCODE_LOGIN_RESP: {// scan response
						Log.i("PduParser", "scan response");
						ScanRespPdu resp = new ScanRespPdu(header);
						pdu = resp;
						StringBuilder ipAddress = new StringBuilder();
						// Java evaluates the chain left to right, so the four octets keep their
						// wire order.
						ipAddress.append(readUnsignedByte(input)).append(".")
								.append(readUnsignedByte(input)).append(".")
								.append(readUnsignedByte(input)).append(".")
								.append(readUnsignedByte(input));
						resp.setIpAddress(ipAddress.toString());

						resp.setPort(readValue(input, 2));
						long messageLength = readValue(input, 2);

						Log.i("PduParser", "ip " + ipAddress);
						Log.i("PduParser", "port " + resp.getPort());
						resp.setMessageLength(messageLength);
						resp.setMessage(readString(input, messageLength));
						break;
					}
					// Only the header is kept for data responses; no body fields are read.
					case PduHeaders.OPCODE_DATA_RESP: {// data response
						pdu = new DataResponsePdu(header);
						break;
					}
					case PduHeaders.NO_DATA: {// error
						ErrorPdu err = new ErrorPdu(header);

						pdu = err;

						err.setErrorCode(readValue(input, 2));
						long messageLength = readValue(input, 2);
						err.setMessageLength(messageLength);

						err.setMessage(readString(input, messageLength));
						break;

					}

					case PduHeaders.OPCODE_SIMPLE_RESP: {// TV CONTROL RSP
						TVControlRespPdu resp = new TVControlRespPdu(header);

						pdu = resp;
						resp.setControlType(readValue(input, 2));
						resp.setControlStatus(readValue(input, 2));
						resp.setControlValue(readValue(input, 2));

						break;
					}

					// Unknown types leave pdu unset, so parse returns null.
					default:
						logVerbose("Parser doesn't support this message type in this version!");
						break;
					}

				}
			}
		} catch (IllegalArgumentException e) {
			logVerbose(e.getMessage());
			return null;
		}

		return pdu;
	}

	/**
	 * Log output.
	 * 
	 * @param text
	 *            log text
	 */
	private static void logVerbose(String text) {
		Log.v("PduParser", text);
	}

	/**
	 * Parse bytes in stream to pdu headers.
	 * 
	 * @param pduDataStream
	 *            pdu data stream
	 * @return parsed pdu headers, null if error.
	 */
	protected PduHeaders parseHeader(ByteArrayInputStream pduDataStream) {
		if (pduDataStream == null) {
			return null;
		}

		PduHeaders headers = new PduHeaders();
		headers.setIntHeader(PduParser.readUnsignedByte(pduDataStream), PduHeaders.VERSION);
		headers.setIntHeader(PduParser.readUnsignedByte(pduDataStream), PduHeaders.VERSION2);
		headers.setIntHeader(PduParser.readUnsignedByte(pduDataStream), PduHeaders.FLAGS);
		headers.setIntHeader(PduParser.readUnsignedByte(pduDataStream), PduHeaders.TYPE);
		headers.setLongHeader(PduParser.readValue(pduDataStream, 2), PduHeaders.FUNC);
		headers.setLongHeader(PduParser.readValue(pduDataStream, 4), PduHeaders.RESERVED);
		headers.setLongHeader(PduParser.readValue(pduDataStream, 4), PduHeaders.TOKEN);
		headers.setLongHeader(PduParser.readValue(pduDataStream, 4), PduHeaders.RESERVED2);
		headers.setLongHeader(PduParser.readValue(pduDataStream, 2), PduHeaders.RESERVED3);
		headers.setLongHeader(PduParser.readValue(pduDataStream, 2), PduHeaders.LENGTH);

		return headers;
	}

	/**
	 * Read unsigned byte from stream.
	 * 
	 * @param stream
	 *            stream to read
	 * @return return a byte of integer form. 0xFF & return value
	 */
	static protected int readUnsignedByte(ByteArrayInputStream stream) {
		// Throws IllegalArgumentException at the end of the data, which parse turns into a null
		// result.
		assert (stream != null);

		int temp = stream.read();
		if (-1 == temp) {
			throw new IllegalArgumentException("pdu ends before its fields");
		}

		return 0xFF & temp;
	}

	/**
	 * Read long from stream.
	 * 
	 * @param stream
	 *            stream to read
	 * @param size
	 *            size of integer
	 * @return long integer
	 */
	static protected long readValue(ByteArrayInputStream stream, int size) {
		// Big-endian: bytes 0x01 0x02 with size 2 give 258. Only sizes 2 and 4 are used here.
		long value = 0L;
		for (int i = 0; i < size; i++) {
			value = (value << 8) + readUnsignedByte(stream);
		}
		return value;
	}

	/**
	 * Read a string of the given length from stream.
	 * 
	 * @param stream
	 *            stream to read
	 * @param length
	 *            number of bytes
	 * @return the string, null if nothing was read
	 */
	static protected String readString(ByteArrayInputStream stream, long length) {
		assert (stream != null);
		ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
		for (int i = 0; i < length; i++) {
			byteArray.write(readUnsignedByte(stream));
		}
		// Bytes are decoded with the platform default charset. Reading nothing returns null, not
		// an empty string.
		return byteArray.size() > 0 ? new String(byteArray.toByteArray())
				: null;

	}

}
