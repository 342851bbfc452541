/*
 * A plain in-memory stand-in for the B52 game's server, for running and testing the app: the HTTP
 * endpoints POST /b52/index.php/<endpoint> and the line-based game socket (DESIGN.md sections 3 to 5).
 * Command line: java b52.StubServer <httpPort> <socketPort>   (e.g. 8052 8888; 0 = any free port)
 * In-process: StubServer.start(httpPort, socketPort) ... stop().
 */
package b52;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import pops.game.android.Utils;

public class StubServer {

	static final String SEP = "<=||=>";
	static final String[] ROOM_NAMES = {"VIP", "Trung lưu", "Bình dân"};
	static final int[][] ROOM_BETS = {{10000, 40000}, {6000, 8000}, {2000, 4000}};
	static final int TABLES = 3;
	static final String QUESTIONS = "[{\"QuestionId\":1,\"Question\":\"Tên con vật bạn yêu thích là gì?\"},"
			+ "{\"QuestionId\":2,\"Question\":\"Bạn sinh ra ở thành phố nào?\"}]";

	final Utils utils = new Utils();
	final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	final Map<String, Account> users = new HashMap<String, Account>();
	final Map<String, Account> keys = new HashMap<String, Account>();
	final List<Table> tables = new ArrayList<Table>();
	final List<Socket> clients = new ArrayList<Socket>();
	private HttpServer http;
	private ServerSocket server;

	static class Account {
		String name, pass, email, priv, pub, mood = "", answer = "";
		int avatar = 1, age, gender = 1, money = 50000, wins, questionId, domain = 1;
		List<Map<String, String>> supports = new ArrayList<Map<String, String>>();
		Conn conn;
	}

	static class Table {
		int room, id, domain, index, bet, status, ranked;
		String[] seat = new String[5];
		int[] state = new int[5];
		Map<String, List<String>> hands = new HashMap<String, List<String>>();
		String winner, lastPlayer;

		int seatOf(String name) {
			for (int s = 1; s < 5; s++) {
				if (name.equals(seat[s])) return s;
			}
			return 0;
		}

		int count() {
			int n = 0;
			for (int s = 1; s < 5; s++) {
				if (seat[s] != null) n++;
			}
			return n;
		}
	}

	static class Conn {
		Writer out;
		int room, table;
	}

	public static StubServer start(int httpPort, int socketPort) throws IOException {
		final StubServer s = new StubServer();
		for (int r = 1; r <= 3; r++) {
			for (int d = 1; d <= 2; d++) {
				for (int i = 0; i < TABLES; i++) {
					Table t = new Table();
					t.room = r;
					t.domain = d;
					t.index = i;
					t.id = (d - 1) * TABLES + i + 1;
					s.tables.add(t);
				}
			}
		}
		s.http = HttpServer.create(new InetSocketAddress(httpPort), 0);
		s.http.createContext("/b52/index.php/", s::handle);
		s.http.start();
		s.server = new ServerSocket(socketPort);
		Thread t = new Thread(s::accept, "b52-accept");
		t.setDaemon(true);
		t.start();
		return s;
	}

	public int getHttpPort() {
		return http.getAddress().getPort();
	}

	public int getSocketPort() {
		return server.getLocalPort();
	}

	public void stop() {
		http.stop(0);
		try {
			server.close();
		} catch (IOException e) {
		}
		synchronized (this) {
			for (Socket c : clients) {
				try {
					c.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public static void main(String[] args) throws IOException {
		StubServer s = start(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
		System.out.println("B52 stand-in server: http " + s.getHttpPort() + ", socket " + s.getSocketPort());
	}

	// ---- HTTP

	void handle(HttpExchange ex) throws IOException {
		String reply;
		try {
			Map<String, String> form = new HashMap<String, String>();
			for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
			String path = ex.getRequestURI().getPath();
			reply = answer(path.substring(path.lastIndexOf('/') + 1), form);
		} catch (RuntimeException e) {
			reply = err("ERR_SERVER_RESULT_1");
		}
		byte[] b = reply.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(200, b.length);
		OutputStream os = ex.getResponseBody();
		os.write(b);
		os.close();
	}

	synchronized String answer(String endpoint, Map<String, String> form) {
		String data = form.containsKey("data") ? form.get("data") : "";
		String key = form.get("key");
		if (key == null) {
			return endpoint.equals("getquestion") ? ok(QUESTIONS) : plain(fields(data));
		}
		Account a = keys.get(key);
		if (a == null) return err("FAILKEY");
		String r;
		try {
			r = keyed(a, fields(utils.decrypt(a.priv, data)));
		} catch (RuntimeException e) {
			r = err("ERR_SERVER_RESULT_1");
		}
		return utils.encrypt(a.priv, r) + a.pub;
	}

	String plain(String[] f) {
		Account a = users.get(f[2]);
		switch (f[0]) {
		case "REGISTER":
			if (a != null) return err("ERR_USER_3");
			for (Account o : users.values()) {
				if (o.email.equalsIgnoreCase(f[4])) return err("ERR_EMAIL_4");
			}
			a = new Account();
			a.name = f[2];
			a.pass = f[3];
			a.email = f[4];
			a.priv = utils.createSecretKey();
			a.pub = utils.createSecretKey();
			users.put(a.name, a);
			keys.put(a.pub, a);
			return ok(a.priv + "B52" + a.pub);
		case "GETKEY":
			return a == null ? err("ERR_USER_4") : ok(a.priv + "B52" + a.pub);
		case "FORGOT":
			if (a == null) return err("ERR_USER_4");
			if (a.questionId == 0 || !f[4].equals("" + a.questionId) || !f[5].trim().equalsIgnoreCase(a.answer)) {
				return err("ERR_FORGOT_1");
			}
			a.pass = f[3];
			return ok("");
		}
		return err("ERR_SERVER_RESULT_1");
	}

	String keyed(Account a, String[] f) {
		boolean self = f[2].equals(a.name);
		boolean typed = self && f[3].equals(a.pass);
		switch (f[0]) {
		case "LOGIN":
			return typed ? ok(userJson(a)) : err("ERR_LOGIN_1");
		case "UPDATE":
			if (!typed) return err("ERR_UPDATE_ACCOUNT_1");
			a.email = f[4];
			a.avatar = toInt(f[5], a.avatar);
			a.mood = f[6];
			a.age = toInt(f[7], 0);
			if (!f[8].equals("")) {
				a.questionId = toInt(f[8], 0);
				a.answer = f[9].trim();
			}
			a.gender = toInt(f[10], a.gender);
			return ok("");
		case "CHANGEPASS":
			if (!typed) return err("ERR_PASS_3");
			if (f[4].equals(a.pass)) return err("ERR_NEW_PASS_1");
			a.pass = f[4];
			return ok("");
		}
		if (!self || !f[3].equals(utils.encrypt(a.priv, a.pass))) return err("ERR_USER_LOGIN_1");
		switch (f[0]) {
		case "PROFILE":
			return ok(userJson(a));
		case "LISTROOM":
			List<Map<String, Object>> rooms = new ArrayList<Map<String, Object>>();
			for (int r = 1; r <= 3; r++) {
				int players = 0;
				for (Table t : tables) {
					if (t.room == r) players += t.count();
				}
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				m.put("RoomID", r);
				m.put("RoomName", ROOM_NAMES[r - 1]);
				m.put("RoomStatus", 1);
				m.put("RoomMinBet", ROOM_BETS[r - 1][0]);
				m.put("RoomMaxBet", ROOM_BETS[r - 1][1]);
				m.put("RoomMaxTable", 2 * TABLES);
				m.put("TotalPlayer", players);
				rooms.add(m);
			}
			return ok(gson.toJson(rooms));
		case "LISTTABLE":
			a.domain = toInt(f[5], 1);
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Table t : tables) {
				if (t.room == toInt(f[4], 0) && t.domain == a.domain) {
					Map<String, Object> m = new LinkedHashMap<String, Object>();
					m.put("TableID", t.id);
					m.put("RoomID", t.room);
					m.put("Domain", t.domain);
					m.put("Status", t.status);
					m.put("BetMoney", t.bet);
					m.put("TotalPlayer", t.count());
					list.add(m);
				}
			}
			return ok(gson.toJson(list));
		case "EXITTABLE":
			leave(table(toInt(f[4], 0), toInt(f[5], 0)), a);
			return ok("");
		case "BOXWIN":
			return ok("[" + a.wins + ",10]");
		case "WINMONEY":
			a.wins++;
			a.money += 1000;
			return ok("");
		case "KILLPIG":
			for (String code : f[4].split("[|,]")) {
				a.money += pig(code);
			}
			return ok("");
		case "LISTSUPPORT":
			return ok(gson.toJson(a.supports));
		case "ADDSUPPORT":
			Map<String, String> m = new LinkedHashMap<String, String>();
			m.put("Subject", f[4]);
			m.put("Question", f[5]);
			m.put("Answer", "");
			a.supports.add(m);
			return ok("");
		}
		return err("ERR_SERVER_RESULT_1");
	}

	String userJson(Account a) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("userAvatar", a.avatar);
		m.put("userMood", a.mood);
		m.put("userAge", a.age);
		m.put("userEmail", a.email);
		m.put("userGender", a.gender);
		m.put("userMoney", a.money);
		m.put("userStatus", 1);
		return gson.toJson(m);
	}

	static String ok(String value) {
		return "OK" + SEP + value;
	}

	static String err(String key) {
		return "ERR" + SEP + key;
	}

	static String[] fields(String joined) {
		return joined.split(Pattern.quote(SEP), -1);
	}

	static int toInt(String s, int dflt) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	// ---- socket

	void accept() {
		while (!server.isClosed()) {
			try {
				final Socket c = server.accept();
				synchronized (this) {
					clients.add(c);
				}
				Thread t = new Thread(() -> serve(c), "b52-conn");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
			}
		}
	}

	void serve(Socket c) {
		Conn conn = new Conn();
		try {
			conn.out = new OutputStreamWriter(c.getOutputStream(), StandardCharsets.UTF_8);
			BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8));
			String line;
			while ((line = in.readLine()) != null) {
				line = line.trim();
				if (line.length() > 32) onLine(conn, line);
			}
		} catch (IOException e) {
		} finally {
			synchronized (this) {
				clients.remove(c);
				for (Account a : users.values()) {
					if (a.conn == conn) a.conn = null;
				}
			}
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}

	synchronized void onLine(Conn conn, String line) {
		Account a = keys.get(line.substring(line.length() - 32));
		if (a == null) return;
		String[] f;
		try {
			f = utils.decrypt(a.priv, line.substring(0, line.length() - 32)).split("\\|", -1);
		} catch (RuntimeException e) {
			return;
		}
		if (f.length < 4 || !f[1].equals(a.name)) return;
		Table t = table(toInt(f[2], 0), toInt(f[3], 0));
		if (f[0].equals("KETNOI")) {
			conn.room = toInt(f[2], 0);
			conn.table = toInt(f[3], 0);
			a.conn = conn;
		}
		if (t == null || (t.seatOf(a.name) == 0 && !f[0].equals("VAOPHONG"))) return;
		int s = t.seatOf(a.name);
		switch (f[0]) {
		case "VAOPHONG":
			if (s == 0) {
				for (s = 1; s < 5 && t.seat[s] != null; s++);
				if (s == 5 || t.status != 0) return;
				if (t.count() == 0) t.bet = toInt(f[4], 0);
				t.seat[s] = a.name;
				t.state[s] = 1;
			}
			sendSeats(t, "VAOPHONG");
			tableChanged(t);
			break;
		case "SANSANG":
			t.state[s] = 2;
			sendSeats(t, "SANSANG");
			dealIfReady(t);
			break;
		case "DANHBAI":
			play(t, a, f);
			break;
		case "BOLUOT":
			if (t.status == 1) toTable(t, "BOLUOT|" + a.name + "|" + f[4] + "|" + f[5] + "|" + f[6]);
			break;
		case "EMOTION":
			toTable(t, "EMOTION|" + a.name + "|" + f[4] + "|" + f[5]);
			break;
		case "ROIPHONG":
			leave(t, a);
			break;
		}
	}

	Table table(int room, int id) {
		for (Table t : tables) {
			if (t.room == room && t.id == id) return t;
		}
		return null;
	}

	void sendSeats(Table t, String key) {
		List<String> entries = new ArrayList<String>();
		for (int s = 1; s < 5; s++) {
			Account p = users.get(t.seat[s]);
			if (p != null) entries.add(key + "|" + p.name + "|" + p.avatar + "|" + p.money + "|" + s + "|" + t.state[s]);
		}
		for (int s = 1; s < 5; s++) {
			send(users.get(t.seat[s]), entries);
		}
	}

	void dealIfReady(Table t) {
		if (t.status != 0 || t.count() < 2) return;
		for (int s = 1; s < 5; s++) {
			if (t.seat[s] != null && t.state[s] != 2) return;
		}
		List<String> deck = new ArrayList<String>();
		for (int type = 1; type <= 4; type++) {
			for (int point = 1; point <= 13; point++) {
				deck.add(type + "_" + point);
			}
		}
		Collections.shuffle(deck);
		int first = t.winner == null ? 0 : t.seatOf(t.winner);
		int lowest = 99;
		for (int s = 1, k = 0; s < 5; s++) {
			if (t.seat[s] == null) continue;
			List<String> hand = new ArrayList<String>(deck.subList(k, k + 13));
			k += 13;
			hand.sort(Comparator.comparingInt(StubServer::order));
			t.hands.put(t.seat[s], hand);
			if (t.winner == null && order(hand.get(0)) < lowest) {
				lowest = order(hand.get(0));
				first = s;
			}
		}
		if (first == 0) {
			for (int s = 1; s < 5; s++) {
				if (t.seat[s] != null && order(t.hands.get(t.seat[s]).get(0)) < lowest) {
					lowest = order(t.hands.get(t.seat[s]).get(0));
					first = s;
				}
			}
		}
		List<String> turn = new ArrayList<String>();
		for (int i = 0; i < 4; i++) {
			String n = t.seat[(first - 1 + i) % 4 + 1];
			if (n != null) turn.add(n);
		}
		t.status = 1;
		t.ranked = 0;
		t.lastPlayer = null;
		for (String n : turn) {
			send(users.get(n), Arrays.asList("CHIABAI|" + n + "|" + String.join(",", t.hands.get(n)) + "|" + t.id
					+ "|" + String.join(",", turn)));
		}
		tableChanged(t);
	}

	/** 3 < 4 < ... < K < A < 2, then type 4 < 3 < 2 < 1: the 3 of type 4 is 12, the 2 of type 1 is 63. */
	static int order(String card) {
		String[] c = card.split("_");
		int point = Integer.parseInt(c[1]);
		return (point <= 2 ? point + 13 : point) * 4 + 4 - Integer.parseInt(c[0]);
	}

	void play(Table t, Account a, String[] f) {
		List<String> hand = t.hands.get(a.name);
		if (t.status != 1 || hand == null || hand.isEmpty()) return;
		hand.removeAll(Arrays.asList(f[4].split(",")));
		String status = "DANGCHOI";
		int rank = 0;
		if (hand.isEmpty()) {
			status = "DAHETBAI";
			rank = ++t.ranked;
			if (rank == 1) t.winner = a.name;
		}
		String[] codes = f[7].split(",");
		int amount = pig(codes[codes.length - 1]);
		Account beaten = users.get(t.lastPlayer);
		if (beaten != null) {
			beaten.money -= amount;
			a.money += amount;
		}
		t.lastPlayer = a.name;
		boolean end = playersWithCards(t) <= 1;
		List<String> all = new ArrayList<String>();
		for (int s = 1; s < 5; s++) {
			if (t.seat[s] != null) all.add(t.seat[s]);
		}
		// KETTHUC: nobody's turn; the in-turn list is only the player who played last.
		toTable(t, (end ? "KETTHUC|" : "DANHBAI|") + a.name + "|" + status + "|" + rank + "|" + hand.size() + "|"
				+ f[4] + "|" + (end ? a.name + "|" + String.join(",", all) : f[5] + "|" + f[6]) + "|" + f[7]);
		if (end) {
			Account w = users.get(t.winner);
			for (int s = 1; s < 5; s++) {
				Account p = users.get(t.seat[s]);
				if (p != null && p != w) {
					p.money -= t.bet;
					w.money += t.bet;
				}
			}
			freeTable(t);
			tableChanged(t);
		}
	}

	/** What a money code (a chopped 2, pair of 2s or chop) moves: MONEY_5 a red 2 ... MONEY_8 a chopped chop. */
	static int pig(String code) {
		switch (code) {
		case "MONEY_5": return 500;
		case "MONEY_6": return 300;
		case "MONEY_7": return 800;
		case "MONEY_8": return 1000;
		default: return 0;
		}
	}

	int playersWithCards(Table t) {
		int n = 0;
		for (List<String> h : t.hands.values()) {
			if (!h.isEmpty()) n++;
		}
		return n;
	}

	void freeTable(Table t) {
		t.status = 0;
		t.hands.clear();
		for (int s = 1; s < 5; s++) {
			if (t.seat[s] != null) t.state[s] = 1;
		}
	}

	void leave(Table t, Account a) {
		int s = t == null ? 0 : t.seatOf(a.name);
		if (s == 0) return;
		toTable(t, "ROIPHONG|" + a.name);
		t.seat[s] = null;
		t.state[s] = 0;
		t.hands.remove(a.name);
		if (t.count() == 0) t.bet = 0;
		if (t.status == 1 && playersWithCards(t) <= 1) freeTable(t);
		tableChanged(t);
		dealIfReady(t);
	}

	void toTable(Table t, String entry) {
		for (int s = 1; s < 5; s++) {
			send(users.get(t.seat[s]), Arrays.asList(entry));
		}
	}

	/** RoomTableChange to the table lists (KETNOI with table 0) of the room whose last LISTTABLE showed this domain. */
	void tableChanged(Table t) {
		String e = "RoomTableChange|" + t.room + "|" + t.id + "|" + t.status + "|" + t.count() + "|" + t.index + "|" + t.bet;
		for (Account a : users.values()) {
			if (a.conn != null && a.conn.table == 0 && a.conn.room == t.room && a.domain == t.domain) {
				send(a, Arrays.asList(e));
			}
		}
	}

	void send(Account a, List<String> entries) {
		if (a == null || a.conn == null) return;
		List<Map<String, String>> json = new ArrayList<Map<String, String>>();
		for (String e : entries) {
			json.add(Collections.singletonMap("UserName", e));
		}
		try {
			a.conn.out.write(utils.encrypt(a.priv, ok(gson.toJson(json))) + a.pub + "\n");
			a.conn.out.flush();
		} catch (IOException e) {
		}
	}
}
