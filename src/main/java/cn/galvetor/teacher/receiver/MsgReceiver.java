/*
 * Handles JPush broadcasts. It first parses the push extra as JSON for a module name and an id. A
 * received notification triggers the message listener held by FLParametersProxyFactory. An opened
 * notification starts MainActivity if it is already open; otherwise it finishes all activities and
 * starts SplashActivity. It then records the push target in SplashActivity's static fields and
 * sends a broadcast with action JPUSH_NAME. JSON errors are printed and the broadcast is dropped.
 */
package cn.galvetor.teacher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.ui.activity.MainActivity;
import cn.galvetor.teacher.ui.activity.SplashActivity;
import cn.galvetor.teacher.utils.AppManager;
import cn.galvetor.teacher.utils.LogUtils;
import cn.jpush.android.api.JPushInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgReceiver extends BroadcastReceiver {

    /**
     * Action of the broadcast sent after a notification is opened; listeners read pushLocation and
     * newFresh from it.
     */
    public static final String JPUSH_NAME = "cn.galvetor.parent.receiver.jPush";
    private static final String TAG = "<MsgReceiver>";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            String extra = bundle == null ? null : bundle.getString(JPushInterface.EXTRA_EXTRA);
            // Any intent without this extra returns before its action is checked, so such intents
            // are not even logged.
            if (extra == null) {
                return;
            }

            //create new intent
            Intent mIntent =new Intent(JPUSH_NAME);

            //init JsonObject
            JSONObject eJson = new JSONObject(extra);

            // getString and getLong throw JSONException when a key is absent. For example,
            // {"module":"grow"} without an id jumps to the catch, so opening that notification
            // starts no activity.
            String module = eJson.getString("module");

            long id =eJson.getLong("id");



            if (LogUtils.DEBUG)
                LogUtils.d(TAG, "onReceive - " + intent.getAction());

            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {//极光注册

            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {//如果是自定义消息，会自动转发，不会显示在通知栏中

                if (LogUtils.DEBUG)
                    LogUtils.d(TAG, "收到了自定义消息=====>");
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                if (LogUtils.DEBUG)
                    LogUtils.d(TAG, "收到了通知=====>");
                // The proxy may hold no listener, so it is checked for null before the call.
                if (FLParametersProxyFactory.getProxy().getIFLMsgReceiverListener() != null) {
                    FLParametersProxyFactory.getProxy().getIFLMsgReceiverListener().onMsgReceiver();
                }
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                if (LogUtils.DEBUG)
                    LogUtils.d(TAG, "用户点击打开了通知=====>");

                Intent i;
                if (AppManager.getAppManager().findActivity(MainActivity.class)) {
                    if (LogUtils.DEBUG)
                        LogUtils.d(TAG, "打开主界面=====>");
                    i = new Intent(context, MainActivity.class);
                } else {
                    if (LogUtils.DEBUG)
                        LogUtils.d(TAG, "打开启动页=====>");


                    // newFresh is set only when MainActivity was not open, so receivers can tell a
                    // cold start apart.
                    mIntent.putExtra("newFresh",1);

                    AppManager.getAppManager().finishAllActivity();
                    i = new Intent(context, SplashActivity.class);
                    i.putExtra("getExtra", "this is info"); //这部分是跳转过后传参数给本身activity，看需求写
                }
                // A receiver's context is not an Activity, and Android requires NEW_TASK to start
                // an activity from such a context.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);


                // Module names map to pushLocation values as follows: grow to 1, message to 2,
                // weekly to 3. Any other name leaves pushLocation unset and getPush unchanged, but
                // the broadcast is still sent.
                if(module.equals("grow")){
                    LogUtils.i(TAG,"in grow");
                    mIntent.putExtra("pushLocation", 1);
                    SplashActivity.getPush = 1;
                }else if(module.equals("message")){
                    LogUtils.i(TAG,"in message");
                    mIntent.putExtra("pushLocation", 2);
                    SplashActivity.getPush = 2;
                } else if(module.equals("weekly")){
                    LogUtils.i(TAG,"in weekly");
                    mIntent.putExtra("pushLocation", 3);
                    SplashActivity.getPush = 3;
                    // Only weekly pushes carry their id onward; an id of 42 becomes
                    // SplashActivity.weekid = 42.
                    SplashActivity.weekid = id;

                }

                context.sendBroadcast(mIntent);

            } else {
                if (LogUtils.DEBUG) LogUtils.d(TAG, "Unhandled intent - " + intent.getAction());
            }
        } catch (JSONException e) {
            // Only JSON errors are caught here; any other exception still propagates out of
            // onReceive.
            e.printStackTrace();
        }
    }

}
