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
 * any case. Two path prefixes come first: FILES_PATH serves the files under "files" next to the
 * data file, and ADMIN_PATH holds the stand-in's own maintenance calls for the tests.
 *
 * Every row carries a modified_date (YYYY-MM-DD HH:MM:SS), the time the server last changed it;
 * the master-data sync sends the rows changed since the date the app sends.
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
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class SchoolServer {

	static final String FILES_URL = "http://files.example/school/app/webroot/myschool_files/";

	/** Path prefix of the files (FILES_URL and DataBaseHelper.getFilesPath). */
	static final String FILES_PATH = "/school/app/webroot/myschool_files/";

	/** Path prefix of the test hooks: the store changed as the school's staff would change it. */
	static final String ADMIN_PATH = "/admin/";

	/**
	 * Tables of the store that only the server keeps: getUpdatedMasterData never sends them (the
	 * app's database has no such table, and an unknown table in the sync is an uncaught
	 * SQLiteException there). Every other top-level key of the data file is a table of the app's
	 * database and is sent.
	 */
	static final Set<String> SERVER_ONLY = Set.of("route_stops", "live_tracks", "devices", "feedbacks_sent");

	/** Columns the sync never sends. */
	static final Set<String> NOT_SENT = Set.of("password");

	static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ROOT);

	static String dataFile;

	/** table name -> rows; each row maps column name -> value, as read from the data file. */
	static Map<String, Object> store;

	/**
	 * When each row of the store was created (by identity): a loaded row's modified_date, or the
	 * time it was added at run time. Kept here only, never sent.
	 */
	static Map<Map<String, Object>, String> created;

	/** Rows deleted from the store, oldest first: what the sync sends as deletedrecords. */
	static List<Deletion> deletions = new ArrayList<Deletion>();

	/** The latest syncdate handed out, and the latest time stamped on a row (see stamp()). */
	static String lastSyncDate = "";
	static String lastStamp = "";

	static class Deletion {
		final int n;
		final String table;
		final String record;
		final String locationId;
		final String date;

		Deletion(int n, String table, String record, String locationId, String date) {
			this.n = n;
			this.table = table;
			this.record = record;
			this.locationId = locationId;
			this.date = date;
		}
	}

	public static void main(String[] args) throws IOException {
		dataFile = args.length > 0 ? args[0] : "stubs/server/school.json";
		load();

		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		// No executor is set, so requests are handled one at a time and the store needs no locks.
		server.createContext("/", SchoolServer::handle);
		server.start();
		System.out.println("school server on http://127.0.0.1:80/ with " + dataFile);
	}

	/**
	 * (Re)loads the store from the data file and forgets the deletions. A loaded row was created
	 * at its modified_date; a row of a synced table without one gets the time of loading.
	 */
	static void load() throws IOException {
		Object data = Json.parse(Files.readString(Path.of(dataFile), StandardCharsets.UTF_8));
		if (!(data instanceof Map))
			throw new IllegalArgumentException(dataFile + ": expected an object of tables");
		store = asMap(data);
		created = new IdentityHashMap<Map<String, Object>, String>();
		deletions.clear();
		String now = now();
		for (String table : store.keySet()) {
			for (Map<String, Object> row : rows(table)) {
				if (!SERVER_ONLY.contains(table) && text(row.get("modified_date")).isEmpty())
					row.put("modified_date", now);
				created.put(row, text(row.get("modified_date")));
			}
		}
	}

	static void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		Object answer;
		String path = exchange.getRequestURI().getPath();
		if (path.startsWith(FILES_PATH)) {
			serveFile(exchange, path.substring(FILES_PATH.length()));
			return;
		}
		try {
			String name = path.substring(path.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT);
			if (path.toLowerCase(Locale.ROOT).startsWith(ADMIN_PATH))
				name = "admin/" + name;
			Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
			switch (name) {
			case "login":
				answer = login(params);
				break;
			case "getrouteinfo":
				answer = getRouteInfo(params);
				break;
			case "getupdatedmasterdata":
				answer = getUpdatedMasterData(params);
				break;
			case "registerdevice":
				answer = registerDevice(params);
				break;
			// calls of the student and parent screens
			case "addpollevent":
				answer = addPollEvent(params);
				break;
			case "sendfeedback":
				answer = sendFeedback(params);
				break;
			// calls of the teacher screens
			case "getfeedbacks":
				answer = getFeedbacks(params);
				break;
			// calls of the location head screens
			case "approveevent":
				answer = decide("events", params.get("event_id"), params.get("user_id"), "2");
				break;
			case "rejectevent":
				answer = decide("events", params.get("event_id"), params.get("user_id"), "3");
				break;
			case "approvenotifications":
				answer = decide("notifications", params.get("notification_id"), params.get("user_id"), "2");
				break;
			case "rejectnotifications":
				answer = decide("notifications", params.get("notification_id"), params.get("user_id"), "3");
				break;
			// calls of the driver screens
			case "getroutedetails":
				answer = getRouteDetails(params);
				break;
			case "setlivetrackdetails":
				answer = setLiveTrackDetails(params);
				break;
			case "stoplivetracking":
				answer = stopLiveTracking(params);
				break;
			case "getroutestopdetails":
				answer = getRouteStopDetails(params);
				break;
			case "getallroutes":
				answer = getAllRoutes(params);
				break;
			// the test hooks (ADMIN_PATH)
			case "admin/reset":
				answer = adminReset();
				break;
			case "admin/updaterow":
				answer = adminUpdateRow(params);
				break;
			case "admin/deleterow":
				answer = adminDeleteRow(params);
				break;
			case "admin/rows":
				answer = success(rows(params.getOrDefault("table", "")));
				break;
			default:
				status = 404;
				answer = failure("unknown path");
			}
		} catch (RuntimeException | IOException e) {
			e.printStackTrace();
			status = 500;
			answer = failure(String.valueOf(e));
		}
		System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
		send(exchange, status, "application/json; charset=utf-8", Json.write(answer).getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	// ------------------------------------------------------------------ files

	/**
	 * GET or POST FILES_URL + relative path: the file "files/<relative path>" next to the data file,
	 * with a content type from its extension. 404 when there is no such file; a path that leaves
	 * that folder is refused.
	 */
	static void serveFile(HttpExchange exchange, String relative) throws IOException {
		Path root = Path.of(dataFile).toAbsolutePath().getParent().resolve("files").normalize();
		Path file = root.resolve(relative).normalize();
		int status;
		byte[] body;
		String contentType = "application/json; charset=utf-8";
		if (!file.startsWith(root)) {
			status = 403;
			body = Json.write(failure("path outside the files")).getBytes(StandardCharsets.UTF_8);
		} else if (!Files.isRegularFile(file)) {
			status = 404;
			body = Json.write(failure("no such file")).getBytes(StandardCharsets.UTF_8);
		} else {
			status = 200;
			body = Files.readAllBytes(file);
			contentType = contentType(file.getFileName().toString());
		}
		System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
		send(exchange, status, contentType, body);
	}

	static String contentType(String fileName) {
		String extension = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
		switch (extension) {
		case "pdf": return "application/pdf";
		case "png": return "image/png";
		case "jpg":
		case "jpeg": return "image/jpeg";
		case "gif": return "image/gif";
		case "bmp": return "image/bmp";
		case "webp": return "image/webp";
		case "mp4": return "video/mp4";
		case "3gp": return "video/3gpp";
		case "mp3": return "audio/mpeg";
		case "txt": return "text/plain; charset=utf-8";
		case "htm":
		case "html": return "text/html; charset=utf-8";
		case "json": return "application/json; charset=utf-8";
		case "doc": return "application/msword";
		case "docx": return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
		case "xls": return "application/vnd.ms-excel";
		case "xlsx": return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
		default: return "application/octet-stream";
		}
	}

	// ------------------------------------------------------------------ calls

	/**
	 * ?username=&password=. The user name is users.uname (any case); a user without a password
	 * cannot log in. "users" lists the accounts the app works on: a parent's children's student
	 * users, otherwise the user itself; "user_id" and "location_id" are those of the first one, and
	 * "route_id" is the route getRouteInfo gives.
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
		data.put("route_id", routeOf(user));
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

		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("IS_BUS_ROUTE_AVAILABLE", field(location, "is_bus_route_available"));
		data.put("IS_BUS_TRACKING_AVAILABLE", field(location, "is_bus_tracking_available"));
		data.put("IS_FEE_MODULE_AVAILABLE", field(location, "is_fee_module_available"));
		data.put("route_id", routeOf(user));
		return success(data);
	}

	/** A student's (or a parent's first child's) route, the first route a driver drives, else "". */
	static String routeOf(Map<String, Object> user) {
		String userTypeId = text(user.get("user_type_id"));
		if (userTypeId.equals("5"))
			return field(find("routes", "driver_id", text(user.get("id"))), "id");
		if (userTypeId.equals("3")) {
			List<Map<String, Object>> students = studentsOf(user);
			if (!students.isEmpty())
				return text(students.get(0).get("route_id"));
		}
		return "";
	}

	/**
	 * ?synceddate=YYYY-MM-DD HH:MM:SS&user_id=. The rows of the user's school changed after
	 * synceddate, table by table (every table but SERVER_ONLY), as LocalDBUpdater applies them:
	 * "newrecords" (created after synceddate) are inserted, "updaterecords" (created before,
	 * changed after) are updated by id, "deletedrecords" (deleted after) are deleted by id. A row
	 * whose location_id is another location than the user's is left out. "syncdate" is the date
	 * the app sends next time.
	 */
	static Object getUpdatedMasterData(Map<String, String> params) {
		Map<String, Object> user = find("users", "id", params.get("user_id"));
		if (user == null)
			return failure("Unknown user");
		String locationId = text(user.get("location_id"));
		String since = params.containsKey("synceddate") ? params.get("synceddate") : "";
		// every row stamped so far is in this answer, so the date it gives covers them all
		String syncDate = now();
		if (syncDate.compareTo(lastStamp) < 0)
			syncDate = lastStamp;
		if (syncDate.compareTo(lastSyncDate) > 0)
			lastSyncDate = syncDate;

		Map<String, Object> syncdata = new LinkedHashMap<String, Object>();
		for (String table : store.keySet()) {
			if (SERVER_ONLY.contains(table) || !(store.get(table) instanceof List))
				continue;
			List<String> columns = columnsOf(table);
			List<Object> newRecords = new ArrayList<Object>();
			List<Object> updateRecords = new ArrayList<Object>();
			List<Object> deletedRecords = new ArrayList<Object>();
			for (Map<String, Object> row : rows(table)) {
				if (otherLocation(row.get("location_id"), locationId)
						|| text(row.get("modified_date")).compareTo(since) <= 0)
					continue;
				Map<String, Object> record = new LinkedHashMap<String, Object>();
				for (String column : columns)
					record.put(column, text(row.get(column)));
				String createdDate = created.containsKey(row) ? created.get(row) : text(row.get("modified_date"));
				if (createdDate.compareTo(since) > 0)
					newRecords.add(record);
				else
					updateRecords.add(record);
			}
			for (Deletion deletion : deletions) {
				if (!deletion.table.equals(table) || deletion.date.compareTo(since) <= 0
						|| otherLocation(deletion.locationId, locationId))
					continue;
				Map<String, Object> record = new LinkedHashMap<String, Object>();
				record.put("id", String.valueOf(deletion.n));
				record.put("table", deletion.table);
				record.put("record", deletion.record);
				deletedRecords.add(record);
			}
			Map<String, Object> changes = new LinkedHashMap<String, Object>();
			changes.put("newrecords", newRecords);
			changes.put("updaterecords", updateRecords);
			changes.put("deletedrecords", deletedRecords);
			syncdata.put(table, changes);
		}

		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("syncdate", syncDate);
		data.put("syncdata", syncdata);
		return success(data);
	}

	/** A location_id that names a location, and not this one. */
	static boolean otherLocation(Object rowLocationId, String locationId) {
		String value = text(rowLocationId);
		return !value.isEmpty() && !value.equals(locationId);
	}

	/**
	 * The columns the sync sends for a table: "id" first, then every other column any row of the
	 * table has, in the order first seen, without NOT_SENT. The app takes the column list of a
	 * table's records from the first record, so every record carries all of them.
	 */
	static List<String> columnsOf(String table) {
		List<String> columns = new ArrayList<String>();
		columns.add("id");
		for (Map<String, Object> row : rows(table))
			for (String column : row.keySet())
				if (!columns.contains(column) && !NOT_SENT.contains(column))
					columns.add(column);
		return columns;
	}

	// ------------------------------------------------------------------ student and parent screens

	/**
	 * ?student_id=&event_id=&poll_choice_type_id=. A student's answer to an opinion poll (an event
	 * of type 5), kept in poll_events: one row per event and student, a new answer replaces the
	 * earlier one. The sync then brings the row to the app. Answers with the stored row.
	 */
	static Object addPollEvent(Map<String, String> params) {
		String studentId = params.getOrDefault("student_id", "");
		String eventId = params.getOrDefault("event_id", "");
		String choice = params.getOrDefault("poll_choice_type_id", "");
		if (find("students", "id", studentId) == null)
			return failure("Unknown student");
		if (!field(find("events", "id", eventId), "event_type_id").equals("5"))
			return failure("No such poll");
		if (find("poll_choice_types", "id", choice) == null)
			return failure("Unknown poll choice");
		Map<String, Object> values = new LinkedHashMap<String, Object>();
		values.put("event_id", eventId);
		values.put("student_id", studentId);
		values.put("poll_choice_type_id", choice);
		for (Map<String, Object> row : rows("poll_events"))
			if (eventId.equals(text(row.get("event_id"))) && studentId.equals(text(row.get("student_id"))))
				return success(updateRow("poll_events", row, values));
		return success(insertRow("poll_events", values));
	}

	/**
	 * ?senderid=&receiverids=<id,id,...>&subject=&message=. Stores a feedback as the data file
	 * holds one: a notification of type 6 from the sender, with one unread sender_receiver_maps row
	 * per receiver, so that the receivers' getFeedbacks can answer from them. The receiver text
	 * names the sending student ("Class- 5- A- Asha Kumar@11"). Refused without receivers, subject
	 * or message, or when the sender or a receiver is not a user.
	 */
	static Object sendFeedback(Map<String, String> params) {
		String senderId = params.getOrDefault("senderid", "");
		String subject = params.getOrDefault("subject", "").trim();
		String message = params.getOrDefault("message", "").trim();
		List<String> receiverIds = new ArrayList<String>();
		for (String id : params.getOrDefault("receiverids", "").split(","))
			if (!id.trim().isEmpty() && !receiverIds.contains(id.trim()))
				receiverIds.add(id.trim());
		if (receiverIds.isEmpty() || subject.isEmpty() || message.isEmpty())
			return failure("Receivers, subject and message are needed");
		Map<String, Object> sender = find("users", "id", senderId);
		if (sender == null)
			return failure("Unknown user");
		for (String id : receiverIds)
			if (find("users", "id", id) == null)
				return failure("Unknown receiver " + id);

		String className = "All";
		String sectionName = "All";
		Map<String, Object> student = find("students", "user_id", senderId);
		if (student != null) {
			Map<String, Object> classSection = find("class_section_maps", "id", text(student.get("class_section_map_id")));
			className = field(find("school_classes", "id", field(classSection, "school_class_id")), "class_name").replaceFirst("^Class ", "");
			sectionName = field(find("sections", "id", field(classSection, "section_id")), "section_name");
		}

		Map<String, Object> values = new LinkedHashMap<String, Object>();
		values.put("message", message);
		values.put("subject", subject);
		values.put("attachment", "");
		values.put("notification_type_id", "6");
		values.put("status_type_id", "2");
		values.put("sender", senderId);
		values.put("receiver", "Class- " + className + "- " + sectionName + "- " + text(sender.get("user_name")) + "@" + senderId);
		values.put("location_id", text(sender.get("location_id")));
		values.put("created_date", "");
		Map<String, Object> notification = insertRow("notifications", values);
		notification.put("created_date", notification.get("modified_date"));

		List<Object> maps = new ArrayList<Object>();
		for (String id : receiverIds) {
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			map.put("notification_id", text(notification.get("id")));
			map.put("senderid", senderId);
			map.put("receiverid", id);
			map.put("view_status", "false");
			maps.add(insertRow("sender_receiver_maps", map));
		}

		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("notification", notification);
		data.put("sender_receiver_maps", maps);
		return success(data);
	}

	// ------------------------------------------------------------------ teacher screens

	/**
	 * ?user_id=. The feedbacks sent to this user (what sendFeedback stores): notifications of type
	 * 6 that a sender_receiver_maps row addresses to the user, newest first, each with its sender's
	 * first_name and photo_url (a student's personal details, an employee's, else the user's
	 * user_name and no photo). With none, "Failure" and a message that the app shows as the list's
	 * only row. The teacher's and the location head's feedback lists both read this answer.
	 */
	static Object getFeedbacks(Map<String, String> params) {
		String userId = params.getOrDefault("user_id", "");
		if (find("users", "id", userId) == null)
			return failure("Unknown user");
		List<Map<String, Object>> feedbacks = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> map : rows("sender_receiver_maps")) {
			if (!text(map.get("receiverid")).equals(userId))
				continue;
			Map<String, Object> notification = find("notifications", "id", text(map.get("notification_id")));
			if (notification == null || !text(notification.get("notification_type_id")).equals("6")
					|| feedbacks.contains(notification))
				continue;
			feedbacks.add(notification);
		}
		if (feedbacks.isEmpty())
			return failure("No Feedbacks are available");
		feedbacks.sort((a, b) -> text(b.get("created_date")).compareTo(text(a.get("created_date"))));

		List<Object> data = new ArrayList<Object>();
		for (Map<String, Object> notification : feedbacks) {
			String sender = text(notification.get("sender"));
			String firstName = field(find("users", "id", sender), "user_name");
			String photoUrl = "";
			Map<String, Object> student = find("students", "user_id", sender);
			Map<String, Object> details = student == null ? null : find("student_personal_details", "student_id", text(student.get("id")));
			Map<String, Object> employee = find("employees", "user_id", sender);
			if (details != null) {
				firstName = text(details.get("first_name"));
				photoUrl = text(details.get("photo_url"));
			} else if (employee != null) {
				firstName = text(employee.get("first_name"));
				photoUrl = text(employee.get("photo_file_name"));
			}
			Map<String, Object> feedback = new LinkedHashMap<String, Object>();
			feedback.put("id", text(notification.get("id")));
			feedback.put("message", text(notification.get("message")));
			feedback.put("sender", sender);
			feedback.put("subject", text(notification.get("subject")));
			feedback.put("created_date", text(notification.get("created_date")));
			feedback.put("first_name", firstName);
			feedback.put("photo_url", photoUrl);
			data.add(feedback);
		}
		return success(data);
	}

	// ------------------------------------------------------------------ location head screens

	/**
	 * approveEvent / rejectEvent ?user_id=&event_id=, approveNotifications / rejectNotifications
	 * ?user_id=&notification_id=: a location head decides on a pending event or notification of
	 * the location. The row's status_type_id becomes the given status (2 approved, 3 rejected)
	 * and it is stamped now, so the next sync sends it to every app as an update. The answer's
	 * data is the changed row, as the other calls answer (after an approval the app deletes the
	 * local row whose id is data; no id equals a row, so the row stays for that update). Refused
	 * when there is no such row, when the user is not a location head (user type 4) of the row's
	 * location, or when the row is no longer pending (status 1).
	 */
	static Object decide(String table, String id, String userId, String status) {
		Map<String, Object> row = find(table, "id", id);
		if (row == null)
			return failure("No such " + (table.equals("events") ? "event" : "notification"));
		Map<String, Object> user = find("users", "id", userId);
		if (user == null || !text(user.get("user_type_id")).equals("4")
				|| !text(user.get("location_id")).equals(text(row.get("location_id"))))
			return failure("Only the location head can decide on this");
		if (!text(row.get("status_type_id")).equals("1"))
			return failure("This is no longer pending");
		Map<String, Object> values = new LinkedHashMap<String, Object>();
		values.put("status_type_id", status);
		return success(sent(updateRow(table, row, values)));
	}

	// ------------------------------------------------------------------ driver screens

	/** ?route_id=. The route: "Route" is its routes row (name, start and end time, driver). */
	static Object getRouteDetails(Map<String, String> params) {
		Map<String, Object> route = find("routes", "id", params.get("route_id"));
		if (route == null)
			return failure("Unknown route");
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("Route", new LinkedHashMap<String, Object>(route));
		return success(data);
	}

	/**
	 * ?route_id=&latitude=&longitude=&is_firsttime=. Keeps the bus's position for the route in the
	 * server-only table "live_tracks", one row per position with the server's time of it; answers
	 * that time (HH:MM:SS), which the app compares with the route's end time.
	 */
	static Object setLiveTrackDetails(Map<String, String> params) {
		Map<String, Object> route = find("routes", "id", params.get("route_id"));
		if (route == null)
			return failure("Unknown route");
		String latitude = params.getOrDefault("latitude", "");
		String longitude = params.getOrDefault("longitude", "");
		if (latitude.isEmpty() || longitude.isEmpty())
			return failure("latitude and longitude are needed");
		Map<String, Object> values = new LinkedHashMap<String, Object>();
		values.put("route_id", text(route.get("id")));
		values.put("latitude", latitude);
		values.put("longitude", longitude);
		values.put("track_time", now());
		Map<String, Object> track = insertRow("live_tracks", values);
		return success(text(track.get("track_time")).substring(11));
	}

	/**
	 * ?route_id=. The end of a tracking run: the route with the number of positions kept for it
	 * and the last of them ("LiveTrack", empty when none came).
	 */
	static Object stopLiveTracking(Map<String, String> params) {
		Map<String, Object> route = find("routes", "id", params.get("route_id"));
		if (route == null)
			return failure("Unknown route");
		Map<String, Object> last = new LinkedHashMap<String, Object>();
		int positions = 0;
		for (Map<String, Object> track : rows("live_tracks")) {
			if (text(track.get("route_id")).equals(text(route.get("id")))) {
				last = track;
				positions++;
			}
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("Route", new LinkedHashMap<String, Object>(route));
		data.put("positions", String.valueOf(positions));
		data.put("LiveTrack", new LinkedHashMap<String, Object>(last));
		return success(data);
	}

	/**
	 * ?route_id=. The route and its stops from the server-only table "route_stops", in the order
	 * of their times: "RouteDetails" lists each with its stop_number (1, 2, ...), stop_name, time
	 * and position.
	 */
	static Object getRouteStopDetails(Map<String, String> params) {
		Map<String, Object> route = find("routes", "id", params.get("route_id"));
		if (route == null)
			return failure("Unknown route");
		List<Map<String, Object>> stops = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> stop : rows("route_stops"))
			if (text(stop.get("route_id")).equals(text(route.get("id"))))
				stops.add(stop);
		stops.sort((a, b) -> text(a.get("stop_time")).compareTo(text(b.get("stop_time"))));
		List<Object> details = new ArrayList<Object>();
		for (Map<String, Object> stop : stops) {
			Map<String, Object> detail = new LinkedHashMap<String, Object>();
			detail.put("id", text(stop.get("id")));
			detail.put("stop_number", String.valueOf(details.size() + 1));
			detail.put("stop_name", text(stop.get("stop_name")));
			detail.put("time", text(stop.get("stop_time")));
			detail.put("latitude", text(stop.get("latitude")));
			detail.put("longitude", text(stop.get("longitude")));
			details.add(detail);
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("Route", new LinkedHashMap<String, Object>(route));
		data.put("RouteDetails", details);
		return success(data);
	}

	/**
	 * ?location_id=. The routes of the location, each as {"Route": its routes row}; a location
	 * without routes is a failure (the app reads the first route of a success).
	 */
	static Object getAllRoutes(Map<String, String> params) {
		String locationId = params.getOrDefault("location_id", "");
		List<Object> routes = new ArrayList<Object>();
		for (Map<String, Object> route : rows("routes")) {
			if (!text(route.get("location_id")).equals(locationId))
				continue;
			Map<String, Object> element = new LinkedHashMap<String, Object>();
			element.put("Route", new LinkedHashMap<String, Object>(route));
			routes.add(element);
		}
		if (routes.isEmpty())
			return failure("No routes for this location");
		return success(routes);
	}

	// ------------------------------------------------------------------ test hooks (ADMIN_PATH)

	/** POST /admin/reset: the store as the data file has it, with no deletions. */
	static Object adminReset() throws IOException {
		load();
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("tables", store.size());
		return success(data);
	}

	/** POST /admin/updateRow?table=&id=&column=&value=: one column of one row, stamped now. */
	static Object adminUpdateRow(Map<String, String> params) {
		String table = params.get("table");
		String column = params.get("column");
		if (table == null || column == null || params.get("value") == null)
			return failure("table, id, column and value are needed");
		Map<String, Object> row = find(table, "id", params.get("id"));
		if (row == null)
			return failure("No such row");
		if (column.equals("id") || !columnsOf(table).contains(column) && !row.containsKey(column))
			return failure("No such column");
		Map<String, Object> values = new LinkedHashMap<String, Object>();
		values.put(column, params.get("value"));
		return success(sent(updateRow(table, row, values)));
	}

	/** POST /admin/deleteRow?table=&id=: the row removed, and logged as deleted now. */
	static Object adminDeleteRow(Map<String, String> params) {
		String table = params.get("table");
		String id = params.get("id");
		if (table == null || id == null || !deleteRow(table, id))
			return failure("No such row");
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("table", table);
		data.put("id", id);
		return success(data);
	}

	/** A row as an answer shows it: without NOT_SENT. */
	static Map<String, Object> sent(Map<String, Object> row) {
		Map<String, Object> copy = new LinkedHashMap<String, Object>(row);
		copy.keySet().removeAll(NOT_SENT);
		return copy;
	}

	/**
	 * ?user_id=&deviceid=&device_type=&registration_key=. Keeps the push registration of a user's
	 * device in the server-only table "devices": one row per user and device.
	 */
	static Object registerDevice(Map<String, String> params) {
		String userId = params.getOrDefault("user_id", "");
		if (find("users", "id", userId) == null)
			return failure("Unknown user");
		Map<String, Object> values = new LinkedHashMap<String, Object>();
		values.put("user_id", userId);
		values.put("deviceid", params.getOrDefault("deviceid", ""));
		values.put("device_type", params.getOrDefault("device_type", ""));
		values.put("registration_key", params.getOrDefault("registration_key", ""));
		for (Map<String, Object> row : rows("devices"))
			if (userId.equals(text(row.get("user_id"))) && values.get("deviceid").equals(text(row.get("deviceid"))))
				return success(updateRow("devices", row, values));
		return success(insertRow("devices", values));
	}

	// ------------------------------------------------------------------ store changes

	/**
	 * Adds a row to a table (made if missing), created and modified now; the sync sends it as a
	 * new record. Without an "id" it gets the next one, never one a deleted row had. Returns the
	 * stored row, "id" first.
	 */
	static Map<String, Object> insertRow(String table, Map<String, Object> values) {
		if (!(store.get(table) instanceof List))
			store.put(table, new ArrayList<Object>());
		@SuppressWarnings("unchecked")
		List<Object> list = (List<Object>) store.get(table);
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("id", values.containsKey("id") ? text(values.get("id")) : String.valueOf(nextId(table)));
		for (Map.Entry<String, Object> entry : values.entrySet())
			if (!entry.getKey().equals("id"))
				row.put(entry.getKey(), entry.getValue());
		String now = stamp();
		row.put("modified_date", now);
		created.put(row, now);
		list.add(row);
		return row;
	}

	/** Sets these columns of a stored row and stamps its modified_date now; returns the row. */
	static Map<String, Object> updateRow(String table, Map<String, Object> row, Map<String, Object> values) {
		row.putAll(values);
		row.put("modified_date", stamp());
		return row;
	}

	/** Removes the row with this id from the table and logs the deletion now; false if none. */
	static boolean deleteRow(String table, String id) {
		Map<String, Object> row = find(table, "id", id);
		if (row == null)
			return false;
		((List<?>) store.get(table)).remove(row);
		created.remove(row);
		deletions.add(new Deletion(deletions.size() + 1, table, id, text(row.get("location_id")), stamp()));
		return true;
	}

	/** One more than the highest id the table has or had. */
	static long nextId(String table) {
		long max = 0;
		for (Map<String, Object> row : rows(table))
			max = Math.max(max, number(row.get("id")));
		for (Deletion deletion : deletions)
			if (deletion.table.equals(table))
				max = Math.max(max, number(deletion.record));
		return max + 1;
	}

	static long number(Object value) {
		try {
			return Long.parseLong(text(value));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The server's clock, YYYY-MM-DD HH:MM:SS. */
	static String now() {
		return LocalDateTime.now().format(DATE_TIME);
	}

	/**
	 * The time a change is stamped with: now, but always after the latest syncdate handed out,
	 * so that a change in the same second as a sync is still after the date that sync gave (the
	 * dates have whole seconds only).
	 */
	static String stamp() {
		String now = now();
		if (now.compareTo(lastSyncDate) <= 0)
			now = LocalDateTime.parse(lastSyncDate, DATE_TIME).plusSeconds(1).format(DATE_TIME);
		if (now.compareTo(lastStamp) < 0)
			now = lastStamp;
		lastStamp = now;
		return now;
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
