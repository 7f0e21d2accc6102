package com.quaritra.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.funk.tvcontrolsimp1227.Host;
import com.quaritra.config.AppInfo;
import com.quaritra.core.PacketBuilder;
import com.quaritra.view.MainActivity;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The tagged binary format: each type's round trip, the string encodings, truncated streams, the request envelope. */
@RunWith(RobolectricTestRunner.class)
public class MessageRulesTest {
	@Before
	public void host() throws Exception {
		Host.setUp();
	}


	static Message2 read(byte[] b) throws IOException {
		return Message2.read(new DataInputStream(new ByteArrayInputStream(b)));
	}

	static List<Message2> children(Message2 m) {
		return Arrays.asList((Message2[]) ((CompositeMessage) m).children.toArray(new Message2[0]));
	}

	@Test
	public void eachTypeRoundTripsInsideAComposite() throws IOException {
		// One of each type, with edge values: a negative int, Long.MIN_VALUE, non-ASCII text, a
		// null string, a 0xFF byte and an empty composite.
		CompositeMessage tree = new CompositeMessage(7).add(new IntMessage(1, -5)).add(new LongMessage(2, Long.MIN_VALUE))
				.add(new StringMessage(3, "央视 CCTV-1")).add(new StringMessage(4, null))
				.add(new BytesMessage(5, new byte[] { 1, 0, (byte) 0xFF })).add(new ByteMessage(6, (byte) -1))
				.add(new CompositeMessage(8));
		byte[] bytes = tree.toBytes();
		List<Message2> c = children(read(bytes));
		assertEquals(7, read(bytes).tag);
		assertEquals(-5, ((IntMessage) c.get(0)).value);
		assertEquals(Long.MIN_VALUE, ((LongMessage) c.get(1)).value);
		assertEquals("央视 CCTV-1", ((StringMessage) c.get(2)).text);
		// A null string is written so that it reads back as empty.
		assertEquals("", ((StringMessage) c.get(3)).text);
		assertArrayEquals(new byte[] { 1, 0, (byte) 0xFF }, ((BytesMessage) c.get(4)).data);
		assertEquals(-1, ((ByteMessage) c.get(5)).value);
		assertEquals(0, children(c.get(6)).size());
		// Re-encoding what was read gives the same bytes, so null and empty strings share one
		// encoding.
		assertArrayEquals(bytes, read(bytes).toBytes());
		// An unknown type byte yields null rather than an exception.
		assertNull(read(new byte[] { 9, 0, 0, 0, 1 })); // an unknown type byte
	}

	@Test
	public void stringsAreReadInTheirEncodingCode() throws IOException {
		String[][] codes = { { "0", "UTF-8" }, { "1", "UTF-16" }, { "12", "UTF-16LE" }, { "2", "GBK" } };
		for (String[] code : codes) {
			byte[] text = "节目 ok".getBytes(Charset.forName(code[1]));
			// String layout: type 3, a four-byte tag, an encoding byte, a four-byte length, then
			// the bytes. That is 10 bytes before the text.
			ByteBuffer b = ByteBuffer.allocate(10 + text.length).put((byte) 3).putInt(1000003).put(Byte.parseByte(code[0]))
					.putInt(text.length).put(text);
			assertEquals(code[1], "节目 ok", ((StringMessage) read(b.array())).text);
		}
	}

	@Test
	public void aTruncatedStreamOrNegativeLengthThrows() throws IOException {
		Message2[] all = { new IntMessage(1, 1), new LongMessage(1, 1), new StringMessage(1, "ab"),
				new BytesMessage(1, new byte[] { 1, 2 }), new ByteMessage(1, (byte) 1),
				new CompositeMessage(1).add(new IntMessage(2, 2)) };
		for (Message2 m : all) {
			byte[] b = m.toBytes();
			// Every proper prefix, from 1 byte up, must throw IOException rather than return a
			// partial message.
			for (int cut = 1; cut < b.length; cut++)
				try {
					read(Arrays.copyOf(b, cut));
					fail(m.getClass().getSimpleName() + " cut at " + cut);
				} catch (IOException expected) {
				}
		}
		try {
			// Type 4 is laid out as type, tag and length with no encoding byte, hence 9 bytes. A
			// length of -1 must throw.
			read(ByteBuffer.allocate(9).put((byte) 4).putInt(1).putInt(-1).array());
			fail("negative length");
		} catch (IOException expected) {
		}
	}

	@Test
	public void theEnvelopeCarriesAppInfoThenTheRequest() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup(); // AppInfo and VersionInfo read the guide menu
		byte[] inner = new CompositeMessage(10100).add(new IntMessage(10101, 5)).toBytes();
		Message2 packet = read(PacketBuilder.buildPacket(inner));
		// Envelope tag 100 holds 101, the app info, then 102, the request.
		assertEquals(100, packet.tag);
		List<Message2> parts = children(packet);
		assertEquals(Arrays.asList(101, 102), Arrays.asList(parts.get(0).tag, parts.get(1).tag));
		List<Message2> action = children(parts.get(0));
		int[] tags = new int[action.size()];
		for (int i = 0; i < tags.length; i++)
			tags[i] = action.get(i).tag;
		// The app-info fields come in this fixed order, with 103 last.
		assertArrayEquals(new int[] { 200, 201, 202, 203, 204, 103 }, tags);
		assertEquals(AppInfo.selectedId, ((IntMessage) action.get(0)).value);
		assertEquals(AppInfo.lastUpdateTime, ((LongMessage) action.get(1)).value);
		assertEquals("1.0", ((StringMessage) action.get(5)).text);
		// The request is carried as raw bytes, not as a nested message.
		assertArrayEquals(inner, ((BytesMessage) parts.get(1)).data);
	}
}
