/*
 * Builds the app's local SQLite schema through SQLiteOpenHelper. onCreate runs createTables under
 * a class-wide lock, and onUpgrade simply reruns it. Each create* method describes its table as
 * Column objects, and createTable turns them into a CREATE TABLE IF NOT EXISTS statement, so
 * running it again on an existing database adds only the tables that are missing. updateTable
 * compares a table's declared columns with the live columns read by getColumnNamesMap and adds
 * each missing one with ALTER TABLE.
 */
package cn.galvetor.teacher.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.galvetor.teacher.utils.LogUtils;

import java.util.HashMap;

/**
 * 数据库
 */
public class FLDatabaseHelper extends SQLiteOpenHelper {

	private static final String TAG = "<FLDatabaseHelper>";
	private static final String DB_NAME = "galvetor.db";
	/**
	 * Passed to SQLiteOpenHelper; raising it makes onUpgrade run against databases created with a
	 * lower number.
	 */
	private static final int version = 3;

	public FLDatabaseHelper(Context context) {
		super(context, DB_NAME, null, version);
		
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		// Locking on the class object serializes table creation across every helper instance in
		// the process.
		synchronized (FLDatabaseHelper.class) {
			createTables(sqLiteDatabase);
		}		
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
		// Nothing is dropped or migrated here: because every statement is IF NOT EXISTS, an
		// upgraded database gains only missing tables, and tables that already exist keep their
		// old columns.
		onCreate(sqLiteDatabase);
	}

	
	private void createFileDownloadTable(SQLiteDatabase sqLiteDatabase) {
		StringBuilder sql = new StringBuilder();
		// url is NOT NULL UNIQUE and also the primary key, so each url has exactly one row;
		// progress may be null.
		Column[] columns = { 
				new Column("url", Column.TEXT, Column.RESTRAIN_NOT_NULL_UNIQUE), 
				new Column("progress", Column.DOUBLE, null),
				new Column("totalsize", Column.DOUBLE,Column.RESTRAIN_NOT_NULL),
				new Column("status", Column.INTEGER, Column.RESTRAIN_NOT_NULL),
			};
		// Naming "url" as a key makes createTable leave out the generated _id column.
		sql.append(createTable("v1_file_download", columns,"url"));
			
		sqLiteDatabase.execSQL(sql.toString());
	}
	
	private void createVideoDownloadTable(SQLiteDatabase sqLiteDatabase) {
		StringBuilder sql = new StringBuilder();
		// Same url key as the file table, but every other column here is nullable.
		Column[] columns = { 
				new Column("url", Column.TEXT, Column.RESTRAIN_NOT_NULL_UNIQUE), 
				new Column("progress", Column.DOUBLE, null),
				new Column("totalsize", Column.DOUBLE,null),
				new Column("status", Column.INTEGER, null),
				new Column("duration", Column.DOUBLE,null),
			};
		sql.append(createTable("v1_video_download", columns,"url"));
			
		sqLiteDatabase.execSQL(sql.toString());
	}
	
	private void createTrackRecordTable(SQLiteDatabase sqLiteDatabase) {
		StringBuilder sql = new StringBuilder();
		// No key names are passed, so createTable adds an autoincrement _id; tid is not unique, so
		// one tid can have many rows.
		Column[] columns = { 
				new Column("tid", Column.TEXT, Column.RESTRAIN_NOT_NULL),
				new Column("json", Column.TEXT, null),
			};
		sql.append(createTable("v1_track_record", columns));
			
		sqLiteDatabase.execSQL(sql.toString());
	}
	
	private void createLearningWeeklyTable(SQLiteDatabase sqLiteDatabase) {
		StringBuilder sql = new StringBuilder();
		Column[] columns = { 
				new Column("bid", Column.TEXT, Column.RESTRAIN_NOT_NULL),
				new Column("json", Column.TEXT, null),
			};
		sql.append(createTable("v1_learning_weekly", columns));
			
		sqLiteDatabase.execSQL(sql.toString());
	}
	
	private void createNotificationTable(SQLiteDatabase sqLiteDatabase) {
		StringBuilder sql = new StringBuilder();
		Column[] columns = { 
				new Column("bid", Column.TEXT, Column.RESTRAIN_NOT_NULL),
				new Column("json", Column.TEXT, null),
			};
		sql.append(createTable("v1_notification", columns));
			
		sqLiteDatabase.execSQL(sql.toString());
	}
	
	private void createMessageBoxTable(SQLiteDatabase sqLiteDatabase) {
		StringBuilder sql = new StringBuilder();
		Column[] columns = { 
				new Column("bid", Column.TEXT, Column.RESTRAIN_NOT_NULL),
				new Column("json", Column.TEXT, null),
			};
		sql.append(createTable("v1_message_box", columns));
			
		sqLiteDatabase.execSQL(sql.toString());
	}
	
	private void createChatTable(SQLiteDatabase sqLiteDatabase) {
		StringBuilder sql = new StringBuilder();
		Column[] columns = { 
				new Column("bid", Column.TEXT, Column.RESTRAIN_NOT_NULL),
				new Column("json", Column.TEXT, null),
			};
		sql.append(createTable("v1_chat", columns));
			
		sqLiteDatabase.execSQL(sql.toString());
	}
	
	private void createMultimediaTable(SQLiteDatabase sqLiteDatabase) {
		StringBuilder sql = new StringBuilder();
		Column[] columns = { 
				new Column("localPath", Column.TEXT, Column.RESTRAIN_NOT_NULL_UNIQUE), 
				new Column("upyunPath", Column.TEXT, Column.RESTRAIN_NOT_NULL),
			};
		// localPath is the key, so each local file maps to one upyunPath.
		sql.append(createTable("v1_multimedia", columns,"localPath"));
			
		sqLiteDatabase.execSQL(sql.toString());
	}
	
	private void createLoginTable(SQLiteDatabase sqLiteDatabase) {
		StringBuilder sql = new StringBuilder();
		Column[] columns = { 
				new Column("tid", Column.TEXT, Column.RESTRAIN_NOT_NULL),
				new Column("json", Column.TEXT, null),
			};
		sql.append(createTable("v1_login", columns));
			
		sqLiteDatabase.execSQL(sql.toString());
	}
	
	/**
	 * 创建数据表
	 * @param sqLiteDatabase
	 */
	private void createTables(SQLiteDatabase sqLiteDatabase) {
		//创建文件下载表
		createFileDownloadTable(sqLiteDatabase);
		//创建视频下载表
		createVideoDownloadTable(sqLiteDatabase);
		//创建多媒体文件上传路径存储表
		createMultimediaTable(sqLiteDatabase);
		//创建登录信息表
		createLoginTable(sqLiteDatabase);
		//创建教师行为追踪数据表
		createTrackRecordTable(sqLiteDatabase);
	}
	
	
	/**
	 * 取得表的列名列表
	 */
	private HashMap<String, Boolean> getColumnNamesMap(SQLiteDatabase db,String tableName) {
		// Used as a set of names; every value stored is true.
		HashMap<String, Boolean> columnNames = new HashMap<String, Boolean>();

		// All-null arguments select every column of the table; only the cursor's column metadata
		// is read, so an empty table still reports its names. This call sits outside the try
		// block, so its exceptions reach the caller.
		Cursor cursor = db.query(tableName, null, null, null, null, null, null);
		if (cursor != null) {
			try {
				for (int i = 0; i < cursor.getColumnCount(); i ++) {
					columnNames.put(cursor.getColumnName(i), true);
				}
			} catch (Exception e) {
				// If reading names fails part way, the partly filled map is still returned.
				e.printStackTrace();
			} finally {
				cursor.close();
				cursor = null;
			}
		}

		return columnNames;
	}

	/**
	 * 更新表结构
	 */
	private void updateTable(SQLiteDatabase db,String tableName,Column[] columns) {
		HashMap<String, Boolean> columnNamesMap = getColumnNamesMap(db,tableName);

		for (int i=0; i<columns.length; i++) {
			Column column = columns[i];
			// Only names are compared, so an existing column with a different type or constraint
			// is left unchanged.
			if (!columnNamesMap.containsKey(column.name)) {
				if (LogUtils.DEBUG) {
					LogUtils.d(TAG, "Adding column " + column.name + " to " + tableName);
				}
				StringBuilder alterSQL = new StringBuilder();
				// Column.toString supplies the definition, e.g. duration DOUBLE gives "ALTER TABLE
				// v1_video_download ADD COLUMN  duration DOUBLE;".
				alterSQL.append("ALTER TABLE ").append(tableName)
						.append(" ADD COLUMN  ").append(column).append(";");
				db.execSQL(alterSQL.toString());
			}
		}
		
	}
	
	/**
	 * Holds one column definition; toString renders it as SQL text for both CREATE and ALTER
	 * statements.
	 */
	static class Column {
		public final static String INTEGER = "INTEGER";
		public final static String DOUBLE = "DOUBLE";
		public final static String TEXT = "TEXT";
		
		public final static String RESTRAIN_NOT_NULL = "NOT NULL";
		public final static String RESTRAIN_NOT_NULL_UNIQUE = "NOT NULL UNIQUE";
		/**
		 * Contains a %s placeholder that must be filled with String.format before it is used;
		 * toString inserts restrain verbatim.
		 */
		public final static String RESTRAIN_NOT_NULL_DEFAULT = "NOT NULL DEFAULT %s";

		public String name;
		public String type;
		public String restrain;


		@Override
		public String toString() {
			// With a null restrain, new Column("progress", DOUBLE, null) gives "progress DOUBLE";
			// with a restrain, the url column gives "url TEXT NOT NULL UNIQUE".
			return restrain == null ? String.format("%s %s", name, type)
					: String.format("%s %s %s", name, type, restrain);
		}

		public Column(String name, String type,
				String restrain) {
			this.name = name;
			this.type = type;
			this.restrain = restrain;
		}
	}

	/**
	 * 创建数据表
	 * @param table
	 * @param columns
	 * @param pks
	 * @return
	 */
	private String createTable(String table,Column[] columns, String... pks) {
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE IF NOT EXISTS ").append(table);

		// Calling without key names passes an empty array, not null; the null check covers an
		// explicit null.
		if (pks != null && pks.length > 0) {
			sql.append(" ( ");
		} else {
			// With no keys, an autoincrement _id becomes the primary key. columns must then be
			// non-empty, or ", " is left right before the closing parenthesis.
			sql.append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT, ");
		}

		for (int i = 0; i < columns.length; i++) {
			sql.append(columns[i]);
			if (i + 1 < columns.length) {
				sql.append(", ");
			}
		}
		// Trace for v1_multimedia with key localPath: "CREATE TABLE IF NOT EXISTS v1_multimedia (
		// localPath TEXT NOT NULL UNIQUE, upyunPath TEXT NOT NULL, PRIMARY KEY(localPath));".
		if (pks != null && pks.length > 0) {
			sql.append(", PRIMARY KEY(");
			for (int i = 0; i < pks.length; i++) {
				sql.append(pks[i]);
				if (i + 1 < pks.length) {
					sql.append(", ");
				}
			}
			sql.append(")");
		}
		sql.append(");");
		if (LogUtils.DEBUG) {
			LogUtils.d(TAG, "sql=====>"+sql.toString());
		}
		
		return sql.toString();
	}

}
