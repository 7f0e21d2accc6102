package com.quaritra.net.request;

import static com.quaritra.protocol.parser.ParserRulesTest.recordOfEachKind;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.calsavia.tvcontrol.Sim;
import com.funk.tvcontrolsimp1227.Host;
import com.quaritra.config.HostPrefs;
import com.quaritra.model.RawPayload;
import com.quaritra.net.HttpClient;
import com.quaritra.net.http.ChannelListSimpleCallback;
import com.quaritra.net.http.ProgramIntroCallback;
import com.quaritra.net.http.ProgramListCallback;
import com.quaritra.net.http.RecommendListCallback;
import com.quaritra.net.http.RecommendSubCallback;
import com.quaritra.net.http.RecommendTopCallback;
import com.quaritra.net.http.SearchResultCallback;
import com.quaritra.net.http.SortFlagCallback;
import com.quaritra.net.http.SortIdCallback;
import com.quaritra.net.http.TopCallback;
import com.quaritra.view.ChannelTabActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The guide's requests on a reply that fails the header check: each callback still hears back, with nothing. */
@RunWith(RobolectricTestRunner.class)
public class RequestRulesTest {
	final Map<String, Integer> heard = new ConcurrentHashMap<>();
	HttpServer server;
	String host;
	ChannelTabActivity tabs;

	/** Every reply is a wrong first byte, then a tree with a program, channel, list and intro record each. */
	@Before
	public void start() throws Exception {
		Host.setUp();
		// The host address and the tab screen are static; both are saved here and put back in
		// stop.
		host = HostPrefs.hostAddress;
		tabs = ChannelTabActivity.instance;
		// Nulled so the program-list callback, which fills cctvChannelIds, finds no screen to
		// update.
		ChannelTabActivity.instance = null;
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try (GZIPOutputStream gzip = new GZIPOutputStream(body)) {
			// A wrong first byte fails the header check even though a complete tree follows. Every
			// thread therefore takes the failed-check path rather than hitting a parse error.
			gzip.write('X');
			gzip.write(recordOfEachKind().toBytes());
		}
		// Port 0 binds any free port; the real port is read back into hostAddress.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// The request is drained before the reply is written.
			exchange.getRequestBody().readAllBytes();
			// The length sent is that of the gzip-compressed body.
			exchange.sendResponseHeaders(200, body.size());
			exchange.getResponseBody().write(body.toByteArray());
			exchange.close();
		});
		server.start();
		HostPrefs.hostAddress = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	@After
	public void stop() {
		HostPrefs.hostAddress = host;
		ChannelTabActivity.instance = tabs;
		server.stop(0);
	}

	@Test
	public void eachRequestHandsAReplyFailingTheHeaderCheckOnAsEmpty() throws Exception {
		// An empty request body is enough, since the server gives the same reply to every request.
		byte[] packet = {};
		new ChannelListRequestThread(new ChannelListRequest(v -> heard.put("regions", v.size())), packet).start();
		new StatisticsRequestThread(new StatisticsRequest(v -> heard.put("region channels", v.size())), packet).start();
		ChannelRequester channels = new ChannelRequester();
		channels.callback = new ChannelListSimpleCallback() {
			public void onResult(Vector v) {
				heard.put("property channels", v.size());
			}
		};
		new ChannelSendThread(channels, packet).start();
		DetailRequest detail = new DetailRequest();
		detail.callback = new ProgramIntroCallback() {
			public void showIntro(RawPayload data) {
				heard.put("intro", data.text.length());
			}
		};
		new HeadCheckSendThread(detail, packet).start();
		ProgramListRequester programs = new ProgramListRequester();
		programs.callback = new ProgramListCallback() {
			public void onResult(Vector v) {
				heard.put("programs", v.size());
			}
		};
		new ProgramListSendThread(programs, packet).start();
		RecommendRequest recommend = new RecommendRequest();
		recommend.callback = new RecommendListCallback() {
			public void onResult(Vector v) {
				heard.put("recommend", v.size());
			}
		};
		new RecommendRequestThread(recommend, packet).start();
		RecommendRequester hot = new RecommendRequester();
		hot.callback = new RecommendSubCallback() {
			public void onResult(Vector v) {
				heard.put("hot", v.size());
			}
		};
		new RecommendSendThread(hot, packet).start();
		TopRequest latest = new TopRequest();
		latest.callback = new RecommendTopCallback() {
			public void onResult(Vector v) {
				heard.put("latest", v.size());
			}
		};
		new TopRequestThread(latest, packet).start();
		SearchRequest search = new SearchRequest();
		search.callback = new SearchResultCallback() {
			public void onResult(Vector v) {
				heard.put("search", v.size());
			}
		};
		new SearchRequestThread(search, packet).start();
		SortRequest times = new SortRequest();
		times.callback = new SortIdCallback() {
			public void onResult(Vector v) {
				heard.put("times", v.size());
			}
		};
		new SortRequestThread(times, packet).start();
		SortRequester properties = new SortRequester();
		properties.callback = new SortFlagCallback() {
			public void onResult(Vector v) {
				heard.put("properties", v.size());
			}
		};
		new SortSendThread(properties, packet).start();
		TopChannelRequest week = new TopChannelRequest();
		week.callback = new TopCallback() {
			public void onResult(Vector v) {
				heard.put("week", v.size());
			}
		};
		new TopChannelRequestThread(week, packet).start();
		WeekProgramRequest month = new WeekProgramRequest();
		month.callback = new com.quaritra.ui.callback.ProgramListCallback() {
			public void onResult(Vector v) {
				heard.put("month", v.size());
			}
		};
		new WeekProgramRequestThread(month, packet).start();
		ChannelTabActivity.cctvChannelIds = null; // the tab's callback fills it, then finds no screen
		new ProgramListRequestThread(new ProgramListRequest(1300001), packet).start();

		// The threads run concurrently, hence the concurrent map and the wait. ProgramListRequest
		// takes no callback, so its completion is seen through cctvChannelIds instead.
		Sim.await("every callback", () -> heard.size() == 13 && ChannelTabActivity.cctvChannelIds != null);
		// The TreeMap sorts the keys for a fixed string; each of the 13 callbacks saw size 0.
		assertEquals("{hot=0, intro=0, latest=0, month=0, programs=0, properties=0, property channels=0, recommend=0,"
				+ " region channels=0, regions=0, search=0, times=0, week=0}", new TreeMap<>(heard).toString());
		assertEquals(0, ChannelTabActivity.cctvChannelIds.length);
	}

	@Test
	public void aReplyShorterThanTheHeaderFailsTheCheck() {
		// Two bytes are short of the header; the check answers false instead of throwing.
		assertFalse(new HttpClient().verifyHeader(new DataInputStream(new ByteArrayInputStream(new byte[] { (byte) 0xCA, (byte) 0xFE }))));
	}
}
