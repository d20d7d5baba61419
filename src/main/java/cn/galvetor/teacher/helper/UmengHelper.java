/*
 * Reports a login event named "P_Android" to Umeng analytics with an empty parameter map, using
 * the context from the proxy factory.
 */
package cn.galvetor.teacher.helper;

import cn.galvetor.teacher.beans.LoginInfo;
import cn.galvetor.teacher.core.FLParametersProxyFactory;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class UmengHelper {
    public static void countLogin(LoginInfo loginBean) {
        HashMap<String, String> sendParams = new HashMap<String, String>();
        MobclickAgent.onEvent(FLParametersProxyFactory.getProxy().getContext(), "P_Android", sendParams);
    }

}
