package cn.galvetor.teacher.core;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvetor.teacher.bean.UserInfo;
import cn.galvetor.teacher.beans.LoginInfo;
import cn.galvetor.teacher.helper.LoadDialogManager;
import cn.galvetor.teacher.listener.IFLLoginListener;
import cn.galvetor.teacher.ui.IFLChangeRoleListener;
import cn.galvetor.teacher.view.niftydialog.NiftyDialogBuilder;

/**
 * 老师账号管理
 */
public interface IFLAccountManager {

    /**
     * 登录接口
     */
    void login(LoadDialogManager mLoadDialogManager, String username, String password);

    /**
     * 获取用户名密码
     * @return
     */
    public String[] getUsernameAndPassword();

    /**
     * 注销（退出），必须有dialog
     */
    void logout(NiftyDialogBuilder dialogBuilder,Activity activity);

    /**
     * 注销，不需要提示Dialog
     */
    void logout();

    /**
     * 换账号
     */
    void changeAccount(LoadDialogManager dialogManager);

    /**
     * 清除内存登录数据
     */
    void clearMemoryLoginInfo();

    /**
     * 清除磁盘登录数据
     */
    void clearDiskLoginInfo();

    /**
     * 设置老师名字
     *
     * @param tv_name
     */
    void setName(Context context, TextView tv_name);

    /**
     * 设置老师头像
     *
     * @param iv_avatar
     */
    void setAvatar(ImageView iv_avatar);

    /**
     * 设置登录回调接口
     */
    void setLoginListener(IFLLoginListener loginListener);

    /**
     * 设置换账号回调接口
     */
    void setChangeRoleListener(IFLChangeRoleListener changeAccountListener);

    /**
     * 设置登录信息
     *
     * @param loginInfo
     */
    void setLoginInfo(LoginInfo loginInfo);

    /**
     * 获得登录信息
     */
    LoginInfo getLoginInfo();

    /**
     * 获取用户信息
     * @return
     */
    UserInfo getUserInfo();
}
