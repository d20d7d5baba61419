/*
 * First-run guide that pages through three images followed by a blank black page in a
 * CYMultiScreenView, with a CYMultiScreenViewScroller tracking the position. Scrolling more than a
 * quarter of a screen into the last page records the app's version code under "shown_guide" in the
 * SP store. It then opens LoginActivity or MainActivity depending on whether login info exists,
 * and finishes. The isFinished flag ensures that navigation happens once even though scroll
 * callbacks keep arriving.
 */
package cn.galvetor.teacher.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.application.ANIMATION_TYPE;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.ui.impl.FLActivity;
import cn.galvetor.teacher.utils.SP;
import cn.galvetor.teacher.view.screenview.CYMultiScreenView;
import cn.galvetor.teacher.view.screenview.CYMultiScreenViewScroller;

public class GuideActivity extends FLActivity {

    private CYMultiScreenView scrollView;
    private CYMultiScreenViewScroller scrollController;
    /**
     * Set on the first crossing of the threshold so later onScroll calls cannot start the next
     * activity again.
     */
    private boolean isFinished = false;


    /**
     * Hardware acceleration is requested on the window before super.onCreate runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 开启硬件加速
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        super.onCreate(savedInstanceState);
    }

    @Override
    public ANIMATION_TYPE initView() {
        setContentView(R.layout.activity_guide);
        scrollView = (CYMultiScreenView) findViewById(R.id.guide_scroll_view);
        scrollController = (CYMultiScreenViewScroller) findViewById(R.id.guide_scroll_controller);
        return ANIMATION_TYPE.TYPE_NONE;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void fillData() {
        ImageView imageView;
        // One params object is shared by every page so each fills the scroll view.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int imageResArr[] = new int[]{
                R.drawable.guide1,
                R.drawable.guide2,
                R.drawable.guide3,
                R.color.black // 空白让用户有足够的时间向左滑动, 进入主页面
        };
        // Four pages are added in array order, so the black page is always the last child.
        for (int i = 0; i < imageResArr.length; i++) {
            imageView = new ImageView(this);
            imageView.setLayoutParams(params);
            imageView.setBackgroundResource(imageResArr[i]);
            scrollView.addView(imageView);
        }
        scrollView.addOnScrollListener(new CYMultiScreenView.OnScrollListener() {
            @Override
            public void onScroll(int scrollX) {
                int screenWidth = scrollView.getWidth();
                int childCount = scrollView.getChildCount();
                // 滑入最后一屏超过四分之一屏宽时进入主页面.
                if (scrollX + screenWidth > screenWidth * (childCount - 1) + screenWidth / 4f) {
                    if (isFinished)
                        return;
                    isFinished = true;
                    try {
                        SP sp = new SP(GuideActivity.this, "cn.galvetor.parent", Context.MODE_PRIVATE);
                        // The stored value is the installed version code, not a boolean.
                        // NameNotFoundException is only printed, and navigation still proceeds
                        // without saving.
                        sp.commit("shown_guide", getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    Intent intent;

                    // Login state decides the destination: no login info opens LoginActivity,
                    // otherwise MainActivity.
                    if (FLParametersProxyFactory.getProxy().getAccountManager().getLoginInfo() == null) {
                        intent = new Intent(GuideActivity.this, LoginActivity.class);
                    } else {
                        intent = new Intent(GuideActivity.this, MainActivity.class);
                    }

                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    finish();
                }
                // The indicator is updated on every scroll, including the one that triggers
                // navigation.
                scrollController.scrollCompute(scrollView.getWidth(), scrollX);
            }

            @Override
            public void onViewScrollFinished(int currentPage) {
                scrollController.setCurrentPage(currentPage);
            }
        });
        // Only the image pages are counted (4 children give 3 pages), so the trailing black page
        // is not one of the controller's pages.
        scrollController.setNumPages(scrollView.getChildCount() - 1);
    }

}
