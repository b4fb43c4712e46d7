package com.tencent.qqcamera.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.tencent.qqcamera.R;

import java.util.List;

/**
 * Feeds the followee list: the recent idols come first, then the rest with a letter header above
 * each new initial. It also serves the side index through getPositionForSection.
 */
class IdolListAdapter extends BaseAdapter implements SectionIndexer {
	
 
	private Context context;
	private LayoutInflater inflater;
	List idols;
	

	final IdolListActivity activity;
	
	public IdolListAdapter(IdolListActivity activity,Context context, List idols) {
		this.activity = activity;
		this.context = context;
		this.idols = idols;
		this.inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return idols.size();
	}

	public Object getItem(int position) {
		return idols.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, which the click listener casts back to an index.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		Idol idol = new Idol(activity);
		idol = (Idol)idols.get(position);
		
		// A new row is inflated on every call and convertView is ignored, so each row gets a fresh
		// holder and listener.
		convertView = inflater.inflate(R.layout.idol_list_item, null);
		
		ViewHolder holder = new ViewHolder();
		holder.catalog = (TextView)convertView.findViewById(R.id.item_catalog);
		holder.avatar = (ImageView)convertView.findViewById(R.id.idol_avatar);
		holder.nick = (TextView)convertView.findViewById(R.id.idol_nick);
		holder.name = (TextView)convertView.findViewById(R.id.idol_name);
		holder.checkBox = (CheckBox)convertView.findViewById(R.id.item_select_cb);
		
		convertView.setTag(holder);//缓存
		
		CompoundButton.OnCheckedChangeListener checkfct = new  CheckChangeListener(this,position);
		
		holder.checkBox.setOnCheckedChangeListener(checkfct);//select 准备
		
		if(activity.editMode){//编辑状态
			holder.checkBox.setVisibility(View.GONE);
			holder.catalog.setVisibility(View.GONE);
			// The divider belongs to the activity, so every row bound sets it to the same
			// visibility.
			activity.divider.setVisibility(View.GONE);
		}else{
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.catalog.setVisibility(View.VISIBLE);
			activity.divider.setVisibility(View.VISIBLE);
			if(idol.selected){//退出编辑状态时，"都"设置select UI
				holder.checkBox.setButtonDrawable(R.drawable.ic_idol_select);
			}
		}
	
		if (idol != null) {
			
			holder.nick.setText(idol.nickname);
			
			String strid = new String("@"+idol.account);
			
			 
			holder.name.setText(strid);
			
			AvatarLoader avatarLoader = new AvatarLoader(context,activity.platform);

			String photourl = idol.avatarId + "/100";
			avatarLoader.load(photourl, holder.avatar);

			if(!activity.editMode){
				//处理 recent list   项的特别itemSection处理 
				if(activity.recentIdols.size() > 0 && position == 0){
					//标题recent idol title
					holder.catalog.setVisibility(View.VISIBLE);
					holder.catalog.setText(R.string.recent_idol);
				}else if(activity.recentIdols.size() > 0 && position <  activity.recentIdols.size() && position > 0){
					//recent list
					holder.catalog.setVisibility(View.GONE);
				}else{
					// standard section divider display
				String stre = IdolListActivity.toPinyin(idol.nickname).substring(0, 1);
				if (!Character.isLetter(stre.charAt(0))) {
					stre = "#";//special [...]等字符
				}
					
				//recent 列表之后的第一项，总是显示索引
				if(position == activity.recentIdols.size()){//
					
					 holder.catalog.setVisibility(View.VISIBLE);
					 holder.catalog.setText(stre);
					 
					
				}else {//与前一项的首字母相同则不显示索引
					String strf = IdolListActivity.toPinyin(((Idol)idols.get(position - 1)).nickname).substring(0, 1);
					// For the previous row, any first character below 'A' is compared as "#".
					if (stre.equals(strf.charAt(0) < 'A' ? "#" : strf)) {
						holder.catalog.setVisibility(View.GONE);
					}else{
						holder.catalog.setVisibility(View.VISIBLE);
						holder.catalog.setText(stre);
					}
				}
					
				//若为选中状态，修改图片
				if(holder.checkBox.isChecked()){
					holder.checkBox.setButtonDrawable(R.drawable.ic_idol_select);	
				}
				  
				}
			}
			
		}
		return convertView;
	}

	// SectionIndexer接口方法
	public int getPositionForSection(int section) {
		
   
		// 查找每个section位置
		for (int j = activity.recentIdols.size(); j < idols.size(); j++) {
			String name = ((Idol)idols.get(j)).nickname;
			String stre = IdolListActivity.toPinyin(name).substring(0, 1);			
			
			char first = stre.toUpperCase().charAt(0);
			
			if (!Character.isLetter(first)){
				first = '#';
			}
			if (first == section) {
				return j+1;
			}
		}
		return -1;
	}

	public Object[] getSections() {
		return null;
	}

	// SectionIndexer接口方法
	public int getSectionForPosition(int position) {
		return 0;
	}

}
