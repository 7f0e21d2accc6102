package com.mivonix.pdu;

import static org.junit.Assert.assertEquals;

import java.util.HexFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PduTest {
	/** A reply as the box sends it: header TYPE 1 with FUNC func, then the body. */
	static BasePdu parse(String func, String body) {
		// The 24-byte header ends in a length that counts header plus body. The accepted auth body
		// below is 14 bytes, so its field reads 0026.
		return new PduParser(HexFormat.of().parseHex("ACCA00020001" + func + "000000000000000000000000" + "0000"
				+ String.format("%04X", 24 + body.length() / 2) + body)).parse();
	}

	static String hex(BasePdu pdu) {
		return HexFormat.of().withUpperCase().formatHex(new PduComposer(pdu).compose());
	}

	@Test
	public void parsesScanReplyAcceptedAndRefusedAuth() {
		ScanRespPdu scan = (ScanRespPdu) parse("0001", "C0A80114" + "2775" + "0005" + "5456426F78");
		assertEquals("192.168.1.20 10101 TVBox", scan.getIpAddress() + " " + scan.getPort() + " " + scan.getMessage());
		// Auth body: result, code length, four-byte token (0x10E1 = 4321), then the code's bytes.
		// The length sits before the token, which it does not measure.
		AuthResponsePdu ok = (AuthResponsePdu) parse("0002", "0000" + "0006" + "000010E1" + "343832393133");
		assertEquals("0 4321 482913", ok.getResult() + " " + ok.getToken() + " " + ok.getSnCode());
		// A nonzero result marks a refusal; only the result is checked.
		AuthResponsePdu refused = (AuthResponsePdu) parse("0002", "0001" + "0001" + "00000000" + "2D");
		assertEquals(1, refused.getResult());
	}

	@Test
	public void composesEachRequestKind() {
		// Static and shared: it lands in the second four-byte header field of every request here
		// except the scan.
		PduHeaders.sessionToken = 4321;
		String common = "00000001" + "000010E1" + "00000003" + "0004";
		assertEquals("ACCA0002" + "0000" + "0001" + "00000001" + "00000002" + "00000003" + "0004" + "0009"
				+ "0001" + "0005" + "48454C4C4F", hex(new ScanReqPdu(1, "")));
		AuthRequestPdu auth = new AuthRequestPdu();
		auth.setCode("482913");
		assertEquals("ACCA0002" + "0000" + "0002" + common + "0006" + "0006" + "343832393133", hex(auth));
		TVControlReqPdu tv = new TVControlReqPdu();
		tv.setControlValue(9);
		// TV and game-pad requests differ only in the second header word (0100 vs 0200). The value
		// fills the last two bytes, so 19 becomes 0013.
		assertEquals("ACCA0002" + "0100" + "0004" + common + "0006" + "0000" + "0001" + "0009", hex(tv));
		GamePadControlReqPdu pad = new GamePadControlReqPdu();
		pad.setControlValue(19);
		assertEquals("ACCA0002" + "0200" + "0004" + common + "0006" + "0000" + "0001" + "0013", hex(pad));
		// Put back to 0 so later tests compose with no token.
		PduHeaders.sessionToken = 0;
	}
}
