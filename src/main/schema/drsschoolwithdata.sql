-- Schema of the bundled database assets/drsschoolwithdata.db, which DataBaseHelper copies on
-- first start and LocalDBUpdater fills from the school server's master-data sync.
-- Build: sqlite3 target/assets/drsschoolwithdata.db < src/main/schema/drsschoolwithdata.sql
--
-- * Names are spelled as the code spells them (calenders, acheivements, INSTACE_SYNC).
-- * The sync inserts and updates rows with the server's JSON keys as table and column names, so
--   every table and column the server sends must exist here (an unknown one is an uncaught
--   SQLiteException). It writes every value as text; INTEGER affinity turns ids back into
--   numbers. Every synced table has an "id" key (updates and deletes address rows by it) and a
--   modified_date, the time the server last changed the row.
-- * Tables read with "SELECT *" and fixed cursor indexes (sync_date, employees, weekdays,
--   portions, director_desks, canteen_menus, calenders, newsletters, acheivements) keep their
--   column order; a column named unusedNN only holds a position whose name the code never shows.
-- * Queries join tables on unqualified names, so: students and users have no photo_url,
--   first_name, dob or gender; subjects no weekday_id, period or class_section_map_id; sections
--   no school_class_id; notifications no view_status or receiverid; class_subject_maps no
--   class_subject_map_id; users, locations and employees no notification_type_id.

PRAGMA user_version = 1;	-- must not exceed DataBaseHelper.DATABASE_VERSION (1)

-- LocalDBUpdater.setSyncDate reads column 1 of the first row and sends it as ?synceddate=;
-- after a sync it runs "update sync_date set sync_date = ? where id = 1".
CREATE TABLE sync_date (
	id        INTEGER PRIMARY KEY,
	sync_date TEXT NOT NULL
);
INSERT INTO sync_date (id, sync_date) VALUES (1, '2000-01-01 00:00:00');

-- Only DataBaseHelper's uncalled getInstaceInfo/updateSyncDate/getLastSyncDate use it.
CREATE TABLE INSTACE_SYNC (
	INSTANCE          TEXT,
	LAST_UPDATED_DATE TEXT
);

------------------------------------------------------------------ accounts
CREATE TABLE user_types (
	id            INTEGER PRIMARY KEY,	-- 2 teacher, 3 student/parent, 4 location head, 5 driver
	user_type     TEXT,
	modified_date TEXT
);

-- Module switches of a location, as the login and getRouteInfo answers give them.
CREATE TABLE locations (
	id                        INTEGER PRIMARY KEY,
	name                      TEXT,
	is_canteenmenu_available  TEXT,	-- 'yes' / 'no'
	is_bus_route_available    TEXT,
	is_bus_tracking_available TEXT,
	is_fee_module_available   TEXT,
	live_tracking_interval    TEXT,	-- ms between a driver's position reports
	modified_date             TEXT
);

-- A parent logs in with its own row; each child is a student with a user row of its own
-- (students.user_id), and the app works on those children's user ids.
CREATE TABLE users (
	id            INTEGER PRIMARY KEY,
	user_name     TEXT,		-- display name (feedback recipients, homework authors)
	user_type_id  INTEGER,
	location_id   INTEGER,
	uname         TEXT,		-- login name (DataBaseHelper.authenticateUser)
	password      TEXT,
	modified_date TEXT
);

-- TeacherProfile: SELECT * read by index up to 37.
CREATE TABLE employees (
	id              INTEGER PRIMARY KEY,	-- 0
	user_id         INTEGER,	-- 1
	location_id     INTEGER,	-- 2
	employee_no     TEXT,		-- 3
	join_date       TEXT,		-- 4
	first_name      TEXT,		-- 5
	middle_name     TEXT,		-- 6
	last_name       TEXT,		-- 7
	gender          TEXT,		-- 8 'Male' / 'Female'
	unused09 TEXT, unused10 TEXT, unused11 TEXT, unused12 TEXT, unused13 TEXT,
	qualification   TEXT,		-- 14
	unused15 TEXT, unused16 TEXT, unused17 TEXT, unused18 TEXT, unused19 TEXT,
	dob             TEXT,		-- 20
	unused21 TEXT, unused22 TEXT,
	father_name     TEXT,		-- 23
	unused24 TEXT, unused25 TEXT,
	blood_group     TEXT,		-- 26
	unused27 TEXT, unused28 TEXT, unused29 TEXT, unused30 TEXT, unused31 TEXT, unused32 TEXT,
	contact_no      TEXT,		-- 33
	unused34 TEXT, unused35 TEXT, unused36 TEXT,
	photo_file_name TEXT,		-- 37
	created_date    TEXT,
	modified_date   TEXT
);

------------------------------------------------------------------ school structure
CREATE TABLE school_details (
	id             INTEGER PRIMARY KEY,
	school_profile TEXT,
	modified_date  TEXT
);

CREATE TABLE school_classes (
	id            INTEGER PRIMARY KEY,
	class_name    TEXT,
	modified_date TEXT
);

CREATE TABLE sections (
	id            INTEGER PRIMARY KEY,
	section_name  TEXT,
	modified_date TEXT
);

CREATE TABLE class_section_maps (
	id              INTEGER PRIMARY KEY,
	school_class_id INTEGER,
	section_id      INTEGER,
	modified_date   TEXT
);

CREATE TABLE subjects (
	id            INTEGER PRIMARY KEY,
	subject_name  TEXT,
	modified_date TEXT
);

CREATE TABLE class_subject_maps (
	id                   INTEGER PRIMARY KEY,
	class_section_map_id INTEGER,
	subject_id           INTEGER,
	employee_id          INTEGER,
	modified_date        TEXT
);

CREATE TABLE location_class_maps (
	id              INTEGER PRIMARY KEY,
	location_id     INTEGER,
	school_class_id INTEGER,
	modified_date   TEXT
);

-- The time tables read SELECT * and take index 2 (at least 3 characters) as the day's label;
-- ids 1..6 are grade_time_table.weekday_id.
CREATE TABLE weekdays (
	id            INTEGER PRIMARY KEY,
	unused01      TEXT,
	weekday_name  TEXT,
	modified_date TEXT
);

CREATE TABLE grade_time_table (
	id                   INTEGER PRIMARY KEY,
	class_section_map_id INTEGER,
	weekday_id           INTEGER,	-- 1..6
	period               INTEGER,	-- 1..19
	subject_id           INTEGER,
	modified_date        TEXT
);

------------------------------------------------------------------ students
CREATE TABLE admission_types (
	id            INTEGER PRIMARY KEY,
	admin_type    TEXT,
	modified_date TEXT
);

CREATE TABLE countries (
	id            INTEGER PRIMARY KEY,
	name          TEXT,
	modified_date TEXT
);

CREATE TABLE students (
	id                   INTEGER PRIMARY KEY,
	user_id              INTEGER,	-- the student's own users row
	class_section_map_id INTEGER,
	admission_type_id    INTEGER,
	admission_no         TEXT,
	admission_date       TEXT,
	application_no       TEXT,
	acd_year             TEXT,
	route_id             INTEGER,	-- bus route (routes.id), given by getRouteInfo
	modified_date        TEXT
);

CREATE TABLE student_personal_details (
	id                     INTEGER PRIMARY KEY,
	student_id             INTEGER,
	first_name             TEXT,
	middle_name            TEXT,
	last_name              TEXT,
	mtongue                TEXT,
	religion               TEXT,
	language_spoke_at_home TEXT,
	age                    TEXT,
	dob                    TEXT,
	gender                 TEXT,
	photo_url              TEXT,
	blood_group            TEXT,
	pob                    TEXT,
	nationality            TEXT,
	modified_date          TEXT
);

CREATE TABLE student_passports (
	id             INTEGER PRIMARY KEY,
	student_id     INTEGER,
	passport_no    TEXT,
	date_of_issue  TEXT,
	place_of_issue TEXT,
	date_of_expiry TEXT,
	modified_date  TEXT
);

CREATE TABLE student_contact_details (
	id            INTEGER PRIMARY KEY,
	student_id    INTEGER,
	address2      TEXT,
	city          TEXT,
	state         TEXT,
	pin_code      TEXT,
	contact_no    TEXT,
	email         TEXT,
	country_id    INTEGER,
	modified_date TEXT
);

-- A child's parent; user_id is the parent's own users row, which links a parent's login to
-- its children.
CREATE TABLE kid_parents (
	id            INTEGER PRIMARY KEY,
	student_id    INTEGER,
	user_id       INTEGER,
	name          TEXT,
	parent_type   TEXT,		-- '1' father, '2' mother
	contact       TEXT,
	email         TEXT,
	contact_flag  TEXT,
	photo_url     TEXT,
	phone_no      TEXT,
	dob           TEXT,
	occupation    TEXT,
	wedding_day   TEXT,
	modified_date TEXT
);

CREATE TABLE attendances (
	id            INTEGER PRIMARY KEY,
	student_id    INTEGER,
	day           TEXT,		-- 'YYYY-MM-DD'
	status        TEXT,
	reason        TEXT,
	modified_date TEXT
);

-- Not read by the app's SQL: the server's bus routes (getRouteInfo, the driver screens).
CREATE TABLE routes (
	id            INTEGER PRIMARY KEY,
	route_name    TEXT,
	location_id   INTEGER,
	driver_id     INTEGER,		-- the driver's users row
	start_time    TEXT,		-- 'HH:MM:SS'
	end_time      TEXT,
	modified_date TEXT
);

------------------------------------------------------------------ homework, syllabus, exams
CREATE TABLE home_works (
	id                   INTEGER PRIMARY KEY,
	school_class_id      INTEGER,
	class_section_map_id INTEGER,
	subject_id           INTEGER,
	assignment_type      INTEGER,	-- 1 holiday, 2 weekly
	teacher_comments     TEXT,
	assignment_details   TEXT,
	content_type_id      INTEGER,	-- 1 URL, 2 text, 3/4 file
	created_date         TEXT,
	modified_date        TEXT
);

CREATE TABLE daily_home_works (
	id                   INTEGER PRIMARY KEY,
	class_subject_map_id INTEGER,
	teacher_comments     TEXT,
	assignment_details   TEXT,
	created_by           INTEGER,	-- users.id
	created_date         TEXT,
	modified_date        TEXT
);

CREATE TABLE class_syllabus (
	id              INTEGER PRIMARY KEY,
	school_class_id INTEGER,
	title           TEXT,
	syllabus        TEXT,
	content_type_id INTEGER,
	modified_date   TEXT
);

-- SELECT * readers: 0 id, 1 content type, 2 portion_details, 9 subject name, 10 is_active.
CREATE TABLE portions (
	id              INTEGER PRIMARY KEY,	-- 0
	content_type_id INTEGER,	-- 1
	portion_details TEXT,		-- 2 'dir/file'
	location_id     INTEGER,	-- 3
	unused04        TEXT,
	unused05        TEXT,
	unused06        TEXT,
	created_date    TEXT,		-- 7
	modified_date   TEXT,		-- 8
	subject_name    TEXT,		-- 9
	is_active       INTEGER		-- 10
);

CREATE TABLE exams (
	id            INTEGER PRIMARY KEY,
	exam_name     TEXT,
	location_id   INTEGER,
	is_active     INTEGER,
	modified_date TEXT
);

CREATE TABLE exam_schedule_class_subject_maps (
	id                   INTEGER PRIMARY KEY,
	exam_id              INTEGER,
	class_subject_map_id INTEGER,
	exam_date            TEXT,
	start_time           TEXT,	-- 'HH:MM[:SS]'
	end_time             TEXT,
	modified_date        TEXT
);

------------------------------------------------------------------ events, polls, gallery
CREATE TABLE events (
	id                INTEGER PRIMARY KEY,
	event_type_id     INTEGER,	-- 1 special day, 2 field trip, 3 parents meeting, 4 exam, 5 poll, 6 celebration
	event_name        TEXT,
	event_description TEXT,
	start_date        TEXT,
	end_date          TEXT,
	event_time        TEXT,
	venue             TEXT,
	status_type_id    INTEGER,	-- 2 approved
	location_id       INTEGER,
	receiver          TEXT,
	modified_date     TEXT
);

CREATE TABLE event_maps (
	id            INTEGER PRIMARY KEY,
	event_id      INTEGER,
	senderid      INTEGER,
	receiverid    INTEGER,
	modified_date TEXT
);

-- Only DataBaseHelper's uncalled getExaminations/getCelebrations use it.
CREATE TABLE event_class_section_maps (
	id                   INTEGER PRIMARY KEY,
	event_id             INTEGER,
	class_section_map_id INTEGER,
	modified_date        TEXT
);

CREATE TABLE poll_events (
	id                  INTEGER PRIMARY KEY,
	event_id            INTEGER,
	student_id          INTEGER,
	poll_choice_type_id INTEGER,	-- 1 accept, 2 deny, 3 can't say
	modified_date       TEXT
);

CREATE TABLE gallery_groups (
	id            INTEGER PRIMARY KEY,
	name          TEXT,
	location_id   INTEGER,
	thumb_image   TEXT,
	modified_date TEXT
);

CREATE TABLE galleries (
	id               INTEGER PRIMARY KEY,
	gallery_group_id INTEGER,
	file_type        TEXT,		-- 'IMAGE' / 'VIDEO'
	file_url         TEXT,
	modified_date    TEXT
);

------------------------------------------------------------------ notifications
CREATE TABLE notifications (
	id                   INTEGER PRIMARY KEY,
	message              TEXT,
	subject              TEXT,
	attachment           TEXT,
	notification_type_id INTEGER,	-- 1 notification, 5 circular
	status_type_id       INTEGER,
	sender               INTEGER,	-- users.id
	receiver             TEXT,
	location_id          INTEGER,
	created_date         TEXT,
	modified_date        TEXT
);

CREATE TABLE sender_receiver_maps (
	id              INTEGER PRIMARY KEY,
	notification_id INTEGER,
	senderid        INTEGER,
	receiverid      INTEGER,
	view_status     TEXT,		-- 'true' / 'false'
	modified_date   TEXT
);

------------------------------------------------------------------ content (SELECT * readers)
-- DirectorDesk: 1 content type, 2 name, 3 message, 4 photo_url, 5 content.
CREATE TABLE director_desks (
	id              INTEGER PRIMARY KEY,
	content_type_id INTEGER,
	name            TEXT,
	message         TEXT,
	photo_url       TEXT,
	comments        TEXT,
	created_date    TEXT,
	modified_date   TEXT
);

-- FeeActivity: 0 id, 2 content type, 4 file, 5 title.
CREATE TABLE canteen_menus (
	id              INTEGER PRIMARY KEY,
	location_id     INTEGER,
	content_type_id INTEGER,
	unused03        TEXT,
	menu_details    TEXT,
	title           TEXT,
	created_date    TEXT,
	modified_date   TEXT
);

-- TeacherCalendarList: 1 content type, 2 title, 5 details.
CREATE TABLE calenders (
	id               INTEGER PRIMARY KEY,
	content_type_id  INTEGER,
	title            TEXT,
	location_id      INTEGER,
	unused04         TEXT,
	calender_details TEXT,
	created_date     TEXT,
	modified_date    TEXT
);

-- Newsletters and Achievments: 0 id, 1 content type, 3 title, 4 content.
CREATE TABLE newsletters (
	id              INTEGER PRIMARY KEY,
	content_type_id INTEGER,
	location_id     INTEGER,
	title           TEXT,
	news            TEXT,
	created_date    TEXT,
	modified_date   TEXT
);

CREATE TABLE acheivements (
	id              INTEGER PRIMARY KEY,
	content_type_id INTEGER,
	location_id     INTEGER,
	title           TEXT,
	acheivement     TEXT,
	created_date    TEXT,
	modified_date   TEXT
);

------------------------------------------------------------------ lookup tables
-- No query reads them; the server's master data names them (LocalDBUpdater.changeTableName).
CREATE TABLE status_types       (id INTEGER PRIMARY KEY, name TEXT, modified_date TEXT);
CREATE TABLE content_types      (id INTEGER PRIMARY KEY, name TEXT, modified_date TEXT);
CREATE TABLE notification_types (id INTEGER PRIMARY KEY, name TEXT, modified_date TEXT);
CREATE TABLE poll_choice_types  (id INTEGER PRIMARY KEY, name TEXT, modified_date TEXT);
