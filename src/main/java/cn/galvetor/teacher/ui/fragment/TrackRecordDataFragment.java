/*
 * Shows a pull-to-refresh list of TrackRecord entries under a header holding the logged-in user's
 * first role name, avatar and English name. The base list fragment calls the overridden hooks:
 * getFragmentType creates the video and audio helpers, newAdapter hands them to the adapter,
 * putExtraNetParams builds each request and parseData turns the JSON reply into records. The
 * fragment itself is passed to the adapter, and onClick dispatches on the ids of item views,
 * reading the record and holder that the adapter stored as view tags. currentIndex and bean are
 * shared by onClick, onActivityResult and the background delete task.
 */
package cn.galvetor.teacher.ui.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.adapter.MultimediaViewHolder;
import cn.galvetor.teacher.adapter.control.TrackRecordAdapter;
import cn.galvetor.teacher.adapter.holder.TrackRecordHolder;
import cn.galvetor.teacher.adapter.impl.AutoLoadingListAdapter;
import cn.galvetor.teacher.application.ANIMATION_TYPE;
import cn.galvetor.teacher.application.FRAGMENT_TYPE;
import cn.galvetor.teacher.bean.AdapterControl;
import cn.galvetor.teacher.bean.StudentBean;
import cn.galvetor.teacher.bean.TrackRecord;
import cn.galvetor.teacher.beans.LoginInfo;
import cn.galvetor.teacher.beans.Roles;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.helper.AudioHelper;
import cn.galvetor.teacher.helper.VideoHelper;
import cn.galvetor.teacher.share.ShareViewClickHelper;
import cn.galvetor.teacher.ui.IFLChangeRoleListener;
import cn.galvetor.teacher.ui.activity.PicturesActivity;
import cn.galvetor.teacher.ui.activity.StudentListActivity;
import cn.galvetor.teacher.ui.activity.TrackRecordDetailActivity;
import cn.galvetor.teacher.ui.impl.FLPullToUpdateListFragment;
import cn.galvetor.teacher.utils.BaseTask;
import cn.galvetor.teacher.utils.IntentUtils;
import cn.galvetor.teacher.utils.JsonUtils;
import cn.galvetor.teacher.utils.LogUtils;
import cn.galvetor.teacher.utils.NetUtils;
import cn.galvetor.teacher.utils.StringUtils;
import cn.galvetor.teacher.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 
*成长轨迹 
*/
public class TrackRecordDataFragment extends FLPullToUpdateListFragment<TrackRecord>
	implements View.OnClickListener,IFLChangeRoleListener{

	private static final String TAG = "<TrackRecordDataFragment>";
	private VideoHelper videoUtils;
	/**
	 * Sent as class_id, together with role_id, whenever either of the two is positive.
	 */
	private int class_id;//孩子关联的班级id
	private AdapterControl adapterControl=new AdapterControl();
	/**
	 * Sent as s and e only when both are non-empty; filterData is the only setter here.
	 */
	private String startTime,endTime;//刷选数据接口需要传递的参数
	private TextView filterView;
	private View.OnClickListener clickListener;
	private AudioHelper audioUtils;
	/**
	 * Index into list with header rows subtracted; written by avatar and delete clicks, read by
	 * onActivityResult and DeleteTrackRecord.
	 */
	private int currentIndex;//点击的item下标
	/**
	 * The record last opened or chosen for deletion; onPostExecute removes exactly this object
	 * from list.
	 */
	private TrackRecord bean;
	private TrackRecordHolder holder;
	private View mHanderView;
	private StudentBean studentBean;
	/**
	 * Set to true by filterData and never reset in this class.
	 */
	private boolean isFilterData;//是否是筛选数据
	private LoginInfo loginInfo;
	private int role_id;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The header is built only when the network check passes; otherwise mHanderView stays null
		// and initView attaches no header.
		if(NetUtils.checkNetwork(getActivity())){
			mHanderView=inflater.inflate(R.layout.fragment_track_record_header, null);
			loginInfo = FLParametersProxyFactory.getProxy().getAccountManager().getLoginInfo();
			holder=new TrackRecordHolder();
			holder.tv_myframe=(TextView)mHanderView.findViewById(R.id.track_record_header_tv_school_name);
			// Reads element 0 of getRoles(), so the login info must carry at least one role or
			// this throws.
			if(!StringUtils.isEmpty(((Roles) loginInfo.getRoles().get(0)).getName())){
				holder.tv_myframe.setText(((Roles) loginInfo.getRoles().get(0)).getName());
			}
			holder.iv_avatar = (ImageView) mHanderView.findViewById(R.id.track_record_header_iv_avatar);
			holder.iv_avatar.setOnClickListener(clickListener);
			// The avatar loads only when image loading is enabled and an avatar key exists; the
			// key is turned into a thumbnail key with the "!avatar" suffix.
			if(adapterControl.isShowImg() && !StringUtils.isEmpty(loginInfo.getAvator())){
				FLParametersProxyFactory.getProxy().getImageManager().displayImage(StringUtils.makeToUpyunKey_thumb(loginInfo.getAvator(),"!avatar"), holder.iv_avatar, FLParametersProxyFactory.getProxy().getImageManager().getOptionsIcon());
			}
			holder.tv_name = (TextView) mHanderView.findViewById(R.id.track_record_header_tv_name);
			// The handwriting typeface is read from assets on every onCreateView and applied to
			// both the name and the frame label.
			Typeface face=Typeface.createFromAsset(activity.getAssets(), "fonts/AxureHandwriting-Bold.otf");
			holder.tv_name.setTypeface(face);
			holder.tv_name.setText(loginInfo.getEn_name());
			// holder.tv_myframe is reassigned here, so the school-name view keeps the text set
			// above but the holder now points at the frame label.
			holder.tv_myframe=(TextView)mHanderView.findViewById(R.id.track_record_header_tv_my_frame);
			holder.tv_myframe.setTypeface(face);
			// Only a first role whose id equals 6 makes the frame label visible; any other role
			// leaves the layout's default visibility.
			if(((Roles) loginInfo.getRoles().get(0)).getRole_id()==6){
				holder.tv_myframe.setVisibility(View.VISIBLE);
			}
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	/**
	 * 设置是否加载图片
	 * */
	public void setShowImg(boolean _isShowImg) {
		// The same AdapterControl object is passed to the adapter in newAdapter, so a change here
		// reaches the adapter without recreating it; calling it before onCreateView also decides
		// whether the header avatar loads.
		adapterControl.setShowImg(_isShowImg);
	}

	/**
	 * @Title:filterData
	 * @Description: 过滤数据【根据开始，结束日期刷选数据】
	 * @param start
	 * @param end    参数
	 * @return void    返回类型
	 */
	public void filterData(String start,String end){
		// The dates are stored before refresh runs so that putExtraNetParams adds s and e to the
		// new request.
		startTime=start;
		endTime=end;
		isFilterData=true;
		initList();
		if(mAdapter!=null){
			mAdapter.notifyDataSetChanged();
		}
		refresh();
	}
	
	@Override
	public void initView() {
		super.initView();
		if(mHanderView!=null){
			// The header is added as non-selectable, and every list position after it is shifted,
			// which is why onClick subtracts getHeaderViewsCount.
			mListView.addHeaderView(mHanderView,null,false);
		}
	}
	
	public boolean isFilterData(){
		return isFilterData;
	}

	public void setBaby(StudentBean bean){
		studentBean=bean;
	}
	
	public void setRole_id(int getrole_id){
		role_id=getrole_id;
	}
 
	public void setClass_id(int class_id){
		this.class_id=class_id;
	}
	
	@Override
	public FRAGMENT_TYPE getFragmentType() {
		// Besides returning the type, this builds the helpers: each call creates a new VideoHelper
		// and binds its service, which onDestroyView unbinds.
		loginInfo=FLParametersProxyFactory.getProxy().getAccountManager().getLoginInfo();
		videoUtils = new VideoHelper(activity,R.color.progress_start,R.color.progress_bkg);
		videoUtils.bindService();
		audioUtils=new AudioHelper(activity.getApplicationContext(),R.drawable.voice3,R.anim.anim_playmusic,true);
		return FRAGMENT_TYPE.TYPE_TRACK_RECORD;
	}

	@Override
	public AutoLoadingListAdapter<TrackRecord> newAdapter() {
		// videoUtils and audioUtils are null here unless getFragmentType has already run.
		return new TrackRecordAdapter(activity, loginInfo, list, videoUtils, audioUtils, adapterControl,this);
	}

	@Override
	public Class<TrackRecord> getClazz() {
		return TrackRecord.class;
	}

	@Override
	public List<TrackRecord> parseData(String json) {
		List<TrackRecord> tempList = JsonUtils.parseDataToList(json, TrackRecord.class);
		return tempList;
	}

	@Override
	public int putExtraNetParams(int reqType, Map<String, String> netParamsMap) {
		System.out.println("这里的class_id是："+class_id);
		// With a baby set, role_id is sent even when it is 0; the block below overwrites it with
		// the same value when it runs.
		if (studentBean != null) {
			netParamsMap.put("role_id", String.valueOf(role_id));
		}
		// Example: role_id 0 and class_id 5 send class_id "5" and role_id "0"; both 0 send
		// neither.
		if(role_id>0 || class_id>0){
			netParamsMap.put("class_id",String.valueOf(class_id));
			netParamsMap.put("role_id", String.valueOf(role_id));
			System.out.println("c_id"+String.valueOf(class_id)+"\n"+"r_id"
					+String.valueOf(role_id));
		}
		if(reqType==2){
			netParamsMap.put("type", "down");
			if(list!=null && list.size()>0){
				netParamsMap.put("refreshTime", list.get(list.size()-1).getCreated_at());
			}
			if(!StringUtils.isEmpty(startTime) && !StringUtils.isEmpty(endTime)){
				netParamsMap.put("s", startTime);
				netParamsMap.put("e", endTime);
			}
		}else{
			netParamsMap.put("type", "up");
			//添加起始时间，结束时间
			if(!StringUtils.isEmpty(startTime) && !StringUtils.isEmpty(endTime)){
				netParamsMap.put("s", startTime);
				netParamsMap.put("e", endTime);
			}
			if(isStart || list==null || list.size()<=0){
				netParamsMap.put("refreshTime", "0");
				reqType=0;
			}else{
				netParamsMap.put("refreshTime", list.get(0).getCreated_at());
			}
		}
		return reqType;
	}

	/** 设置空页面的提示 **/
	@Override
	public void initPromptView() {
		// Binds the empty-list prompt to this fragment's root view.
		initPromptView(getView());
	}

	@Override
	public String getTableName() {
		return "v1_track_record";
	}
	
	@Override
	public void setListener() {
		super.setListener();
		mListView.setMyScrollListener(FLParametersProxyFactory.getProxy().getImageManager().getScrollListener());
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});
	}
	
	@Override
	public void onStop() {
		if (audioUtils != null) {
			// The media player is released on every stop, so voice playback ends when the fragment
			// leaves the screen.
			audioUtils.releaseMediaPlayer();
		}
		super.onStop();
	}
	
	@Override
	public void onDestroyView() {
		if (videoUtils != null) {
			// Pairs with bindService in getFragmentType; the field is cleared so the helper is not
			// used after unbinding.
			videoUtils.unbindService();
		}
		videoUtils = null;
		super.onDestroyView();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 210 is the request code used by the avatar click; results for 209 from the student list
		// fall to default and are ignored.
		case 210:
			if(data!=null){
				Serializable serializable=data.getSerializableExtra("INTENT_EXTRA_KEY_DATA");
				if(serializable!=null && serializable instanceof TrackRecord){
					TrackRecord bean=(TrackRecord)serializable;
					// The bounds check keeps a stale or negative currentIndex from replacing the
					// wrong entry or throwing.
					if(currentIndex>=0 && list!=null && currentIndex< list.size()){
						if(LogUtils.DEBUG){
							LogUtils.d(TAG, "动态详情做了修改====="+">" +currentIndex+"==="+bean.toString());
						}
						// The edited record returned by the detail screen replaces the old entry
						// in place, and the adapter is told to redraw.
						list.set(currentIndex, bean);
						if(mAdapter!=null){
							mAdapter.notifyDataSetChanged();
						}
					}
				}
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击学生头像
		case R.id.student_item_iv_img:
			// getPositionForView counts header rows; with one header, a view at position 3 gives
			// currentIndex 2.
			currentIndex=mListView.getPositionForView(v)-mListView.getHeaderViewsCount();
			Object object=mListView.getItemAtPosition(currentIndex);
			if(object!=null && object instanceof TrackRecord){
				bean=(TrackRecord)object;
				Intent commentlist=new Intent(activity,TrackRecordDetailActivity.class);
				// The record extra comes from the parent view's tag and Grow_id from this view's
				// tag cast to Long, while position is sent without removing the header offset.
				commentlist.putExtra("INTENT_EXTRA_KEY_DATA",(TrackRecord)((View)v.getParent()).getTag());
				commentlist.putExtra("Grow_id",(Long)v.getTag());
				commentlist.putExtra("position",mListView.getPositionForView(v));
				System.out.println("position传了个"+mListView.getPositionForView(v));
				if(studentBean!=null){
					commentlist.putExtra("INTENT_EXTRA_KEY_BABY_SELECT",true);
				}
				startActivityForResult(commentlist, 210);
				activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
			break;
		// Each image view passes its zero-based picture index; the video view and the first image
		// both open at index 0.
		case R.id.babynews_item_iv_img1:
			VideoOrImageClick(v, 0);
			break;
		case R.id.track_record_item_iv_video:
			VideoOrImageClick(v, 0);
			break;
		case R.id.track_record_item_iv_img2:
			VideoOrImageClick(v, 1);
			break;
		case R.id.track_record_item_iv_img3:
			VideoOrImageClick(v, 2);
			break;
		case R.id.track_record_item_iv_img4:
			VideoOrImageClick(v, 3);
			break;
		case R.id.track_record_item_iv_img5:
			VideoOrImageClick(v, 4);
			break;
		case R.id.track_record_item_iv_img6:
			VideoOrImageClick(v, 5);
			break;
		case R.id.track_record_item_iv_img7:
			VideoOrImageClick(v, 6);
			break;
		case R.id.track_record_item_iv_img8:
			VideoOrImageClick(v, 7);
			break;
		case R.id.track_record_item_iv_img9:
			VideoOrImageClick(v, 8);
			break;
		// Voice plays only when the record in tag_first has a non-empty voice_res, a duration
		// above 0, and the holder in tag_second is a TrackRecordHolder.
		case R.id.track_record_item_ll_voice:
			Object tag = v.getTag(R.id.tag_first);
			if (tag != null && tag instanceof TrackRecord) {
				TrackRecord babyNewsBean = (TrackRecord) tag;
				if (!StringUtils.isEmpty(babyNewsBean.getVoice_res()) && babyNewsBean.getVoice_duration() > 0) {
					Object tag2 = v.getTag(R.id.tag_second);
					if (tag2 != null && tag2 instanceof TrackRecordHolder) {
						TrackRecordHolder viewHolder = (TrackRecordHolder) tag2;
						if (LogUtils.DEBUG) {
							LogUtils.d(TAG, "url=====>" + babyNewsBean.getVoice_res());
						}
						if (audioUtils != null) {
							audioUtils.onClick(babyNewsBean.getVoice_res(), babyNewsBean.getVoice_duration(), viewHolder);
						}
					}
				}
			}
			break;
		case R.id.track_record_item_ll_comment:
			// The comment area's plain tag must hold the record; it opens the student list with
			// track set to 1 under request code 209.
			Object tags=v.getTag();
			System.out.println("tags------"+tags);
			if(tags!=null && tags instanceof TrackRecord){
				TrackRecord trackRecord=(TrackRecord)tags;
				Intent intent=new Intent(activity,StudentListActivity.class);
				intent.putExtra("INTENT_EXTRA_KEY_DATA", trackRecord);
				intent.putExtra("track", 1);
				startActivityForResult(intent, 209);
				activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
			break;
		case R.id.track_record_item_im_delete:
			// The delete request starts right away with no confirmation; the task resolves the
			// record from currentIndex.
			currentIndex=mListView.getPositionForView(v)-mListView.getHeaderViewsCount();
			new DeleteTrackRecord().start();
			break;
		case R.id.track_record_item_iv_share:
			new ShareViewClickHelper(activity,mLoadDialogManager).shareBabyNewsClick(v);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Shows the load dialog, then in the background resolves the record at currentIndex and posts
	 * its grow_content_id to the delete URL, taking element 0 of the response as the result code.
	 * Only "1001" counts as success and removes the record from list; anything else shows the
	 * failure toast. If the lookup gives no TrackRecord, bean keeps whatever record it held
	 * before.
	 */
	private class DeleteTrackRecord extends BaseTask<String,Void,String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLoadDialogManager.showLoadDialog();
		}
		@Override
		protected String doInBackground(String... params) {
			// currentIndex is an index into list: getItemAtPosition reads the list's own adapter.
			Object object=mListView.getItemAtPosition(currentIndex);
			if(object!=null && object instanceof TrackRecord){
				bean=(TrackRecord)object;
			}
			Map<String, String> netParams = new HashMap<String, String>();
			netParams.put("grow_content_id",String.valueOf(bean.getGrow_content_id()));
			return NetUtils.postRequest(activity.getApplicationContext(), R.string.url_delgrow, netParams)[0];
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mLoadDialogManager.closeLoadDialog();
			if("1001".equals(result)){
				ToastUtils.showShortToast(R.string.prompt_delete_success);
				list.remove(bean);
				mAdapter.notifyDataSetChanged();
			}else{
				ToastUtils.showShortToast(R.string.prompt_delete_fail);     
			}
		}
	}
	
	/**
	 * Images take priority over video: a non-empty img_res opens the picture viewer at index, and
	 * video is tried only when img_res is empty. If neither is set, or the tags are missing,
	 * nothing happens.
	 */
	private void VideoOrImageClick(View v, int index) {
		Object tag = v.getTag(R.id.tag_first);
		if (tag != null && tag instanceof  TrackRecord) {
			 TrackRecord babyNewsBean = ( TrackRecord) tag;
			if (!StringUtils.isEmpty(babyNewsBean.getImg_res())) {
				if (LogUtils.DEBUG) {
					LogUtils.d(TAG, "img=====>" + babyNewsBean.getImg_res());
				}
				ArrayList<String> urls = new ArrayList<String>();
				// A comma-separated img_res becomes one URL per part, so "a.jpg,b.jpg" gives two
				// URLs; without a comma the whole string is the single URL.
				if (babyNewsBean.getImg_res().indexOf(",") != -1) {
					String[] imgsArr = babyNewsBean.getImg_res().split(",");
					if (imgsArr != null && imgsArr.length > 0) {
						for (String img : imgsArr) {
							urls.add(img);
						}
					}
				} else {
					urls.add(babyNewsBean.getImg_res());
				}

				if (urls.size() > 0) {
					Intent intent = new Intent(activity, PicturesActivity.class);
					intent.putExtra("urls", urls);
					// The voice URL and duration are added only when voice_res is non-empty, so
					// the viewer can play audio alongside the pictures.
					if (!StringUtils.isEmpty(babyNewsBean.getVoice_res())) {
						intent.putExtra("audioUrl", babyNewsBean.getVoice_res());
						intent.putExtra("audioTime", babyNewsBean.getVoice_duration());
					}
					intent.putExtra("index", index);
					IntentUtils.startActivity(activity, intent, ANIMATION_TYPE.TYPE_LEFT_IN_LEFT_OUT);
				}
			} else if (!StringUtils.isEmpty(babyNewsBean.getVideo_res())) {
				Object tag2 = v.getTag(R.id.tag_second);
				if (tag2 != null && tag2 instanceof MultimediaViewHolder) {
					MultimediaViewHolder viewHolder = (MultimediaViewHolder) tag2;
					videoUtils.onClick(babyNewsBean.getVideo_res(), viewHolder.pb_downloadprogress, viewHolder.tv_downloadstatus);
				}
			}
		}
	}

	@Override
	public void onChangeRoleSuccess() {
		
	}
	
}
