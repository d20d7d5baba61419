package cn.galvetor.teacher.adapter.control;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.adapter.FLBaseAdapter;
import cn.galvetor.teacher.adapter.holder.MessageHolder;
import cn.galvetor.teacher.bean.ParentLitBean;
import cn.galvetor.teacher.bean.UnReadMsg;
import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.core.impl.FLUnReadMsgManager;
import cn.galvetor.teacher.utils.DateTimeUtil;
import cn.galvetor.teacher.utils.StringUtils;
import cn.galvetor.teacher.view.indexablelistview.StringMatcher;

import com.readystatesoftware.viewbadger.BadgeView;

import java.util.Date;
import java.util.List;

public class MessageIndexableAdapter extends FLBaseAdapter<ParentLitBean> implements SectionIndexer {

	private MessageHolder					holder;
	private ParentLitBean					data;

	/** 不同视图类型 */
	private int								VIEW_TYPE	= 4;

	private final int						TYPE_0		= 0, TYPE_1 = 1, TYPE_2 = 2, TYPE_3 = 3;

	private String							mSections	= "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	/**
	 * This static must be set before rows 0 or 1 are inflated, because their badge counts are read
	 * from it at that time.
	 */
	public static UnReadMsg					unReadMsg;

	private FLUnReadMsgManager				unReadMsgManager;

	public MessageIndexableAdapter(List<ParentLitBean> list) {
		super();
		unReadMsgManager = new FLUnReadMsgManager();
		this.list = list;
	}

	@Override
	public int getItemViewType(int position) {
		// The view type depends only on position, so rows 0 and 1 are only ever recycled into
		// their own slots.
		if( position == 0 ) {
			return TYPE_0;// 我的
		} else if( position == 1 ) {
			return TYPE_1;// 学习反馈
		} else {
			return TYPE_3;
		}
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE;
	}

	@Override
	public void onDestory() {
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		int type = getItemViewType(position);

		if( null == convertView ) {
			convertView = View.inflate(parent.getContext(), R.layout.fragment_message_item, null);
			holder = new MessageHolder();
			// 刷新消息数
			unReadMsgManager.reSetLastRequestTime();
			boolean flag = unReadMsgManager.checkExpireTime();
			if( flag ) {
				unReadMsgManager.queryUnReadMsg();
			}
			switch ( type ) {
				case TYPE_0:
					convertView = View.inflate(parent.getContext(), R.layout.message_item_my_layout, null);
					holder.message_item_my_text = (TextView) convertView.findViewById(R.id.message_item_my_text);
					holder.message_item_my_date = (TextView) convertView.findViewById(R.id.message_item_my_date);
					holder.message_item_my_avatar = (ImageView) convertView.findViewById(R.id.message_item_my_avatar);
					holder.badge1 = new BadgeView(parent.getContext(), holder.message_item_my_date);
					holder.badge1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					holder.badge1.setBadgeBackgroundColor(parent.getContext().getResources().getColor(R.color.badgeColor));
					// Counts above 99 show as "99+". Both branches use the same padding.
					if( unReadMsg.getAtme_comment_num() > 0 ) {
						if( unReadMsg.getAtme_comment_num() > 99 ) {
							holder.badge1.setText("99+");
						} else {
							holder.badge1.setText(Integer.toString(unReadMsg.getAtme_comment_num()));
						}
						holder.message_item_my_text.setPadding(0, 5, 60, 0);
						holder.badge1.show();
					} else {
						holder.message_item_my_text.setPadding(0, 5, 60, 0);
						holder.badge1.hide();
					}
					// Rows 0 and 1 are filled only at inflation. The rebind switch below leaves
					// them unchanged.
					holder.message_item_my_text.setText("@我的");
					// 设置头像
					FLParametersProxyFactory.getProxy().getImageManager()
							.displayImage("drawable://" + R.drawable.message_item_my_img, holder.message_item_my_avatar, FLParametersProxyFactory.getProxy().getImageManager().getOptionsIcon());
					convertView.setTag(holder);
					break;
				case TYPE_1:
					convertView = View.inflate(parent.getContext(), R.layout.message_item_learningfeedback_layout, null);
					// The learning-feedback views are stored in the holder's "my" text and date
					// fields.
					holder.message_item_my_text = (TextView) convertView.findViewById(R.id.message_item_learningfeedback_text);
					holder.message_item_my_date = (TextView) convertView.findViewById(R.id.message_item_learningfeedback_date);
					holder.message_item_learningfeedback_avatar = (ImageView) convertView.findViewById(R.id.message_item_learningfeedback_avatar);
					holder.badge2 = new BadgeView(parent.getContext(), holder.message_item_my_date);
					holder.badge2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					holder.badge2.setBadgeBackgroundColor(parent.getContext().getResources().getColor(R.color.badgeColor));
					if( unReadMsg.getAtme_homework_num() > 0 ) {
						if( unReadMsg.getAtme_homework_num() > 99 ) {
							holder.badge2.setText("99+");
						} else {
							holder.badge2.setText(Integer.toString(unReadMsg.getAtme_homework_num()));
						}
						holder.message_item_my_text.setPadding(0, 5, 60, 0);
						holder.badge2.show();
					} else {
						holder.message_item_my_text.setPadding(0, 5, 60, 0);
						holder.badge2.hide();
					}

					// 设置头像
					FLParametersProxyFactory.getProxy().getImageManager()
							.displayImage("drawable://" + R.drawable.message_item_learningfeedback_img, holder.message_item_learningfeedback_avatar, FLParametersProxyFactory.getProxy()
									.getImageManager().getOptionsIcon());
					convertView.setTag(holder);
					break;
				case TYPE_3:
					convertView = View.inflate(parent.getContext(), R.layout.fragment_message_item, null);
					// A fresh holder replaces the one created above, so type 3 rows carry only the
					// fields set here.
					holder = new MessageHolder();
					holder.iv_avatar = (ImageView) convertView.findViewById(R.id.message_item_iv_avatar);
					holder.tv_content = (TextView) convertView.findViewById(R.id.message_item_tv_content);
					holder.tv_date = (TextView) convertView.findViewById(R.id.message_item_tv_date);
					holder.tv_name = (TextView) convertView.findViewById(R.id.message_item_tv_name);
					holder.tv_type = (TextView) convertView.findViewById(R.id.message_item_tv_type);
					holder.badge3 = new BadgeView(parent.getContext(), holder.tv_content);
					holder.badge3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					holder.badge3.setBadgeBackgroundColor(parent.getContext().getResources().getColor(R.color.badgeColor));
					convertView.setTag(holder);
					break;
				case TYPE_2:
					break;
				default:
					break;
			}

		} else {
			holder = (MessageHolder) convertView.getTag();
		}
		switch ( type ) {
			case TYPE_3:
				// The data comes from list.get(position) with no offset for the two fixed rows.
				data = list.get(position);

				if( !StringUtils.isEmpty(data.getAvator()) ) {
					FLParametersProxyFactory.getProxy().getImageManager()
							.displayImage(StringUtils.makeToUpyunKey_thumb(data.getAvator(), "!avatar"), holder.iv_avatar, FLParametersProxyFactory.getProxy().getImageManager().getOptionsIcon());
				} else {
					FLParametersProxyFactory.getProxy().getImageManager()
							.displayImage("drawable://" + R.drawable.avatar_default_big, holder.iv_avatar, FLParametersProxyFactory.getProxy().getImageManager().getOptionsIcon());
				}

				if( data.getCreated_at() > 0 ) {
					// created_at is in seconds. Multiplying by 1000L gives a long millisecond
					// value, e.g. 1,500,000,000 becomes 1,500,000,000,000. A value of zero or less
					// clears the date.
					holder.tv_date.setText(DateTimeUtil.friendly_time_gridview(new Date(data.getCreated_at() * 1000L)));
				} else {
					holder.tv_date.setText(null);
				}

				holder.tv_name.setText(data.getEn_name());

				if( !StringUtils.isEmpty(data.getLast_content()) ) {
					holder.tv_content.setText(data.getLast_content());
					holder.tv_content.setVisibility(View.VISIBLE);
					if( data.getNoread() > 0 ) {
						if( data.getNoread() > 99 ) {
							holder.badge3.setText("99+");
						} else {
							holder.badge3.setText(Integer.toString(data.getNoread()));
						}
						holder.tv_content.setPadding(0, 5, 60, 0);
						holder.badge3.show();
					} else {
						holder.tv_content.setPadding(0, 5, 0, 0);
						holder.badge3.hide();
					}
				} else {
					holder.tv_content.setText(null);
					holder.tv_content.setVisibility(View.GONE);
				}
				break;
			default:
				break;
		}

		return convertView;
	}

	/**
	 * 获取sections分隔数组
	 */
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
		// The scan goes from the requested section down to 0, so a letter with no entries jumps to
		// the nearest earlier letter that has one. "#" matches names that start with a digit.
		// Every name must be non-empty for charAt(0). If nothing matches, the result is 0.
		for (int i = section; i >= 0; i--) {

			for (int j = 0; j < getCount(); j++) {
				if( i == 0 ) {
					// 对于#，匹配0-9特殊符号
					for (int k = 0; k <= 9; k++) {

						if( StringMatcher.match(String.valueOf(list.get(j).getEn_name().charAt(0)), String.valueOf(k)) )
							return j;
					}

				} else {
					if( StringMatcher.match(String.valueOf(list.get(j).getEn_name().charAt(0)), String.valueOf(mSections.charAt(i))) )
						return j;
				}
			}
		}
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Every position reports section 0.
		return 0;
	}
}
