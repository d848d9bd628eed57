/*
 * Stand-in for the cloud service that the app talks to over HTTPS (the real one commands real
 * buildings' units and is not rebuilt). It answers the paths that network/Requests builds, with the
 * methods, headers and JSON shapes that network/HttpsProvider and the screens use, from the demo
 * site in stubs/cloud-server/demo-site.json (or the file that -Dstub.cloud.data names).
 * Run by hand: java ... com.fenlevex.ecloud.stub.cloud.CloudStubServer [port] [data file]
 */
package com.fenlevex.ecloud.stub.cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CloudStubServer {
	public static final String DEFAULT_DATA = "stubs/cloud-server/demo-site.json";
	private static CloudStubServer running;

	private final SiteData data;
	private final HttpsServer server;
	private final ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
		Thread t = new Thread(r, "cloud-stub");
		t.setDaemon(true);
		return t;
	});
	/** session token -> account id */
	private final Map<String, String> sessions = new HashMap<>();
	private final Map<String, Integer> failures = new HashMap<>();
	private final SecureRandom random = new SecureRandom();

	public CloudStubServer(Path dataFile, int port) throws Exception {
		data = SiteData.load(dataFile);
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		server.createContext("/", this::handle);
		server.setExecutor(pool);
	}

	/** Starts the stand-in on 127.0.0.1 (port 0 picks a free one) and returns the port it listens on. */
	public static synchronized int start(int port) throws Exception {
		stop();
		String file = System.getProperty("stub.cloud.data", DEFAULT_DATA);
		running = new CloudStubServer(Paths.get(file), port);
		running.server.start();
		return running.server.getAddress().getPort();
	}

	public static synchronized void stop() {
		if (running != null) {
			running.server.stop(0);
			running.pool.shutdownNow();
			running = null;
		}
	}

	public static void main(String[] args) throws Exception {
		if (args.length > 1) System.setProperty("stub.cloud.data", args[1]);
		int port = start(Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stub.cloud.port", "8443")));
		System.out.println("cloud stand-in on https://127.0.0.1:" + port + " (data " + System.getProperty("stub.cloud.data", DEFAULT_DATA) + ")");
	}

	private static SSLContext sslContext() throws Exception {
		char[] pw = System.getProperty("stub.keystore.password", "changeit").toCharArray();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub-keystore.p12"))) {
			ks.load(in, pw);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pw);
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), null, null);
		return ctx;
	}

	// ---------------- plumbing ----------------

	/** One answer: the JSON body, its code for x-fenlevex-response-code, and an optional session cookie. */
	private static final class Reply {
		final int status; final JSONObject body; final String code; String cookie;
		Reply(int status, JSONObject body, String code) { this.status = status; this.body = body; this.code = code; }
	}

	private void handle(HttpExchange ex) throws IOException {
		Reply r;
		try {
			byte[] in = ex.getRequestBody().readAllBytes();
			// The app's URLs carry "//" after the port (API_VERSION is empty), which java.net.URI would
			// read as an authority, so the request target is split by hand.
			String target = ex.getRequestURI().toString();
			int mark = target.indexOf('?');
			String path = (mark < 0 ? target : target.substring(0, mark)).replaceAll("/{2,}", "/");
			Map<String, String> q = query(mark < 0 ? null : target.substring(mark + 1));
			synchronized (data) {
				r = route(ex, path, q, new String(in, StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			r = new Reply(500, null, "");
		}
		ex.getResponseHeaders().set("x-fenlevex-response-code", r.code);
		ex.getResponseHeaders().set("x-fenlevex-response-time", new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()));
		if (r.cookie != null) {
			ex.getResponseHeaders().set("Cookie", r.cookie);
			ex.getResponseHeaders().set("Set-Cookie", r.cookie + "; Path=/; Secure; HttpOnly");
		}
		byte[] out = r.body == null ? new byte[0] : r.body.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		ex.sendResponseHeaders(r.status, out.length == 0 ? -1 : out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new LinkedHashMap<>();
		if (raw == null) return q;
		for (String p : raw.split("&")) {
			int i = p.indexOf('=');
			if (i > 0) q.put(decode(p.substring(0, i)), decode(p.substring(i + 1)).trim());
		}
		return q;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private static JSONObject ok() throws JSONException {
		return new JSONObject().put("error", new JSONObject().put("code", "0").put("message", "OK"));
	}

	private static Reply answer(String wrapper, JSONObject inner) throws JSONException {
		return new Reply(200, new JSONObject().put(wrapper, inner), "0");
	}

	private static Reply list(String wrapper, String arrayKey, JSONArray rows) throws JSONException {
		return answer(wrapper, ok().put(arrayKey, rows));
	}

	private static Reply error(String wrapper, String code, String message) throws JSONException {
		return new Reply(200, new JSONObject().put(wrapper, new JSONObject()
				.put("error", new JSONObject().put("code", code).put("message", message))), code);
	}

	private String sessionAccount(HttpExchange ex) {
		String cookie = ex.getRequestHeaders().getFirst("Cookie");
		if (cookie == null) return null;
		for (String part : cookie.split(";")) {
			String p = part.trim();
			if (p.startsWith("JSESSIONID=")) return sessions.get(p.substring("JSESSIONID=".length()));
		}
		return null;
	}

	/** The list wrapper key of each /mon and /ems path, also the one an error goes under. */
	private static final Map<String, String> WRAPPER = new HashMap<>();
	static {
		String[] w = {"getSiteList", "site_lists", "getGwList", "gw_lists", "getGroupList", "grp_lists", "getIduInfo", "idu_infos",
				"getLoadControl", "LoadCtrls", "getOperStatus", "oper_statuses", "searchEquip", "search_equips",
				"getEndUserList", "end_user_list", "getEndUserPrivilege", "privilege_list", "getSiteManagerInfo", "site_manager_info",
				"getDeviceInfo", "device_infos", "getSchedule", "schedule_list", "getErrorHis", "error_his_list",
				"getDeviceList", "deviceList", "getDeviceControlHis", "device_control_his", "getDeviceOperHis", "device_oper_his_list",
				"getGroupDeviceList", "deviceList", "getDeviceStatus", "device_statuses", "getDetailAHUInfo", "ahu_infos",
				"getDetailChillerInfo", "chiller_infos", "getSmartPlug", "smart_plug"};
		for (int i = 0; i < w.length; i += 2) WRAPPER.put("/mon/" + w[i], w[i + 1]);
	}

	private Reply route(HttpExchange ex, String path, Map<String, String> q, String body) throws Exception {
		String method = ex.getRequestMethod();
		if (path.equals("/auth/login")) return method.equals("POST") ? login(query(body)) : new Reply(405, null, "");
		if (path.equals("/auth/getSiteCode")) return siteCode(q);
		String account = sessionAccount(ex);
		if (path.equals("/auth/logout")) {
			if (account == null) return new Reply(200, new JSONObject().put("auth", new JSONObject().put("logout",
					new JSONObject().put("code", "PLAT.1012").put("message", "No session"))), "PLAT.1012");
			sessions.values().removeIf(account::equals);
			return new Reply(200, new JSONObject().put("auth", new JSONObject().put("logout",
					new JSONObject().put("code", "0").put("message", "OK"))), "0");
		}
		String wrapper = path.equals("/control/normal") ? "control" : path.startsWith("/ems/") ? "response" : WRAPPER.get(path);
		if (wrapper == null) return new Reply(404, null, "");
		if (account == null || data.account(account) == null)
			return path.equals("/control/normal") ? controlCode("PLAT.1012", "Session expired") : error(wrapper, "PLAT.1012", "Session expired");
		JSONObject acc = data.account(account);
		if (path.equals("/control/normal")) return control(acc, body);
		if (path.equals("/mon/getSiteList")) return siteList(acc);
		if (path.equals("/mon/getEndUserPrivilege")) return privileges(acc, q.getOrDefault("account", ""));
		String idSite = q.containsKey("site_id") ? q.get("site_id") : q.getOrDefault("id_site", "");
		if (data.site(idSite) == null || !data.siteIds(acc).contains(idSite)) return error(wrapper, "AUTH.1030", "No access to this site");
		if (path.startsWith("/ems/")) return ems(path.substring(5), idSite, q);
		if (path.equals("/mon/getGwList")) return gatewayList(acc, idSite);
		if (path.equals("/mon/getSiteManagerInfo")) return siteManager(idSite);
		if (path.equals("/mon/getLoadControl")) return loadControl(idSite, q.getOrDefault("id_gw", ""));
		String idGw = q.getOrDefault("id_gw", "");
		JSONObject gw = data.gateway(idSite, idGw);
		if (gw == null) return error(wrapper, "CONTROL.7003", "Gateway not found");
		return mon(path.substring(5), wrapper, idGw, q, acc);
	}

	// ---------------- auth ----------------

	private Reply login(Map<String, String> form) throws JSONException {
		String id = form.getOrDefault("account", "");
		String passwd = form.getOrDefault("passwd", "");
		JSONObject acc = data.account(id);
		if (acc == null) return error("auth", "AUTH.1001", "Unknown account");
		if (!acc.optString("passwd_sha512").equalsIgnoreCase(passwd)) {
			int n = failures.merge(id, 1, Integer::sum);
			int limit = data.settings.optInt("password_fail_limit", 5);
			return n >= limit ? error("auth", "AUTH.1022", "Too many wrong passwords")
					: error("auth", "AUTH.1002", "Wrong password");
		}
		failures.remove(id);
		JSONObject row = new JSONObject().put("account", id).put("privilege", acc.optString("privilege"));
		if (!acc.optString("privilege").equals("M_FIELD_MANAGER")) {
			JSONObject site = data.site(acc.optString("id_site"));
			JSONObject gw = data.gateway(acc.optString("id_site"), acc.optString("id_gw"));
			row.put("id_site", acc.optString("id_site")).put("id_gw", acc.optString("id_gw"))
					.put("site_name", site == null ? "" : site.optString("site_name"))
					.put("gw_name", gw == null ? "" : gw.optString("gw_name"))
					.put("contract", site == null ? "0" : site.optString("contract", "0"));
		}
		byte[] b = new byte[16];
		random.nextBytes(b);
		StringBuilder token = new StringBuilder();
		for (byte x : b) token.append(String.format("%02x", x));
		sessions.put(token.toString(), id);
		Reply r = answer("auth", ok().put("login", new JSONArray().put(row)));
		r.cookie = "JSESSIONID=" + token;
		return r;
	}

	private Reply siteCode(Map<String, String> q) throws JSONException {
		String name = q.getOrDefault("site_name", "").toLowerCase(Locale.ROOT);
		String addr = q.getOrDefault("site_addr", "").toLowerCase(Locale.ROOT);
		JSONArray rows = new JSONArray();
		for (JSONObject s : data.sites)
			if (s.optString("site_name").toLowerCase(Locale.ROOT).contains(name) && s.optString("site_addr").toLowerCase(Locale.ROOT).contains(addr))
				rows.put(new JSONObject().put("id_site", s.optString("id_site")).put("site_name", s.optString("site_name")).put("site_addr", s.optString("site_addr")));
		return rows.length() == 0 ? error("siteCode", "MON.4004", "No site found") : list("siteCode", "siteCodeList", rows);
	}

	// ---------------- lists ----------------

	private Reply siteList(JSONObject acc) throws JSONException {
		JSONArray rows = new JSONArray();
		for (String id : data.siteIds(acc)) {
			JSONObject s = data.site(id);
			if (s != null) rows.put(new JSONObject().put("id_site", id).put("site_name", s.optString("site_name"))
					.put("site_addr", s.optString("site_addr")).put("contract", s.optString("contract", "0")));
		}
		return list("site_lists", "siteLists", rows);
	}

	private Reply gatewayList(JSONObject acc, String idSite) throws JSONException {
		JSONArray rows = new JSONArray();
		boolean oneGw = !acc.optString("privilege").equals("M_FIELD_MANAGER") && acc.optString("id_gw").length() > 0;
		for (JSONObject g : data.gateways) {
			if (!g.optString("id_site").equals(idSite) || (oneGw && !g.optString("id_gw").equals(acc.optString("id_gw")))) continue;
			JSONObject row = SiteData.counts(data.devicesOf(g.optString("id_gw"), null));
			for (String k : new String[] {"id_gw", "id_site", "gw_name", "gw_type", "client_type"}) row.put(k, g.optString(k));
			rows.put(row);
		}
		return list("gw_lists", "gwLists", rows);
	}

	private Reply loadControl(String idSite, String idGw) throws JSONException {
		JSONArray rows = new JSONArray();
		for (JSONObject g : data.gateways) {
			if (!g.optString("id_site").equals(idSite) || (idGw.length() > 0 && !g.optString("id_gw").equals(idGw))) continue;
			JSONObject lc = g.optJSONObject("load_ctrl") == null ? new JSONObject() : g.optJSONObject("load_ctrl");
			JSONObject row = new JSONObject().put("id_gw", g.optString("id_gw"));
			for (String k : new String[] {"operation_Oper", "operation_Rate", "capacity_Oper", "capacity_Rate", "dr_Oper", "dr_Rate"})
				row.put(k, lc.optString(k, k.endsWith("Oper") ? "OFF" : "0"));
			rows.put(row);
		}
		return list("LoadCtrls", "loadCtrl", rows);
	}

	private Reply siteManager(String idSite) throws JSONException {
		JSONObject s = data.site(idSite);
		JSONObject row = new JSONObject().put("id_site", idSite).put("site_name", s.optString("site_name")).put("site_addr", s.optString("site_addr"));
		JSONObject m = s.optJSONObject("manager");
		for (java.util.Iterator<String> it = m == null ? new ArrayList<String>().iterator() : m.keys(); it.hasNext(); ) {
			String k = it.next();
			row.put(k, m.getString(k));
		}
		return list("site_manager_info", "siteManagerInfo", new JSONArray().put(row));
	}

	private Reply privileges(JSONObject acc, String endUser) throws JSONException {
		JSONObject user = data.account(endUser);
		if (user == null || !data.siteIds(acc).contains(user.optString("id_site")))
			return error("privilege_list", "AUTH.1001", "Unknown account");
		JSONArray rows = new JSONArray();
		JSONArray p = user.optJSONArray("privileges");
		for (int i = 0; p != null && i < p.length(); i++) {
			JSONObject e = p.getJSONObject(i);
			String gwId = user.optString("id_gw");
			if (e.optString("type").equals("GROUP")) {
				JSONObject g = data.group(gwId, e.optString("id_group"));
				rows.put(new JSONObject().put("type", "GROUP").put("id_group", e.optString("id_group"))
						.put("group_name", g == null ? "" : g.optString("group_name")).put("device_name", ""));
			} else {
				JSONObject d = data.device(gwId, e.optString("id_device"));
				if (d == null) continue;
				JSONObject r = data.deviceRow(d);
				rows.put(new JSONObject().put("type", d.optString("device_type")).put("id_device", d.optString("id_device"))
						.put("device_name", d.optString("device_name")).put("id_group", d.optString("id_group")).put("group_name", r.optString("group_name")));
			}
		}
		return list("privilege_list", "endUserPrivilege", rows);
	}

	private static int page(Map<String, String> q) {
		try {
			return Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
		} catch (NumberFormatException e) {
			return 1;
		}
	}

	private Reply mon(String name, String wrapper, String idGw, Map<String, String> q, JSONObject acc) throws Exception {
		String idGroup = q.getOrDefault("id_group", "");
		int size = data.settings.optInt("page_size", 16);
		switch (name) {
		case "getGroupList": {
			List<JSONObject> top = new ArrayList<>();
			for (JSONObject g : data.groups) if (g.optString("id_gw").equals(idGw) && g.optString("parent").length() == 0) top.add(g);
			JSONArray rows = new JSONArray();
			int from = (page(q) - 1) * size;
			for (int i = from; i < top.size() && i < from + size; i++) rows.put(groupRow(top.get(i)));
			return list(wrapper, "groupLists", rows);
		}
		case "getDeviceInfo": {
			List<JSONObject> all = data.devicesOf(idGw, idGroup);
			JSONArray rows = new JSONArray();
			int from = (page(q) - 1) * size;
			for (int i = from; i < all.size() && i < from + size; i++)
				rows.put(data.deviceRow(all.get(i)).put("isNext", from + size < all.size() ? "1" : "0"));
			return list(wrapper, "deviceInfos", rows);
		}
		case "getIduInfo": {
			JSONArray rows = new JSONArray();
			for (JSONObject d : data.devicesOf(idGw, idGroup)) rows.put(data.deviceRow(d));
			return list(wrapper, "iduInfos", rows);
		}
		case "getDeviceStatus":
			return list(wrapper, "deviceStatuses", new JSONArray().put(SiteData.counts(data.devicesOf(idGw, idGroup))));
		case "getOperStatus": {
			String odu = q.getOrDefault("id_odu", "");
			List<JSONObject> sel = new ArrayList<>();
			for (JSONObject d : data.devicesOf(idGw, idGroup)) if (odu.length() == 0 || d.optString("id_odu").equals(odu)) sel.add(d);
			JSONObject row = SiteData.counts(sel).put("id_gw", idGw);
			String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
			int sch = 0;
			for (JSONObject s : data.schedules)
				if (s.optString("id_gw").equals(idGw) && s.optString("start_date").compareTo(today) <= 0 && s.optString("end_date").compareTo(today) >= 0) sch++;
			return list(wrapper, "operStatuses", new JSONArray().put(row.put("device_sch", String.valueOf(sch))));
		}
		case "searchEquip": {
			String kw = q.getOrDefault("keyword", "").toLowerCase(Locale.ROOT);
			JSONArray rows = new JSONArray();
			for (JSONObject g : data.groups)
				if (g.optString("id_gw").equals(idGw) && g.optString("group_name").toLowerCase(Locale.ROOT).contains(kw))
					rows.put(groupRow(g).put("equip_type", "GROUP").put("detailtype", "-"));
			for (JSONObject d : data.devicesOf(idGw, null))
				if (d.optString("device_name").toLowerCase(Locale.ROOT).contains(kw))
					rows.put(data.deviceRow(d).put("equip_type", d.optString("device_type")).put("detailtype", d.optString("detailType")));
			return list(wrapper, "searchEquip", rows);
		}
		case "getDeviceList": {
			String type = q.getOrDefault("device_type", "");
			List<String> ids = new ArrayList<>();
			for (String s : q.getOrDefault("id_device_list", "").replace("'", "").split(",")) if (s.trim().length() > 0) ids.add(s.trim());
			JSONArray rows = new JSONArray();
			for (JSONObject d : data.devicesOf(idGw, null))
				if ((type.length() == 0 || d.optString("device_type").equals(type) || type.equals("VENT") && SiteData.kind(d).equals("vent")) && ids.contains(d.optString("id_device"))) rows.put(data.deviceRow(d));
			return list(wrapper, "deviceList", rows);
		}
		case "getGroupDeviceList": {
			JSONArray rows = new JSONArray();
			String[] wanted = q.getOrDefault("id_group_list", "").replace("'", "").split(",");
			for (JSONObject d : data.devicesOf(idGw, null))
				for (String g : wanted)
					if (g.trim().length() > 0 && data.inGroup(idGw, d.optString("id_group"), g.trim())) {
						rows.put(data.deviceRow(d));
						break;
					}
			return list(wrapper, "groupDeviceList", rows);
		}
		case "getEndUserList": {
			JSONArray rows = new JSONArray();
			for (JSONObject a : data.accounts)
				if (a.optJSONArray("privileges") != null && a.optString("id_gw").equals(idGw) && a.optString("id_site").equals(q.get("id_site"))
						&& (!acc.optString("privilege").equals("S_END_USER") || a.optString("account").equals(acc.optString("account"))))
					rows.put(new JSONObject().put("account", a.optString("account")).put("first_name", a.optString("first_name"))
							.put("last_name", a.optString("last_name")).put("privilege", a.optString("privilege")));
			return list(wrapper, "endUserList", rows);
		}
		case "getSchedule": {
			List<JSONObject> sel = new ArrayList<>();
			for (JSONObject s : data.schedules) if (s.optString("id_gw").equals(idGw)) sel.add(s);
			sel.sort(Comparator.comparing((JSONObject s) -> s.optString("start_date")).thenComparing(s -> s.optString("time")));
			JSONArray rows = new JSONArray();
			for (JSONObject s : sel) rows.put(new JSONObject(s.toString()));
			return list(wrapper, "scheduleList", rows);
		}
		case "getErrorHis": {
			String lang = q.getOrDefault("language", "en");
			List<JSONObject> sel = new ArrayList<>();
			for (JSONObject e : data.errors) if (e.optString("id_gw").equals(idGw)) sel.add(e);
			sel.sort(Comparator.comparing((JSONObject e) -> e.optString("error_date")).reversed());
			JSONArray rows = new JSONArray();
			for (int i = 0; i < sel.size() && i < count(q, "max_count"); i++) {
				JSONObject row = new JSONObject(sel.get(i).toString());
				JSONObject brief = sel.get(i).optJSONObject("error_brief");
				if (brief != null) row.put("error_brief", brief.optString(lang, brief.optString("en")));
				rows.put(row);
			}
			return list(wrapper, "errorHisList", rows);
		}
		case "getDeviceControlHis": {
			String idDevice = q.getOrDefault("id_device", "");
			List<JSONObject> sel = new ArrayList<>();
			for (JSONObject c : data.controls) {
				JSONObject d = data.device(idGw, c.optString("id_device"));
				if (d == null || !c.optString("id_gw").equals(idGw)) continue;
				if (idDevice.length() > 0 ? !idDevice.equals(c.optString("id_device")) : idGroup.length() > 0 && !data.inGroup(idGw, d.optString("id_group"), idGroup)) continue;
				JSONObject full = data.deviceRow(d), row = new JSONObject();
				for (String k : new String[] {"id_device", "id_group", "group_name", "id_gw", "gw_name", "device_type", "detailType", "device_name"})
					row.put(k, full.get(k));
				java.util.Iterator<String> it = c.keys();
				while (it.hasNext()) {
					String k = it.next();
					row.put(k, c.get(k));
				}
				sel.add(row);
			}
			sel.sort(Comparator.comparing((JSONObject c) -> c.optString("control_time")).reversed());
			JSONArray rows = new JSONArray();
			for (int i = 0; i < sel.size() && i < count(q, "max_count"); i++) rows.put(sel.get(i));
			return list(wrapper, "deviceControlHisList", rows);
		}
		case "getDeviceOperHis": {
			JSONObject d = data.device(idGw, q.getOrDefault("id_device", ""));
			if (d == null) return list(wrapper, "deviceOperHisList", new JSONArray());
			Date day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(q.getOrDefault("target_date", ""));
			int[] on = data.operOn(d, day, System.currentTimeMillis());
			return list(wrapper, "deviceOperHisList", new JSONArray().put(new JSONObject().put("id_device", d.optString("id_device"))
					.put("device_type", d.optString("device_type")).put("target_date", q.get("target_date"))
					.put("oper_count", String.valueOf(on[0])).put("oper_time", String.valueOf(on[1]))));
		}
		case "getDetailAHUInfo": {
			JSONObject d = data.device(idGw, q.getOrDefault("id_ahu", ""));
			if (d == null || !d.optString("device_type").equals("AHU")) return error(wrapper, "MON.4004", "No such AHU");
			return list(wrapper, "ahuinfos", new JSONArray().put(data.deviceRow(d).put("ahu_Name", d.optString("device_name"))));
		}
		case "getDetailChillerInfo": {
			JSONObject d = data.device(idGw, q.getOrDefault("id_chiller", ""));
			if (d == null || !SiteData.kind(d).equals("chiller")) return error(wrapper, "MON.4004", "No such chiller");
			JSONArray rows = new JSONArray();
			JSONObject regs = d.optJSONObject("registers") == null ? new JSONObject() : d.optJSONObject("registers");
			regs.put("10001", SiteData.isOn(d) ? "ON" : "OFF");
			java.util.Iterator<String> it = regs.keys();
			// Register rows name the kind by detailType alone ("_air", "_inv" to the scroll dialog).
			while (it.hasNext()) {
				String k = it.next();
				rows.put(new JSONObject().put("chiller_Name", d.optString("device_name")).put("id_device", d.optString("id_device"))
						.put("id_group", d.optString("id_group")).put("device_type", "")
						.put("detailType", d.optString("detailType")).put("regNum", k).put("value", regs.getString(k)));
			}
			return list(wrapper, "chillerInfos", rows);
		}
		case "getSmartPlug": {
			JSONArray rows = new JSONArray();
			double ins = SiteData.hourly(data.energy(data.gateways.stream().filter(g -> g.optString("id_gw").equals(idGw))
					.findFirst().get().optString("id_site")), "power_w", Calendar.getInstance());
			for (JSONObject o : data.odus) {
				JSONObject sp = o.optJSONObject("smart_plug");
				if (sp == null || !o.optString("id_gw").equals(idGw)) continue;
				rows.put(new JSONObject().put("id_odu", o.optString("id_odu")).put("detailType", o.optString("detailType", "-"))
						.put("cur_ins_Power", String.valueOf(Math.round(ins * sp.optDouble("share", 0) / 100.0) / 10.0))
						.put("cur_tar_Power", sp.optString("target_kw")).put("max_scale", sp.optString("max_scale")));
			}
			return list(wrapper, "smartPlug", rows);
		}
		default:
			return new Reply(404, null, "");
		}
	}

	private static int count(Map<String, String> q, String key) {
		try {
			return Integer.parseInt(q.getOrDefault(key, "50"));
		} catch (NumberFormatException e) {
			return 50;
		}
	}

	private JSONObject groupRow(JSONObject g) throws JSONException {
		JSONObject row = SiteData.counts(data.devicesOf(g.optString("id_gw"), g.optString("id_group")));
		JSONObject gw = SiteData.find(data.gateways, "id_gw", g.optString("id_gw"));
		return row.put("id_group", g.optString("id_group")).put("group_name", g.optString("group_name"))
				.put("parent", g.optString("parent")).put("id_gw", g.optString("id_gw")).put("gw_name", gw == null ? "" : gw.optString("gw_name"));
	}

	// ---------------- control ----------------

	/** XML tags of the control body and the status fields they set. */
	private static final Map<String, String> FIELDS = new LinkedHashMap<>();
	static {
		String[] f = {"oper", "oper", "mode", "mode", "fan", "fan", "lock", "lock", "swing", "swing", "modelock", "mode_lock",
				"fanlock", "fan_lock", "settemplock", "set_temp_lock", "settemp", "set_temp", "settemp_ulim", "set_temp_ulim",
				"settemp_llim", "set_temp_llim", "humidify", "humidify", "plasma", "plasma", "heater", "heater", "ac_oper", "ac_oper",
				"ac_mode", "ac_mode", "function", "function", "hotwater", "hotwater", "waterouttempflag", "waterouttempflag",
				"awsettemp", "awsettemp", "watertanksettemp", "watertanksettemp"};
		for (int i = 0; i < f.length; i += 2) FIELDS.put(f[i], f[i + 1]);
	}

	private Reply control(JSONObject acc, String xml) throws Exception {
		Element body;
		try {
			body = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
		} catch (Exception e) {
			return controlCode("CONTROL.7001", "Bad control body");
		}
		String idSite = text(body, "sitecode"), idGw = text(body, "acpid");
		if (!data.siteIds(acc).contains(idSite)) return controlCode("AUTH.1030", "No access to this site");
		if (data.gateway(idSite, idGw) == null) return controlCode("CONTROL.7003", "Gateway not found");
		List<Element> commands = new ArrayList<>();
		NodeList types = body.getElementsByTagName("type");
		for (int i = 0; i < types.getLength(); i++) commands.add((Element) types.item(i));
		// Every addressed device must exist and be of the command's scope before anything changes.
		List<Object[]> work = new ArrayList<>();
		for (Element c : commands) {
			String scope = text(c, "scope");
			for (String id : text(c, "addr").split(",")) {
				JSONObject d = data.device(idGw, id.trim());
				// the indoor-unit quick control also addresses AHUs, as AHU rows open it
				String kind = d == null ? "" : SiteData.kind(d), want = scope.toLowerCase(Locale.ROOT);
				if (d == null || !kind.equals(want) && !(kind.equals("ahu") && want.equals("idu"))) return controlCode("CONTROL.7004", "No such " + scope + " unit: " + id.trim());
				work.add(new Object[] {c, d});
			}
		}
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
		for (Object[] w : work) {
			Element c = (Element) w[0];
			JSONObject d = (JSONObject) w[1];
			JSONObject st = d.optJSONObject("status");
			if (st == null) d.put("status", st = new JSONObject());
			boolean wasOn = SiteData.isOn(d);
			for (Map.Entry<String, String> f : FIELDS.entrySet()) {
				String v = text(c, f.getKey());
				if (v.length() == 0) continue;
				st.put(f.getValue(), v);
				if (f.getKey().equals("settemp") && SiteData.kind(d).equals("ahu")) st.put("settemp", v);
			}
			String affect = text(c, "affect");
			st.put("affect", affect);
			if (SiteData.isOn(d) != wasOn)
				data.operEvents.computeIfAbsent(SiteData.key(d), k -> new ArrayList<>()).add(new long[] {System.currentTimeMillis(), SiteData.isOn(d) ? 1 : 0});
			JSONObject his = new JSONObject().put("id_gw", idGw).put("id_device", d.optString("id_device")).put("control_time", now)
					.put("account", text(c, "account").length() > 0 ? text(c, "account") : acc.optString("account")).put("affect", affect);
			for (String k : new String[] {"oper", "mode", "set_temp", "awsettemp"}) his.put(k, st.optString(k));
			data.controls.add(his);
		}
		return new Reply(200, new JSONObject().put("control", new JSONObject().put("controlNormal",
				new JSONObject().put("code", "0").put("message", "OK").put("count", String.valueOf(work.size())))), "0");
	}

	private static Reply controlCode(String code, String message) throws JSONException {
		return new Reply(200, new JSONObject().put("control", new JSONObject().put("controlNormal",
				new JSONObject().put("code", code).put("message", message))), code);
	}

	/** The text of the first element of that name directly under e, without the text of its children. */
	private static String text(Element e, String tag) {
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && ((Element) n).getTagName().equals(tag)) {
				StringBuilder sb = new StringBuilder();
				for (Node t = n.getFirstChild(); t != null; t = t.getNextSibling()) if (t.getNodeType() == Node.TEXT_NODE) sb.append(t.getNodeValue());
				return sb.toString().trim();
			}
		}
		return "";
	}

	// ---------------- energy ----------------

	private Reply ems(String name, String idSite, Map<String, String> q) throws JSONException {
		JSONObject e = data.energy(idSite);
		long now = System.currentTimeMillis();
		Date start = SiteData.parse(q.getOrDefault("start_time", ""), new Date(now));
		Date end = SiteData.parse(q.getOrDefault("end_time", ""), new Date(now));
		String unit = q.getOrDefault("unit_time", "hour");
		JSONArray rows;
		switch (name) {
		case "EnergyStatusInfo": {
			JSONObject gw = data.gateway(idSite, q.getOrDefault("gw_id", ""));
			JSONObject st = gw == null || gw.optJSONObject("ems") == null ? new JSONObject() : new JSONObject(gw.optJSONObject("ems").toString());
			rows = new JSONArray().put(st.put("temp", String.valueOf(Math.round(SiteData.hourly(e, "indoor_temp", Calendar.getInstance()) * 10) / 10.0)));
			break;
		}
		case "InstantaneousPowerSite":
			rows = new JSONArray().put(new JSONObject().put("instantaneous_power", (int) Math.round(SiteData.hourly(e, "power_w", Calendar.getInstance()))));
			break;
		case "MonthlyPeakInstantaneousPowerSite":
			rows = new JSONArray().put(new JSONObject().put("monthly_peak_instantaneous_power", (int) Math.round(SiteData.peak(e, start, end, now))));
			break;
		case "ObjectivePowerSite": {
			JSONObject t = e.optJSONObject("targets") == null ? new JSONObject() : e.optJSONObject("targets");
			JSONObject row = new JSONObject();
			for (int m = 1; m <= 12; m++) {
				row.put("peak_" + m, t.optJSONArray("peak_w") == null ? 0 : t.optJSONArray("peak_w").optInt(m - 1));
				row.put("demand_" + m, t.optJSONArray("demand_wh") == null ? 0 : t.optJSONArray("demand_wh").optDouble(m - 1, 0));
			}
			rows = new JSONArray().put(row);
			break;
		}
		case "PowerRate": {
			JSONObject pr = e.optJSONObject("power_rate") == null ? new JSONObject() : e.optJSONObject("power_rate");
			JSONArray set = pr.optJSONArray("rate_set") == null ? new JSONArray() : pr.optJSONArray("rate_set");
			JSONArray months = new JSONArray();
			for (int m = 1; m <= 12; m++) {
				boolean summer = pr.optJSONArray("summer_months") != null && pr.optJSONArray("summer_months").toString().matches(".*\\b" + m + "\\b.*");
				JSONArray level = pr.optJSONArray(summer ? "summer_hours" : "other_hours");
				JSONArray hourly = new JSONArray();
				for (int h = 0; level != null && h < level.length(); h++) hourly.put(set.optDouble(level.optInt(h), 0));
				months.put(new JSONObject().put("month", m).put("hourly_rates", hourly).put("rate_set", set));
			}
			rows = new JSONArray().put(new JSONObject().put("date", q.getOrDefault("date", "")).put("rates", months.toString()));
			break;
		}
		case "CumulativePowerSite":
			rows = SiteData.series(e, "power_w", "power_usage", start, end, unit, true, now);
			break;
		case "WeatherSite":
		case "getCurrentWeather": {
			rows = SiteData.series(e, "weather_temp", "temperature", start, end, unit, false, now);
			JSONArray hum = SiteData.series(e, "weather_humidity", "humidity", start, end, unit, false, now);
			for (int i = 0; i < rows.length(); i++) rows.getJSONObject(i).put("humidity", hum.getJSONObject(i).get("humidity"));
			break;
		}
		case "IndoorTemperatureSite":
			rows = SiteData.series(e, "indoor_temp", "temperature", start, end, unit, false, now);
			break;
		case "IndoorHumiditySite":
			rows = SiteData.series(e, "indoor_humidity", "humidity", start, end, unit, false, now);
			break;
		case "IndoorComfortSite":
			rows = SiteData.series(e, "comfort", "comfort", start, end, unit, false, now);
			break;
		case "OccupancySite":
			rows = SiteData.series(e, "occupancy", "occupancy", start, end, unit, false, now);
			break;
		default:
			return new Reply(404, null, "");
		}
		return list("response", "objects", rows);
	}
}
