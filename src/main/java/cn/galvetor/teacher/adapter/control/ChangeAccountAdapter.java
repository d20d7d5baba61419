/*
 * Binds each BabyBean to a row showing its avatar and en_name. Rows are recycled: the two child
 * views are looked up once per inflated row and kept in a holder stored as the row's tag. The list
 * is kept by reference from the constructor.
 */
package cn.galvetor.teacher.adapter.control;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.adapter.FLBaseAdapter;
import cn.galvetor.teacher.bean.BabyBean;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.utils.StringUtils;

import java.util.List;

/**
 * Babies to switch to (ChangeAccountActivity): avatar and name per row. getItem returns the BabyBean.
 */
public class ChangeAccountAdapter extends FLBaseAdapter<BabyBean> {

	public ChangeAccountAdapter(List<BabyBean> list) {
		super();
		this.list = list;
	}

	@Override
	public void onDestory() {
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BabyHolder holder;
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.activity_baby_select_item, null);
			holder = new BabyHolder();
			holder.iv_avatar = (ImageView) convertView.findViewById(R.id.baby_select_item_iv_avatar);
			holder.tv_name = (TextView) convertView.findViewById(R.id.baby_select_item_tv_name);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries the holder set when it was inflated, so findViewById
			// runs only once per row view.
			holder = (BabyHolder) convertView.getTag();
		}
		BabyBean data = list.get(position);
		// With an avatar key, a thumbnail key built by StringUtils.makeToUpyunKey_thumb with
		// "!avatar" is loaded; otherwise the bundled parent drawable goes through the same loader,
		// so a recycled row never keeps the previous baby's picture.
		if (!StringUtils.isEmpty(data.getAvator())) {
			FLParametersProxyFactory.getProxy().getImageManager().displayImage(StringUtils.makeToUpyunKey_thumb(data.getAvator(), "!avatar"), holder.iv_avatar, FLParametersProxyFactory.getProxy().getImageManager().getOptionsIconParent());
		} else {
			FLParametersProxyFactory.getProxy().getImageManager().displayImage("drawable://" + R.drawable.avatar_default_parent, holder.iv_avatar, FLParametersProxyFactory.getProxy().getImageManager().getOptionsIconParent());
		}
		holder.tv_name.setText(data.getEn_name());
		return convertView;
	}

	private static class BabyHolder {
		ImageView iv_avatar;
		TextView tv_name;
	}
}
