/*
 * Formats bytes as upper-case hex text: hexDump builds a multi-line dump with offsets and a
 * character column, while intToHex and bytesToHex give bare hex strings, with intToHex reusing the
 * big-endian split from intToBytes.
 */
package com.mivonix.model;

public class HexUtils {

	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	public static String hexDump(byte[] array) {
		return hexDump(array, 0, array == null ? 0 : array.length);
	}

	/**
	 * Each line starts with "0x" and the eight-digit offset, then up to 16 " XX" pairs and the
	 * character column; a null or empty array gives the text "null".
	 */
	public static String hexDump(byte[] array, int offset, int length) {
		if (array == null) {
			return "null";
		}
		if (array.length == 0) {
			return "null";
		}
		StringBuilder sb = new StringBuilder();
		byte[] holder = new byte[16];
		sb.append("\n0x");
		sb.append(intToHex(offset));
		int i = offset;
		int j = 0;
		while (i < offset + length) {
			if (j == 16) {

				sb.append(" ");
				for (int k = 0; k < 16; k++) {
					// Bytes from 0x21 to 0x7D print as characters; space, negative bytes and the
					// rest show as a dot.
					if (holder[k] > 0x20 && holder[k] < 0x7E) {
						sb.append(new String(holder, k, 1));
					} else {
						sb.append(".");
					}
				}

				sb.append("\n0x");
				sb.append(intToHex(i));
				j = 0;
			}
			int b = array[i++];
			sb.append(" ");
			sb.append(HEX_DIGITS[(b >>> 4) & 0xf]);
			sb.append(HEX_DIGITS[b & 0xf]);
			holder[j++] = (byte) b;
		}

		// format the line ..
		if (j > 0) {
			// Pads for the missing " XX" pairs plus one separator, e.g. 10 bytes left gives
			// (16-10)*3+1 = 19 spaces, so the character column lines up with full lines.
			int v = (16 - j) * 3 + 1;
			for (int k = 0; k < v; k++) {
				sb.append(" ");
			}

			for (int k = 0; k < j; k++) {
				if (holder[k] > 0x20 && holder[k] < 0x7E) {
					sb.append(new String(holder, k, 1));
				} else {
					sb.append(".");
				}
			}
		}

		return sb.toString();
	}

	/**
	 * Big-endian, so 0x01020304 gives {1, 2, 3, 4} and intToHex(16) gives "00000010".
	 */
	public static byte[] intToBytes(int value) {
		byte[] result = new byte[4];
		result[3] = (byte) (value & 0xFF);
		result[2] = (byte) ((value >> 8) & 0xFF);
		result[1] = (byte) ((value >> 16) & 0xFF);
		result[0] = (byte) ((value >> 24) & 0xFF);
		return result;
	}

	public static String intToHex(int value) {
		return bytesToHex(intToBytes(value));
	}

	public static String bytesToHex(byte[] array) {
		return bytesToHex(array, 0, array.length);
	}

	public static String bytesToHex(byte[] array, int off, int len) {
		char[] out = new char[len * 2];
		for (int i = off, j = 0; i < off + len; i++) {
			int b = array[i];
			out[j++] = HEX_DIGITS[(b >>> 4) & 0xf]; // digits in upper case
			out[j++] = HEX_DIGITS[b & 0xf];
		}
		return new String(out);
	}

}
