/*
 * Declares the storage contract the app reaches through IFLParametersProxy.getDatabaseManager:
 * startup, shutdown and a status check, keyed video and file records with int status codes, JSON
 * text stored per bid or per table and tid, generic updates and deletes of table rows by id, and
 * multimedia strings by key. The meaning of each status int is set by implementations and callers.
 */
package cn.galvetor.teacher.core;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.List;
import java.util.Map;

public interface IFLDatabaseManager {

    void startup();

    void shutdown();

    /**
     * 检查数据是否初始化了
     */
    boolean checkDBStatus();

    void insertVideoData(String key, int status);

    void updateVideoData(String key, int status, long time);

    void deleteVideoData(String key);

    void deleteVideoAllData();

    void deleteVideoAllErrorData();

    void updateVideoAllStatus(int sourStatus, int destStatus);

    void queryVideoAllData(Map<String,Integer> statusMap, Map<String,Long> timeMap);

    void insertFileData(String key, double inProgress, int status);

    void updateFileData(String key, double inProgress, int status);

    int queryFileData(String key);

    void deleteFileData(String key);

    void deleteFileAllData();

    void deleteFileAllErrorData();

    void updateFileAllData(int sourStatus, int destStatus);

    String queryJsonDataByBid(String bid);

    void insertJsonData(String bid, String json);

    void deleteJsonDataByBid(String bid);

    /**
     * The login task in FLAccountManager writes the server's login JSON here under table
     * "v1_login", with the user's uid as tid, and reads it back by the saved tid when offline.
     */
    void insertJsonDataByTid(String tableName, String tid, String json);

    String queryJsonDataByTid(String tableName, String tid);

    void deleteJsonDataByTid(String tableName, String tid);

    int updateDataByid(String tableName, long id, ContentValues values);

    void updateDataStatusByid(String tableName, long id, int status);

    void updateReadStatusByid(String tableName, long id, int status);

    void deleteDataByid(String tableName, String id);

    void deleteDataByid(String tableName, long id);

    void deleteAllData(String tableName);

    void crudData(String tableName, List<ContentValues> insert, List<ContentValues> update, String delete);

    void closeCursor(Cursor cursor);

    void insertMultimediaData(String key, String data);

    String queryMultimediaData(String key);

}
