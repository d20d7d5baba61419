/*
 * Splash screen that decides which screen opens after launch. initView starts a background request
 * for a splash image URL and loads the image when one comes back. fillData starts an auto-login
 * with the stored credentials and posts a 1.5-second delayed route. The delayed route and the
 * login callbacks share waitingLogin and waitingLaunch, so the next screen opens only after both
 * the delay and the login answer, whichever comes later. A role-choice dialog sends the user to
 * city, school or class lists by role id, and Back must be pressed twice within three seconds to
 * exit.
 */
package cn.galvetor.teacher.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.application.ANIMATION_TYPE;
import cn.galvetor.teacher.beans.LoginInfo;
import cn.galvetor.teacher.beans.Roles;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.helper.JPushHelper;
import cn.galvetor.teacher.helper.UmengHelper;
import cn.galvetor.teacher.listener.IFLLoginListener;
import cn.galvetor.teacher.ui.impl.FLActivity;
import cn.galvetor.teacher.utils.AppManager;
import cn.galvetor.teacher.utils.BaseTask;
import cn.galvetor.teacher.utils.IntentUtils;
import cn.galvetor.teacher.utils.JsonUtils;
import cn.galvetor.teacher.utils.NetUtils;
import cn.galvetor.teacher.utils.SP;
import cn.galvetor.teacher.utils.StringUtils;
import cn.galvetor.teacher.utils.ToastUtils;
import cn.galvetor.teacher.view.CYListDialog;
import cn.jpush.android.api.JPushInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.KJBitmap;

public class SplashActivity extends FLActivity implements IFLLoginListener {

    /**
     * Milliseconds fillData waits before routing; the login answer may arrive before or after this
     * delay.
     */
    private static final int SPLASH_DISPLAY_TIME = 1500;

    private ImageView splash_iv_bg;
    /**
     * Set by the delayed route when it fires while login is still pending, so the login callbacks
     * know they must open the next screen themselves.
     */
    private boolean waitingLaunch = false;
    /**
     * Cleared when there are no stored credentials or when a login callback runs; while true, the
     * delayed route leaves navigation to those callbacks.
     */
    private boolean waitingLogin = true;
    public static int getPush=0;
    private SP sp;
    private CYListDialog cyListDialog;

    public static long weekid=0;
    /**
     * Static; set to the roles list as read when the role chooser opens, before a choice replaces
     * the login's roles with a one-element list.
     */
    public static List<Roles> loginRoles;

    /**
     * Sets the window's hardware-acceleration flag before handing over to the base class.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 开启硬件加速
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        super.onCreate(savedInstanceState);
    }

    /**
     * JPush session tracking is paired with this activity's resume and pause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    /**
     * Inflates the layout, starts the splash image download and asks for no entry animation.
     */
    @Override
    public ANIMATION_TYPE initView() {
        setContentView(R.layout.activity_splash);

        splash_iv_bg = (ImageView) findViewById(R.id.splash_iv_bg);

        new SplashTask().start();
        return ANIMATION_TYPE.TYPE_NONE;
    }

    @Override
    public void fillData() {
        // With no network, cached login JSON stored under "v1_login" is restored, MainActivity
        // is started at once and the splash finishes. Execution still continues below, so the
        // auto-login restores the login, while the delayed route and its answer open nothing more.
        if(!NetUtils.checkNetwork(FLParametersProxyFactory.getProxy().getContext())){
            Log.d("TTT","learning weekly  netutuls not null");
            String strjson= FLParametersProxyFactory.getProxy().getDatabaseManager().queryJsonDataByBid("v1_login");
            Log.d("TTT","strjson:"+strjson);
            if(strjson!=null){
                try{
                    LoginInfo bean=JsonUtils.parseDataToObject(strjson, LoginInfo.class);
                    FLParametersProxyFactory.getProxy().getAccountManager().setLoginInfo(bean);
                }catch (Exception e){

                }
            }
            Intent intent=new Intent(getApplicationContext(),MainActivity.class);
            startActivity(intent);
            finish();
        }

        // sp must be set before the delayed route runs, since hasShownGuide and the ACCEPT_MSG
        // check read it.
        sp = SP.getInstance(this);

        String[] usernameAndPassword = FLParametersProxyFactory.getProxy()
                .getAccountManager().getUsernameAndPassword();
        // An empty username or password means no auto-login, so waitingLogin is cleared and the
        // delayed route picks the screen by itself.
        if (StringUtils.isEmpty(usernameAndPassword[0])
                || StringUtils.isEmpty(usernameAndPassword[1])) {
            waitingLogin = false;
        } else {
            // The listener is registered before login so that the success, error or role-choice
            // callback reaches this activity.
            FLParametersProxyFactory.getProxy().getAccountManager()
                    .setLoginListener(this);
            System.out.println("String[]---"+usernameAndPassword[0]);
            FLParametersProxyFactory
                    .getProxy()
                    .getAccountManager()
                    .login(null, usernameAndPassword[0], usernameAndPassword[1]);
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Back twice left the app: no screen opens.
                if (isFinishing()) {
                    return;
                }
                // hasShownGuide returns true when the installed version is newer than the stored
                // one; in that case the guide opens first, whatever the login state.
                if (hasShownGuide()) {
                    IntentUtils.startActivity(SplashActivity.this,
                            GuideActivity.class,
                            ANIMATION_TYPE.TYPE_LEFT_IN_LEFT_OUT);
                    finish();
                } else {
                    if (!waitingLogin) {
                        // 登录
                        if (FLParametersProxyFactory.getProxy()
                                .getAccountManager().getLoginInfo() == null) {
                            IntentUtils.startActivity(SplashActivity.this,
                                    LoginActivity.class,
                                    ANIMATION_TYPE.TYPE_LEFT_IN_LEFT_OUT);
                        } else {
                            IntentUtils.startActivity(SplashActivity.this,
                                    MainActivity.class,
                                    ANIMATION_TYPE.TYPE_LEFT_IN_LEFT_OUT);
                        }

                        finish();
                    } else {
                        // Login is still pending, so onLoginSuccess or onLoginError will open the
                        // next screen and finish.
                        waitingLaunch = true;
                    }
                }
            }
        }, SPLASH_DISPLAY_TIME);
        // Push is resumed only when the ACCEPT_MSG preference (default true) allows it and JPush
        // reports that push is stopped.
        if (sp.getBoolean("ACCEPT_MSG", true)) {
            // 启动Push
            if (JPushInterface.isPushStopped(getApplicationContext())) {
                JPushHelper.resumePush();
            }
        }
    }

    /**
     * Compares the installed versionCode with the "shown_guide" preference (default 0). For
     * example, versionCode 5 against a stored 4 gives true, and 5 against 5 gives false. If the
     * package lookup fails, false is returned.
     */
    private boolean hasShownGuide() {
        boolean showGuide = false;
        int lastVersion = sp.getInt("shown_guide", 0);
        try {
            int versionCode = getPackageManager().getPackageInfo(
                    getPackageName(), 0).versionCode;
            if (versionCode > lastVersion) {
                showGuide = true;
            } else {
                showGuide = false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return showGuide;
    }

    @Override
    public void setListener() {

    }

    /**
     * Opens MainActivity only if the delayed route has already fired; otherwise clearing
     * waitingLogin lets that route open it later.
     */
    @Override
    public void onLoginSuccess(LoginInfo loginBean) {
        System.out.println("loginsuccess");

        waitingLogin = false;
        if (waitingLaunch && !isFinishing()) {

            IntentUtils.startActivity(this, MainActivity.class,
                    ANIMATION_TYPE.TYPE_LEFT_IN_LEFT_OUT);
            finish();
        }
    }

    /**
     * Shows a role list built from the current LoginInfo; a tap narrows the login to the chosen
     * role, reports it and opens a list screen. The splash itself is not finished here.
     */
    @Override
    public void onChooseRole() {
        final LoginInfo loginInfo = FLParametersProxyFactory.getProxy().getAccountManager()
                .getLoginInfo();
        for(int i=0;i<loginInfo.getRoles().size();i++){
            System.out.println("Roles1--------->" + loginInfo.getRoles().get(i).getRole_id());
        }
        loginRoles=loginInfo.getRoles();
        for(int i=0;i<loginRoles.size();i++){
            System.out.println("loginRoles-----"+i+":"+loginRoles.get(i).getRole_id());
        }

        if (loginInfo == null || loginInfo.getRoles() == null) {
            return;
        }
        // items[i] is the label for getRoles().get(i), so the clicked position indexes the same
        // role.
        String[] items = new String[loginInfo.getRoles().size()];
        for (int i = 0; i < loginInfo.getRoles().size(); i++) {
            items[i] = StringUtils.getRoleName(getApplicationContext(),
                    loginInfo.getRoles().get(i).getRole_id());
        }

        cyListDialog = new CYListDialog(this, false,
                getString(R.string.title_choose_role), null, items, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The dialog is dismissed only while the activity is alive; an exception from a
                // detached window is only logged.
                if (!SplashActivity.this.isFinishing()) {
                    try {
                        cyListDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Replacing the roles with a one-element list makes every later get(0) return the
                // chosen role.
                List<Roles> infoss = new ArrayList<Roles>();
                infoss.add(loginInfo.getRoles().get(position));

                loginInfo.setRoles(infoss);

                // 统计
                UmengHelper.countLogin(loginInfo);
                // 别名和TAGS
                JPushHelper.setAliasAndTags(SP.getInstance(
                        FLParametersProxyFactory.getProxy().getContext())
                        .getBoolean("ACCEPT_MSG", true));

                // Role ids up to 2 open the city list with the id, ids 3 to 4 open the school
                // list, and ids 5 to 8 open the class list with tag 6. For example, role 4 opens
                // SchoolListActivity with extra "3_4" set to 9. Ids above 8 open nothing.
                if (loginInfo.getRoles().get(0).getRole_id() <= 2) {
                    Log.d("TTT","loginInfo.getRoles().get(0).getRole_id()==1,2");
                    Intent intent = new Intent(getApplicationContext(),
                            CityListActivity.class);
                    intent.putExtra("role_id",loginInfo.getRoles().get(0).getRole_id());
                    startActivity(intent);
                } else if (loginInfo.getRoles().get(0).getRole_id() >= 3
                        && loginInfo.getRoles().get(0).getRole_id() <= 4) {
                    Intent intent = new Intent(getApplicationContext(),
                            SchoolListActivity.class);
                    intent.putExtra("3_4",9);
                    startActivity(intent);

                } else if (loginInfo.getRoles().get(0).getRole_id() >= 5
                        && loginInfo.getRoles().get(0).getRole_id() <= 8) {
                    Log.d("TTT","loginInfo.getRoles().get(0).getRole_id()==5,8");
                    Intent intent = new Intent(getApplicationContext(),
                            ClassListActivity.class);
                    intent.putExtra("role_id",loginInfo.getRoles().get(0).getRole_id());
                    intent.putExtra("tag",6);
                    startActivity(intent);

                }

            }
        });
        cyListDialog.setCancelable(true);
        // Showing is skipped while finishing, because a dialog needs a live window.
        if (!isFinishing()) {
            try {
                cyListDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Mirrors onLoginSuccess, but opens LoginActivity once the delayed route has fired.
     */
    @Override
    public void onLoginError() {
        waitingLogin = false;
        if (waitingLaunch && !isFinishing()) {
            // 登录
            IntentUtils.startActivity(this, LoginActivity.class,
                    ANIMATION_TYPE.TYPE_LEFT_IN_LEFT_OUT);
            finish();
        }
    }

    /**
     * Posts to the splash-picture URL off the main thread and returns the "data" string of the
     * JSON reply, read from result[1]. On a JSON error it returns null.
     */
    private class SplashTask extends BaseTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... p) {
            // 获取启动页图片地址

            String[] result = NetUtils.postRequest(getApplicationContext(),
                    R.string.url_loadpic, null);

            JSONObject jsonObject = null;
            String str_url_pic = null;

            try {
                jsonObject = new JSONObject(result[1]);
                str_url_pic = jsonObject.getString("data");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return str_url_pic;

        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);

            Log.d("yhp", "splshactivity     result:" + result);

            // A null or empty URL leaves the layout's own background in place.
            if (!StringUtils.isEmpty(result)) {
                KJBitmap kjb = new KJBitmap();
                kjb.display(splash_iv_bg, result);

            }

        }
    }


    /**
     * Number of Back presses in the current exit window; a timer resets it to 0 three seconds
     * after the first press.
     */
    private int keyBackClickCount = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed here and never reaches the default handling, so only DoubleClickExit
        // decides whether the app closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DoubleClickExit();// 调用双击退出函数
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 双击退出函数
     */
    private void DoubleClickExit() {
        // The count is post-incremented. The first press (0) shows a toast and starts the 3000 ms
        // reset timer. A second press within that time (1) exits through AppManager and logs out.
        // Later presses fall to default until the reset.
        switch (keyBackClickCount++) {
            case 0:
                ToastUtils.showShortToast(getString(R.string.press_again_exit));
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        keyBackClickCount = 0;
                    }
                }, 3000);
                break;
            case 1:
                AppManager appManager = AppManager.getAppManager();
                appManager.AppExit(this);
                FLParametersProxyFactory.getProxy().getAccountManager()
                        .logout();
                System.gc();
                break;

            default:
                break;
        }

    }
}
