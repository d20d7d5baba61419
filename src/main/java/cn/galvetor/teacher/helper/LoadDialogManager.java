/*
 * Wraps one non-cancelable LoadingDialog bound to an activity and offers show and close calls. The
 * direct calls act at once, while the OnUI variants post the same work through runOnUiThread.
 * Closing always puts the text back to the default loading string, so a custom text set for one
 * show does not carry into the next. Every call is skipped while the activity is finishing, and
 * exceptions are caught and printed rather than thrown.
 */
package cn.galvetor.teacher.helper;

import android.app.Activity;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.view.LoadingDialog;

//加载框统一管理器
public class LoadDialogManager {
    private Activity activity;
    private LoadingDialog mLoadingDialog;
    /**
     * 构造方法
     * */
    public LoadDialogManager(Activity activity){
        this.activity=activity;
        // The dialog is created once here and reused; back press and outside taps cannot dismiss
        // it, so only closeLoadDialog or closeLoadDialogOnUI hides it.
        mLoadingDialog=new LoadingDialog(activity);
        mLoadingDialog.setLoadText(activity.getString(R.string.auto_loading));
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.setCanceledOnTouchOutside(false);
    }
    /**
     * 设置Loading加载文本
     * */
    public void setLoadText(int resid){
        // The resource id is resolved through the activity, so an invalid id fails here before the
        // dialog is touched.
        mLoadingDialog.setLoadText(activity.getString(resid));
    }
    /**
     * 设置Loading加载文本
     * */
    public void setLoadText(String text){
        mLoadingDialog.setLoadText(text);
    }
    /**
     * 关闭Loading
     * */
    public void closeLoadDialog(){
        try{
            if(!activity.isFinishing()){
                // The isShowing check makes a close with no visible dialog a no-op, so close may
                // be called more than once.
                if(mLoadingDialog!=null && mLoadingDialog.isShowing()){
                    mLoadingDialog.dismiss();
                }
            }
            // The reset runs even when nothing was dismissed, restoring the default text for the
            // next show.
            mLoadingDialog.setLoadText(activity.getString(R.string.auto_loading));
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 显示Loading
     * */
    public void showLoadDialog(){
        try{
            if(!activity.isFinishing()){
                // Showing twice is harmless, because a dialog that is already visible is left as
                // it is.
                if(mLoadingDialog!=null && !mLoadingDialog.isShowing()){
                    mLoadingDialog.show();
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same as closeLoadDialog, but the dismiss and text reset run later on the UI thread; the
     * finishing check is made at posting time, not when the Runnable runs.
     */
    public void closeLoadDialogOnUI(){
        try{
            if(!activity.isFinishing()){
                if(mLoadingDialog!=null){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                             if(mLoadingDialog.isShowing()){
                                 mLoadingDialog.dismiss();
                             }
                            mLoadingDialog.setLoadText(activity.getString(R.string.auto_loading));
                        }
                    });
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as showLoadDialog, but the show is posted to the UI thread for callers on other
     * threads.
     */
    public void showLoadDialogOnUI(){
        try{
            if(!activity.isFinishing()){
                if(mLoadingDialog!=null){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(!mLoadingDialog.isShowing()){
                                mLoadingDialog.show();
                            }
                        }
                    });
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
