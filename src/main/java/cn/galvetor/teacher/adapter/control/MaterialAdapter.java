/*
 * Binds each MaterialBean to a grid cell with a thumbnail, an optional video marker and a
 * selection toggle. getView reuses recycled cells through a MaterialHolder kept as the view tag.
 * It fixes each cell's height to maxWidth and dims items found in the shared selectedList. The
 * status icon carries the row position and its holder as tags, so the click listener passed in by
 * the caller can read which item was tapped.
 */
package cn.galvetor.teacher.adapter.control;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.adapter.FLBaseAdapter;
import cn.galvetor.teacher.adapter.holder.MaterialHolder;
import cn.galvetor.teacher.bean.MaterialBean;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.utils.StringUtils;

import java.util.List;

public class MaterialAdapter extends FLBaseAdapter<MaterialBean>  {

	private MaterialHolder				holder;
	/**
	 * Shared with the caller rather than rebuilt here. It is checked with contains on every bind,
	 * so selection changes show up at the next refresh and rely on MaterialBean equality.
	 */
	private List<MaterialBean>			selectedList;
	/**
	 * Used as the cell height, while the width fills the parent.
	 */
	private int							maxWidth	= 0;
	private OnClickListener				clickListener;

	public MaterialAdapter(List<MaterialBean> list, List<MaterialBean> selectedList, int maxWidth, OnClickListener clickListener) {
		super();
		this.list = list;
		this.selectedList = selectedList;
		this.maxWidth = maxWidth;
		this.clickListener = clickListener;
	}

	@Override
	public void onDestory() {
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if( null == convertView ) {
			convertView = View.inflate(parent.getContext(), R.layout.activity_materia_item, null);
			holder = new MaterialHolder();
			holder.iv_img = (ImageView) convertView.findViewById(R.id.material_item_iv_img);
			holder.iv_status = (ImageView) convertView.findViewById(R.id.material_item_iv_status);
			// The listener is attached only when a cell is inflated, and recycled cells keep it.
			// That is why the position tags below must be reset on every bind.
			holder.iv_status.setOnClickListener(clickListener);
			holder.iv_videotag = (ImageView) convertView.findViewById(R.id.material_item_iv_videotag);
			// 调整列表大小
			ViewGroup.LayoutParams params = (LayoutParams) convertView.findViewById(R.id.material_item_root).getLayoutParams();
			// Without layout params the cell keeps the size from its inflated layout.
			if( null != params ) {
				params.width = LayoutParams.FILL_PARENT;
				params.height = maxWidth;
			}
			convertView.setTag(holder);
		} else {
			holder = (MaterialHolder) convertView.getTag();
		}

		// Refreshed on every bind because a recycled cell may have shown another position before.
		holder.iv_status.setTag(R.id.tag_first, position);
		holder.iv_status.setTag(R.id.tag_second, holder);

		// An item counts as video only when both url and video_thumb are non-empty, and then the
		// video thumbnail is shown. Otherwise url is shown even if it is empty.
		if( !StringUtils.isEmpty(list.get(position).getUrl()) && !StringUtils.isEmpty(list.get(position).getVideo_thumb()) ) {
			holder.iv_videotag.setVisibility(View.VISIBLE);
			FLParametersProxyFactory.getProxy().getImageManager().displayImage(StringUtils.makeToUpyunKey_thumb(list.get(position).getVideo_thumb(), "!thumb"),
					holder.iv_img);
		} else {
			holder.iv_videotag.setVisibility(View.GONE);
			FLParametersProxyFactory.getProxy().getImageManager().displayImage(StringUtils.makeToUpyunKey_thumb(list.get(position).getUrl(), "!thumb"), holder.iv_img);
		}
		
		if( selectedList.contains(list.get(position)) ) {
			// An alpha of 150 out of 255 shows selected items at about 59% opacity.
			holder.iv_img.setAlpha(150);
			holder.iv_status.setImageResource(R.drawable.s1_btn_selected);

		} else {
			holder.iv_img.setAlpha(255);
			holder.iv_status.setImageResource(R.drawable.s1_btn_selected_pressed);
		}
		return convertView;
	}

}
