/*
 * Hosts a three-tab song screen. Each tab click swaps a fragment into the content container,
 * recolors the tab titles and slides a marker image under the chosen tab. The marker starts as an
 * image centered in the first tab's container. On the first click of any view it is rebuilt as a
 * free-floating image in the root tab layout, at the same spot. Later moves are translate
 * animations measured from that spot, and startLeft carries the offset reached so far. A toolbar
 * icon runs a frame animation while MusicPlayerActivity reports playback, and opens that player
 * when tapped.
 */
package cn.galvetor.teacher.jewelbox.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.jewelbox.fragment.JewelBoxSongCacheFragment;
import cn.galvetor.teacher.jewelbox.fragment.JewelBoxSongChildFragment;
import cn.galvetor.teacher.jewelbox.fragment.JewelBoxSongCollectFragment;

public class JewelBoxSongActivity extends  Activity implements View.OnClickListener{
	private TextView tv_title;
	private TextView tv_left;
	private TextView title_left,title_collect,title_cache;
	private ImageView first,img_right;
	/**
	 * startLeft is the horizontal offset the marker was last animated to, measured from firstLeft.
	 * firstLeft is the marker's left edge in the root tab layout when it was moved there.
	 * startLeft begins at 0.
	 */
	private int startLeft,firstLeft;

    private RelativeLayout layout,layout1,layout2,layout3;
    /**
     * Marker size, captured in changeTop. select_width is used to center the marker under a tab.
     */
    private int select_height,select_width;
    /**
     * Holds a tab index from 1 to 3 only until initView places the marker. initView then replaces
     * it with the matching tab view id, and onClick and replace compare against view ids.
     */
    private int current=1;
    /**
     * Set after the first click has moved the marker into the root layout, so that move happens
     * only once.
     */
    private boolean isAdd=false;

	/**
	 * Fragments are created on first use and reused on later clicks of the same tab. The first one
	 * is created in setDefaultFragment.
	 */
	private JewelBoxSongChildFragment jewelboxsongchild;
	private JewelBoxSongCollectFragment jewelboxsongcollect;
	private JewelBoxSongCacheFragment jewelboxsongcache;

	private AnimationDrawable animationDrawable;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_jewelbox_song);
		img_right = (ImageView) findViewById(R.id.musicPlayer_anim);
		// The frame animation is set as the icon's background, so it is read back from the view
		// once the resource is applied.
		img_right.setBackgroundResource(R.anim.animation_list);
		animationDrawable = (AnimationDrawable) img_right.getBackground();
		img_right.setOnClickListener(this);


		// Shows the first tab's fragment, which matches the first tab title that initView
		// highlights.
		setDefaultFragment();

		initView();
	}
	@SuppressLint("NewApi")
	private void setDefaultFragment(){

		FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
		jewelboxsongchild= new JewelBoxSongChildFragment();
        transaction.replace(R.id.id_content, jewelboxsongchild);
		transaction.commit();  
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Starts or stops the icon on every resume, since playback may change while another
		// activity is in front. setOneShot(false) makes the frames loop.
		if (MusicPlayerActivity.isPlaying) {
			animationDrawable.setOneShot(false);
			System.out.println("开始播放动画");
			animationDrawable.start();
		} else {
			animationDrawable.stop();
			System.out.println("停止播放动画");
		}
	}

	private void initView(){
		tv_title=(TextView) findViewById(R.id.musicPlayer_title);
		tv_left=(TextView) findViewById(R.id.musicPlayer_backBtn);
		tv_left.setOnClickListener(this);

		layout=(RelativeLayout) findViewById(R.id.root_tab);
		layout1=(RelativeLayout) findViewById(R.id.layout1);
		layout2=(RelativeLayout) findViewById(R.id.layout2);
		layout3=(RelativeLayout) findViewById(R.id.layout3);

		title_left=(TextView) findViewById(R.id.tab1);
		title_left.setOnClickListener(this);
		title_collect=(TextView) findViewById(R.id.tab2);
		title_collect.setOnClickListener(this);
		title_cache=(TextView) findViewById(R.id.tab3);
		title_cache.setOnClickListener(this);
		
		// The marker is centered in whichever tab container it is added to.
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        first = new ImageView(this);
        first.setTag("first");//标记
        first.setImageResource(R.drawable.a);
        // Because current starts at 1, the marker goes into layout1 and current becomes R.id.tab1.
        switch (current) {
            case 1:
                layout1.addView(first, rl);
                current =R.id.tab1;
                break;

            case 2:
                layout2.addView(first, rl);
                current =R.id.tab2;
                break;
            case 3:
                layout3.addView(first, rl);
                current =R.id.tab3;
                break;

            default:
                break;
        }
        tv_left.setBackgroundResource(R.drawable.backbtn);
        tv_title.setText("SONGS");
        title_left.setText("儿歌");
        title_left.setTextColor(getResources().getColor(R.color.bkg_color_common_view_top));
        title_collect.setText("我的收藏");
        title_collect.setTextColor(getResources().getColor(R.color.gray1));
        title_cache.setText("我的缓存");
        title_cache.setTextColor(getResources().getColor(R.color.gray1));
    }

    /**
     * 把当前标签下的选中标记移到顶层布局中
     */
    private void replace() {
        switch (current) {
            case R.id.tab1:
                changeTop(layout1);
                break;
            case R.id.tab2:
                changeTop(layout2);
                break;
            case R.id.tab3:
                changeTop(layout3);
                break;
            default:
                break;
        }
    }

    /**
     * Swaps the tab-local marker for an equal-size "move" image in the root layout. Its position
     * in the root is the marker's left within its container plus the container's left. For
     * example, container left 0 and marker left 40 give a margin and firstLeft of 40. Views must
     * already be laid out, because width and left read 0 before layout.
     */
    private void changeTop(RelativeLayout relativeLayout) {
        ImageView old = (ImageView) relativeLayout.findViewWithTag("first");
        select_width = old.getWidth();
        select_height = old.getHeight();
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(select_width, select_height);
        
        rl.leftMargin = old.getLeft()+((RelativeLayout)old.getParent()).getLeft();
        rl.topMargin =  old.getTop()+ ((RelativeLayout)old.getParent()).getTop();
        firstLeft=old.getLeft()+((RelativeLayout)old.getParent()).getLeft();
        
        ImageView iv= new ImageView(this);
        iv.setTag("move");
        iv.setImageResource(R.drawable.a);
        layout.addView(iv, rl);
        // Removing the original leaves the "move" image as the one onClick looks up.
        relativeLayout.removeView(old);
    }
    
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		FragmentManager fm = getFragmentManager();
	    FragmentTransaction transaction = fm.beginTransaction();
	    // Runs before the switch so that top_select below finds the "move" image. It also runs
	    // when the click is the back button or the player icon.
	    if (!isAdd) {
            replace();
            isAdd = true;
        }
        ImageView top_select = (ImageView) layout.findViewWithTag("move");
        int endLeft = 0;
        boolean run = false;
		
		switch (v.getId()) {
		case R.id.musicPlayer_backBtn:
			this.finish();
			break;	
		case R.id.musicPlayer_anim:
			// Opens the player only while something is playing, passing MSG = 4 as an extra.
			if(MusicPlayerActivity.isPlaying){
				Intent intent =new Intent();
				intent.setClass(JewelBoxSongActivity.this,MusicPlayerActivity.class);
				Bundle bundle=new Bundle();
				intent.putExtra("MSG",4);
				intent.putExtras(bundle);
				startActivity(intent);
			}						
			break;	
		case R.id.tab1:
			// Clicking the tab that is already selected leaves run false, so the marker stays put
			// while the fragment is still replaced.
			if (current != R.id.tab1){             
                // Computes the left edge that centers the marker under the tab: tab left in its
                // container, plus container left, plus half the tab width, minus half the marker
                // width. For example, tab left 0, container left 240, tab width 120 and marker
                // width 40 give 0 + 240 + 60 − 20 = 280.
                endLeft = title_left.getLeft()+((RelativeLayout)title_left.getParent()).getLeft()+title_left.getWidth()/2-select_width/2;
                current = R.id.tab1;
                run = true;
            }
			title_left.setTextColor(getResources().getColor(R.color.bkg_color_common_view_top));
	        title_collect.setTextColor(getResources().getColor(R.color.gray1));
	        title_cache.setTextColor(getResources().getColor(R.color.gray1));
	        //选择Fragment
	        if(jewelboxsongchild==null){
	        	jewelboxsongchild=new JewelBoxSongChildFragment();
	        }
	        transaction.replace(R.id.id_content, jewelboxsongchild);
			break;
		case R.id.tab2:
			if (current != R.id.tab2){             
                endLeft = title_collect.getLeft()+((RelativeLayout)title_collect.getParent()).getLeft()+title_collect.getWidth()/2-select_width/2;
                current = R.id.tab2;
                run = true;
            }
	        title_left.setTextColor(getResources().getColor(R.color.gray1));
	        title_collect.setTextColor(getResources().getColor(R.color.bkg_color_common_view_top));
	        title_cache.setTextColor(getResources().getColor(R.color.gray1));
	        //选择Fragment
	        if(jewelboxsongcollect==null){
	        	jewelboxsongcollect=new JewelBoxSongCollectFragment();
	        }
	        transaction.replace(R.id.id_content, jewelboxsongcollect);
			break;
		case R.id.tab3:
			if (current != R.id.tab3){             
                endLeft = title_cache.getLeft()+((RelativeLayout)title_cache.getParent()).getLeft()+title_cache.getWidth()/2-select_width/2;
                current = R.id.tab3;
                run = true;
            }
			title_left.setTextColor(getResources().getColor(R.color.gray1));
	        title_collect.setTextColor(getResources().getColor(R.color.gray1));
	        title_cache.setTextColor(getResources().getColor(R.color.bkg_color_common_view_top));
	        //选择Fragment
	        if(jewelboxsongcache==null){
	        	jewelboxsongcache=new JewelBoxSongCacheFragment();
	        }
	        transaction.replace(R.id.id_content, jewelboxsongcache);
			break;
		default:
			break;
		}
		// One commit serves every case. For back and icon clicks the transaction has no
		// operations.
		transaction.commit();
		 if(run){
	        	// Animates from the last offset to the new one, both measured from firstLeft. With
	        	// firstLeft 40 and endLeft 280, the marker slides from 0 to 240, and startLeft
	        	// becomes 240 so the next move starts there.
	        	TranslateAnimation ta = new TranslateAnimation(startLeft, endLeft - firstLeft, 0, 0);
	            startLeft = endLeft-firstLeft;
	            ta.setDuration(400);
	            // Keeps the marker drawn at its end point after the animation. Its layout position
	            // stays at firstLeft, which is why every offset is measured from firstLeft.
	            ta.setFillAfter(true);
	            // Draws the marker above the tab containers in the root layout.
	            top_select.bringToFront();
	            top_select.startAnimation(ta);   	  
	        }  
	}


}
