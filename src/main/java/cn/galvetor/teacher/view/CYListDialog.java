/*
 * Shows an AlertDialog with an optional title and message above a list of strings; when showStatus
 * is set, a status view marks the one checked row. The constructor stores the data and computes a
 * root width of screen width minus 100 pixels. show() inflates the layout, creates the adapter and
 * replaces the window content, so refreshAdapter() works only after it. Item clicks go straight to
 * the supplied listener, and a new checked position appears on screen after refreshAdapter().
 */
package cn.galvetor.teacher.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.utils.StringUtils;

public class CYListDialog extends AlertDialog {
	private AdapterView.OnItemClickListener listener;
	private Context context;
	private String[] items;
	private String title,content;
	private boolean showStatus;
	private RelativeLayout.LayoutParams layoutParams;
	/**
	 * Row shown as checked; it defaults to 0, so the first row is marked when showStatus is true
	 * until it is set.
	 */
	private int checkedPosition;
	private DataAdapter dataAdapter;

	public CYListDialog(Activity context, boolean showStatus, String title,String content,
			String[] items, AdapterView.OnItemClickListener listener) {
		super(context);
		this.context = context;
		this.title = title;
		this.content = content;
		this.items = items;
		this.listener = listener;
		this.showStatus = showStatus;

		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);

		// e.g. on a 1080-pixel-wide screen the dialog root is 980 pixels wide, and its height
		// wraps the content.
		layoutParams = new RelativeLayout.LayoutParams(dm.widthPixels - 100,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void show() {
		// super.show() comes first so the window exists before its content is replaced; each call
		// inflates a new view and creates a new adapter.
		super.show();
		Window window = getWindow();
		View view = LayoutInflater.from(context).inflate(
				R.layout.view_listdialog, null);
		RelativeLayout rl_root = (RelativeLayout) view
				.findViewById(R.id.view_listdialog_rl_root);
		rl_root.setLayoutParams(layoutParams);

		TextView tv_title = (TextView) view
				.findViewById(R.id.view_listdialog_tv_title);
		TextView tv_content = (TextView) view
				.findViewById(R.id.view_listdialog_tv_content);
		ListView lv = (ListView) view
				.findViewById(R.id.view_listdialog_ll_bottomBtns);
		lv.setOnItemClickListener(listener);

		dataAdapter = new DataAdapter();
		lv.setAdapter(dataAdapter);

		// When both title and message are blank, the whole header and its divider line are hidden;
		// otherwise the title is set even if blank, and the message view is hidden when it is
		// blank.
		if (StringUtils.isEmpty(title) && StringUtils.isEmpty(content)) {
			view.findViewById(R.id.view_listdialog_ll_top).setVisibility(View.GONE);
			view.findViewById(R.id.view_babyhome_item_view_line).setVisibility(View.GONE);
		} else {
			tv_title.setText(title);
			if (!StringUtils.isEmpty(content)) {
				tv_content.setText(content);
			}else{
				tv_content.setVisibility(View.GONE);
			}
		}

		window.setContentView(view);
	}
	
	public void setCheckedPosition(int checkedPosition) {
		this.checkedPosition = checkedPosition;
		
	}

	public int getCheckedPosition(){
		return checkedPosition;
		
	}
	/**
	 * Valid only after show() has created the adapter; it redraws rows so a changed checked
	 * position or changed items appear.
	 */
	public void refreshAdapter(){
		dataAdapter.notifyDataSetChanged();
	}
	
	class DataAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return items!=null?items.length:0;
		}

		@Override
		public Object getItem(int item) {
			return items[item];
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates the row and looks up its views once, and recycled rows reuse the holder
			// stored in the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.view_listdialog_item, null);
				holder = new ViewHolder();
				holder.tv_status = (TextView) convertView
						.findViewById(R.id.view_listdialog_item_tv_status);
				holder.tv_text = (TextView) convertView
						.findViewById(R.id.view_listdialog_item_tv_text);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Visibility is set in both branches so a recycled row does not keep the previous
			// row's indicator.
			if (showStatus && checkedPosition == position) {
				holder.tv_status.setVisibility(View.VISIBLE);
			} else {
				holder.tv_status.setVisibility(View.GONE);
			}
			
			holder.tv_text.setText(items[position]);
			
			return convertView;
		}

		class ViewHolder{
			TextView tv_status;
			TextView tv_text;
		}
	}
}
