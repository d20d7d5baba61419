/*
 * Shows a web page whose address and header title come from the intent extras "url" and "title".
 * The WebView has JavaScript, zoom without on-screen buttons, and a progress bar. When page
 * content asks for full screen, it moves into a black overlay that hides the header and status
 * bar; back or pausing closes it. Links ending in .apk and tel: links are passed to other apps
 * instead of being loaded. The lifecycle methods pause, resume and finally destroy the WebView.
 * fillData uses views found in initView, so it must run after it.
 */
package cn.galvetor.teacher.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.application.ANIMATION_TYPE;
import cn.galvetor.teacher.ui.impl.FLActivity;
import cn.galvetor.teacher.utils.IntentUtils;
import cn.galvetor.teacher.utils.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 网页加载界面
 */
@SuppressLint("SetJavaScriptEnabled")
public class BaseWebActivity extends FLActivity implements View.OnClickListener {

	private final static String TAG="<BaseWebActivity>";
	private ProgressBar pb;
	private TextView tv_prompt;
	private WebView webView;
	private WebChromeClient webChromeClient;
	/**
	 * Outer instance kept for the nested and anonymous classes that need an Activity.
	 */
	private Activity activity=this;
	/**
	 * Non-null only while a full-screen view is shown. It is used to refuse a second view and to
	 * make hiding a no-op when nothing is shown.
	 */
	private View mCustomView;
	private FullscreenHolder mFullscreenContainer;
	private WebChromeClient.CustomViewCallback mCustomViewCallback;
	private static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS =new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	private String webUrl;
	/**
	 * Container that receives the full-screen overlay.
	 */
	private ViewGroup viewGroup;
	/**
	 * The header's visibility also serves onKeyDown as the flag telling normal browsing from full
	 * screen.
	 */
	private View view_topTitle;
	
	@Override
	public ANIMATION_TYPE initView() {
		setContentView(R.layout.web_view);
		
		TextView tv_left=(TextView) findViewById(R.id.common_view_top_tv_left);
		Drawable db=getResources().getDrawable(R.drawable.btn_back);  
		db.setBounds(0, 0, db.getMinimumWidth(), db.getMinimumHeight());  
		tv_left.setCompoundDrawables(db, null, null, null);
		tv_left.setOnClickListener(this);
		
		viewGroup=(ViewGroup) this.findViewById(R.id.web_view_fl);
		webView=(WebView) findViewById(R.id.web_view_wb);
		pb=(ProgressBar)findViewById(R.id.web_view_pb);
		tv_prompt=(TextView) findViewById(R.id.common_view_tv_prompt);
		
		return ANIMATION_TYPE.TYPE_RIGHT_IN_RIGHT_OUT;
	}

	@Override
	public void setListener() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_view_top_tv_left:
			this.finish();
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void fillData() {
		Intent intent=getIntent();
		webUrl=intent.getStringExtra("url");
		
		view_topTitle=findViewById(R.id.common_view_top_root);
		
		String title=intent.getStringExtra("title");
		TextView tv_title=(TextView) findViewById(R.id.common_view_top_tv_title);
		tv_title.setText(title);
		
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
		
		settings.setSupportZoom(true);
		// A scale of 0 lets the WebView use its default initial scale.
		webView.setInitialScale(0);
		settings.setBuiltInZoomControls(true);
		// Plugin state only exists from API 8, so older devices skip this call.
		if (Build.VERSION.SDK_INT >= 8) {
			settings.setPluginState(WebSettings.PluginState.ON);
		}
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		
		// Zoom stays enabled but its buttons are hidden. On API 11 and later this uses
		// setDisplayZoomControls. Before that, a hidden controller is swapped in by reflection.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { 
			setDisplayZoomControls(settings, false);
		} else {
			setControllsDisEnable();
		}
		
		// Drives the progress bar and routes full-screen requests. It is kept in a field so
		// onKeyDown, onPause and onDestroy can call it directly.
		webChromeClient=new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				pb.setProgress(newProgress);
			}
			
			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				LogUtils.d(TAG, "onShowCustomView=====>");
				showCustomView(view, callback);
			}
			
			@Override
			public void onHideCustomView() {
				LogUtils.d(TAG, "onHideCustomView=====>");
				hideCustomView();
			}
		};
		
		webView.setWebChromeClient(webChromeClient);
		webView.setWebViewClient(new WeiboWebViewClient());
		webView.loadUrl(webUrl);
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setDisplayZoomControls(WebSettings settings,boolean isVisible) {
		settings.setDisplayZoomControls(isVisible);
	}
	
	private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
		// if a view already exists then immediately terminate the new one
		if (mCustomView != null) {
			callback.onCustomViewHidden();
			return;
		}
		
		// The sensor may rotate the screen while in full screen; hideCustomView locks back to
		// portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		
		view_topTitle.setVisibility(View.GONE);
		mFullscreenContainer = new FullscreenHolder(activity);
		// The content view goes inside the black holder, and the holder is then layered over the
		// page in viewGroup.
		mFullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
		viewGroup.addView(mFullscreenContainer, COVER_SCREEN_PARAMS);
		mCustomView = view;
		setStatusBarVisibility(false);
		// Stored so that hideCustomView can tell the WebView the view was dismissed.
		mCustomViewCallback = callback;
	}
	
	private void hideCustomView() {
		// Runs before the null check, so portrait is forced on every call, and onPause calls this
		// on every pause.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		if (mCustomView == null) {
			return;
		}
		
		view_topTitle.setVisibility(View.VISIBLE);
		setStatusBarVisibility(true);
		
		viewGroup.removeView(mFullscreenContainer);
		mFullscreenContainer = null;
		mCustomView = null;
		// The WebView is notified last, after the overlay is removed and the fields are cleared.
		mCustomViewCallback.onCustomViewHidden();
	}
	
	/**
	 * Black backdrop for full-screen content. onTouchEvent returns true, so touches that reach the
	 * holder stop there.
	 */
	static class FullscreenHolder extends FrameLayout {
		public FullscreenHolder(Context ctx) {
			super(ctx);
			setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
		}

		@Override
		public boolean onTouchEvent(MotionEvent evt) {
			return true;
		}
	}
	
	/**
	 * Replaces the WebView's private mZoomButtonsController field with a controller whose zoom
	 * buttons are hidden. If the field is missing, the exception is printed and the controls stay
	 * as they were.
	 */
	private void setControllsDisEnable(){
		try {
			Field field = WebView.class.getDeclaredField("mZoomButtonsController");
			field.setAccessible(true);
			ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(webView);
			mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
			field.set(webView, mZoomButtonsController);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void setStatusBarVisibility(boolean visible) {
		// setFlags with the FLAG_FULLSCREEN mask sets the flag to hide the status bar, and clears
		// it (value 0) to show it.
		int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	private class WeiboWebViewClient extends WebViewClient{
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String  url) {
			boolean flag=false;
			if(url!=null) {
				if(url.endsWith(".apk")) {
					IntentUtils.netIntent(url, BaseWebActivity.this);
					flag=true;
				}else if(url.startsWith("tel:")) {
					IntentUtils.phoneIntent(url.substring(url.indexOf(":")+1), BaseWebActivity.this);
					flag=true;
				}
			}
			return flag;
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			LogUtils.d(TAG, "url=====>"+url);
			// Each new page resets the error state: progress shown, prompt hidden, WebView shown.
			pb.setVisibility(View.VISIBLE);
			tv_prompt.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			pb.setVisibility(View.GONE);
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, final String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			LogUtils.d(failingUrl, "description=====>"+description);
			// The sleep runs on a plain thread so the UI thread is not blocked. About 300 ms later
			// the prompt replaces the WebView on the UI thread.
			new Thread(){
				public void run() {
					SystemClock.sleep(300);
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							tv_prompt.setText(description+"~");
							tv_prompt.setVisibility(View.VISIBLE);
							webView.setVisibility(View.GONE);
						}
					});
				};
			}.start();
		}
	}
	
	/**
	 * 反射调用WebView的一些系统隐藏方法
	 * @param methodName
	 */
	private void callHiddenWebViewMethod(String methodName) {
		// getMethod finds a public no-argument WebView method by name and invokes it. It is called
		// with "onPause" and "onResume", and lookup or invoke failures are only printed.
		if (webView != null) {
			Method method;
			try {
				method = Class.forName("android.webkit.WebView").getMethod(methodName);
				method.invoke(webView);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag=false;
        // Back with page history goes back in normal view, but leaves full screen while the header
        // is hidden. Without history, back goes to the default handling, even in full screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
        	if(view_topTitle.getVisibility()==View.VISIBLE) {
        		webView.goBack();
        		LogUtils.d(TAG, "返回=====>");
        	}else {
        		webChromeClient.onHideCustomView();
        		LogUtils.d(TAG, "不能返回退出全屏=====>");
        	}
            flag=true;
        }else {
        	LogUtils.d(TAG, "不能返回=====>");
        	flag= super.onKeyDown(keyCode, event);
        }
        return flag;
    }
	
	@Override
	protected void onPause() {
		// Pausing pauses the page, stops WebView timers, and leaves full screen. Exceptions are
		// printed, not thrown.
		try {
			super.onPause();
			callHiddenWebViewMethod("onPause");
			webView.pauseTimers();
			webChromeClient.onHideCustomView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		try {
			super.onResume();
			callHiddenWebViewMethod("onResume");
			webView.resumeTimers();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		try {
			// The page is blanked and the window-close signal sent before the WebView is removed
			// from its parent and destroyed. destroy comes last because a WebView should be out of
			// the view tree before it is destroyed.
			webView.loadUrl("about:blank");
			webChromeClient.onCloseWindow(webView);
			viewGroup.removeView(webView);
			
			webView.removeAllViews();
			webView.freeMemory();
			webView.destroy();
			super.onDestroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
