/*
 * Opens the per-user SQLite database at schema version 8, using the constructor's string as the
 * file name. It defines tables for contacts, grades, borrowed books, lessons, the grid menu,
 * messages, chat history, groups, friends and week assignments. The DAOs and save tasks in this
 * package each build one helper and open a database from it. onCreate runs every CREATE statement
 * on a new file. onUpgrade reruns six of them, so an existing file gains any of those tables it
 * lacks and keeps its other tables and rows.
 */
package cn.norrorel.app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public final class UserDbHelper extends SQLiteOpenHelper {
	private String logTag = "DBHelper";

	private boolean debug = true;

	public UserDbHelper(Context context, String databaseName) {
		// Raising the version above 8 makes SQLiteOpenHelper call onUpgrade for existing files
		// that have a lower version.
		super(context, databaseName, null, 8);
	}

	/**
	 * Each of the twelve CREATE statements uses IF NOT EXISTS, so running one against a file that
	 * already has the table does nothing.
	 */
	private String contactTableSql = "CREATE TABLE IF NOT EXISTS  "
			+ "[mycontact] ([_id] LARGEINT NOT NULL DEFAULT 1, "
			+ "[_displayname] VARCHAR2(40) NOT NULL DEFAULT (' '), "
			+ "[_phoneNum] CHAR(20) NOT NULL, "
			+ "[_sortKey] CHAR(1) NOT NULL DEFAULT (' '), "
			+ "[_address] VARCHAR2(20) NOT NULL, "
			+ "[_timestamp] LARGEINT)";

	private String gradeTableSql = "CREATE TABLE IF NOT EXISTS "
			+ "[mygrade] (" + "[_classno] CHAR(30) NOT NULL, "
			+ "[_lessonName] VARCHAR2(20), " + "[_semister] CHAR(30), "
			+ "[_grade] VARCHAR2(2), " + "[_credit] int, " + "[_gpa] int, "
			+ "[_teactherName] VARCHAR2(10))";

	/**
	 * _id is the primary key with ON CONFLICT ABORT, so inserting a book id that is already stored
	 * aborts that statement.
	 */
	private String borrowBookTableSql = "CREATE TABLE IF NOT EXISTS [myborrowbook] ([_id] INT NOT NULL, "
			+ "[_bookThumbs] VARCHAR2(50), [_bookTitle] VARCHAR2(40) NOT NULL DEFAULT (' '), "
			+ "[_AddInLibrary] VARCHAR2(30) NOT NULL DEFAULT (' '), "
			+ "[_ReturnDate] VARCHAR2(30) NOT NULL DEFAULT (' '), "
			+ "CONSTRAINT [] PRIMARY KEY ([_id]) ON CONFLICT ABORT)";

	/**
	 * This table has no key, so the same lesson can be stored more than once.
	 */
	private String lessonTableSql = "CREATE TABLE IF NOT EXISTS " + "[Lesson] "
			+ "([id] NVARCHAR2(30), " + "[week] INT, "
			+ "[day_of_week] INT, " + "[no_of_day] INT, "
			+ "[lesson_name] NVARCHAR2(30), "
			+ "[lesson_add] NVARCHAR2(30))";
	// 功能自定义--->自定义功能--->表
	private String gridMenuTableSql = "CREATE TABLE IF NOT EXISTS [gridmenu] ( [acftivityName] VARCHAR2, "
			+ " [appName] NVARCHAR2,"
			+ " [sortId] INT,"
			+ " [isDefined] INT,"
			+ " [mImagePath] VARCHAR2,"
			+ " [count] INT,"
			+ " CONSTRAINT [] PRIMARY KEY ([sortId]))";

	// 消息表
	private String messageTableSql = "CREATE TABLE IF NOT EXISTS [MyMessage]("
			+ "[content] NVARCHAR2,"
			+ "[authorID] NVARCHAR2,"
			+ "[publishDate] NVARCHAR2,"
			+ "[id] largeint,"
			+ "[title] NVARCHAR2," + "[message_type] NVARCHAR2,"
			+ "[isread] int," + "constraint [] primary key ([id]) on conflict ignore"
			+ ")";

	// 聊天表
	private String chatHistoryTableSql = "CREATE  TABLE IF NOT EXISTS "
			+ "[chathistory]" + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ " [msg_from] NVARCHAR2(20) NOT NULL, " + " [msg_date] NVARCHAR2(20) , "
			+ "[msg_to] NVARCHAR2 NOT NULL, [content] NVARCHAR2(300), "
			+ "[iscome] NUMBER NOT NULL DEFAULT 0,[msg_type] INT NOT NULL DEFAULT 1,"
			+ "is_read INTEGER)";
	// 课程表

	private String lessonV2TableSql = "CREATE TABLE  IF NOT EXISTS [lessonv2] " +
			"([lessonNo] CHAR," +//课程号
			"[fullName] CHAR," +//完整名称
			"[lessonNum] CHAR," +//班级号
			"[type] CHAR," +//课程类型
			"[courseNo] CHAR, " +
			"[teacher_name] CHAR," +
			"[gender] CHAR," +
			"[maxStudentNum] CHAR," +
			"[nowStudentNum] CHAR," +
			"[will] CHAR," +
			"[extra] CHAR," +
			"CONSTRAINT [] PRIMARY KEY ([lessonNo], [courseNo]))";
	/**
	 * _id is assigned automatically; group_id is UNIQUE, so saving an already stored group id
	 * through GroupSaveTask fails.
	 */
	private String groupsTableSql="CREATE TABLE IF NOT EXISTS Groups (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "update_timestamp INTEGER,"
			+ "group_friend_count INTEGER,"
			+ "group_id INTEGER UNIQUE,"
			+ "group_name TEXT,"
			+ "group_online_friend_count INTEGER)";
	/**
	 * No column other than _id is unique, so saving the same friend twice through FriendSaveTask
	 * adds a second row.
	 */
	private String friendsTableSql="CREATE TABLE IF NOT EXISTS Friends "
			+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "update_timestamp INTEGER,"
			+ "groupid INTEGER,"
			+ "isRemark INTEGER,"
			+ "name TEXT,"
			+ "remark TEXT,"
			+ "signature TEXT,"
			+ "login_id char(20),"
			+ "user_gender INTEGER,"
			+ "userhead TEXT)";
	// 成绩表
	private String gradeV2TableSql ="CREATE TABLE IF NOT EXISTS [gradev2] (" +
			"[lessonNo] CHAR NOT NULL," +
			"[season] CHAR," +
			"[lessonName] CHAR," +
			"[lessonNum] INT," +
			"[grade] NUMBER," +
			"[value] NUMBER," +
			"[eval] CHAR," +
			"[state] CHAR," +
			"[updated] CHAR," +
			"[extra] CHAR," +
			"[warning] INT," +
			" CONSTRAINT [] PRIMARY KEY ([lessonNo],[season]));";

	/**
	 * week is the primary key, so each week has one date range; beginDate and endDate are CHAR and
	 * are compared as text by LessonAssignDao.getCurWeek.
	 */
	private String lessonAssignTableSql ="CREATE TABLE IF NOT EXISTS [LessonAssign] ("+
			"[week] INT,"+
			"[beginDate] CHAR,"+
			"[endDate] CHAR,"+
			"CONSTRAINT [] PRIMARY KEY ([week]))";
	
	/**
	 * None of these statements references another table, so the order in which they run carries no
	 * constraint.
	 */
	@Override
	public final void onCreate(SQLiteDatabase db) {
		if (db != null) {
			if (debug) {
				Log.d(logTag, "onCreate()");
			}
			db.execSQL(contactTableSql);
			db.execSQL(gradeTableSql);
			db.execSQL(borrowBookTableSql);
			db.execSQL(lessonTableSql);
			db.execSQL(gridMenuTableSql);
			db.execSQL(messageTableSql);
			db.execSQL(chatHistoryTableSql);
			db.execSQL(groupsTableSql);
			db.execSQL(friendsTableSql);
			db.execSQL(gradeV2TableSql);
			db.execSQL(lessonV2TableSql);
			db.execSQL(lessonAssignTableSql);
		}
	}

	/**
	 * Runs for any older version and ignores oldVersion and newVersion; a table that already
	 * exists keeps its current columns, since no statement here alters a table.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		if (debug) {
			Log.d(logTag, "onUpgrade()");
		}
		if (db != null) {
			db.execSQL(chatHistoryTableSql);
			db.execSQL(groupsTableSql);
			db.execSQL(friendsTableSql);
			db.execSQL(gradeV2TableSql);
			db.execSQL(lessonV2TableSql);
			db.execSQL(lessonAssignTableSql);
		}
	}
}
