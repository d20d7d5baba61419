/*
 * Wraps one SQLiteDatabase opened through FLDatabaseHelper and offers write and read helpers for
 * id-keyed tables, the v1_file_download and v1_video_download tables, JSON tables keyed by the
 * logged-in user's uid or by a tid, and the v1_multimedia path table. Each data method first calls
 * checkDBStatus, directly or through updateDataByid, and that call reopens the database if startup
 * was never called or shutdown closed it. The db and helper fields are therefore the state all
 * methods share. Row counts and results are only logged when LogUtils.DEBUG is set, and every
 * query closes its cursor through closeCursor before returning.
 */
package cn.galvetor.teacher.core.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.galvetor.teacher.beans.LoginInfo;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.core.IFLDatabaseManager;
import cn.galvetor.teacher.database.FLDatabaseHelper;
import cn.galvetor.teacher.utils.LogUtils;
import cn.galvetor.teacher.utils.StringUtils;

import java.util.List;
import java.util.Map;

/**
 * 本地数据库管理<br>
 */
public class FLDatabaseManager implements IFLDatabaseManager {

    private static final String TAG = "<CYDatabaseManager>";

    /**
     * Kept so that checkDBStatus can build a new FLDatabaseHelper after shutdown has cleared the
     * helper.
     */
    private Context context;

    /**
     * Null until startup or the first checkDBStatus call, and set back to null by shutdown;
     * methods must never use it without checkDBStatus first.
     */
    private SQLiteDatabase db;
    private FLDatabaseHelper helper;

    // ======================================================================================
    // public methods
    // ======================================================================================

    public FLDatabaseManager(Context context) {
        this.context = context;
    }

    @Override
    public void startup() {
        helper = new FLDatabaseHelper(context);
        // Opens the database eagerly; callers that skip startup still work because checkDBStatus
        // performs the same two steps on demand.
        db = helper.getWritableDatabase();
    }

    @Override
    public void shutdown() {
        if (db != null && db.isOpen()) {
            db.close();
        }
        // Clearing both fields forces checkDBStatus to create a fresh helper on next use instead
        // of reusing the closed one.
        db = null;
        helper = null;
    }

    @Override
    public boolean checkDBStatus() {
        // Reopens whenever the connection is missing or closed, so any method can be called before
        // startup or after shutdown. The helper is recreated only when shutdown has nulled it.
        if (db == null || !db.isOpen()) {
            if (helper == null) {
                helper = new FLDatabaseHelper(context);
            }
            db = helper.getWritableDatabase();
        }
        // Checked again because a reopened database could still report closed; callers treat false
        // as "skip the operation silently".
        if (db.isOpen()) {
            return true;
        }
        LogUtils.d(TAG, "数据库不能打开=====>");
        return false;
    }

    @Override
    public void closeCursor(Cursor c) {
        if (c != null && !c.isClosed()) {
            c.close();
        }
    }

    /**
     * Applies a batch of inserts, id-based updates and id deletes to one table. Returns at once
     * when all three arguments are null.
     */
    @Override
    public void crudData(String tableName, List<ContentValues> insertValuesList, List<ContentValues> updateValuesList, String ids) {
        if (insertValuesList == null && updateValuesList == null && ids == null) {
            return;
        }
        if (checkDBStatus()) {
            long insertResult = 0;
            int updateResult = 0;
            int deleteResult = 0;
            // One transaction covers all three phases, so a thrown exception in any phase skips
            // setTransactionSuccessful and endTransaction rolls back every insert, update and
            // delete of this call. The exception is only printed and is not passed on.
            db.beginTransaction();
            try {
                if (insertValuesList != null) {
                    for (ContentValues insertValues : insertValuesList) {
                        // db.insert returns the new row ID or -1, so insertResult sums row IDs
                        // rather than counting rows. For example, two inserts that get row IDs 5
                        // and 6 log 11.
                        insertResult += db.insert(tableName, null, insertValues);
                    }
                }
                if (updateValuesList != null) {
                    for (ContentValues updateValues : updateValuesList) {
                        // Each update row is matched by its own "id" entry, so every ContentValues
                        // in updateValuesList must carry the id of the row it replaces.
                        updateResult += db.update(tableName, updateValues, "id=?", new String[]{updateValues.getAsString("id")});
                    }
                }
                // ids is either a single id or a comma-separated list. For "4,,7" the split gives
                // "4", "" and "7", the empty piece is skipped, and rows 4 and 7 are deleted.
                if (!StringUtils.isEmpty(ids)) {
                    if (ids.indexOf(",") == -1) {
                        deleteResult += db.delete(tableName, "id=?", new String[]{ids});
                    } else {
                        String[] strArr = ids.split(",");
                        if (strArr != null && strArr.length > 0) {
                            for (String id : strArr) {
                                if (!StringUtils.isEmpty(id)) {
                                    deleteResult += db.delete(tableName, "id=?", new String[]{id});
                                }
                            }
                        }
                    }
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
            // The caller's lists are emptied whether or not the transaction committed, so callers
            // must not reuse them to retry.
            if (insertValuesList != null) {
                insertValuesList.clear();
            }
            if (updateValuesList != null) {
                updateValuesList.clear();
            }
            if (LogUtils.DEBUG) {
                LogUtils.d(TAG, "insert=====>" + tableName + "=" + insertResult + "=" + updateResult + "=" + deleteResult);
            }
        }
    }

    @Override
    public void deleteDataByid(String tableName, long id) {
        if (checkDBStatus()) {
            deleteDataByid(tableName, Long.toString(id));
        }
    }

    @Override
    public void deleteDataByid(String tableName, String ids) {
        if (checkDBStatus()) {
            int result = 0;
            if (ids.indexOf(",") == -1) {
                result = db.delete(tableName, "id=?", new String[]{ids});
            } else {
                String[] strArr = ids.split(",");
                if (strArr != null && strArr.length > 0) {
                    // Grouping the list deletes makes them all-or-nothing: an exception on any id
                    // rolls back the ids already deleted in this call.
                    db.beginTransaction();
                    try {
                        for (String id : strArr) {
                            if (!StringUtils.isEmpty(id)) {
                                result += db.delete(tableName, "id=?", new String[]{id});
                            }
                        }
                        db.setTransactionSuccessful();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        db.endTransaction();
                    }
                }
            }
            if (LogUtils.DEBUG) {
                LogUtils.d(TAG, "delete=====>" + tableName + "=" + ids + "=" + result);
            }
        }
    }

    @Override
    public void deleteAllData(String tableName) {
        if (checkDBStatus()) {
            // A null where clause deletes every row in the table and returns how many were
            // removed.
            int result = db.delete(tableName, null, null);
            if (LogUtils.DEBUG) {
                LogUtils.d(TAG, "delete=====>" + tableName + "=" + result);
            }
        }
    }

    @Override
    public void updateReadStatusByid(String tableName, long id, int readStatus) {
        ContentValues values = new ContentValues();
        values.put("readStatus", readStatus);
        int result = updateDataByid(tableName, id, values);
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "updateReadStatus=====>" + tableName + "=" + id + "=" + readStatus + "=" + result);
        }
    }

    @Override
    public void updateDataStatusByid(String tableName, long id, int dataStatus) {
        ContentValues values = new ContentValues();
        values.put("dataStatus", dataStatus);
        int result = updateDataByid(tableName, id, values);
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "updateDataStatus=====>" + tableName + "=" + id + "=" + dataStatus + "=" + result);
        }
    }

    @Override
    public int updateDataByid(String tableName, long id, ContentValues values) {
        if (checkDBStatus()) {
            return db.update(tableName, values, "id=?", new String[]{Long.toString(id)});
        }
        return 0;
    }

    // ------------------------------------------file---------------------------------------------------

    @Override
    public void insertFileData(String url, double totalsize, int status) {
        // Starts a download record with progress 0. Insert errors are caught and leave result at
        // -1 in the log.
        if(checkDBStatus()) {
            ContentValues values = new ContentValues();
            values.put("url", url);
            values.put("totalsize", totalsize);
            values.put("progress", 0);
            values.put("status", status);
            long result = -1;
            try {
                result = db.insert("v1_file_download", null, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (LogUtils.DEBUG) {
                LogUtils.d(TAG, "fileInsertData=====>" + result);
            }
        }
    }

    @Override
    public void updateFileData(String url, double totalsize, int status) {
        if(checkDBStatus()) {
            ContentValues values = new ContentValues();
            values.put("url", url);
            values.put("totalsize", totalsize);
            values.put("status", status);
            // Rows are matched by url, and url is written back unchanged. Progress is not touched
            // here.
            int result = db.update("v1_file_download", values, "url=?", new String[]{String.valueOf(url)});
            if (LogUtils.DEBUG) {
                LogUtils.d(TAG, "fileUpdateData=====>" + result);
            }
        }
    }

    @Override
    public void updateFileAllData(int srcStatus, int tarStatus) {
        if (checkDBStatus()) {
            ContentValues values = new ContentValues();
            values.put("status", tarStatus);
            // The status filter is built by string concatenation with quotes, so srcStatus 2 gives
            // the clause status='2' and every matching row moves to tarStatus.
            int result = db.update("v1_file_download", values, "status='" + srcStatus + "'", null);
            if (LogUtils.DEBUG) {
                LogUtils.d(TAG, "fileUpdateAllData=====>" + result);
            }
        }
    }

    @Override
    public int queryFileData(String url) {
        int result = 0;
        if(checkDBStatus()) {
            Cursor c = db.rawQuery("SELECT * FROM v1_file_download WHERE url=?", new String[]{String.valueOf(url)});
            if (c != null) {
                if (c.moveToNext()) {
                    result = c.getInt(c.getColumnIndex("status"));
                }
            }
            closeCursor(c);
            if (LogUtils.DEBUG) {
                LogUtils.d(TAG, "fileQueryData=====>" + result);
            }
        }
        return result;
    }

    @Override
    public void deleteFileData(String url) {
        if(checkDBStatus()) {
            int result = db.delete("v1_file_download", "url=?", new String[]{String.valueOf(url)});
            if (LogUtils.DEBUG) {
                LogUtils.d(TAG, "fileDeleteData=====>" + result);
            }
        }
    }

    @Override
    public void deleteFileAllErrorData() {
        if(checkDBStatus()) {
            // Removes only rows whose status is 1.
            int result = db.delete("v1_file_download", "status" + "='" + 1 + "'", null);
            if (LogUtils.DEBUG) {
                LogUtils.d(TAG, "fileDeleteAllErrorData=====>" + result);
            }
        }
    }

    @Override
    public void deleteFileAllData() {
        if(checkDBStatus()) {
            int result = db.delete("v1_file_download", null, null);
            if (LogUtils.DEBUG) {
                LogUtils.d(TAG, "fileDeleteAllData=====>" + result);
            }
        }
    }

    // ------------------------------------------video---------------------------------------------------

    @Override
    public void insertVideoData(String url, int status) {
        // Starts a video record with progress and totalsize both 0. The caller supplies the
        // initial status.
        if(checkDBStatus()) {
            ContentValues values = new ContentValues();
            values.put("url", url);
            values.put("status", status);
            values.put("progress", 0);
            values.put("totalsize", 0);
            long result = -1;
            try {
                result = db.insert("v1_video_download", null, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (LogUtils.DEBUG) {
                LogUtils.d(TAG, "insertVideoData=====>" + result);
            }
        }
    }

    @Override
    public void updateVideoData(String url, int status, long progress) {
        if(checkDBStatus()) {
            ContentValues values = new ContentValues();
            values.put("progress", progress);
            values.put("status", status);
            int result = db.update("v1_video_download", values, "url=?", new String[]{String.valueOf(url)});
            if (LogUtils.DEBUG) {
                LogUtils.d(TAG, "updateVideoData=====>" + result);
            }
        }
    }

    @Override
    public void updateVideoAllStatus(int srcStatus, int tarStatus) {
        if(checkDBStatus()) {
            ContentValues values = new ContentValues();
            values.put("status", tarStatus);
            int result = db.update("v1_video_download", values, "status='" + srcStatus + "'", null);
            if (LogUtils.DEBUG) {
                LogUtils.d(TAG, "updateVideoAllStatus=====>" + result);
            }
        }
    }

    @Override
    public void queryVideoAllData(Map<String, Integer> downloadStatusMap, Map<String, Long> downloadFileLengthMap) {
        if(checkDBStatus()) {
            Cursor c = db.rawQuery("SELECT * FROM " + "v1_video_download", null);
            if (c != null) {
                // Column indexes are looked up once before the loop rather than once per row.
                int urlIndex = c.getColumnIndex("url");
                int statusIndex = c.getColumnIndex("status");
                int totalSizeIndex = c.getColumnIndex("totalsize");
                while (c.moveToNext()) {
                    String url = c.getString(urlIndex);
                    downloadStatusMap.put(url, c.getInt(statusIndex));
                    downloadFileLengthMap.put(url, c.getLong(totalSizeIndex));
                }
            }
            closeCursor(c);
        }
    }

    @Override
    public void deleteVideoData(String url) {
        if(checkDBStatus()) {
            int result = db.delete("v1_video_download", "url=?", new String[]{String.valueOf(url)});
            if (LogUtils.DEBUG) {
                LogUtils.d(TAG, "deleteVideoData=====>" + result);
            }
        }
    }

    @Override
    public void deleteVideoAllErrorData() {
        if(checkDBStatus()) {
            // Unlike the file variant, this deletes every row whose status is anything other than
            // 3.
            int result = db.delete("v1_video_download", "status" + "!='" + 3 + "'", null);
            if (LogUtils.DEBUG) {
                LogUtils.d(TAG, "deleteVideoAllErrorData=====>" + result);
            }
        }
    }

    @Override
    public void deleteVideoAllData() {
        if(checkDBStatus()) {
            int result = db.delete("v1_video_download", null, null);
            if (LogUtils.DEBUG) {
                LogUtils.d(TAG, "deleteVideoAllData=====>" + result);
            }
        }
    }

    // --------------------------------------v1_json---------------------------------------------------------

    @Override
    public void insertJsonData(String tableName, String json) {
        // Upsert keyed by the logged-in user's uid in the bid column. An update is tried first and
        // an insert is done only when no row matched. Nothing is written when there is no login
        // info.
        if(checkDBStatus()) {
            LoginInfo loginInfo = FLParametersProxyFactory.getProxy().getAccountManager().getLoginInfo();
            if (loginInfo != null) {
                ContentValues values = new ContentValues();
                values.put("bid", Long.toString(loginInfo.getUid()));
                values.put("json", json);
                // For example, uid 42 updates the row with bid "42"; if that changes 0 rows, a new
                // row with bid "42" and this json is inserted.
                long result = db.update(tableName, values, "bid=?", new String[]{Long.toString(loginInfo.getUid())});
                if (result > 0) {
                    if (LogUtils.DEBUG) {
                        LogUtils.d(TAG, tableName + "更新成功----->" + result);
                    }
                } else {
                    result = db.insert(tableName, null, values);
                    if (LogUtils.DEBUG) {
                        LogUtils.d(TAG, tableName + "插入----->" + result);
                    }
                }
            }
        }
    }

    @Override
    public String queryJsonDataByBid(String tableName) {
        String json = null;
        if(checkDBStatus()) {
            LoginInfo loginInfo = FLParametersProxyFactory.getProxy().getAccountManager().getLoginInfo();
            if (loginInfo != null) {
                // tableName is concatenated into the SQL, while the bid value is bound as a
                // parameter.
                Cursor c = db.rawQuery("SELECT * FROM " + tableName + " WHERE bid=? LIMIT 1", new String[]{Long.toString(loginInfo.getUid())});
                if (c != null) {
                    if (c.moveToNext()) {
                        json = c.getString(c.getColumnIndex("json"));
                    }
                }
                closeCursor(c);
                if (LogUtils.DEBUG) {
                    LogUtils.d(TAG, tableName + "查询----->" + json);
                }
            }
        }
        return json;
    }

    @Override
    public void deleteJsonDataByBid(String tableName) {
        if(checkDBStatus()) {
            // Deletes only the current user's rows, and nothing when no one is logged in.
            LoginInfo loginInfo = FLParametersProxyFactory.getProxy().getAccountManager().getLoginInfo();
            if (loginInfo != null) {
                int result = db.delete(tableName, "bid=?", new String[]{Long.toString(loginInfo.getUid())});
                if (LogUtils.DEBUG) {
                    LogUtils.d(TAG, tableName + "删除----->" + result);
                }
            }
        }
    }

    @Override
    public void insertJsonDataByTid(String tableName, String tid, String json) {
        if(checkDBStatus()) {
            ContentValues values = new ContentValues();
            values.put("tid", tid);
            values.put("json", json);
            long result = db.update(tableName, values, "tid=?", new String[]{tid});
            if (result > 0) {
                if (LogUtils.DEBUG) {
                    LogUtils.d(TAG, tableName + "更新成功----->" + result);
                }
            } else {
                result = db.insert(tableName, null, values);
                if (LogUtils.DEBUG) {
                    LogUtils.d(TAG, tableName + "插入----->" + result);
                }
            }
        }
    }

    @Override
    public String queryJsonDataByTid(String tableName, String tid) {
        String json = null;
        if(checkDBStatus()) {

            Cursor c = db.rawQuery("SELECT * FROM " + tableName + " WHERE tid=? LIMIT 1", new String[]{tid});
            if (c != null) {
                if (c.moveToNext()) {
                    json = c.getString(c.getColumnIndex("json"));
                }
            }
            closeCursor(c);
            if (LogUtils.DEBUG) {
                LogUtils.d(TAG, tableName + "查询----->" + json);
            }

        }
        return json;
    }

    @Override
    public void deleteJsonDataByTid(String tableName, String tid) {
        if(checkDBStatus()) {
            int result = db.delete(tableName, "tid=?", new String[]{tid});
            if (LogUtils.DEBUG) {
                LogUtils.d(TAG, tableName + "删除----->" + result);
            }
        }
    }

    // --------------------------------v1_multimedia---------------------------------------------

    @Override
    public void insertMultimediaData(String localPath, String upyunPath) {
        // Always inserts a new row; an existing localPath is not updated, so repeated calls can
        // leave several rows for one path.
        if(checkDBStatus()) {
            ContentValues values = new ContentValues();
            values.put("localPath", localPath);
            values.put("upyunPath", upyunPath);
            long result = db.insert("v1_multimedia", null, values);
            if (LogUtils.DEBUG) {
                LogUtils.d(TAG, "v1_multimedia" + "插入----->" + result);
            }
        }
    }

    @Override
    public String queryMultimediaData(String localPath) {
        String upyunPath = null;
        if(checkDBStatus()) {
            Cursor c = db.rawQuery("SELECT * FROM v1_multimedia WHERE localPath=?", new String[]{String.valueOf(localPath)});
            if (c != null) {
                if (c.moveToNext()) {
                    upyunPath = c.getString(c.getColumnIndex("upyunPath"));
                }
            }
            closeCursor(c);
            if (LogUtils.DEBUG) {
                LogUtils.d(TAG, "v1_multimedia" + "查询----->" + upyunPath);
            }
        }
        return upyunPath;
    }

}
