/*
 * Shows one picture book's details from the launching Intent's extras, loads its cover through a
 * Volley ImageLoader, and fetches the book's list rows in a background task that posts the book's
 * tid. onCreate must bind the views and read the extras before initView, which uses both. The
 * task's result becomes both the adapter's list and the field that onItemClick indexes. Tapping a
 * row stops PlayerService, resets shared playback flags and opens JewelBoxBookPlayerActivity with
 * the book's fields plus the chosen row's media fields.
 */
package cn.galvetor.teacher.jewelbox.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.jewelbox.adapter.JewelBoxBookDetailListviewAdapter;
import cn.galvetor.teacher.jewelbox.bean.JewelBoxBookDetailListviewBean;
import cn.galvetor.teacher.jewelbox.tool.BitmapCache;
import cn.galvetor.teacher.jewelbox.tool.PlayerService;
import cn.galvetor.teacher.utils.BaseTask;
import cn.galvetor.teacher.utils.JsonUtils;
import cn.galvetor.teacher.utils.NetUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 绘本列表详情界面
 * 
 *
 */
public class JewelBoxBookDetailsActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{
	private TextView musicPlayer_backBtn;
	private TextView musicPlayer_title;
	private TextView jewelbox_book_details_name;
	private TextView jewelbox_book_details_author;
	private TextView jewelbox_book_details_views;
	private ImageView jewelbox_book_details_pic;
	private ListView mlistView;
	/**
	 * Holds the fetched rows. It stays null until the task's onPostExecute receives a non-null
	 * list, and onItemClick reads rows from it by click position.
	 */
	private List<JewelBoxBookDetailListviewBean> list;
	private JewelBoxBookDetailListviewAdapter adapter;
	private RequestQueue mQueue;
	private ImageLoader mImageLoader;
	/**
	 * tid through content_imgs are copied from the launch extras. Only tid is sent to the server;
	 * the rest fill the header views or are passed on to the player screen.
	 */
	private int tid;
	private String title;
	private String author;
	private String pic;
	private int views;
	private String content_imgs;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jewelboxbookdetails);
		// Order matters: views are bound before listeners are attached, and the extras are read
		// before initView writes them into the header.
		findViewById();
		addOnClickListener();
		getDataFromBundle();
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue created in initView, so pending cover requests are not dispatched after
		// the screen is gone.
		mQueue.stop();
	}
	private void getDataFromBundle() {
		Bundle bundle = getIntent().getExtras();
		// Bundle.getInt and getString return 0 or null for a missing key, so a missing detailsId
		// posts tid 0.
		tid = bundle.getInt("detailsId");
		title = bundle.getString("detailsTitle");
		author = bundle.getString("detailsAuthor");
		pic = bundle.getString("detailsPic");
		views = bundle.getInt("detailsViews");
		content_imgs = bundle.getString("content_imgs");
	}
	private void findViewById(){
		musicPlayer_backBtn = (TextView) findViewById(R.id.musicPlayer_backBtn);
		musicPlayer_title = (TextView) findViewById(R.id.musicPlayer_title);
		jewelbox_book_details_name = (TextView) findViewById(R.id.jewelbox_book_details_name);
		jewelbox_book_details_author = (TextView) findViewById(R.id.jewelbox_book_details_author);
		jewelbox_book_details_views = (TextView) findViewById(R.id.jewelbox_book_details_views);
		jewelbox_book_details_pic = (ImageView) findViewById(R.id.jewelbox_book_details_pic);
		mlistView = (ListView) findViewById(R.id.jewelbox_book_details_list);
	}
	private void addOnClickListener(){
		musicPlayer_backBtn.setOnClickListener(this);
	}
	private void initView(){
		musicPlayer_backBtn.setBackgroundResource(R.drawable.backbtn);
		musicPlayer_title.setText("详情");
		jewelbox_book_details_name.setText(title);
		jewelbox_book_details_author.setText("by   "+author);
		jewelbox_book_details_views.setText(String.valueOf(views));
		mQueue = Volley.newRequestQueue(this);
		mImageLoader = new ImageLoader(mQueue, new BitmapCache());
		// A new queue and BitmapCache are made per activity instance. The wait drawable is shown
		// both while the cover loads and if it fails.
		ImageLoader.ImageListener listener = ImageLoader.getImageListener(jewelbox_book_details_pic,
		        R.drawable.jewelbox_book_wait, R.drawable.jewelbox_book_wait);
		String url= pic;
		mImageLoader.get(url, listener);
		// The task runs asynchronously, so the adapter built below starts with whatever list holds
		// now. onPostExecute later swaps in the fetched rows and attaches the adapter.
		new JewelBoxBookDetailsTask().execute();
		adapter = new JewelBoxBookDetailListviewAdapter(list, getApplicationContext());
		mlistView.setOnItemClickListener(this);
		// The two calls together remove row separators: zero height and no divider drawable.
		mlistView.setDividerHeight(0);
		mlistView.setDivider(null);
		
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.musicPlayer_backBtn:
			JewelBoxBookDetailsActivity.this.finish();
			break;
		}
	}
	private class JewelBoxBookDetailsTask extends
	BaseTask<String, Void, List<JewelBoxBookDetailListviewBean>> {

		@Override
		protected List<JewelBoxBookDetailListviewBean> doInBackground(
				String... params) {
			Map<String, String> netParams = new HashMap<String, String>();
			netParams.put("tid", String.valueOf(tid));
			// postRequest returns a code in element 0 and the body in element 1. The body is
			// parsed into beans only when the code equals "1001"; otherwise null is returned and
			// onPostExecute leaves the list untouched.
			String[] results = NetUtils.postRequest(getApplicationContext(), R.string.url_jewelboxbookdetails, netParams);
			String resultCode = results[0];
			if ("1001".equals(resultCode)) {
			    // The body is parsed once for the debug log and again for the return value, so
			    // each call builds a separate list.
			    Log.d("TTT", "-------tid-------" + JsonUtils.parseDataToList(results[1], JewelBoxBookDetailListviewBean.class).toString());
			    return JsonUtils.parseDataToList(results[1], JewelBoxBookDetailListviewBean.class);
			}
			return null;
		}

		@Override
		protected void onPostExecute(List<JewelBoxBookDetailListviewBean> result) {
			super.onPostExecute(result);
			if (result != null) {
				// The same list goes to the adapter and to the field, so positions clicked later
				// match the rows shown. The adapter is attached only now, after data has arrived.
				adapter.list = result;
				list = result;
				mlistView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			
			}
		}

	}
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		//进入详情前先结束音乐播放
			Intent it = new Intent(JewelBoxBookDetailsActivity.this, PlayerService.class);
	     	stopService(it);
	     	// Also resets the static track list on PlayerService and the static playing flag on
	     	// MusicPlayerActivity, shared state cleared together with stopping the service.
	     	PlayerService.mp3Infos = null;
	     	MusicPlayerActivity.isPlaying = false;
	     	Intent intent=new Intent();
           	intent.setClass(JewelBoxBookDetailsActivity.this, JewelBoxBookPlayerActivity.class);
           	Bundle bundle = new Bundle();
           	// Book-level values (title, cover, content_imgs) come from this screen's extras.
           	// En_name, media_res, type and background_voice come from the clicked row.
           	bundle.putString("detailsTitle", title);
           	bundle.putString("En_name", list.get(position).getUser().getEn_name());
           	bundle.putString("detailsPic", pic);
           	bundle.putString("content_imgs", content_imgs);
           	bundle.putString("media_res", list.get(position).getMedia_res());
           	bundle.putInt("type", list.get(position).getType());
           	bundle.putString("background_voice", list.get(position).getBackground_voice());
           	intent.putExtras(bundle);
           	JewelBoxBookDetailsActivity.this.startActivity(intent);
	}
}
