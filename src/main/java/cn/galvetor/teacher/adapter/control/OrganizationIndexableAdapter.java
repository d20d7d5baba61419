package cn.galvetor.teacher.adapter.control;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.adapter.FLBaseAdapter;
import cn.galvetor.teacher.adapter.holder.OrganizationHolder;
import cn.galvetor.teacher.bean.OrganizationlBean;
import cn.galvetor.teacher.utils.StringUtils;
import cn.galvetor.teacher.view.indexablelistview.StringMatcher;

import java.util.List;
import java.util.TreeSet;

/**
 * Department list for the indexed class list: the rows of OrganizationAdapter plus "#A-Z"
 * sections on the sort key. Positions map 1:1 to the list.
 */
public class OrganizationIndexableAdapter extends FLBaseAdapter<OrganizationlBean> implements SectionIndexer {

	private OrganizationHolder holder;

	/** 2 = 可多选模式 */
	private int mode;
	/** Only read in mode 2; may be null otherwise. */
	private TreeSet<String> selectedList;

	private String mSections = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	public OrganizationIndexableAdapter(List<OrganizationlBean> list, int mode, TreeSet<String> selectedList) {
		super();
		this.list = list;
		this.mode = mode;
		this.selectedList = selectedList;
	}

	@Override
	public void onDestory() {
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = View.inflate(parent.getContext(), R.layout.view_org_item, null);
			holder = new OrganizationHolder();
			holder.tv_title = (TextView) convertView.findViewById(R.id.org_item_tv_title);
			holder.iv_status = (ImageView) convertView.findViewById(R.id.org_item_iv_status);
			if (mode == 2) {
				holder.iv_status.setImageResource(R.drawable.selector_checkbox_gray);
			} else {
				holder.iv_status.setImageResource(R.drawable.btn_more_next);
			}
			convertView.setTag(holder);
		} else {
			holder = (OrganizationHolder) convertView.getTag();
		}
		if (mode == 2 && selectedList != null) {
			holder.iv_status.setSelected(selectedList.contains(list.get(position).getDep_id()));
		}
		holder.tv_title.setText(list.get(position).getName());
		return convertView;
	}

	@Override
	public Object[] getSections() {
		// Index 0 is "#", and indexes 1 to 26 are A to Z.
		String[] sections = new String[mSections.length()];
		for (int i = 0; i < mSections.length(); i++) {
			sections[i] = String.valueOf(mSections.charAt(i));
		}
		return sections;
	}

	@Override
	public int getPositionForSection(int section) {
		// A section without entries falls back to the nearest earlier one; "#" matches digits.
		for (int i = section; i >= 0; i--) {
			for (int j = 0; j < getCount(); j++) {
				String key = list.get(j).getStringToSort();
				if (StringUtils.isEmpty(key)) {
					continue;
				}
				String first = String.valueOf(key.charAt(0));
				if (i == 0) {
					for (int k = 0; k <= 9; k++) {
						if (StringMatcher.match(first, String.valueOf(k)))
							return j;
					}
				} else if (StringMatcher.match(first, String.valueOf(mSections.charAt(i)))) {
					return j;
				}
			}
		}
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}
}
