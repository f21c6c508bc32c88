package com.velvemex.maiba.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.codehaus.jackson.map.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * Replacement for maiba's backend, which can't be had. It speaks the app's protocol on this
 * machine: client command strings come in as an HTTP POST to /service.ashx or as socket frames (a
 * 4-byte big-endian length, then zlib-compressed UTF-8), and every command is answered with a
 * server command string carrying the request's message id, in the reply shape its receiver
 * parses. Its state lives in memory, seeded from stubs/server/seed.json: lists are filtered and
 * paged from it, and logins, follows, comments, deletes, reports and uploads change it. It also
 * serves the images its data names (stubs/server/images) and accepts avatar uploads
 * (POST /upload/name).
 *
 * Start it with: mvn -q test-compile exec:java [-Dexec.args="httpPort socketPort"]
 */
public class StubServer {
	private static final String SEED = "stubs/server/seed.json";
	private static final File IMAGES = new File("stubs/server/images");

	private final ObjectMapper json = new ObjectMapper();
	private final HttpServer http;
	private final ServerSocket socketServer;
	private final List<DataOutputStream> connections = new CopyOnWriteArrayList<>();

	private final List<Map<String, Object>> users, themes, videos, messages, comments, musics, categories;
	private final List<List<Object>> follows;
	private final List<Map<String, Object>> materials = new ArrayList<>(), reports = new ArrayList<>(),
			feedbacks = new ArrayList<>(), exceptions = new ArrayList<>();
	private final Map<String, Integer> deviceIds = new HashMap<>(), boundUsers = new HashMap<>();
	private final Map<String, String> pushTokens = new HashMap<>(), downloadTokens = new HashMap<>();
	private final Map<String, byte[]> uploads = new HashMap<>();
	private String lastUpload;
	private int nextId = 100000;

	public StubServer(int httpPort, int socketPort) throws IOException {
		this(SEED, httpPort, socketPort);
	}

	@SuppressWarnings("unchecked")
	public StubServer(String seedPath, int httpPort, int socketPort) throws IOException {
		Map<String, Object> seed = json.readValue(new File(seedPath), Map.class);
		users = list(seed, "users");
		themes = list(seed, "themes");
		videos = list(seed, "videos");
		messages = list(seed, "messages");
		comments = list(seed, "comments");
		musics = list(seed, "musics");
		categories = list(seed, "categories");
		follows = (List<List<Object>>) seed.getOrDefault("follows", new ArrayList<>());

		InetAddress loopback = InetAddress.getLoopbackAddress();
		http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
		http.createContext("/service.ashx", this::serveCommand);
		http.createContext("/upload/", this::serveUpload);
		http.createContext("/images/", this::serveImage);
		http.start();
		socketServer = new ServerSocket(socketPort, 50, loopback);
		Thread acceptor = new Thread(this::acceptSockets, "stub-socket");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> list(Map<String, Object> seed, String name) {
		return new ArrayList<>((List<Map<String, Object>>) seed.getOrDefault(name, new ArrayList<>()));
	}

	public static void main(String[] args) throws IOException {
		int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		int socketPort = args.length > 1 ? Integer.parseInt(args[1]) : 9000;
		StubServer server = new StubServer(httpPort, socketPort);
		System.out.println("maiba stub server: -Dmaiba.http=" + server.base() + " -Dmaiba.socket=127.0.0.1:"
				+ server.socketPort());
	}

	public String base() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public int socketPort() {
		return socketServer.getLocalPort();
	}

	public void stop() {
		http.stop(0);
		try {
			socketServer.close();
			for (DataOutputStream out : connections) {
				out.close();
			}
		} catch (IOException e) {
		}
	}

	/**
	 * Sends a server command to every connected socket client, as the backend does for pushes;
	 * returns how many clients it reached.
	 */
	public int push(int cmd, String body) throws IOException {
		String text = header(cmd, ids().substring(0, 16), "30303030", body);
		for (DataOutputStream out : connections) {
			writeFrame(out, text);
		}
		return connections.size();
	}

	// ---- transports ----

	private void serveCommand(HttpExchange exchange) throws IOException {
		String reply = handle(text(readAll(exchange.getRequestBody())));
		respond(exchange, reply == null ? 400 : 200, reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8));
	}

	private synchronized void serveUpload(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String name = "up" + (++nextId) + "_" + path.substring(path.lastIndexOf('/') + 1);
		uploads.put(name, readAll(exchange.getRequestBody()));
		lastUpload = name;
		respond(exchange, 200, (base() + "/images/" + name).getBytes(StandardCharsets.UTF_8));
	}

	private void serveImage(HttpExchange exchange) throws IOException {
		String name = new File(exchange.getRequestURI().getPath()).getName();
		byte[] image = uploads.get(name);
		File file = new File(IMAGES, name);
		if (image == null && file.isFile()) {
			image = Files.readAllBytes(file.toPath());
		}
		respond(exchange, image == null ? 404 : 200, image == null ? new byte[0] : image);
	}

	private static void respond(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			exchange.getResponseBody().write(body);
		}
		exchange.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	private void acceptSockets() {
		while (!socketServer.isClosed()) {
			try {
				Socket socket = socketServer.accept();
				socket.setTcpNoDelay(true);
				DataOutputStream out = new DataOutputStream(socket.getOutputStream());
				connections.add(out);
				// stop() closes the connections it finds; one accepted meanwhile is closed here.
				if (socketServer.isClosed()) {
					out.close();
				}
				Thread reader = new Thread(() -> serveSocket(socket, out), "stub-client");
				reader.setDaemon(true);
				reader.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serveSocket(Socket socket, DataOutputStream out) {
		try {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			while (true) {
				byte[] payload = new byte[in.readInt()];
				in.readFully(payload);
				String reply = handle(text(payload));
				if (reply != null) {
					writeFrame(out, reply);
				}
			}
		} catch (Exception e) {
			connections.remove(out);
		}
	}

	/**
	 * One frame per write.
	 */
	private static void writeFrame(DataOutputStream out, String text) throws IOException {
		Deflater deflater = new Deflater();
		deflater.setInput(text.getBytes(StandardCharsets.UTF_8));
		deflater.finish();
		ByteArrayOutputStream zipped = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		while (!deflater.finished()) {
			zipped.write(buf, 0, deflater.deflate(buf));
		}
		synchronized (out) {
			ByteArrayOutputStream frame = new ByteArrayOutputStream();
			new DataOutputStream(frame).writeInt(zipped.size());
			zipped.writeTo(frame);
			out.write(frame.toByteArray());
			out.flush();
		}
	}

	/**
	 * zlib payloads are inflated; anything else is taken as UTF-8 text.
	 */
	private static String text(byte[] payload) {
		if (payload.length > 1 && payload[0] == 0x78) {
			try {
				Inflater inflater = new Inflater();
				inflater.setInput(payload);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				while (!inflater.finished()) {
					int n = inflater.inflate(buf);
					if (n == 0 && inflater.needsInput()) {
						break;
					}
					out.write(buf, 0, n);
				}
				return out.toString(StandardCharsets.UTF_8);
			} catch (Exception e) {
			}
		}
		return new String(payload, StandardCharsets.UTF_8);
	}

	// ---- command strings ----

	/**
	 * Parses a client command string (cmd 4 or, for the 5-digit commands, 5 characters wide),
	 * answers it and returns the server command string; null when it does not parse.
	 */
	@SuppressWarnings("unchecked")
	public synchronized String handle(String request) {
		for (int width = 4; width <= 5; width++) {
			try {
				int at = 3 + width;
				String messageId = request.substring(at, at + 16);
				String secret = request.substring(at + 16, at + 24);
				int clientLength = Integer.parseInt(request.substring(at + 24, at + 26));
				String clientId = request.substring(at + 26, at + 26 + clientLength);
				int bodyAt = at + 26 + clientLength + 8;
				String body = request.substring(bodyAt);
				if (body.length() != Integer.parseInt(request.substring(bodyAt - 8, bodyAt)) || !body.startsWith("{")) {
					continue;
				}
				int cmd = Integer.parseInt(request.substring(3, at));
				Map<String, Object> params = json.readValue(body, Map.class);
				Object reply = answer(cmd, params, clientId);
				return header(cmd == 1 ? 1 : cmd % 10000, messageId, secret, json.writeValueAsString(reply));
			} catch (Exception e) {
				// try the other width
			}
		}
		return null;
	}

	private static String header(int cmd, String messageId, String secret, String body) {
		return "001" + String.format("%04d", cmd) + messageId + "0" + secret + String.format("%08d", body.length()) + body;
	}

	private static String ids() {
		return Long.toHexString(Double.doubleToLongBits(Math.random())) + "0000000000000000";
	}

	// ---- answers ----

	private Object answer(int cmd, Map<String, Object> p, String clientId) throws IOException {
		int userid = num(p, "userid");
		switch (cmd) {
		case 1: // register device
			deviceIds.putIfAbsent(clientId, ++nextId);
			Map<String, Object> online = new LinkedHashMap<>();
			online.put("deviceonlineid", ++nextId);
			online.put("deviceid", deviceIds.get(clientId));
			online.put("devicecode", clientId);
			online.put("isonline", 1);
			online.put("onlinetime", System.currentTimeMillis());
			online.put("connecttime", now());
			Map<String, Object> register = new LinkedHashMap<>();
			// The device's bound user, else the user the app has stored, if known here.
			register.put("userid", boundUsers.getOrDefault(clientId, user(userid) == null ? 0 : userid));
			register.put("deviceonline", json.writeValueAsString(online));
			return register;
		case 2: // heartbeat
			return ok(null);
		case 601:
			return ok(map("userid", boundUsers.getOrDefault(str(p, "clientid"), 0), "deviceid", num(p, "deviceid")));
		case 602:
			return login(p, clientId);
		case 603:
			boundUsers.remove(str(p, "clientid"));
			return ok(null);
		case 604:
		case 605: {
			Map<String, Object> u = user(userid);
			if (u == null) {
				return fail(1, "NO USER");
			}
			if (cmd == 604) {
				u.put("lastloginip", str(p, "ip"));
			} else {
				boundUsers.put(str(p, "clientid"), userid);
			}
			return ok(null);
		}
		case 606:
			pushTokens.put(str(p, "clientid"), str(p, "pushtoken"));
			return ok(null);
		case 607: {
			Map<String, Object> target = user(num(p, "targetuserid"));
			return target == null ? fail(1, "NO USER") : ok(userInfo(target, userid));
		}
		case 608:
		case 20581:
			return page(videos(p), p, 10, this::videoView);
		case 609:
			return page(people(num(p, "targetuserid"), 0), p, 10, u -> person(u, userid));
		case 610:
			return page(people(num(p, "targetuserid"), 1), p, 10, u -> person(u, userid));
		case 611:
			return page(filter(themes, t -> blank(str(p, "pagecode")) || str(p, "pagecode").equals(str(t, "pagecode"))),
					p, 10, t -> view(t, "pagetagid", "pagetagname", "pagetagcover", "istag", "sort", "pagecode", "datastatus"));
		case 299:
			return page(filter(messages, m -> num(m, "targetuserid") == userid && num(m, "category") == num(p, "type")
					&& (num(p, "dynamicid") == 0 || num(m, "dynamicid") < num(p, "dynamicid"))), p, 10, this::messageView);
		case 285:
			return ok(messageCount(userid));
		case 10027:
			for (Map<String, Object> m : messages) {
				if (num(m, "targetuserid") == userid && (num(p, "dynamicID") == 0 ? str(p, "type").equals(str(m, "category"))
						: num(m, "dynamicid") == num(p, "dynamicID"))) {
					m.put("isread", 1);
				}
			}
			return ok(messageCount(userid));
		case 16:
			return comment(p, userid);
		case 17:
			return page(filter(comments, c -> num(c, "objectid") == num(p, "objectid")
					&& (num(p, "QAID") == 0 || num(c, "parentqaid") == num(p, "QAID"))), p, 10, this::commentView);
		case 5411:
			return p.containsKey("qaid") ? remove(comments, c -> num(c, "qaid") == num(p, "qaid") && num(c, "createuser") == userid)
					: remove(videos, v -> num(v, "feedid") == num(p, "feedid") && num(v, "userid") == userid);
		case 12841:
			return remove(videos, v -> num(v, "objectid") == num(p, "mtvid") && num(v, "userid") == userid);
		case 9:
		case 12831:
			return createVideo(p, userid);
		case 42: {
			List<Map<String, Object>> found = filter(videos, v -> num(v, "objectid") == num(p, "mtvid"));
			return found.isEmpty() ? fail(1, "NO DATA") : ok(videoView(found.get(0)));
		}
		case 12821:
			return page(filter(videos, v -> num(v, "sampleid") == num(p, "sampleid")), p, 10, this::videoView);
		case 10510:
			return page(filter(videos, v -> num(v, "columnid") == num(p, "columnid") && num(v, "feedid") != num(p, "feedid")),
					p, 10, this::videoView);
		case 10512:
			return page(filter(videos, v -> blank(str(p, "feedtype")) || str(p, "feedtype").equals(str(v, "feedtype"))),
					p, 10, this::videoView);
		case 31231:
			return page(filter(messages, m -> num(m, "sourceuserid") == userid && num(m, "category") == 3), p, 10,
					this::messageView);
		case 600:
			return page(musics, p, 10, m -> m);
		case 20501: {
			String keywords = decoded(p, "keywords");
			List<Map<String, Object>> found = filter(musics, m -> (blank(str(p, "categorycode"))
					|| str(m, "categorycode").startsWith(str(p, "categorycode"))) && inDates(m, p)
					&& (keywords.isEmpty() || str(m, "name").contains(keywords) || str(m, "singer").contains(keywords)));
			if ("103".equals(str(p, "ordertype"))) {
				found.sort(Comparator.comparing((Map<String, Object> m) -> str(m, "datecreated")).reversed());
			}
			return page(found, p, 10, m -> m);
		}
		case 2811:
			return page(filter(categories, c -> str(c, "parentcode").equals(blank(str(p, "categorycode")) ? "" : str(p, "categorycode"))),
					p, 100, c -> c);
		case 2821:
			return page(categories, p, 10, c -> c);
		case 51: {
			String token = Long.toHexString(Double.doubleToLongBits(Math.random()));
			downloadTokens.put(userid + "/" + str(p, "clientid"), token);
			return ok(map("token", token));
		}
		case 12861:
			return record(materials, "meterialid", p, userid);
		case 12871:
			return remove(materials, m -> num(m, "meterialid") == num(p, "meterialid") && num(m, "userid") == userid);
		case 5421:
			return record(reports, "reportid", p, userid);
		case 5431: {
			Map<String, Object> target = user(num(p, "targetuserid"));
			if (target == null) {
				return fail(1, "NO USER");
			}
			if ("1".equals(str(p, "block"))) {
				target.put("blocked", 1);
			}
			return record(reports, "reportid", p, userid);
		}
		case 12881:
			return record(feedbacks, "feedbackid", p, userid);
		case 5311:
			return record(exceptions, "exceptionid", p, userid);
		case 37: {
			Map<String, Object> u = user(userid);
			if (u == null || lastUpload == null) {
				return fail(1, "NO IMAGE");
			}
			u.put("headportrait", lastUpload);
			return ok(map("headportrait", resolve(lastUpload)));
		}
		case 38: {
			Map<String, Object> u = user(userid);
			return u == null ? fail(1, "NO USER") : ok(map("introduction", str(u, "introduction")));
		}
		default:
			return fail(404, "unknown command " + cmd);
		}
	}

	private Object login(Map<String, Object> p, String clientId) {
		List<Map<String, Object>> found = filter(users, u -> str(u, "loginid").equals(str(p, "loginid"))
				&& num(u, "logintype") == num(p, "logintype"));
		Map<String, Object> u;
		if (blank(str(p, "loginid"))) {
			return fail(2, "NO ACCOUNT");
		} else if (found.isEmpty()) {
			u = map("userid", ++nextId, "nickname", str(p, "nickname"), "headportrait", "avatar_c.png", "introduction", "",
					"loginid", str(p, "loginid"), "logintype", num(p, "logintype"), "createdate", now());
			users.add(u);
		} else {
			u = found.get(0);
		}
		if (num(u, "blocked") == 1) {
			return fail(3, "BLOCKED");
		}
		u.put("lastlogindate", now());
		u.put("lastloginip", str(p, "ip"));
		boundUsers.put(clientId, num(u, "userid"));
		Map<String, Object> data = view(u, "userid", "nickname", "introduction", "headportrait", "logintype", "createdate",
				"lastlogindate", "lastloginip");
		data.put("username", str(u, "nickname"));
		data.put("thirdloginid", str(u, "loginid"));
		data.put("clientid", clientId);
		data.put("source", num(p, "source"));
		return ok(data);
	}

	@SuppressWarnings("unchecked")
	private Object comment(Map<String, Object> p, int userid) throws IOException {
		Map<String, Object> model = json.readValue(URLDecoder.decode(str(p, "data"), "UTF-8"), Map.class);
		List<Map<String, Object>> target = filter(videos, v -> num(v, "objectid") == num(model, "objectid"));
		if (target.isEmpty()) {
			return fail(1, "NO OBJECT");
		}
		if (blank(str(model, "content"))) {
			return fail(2, "EMPTY");
		}
		Map<String, Object> video = target.get(0);
		Map<String, Object> author = user(num(model, "createuser") == 0 ? userid : num(model, "createuser"));
		Map<String, Object> c = map("qaid", ++nextId, "objectid", num(video, "objectid"), "objecttype", num(video, "objecttype"),
				"objectname", str(video, "title"), "type", 0, "content", str(model, "content"), "userid", userid,
				"createuser", num(model, "createuser"), "username", author == null ? "" : str(author, "nickname"),
				"headportrait", author == null ? "" : str(author, "headportrait"), "parentqaid", num(model, "parentqaid"),
				"parentusername", str(model, "username"), "parentheadportrait", str(model, "headportrait"),
				"duranceforwhen", num(model, "duranceforwhen"), "datecreated", now());
		comments.add(c);
		Map<String, Object> content = map("objectid", num(video, "objectid"), "objecttype", num(video, "objecttype"),
				"objectname", str(video, "title"), "objectusername", str(user(num(video, "userid")), "nickname"),
				"objectlogo", str(video, "cover"), "comment", c);
		for (Map<String, Object> parent : filter(comments, x -> num(x, "qaid") == num(model, "parentqaid"))) {
			content.put("parentcomment", parent);
		}
		messages.add(0, map("dynamicid", ++nextId, "targetuserid", num(video, "userid"), "sourceuserid", num(c, "createuser"),
				"category", 2, "type", 2, "isread", 0, "datecreated", now(), "lockey", "", "content", content));
		return ok(map("qaid", num(c, "qaid")));
	}

	@SuppressWarnings("unchecked")
	private Object createVideo(Map<String, Object> p, int userid) {
		Map<String, Object> data;
		try {
			data = json.readValue(str(p, p.containsKey("Data") ? "Data" : "data"), Map.class);
		} catch (Exception e) {
			return fail(2, "BAD DATA");
		}
		if (user(userid) == null) {
			return fail(1, "NO USER");
		}
		int id = ++nextId;
		Map<String, Object> video = map("objectid", id, "feedid", id, "userid", userid, "title", str(data, "title"),
				"cover", str(data, "cover"), "tag", str(data, "tag"), "memo", str(data, "memo"), "joincount", 0,
				"datecreated", now(), "category", str(data, "category"), "columnid", num(data, "columnid"),
				"feedtype", "1", "sampleid", num(p, "sampleid"), "objecttype", 3, "datastatus", 1);
		videos.add(video);
		return ok(map("objectid", id));
	}

	private Object record(List<Map<String, Object>> list, String idKey, Map<String, Object> p, int userid) {
		if (user(userid) == null) {
			return fail(1, "NO USER");
		}
		Map<String, Object> entry = new LinkedHashMap<>(p);
		entry.put(idKey, ++nextId);
		entry.put("datecreated", now());
		list.add(entry);
		return ok(map(idKey, entry.get(idKey)));
	}

	private Object remove(List<Map<String, Object>> list, Predicate<Map<String, Object>> match) {
		return list.removeIf(match) ? ok(null) : fail(1, "NO DATA");
	}

	// ---- queries ----

	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> videos(Map<String, Object> p) throws IOException {
		String tag = decoded(p, "tag");
		String keywords = decoded(p, "keywords");
		String condition = decoded(p, p.containsKey("filterconditon") ? "filterconditon" : "filtercondition");
		List<Map<String, Object>> filters = blank(condition) ? new ArrayList<>() : json.readValue(condition, List.class);
		List<Map<String, Object>> found = filter(videos, v -> (blank(tag) || tag.equals(str(v, "tag")))
				&& (blank(keywords) || str(v, "memo").contains(keywords) || str(v, "title").contains(keywords))
				&& (blank(str(p, "categorycode")) || str(p, "categorycode").equals(str(v, "category")))
				&& filters.stream().allMatch(f -> !"1001".equals(str(f, "code")) || str(f, "value").equals(str(v, "userid")))
				&& inDates(v, p));
		if ("103".equals(str(p, "ordertype"))) {
			found.sort(Comparator.comparing((Map<String, Object> v) -> str(v, "datecreated")).reversed());
		}
		return found;
	}

	/**
	 * direction 0: the users targetuserid follows; 1: the users following targetuserid.
	 */
	private List<Map<String, Object>> people(int targetuserid, int direction) {
		List<Map<String, Object>> found = new ArrayList<>();
		for (List<Object> f : follows) {
			if (((Number) f.get(direction)).intValue() == targetuserid) {
				Map<String, Object> u = user(((Number) f.get(1 - direction)).intValue());
				if (u != null) {
					found.add(u);
				}
			}
		}
		return found;
	}

	private boolean follows(int userid, int targetuserid) {
		return follows.stream().anyMatch(f -> ((Number) f.get(0)).intValue() == userid && ((Number) f.get(1)).intValue() == targetuserid);
	}

	private Map<String, Object> messageCount(int userid) {
		int[] unread = new int[4];
		String last = "";
		for (Map<String, Object> m : messages) {
			if (num(m, "targetuserid") == userid) {
				if (num(m, "isread") == 0) {
					unread[num(m, "category")]++;
				}
				last = str(m, "datecreated").compareTo(last) > 0 ? str(m, "datecreated") : last;
			}
		}
		return map("unreadcountall", unread[1] + unread[2] + unread[3], "unreadcountsystem", unread[1],
				"unreadcountcomment", unread[2], "unreadcountdynamic", unread[3], "lastmessagetime", last);
	}

	// ---- views: only the keys the app's body classes declare ----

	private Map<String, Object> userInfo(Map<String, Object> u, int viewer) {
		int id = num(u, "userid");
		Map<String, Object> v = view(u, "userid", "nickname", "headportrait", "introduction", "sex", "regionid", "starid", "likedcount");
		v.put("fanscount", people(id, 1).size());
		v.put("followingcount", people(id, 0).size());
		v.put("mtvcount", filter(videos, x -> num(x, "userid") == id).size());
		v.put("isfollowed", follows(viewer, id) ? 1 : 0);
		return v;
	}

	private Map<String, Object> person(Map<String, Object> u, int viewer) {
		Map<String, Object> v = view(u, "userid", "nickname", "headportrait", "introduction");
		v.put("isfollowed", follows(viewer, num(u, "userid")) ? 1 : 0);
		return v;
	}

	private Map<String, Object> videoView(Map<String, Object> video) {
		Map<String, Object> v = view(video, "objectid", "feedid", "userid", "objecttype", "datastatus", "joincount", "title",
				"cover", "tag", "memo", "datecreated", "category");
		Map<String, Object> owner = user(num(video, "userid"));
		if (owner != null) {
			v.put("nickname", str(owner, "nickname"));
			v.put("headportrait", resolve(str(owner, "headportrait")));
		}
		return v;
	}

	private Map<String, Object> messageView(Map<String, Object> m) {
		Map<String, Object> v = view(m, "dynamicid", "sourceuserid", "targetuserid", "type", "isread", "datecreated", "lockey");
		Map<String, Object> source = user(num(m, "sourceuserid"));
		if (source != null) {
			v.put("nickname", str(source, "nickname"));
			v.put("headportrait", resolve(str(source, "headportrait")));
		}
		try {
			v.put("content", json.writeValueAsString(resolveAll(m.get("content"))));
		} catch (IOException e) {
			v.put("content", "");
		}
		return v;
	}

	private Map<String, Object> commentView(Map<String, Object> c) {
		return view(c, "qaid", "objectid", "objecttype", "objectname", "type", "content", "imgurl", "attributes", "mtvcover",
				"userid", "createuser", "username", "headportrait", "parentqaid", "parentusername", "parentheadportrait",
				"duranceforwhen", "datecreated");
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> view(Map<String, Object> record, String... keys) {
		Map<String, Object> v = new LinkedHashMap<>();
		for (String key : keys) {
			if (record.containsKey(key)) {
				v.put(key, resolveAll(record.get(key)));
			}
		}
		return v;
	}

	/**
	 * Image file names in the data become URLs on this server.
	 */
	@SuppressWarnings("unchecked")
	private Object resolveAll(Object value) {
		if (value instanceof Map) {
			Map<String, Object> out = new LinkedHashMap<>();
			((Map<String, Object>) value).forEach((k, x) -> out.put(k, resolveAll(x)));
			return out;
		}
		return value instanceof String ? resolve((String) value) : value;
	}

	private String resolve(String value) {
		return value.matches("[\\w-]+\\.(png|jpg|jpeg)") ? base() + "/images/" + value : value;
	}

	// ---- envelopes ----

	private Map<String, Object> envelope(int code, String msg, Object data, int total, int size, int index) {
		return map("totalcount", total, "code", code, "msg", msg, "data", data == null ? new LinkedHashMap<>() : data,
				"pagesize", size, "pageindex", index);
	}

	private Map<String, Object> ok(Object data) {
		return envelope(0, "OK", data, 0, 0, 0);
	}

	private Map<String, Object> fail(int code, String msg) {
		return envelope(code, msg, null, 0, 0, 0);
	}

	/**
	 * One page of items, echoing pageindex and pagesize, with the true total; pagesize defaults
	 * when the request does not send it.
	 */
	private Map<String, Object> page(List<Map<String, Object>> items, Map<String, Object> p, int defaultSize,
			java.util.function.Function<Map<String, Object>, Map<String, Object>> view) {
		int size = num(p, "pagesize") > 0 ? num(p, "pagesize") : defaultSize;
		int index = Math.max(num(p, "pageindex"), 0);
		List<Map<String, Object>> slice = items.stream().skip((long) index * size).limit(size).map(view)
				.collect(Collectors.toList());
		return envelope(0, slice.isEmpty() ? "NO DATA" : "OK", slice, items.size(), size, index);
	}

	// ---- helpers ----

	public Map<String, Object> user(int userid) {
		for (Map<String, Object> u : users) {
			if (num(u, "userid") == userid) {
				return u;
			}
		}
		return null;
	}

	private static List<Map<String, Object>> filter(List<Map<String, Object>> list, Predicate<Map<String, Object>> test) {
		return list.stream().filter(test).collect(Collectors.toList());
	}

	private static boolean inDates(Map<String, Object> record, Map<String, Object> p) {
		String date = str(record, "datecreated");
		return (blank(str(p, "begindate")) || date.compareTo(str(p, "begindate")) >= 0)
				&& (blank(str(p, "enddate")) || date.compareTo(str(p, "enddate")) <= 0);
	}

	private static Map<String, Object> map(Object... pairs) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < pairs.length; i += 2) {
			m.put((String) pairs[i], pairs[i + 1]);
		}
		return m;
	}

	private static String str(Map<String, Object> m, String key) {
		Object v = m == null ? null : m.get(key);
		return v == null ? "" : String.valueOf(v);
	}

	private static int num(Map<String, Object> m, String key) {
		try {
			return Integer.parseInt(str(m, key).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * "" and the text "null" (a null the app passed through String.valueOf) both mean not given.
	 */
	private static boolean blank(String s) {
		return s.trim().isEmpty() || "null".equals(s);
	}

	private static String decoded(Map<String, Object> p, String key) throws IOException {
		return blank(str(p, key)) ? "" : URLDecoder.decode(str(p, key), "UTF-8");
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
