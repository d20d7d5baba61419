package cn.galvetor.teacher.listener;

import cn.galvetor.teacher.beans.LoginInfo;

/**
 * 登陆结果回调
 *
 */
public interface IFLLoginListener {
    /**
     * 登陆成功
     */
    void onLoginSuccess(LoginInfo loginInfo);

    /**
     * 登陆错误
     */
    void onLoginError();

    /**
     * 选择角色
     */
    void onChooseRole();
}
