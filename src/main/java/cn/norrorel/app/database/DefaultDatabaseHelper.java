/*
 * Creates and upgrades the app-wide database file default.db at version 4. It holds shared tables
 * for entertainment listings and their details and comments, display entries, map locations, login
 * configuration and stored user passwords. onCreate runs every CREATE statement held in the fields
 * when the file is new. onUpgrade only drops login_config and ensures user_password exists, and
 * leaves the other tables as they are.
 */
package cn.norrorel.app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DefaultDatabaseHelper extends SQLiteOpenHelper {
	public DefaultDatabaseHelper(Context context) {
		// Raising the version number above 4 makes SQLiteOpenHelper call onUpgrade on devices that
		// hold an older file.
		super(context, "default.db", null, 4);
	}

	private String createEntertainmentTable = "CREATE TABLE [simpleentertainment] ([_id] INT NOT NULL ON CONFLICT ABORT, "
			+ "[_userHead] CHAR(50), [_username] VARCHAR2(20),  [_title] VARCHAR2(50),  [_content_text] VARCHAR2(200), "
			+ "[_contetn_img] CHAR(30) NOT NULL, [_pub_data] VARCHAR2(30),  [_clicks] INT, CONSTRAINT [] PRIMARY KEY ([_id]))";

	private String createDetailEntertainmentTable = "CREATE TABLE [detailentertainment] ([entertainment_id] INT NOT NULL ON CONFLICT ABORT,  "
			+ "[_add] VARCHAR2(20),  [_recommand] VARCHAR2(20),  [_content] VARCHAR2(200), "
			+ "[_conteng_img] VARCHAR2(100), [_good_marks] INT, [_normal_marks] INT, [_wrose_marks] INT, "
			+ "CONSTRAINT [] PRIMARY KEY ([entertainment_id]))";

	private String createEntertainmentCommentTable = "CREATE TABLE [entertainmentcomment] ( "
			+ "[_entertainment_id] INT NOT NULL ON CONFLICT ABORT,  "
			+ "[_user_no] VARCHAR2(20),  [id] INT NOT NULL,  [_username] VARCHAR2(20), "
			+ "[_comment_head] VARCHAR2(20), [_comment_date] VARCHAR2(50), [_comment_content] VARCHAR2(30),"
			+ "CONSTRAINT [] PRIMARY KEY ([id]))";

	private String createDisplayTable = "create table [display]("
			+ "[id] INT," + "[url] nvarchar2(100)," + "[endtime] nvarchar2(50)"
			+ ")";
	// 地图定位的默认信息
	private String createLocationTable = "CREATE TABLE [location] ( [buildingId] CHAR, [buildingName] NVARCHAR2,  [longItude] FLOAT, "
			+ "[latItude] FLOAT,  [enabled] INT,[remarks] NVARCHAR2)";

	/**
	 * _username is the primary key, and NOT NULL ON CONFLICT ABORT makes an insert without a user
	 * name abort the statement.
	 */
	private String createLoginConfigTable = "CREATE TABLE [login_config] ([_username] NVARCHAR2 NOT NULL ON CONFLICT ABORT, "
			+ "[_pwd] NVARCHAR, [_loginTime] LARGEINT,  [_isLogined] INT,  [autoLogin] INT, [rememberMe] INT, "
			+ "CONSTRAINT [] PRIMARY KEY ([_username]))";
	private String dropLoginConfigTable = "DROP  TABLE IF EXISTS login_config";
	/**
	 * IF NOT EXISTS lets the same statement serve both onCreate and onUpgrade without failing when
	 * the table is already present; the key on user_id and type allows one password per user for
	 * each type.
	 */
	private String createUserPasswordTable = "CREATE TABLE IF NOT EXISTS [user_password] "
			+ "([user_id] CHAR NOT NULL,"
			+ "[pwd] CHAR NOT NULL,"
			+ "[type] CHAR NOT NULL,"
			+ "CONSTRAINT [] PRIMARY KEY ([user_id], [type]))";

	@Override
	public final void onCreate(SQLiteDatabase db) {
		if (db != null) {
			db.execSQL(createDetailEntertainmentTable);
			db.execSQL(createEntertainmentCommentTable);
			db.execSQL(createEntertainmentTable);
			db.execSQL(createDisplayTable);
			db.execSQL(createLocationTable);
			db.execSQL(createLoginConfigTable);
			db.execSQL(createUserPasswordTable);
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		if (db != null) {
			// Drops login_config together with its rows, then ensures user_password exists; IF
			// EXISTS keeps the drop from failing when the table is already gone.
			db.execSQL(dropLoginConfigTable);
			db.execSQL(createUserPasswordTable);
		}
	}
}
