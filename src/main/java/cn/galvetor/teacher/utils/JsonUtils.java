/*
 * Reads a JSON envelope with org.json, takes its "data" field as text, and binds it with fastjson
 * into a typed object or list. Every method catches all exceptions, prints them and returns null,
 * so null covers bad JSON, a missing key and a binding failure alike.
 */
package cn.galvetor.teacher.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.json.JSONObject;

public class JsonUtils {

    /**
     * 解析json对象,取出data里面的数组
     *
     * @param jsonString json字符串
     * @param cls        需要转化成的类
     * @return 类集合
     */
    public static <T> List<T> parseDataToList(String jsonString, Class<T> cls) {
        List<T> list = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // The "data" text must be a JSON array for parseArray; if it is not, the exception is
            // caught and null is returned.
            list = JSON.parseArray(jsonObject.getString("data"), cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 解析json对象,取出data对象中keyName对应的数组
     *
     * @param jsonString json字符串
     * @param cls        需要转化成的类
     * @return 类集合
     */
    public static <T> List<T> parseDataToList(String jsonString, String keyName, Class<T> cls) {
        List<T> list = null;
        String data = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // getJSONObject throws when "data" is missing or is not an object, and that path ends
            // in a null return through the catch.
            jsonObject = jsonObject.getJSONObject("data");
            if (jsonObject != null) {
                data = jsonObject.getString(keyName);
                // An empty value returns null without calling fastjson.
                if (StringUtils.isEmpty(data)) {
                    return list;
                }
                list = JSON.parseArray(data, cls);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * 解析json对象,取出data里面的对象
     *
     * @param jsonString json字符串
     * @param cls        需要转化成的类
     * @return 类实体
     */
    public static <T> T parseDataToObject(String jsonString, Class<T> cls) {
        T t = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // The "data" text is parsed a second time by fastjson into cls; a missing key makes
            // getString throw, which gives null.
            t = JSON.parseObject(jsonObject.getString("data"), cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }
}
