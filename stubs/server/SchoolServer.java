/*
 * Stand-in for the school server that the app calls under its placeholder host names (see
 * stubs/server/hosts). JDK only, run as a single-file program:
 *
 *   java -Djdk.net.hosts.file=stubs/server/hosts stubs/server/SchoolServer.java stubs/server/school.json
 *
 * It listens on 127.0.0.1 port 80 and answers from its own store, loaded from the data file:
 * {"<table>": [{"<column>": value, ...}, ...], ...}, with the table and column names of the app's
 * database (src/main/schema/drsschoolwithdata.sql). The app sends every call as a POST with its
 * parameters in the query string and no body; the call is chosen by the last path segment, in
 * any case.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SchoolServer {

	static final String FILES_URL = "http://files.example/school/app/webroot/myschool_files/";

	/** table name -> rows; each row maps column name -> value, as read from the data file. */
	static Map<String, Object> store;

	public static void main(String[] args) throws IOException {
		String dataFile = args.length > 0 ? args[0] : "stubs/server/school.json";
		Object data = Json.parse(Files.readString(Path.of(dataFile), StandardCharsets.UTF_8));
		if (!(data instanceof Map))
			throw new IllegalArgumentException(dataFile + ": expected an object of tables");
		store = asMap(data);

		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		// No executor is set, so requests are handled one at a time and the store needs no locks.
		server.createContext("/", SchoolServer::handle);
		server.start();
		System.out.println("school server on http://127.0.0.1:80/ with " + dataFile);
	}

	static void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		Object answer;
		try {
			String path = exchange.getRequestURI().getPath();
			String name = path.substring(path.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT);
			Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
			switch (name) {
			case "login":
				answer = login(params);
				break;
			case "getrouteinfo":
				answer = getRouteInfo(params);
				break;
			default:
				status = 404;
				answer = failure("unknown path");
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			status = 500;
			answer = failure(String.valueOf(e));
		}
		byte[] body = Json.write(answer).getBytes(StandardCharsets.UTF_8);
		System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	// ------------------------------------------------------------------ calls

	/**
	 * ?username=&password=. The user name is users.uname (any case); a user without a password
	 * cannot log in. "users" lists the accounts the app works on: a parent's children's student
	 * users, otherwise the user itself; "user_id" and "location_id" are those of the first one.
	 */
	static Object login(Map<String, String> params) {
		String username = params.get("username");
		String password = params.get("password");
		Map<String, Object> user = null;
		if (username != null) {
			for (Map<String, Object> row : rows("users")) {
				if (text(row.get("uname")).equalsIgnoreCase(username)) {
					user = row;
					break;
				}
			}
		}
		if (user == null || password == null || text(user.get("password")).isEmpty()
				|| !text(user.get("password")).equals(password))
			return failure("Invalid user name or password");

		List<Map<String, Object>> accounts = accountsOf(user);
		Map<String, Object> first = accounts.get(0);
		Map<String, Object> location = find("locations", "id", text(first.get("location_id")));
		Map<String, Object> userType = find("user_types", "id", text(user.get("user_type_id")));
		Map<String, Object> employee = find("employees", "user_id", text(user.get("id")));

		List<Object> users = new ArrayList<Object>();
		for (Map<String, Object> account : accounts) {
			Map<String, Object> element = new LinkedHashMap<String, Object>();
			element.put("user_id", text(account.get("id")));
			element.put("location_id", text(account.get("location_id")));
			users.add(element);
		}

		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("user_id", text(first.get("id")));
		data.put("user_type_id", text(user.get("user_type_id")));
		data.put("user_type", field(userType, "user_type"));
		data.put("location_id", text(first.get("location_id")));
		data.put("location_name", field(location, "name"));
		data.put("employee_id", field(employee, "id"));
		data.put("email", text(user.get("uname")));
		data.put("files_url", FILES_URL);
		data.put("users", users);
		data.put("IS_CANTEENMENU_AVAILABLE", field(location, "is_canteenmenu_available"));
		data.put("IS_BUS_ROUTE_AVAILABLE", field(location, "is_bus_route_available"));
		data.put("LIVE_TRACKING_INTERVEL", field(location, "live_tracking_interval"));
		return success(data);
	}

	/**
	 * ?user_type_id=&user_id=. The module switches of the user's location and the route: a
	 * student's (or, for a parent's own id, the first child's) route, or the route a driver
	 * drives; empty for anyone else. The user's type is taken from the store.
	 */
	static Object getRouteInfo(Map<String, String> params) {
		Map<String, Object> user = find("users", "id", params.get("user_id"));
		if (user == null)
			return failure("Unknown user");
		Map<String, Object> location = find("locations", "id", text(user.get("location_id")));

		String routeId = "";
		String userTypeId = text(user.get("user_type_id"));
		if (userTypeId.equals("5")) {
			routeId = field(find("routes", "driver_id", text(user.get("id"))), "id");
		} else if (userTypeId.equals("3")) {
			List<Map<String, Object>> students = studentsOf(user);
			if (!students.isEmpty())
				routeId = text(students.get(0).get("route_id"));
		}

		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("IS_BUS_ROUTE_AVAILABLE", field(location, "is_bus_route_available"));
		data.put("IS_BUS_TRACKING_AVAILABLE", field(location, "is_bus_tracking_available"));
		data.put("IS_FEE_MODULE_AVAILABLE", field(location, "is_fee_module_available"));
		data.put("route_id", routeId);
		return success(data);
	}

	// ------------------------------------------------------------------ store look-ups

	/** The user's own students row, else the children linked to the user through kid_parents. */
	static List<Map<String, Object>> studentsOf(Map<String, Object> user) {
		String userId = text(user.get("id"));
		List<Map<String, Object>> students = new ArrayList<Map<String, Object>>();
		Map<String, Object> own = find("students", "user_id", userId);
		if (own != null) {
			students.add(own);
			return students;
		}
		for (Map<String, Object> parent : rows("kid_parents")) {
			if (!text(parent.get("user_id")).equals(userId))
				continue;
			Map<String, Object> student = find("students", "id", text(parent.get("student_id")));
			if (student != null && !students.contains(student))
				students.add(student);
		}
		return students;
	}

	/** The users rows the app works on for this login: a parent's children, else the user. */
	static List<Map<String, Object>> accountsOf(Map<String, Object> user) {
		List<Map<String, Object>> accounts = new ArrayList<Map<String, Object>>();
		if (text(user.get("user_type_id")).equals("3")) {
			for (Map<String, Object> student : studentsOf(user)) {
				Map<String, Object> account = find("users", "id", text(student.get("user_id")));
				if (account != null && !accounts.contains(account))
					accounts.add(account);
			}
		}
		if (accounts.isEmpty())
			accounts.add(user);
		return accounts;
	}

	static List<Map<String, Object>> rows(String table) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		Object list = store.get(table);
		if (list instanceof List) {
			for (Object row : (List<?>) list)
				if (row instanceof Map)
					rows.add(asMap(row));
		}
		return rows;
	}

	/** The first row of the table whose column has this value (compared as text), or null. */
	static Map<String, Object> find(String table, String column, String value) {
		if (value == null)
			return null;
		for (Map<String, Object> row : rows(table))
			if (row.containsKey(column) && text(row.get(column)).equals(value))
				return row;
		return null;
	}

	static String field(Map<String, Object> row, String column) {
		return row == null ? "" : text(row.get(column));
	}

	/** A stored value as the app's text: "" for null, whole numbers without a fraction. */
	static String text(Object value) {
		if (value == null)
			return "";
		if (value instanceof Double && (Double) value == Math.rint((Double) value)
				&& !Double.isInfinite((Double) value))
			return String.valueOf(((Double) value).longValue());
		return String.valueOf(value);
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> asMap(Object value) {
		return (Map<String, Object>) value;
	}

	// ------------------------------------------------------------------ answers and requests

	static Map<String, Object> success(Object data) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("status", "Success");
		answer.put("data", data);
		return answer;
	}

	static Map<String, Object> failure(String message) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("status", "Failure");
		answer.put("message", message);
		return answer;
	}

	static Map<String, String> parseQuery(String rawQuery) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		if (rawQuery == null)
			return params;
		for (String pair : rawQuery.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(decode(key), decode(value));
		}
		return params;
	}

	/** The app does not encode its values, so a stray '%' is kept as it is. */
	static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	// ------------------------------------------------------------------ JSON

	/** A small JSON reader and writer: objects are LinkedHashMaps, arrays ArrayLists. */
	static class Json {
		private final String s;
		private int pos;

		private Json(String s) {
			this.s = s;
		}

		static Object parse(String text) {
			Json json = new Json(text);
			Object value = json.value();
			json.skipSpace();
			if (json.pos != text.length())
				throw json.error("trailing text");
			return value;
		}

		private Object value() {
			skipSpace();
			if (pos >= s.length())
				throw error("unexpected end");
			char c = s.charAt(pos);
			switch (c) {
			case '{':
				return object();
			case '[':
				return array();
			case '"':
				return string();
			case 't':
				return word("true", Boolean.TRUE);
			case 'f':
				return word("false", Boolean.FALSE);
			case 'n':
				return word("null", null);
			default:
				if (c == '-' || (c >= '0' && c <= '9'))
					return number();
				throw error("unexpected '" + c + "'");
			}
		}

		private Map<String, Object> object() {
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			pos++;
			skipSpace();
			if (peek() == '}') {
				pos++;
				return map;
			}
			while (true) {
				skipSpace();
				if (peek() != '"')
					throw error("expected a key");
				String key = string();
				skipSpace();
				expect(':');
				map.put(key, value());
				skipSpace();
				if (peek() == ',') {
					pos++;
				} else {
					expect('}');
					return map;
				}
			}
		}

		private List<Object> array() {
			List<Object> list = new ArrayList<Object>();
			pos++;
			skipSpace();
			if (peek() == ']') {
				pos++;
				return list;
			}
			while (true) {
				list.add(value());
				skipSpace();
				if (peek() == ',') {
					pos++;
				} else {
					expect(']');
					return list;
				}
			}
		}

		private String string() {
			StringBuilder sb = new StringBuilder();
			pos++;
			while (true) {
				if (pos >= s.length())
					throw error("unterminated string");
				char c = s.charAt(pos++);
				if (c == '"')
					return sb.toString();
				if (c != '\\') {
					sb.append(c);
					continue;
				}
				if (pos >= s.length())
					throw error("unterminated string");
				char e = s.charAt(pos++);
				switch (e) {
				case 'b': sb.append('\b'); break;
				case 'f': sb.append('\f'); break;
				case 'n': sb.append('\n'); break;
				case 'r': sb.append('\r'); break;
				case 't': sb.append('\t'); break;
				case 'u':
					if (pos + 4 > s.length())
						throw error("bad \\u escape");
					sb.append((char) Integer.parseInt(s.substring(pos, pos + 4), 16));
					pos += 4;
					break;
				default: sb.append(e);
				}
			}
		}

		private Object number() {
			int start = pos;
			while (pos < s.length() && "+-0123456789.eE".indexOf(s.charAt(pos)) >= 0)
				pos++;
			String n = s.substring(start, pos);
			try {
				if (n.indexOf('.') < 0 && n.indexOf('e') < 0 && n.indexOf('E') < 0)
					return Long.valueOf(n);
				return Double.valueOf(n);
			} catch (NumberFormatException e) {
				throw error("bad number " + n);
			}
		}

		private Object word(String word, Object value) {
			if (!s.startsWith(word, pos))
				throw error("unexpected text");
			pos += word.length();
			return value;
		}

		private char peek() {
			return pos < s.length() ? s.charAt(pos) : '\0';
		}

		private void expect(char c) {
			if (peek() != c)
				throw error("expected '" + c + "'");
			pos++;
		}

		private void skipSpace() {
			while (pos < s.length() && Character.isWhitespace(s.charAt(pos)))
				pos++;
		}

		private IllegalArgumentException error(String message) {
			return new IllegalArgumentException("JSON: " + message + " at offset " + pos);
		}

		static String write(Object value) {
			StringBuilder sb = new StringBuilder();
			write(value, sb);
			return sb.toString();
		}

		private static void write(Object value, StringBuilder sb) {
			if (value == null) {
				sb.append("null");
			} else if (value instanceof Map) {
				sb.append('{');
				boolean first = true;
				for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
					if (!first)
						sb.append(',');
					first = false;
					writeString(String.valueOf(entry.getKey()), sb);
					sb.append(':');
					write(entry.getValue(), sb);
				}
				sb.append('}');
			} else if (value instanceof List) {
				sb.append('[');
				boolean first = true;
				for (Object element : (List<?>) value) {
					if (!first)
						sb.append(',');
					first = false;
					write(element, sb);
				}
				sb.append(']');
			} else if (value instanceof Number || value instanceof Boolean) {
				sb.append(value);
			} else {
				writeString(value.toString(), sb);
			}
		}

		private static void writeString(String str, StringBuilder sb) {
			sb.append('"');
			for (int i = 0; i < str.length(); i++) {
				char c = str.charAt(i);
				switch (c) {
				case '"': sb.append("\\\""); break;
				case '\\': sb.append("\\\\"); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '\t': sb.append("\\t"); break;
				default:
					// ASCII only: the app decodes each 4 KB chunk of a reply on its own.
					if (c < 0x20 || c > 0x7e)
						sb.append(String.format("\\u%04x", (int) c));
					else
						sb.append(c);
				}
			}
			sb.append('"');
		}
	}
}
