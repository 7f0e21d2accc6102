package com.quaritra.protocol.parser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.funk.tvcontrolsimp1227.Host;
import com.quaritra.model.ListState;
import com.quaritra.model.LiveChannelInfo;
import com.quaritra.model.ProgramItem;
import com.quaritra.model.RawPayload;
import com.quaritra.model.ToggleState;
import com.quaritra.net.http.ProgramIntroCallback;
import com.quaritra.net.http.RecommendListCallback;
import com.quaritra.net.http.RecommendSubCallback;
import com.quaritra.net.http.RecommendTopCallback;
import com.quaritra.net.http.ResultCallback;
import com.quaritra.protocol.ByteMessage;
import com.quaritra.protocol.BytesMessage;
import com.quaritra.protocol.CompositeMessage;
import com.quaritra.protocol.IntMessage;
import com.quaritra.protocol.Message2;
import com.quaritra.protocol.StringMessage;
import com.quaritra.view.ProgramListActivity;
import com.quaritra.view.RecommendActivity;
import com.quaritra.view.SortActivity;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each parser on a reply tree: complete records are delivered, a record missing its closing field is not. */
@RunWith(RobolectricTestRunner.class)
public class ParserRulesTest {
	@Before
	public void host() throws Exception {
		Host.setUp();
	}

	/**
	 * Each parser's callback appends its list here, so tests compare sizes in call order.
	 */
	final List<Vector> delivered = new ArrayList<>();
	final ResultCallback collect = delivered::add;

	static DataInputStream stream(Message2 reply) throws IOException {
		return new DataInputStream(new ByteArrayInputStream(reply.toBytes()));
	}

	/** A reply with one record of each kind: a program that is also a channel, a list entry and an intro. */
	public static CompositeMessage recordOfEachKind() {
		// The program record also carries 1000006 to 1000008. Program parsers (closed by 1000007)
		// and channel parsers (closed by the 1000008 logo) both find a complete record.
		// RequestRulesTest sends this tree too.
		return record(10000, record(1000001, new IntMessage(1000002, 1), new StringMessage(1000003, "新闻"),
				new StringMessage(1000004, "2026-12-12\n19:00"), new IntMessage(1000006, 101), new StringMessage(1000007, "CCTV-1"),
				new BytesMessage(1000008, new byte[] { 1 })), record(1100001, new IntMessage(1100002, 11),
						new StringMessage(1100003, "北京")), record(1200001, new StringMessage(1200003, "简介")));
	}

	/**
	 * A composite with the given tag and the given children, in order.
	 */
	public static CompositeMessage record(int tag, Message2... fields) {
		CompositeMessage r = new CompositeMessage(tag);
		for (Message2 f : fields)
			r.add(f);
		return r;
	}

	@Test
	public void channelParsersListRecordsClosedByTheLogo() throws IOException {
		byte[] logo = { 1, 2, 3 };
		// The second record lacks 1000008, so each channel parser delivers only the first.
		CompositeMessage reply = record(10180, record(1000001, new IntMessage(1000006, 101), new StringMessage(1000007, "CCTV-1"),
				new BytesMessage(1000008, logo)), record(1000001, new IntMessage(1000006, 102), new StringMessage(1000007, "no logo")));
		new ColumnParser(stream(reply), collect).parse();
		new ColumnListParser(stream(reply), collect).parse();
		for (Vector v : delivered) {
			assertEquals(1, v.size());
			LiveChannelInfo c = (LiveChannelInfo) v.get(0);
			assertEquals(101 + " CCTV-1", c.channelID + " " + c.channelName);
			assertArrayEquals(logo, c.logo);
		}
		// A lone field and a null stream each still call back, with an empty list.
		new ColumnParser(stream(record(10180, new IntMessage(1000006, 1))), collect).parse(); // a field outside a record
		new ColumnParser(null, collect).parse(); // no reply
		assertEquals("[1, 1, 0, 0]", delivered.stream().map(Vector::size).toList().toString());
	}

	@Test
	public void listParsersListTitledRecordsAndSortKeepsItsPaging() throws IOException {
		// SortParser writes its paging into SortActivity.instance.regionState, so both must exist
		// first.
		SortActivity.instance = new SortActivity();
		SortActivity.instance.regionState = new ToggleState();
		CompositeMessage reply = record(10050, new IntMessage(10052, 3), new IntMessage(10053, 9),
				record(1100001, new IntMessage(1100002, 11), new StringMessage(1100003, "北京"), new ByteMessage(1100004, (byte) 1)),
				record(1100001, new IntMessage(1100002, 12), new ByteMessage(1100004, (byte) 1)),
				record(1100001, new IntMessage(1100002, 13), new StringMessage(1100003, "广东"), new ByteMessage(1100004, (byte) 0)));
		new CategoryParser(stream(reply), collect).parse();
		new SortParser(stream(reply), collect).parse();
		for (Vector v : delivered) {
			assertEquals(2, v.size());
			ListState a = (ListState) v.get(0), b = (ListState) v.get(1);
			assertEquals("11 北京 true / 13 广东 false", a.index + " " + a.title + " " + a.selected + " / " + b.index + " " + b.title + " " + b.selected);
		}
		// 10052 is read as the page and 10053 as the page count.
		assertEquals(3 + " " + 9, SortActivity.instance.regionState.page + " " + SortActivity.instance.regionState.pageCount);
	}

	@Test
	public void programParsersListRecordsClosedByTheChannelNameAndSetTheirPaging() throws IOException {
		// ProgramListParser writes its paging into this pager.
		ProgramListActivity.activity = new ProgramListActivity();
		ProgramListActivity.activity.pager = new ToggleState();
		List<Vector> lists = new ArrayList<>();
		Message2 complete = record(1000001, new IntMessage(1000002, 101604), new StringMessage(1000003, "新闻联播"),
				new StringMessage(1000004, "2026-12-12\n19:00"), new StringMessage(1000007, "CCTV-1"));
		// Without 1000007, every program parser drops this record.
		Message2 unclosed = record(1000001, new IntMessage(1000002, 1), new StringMessage(1000003, "x"));
		// Paging tags differ per parser: here 10002 is the page and 10003 the count.
		new ProgramListParser(stream(record(10070, new IntMessage(10002, 4), new IntMessage(10003, 7), complete, unclosed)), lists::add).parse();
		assertEquals(4 + " " + 7, ProgramListActivity.activity.pager.page + " " + ProgramListActivity.activity.pager.pageCount);
		// ProgramListParser2 puts 10002 in defaultTabId and 10003 in pageIndex.
		new ProgramListParser2(stream(record(10000, new IntMessage(10002, 21), new IntMessage(10003, 22), complete, unclosed)),
				new RecommendSubCallback() {
					public void onResult(Vector v) {
						lists.add(v);
					}
				}).parse();
		assertEquals(21 + " " + 22, RecommendActivity.defaultTabId + " " + RecommendActivity.pageIndex);
		// PushProgramListParser reads 10013 into defaultTabId and 10012 into pageIndex.
		new PushProgramListParser(stream(record(10010, new IntMessage(10013, 31), new IntMessage(10012, 32), complete, unclosed)),
				new RecommendTopCallback() {
					public void onResult(Vector v) {
						lists.add(v);
					}
				}).parse();
		assertEquals(31 + " " + 32, RecommendActivity.defaultTabId + " " + RecommendActivity.pageIndex);
		// PushProgramParser reads 10003 into defaultTabId and 10002 into pageIndex.
		new PushProgramParser(stream(record(10020, new IntMessage(10003, 41), new IntMessage(10002, 42), complete, unclosed)),
				new RecommendListCallback() {
					public void onResult(Vector v) {
						lists.add(v);
					}
				}).parse();
		assertEquals(41 + " " + 42, RecommendActivity.defaultTabId + " " + RecommendActivity.pageIndex);
		assertEquals(4, lists.size());
		for (Vector v : lists) {
			assertEquals(1, v.size());
			ProgramItem p = (ProgramItem) v.get(0); // the callbacks read the fields under these names
			assertEquals("101604 新闻联播 2026-12-12\n19:00 CCTV-1", p.programId + " " + p.programName + " " + p.playTime + " " + p.channelName);
		}
	}

	@Test
	public void seriesParserDeliversTheIntroOrAnEmptyOne() throws IOException {
		List<RawPayload> intros = new ArrayList<>();
		ProgramIntroCallback shown = new ProgramIntroCallback() {
			public void showIntro(RawPayload data) {
				intros.add(data);
			}
		};
		// Three replies: an intro with image bytes, one without, and none at all.
		new SeriesParser(stream(record(10100, record(1200001, new BytesMessage(1200002, new byte[] { 7 }),
				new StringMessage(1200003, "简介")))), shown).parse();
		new SeriesParser(stream(record(10100, record(1200001, new StringMessage(1200003, "无图")))), shown).parse();
		new SeriesParser(stream(record(10100)), shown).parse();
		assertArrayEquals(new byte[] { 7 }, intros.get(0).bytes);
		assertEquals("简介", intros.get(0).text);
		assertTrue(intros.get(1).bytes == null && "无图".equals(intros.get(1).text));
		// With no intro record the callback still fires, with null bytes and empty text.
		assertTrue(intros.get(2).bytes == null && "".equals(intros.get(2).text));
	}

	/** A reply cut short: every parser still calls back, with an empty list or intro. */
	@Test
	public void everyParserDeliversATruncatedReplyAsEmpty() throws IOException {
		// Set again because ProgramListParser below writes its paging there.
		ProgramListActivity.activity = new ProgramListActivity();
		ProgramListActivity.activity.pager = new ToggleState();
		byte[] whole = recordOfEachKind().toBytes();
		// Drops the last 4 bytes so the stream ends inside the tree.
		Supplier<DataInputStream> cut = () -> new DataInputStream(new ByteArrayInputStream(whole, 0, whole.length - 4));
		new CategoryParser(cut.get(), collect).parse();
		new ColumnListParser(cut.get(), collect).parse();
		new ColumnParser(cut.get(), collect).parse();
		new ProgramListParser(cut.get(), collect).parse();
		new SortParser(cut.get(), collect).parse();
		new ProgramListParser2(cut.get(), new RecommendSubCallback() {
			public void onResult(Vector v) {
				delivered.add(v);
			}
		}).parse();
		new PushProgramListParser(cut.get(), new RecommendTopCallback() {
			public void onResult(Vector v) {
				delivered.add(v);
			}
		}).parse();
		new PushProgramParser(cut.get(), new RecommendListCallback() {
			public void onResult(Vector v) {
				delivered.add(v);
			}
		}).parse();
		List<RawPayload> intros = new ArrayList<>();
		// Two bytes are too short for any message.
		new SeriesParser(new DataInputStream(new ByteArrayInputStream(new byte[] { 0, 1 })), new ProgramIntroCallback() {
			public void showIntro(RawPayload data) {
				intros.add(data);
			}
		}).parse();
		// Eight list parsers give eight empty lists; none delivers a partial one.
		assertEquals("[0, 0, 0, 0, 0, 0, 0, 0]", delivered.stream().map(Vector::size).toList().toString());
		assertEquals("", intros.get(0).text);
	}
}
