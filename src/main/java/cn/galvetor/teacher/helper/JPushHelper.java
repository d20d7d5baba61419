/*
 * Wraps the JPush push service for the app: starting it, posting local notifications, binding and
 * clearing the logged-in user's alias and tags, and stopping or resuming the service. Every method
 * is static and, apart from initJPush, gets the Context from FLParametersProxyFactory's proxy.
 * stopPush clears the binding after stopping, and resumePush binds the user again after resuming.
 * JPush exceptions are caught and printed rather than passed up.
 */
package cn.galvetor.teacher.helper;

import android.content.Context;

import cn.galvetor.teacher.bean.LocalNotificationBean;
import cn.galvetor.teacher.beans.LoginInfo;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.utils.LogUtils;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import java.util.HashSet;
import java.util.LinkedHashSet;

/**
 * JPush推送类
 */
public class JPushHelper {

    //显示本地通知
    public static void showLocalNotification(LocalNotificationBean localNotification) {
        // Builder id 0 is set explicitly, and every other field is copied from the bean before the
        // notification is scheduled.
        JPushLocalNotification jpush = new JPushLocalNotification();
        jpush.setBuilderId(0);
        jpush.setContent(localNotification.getContent());
        jpush.setTitle(localNotification.getTitle());
        jpush.setNotificationId(localNotification.getNotificationId());
        jpush.setBroadcastTime(localNotification.getBroadCastTime());
        JPushInterface.addLocalNotification(FLParametersProxyFactory.getProxy().getContext(), jpush);
    }

    public static void setAliasAndTags(boolean acceptMsg) {
        //如果未开启推送则不打开JPush
        LoginInfo loginBean = FLParametersProxyFactory.getProxy().getAccountManager().getLoginInfo();
        // When acceptMsg is false or no one is logged in, nothing is bound.
        if (loginBean != null && acceptMsg) {
            final LinkedHashSet<String> set = new LinkedHashSet<>();
            if (loginBean.getRoles() != null) {
                // For role id 3 and uid 42 this gives the tags "role_id3" and "uid42" and the
                // alias "t_id42". If roles is null, the alias is still set but with no tags.
                set.add("role_id" + loginBean.getRoles().get(0).getRole_id());
                set.add("uid" + loginBean.getUid());
            }
            try {
                JPushInterface.setAliasAndTags(FLParametersProxyFactory.getProxy().getContext(), "t_id" + loginBean.getUid(), set, null);//极光推送，绑定标签和别名
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (LogUtils.DEBUG) {
                LogUtils.d("<JPushUtil>", set.toString());
            }
        }
    }

    public static void initJPush(Context mContext) {
        try {
            // Debug logging in JPush follows the app's LogUtils.DEBUG flag.
            JPushInterface.setDebugMode(LogUtils.DEBUG);
            JPushInterface.init(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logOff() {
        try {
            // An empty alias and an empty tag set clear what setAliasAndTags bound.
            JPushInterface.setAliasAndTags(FLParametersProxyFactory.getProxy().getContext(), "", new HashSet<String>());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止推送服务
     */
    public static void stopPush() {
        try {
            JPushInterface.stopPush(FLParametersProxyFactory.getProxy().getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even if stopPush threw, because that exception is caught above.
        logOff();
    }

    /**
     * 唤醒推送服务
     */
    public static void resumePush() {
        try {
            JPushInterface.resumePush(FLParametersProxyFactory.getProxy().getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Binds again with acceptMsg true, so it still needs a logged-in user.
        setAliasAndTags(true);
    }
}
