/*
 * Implements teacher account handling. login runs GetLoginInfoTask in the background. The task
 * posts credentials when the network is up, or parses cached login JSON by the saved tid when it
 * is not, then stores the result in loginInfo and reports it to loginListener. Credentials are
 * kept in SP with the password Base64-encoded, and getUsernameAndPassword reads them back. The
 * dialog logout clears memory and disk state, stops push and exits the app. setName and setAvatar
 * render from loginInfo with defaults. Every collaborator is reached through
 * FLParametersProxyFactory.getProxy, so a proxy with a context must be registered first.
 */
package cn.galvetor.teacher.core.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.anim.control.Effectstype;
import cn.galvetor.teacher.bean.UserInfo;
import cn.galvetor.teacher.beans.LoginInfo;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.core.IFLAccountManager;
import cn.galvetor.teacher.helper.JPushHelper;
import cn.galvetor.teacher.helper.LoadDialogManager;
import cn.galvetor.teacher.helper.UmengHelper;
import cn.galvetor.teacher.listener.IFLLoginListener;
import cn.galvetor.teacher.ui.IFLChangeRoleListener;
import cn.galvetor.teacher.utils.AppManager;
import cn.galvetor.teacher.utils.BaseTask;
import cn.galvetor.teacher.utils.JsonUtils;
import cn.galvetor.teacher.utils.NetUtils;
import cn.galvetor.teacher.utils.SP;
import cn.galvetor.teacher.utils.StringUtils;
import cn.galvetor.teacher.utils.ToastUtils;
import cn.galvetor.teacher.view.niftydialog.NiftyDialogBuilder;
import cn.jpush.android.api.JPushInterface;

import java.util.HashMap;
import java.util.Map;

public class FLAccountManager implements IFLAccountManager {

    /**
     * In-memory session, null before login and after clearMemoryLoginInfo; the login task sets it
     * only for a result with non-null roles, while setLoginInfo sets it directly.
     */
    private LoginInfo loginInfo;
    private IFLLoginListener loginListener;// 登录回调接口
    private IFLChangeRoleListener changeAccountListener;// 换角色登录监听

    @Override
    public void login(LoadDialogManager mLoadDialogManager, String username, String password) {
        // Passes username as params[0] and password as params[1]; the outcome reaches
        // loginListener, not a return value, so set the listener before calling.
        new GetLoginInfoTask(mLoadDialogManager).start(username, password);
    }

    @Override
    public String[] getUsernameAndPassword() {
        // Slot 0 holds the username and slot 1 the decoded password; slot 1 stays null when the
        // stored password is empty.
        String[] usernameAndPassword = new String[2];
        SP sp = SP.getInstance(FLParametersProxyFactory.getProxy().getContext());
        usernameAndPassword[0] = sp.getString("username", null);
        String password = sp.getString("password", null);
        if (!StringUtils.isEmpty(password)) {
            // Reverses the Base64 encoding (flags 0) applied by the login task; both sides use the
            // platform default charset for the bytes.
            password = new String(Base64.decode(password.getBytes(), 0));
            usernameAndPassword[1] = password;
        }
        return usernameAndPassword;
    }

    @Override
    public void logout() {
        // Drops only the in-memory session; saved credentials, push state and open screens are
        // untouched.
        clearMemoryLoginInfo();
    }

    @Override
    public void logout(final NiftyDialogBuilder niftyDialogBuilder,final Activity activity) {
        niftyDialogBuilder.withTitle(R.string.dlg_tishi)
                .withMessage(R.string.dialog_word_logout)
                .isCancelableOnTouchOutside(true)
                .withEffect(Effectstype.SlideBottom)
                .withButton1Text(R.string.dialog_word_ok)
                .withButton2Text(R.string.dialog_word_cancle)
                .setCustomView(R.layout.custom_view, activity)
                .withDuration(300)
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Dismissal is skipped once the activity is finishing, and any
                            // exception is logged so the logout steps below still run.
                            if (!activity.isFinishing()) {
                                niftyDialogBuilder.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // 内存
                        clearMemoryLoginInfo();
                        // 磁盘
                        clearDiskLoginInfo();
                        // 极光推送退出
                        JPushHelper.logOff();
                        // 极光推送停止
                        try {
                            // Wrapped so a push SDK failure cannot stop the app exit that follows.
                            JPushInterface.stopPush(FLParametersProxyFactory.getProxy().getContext());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // 退出
                        AppManager.getAppManager().AppExit(FLParametersProxyFactory.getProxy().getContext());
                        // The toast and finish of the hosting activity come after AppExit.
                        ToastUtils.showLongToast(R.string.login_quit_success);
                        activity.finish();
                    }
                })
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (!activity.isFinishing()) {
                                niftyDialogBuilder.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        // show is skipped for a finishing activity, and exceptions from show are logged rather
        // than propagated.
        if (!activity.isFinishing()) {
            try {
                niftyDialogBuilder.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void changeAccount(LoadDialogManager dialogManager) {
    }

    @Override
    public void clearMemoryLoginInfo() {
        loginInfo = null;
    }

    @Override
    public void clearDiskLoginInfo() {
        SP sp = SP.getInstance(FLParametersProxyFactory.getProxy().getContext());
        // Clears only the two credential keys; PREFS_KEY_TID stays, so the offline branch of
        // doInBackground can still find cached login JSON.
        sp.put("username", null);
        sp.put("password", null);
        sp.commit();
    }

    @Override
    public void setName(Context context, TextView tv_name) {
        // Shows en_name when a session exists with a non-empty name, otherwise the title_people
        // string.
        if (loginInfo != null && !StringUtils.isEmpty(loginInfo.getEn_name())) {
            tv_name.setText(loginInfo.getEn_name());
        } else {
            tv_name.setText(R.string.title_people);
        }
    }

    @Override
    public void setAvatar(ImageView iv_avatar) {
        if (loginInfo != null && !StringUtils.isEmpty(loginInfo.getAvator())) {
            FLParametersProxyFactory.getProxy().getImageManager().displayImage(
                    StringUtils.makeToUpyunKey_thumb(loginInfo.getAvator(), "!avatar"),
                    iv_avatar, FLParametersProxyFactory.getProxy().getImageManager().getOptionsIcon());
        } else {
            FLParametersProxyFactory.getProxy().getImageManager().displayImage(
                    "drawable://" + (R.drawable.avatar_default_big), iv_avatar,
                    FLParametersProxyFactory.getProxy().getImageManager().getOptionsIcon());
        }
    }

    @Override
    public void setLoginListener(IFLLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    @Override
    public void setChangeRoleListener(IFLChangeRoleListener changeAccountListener) {
        this.changeAccountListener = changeAccountListener;
    }

    @Override
    public void setLoginInfo(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    @Override
    public LoginInfo getLoginInfo() {
        return loginInfo;
    }

    /**
     * 获取老师ID
     *
     * @return
     */
    private String getTid() {
        // Uid saved by the last successful online login; the offline branch uses it as the cache
        // key for the login JSON.
        return SP.getInstance(FLParametersProxyFactory.getProxy().getContext()).getString("PREFS_KEY_TID", null);
    }

    @Override
    public UserInfo getUserInfo() {
        return null;
    }

    /**
     * 登录异步线程
     */
    private class GetLoginInfoTask extends BaseTask<String, Void, LoginInfo> {

        /**
         * May be null; every dialog call checks it first.
         */
        private LoadDialogManager dialogManager;

        public GetLoginInfoTask(LoadDialogManager dialogManager) {
            this.dialogManager = dialogManager;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (dialogManager != null) {
                dialogManager.showLoadDialog();
            }
        }

        @Override
        protected LoginInfo doInBackground(String... params) {// params[0]=username  params[1]=password
            LoginInfo bean = null;
            // Offline branch makes no request. With no saved tid, or no cached JSON for it, the
            // result stays null, and onPostExecute reports that as onLoginError.
            if (!NetUtils.checkNetwork(FLParametersProxyFactory.getProxy().getContext())) {
                String tid = getTid();
                if (StringUtils.isEmpty(tid)) {
                    bean = null;
                } else {
                    String json = FLParametersProxyFactory.getProxy().getDatabaseManager().queryJsonDataByTid("v1_login", tid);
                    if (!StringUtils.isEmpty(json)) {
                        bean = JsonUtils.parseDataToObject(json, LoginInfo.class);
                    }
                }
            } else {
                // Online branch posts username, password and device model to url_login; results[0]
                // is the status code and results[1] the body or message.
                String model = Build.MODEL;
                Map<String, String> netParams = new HashMap<String, String>();
                netParams.put("username", params[0]);
                netParams.put("password", params[1]);
                netParams.put("device", model);
                String[] results = NetUtils.postRequest(FLParametersProxyFactory.getProxy().getContext(), R.string.url_login, netParams);
                // Only status "1001" is treated as success; any other code shows results[1] as a
                // toast.
                if ("1001".equals(results[0])) {
                    bean = JsonUtils.parseDataToObject(results[1], LoginInfo.class);
                    if (bean != null) {
                        // 保存用户名密码
                        SP sp = SP.getInstance(FLParametersProxyFactory.getProxy().getContext());
                        sp.put("username", params[0]);
                        // For example "abc" is saved as "YWJj" plus the trailing newline that flag
                        // 0 (Base64.DEFAULT) appends; decoding ignores it.
                        String password = Base64.encodeToString(params[1].getBytes(), 0);
                        sp.put("password", password);
                        // Saves the uid under PREFS_KEY_TID, the key getTid reads for offline
                        // login.
                        sp.commit("PREFS_KEY_TID", Long.toString(bean.getUid()));
                        sp.commit();
                        // 缓存json数据
                        FLParametersProxyFactory.getProxy().getDatabaseManager().insertJsonDataByTid("v1_login",
                                Long.toString(bean.getUid()), results[1]);
                    }
                } else {
                    // This runs off the UI thread, so the message goes through showLongToastOnUI
                    // on the current activity, and is skipped when there is none.
                    Activity activity = AppManager.getAppManager().currentActivity();
                    if (activity != null) {
                        ToastUtils.showLongToastOnUI(activity, results[1]);
                    }
                }
            }
            return bean;
        }

        @Override
        protected void onPostExecute(LoginInfo result) {
            super.onPostExecute(result);
            // The load dialog closes before any listener callback, on success and failure alike.
            if (dialogManager != null) {
                dialogManager.closeLoadDialog();
            }
            // A null result (offline with no cached data, or a non-1001 status) or one without
            // roles becomes onLoginError and leaves loginInfo unchanged.
            if (result == null || result.getRoles() == null) {
                if (loginListener != null) {
                    loginListener.onLoginError();
                }
                return;
            }
            // 保存信息
            loginInfo = result;
            // 只有一个角色时直接登录，否则选择角色
            if (loginInfo.getRoles().size() == 1) {
                // Reached only when roles has exactly one entry: the listener gets onLoginSuccess,
                // then the login is counted and push alias and tags are set, with ACCEPT_MSG
                // defaulting to true.
                loginInfo.setRoles(loginInfo.getRoles());
                // 回调
                if (loginListener != null) {
                    loginListener.onLoginSuccess(result);
                }
                // 统计
                UmengHelper.countLogin(result);
                // 极光推送设置
                JPushHelper.setAliasAndTags(SP.getInstance(FLParametersProxyFactory.getProxy().getContext()).getBoolean("ACCEPT_MSG", true));
            } else {
                // Any other role count, zero included, asks the listener to choose a role;
                // loginInfo is already set, but success callbacks, counting and push setup do not
                // run.
                if (loginListener != null) {
                    loginListener.onChooseRole();
                }
            }
        }
    }

}
