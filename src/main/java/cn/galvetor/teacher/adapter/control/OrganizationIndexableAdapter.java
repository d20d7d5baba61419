package cn.galvetor.teacher.adapter.control;

import android.widget.SectionIndexer;

import cn.galvetor.teacher.bean.OrganizationlBean;
import cn.galvetor.teacher.utils.StringUtils;
import cn.galvetor.teacher.view.indexablelistview.StringMatcher;

import java.util.List;
import java.util.TreeSet;

/**
 * Department list for the indexed class list: OrganizationAdapter's rows plus "#A-Z" sections
 * on the sort key. Positions map 1:1 to the list.
 */
public class OrganizationIndexableAdapter extends OrganizationAdapter implements SectionIndexer {

	private String mSections = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	public OrganizationIndexableAdapter(List<OrganizationlBean> list, int mode, TreeSet<String> selectedList) {
		super(list, mode, selectedList);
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
