/*
 * Stand-in for the cloud service that the app talks to (the real one commands real buildings'
 * units and is not rebuilt). This class holds the demo site read from the data file and the state
 * that controls change, and works out the rows, counts and energy figures that the answers carry.
 */
package com.fenlevex.ecloud.stub.cloud;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SiteData {
	static final String[] KINDS = {"idu", "vent", "ahu", "awhp", "chiller"};

	final JSONObject root;
	final JSONObject settings;
	final List<JSONObject> accounts, sites, gateways, groups, odus, devices, schedules, errors, controls;
	/** Oper changes made through /control/normal, per device key: [time millis, 1 = ON / 0 = OFF]. */
	final Map<String, List<long[]>> operEvents = new LinkedHashMap<>();

	/** Reads the file; a "data_file" setting in it names another file (relative to it) to read instead. */
	static SiteData load(Path file) throws IOException, JSONException {
		JSONObject json = new JSONObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
		String other = json.optJSONObject("settings") == null ? "" : json.optJSONObject("settings").optString("data_file", "");
		if (other.length() > 0) {
			Path next = file.toAbsolutePath().getParent().resolve(other);
			if (!next.toAbsolutePath().normalize().equals(file.toAbsolutePath().normalize())) return load(next);
		}
		return new SiteData(json);
	}

	SiteData(JSONObject json) throws JSONException {
		root = json;
		settings = json.has("settings") ? json.getJSONObject("settings") : new JSONObject();
		accounts = list("accounts"); sites = list("sites"); gateways = list("gateways");
		groups = list("groups"); odus = list("odus"); devices = list("devices");
		schedules = list("schedules"); errors = list("error_history"); controls = list("control_history");
	}

	private List<JSONObject> list(String key) throws JSONException {
		List<JSONObject> out = new ArrayList<>();
		JSONArray a = root.optJSONArray(key);
		for (int i = 0; a != null && i < a.length(); i++) out.add(a.getJSONObject(i));
		return out;
	}

	static JSONObject find(List<JSONObject> from, String key, String value) {
		for (JSONObject o : from) if (o.optString(key).equals(value)) return o;
		return null;
	}

	JSONObject account(String id) { return find(accounts, "account", id); }
	JSONObject site(String id) { return find(sites, "id_site", id); }

	JSONObject gateway(String idSite, String idGw) {
		for (JSONObject g : gateways) if (g.optString("id_site").equals(idSite) && g.optString("id_gw").equals(idGw)) return g;
		return null;
	}

	JSONObject group(String idGw, String idGroup) {
		for (JSONObject g : groups) if (g.optString("id_gw").equals(idGw) && g.optString("id_group").equals(idGroup)) return g;
		return null;
	}

	JSONObject device(String idGw, String idDevice) {
		for (JSONObject d : devices) if (d.optString("id_gw").equals(idGw) && d.optString("id_device").equals(idDevice)) return d;
		return null;
	}

	/** The sites an account may see: a manager's list, or the one site of any other account. */
	List<String> siteIds(JSONObject account) {
		List<String> out = new ArrayList<>();
		JSONArray a = account.optJSONArray("sites");
		for (int i = 0; a != null && i < a.length(); i++) out.add(a.optString(i));
		if (account.optString("id_site").length() > 0 && !out.contains(account.optString("id_site"))) out.add(account.optString("id_site"));
		return out;
	}

	/** True when the group is idGroup or lies (at any depth) under it. */
	boolean inGroup(String idGw, String group, String idGroup) {
		for (int depth = 0; group.length() > 0 && depth < 32; depth++) {
			if (group.equals(idGroup)) return true;
			JSONObject g = group(idGw, group);
			group = g == null ? "" : g.optString("parent");
		}
		return false;
	}

	List<JSONObject> devicesOf(String idGw, String idGroup) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject d : devices)
			if (d.optString("id_gw").equals(idGw) && (idGroup == null || idGroup.length() == 0 || inGroup(idGw, d.optString("id_group"), idGroup))) out.add(d);
		return out;
	}

	/** idu, vent (VENT and DXHRV), ahu, awhp, or chiller for every other type. */
	static String kind(JSONObject d) {
		String t = d.optString("device_type");
		if (t.equals("IDU")) return "idu";
		if (t.equals("VENT") || t.equals("DXHRV")) return "vent";
		if (t.equals("AHU")) return "ahu";
		if (t.equals("AWHP")) return "awhp";
		return "chiller";
	}

	static boolean isOn(JSONObject d) { return d.optJSONObject("status") != null && d.optJSONObject("status").optString("oper").equalsIgnoreCase("ON"); }

	static boolean hasError(JSONObject d) {
		String e = d.optJSONObject("status") == null ? "" : d.optJSONObject("status").optString("error_code");
		return e.length() > 0 && !e.matches("0+");
	}

	/** A device as the lists carry it: its ids (an indoor unit's own id as id_idu, any other unit's as id_odu) and names, its status fields, and the names of its group and gateway. */
	JSONObject deviceRow(JSONObject d) throws JSONException {
		JSONObject row = new JSONObject();
		JSONObject st = d.optJSONObject("status");
		for (Iterator<String> it = st == null ? new ArrayList<String>().iterator() : st.keys(); it.hasNext(); ) {
			String k = it.next();
			row.put(k, st.getString(k));
		}
		for (String k : new String[] {"id_device", "id_gw", "id_group", "device_type", "detailType", "device_name", "id_odu"})
			row.put(k, d.optString(k));
		if (d.optString("device_type").equals("IDU")) row.put("id_idu", d.optString("id_device"));
		else row.put("id_odu", d.optString("id_device"));
		if (kind(d).equals("awhp")) {
			// The set wheel's range, as the AWHP control chooses it from the mode and the outlet flag.
			boolean outlet = row.optString("waterouttempflag").equalsIgnoreCase("ON");
			String mode = row.optString("mode").toUpperCase();
			boolean heat = outlet && (mode.equals("HEAT") || mode.equals("EHEAT")), cool = outlet && mode.equals("COOL");
			row.put("set_temp_llim", heat ? "15" : cool ? "6" : "18").put("set_temp_ulim", heat ? "80" : "30");
		}
		JSONObject g = group(d.optString("id_gw"), d.optString("id_group"));
		row.put("group_name", g == null ? "" : g.optString("group_name"));
		JSONObject gw = find(gateways, "id_gw", d.optString("id_gw"));
		row.put("gw_name", gw == null ? "" : gw.optString("gw_name"));
		if (!row.has("affect")) row.put("affect", "TMS");
		if (!row.has("error_code")) row.put("error_code", "0");
		return row;
	}

	/** Per kind totals, on/off and error counts over the given devices, all as strings. */
	static JSONObject counts(List<JSONObject> list) throws JSONException {
		Map<String, Integer> c = new LinkedHashMap<>();
		for (String k : KINDS) { c.put(k + "_count", 0); c.put(k + "_on", 0); c.put(k + "_off", 0); }
		for (String k : new String[] {"device_error", "device_neterror", "device_lock",
				"idu_cool_mode", "idu_dry_mode", "idu_heat_mode", "idu_auto_mode", "idu_fan_mode"}) c.put(k, 0);
		for (JSONObject d : list) {
			String k = kind(d);
			JSONObject st = d.optJSONObject("status") == null ? new JSONObject() : d.optJSONObject("status");
			c.merge(k + "_count", 1, Integer::sum);
			c.merge(k + (isOn(d) ? "_on" : "_off"), 1, Integer::sum);
			if (hasError(d)) c.merge("device_error", 1, Integer::sum);
			if (st.optString("net_error").equals("1")) c.merge("device_neterror", 1, Integer::sum);
			if (st.optString("lock").equalsIgnoreCase("ON")) c.merge("device_lock", 1, Integer::sum);
			if (k.equals("idu") && isOn(d)) {
				String m = st.optString("mode").toUpperCase(Locale.ROOT);
				String key = m.equals("COOL") ? "cool" : m.equals("DRY") ? "dry" : m.equals("HEAT") ? "heat" : m.equals("AUTO") ? "auto" : "fan";
				c.merge("idu_" + key + "_mode", 1, Integer::sum);
			}
		}
		JSONObject o = new JSONObject();
		for (Map.Entry<String, Integer> e : c.entrySet()) o.put(e.getKey(), String.valueOf(e.getValue()));
		o.put("idu_total", o.get("idu_count"));
		o.put("vent_total", o.get("vent_count"));
		o.put("device_netError", o.get("device_neterror"));
		return o;
	}

	// ---------------- operation history ----------------

	static String key(JSONObject d) { return d.optString("id_gw") + "/" + d.optString("id_device"); }

	/** Whether the device runs at the given time: the last control before it decides, else the daily pattern of the data file. */
	boolean runsAt(JSONObject d, long t, int minuteOfDay) {
		long[] last = null;
		for (long[] e : operEvents.getOrDefault(key(d), new ArrayList<>())) if (e[0] <= t) last = e;
		if (last != null) return last[1] == 1;
		JSONArray p = d.optJSONArray("oper_pattern");
		for (int i = 0; p != null && i < p.length(); i++) {
			String[] r = p.optString(i).split("-");
			if (r.length == 2 && minuteOfDay >= minutes(r[0]) && minuteOfDay < minutes(r[1])) return true;
		}
		return false;
	}

	private static int minutes(String hhmm) {
		String[] p = hhmm.trim().split(":");
		return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
	}

	/** {starts, minutes run} on that date, up to now for today. */
	int[] operOn(JSONObject d, Date day, long now) {
		int starts = 0, run = 0;
		boolean before = false;
		for (int m = 0; m < 1440; m++) {
			long t = day.getTime() + m * 60000L;
			if (t > now) break;
			boolean on = runsAt(d, t, m);
			if (on) run++;
			if (on && !before) starts++;
			before = on;
		}
		return new int[] {starts, run};
	}

	// ---------------- energy ----------------

	JSONObject energy(String idSite) {
		JSONObject s = site(idSite);
		return s == null || s.optJSONObject("energy") == null ? new JSONObject() : s.optJSONObject("energy");
	}

	/** One hourly value of a series: the hour's entry of "<name>_by_hour" times the month and weekday factors given for it. */
	static double hourly(JSONObject e, String name, Calendar c) {
		JSONArray byHour = e.optJSONArray(name + "_by_hour");
		if (byHour == null) return 0;
		double v = byHour.optDouble(c.get(Calendar.HOUR_OF_DAY), 0);
		JSONArray month = e.optJSONArray(name + "_month_factor");
		if (month != null) v *= month.optDouble(c.get(Calendar.MONTH), 1);
		JSONArray monthAdd = e.optJSONArray(name + "_month_offset");
		if (monthAdd != null) v += monthAdd.optDouble(c.get(Calendar.MONTH), 0);
		int dow = c.get(Calendar.DAY_OF_WEEK);
		if ((dow == Calendar.SATURDAY || dow == Calendar.SUNDAY) && e.has(name + "_weekend_factor")) v *= e.optDouble(name + "_weekend_factor", 1);
		return v;
	}

	/**
	 * The series over [start, end] (never past now) grouped by hour, day or month: the sum of each
	 * bucket when sum is true (energy in Wh), else its average. Rows carry year, month, day, hour.
	 */
	static JSONArray series(JSONObject e, String name, String field, Date start, Date end, String unit, boolean sum, long now) throws JSONException {
		Map<String, double[]> buckets = new LinkedHashMap<>();
		Map<String, int[]> keys = new LinkedHashMap<>();
		Calendar c = Calendar.getInstance();
		c.setTime(start);
		c.set(Calendar.MINUTE, 0); c.set(Calendar.SECOND, 0); c.set(Calendar.MILLISECOND, 0);
		long last = Math.min(end.getTime(), now);
		for (int guard = 0; c.getTimeInMillis() <= last && guard < 24 * 400; guard++) {
			int y = c.get(Calendar.YEAR), mo = c.get(Calendar.MONTH) + 1, dd = c.get(Calendar.DAY_OF_MONTH), h = c.get(Calendar.HOUR_OF_DAY);
			int[] k = unit.equals("month") ? new int[] {y, mo, 1, 0} : unit.equals("day") ? new int[] {y, mo, dd, 0} : new int[] {y, mo, dd, h};
			String id = k[0] + "-" + k[1] + "-" + k[2] + "-" + k[3];
			keys.putIfAbsent(id, k);
			double[] b = buckets.computeIfAbsent(id, x -> new double[2]);
			b[0] += hourly(e, name, c);
			b[1]++;
			c.add(Calendar.HOUR_OF_DAY, 1);
		}
		JSONArray out = new JSONArray();
		for (Map.Entry<String, double[]> b : buckets.entrySet()) {
			int[] k = keys.get(b.getKey());
			double v = sum ? b.getValue()[0] : b.getValue()[0] / b.getValue()[1];
			out.put(new JSONObject().put("year", k[0]).put("month", k[1]).put("day", k[2]).put("hour", k[3])
					.put(field, Math.round(v * 10) / 10.0));
		}
		return out;
	}

	/** The highest hourly power in the range, in W. */
	static double peak(JSONObject e, Date start, Date end, long now) {
		double max = 0;
		Calendar c = Calendar.getInstance();
		c.setTime(start);
		for (int guard = 0; c.getTimeInMillis() <= Math.min(end.getTime(), now) && guard < 24 * 400; guard++) {
			max = Math.max(max, hourly(e, "power_w", c));
			c.add(Calendar.HOUR_OF_DAY, 1);
		}
		return max;
	}

	static Date parse(String s, Date fallback) {
		for (String f : new String[] {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
			try {
				return new SimpleDateFormat(f, Locale.ROOT).parse(s.trim());
			} catch (Exception ignored) {
			}
		}
		return fallback;
	}
}
