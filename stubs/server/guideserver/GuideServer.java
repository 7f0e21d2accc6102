// A replacement for the TV-guide server and the update server, serving from a data file (stubs/server/guide-data.txt).
package guideserver;

import com.quaritra.core.AppConstants;
import com.quaritra.protocol.ByteMessage;
import com.quaritra.protocol.BytesMessage;
import com.quaritra.protocol.CompositeMessage;
import com.quaritra.protocol.IntMessage;
import com.quaritra.protocol.Message2;
import com.quaritra.protocol.StringMessage;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.zip.GZIPOutputStream;

/**
 * One HTTP server on 127.0.0.1 (default port 18080):
 * GET /tvs/gw?v=..  gateway: gzip(CA FE BA BE + "http://127.0.0.1:PORT/tvs/api");
 * POST /tvs/api     guide API: envelope 100{101{..}, 102 bytes(inner request)}, reply gzip(CA FE BA BE + one Message2 tree);
 * GET /ver?version=V  writeUTF("true") when V is older than the data file's version, else "false";
 * GET /update/QXTV.apk  the placeholder file QXTV.apk.
 * Files come from the folder in system property guide.dir (default stubs/server under the working directory).
 * Subscribed channels (10170) and bookmarked programs (10140) are kept while the server runs.
 */
public class GuideServer {
	public static final int DEFAULT_PORT = 18080;
	static final DateTimeFormatter PLAY = DateTimeFormatter.ofPattern("yyyy-MM-dd\nHH:mm");
	static final int FAVORITES = 1000000, ON_AIR = 1000001; // 10040 sort of the subscribed channels; 10070 sort "now playing"
	static final String ALL = "全部"; // search channel meaning every channel

	public record Group(int code, String name, byte[] logo, byte[] intro) {}
	public record Entry(int id, String title, int from, int to) {} // region, property or time slot (from/to: minutes of day)
	public record Channel(int id, int group, String name, int region, List<Integer> props, List<String> schedule) {}
	public record Prog(int id, Channel ch, String name, LocalDateTime start, LocalDateTime end) {}

	final File dir;
	/** The version GET /ver offers; from the data file, tests may change it. */
	public volatile String version;
	public final Map<Integer, Group> groups = new LinkedHashMap<>();
	public final List<Entry> regions = new ArrayList<>(), props = new ArrayList<>(), slots = new ArrayList<>();
	public final List<Channel> channels = new ArrayList<>();
	final Map<String, String> intros = new HashMap<>();
	final Map<String, Integer> views = new HashMap<>();
	final List<String> recommended = new ArrayList<>();
	public final Set<Integer> subscribed = Collections.synchronizedSet(new LinkedHashSet<>());
	public final Set<Integer> bookmarks = Collections.synchronizedSet(new LinkedHashSet<>());
	HttpServer http;

	GuideServer(File dir) throws IOException {
		this.dir = dir;
		for (String line : Files.readAllLines(new File(dir, "guide-data.txt").toPath(), StandardCharsets.UTF_8)) {
			if (line.isBlank() || line.startsWith("#")) continue;
			String[] f = line.split("\\|");
			switch (f[0]) {
			case "version" -> version = f[1];
			case "group" -> groups.put(num(f[1]), new Group(num(f[1]), f[2], file(f[3]), file(f[4])));
			case "region" -> regions.add(new Entry(num(f[1]), f[2], 0, 0));
			case "property" -> props.add(new Entry(num(f[1]), f[2], 0, 0));
			case "slot" -> slots.add(new Entry(num(f[1]), f[2], minutes(f[3]), minutes(f[4])));
			case "channel" -> channels.add(new Channel(num(f[1]), num(f[2]), f[3], num(f[4]),
					List.of(f[5].split(",")).stream().map(GuideServer::num).toList(), List.of(f[6].split(","))));
			case "intro" -> intros.put(f[1], f[2]);
			case "views" -> views.put(f[1], num(f[2]));
			case "recommend" -> recommended.addAll(List.of(f[1].split(",")));
			default -> throw new IOException("unknown record: " + line);
			}
		}
	}

	public static GuideServer start(int port) throws IOException {
		GuideServer s = new GuideServer(new File(System.getProperty("guide.dir", "stubs/server")));
		s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		s.http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "guide-server");
			t.setDaemon(true);
			return t;
		}));
		s.http.createContext("/", s::handle);
		s.http.start();
		return s;
	}

	private static final Map<Integer, GuideServer> shared = new HashMap<>();

	/** {@link #shared(int)} on the port of system property gatewayUrl, the guide's. */
	public static GuideServer shared() throws IOException {
		return shared(java.net.URI.create(System.getProperty("gatewayUrl")).getPort());
	}

	/**
	 * The server of a test JVM on that port: started once and never stopped (the app caches the host). Each Robolectric
	 * sandbox loads its own copy of this class, so the HttpServer is kept in the system properties and each call makes the
	 * calling sandbox's instance the one that answers: call it at the start of each test.
	 */
	public static synchronized GuideServer shared(int port) throws IOException {
		Map<Object, Object> jvm = System.getProperties();
		String key = "guideserver.http." + port;
		GuideServer s = shared.get(port);
		if (s == null) {
			s = jvm.containsKey(key) ? new GuideServer(new File(System.getProperty("guide.dir", "stubs/server"))) : start(port);
			GuideServer started = s;
			s.http = (HttpServer) jvm.computeIfAbsent(key, k -> started.http);
			shared.put(port, s);
		}
		s.http.removeContext("/");
		s.http.createContext("/", s::handle);
		return s;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public static void main(String[] args) throws IOException {
		GuideServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
		System.out.println("guide/update server on http://127.0.0.1:" + s.port() + " (data " + s.dir.getAbsolutePath() + ")");
	}

	void handle(HttpExchange x) {
		try {
			String path = x.getRequestURI().getPath(), type = "application/octet-stream";
			byte[] body;
			if (path.equals("/tvs/gw")) {
				String host = "http://127.0.0.1:" + x.getLocalAddress().getPort() + "/tvs/api";
				body = gzip(AppConstants.classMagic, host.getBytes(StandardCharsets.US_ASCII));
			} else if (path.equals("/tvs/api")) {
				body = gzip(AppConstants.classMagic, api(x.getRequestBody().readAllBytes()).toBytes());
			} else if (path.equals("/ver")) {
				ByteArrayOutputStream b = new ByteArrayOutputStream();
				new DataOutputStream(b).writeUTF(String.valueOf(older(query(x, "version"), version)));
				body = b.toByteArray();
			} else if (path.equals("/update/QXTV.apk")) {
				body = file("QXTV.apk");
				type = "application/vnd.android.package-archive";
			} else {
				send(x, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
				return;
			}
			send(x, 200, type, body);
		} catch (Exception e) {
			try {
				send(x, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			} catch (IOException ignored) {
			}
		} finally {
			x.close();
		}
	}

	/** Reads the envelope the client's PacketBuilder makes and answers its inner request. */
	Message2 api(byte[] packet) throws IOException {
		byte[] inner = null;
		for (Message2 m : children(read(packet))) if (m.tag == 102) inner = ((BytesMessage) m).data;
		CompositeMessage req = read(inner);
		Map<Integer, Message2> f = new HashMap<>();
		for (Message2 m : children(req)) f.put(m.tag, m);
		int t = req.tag;
		CompositeMessage out = new CompositeMessage(t);
		LocalDateTime now = LocalDateTime.now();
		switch (t) {
		case 10180 -> channels(out, page(select(c -> c.group == num(f, 1100002, 0)), f, 10181, 10182));
		case 10050 -> entries(out, page(regions, f, 10051, 10052));
		case 10030 -> channels(out, page(select(c -> c.region == num(f, 1100002, 0)), f, 10031, 10032));
		case 10040 -> {
			int sort = num(f, 1100002, 0);
			List<Channel> l = sort != FAVORITES ? select(c -> c.props.contains(sort)) // favorites: in the order subscribed
					: new ArrayList<>(subscribed).stream().flatMap(id -> channels.stream().filter(c -> c.id == id)).toList();
			channels(out, page(l, f, 10041, 10040));
		}
		case 10060 -> entries(out, page(props, f, 10061, 10062));
		case 10120 -> entries(out, page(slots, f, 10121, 10122));
		case 10070 -> {
			int ch = num(f, 1000006, 0), day = Math.max(1, Math.min(7, num(f, 10072, now.getDayOfWeek().getValue())));
			Entry slot = slots.stream().filter(s -> s.id == ch).findFirst().orElse(null);
			LocalDate date = dateOf(day);
			Predicate<Prog> p = num(f, 1100002, 0) == ON_AIR ? q -> !q.start.isAfter(now) && now.isBefore(q.end)
					: slot != null ? q -> q.start.toLocalDate().equals(date) && minute(q.start) >= slot.from && minute(q.start) < slot.to
					: q -> q.ch.id == ch && q.start.toLocalDate().equals(date);
			out.add(new IntMessage(10002, day - 1)).add(new IntMessage(10003, 7)); // pager: shown day (0-based), day count
			programs(out, page(week().stream().filter(p).toList(), f, 10071, 0));
		}
		case 10000 -> programs(out, page(nextAirings(now).stream().filter(p -> recommended.contains(p.name))
				.sorted(Comparator.comparingInt(p -> recommended.indexOf(p.name))).toList(), f, 10001, 10002));
		case 10010 -> programs(out, page(week().stream().filter(p -> p.start.isAfter(now)).toList(), f, 10011, 10012));
		case 10020 -> programs(out, page(ranked(now, 1), f, 10021, 10022));
		case 10080 -> programs(out, page(ranked(now, num(f, 10082, 1)), f, 10081, 0));
		case 10150 -> programs(out, page(search(f), f, 10152, 10153));
		case 10100 -> {
			int id = num(f, 10101, 0);
			Prog p = week().stream().filter(q -> q.id == id).findFirst().orElse(null);
			CompositeMessage r = new CompositeMessage(1200001);
			if (p != null) r.add(new BytesMessage(1200002, groups.get(p.ch.group).intro));
			r.add(new StringMessage(1200003, p == null ? "没有节目 " + id : p.name + "\n" + p.ch.name + "  "
					+ p.start.format(PLAY).replace('\n', ' ') + "-" + p.end.toLocalTime() + "\n" + intros.getOrDefault(p.name, "")));
			out.add(r);
		}
		case 10140 -> {
			int id = num(f, 1000002, 0);
			if (week().stream().anyMatch(q -> q.id == id)) bookmarks.add(id);
			out.add(new IntMessage(1000002, id)).add(new IntMessage(10141, bookmarks.size()));
		}
		case 10170 -> {
			int id = num(f, 1000006, 0);
			if (channels.stream().anyMatch(c -> c.id == id)) subscribed.add(id);
			out.add(new IntMessage(1000006, id)).add(new IntMessage(10171, subscribed.size()));
		}
		default -> throw new IOException("unknown request tag " + t);
		}
		return out;
	}

	/** 10150: keyword in the name, channel name (or all), date "Y-M-D" and, when byte 10158 is 0, on air at "H:MM". */
	List<Prog> search(Map<Integer, Message2> f) {
		String kw = str(f, 10151), ch = str(f, 10155), tm = str(f, 10156), dt = str(f, 10157);
		boolean useTime = f.get(10158) instanceof ByteMessage b && b.value == 0;
		String[] d = dt.split("-");
		LocalDate date = dt.isEmpty() ? null : LocalDate.of(num(d[0]), num(d[1]), num(d[2]));
		int at = useTime ? minutes(tm) : 0;
		return week().stream().filter(p -> p.name.contains(kw) && (ch.isEmpty() || ch.equals(ALL) || ch.equals(p.ch.name))
				&& (date == null || p.start.toLocalDate().equals(date))
				&& (!useTime || minute(p.start) <= at && (p.end.toLocalDate().isAfter(p.start.toLocalDate()) || at < minute(p.end))))
				.toList();
	}

	/** Programs with a view count, each at its current or next airing, most viewed first; category 1 = all, 2.. = group 1.. */
	List<Prog> ranked(LocalDateTime now, int category) {
		List<Integer> codes = new ArrayList<>(groups.keySet());
		return nextAirings(now).stream().filter(p -> views.containsKey(p.name)
				&& (category <= 1 || category - 2 < codes.size() && p.ch.group == codes.get(category - 2)))
				.sorted(Comparator.comparingInt((Prog p) -> views.get(p.name)).reversed()).toList();
	}

	/** The current or next airing of each channel's programs, in time order. */
	List<Prog> nextAirings(LocalDateTime now) {
		Map<String, Prog> m = new LinkedHashMap<>();
		for (Prog p : week()) if (p.end.isAfter(now)) m.putIfAbsent(p.ch.id + p.name, p);
		return new ArrayList<>(m.values());
	}

	/** Every channel's schedule on the 7 days from today, in time order; day d (1 = Monday) is its next date from today. */
	public List<Prog> week() {
		List<Prog> l = new ArrayList<>();
		for (Channel c : channels)
			for (int day = 1; day <= 7; day++) {
				LocalDateTime midnight = dateOf(day).atStartOfDay();
				for (int i = 0; i < c.schedule.size(); i++) {
					String e = c.schedule.get(i);
					LocalDateTime end = midnight.plusMinutes(i + 1 < c.schedule.size() ? minutes(c.schedule.get(i + 1).substring(0, 5)) : 1440);
					l.add(new Prog(c.id * 1000 + day * 100 + i, c, e.substring(6), midnight.plusMinutes(minutes(e.substring(0, 5))), end));
				}
			}
		l.sort(Comparator.comparing(Prog::start));
		return l;
	}

	static LocalDate dateOf(int day) {
		LocalDate today = LocalDate.now();
		return today.plusDays(Math.floorMod(day - today.getDayOfWeek().getValue(), 7));
	}

	List<Channel> select(Predicate<Channel> p) {
		return channels.stream().filter(p).toList();
	}

	void channels(CompositeMessage out, List<Channel> l) {
		for (Channel c : l)
			out.add(new CompositeMessage(1000001).add(new IntMessage(1000006, c.id)).add(new StringMessage(1000007, c.name))
					.add(new BytesMessage(1000008, groups.get(c.group).logo)));
	}

	void entries(CompositeMessage out, List<Entry> l) {
		for (Entry e : l)
			out.add(new CompositeMessage(1100001).add(new IntMessage(1100002, e.id)).add(new StringMessage(1100003, e.title))
					.add(new ByteMessage(1100004, (byte) 1))); // 1 = a leaf: a tap opens its channels
	}

	/** Program records: id, name, play time, channel name. */
	void programs(CompositeMessage out, List<Prog> l) {
		for (Prog p : l)
			out.add(new CompositeMessage(1000001).add(new IntMessage(1000002, p.id))
					.add(new StringMessage(1000003, p.name)).add(new StringMessage(1000004, p.start.format(PLAY)))
					.add(new StringMessage(1000007, p.ch.name)));
	}

	/** Page (1-based) of the given size; no size field means all, no page field means the first. */
	static <T> List<T> page(List<T> l, Map<Integer, Message2> f, int sizeTag, int pageTag) {
		int size = num(f, sizeTag, 0), from = (Math.max(1, num(f, pageTag, 1)) - 1) * Math.max(size, 0);
		return size <= 0 ? l : l.subList(Math.min(from, l.size()), Math.min(from + size, l.size()));
	}

	static boolean older(String v, String offered) {
		String[] a = v.trim().split("\\."), b = offered.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? num(a[i]) : 0, y = i < b.length ? num(b[i]) : 0;
			if (x != y) return x < y;
		}
		return false;
	}

	static String query(HttpExchange x, String name) {
		String q = x.getRequestURI().getRawQuery();
		for (String kv : q == null ? new String[0] : q.split("&"))
			if (kv.startsWith(name + "=")) return URLDecoder.decode(kv.substring(name.length() + 1), StandardCharsets.UTF_8);
		throw new IllegalArgumentException("missing " + name);
	}

	static void send(HttpExchange x, int code, String type, byte[] body) throws IOException {
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		x.getResponseBody().write(body);
	}

	static byte[] gzip(byte[]... parts) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		try (GZIPOutputStream g = new GZIPOutputStream(b)) {
			for (byte[] p : parts) g.write(p);
		}
		return b.toByteArray();
	}

	static CompositeMessage read(byte[] b) throws IOException {
		return (CompositeMessage) Message2.read(new DataInputStream(new ByteArrayInputStream(b)));
	}

	@SuppressWarnings("unchecked")
	static List<Message2> children(CompositeMessage m) {
		return new ArrayList<Message2>(m.children);
	}

	byte[] file(String name) throws IOException {
		return Files.readAllBytes(new File(dir, name).toPath());
	}

	static int num(Map<Integer, Message2> f, int tag, int def) {
		return f.get(tag) instanceof IntMessage i ? i.value : def;
	}

	static String str(Map<Integer, Message2> f, int tag) {
		return f.get(tag) instanceof StringMessage s ? s.text.trim() : "";
	}

	static int num(String s) {
		return Integer.parseInt(s.trim());
	}

	static int minutes(String hm) {
		String[] p = hm.split(":");
		return num(p[0]) * 60 + num(p[1]);
	}

	static int minute(LocalDateTime t) {
		return t.getHour() * 60 + t.getMinute();
	}
}
