// Stand-in for the app's own backend (not the app's code): answers the "api/<key>" requests of
// shared/map/api.md from in-memory data seeded from seed.json. What the app posts is kept in memory.
package cn.galvetor.teacher.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

final class Api {
	/** A failed request: code other than "1001" and a message for the user. */
	static final class Fail extends RuntimeException {
		final String code;

		Fail(String code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	/** One request: form fields, the session cookie, and the session it resolves to. */
	static final class Req {
		final Map<String, String> p;
		final String sid;
		JSONObject s;
		String newSid;

		Req(Map<String, String> p, String sid) {
			this.p = p;
			this.sid = sid;
		}

		String str(String k) {
			String v = p.get(k);
			return v == null ? "" : v.trim();
		}

		String need(String k) {
			if (str(k).isEmpty())
				throw new Fail("1002", "缺少参数 " + k);
			return str(k);
		}

		long num(String k) {
			try {
				return Long.parseLong(str(k));
			} catch (NumberFormatException e) {
				return 0;
			}
		}

		long id(String k) {
			try {
				return Long.parseLong(need(k));
			} catch (NumberFormatException e) {
				throw new Fail("1002", "参数错误 " + k);
			}
		}
	}

	private final Map<String, Function<Req, Object>> routes = new HashMap<>();
	private final Map<String, List<JSONObject>> t = new HashMap<>();
	private final Map<String, JSONObject> sessions = new HashMap<>();
	private final JSONObject cfg;
	private JSONObject last;
	private long seq = 1000, clock;

	Api(JSONObject seed) {
		for (String k : seed.keySet())
			if (seed.get(k) instanceof JSONArray)
				t.put(k, new ArrayList<>(seed.getJSONArray(k).toJavaList(JSONObject.class)));
		cfg = seed.getJSONObject("config");
		account();
		growth();
		weekly();
		messages();
		media();
		jewel();
	}

	synchronized String call(String name, Req r) {
		JSONObject o = new JSONObject(true);
		try {
			Function<Req, Object> h = routes.get(name);
			if (h == null)
				throw new Fail("1004", "未知请求 " + name);
			r.s = session(r.sid);
			int role = (int) r.num("role_id");
			if (role > 0 && r.s != null && role(me(r), role) != null)
				r.s.put("role", role);
			Object d = h.apply(r);
			o.put("code", "1001");
			o.put("msg", "ok");
			o.put("data", d);
		} catch (Fail f) {
			o.put("code", f.code);
			o.put("msg", f.getMessage());
		} catch (RuntimeException e) {
			e.printStackTrace();
			o.put("code", "1005");
			o.put("msg", "服务器错误 " + e);
		}
		return JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect);
	}

	/** The web pages: share/grow and notif/teacher|posted. */
	synchronized String page(String path, Map<String, String> p, String sid) {
		Req r = new Req(p, sid);
		r.s = session(sid);
		String body;
		if (path.equals("/share/grow")) {
			JSONObject g = find("grows", "id", r.num("id"));
			body = g == null ? "没有该记录" : esc(g.getString("content"));
			if (g != null && g.getString("img_res") != null)
				for (String u : g.getString("img_res").split(","))
					body += "<br><img src=\"" + u + "\">";
		} else {
			JSONObject n = find("notices", "noti_id", r.num("notif_id"));
			if (n != null && path.endsWith("teacher") && r.s != null)
				n.getJSONObject("to").computeIfPresent(r.s.getString("uid"), (k, v) -> 1);
			body = n == null ? "没有该通知" : esc(n.getString("description"));
		}
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>";
	}

	// ---- helpers

	private void on(String k, Function<Req, Object> h) {
		routes.put(k, h);
	}

	private JSONObject session(String sid) {
		return sid != null && sessions.containsKey(sid) ? sessions.get(sid) : last;
	}

	private static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static long n(JSONObject o, String k) {
		return o.getLongValue(k);
	}

	private static long at(Object list, int i) {
		return ((Number) ((List<?>) list).get(i)).longValue();
	}

	private List<JSONObject> rows(String k) {
		return t.computeIfAbsent(k, x -> new ArrayList<>());
	}

	private Stream<JSONObject> all(String k) {
		return rows(k).stream();
	}

	private JSONObject find(String k, String key, long id) {
		return all(k).filter(o -> n(o, key) == id).findFirst().orElse(null);
	}

	private JSONObject must(String k, String key, long id) {
		JSONObject o = find(k, key, id);
		if (o == null)
			throw new Fail("1002", "记录不存在 " + key + "=" + id);
		return o;
	}

	private JSONObject user(long uid) {
		return find("users", "uid", uid);
	}

	private JSONObject me(Req r) {
		if (r.s == null)
			throw new Fail("1003", "请先登录");
		return user(n(r.s, "uid"));
	}

	private long uid(Req r) {
		return r.s == null ? 0 : n(r.s, "uid");
	}

	private static JSONObject cp(JSONObject o) {
		return new JSONObject(new HashMap<>(o));
	}

	private static JSONObject pick(JSONObject o, String... keys) {
		JSONObject x = new JSONObject();
		for (String k : keys)
			if (o.get(k) != null)
				x.put(k, o.get(k));
		return x;
	}

	/** A copy of the row with en_name and avator of the user in the given column. */
	private JSONObject by(JSONObject row, String uidKey) {
		JSONObject o = cp(row), u = user(n(row, uidKey));
		if (u != null)
			o.putAll(pick(u, "en_name", "avator"));
		return o;
	}

	/** Unix seconds, strictly increasing so that cursors never tie. */
	private long now() {
		return clock = Math.max(clock + 1, System.currentTimeMillis() / 1000);
	}

	private static void any(Req r, String... keys) {
		for (String k : keys)
			if (!r.str(k).isEmpty())
				return;
		throw new Fail("1002", "缺少参数 " + String.join("/", keys));
	}

	/** Adds a row with a new id and created_at, copying the given form fields that are present. */
	private JSONObject add(String table, String idKey, Req r, String... keys) {
		JSONObject o = new JSONObject();
		o.put(idKey, ++seq);
		o.put("created_at", now());
		for (String k : keys)
			if (!r.str(k).isEmpty())
				o.put(k, k.endsWith("duration") ? (Object) r.num(k) : r.str(k));
		rows(table).add(o);
		return o;
	}

	/** Newest first by key; type=up gives rows newer than refreshTime, down older; no cursor the newest page. */
	private static List<Object> page(Stream<JSONObject> s, Req r, int size, String key, Function<JSONObject, Object> f) {
		long c = r.num("refreshTime");
		boolean up = "up".equals(r.str("type"));
		return s.filter(o -> c <= 0 || (up ? n(o, key) > c : n(o, key) < c))
				.sorted(Comparator.comparingLong((JSONObject o) -> n(o, key)).reversed()).limit(size).map(f)
				.collect(Collectors.toList());
	}

	/** The s/e date filter: unix seconds or millis, or yyyy-MM-dd. */
	private static Predicate<JSONObject> span(Req r) {
		long s = time(r.str("s"), 0), e = time(r.str("e"), 86399);
		return o -> (s == 0 || n(o, "created_at") >= s) && (e == 0 || n(o, "created_at") <= e);
	}

	private static long time(String v, long add) {
		if (v.isEmpty())
			return 0;
		try {
			if (v.matches("\\d+"))
				return Long.parseLong(v) > 99999999999L ? Long.parseLong(v) / 1000 : Long.parseLong(v);
			return LocalDate.parse(v.substring(0, 10)).atStartOfDay(ZoneId.systemDefault()).toEpochSecond() + add;
		} catch (RuntimeException x) {
			throw new Fail("1002", "日期格式错误 " + v);
		}
	}

	// ---- roles and departments

	private static JSONObject role(JSONObject u, int roleId) {
		for (JSONObject ro : u.getJSONArray("roles").toJavaList(JSONObject.class))
			if (roleId <= 0 || n(ro, "role_id") == roleId)
				return ro;
		return null;
	}

	/** The session's current role (the last role_id sent), else the first. */
	private JSONObject role(Req r) {
		JSONObject ro = role(me(r), r.s.getIntValue("role"));
		return ro != null ? ro : role(me(r), 0);
	}

	private long scope(Req r) {
		return n(role(r), "dep_id");
	}

	private JSONObject dep(long id) {
		return find("deps", "dep_id", id);
	}

	private boolean under(long d, long anc) {
		while (d != anc && d != 0)
			d = dep(d) == null ? 0 : n(dep(d), "super_dep_id");
		return d == anc;
	}

	private long school(long d) {
		JSONObject x = dep(d);
		return x != null && x.getIntValue("level") > 2 ? n(x, "super_dep_id") : d;
	}

	private Set<Long> classes(Req r, String key) {
		long c = r.num(key), sc = scope(r);
		return c > 0 ? Set.of(c)
				: all("deps").filter(d -> d.getIntValue("level") == 3 && under(n(d, "dep_id"), sc))
						.map(d -> n(d, "dep_id")).collect(Collectors.toSet());
	}

	private List<Object> orgs(Req r, int level, String parentKey) {
		long sc = scope(r), par = r.num(parentKey);
		return all("deps").filter(d -> d.getIntValue("level") == level && (par <= 0 || n(d, "super_dep_id") == par)
				&& (under(n(d, "dep_id"), sc) || under(sc, n(d, "dep_id")))).collect(Collectors.toList());
	}

	// ---- account, organisation

	private JSONObject loginInfo(JSONObject u) {
		JSONObject o = pick(u, "uid", "en_name", "realname", "avator", "sex", "tele", "roles");
		o.putAll(pick(cfg, "versionCode", "versionslog", "updatePath"));
		return o;
	}

	private void account() {
		on("login", r -> {
			String name = r.need("username"), pwd = r.need("password");
			JSONObject u = all("users").filter(x -> name.equals(x.getString("username")) && pwd.equals(x.getString("password")))
					.findFirst().orElseThrow(() -> new Fail("1002", "用户名或密码错误"));
			JSONObject s = new JSONObject();
			s.put("uid", u.get("uid"));
			r.newSid = UUID.randomUUID().toString().replace("-", "");
			sessions.put(r.newSid, last = s);
			JSONObject o = loginInfo(u);
			o.put("token", r.newSid);
			return o;
		});
		on("loadpic", r -> cfg.getString("splash"));
		on("checkupdate", r -> pick(cfg, "versionCode", "versionslog", "updatePath"));
		on("changepassword", r -> {
			JSONObject u = me(r);
			if (!r.need("oldpwd").equals(u.getString("password")))
				throw new Fail("1002", "原密码错误");
			u.put("password", r.need("newpwd"));
			return null;
		});
		on("addFeedBack", r -> {
			r.need("content");
			add("appfeedback", "id", r, "teacher_id", "role_id", "content").put("uid", uid(r));
			return null;
		});
		on("editinfo", r -> {
			JSONObject u = me(r);
			for (String k : new String[] { "en_name", "realname", "sex", "tele" })
				if (!r.str(k).isEmpty())
					u.put(k, r.str(k));
			return loginInfo(u);
		});
		on("changeavator_teacher", r -> {
			JSONObject u = me(r);
			u.put("avator", r.need("avator"));
			return loginInfo(u);
		});
		on("home", r -> {
			JSONObject me = me(r);
			long sch = school(scope(r));
			List<Object> out = new ArrayList<>();
			for (JSONObject u : rows("users"))
				if (u != me && u.containsKey("roles"))
					for (JSONObject ro : u.getJSONArray("roles").toJavaList(JSONObject.class))
						if (school(n(ro, "dep_id")) == sch) {
							JSONObject o = pick(u, "uid", "en_name", "realname", "avator", "sex", "tele");
							o.put("role_id", ro.get("role_id"));
							o.put("role_name", ro.get("name"));
							out.add(o);
							break;
						}
			return out;
		});
		on("citylist", r -> orgs(r, 1, ""));
		on("schoollist", r -> orgs(r, 2, "city_id"));
		on("classlist", r -> orgs(r, 3, "school_id"));
		on("students", r -> {
			Set<Long> cls = classes(r, "class_id");
			return all("students").filter(s -> cls.contains(n(s, "class_id"))).map(Api::kid).collect(Collectors.toList());
		});
		on("parents", r -> {
			List<Object> out = new ArrayList<>();
			for (Object p : must("students", "sid", r.id("sid")).getJSONArray("parents")) {
				JSONObject o = pick(user(at(p, 0)), "uid", "en_name", "avator");
				o.put("appellation", ((List<?>) p).get(1));
				out.add(o);
			}
			return out;
		});
	}

	private static JSONObject kid(JSONObject st) {
		JSONObject o = cp(st);
		o.remove("parents");
		return o;
	}

	// ---- growth records and comments

	private static long sidOf(JSONObject g, long growId) {
		for (Object x : g.getJSONArray("pv"))
			if (at(x, 0) == growId)
				return at(x, 1);
		return -1;
	}

	private JSONObject growOf(long growId) {
		return all("grows").filter(g -> sidOf(g, growId) >= 0).findFirst().orElse(null);
	}

	private JSONObject track(JSONObject g) {
		JSONObject o = by(g, "created_by");
		long id = n(g, "id");
		o.remove("pv");
		o.put("publisher", o.get("en_name"));
		o.put("grow_content_id", id);
		o.put("updated_at", g.get("created_at"));
		o.put("views", "0");
		JSONArray st = new JSONArray();
		Set<Long> gids = new HashSet<>();
		for (Object x : g.getJSONArray("pv")) {
			JSONObject s = kid(find("students", "sid", at(x, 1))), pv = new JSONObject();
			pv.put("grow_id", at(x, 0));
			pv.put("grow_content_id", id);
			pv.put("student_id", at(x, 1));
			s.put("pivots", pv);
			st.add(s);
			gids.add(at(x, 0));
		}
		o.put("students", st);
		o.put("comment_num", all("gcomments").filter(c -> gids.contains(n(c, "grow_id"))).count());
		return o;
	}

	/** Comments to me: on grows I published, or @-mentioning me, not written by me. */
	private Stream<JSONObject> atme(JSONObject me) {
		long u = n(me, "uid");
		String tag = "@" + me.getString("en_name");
		return all("gcomments").filter(c -> n(c, "commented_by") != u && (String.valueOf(c.getString("content")).contains(tag)
				|| growOf(n(c, "grow_id")) != null && n(growOf(n(c, "grow_id")), "created_by") == u));
	}

	private void growth() {
		on("growlist", r -> {
			Set<Long> cls = classes(r, "class_id");
			long u = uid(r);
			return page(all("grows").filter(span(r)).filter(g -> cls.contains(n(g, "class_id"))
					|| n(g, "class_id") == 0 && n(g, "created_by") == u), r, 30, "created_at", this::track);
		});
		on("pulish", r -> {
			long u = n(me(r), "uid");
			any(r, "content", "images", "video_res", "voice_res");
			List<JSONObject> kids = new ArrayList<>();
			for (String s : r.str("sids").split(","))
				if (!s.isBlank())
					kids.add(must("students", "sid", Long.parseLong(s.trim())));
			JSONObject g = add("grows", "id", r, "content", "tags", "voice_res", "voice_duration", "video_res", "video_thumb",
					"video_duration");
			if (!r.str("images").isEmpty()) {
				g.put("img_res", r.str("images"));
				g.keySet().removeAll(List.of("video_res", "video_thumb", "video_duration"));
			}
			g.put("created_by", u);
			g.put("class_id", kids.isEmpty() ? 0 : kids.get(0).get("class_id"));
			JSONArray pv = new JSONArray();
			List<Object> ids = new ArrayList<>();
			for (JSONObject k : kids) {
				ids.add(++seq);
				pv.add(List.of(seq, k.get("sid")));
			}
			g.put("pv", pv);
			return ids.isEmpty() ? List.of(g.get("id")) : ids;
		});
		on("tags", r -> cfg.get("tags"));
		on("delgrow", r -> {
			JSONObject g = must("grows", "id", r.id("grow_content_id"));
			rows("grows").remove(g);
			rows("gcomments").removeIf(c -> sidOf(g, n(c, "grow_id")) >= 0);
			return null;
		});
		on("singlegrow", r -> {
			long gid = r.id("grow_id");
			JSONObject g = growOf(gid);
			if (g == null)
				throw new Fail("1002", "记录不存在 grow_id=" + gid);
			JSONObject o = track(g);
			o.put("sid", sidOf(g, gid));
			return o;
		});
		on("gcommentlist", r -> {
			long gid = r.id("grow_id");
			return page(all("gcomments").filter(c -> n(c, "grow_id") == gid), r, 20, "created_at", c -> by(c, "commented_by"));
		});
		on("postgcomment", r -> {
			long u = n(me(r), "uid");
			any(r, "content", "voice_res");
			List<Object> out = new ArrayList<>();
			for (String s : (r.str("grow_id").isEmpty() ? r.need("grow_ids") : r.str("grow_id")).split(",")) {
				long gid = Long.parseLong(s.trim());
				if (growOf(gid) == null)
					throw new Fail("1002", "记录不存在 grow_id=" + gid);
				JSONObject c = add("gcomments", "grow_comment_id", r, "content", "voice_res", "voice_duration");
				c.put("grow_id", gid);
				c.put("commented_by", u);
				out.add(by(c, "commented_by"));
			}
			return out.size() == 1 ? out.get(0) : out;
		});
		on("delgrowcomment", r -> {
			long u = n(me(r), "uid");
			JSONObject c = must("gcomments", "grow_comment_id", r.id("grow_comment_id")), g = growOf(n(c, "grow_id"));
			if (n(c, "commented_by") != u && (g == null || n(g, "created_by") != u))
				throw new Fail("1002", "不能删除他人的评论");
			rows("gcomments").remove(c);
			return null;
		});
		on("aboutme", r -> {
			JSONObject me = me(r);
			me.put("seen_atme", now());
			return page(atme(me), r, 20, "created_at", c -> {
				JSONObject o = by(c, "commented_by"), g = growOf(n(c, "grow_id"));
				o.put("publisher", user(n(g, "created_by")).get("en_name"));
				o.put("content_id", g.get("id"));
				o.put("type", 0);
				return o;
			});
		});
	}

	// ---- weekly reports, homework feedback, weekly comments

	private JSONObject weekly(JSONObject w) {
		JSONObject o = by(w, "created_by"), rc = w.getJSONObject("receiving");
		long id = n(w, "weekly_id");
		o.put("id", id);
		long num = all("wcomments").filter(c -> n(c, "weekly_id") == id).count();
		o.put("num", num);
		o.put("comment_num", num);
		JSONArray rec = new JSONArray(), ap = new JSONArray();
		all("students").filter(s -> n(s, "class_id") == n(w, "class_id")).forEach(s -> {
			JSONObject x = pick(s, "sid", "en_name", "avator");
			x.put("receiving", Objects.toString(rc.get(s.getString("sid")), ""));
			rec.add(x);
		});
		for (Object a : w.getJSONArray("apprs"))
			ap.add(Map.of("sid", a));
		o.put("receiving", rec);
		o.put("apprs", ap);
		return o;
	}

	/** Homework feedback by others on weeklies I published. */
	private Stream<JSONObject> hw(long u) {
		return all("feedbacks").filter(f -> n(f, "uid") != u && n(must("weeklies", "weekly_id", n(f, "weekly_id")), "created_by") == u);
	}

	private long weeklyId(Req r) {
		if (r.num("weekly_id") > 0 || r.s == null || n(r.s, "weekly") == 0)
			return r.id("weekly_id");
		return n(r.s, "weekly");
	}

	private void weekly() {
		on("weeklylist", r -> {
			Set<Long> cls = classes(r, "class_id");
			// Without a type the app asks for the class's whole list (the grid's cells).
			return page(all("weeklies").filter(span(r)).filter(w -> cls.contains(n(w, "class_id"))), r,
					r.str("type").isEmpty() ? Integer.MAX_VALUE : 20, "created_at", this::weekly);
		});
		on("singleweekly", r -> {
			JSONObject w = must("weeklies", "weekly_id", r.id("weekly_id"));
			if (r.s != null)
				r.s.put("weekly", w.get("weekly_id"));
			return weekly(w);
		});
		on("homework", r -> {
			long id = r.id("weekly_id");
			return page(all("feedbacks").filter(f -> n(f, "weekly_id") == id), r, 20, "created_at", f -> by(f, "uid"));
		});
		on("hposthomework", r -> {
			long u = n(me(r), "uid"), id = n(must("weeklies", "weekly_id", r.id("weekly_id")), "weekly_id");
			any(r, "content", "img_res", "video_res", "voice_res");
			JSONObject f = add("feedbacks", "id", r, "content", "img_res", "video_res", "video_thumb", "video_duration",
					"voice_res", "voice_duration");
			f.put("weekly_id", id);
			f.put("uid", u);
			return 1;
		});
		on("aboutmehomework", r -> {
			JSONObject me = me(r);
			me.put("seen_hw", now());
			return page(hw(n(me, "uid")), r, 20, "created_at", f -> {
				JSONObject o = by(f, "uid");
				o.put("publisher", me.get("en_name"));
				return o;
			});
		});
		on("weeklycomment", r -> {
			long id = weeklyId(r);
			return page(all("wcomments").filter(c -> n(c, "weekly_id") == id), r, 20, "created_at", c -> by(c, "commented_by"));
		});
		on("postwcomment", r -> {
			long u = n(me(r), "uid"), id = n(must("weeklies", "weekly_id", weeklyId(r)), "weekly_id");
			any(r, "content", "voice_res");
			JSONObject c = add("wcomments", "week_comment_id", r, "content", "voice_res", "voice_duration");
			c.put("weekly_id", id);
			c.put("commented_by", u);
			return by(c, "commented_by");
		});
		on("delweekcomment", r -> {
			JSONObject c = must("wcomments", "week_comment_id", r.id("week_comment_id"));
			if (n(c, "commented_by") != n(me(r), "uid") && n(must("weeklies", "weekly_id", n(c, "weekly_id")), "created_by") != uid(r))
				throw new Fail("1002", "不能删除他人的评论");
			rows("wcomments").remove(c);
			return null;
		});
	}

	// ---- notices, contacts, chat, unread counts

	private JSONObject notice(JSONObject x, long u) {
		JSONObject o = by(x, "sender"), ro = role(user(n(x, "sender")), x.getIntValue("role_id"));
		o.remove("to");
		o.put("is_appr", x.getJSONObject("to").getIntValue(String.valueOf(u)));
		o.put("role_name", ro == null ? "" : ro.get("name"));
		return o;
	}

	private Stream<JSONObject> chat(long a, long b) {
		return all("messages").filter(m -> n(m, "from_id") == a && n(m, "to_id") == b || n(m, "from_id") == b && n(m, "to_id") == a);
	}

	private static long other(Req r) {
		for (String k : new String[] { "to_uid", "to_id" })
			if (r.num(k) > 0)
				return r.num(k);
		return r.id("uid");
	}

	private void messages() {
		on("noticelist", r -> {
			long u = n(me(r), "uid");
			return page(all("notices").filter(x -> x.getJSONObject("to").containsKey(String.valueOf(u))), r, 30, "created_at",
					x -> notice(x, u));
		});
		on("noticeposted", r -> {
			long u = n(me(r), "uid");
			return page(all("notices").filter(x -> n(x, "sender") == u), r, 30, "created_at", x -> notice(x, u));
		});
		on("messagecontract", r -> {
			long u = n(me(r), "uid");
			Set<Long> cls = classes(r, "");
			Map<Long, JSONObject> cs = new LinkedHashMap<>();
			all("students").filter(s -> cls.contains(n(s, "class_id"))).forEach(s -> {
				for (Object p : s.getJSONArray("parents"))
					cs.putIfAbsent(at(p, 0), s);
			});
			all("messages").forEach(m -> {
				long o = n(m, "from_id") == u ? n(m, "to_id") : n(m, "to_id") == u ? n(m, "from_id") : 0;
				if (o > 0 && !cs.containsKey(o))
					cs.put(o, new JSONObject());
			});
			List<Object> out = new ArrayList<>();
			cs.forEach((id, st) -> {
				JSONObject c = pick(user(id), "uid", "en_name", "realname", "avator", "sex", "tele");
				JSONObject lastMsg = chat(u, id).max(Comparator.comparingLong(m -> n(m, "created_at"))).orElse(new JSONObject());
				c.put("dep_id", n(st, "class_id"));
				c.put("super_dep_id", school(n(st, "class_id")));
				c.put("created_at", n(lastMsg, "created_at"));
				c.put("last_content", Objects.toString(lastMsg.get("content"), ""));
				c.put("noread", chat(u, id).filter(m -> n(m, "to_id") == u && !m.getBooleanValue("read")).count());
				out.add(c);
			});
			if (out.isEmpty())
				throw new Fail("1002", "没有联系人");
			return out;
		});
		on("messagelist", r -> {
			long u = n(me(r), "uid"), o = other(r);
			return page(chat(u, o), r, 20, "created_at", m -> {
				if (n(m, "to_id") == u)
					m.put("read", true);
				return cp(m);
			});
		});
		on("sentmessage", r -> {
			long u = n(me(r), "uid"), o = n(must("users", "uid", other(r)), "uid");
			any(r, "content", "img_res");
			JSONObject m = add("messages", "id", r, "content", "img_res");
			m.put("from_id", u);
			m.put("to_id", o);
			m.put("type", r.num("type"));
			m.put("read", false);
			return cp(m);
		});
		on("noreadnum", r -> {
			JSONObject me = me(r), o = new JSONObject();
			long u = n(me, "uid");
			Set<Long> cls = classes(r, "");
			o.put("atme_comment_num", atme(me).filter(c -> n(c, "created_at") > n(me, "seen_atme")).count());
			o.put("atme_homework_num", hw(u).filter(f -> n(f, "created_at") > n(me, "seen_hw")).count());
			o.put("notice_num", all("notices").filter(x -> x.getJSONObject("to").containsKey(String.valueOf(u))
					&& n(x, "created_at") > r.num("noticetime")).count());
			o.put("grow_num", all("grows").filter(g -> cls.contains(n(g, "class_id")) && n(g, "created_at") > r.num("growtime")).count());
			o.put("message_num", all("messages").filter(m -> n(m, "to_id") == u && !m.getBooleanValue("read")).count());
			return o;
		});
	}

	// ---- media library

	private void media() {
		on("mediacatlist", r -> all("mediacats").map(c -> {
			JSONObject o = cp(c);
			o.put("cat_name", c.get("name"));
			return o;
		}).collect(Collectors.toList()));
		on("medialist", r -> {
			long dep = r.id("dep_id");
			List<Object> l = page(all("media").filter(m -> n(m, "dep_id") == dep), r, 20, "media_id", Api::cp);
			if (l.isEmpty())
				throw new Fail("1002", "没有更多数据");
			return l;
		});
		on("addmedia", r -> {
			long dep = r.num("dep_id") > 0 ? r.num("dep_id") : scope(r);
			any(r, "images", "video_res");
			List<JSONObject> added = new ArrayList<>();
			if (!r.str("images").isEmpty())
				for (String url : r.str("images").split(",")) {
					JSONObject m = add("media", "media_id", r);
					m.put("type", "image");
					m.put("url", url);
					added.add(m);
				}
			else {
				JSONObject m = add("media", "media_id", r, "video_thumb");
				m.put("type", "video");
				m.put("url", r.str("video_res"));
				m.put("duration", r.num("video_duration"));
				added.add(m);
			}
			added.forEach(m -> m.put("dep_id", dep));
			return added.stream().map(m -> m.get("media_id")).collect(Collectors.toList());
		});
	}

	// ---- jewel box

	private Stream<JSONObject> kind(String k) {
		return all("jewels").filter(j -> k.equals(j.getString("kind")));
	}

	private JSONObject fav(long u, long id) {
		return all("favs").filter(f -> n(f, "uid") == u && n(f, "id") == id).findFirst().orElse(null);
	}

	private JSONObject item(JSONObject j, long u) {
		JSONObject o = cp(j);
		o.put("haveCollect", fav(u, n(j, "id")) != null ? 1 : 0);
		return o;
	}

	private void grid(String key, String kind) {
		on(key, r -> {
			long u = uid(r), mc = r.num("master_cat"), sc = r.num("slave_cat");
			List<String> tags = r.str("tag").isEmpty() ? List.of() : List.of(r.str("tag").split(","));
			return page(kind(kind).filter(j -> (mc == 0 || n(j, "master_cat") == mc) && (sc == 0 || n(j, "slave_cat") == sc)
					&& (tags.isEmpty() || tags.stream().anyMatch(g -> ("," + j.getString("tag") + ",").contains("," + g.trim() + ",")))),
					r, 20, "created_at", j -> item(j, u));
		});
	}

	private void favs(String key, String kind) {
		on(key, r -> {
			long u = n(me(r), "uid");
			return page(all("favs").filter(f -> n(f, "uid") == u).map(f -> {
				JSONObject j = find("jewels", "id", n(f, "id")), o = j == null ? null : item(j, u);
				if (o != null)
					o.put("created_at", f.get("created_at"));
				return o;
			}).filter(o -> o != null && kind.equals(o.getString("kind"))), r, 20, "created_at", o -> o);
		});
	}

	private void jewel() {
		on("jewelboxnum", r -> {
			JSONObject o = new JSONObject();
			o.put("voice_num", kind("song").count());
			o.put("story_num", kind("story").count());
			o.put("book_num", kind("book").count());
			o.put("video_num", kind("video").count());
			return o;
		});
		grid("jewelboxchild", "song");
		grid("jewelboxstory", "story");
		grid("jewelboxbook", "book");
		favs("jewelboxcollect", "song");
		favs("jewelboxstorycollect", "story");
		favs("book_jewelboxcollect", "book");
		Function<Req, Object> collect = r -> {
			long u = n(me(r), "uid"), id = n(must("jewels", "id", r.id("id")), "id");
			JSONObject f = fav(u, id);
			if ("1".equals(r.need("type")) && f == null) {
				f = new JSONObject();
				f.put("uid", u);
				f.put("id", id);
				f.put("created_at", now());
				rows("favs").add(f);
			} else if (!"1".equals(r.str("type")))
				rows("favs").remove(f);
			return null;
		};
		on("jewelbox_is_collect", collect);
		on("jewelboxbook_iscollect", collect);
		on("messageboxsongstory", r -> item(must("jewels", "id", r.id("id")), uid(r)));
		on("messageboxbook", r -> item(must("jewels", "id", r.id("id")), uid(r)));
		on("jewelboxbookdetails", r -> {
			long id = r.id("tid");
			return all("readings").filter(x -> n(x, "book_id") == id).map(x -> {
				JSONObject o = pick(x, "id", "media_res", "type", "background_voice");
				o.put("user", pick(user(n(x, "uid")), "en_name"));
				o.put("school", pick(dep(n(x, "dep_id")), "name"));
				return o;
			}).collect(Collectors.toList());
		});
		on("jewelboxcloud", r -> rows("cloudcats"));
		on("jewelboxcloud_recommentlist", r -> kind("video").filter(j -> n(j, "rec") == 1).collect(Collectors.toList()));
		on("jewelboxcloud_list", r -> {
			long cat = r.id("cat");
			return page(kind("video").filter(j -> n(j, "cat") == cat), r, 20, "created_at", Api::cp);
		});
		on("jewelboxcloud_list_comment", r -> {
			long id = r.id("video_id");
			return page(all("ccomments").filter(c -> n(c, "video_id") == id), r, Integer.MAX_VALUE, "created_at", c -> {
				JSONObject o = cp(c);
				o.put("user", pick(user(n(c, "uid")), "en_name", "avator"));
				return o;
			});
		});
		on("jewelboxcloud_list_sendcomment", r -> {
			long u = n(me(r), "uid"), id = n(must("jewels", "id", r.id("video_id")), "id");
			r.need("content");
			JSONObject c = add("ccomments", "id", r, "content");
			c.put("video_id", id);
			c.put("uid", u);
			return null;
		});
		on("jewelboxcloud_list_filter", r -> {
			Object tags = cfg.getJSONObject("filter").get(r.need("type"));
			if (tags == null)
				throw new Fail("1002", "没有标签");
			return Map.of("tag", tags);
		});
	}
}
