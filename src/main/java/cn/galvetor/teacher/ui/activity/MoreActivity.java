/*
 * Shows the "more" screen, whose eight rows switch role, open personal info, change password,
 * clear the cache, check for updates, open feedback or about pages, and log out. fillData reads
 * the login info from the account manager and records the role count in role_id and the first role
 * id in roleId. Picking a role in onChooseRole cuts the login's role list down to the chosen one
 * and calls onLoginSuccess, which compares the new count with role_id to set hasChangeBaby and
 * then finishes. finish turns hasChangeBaby, babyInfoChanged and the chosen roleId into the result
 * handed back to the caller.
 */
package cn.galvetor.teacher.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.anim.control.Effectstype;
import cn.galvetor.teacher.application.ANIMATION_TYPE;
import cn.galvetor.teacher.beans.LoginInfo;
import cn.galvetor.teacher.beans.Roles;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.helper.VersionHelper;
import cn.galvetor.teacher.jewelbox.activity.MusicPlayerActivity;
import cn.galvetor.teacher.jewelbox.tool.PlayerService;
import cn.galvetor.teacher.listener.IFLLoginListener;
import cn.galvetor.teacher.ui.impl.FLActivity;
import cn.galvetor.teacher.utils.BaseTask;
import cn.galvetor.teacher.utils.IntentUtils;
import cn.galvetor.teacher.utils.LogUtils;
import cn.galvetor.teacher.utils.SDcardUtils;
import cn.galvetor.teacher.utils.StringUtils;
import cn.galvetor.teacher.utils.ToastUtils;
import cn.galvetor.teacher.view.CYListDialog;
import cn.galvetor.teacher.view.niftydialog.NiftyDialogBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多模块主Activity
 */
public class MoreActivity extends FLActivity implements View.OnClickListener,
        IFLLoginListener {

    /**
     * 日志输出标志类
     */
    private static final String TAG = "<MoreActivity>";

    /**
     * Null means no user is logged in; role switching and logout then only show the login prompt.
     */
    private LoginInfo loginInfo;// 用户登录信息对象

    /**
     * Created lazily and shared by cleanCache and logout, so both reuse one builder instance for
     * the life of the activity.
     */
    private NiftyDialogBuilder niftyDialogBuilder;// 清除缓存提示框以及退出系统提示框对象
    private CYListDialog cyListDialog;

    /**
     * Set only in onLoginSuccess: true when the role list size no longer equals the count saved in
     * role_id.
     */
    private boolean hasChangeBaby; // 是否切换宝宝
    private boolean babyInfoChanged; // 是否修改宝贝信息
    /**
     * Holds the number of roles seen in fillData, not an id. Example: 3 roles at load, then a pick
     * leaves 1, so 3 != 1 and hasChangeBaby becomes true.
     */
    private int role_id;

    /**
     * Starts as the first role's id from fillData and is replaced by the picked role's id in
     * onChooseRole.
     */
    private int roleId;
    /**
     * Gates the "role_id" extra in finish, so the id is only sent back after an explicit pick.
     */
    private boolean roleChosen; // 是否在onChooseRole中选了角色

    @Override
    public ANIMATION_TYPE initView() {
        setContentView(R.layout.activity_more);

        TextView tv_title = (TextView) findViewById(R.id.common_view_top_tv_title);
        tv_title.setText(R.string.title_more);

        TextView tv_left = (TextView) findViewById(R.id.common_view_top_tv_left);
        // setCompoundDrawables draws a drawable using its own bounds, so the bounds are set to its
        // minimum size first; otherwise the icon would have zero size.
        Drawable drawable = getResources().getDrawable(R.drawable.btn_back);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        tv_left.setCompoundDrawables(drawable, null, null, null);
        tv_left.setOnClickListener(this);

        return ANIMATION_TYPE.TYPE_RIGHT_IN_RIGHT_OUT;
    }

    @Override
    public void setListener() {
        findViewById(R.id.more_view_1).setOnClickListener(this);
        findViewById(R.id.more_view_2).setOnClickListener(this);
        findViewById(R.id.more_view_3).setOnClickListener(this);
        findViewById(R.id.more_view_4).setOnClickListener(this);
        findViewById(R.id.more_view_5).setOnClickListener(this);
        findViewById(R.id.more_view_6).setOnClickListener(this);
        findViewById(R.id.more_view_7).setOnClickListener(this);
        findViewById(R.id.more_view_8).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.more_view_1:// 切换角色
                if (loginInfo == null) {
                    ToastUtils.showShortToast(R.string.login_prompt);
                } else {
                    onChooseRole();
                }

                break;
            case R.id.more_view_2:// 个人信息

                // Request code 215 is matched in onActivityResult, where RESULT_OK marks
                // babyInfoChanged and reloads the data.
                IntentUtils.startActivityForResult(this,
                        PersonalInfoActivity.class,
                        215,
                        ANIMATION_TYPE.TYPE_LEFT_IN_LEFT_OUT);

                break;
            case R.id.more_view_3:// 修改密码

                IntentUtils.startActivity(this, ModifyPasswordActivity.class,
                        ANIMATION_TYPE.TYPE_LEFT_IN_LEFT_OUT);

                break;
            case R.id.more_view_4:// 清除缓存

                cleanCache();

                break;

            case R.id.more_view_5:// 检测新版本
                VersionHelper hVersionHelper = new VersionHelper(this);
                hVersionHelper.checkUpdateFromServer(mLoadDialogManager);
                break;

            case R.id.more_view_6:// 帮助与反馈

                IntentUtils.startActivity(this, FeedbackActivity.class,
                        ANIMATION_TYPE.TYPE_LEFT_IN_LEFT_OUT);

                break;
            case R.id.more_view_7:// 关于我们

                IntentUtils.startActivity(this, AboutUsActivity.class,
                        ANIMATION_TYPE.TYPE_LEFT_IN_LEFT_OUT);

                break;
            case R.id.more_view_8:// 退出系统

                // logout only prompts or hands off to the account manager, so the player service
                // is stopped and the playing flag cleared right away, whether or not the user is
                // logged in or confirms.
                logout();
                    Intent intent8 = new Intent(this, PlayerService.class);
                    stopService(intent8);
                  MusicPlayerActivity.isPlaying = false;
                break;
            case R.id.common_view_top_tv_left:// 返回
                finish();
                break;
        }
    }

    @Override
    public void fillData() {
        // Re-read on every call, including after request 215, so role_id and roleId are reset to
        // the current login state.
        loginInfo = FLParametersProxyFactory.getProxy().getAccountManager()
                .getLoginInfo();
        // 拿到登陆时的角色列表长度
        if (loginInfo != null && loginInfo.getRoles() != null) {
            role_id = loginInfo.getRoles().size();
            // The list is expected to hold at least one role; get(0) on an empty list throws
            // IndexOutOfBoundsException.
            roleId = loginInfo.getRoles().get(0).getRole_id();

        }
        setAvatar();

    }

    /** 获取并设置用户头像 **/
    private void setAvatar() {
        ImageView iv_avatar = (ImageView) findViewById(R.id.more_iv_avatar);

        // 加载用户头像

        if (loginInfo != null
                && !StringUtils.isEmpty(loginInfo.getAvator())) {
            FLParametersProxyFactory
                    .getProxy()
                    .getImageManager()
                    .displayImage(
                            StringUtils.makeToUpyunKey_thumb(
                                    loginInfo.getAvator(), "!avatar"),
                            iv_avatar,
                            FLParametersProxyFactory.getProxy()
                                    .getImageManager().getOptionsIcon());
        } else {
            FLParametersProxyFactory
                    .getProxy()
                    .getImageManager()
                    .displayImage(
                            new StringBuilder("drawable://")
                                    .append(R.drawable.avatar_default_big)
                                    .toString(),
                            iv_avatar,
                            FLParametersProxyFactory.getProxy()
                                    .getImageManager().getOptionsIcon());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Expects an activation code extra: a non-empty code registers this activity as the
            // login listener so a later onLoginSuccess reaches it, an empty one shows a toast, and
            // a null data intent is ignored.
            case 203:

                if (data != null) {
                    String activationCode = data
                            .getStringExtra("INTENT_EXTRA_KEY_ACTIVATIONCODE");

                    if (!StringUtils.isEmpty(activationCode)) {

                        FLParametersProxyFactory.getProxy().getAccountManager()
                                .setLoginListener(this);

                    } else {
                        ToastUtils.showShortToast(R.string.title_activationCode_null);
                    }
                }
                break;

            case 215:

                // Only RESULT_OK counts as a change; fillData then reloads the login info and
                // refreshes the avatar.
                if (resultCode == RESULT_OK) {
                    babyInfoChanged = true;

                    fillData();
                }

                break;
        }

    }

    @Override
    public void finish() {

        // A result is set here only when something changed. In that case it replaces any result
        // set in onChooseRole, and carries its "role_id" extra over when a role was picked.
        if (hasChangeBaby || babyInfoChanged) {
            Intent intent = new Intent();
            intent.putExtra("INTENT_EXTRA_KEY_BABY_SELECT",
                    hasChangeBaby);
            if (roleChosen) {
                intent.putExtra("role_id", roleId);
            }
            intent.putExtra("INTENT_EXTRA_KEY_CHANGE_INFO",
                    babyInfoChanged);

            // Set before super.finish so the result reaches the caller.
            setResult(RESULT_OK, intent);
        }

        super.finish();
    }

    /**
     * 退出操作
     */
    private void logout() {
        if (loginInfo == null) {
            ToastUtils.showShortToast(R.string.login_prompt);
        } else {
            // The builder is passed to the account manager, which is left to show the logout
            // confirmation and report back through this listener.
            if (niftyDialogBuilder == null) {
                niftyDialogBuilder = new NiftyDialogBuilder(this,
                        R.style.dialog_untran);
            }
            FLParametersProxyFactory.getProxy().getAccountManager()
                    .logout(niftyDialogBuilder, this);
        }
    }

    /**
     * 清除应用缓存
     */
    private void cleanCache() {

        if (niftyDialogBuilder == null) {
            niftyDialogBuilder = new NiftyDialogBuilder(this,
                    R.style.dialog_untran);
        }

        // Title, message, buttons and handlers are set again on every call because the shared
        // builder may last have been configured elsewhere.
        niftyDialogBuilder
                .withTitle(R.string.dlg_tishi)
                .withMessage(R.string.dialog_word_clean_cache)
                .isCancelableOnTouchOutside(false)
                .withDuration(300)
                .withEffect(Effectstype.SlideBottom)
                .withButton1Text(R.string.dialog_word_clean)
                .withButton2Text(R.string.dialog_word_cancle)
                .setCustomView(R.layout.custom_view, this)
                .setButton1Click(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Dismissing is skipped while finishing, and any exception from dismiss is
                        // printed rather than thrown; the cleanup task still starts either way.
                        if (!isFinishing()) {
                            try {
                                niftyDialogBuilder.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // 异步清除缓存
                        new DeleteCacheTask().start();

                    }
                }).setButton2Click(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!isFinishing()) {
                    try {
                        niftyDialogBuilder.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Showing a dialog on a finishing activity can fail, so the show is guarded and its
        // exceptions printed.
        if (!isFinishing()) {
            try {
                niftyDialogBuilder.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 清理缓存的异步任务
    private class DeleteCacheTask extends BaseTask<Void, Void, Void> {
        /**
         * The load dialog shown here stays up until onPostExecute closes it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mLoadDialogManager.showLoadDialog();
        }

        /**
         * Clearing the cache is file work and runs here, off the UI thread.
         */
        @Override
        protected Void doInBackground(Void... params) {

            // 清除应用缓存
            SDcardUtils.clearCache(getApplicationContext());

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            mLoadDialogManager.closeLoadDialog();

            ToastUtils.showShortToast(R.string.cache_clean_success);
        }
    }

    /**
     * The loginBean argument is not used; the decision comes from this activity's own loginInfo.
     * If loginInfo or its roles are null, nothing happens and the screen stays open.
     */
    @Override
    public void onLoginSuccess(LoginInfo loginBean) {

        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "onLoginSuccess=====>");
        }

        if (loginInfo != null && loginInfo.getRoles() != null) {

            if (loginInfo.getRoles().size() != role_id) {
                hasChangeBaby = true;

            } else {
                hasChangeBaby = false;
            }
            finish();
        }

    }

    @Override
    public void onLoginError() {

    }

    @Override
    public void onChooseRole() {
        // Labels come from SplashActivity.loginRoles rather than loginInfo's roles, so the clicked
        // position indexes that list.
        if (loginInfo != null && loginInfo.getRoles() != null) {
            // 从roles中选择角色
            String[] items = new String[SplashActivity.loginRoles.size()];
            for (int i = 0; i < SplashActivity.loginRoles.size(); i++) {
                items[i] = StringUtils.getRoleName(getApplicationContext(),
                        SplashActivity.loginRoles.get(i).getRole_id());
                System.out.println("items[i]：" + items[i]
                        + SplashActivity.loginRoles.get(i).getRole_id());
            }

            cyListDialog = new CYListDialog(this, false,
                    getString(R.string.title_choose_role),
                    null, items,
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                                View view, int position, long id) {
                            if (!isFinishing()) {
                                try {
                                    cyListDialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // 以所选角色替换当前角色列表
                            System.out.println("this is position:" + position);
                            // Replacing the roles with a one-item list is what onLoginSuccess
                            // detects: with role_id 2 the new size 1 differs and hasChangeBaby
                            // becomes true; with role_id 1 it stays false.
                            final List<Roles> infos = new ArrayList<>();
                            infos.add(SplashActivity.loginRoles.get(position));
                            Log.d("yhp", "infos：" + infos);
                            loginInfo.setRoles(infos);
                            roleId = SplashActivity.loginRoles.get(position)
                                    .getRole_id();
                            roleChosen = true;

                            System.out.println("cyListDialog role id is :"
                                    + roleId);
                            Intent intent = new Intent();
                            intent.putExtra("role_id",
                                    roleId);
                            // This result stands unless finish sees a changed flag, in which case
                            // finish replaces it with an intent that still carries role_id.
                            setResult(RESULT_OK, intent);
                            // Called with null to reuse the size check and finish the screen.
                            onLoginSuccess(null);
                        }
                    });
            if (!isFinishing()) {
                try {
                    cyListDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
