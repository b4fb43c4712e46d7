/*
 * Supplies rows for the followee list from a List of IdolItem, reading the activity's flagS
 * edit-mode flag, recentIdols and sourceType on every getView. Each call inflates a new row, fills
 * an IdolViewHolder, wires an IdolCheckListener for that position and loads the avatar through
 * ImageLoader. Outside edit mode the first recentIdols.size() rows form a recent section and the
 * rest are grouped under section letters from toPinyinInitials; getPositionForSection maps a
 * letter back to a row.
 */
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
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		IdolItem idol = (IdolItem)idols.get(position);
		
		// The passed convertView is never reused; a fresh row is inflated on each call.
		convertView = inflater.inflate(R.layout.idol_list_item, null);
		
		IdolViewHolder holder = new IdolViewHolder();
		holder.extraView = (TextView)convertView.findViewById(R.id.item_catalog);
		holder.avatarView = (ImageView)convertView.findViewById(R.id.idol_avatar);
		holder.nameView = (TextView)convertView.findViewById(R.id.idol_nick);
		holder.descView = (TextView)convertView.findViewById(R.id.idol_name);
		holder.checkBox = (CheckBox)convertView.findViewById(R.id.item_select_cb);
		
		convertView.setTag(holder);//缓存
		
		CompoundButton.OnCheckedChangeListener checkfct = new  IdolCheckListener(this,position);
		
		holder.checkBox.setOnCheckedChangeListener(checkfct);//select 准备
		
		if(activity.flagS){//编辑状态
			holder.checkBox.setVisibility(View.GONE);
			holder.extraView.setVisibility(View.GONE);
		}else{
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.extraView.setVisibility(View.VISIBLE);
			if(idol.checked){//退出编辑状态时，"都"设置select UI
				holder.checkBox.setButtonDrawable(R.drawable.ic_idol_select);
			}
		}
	
		if (idol != null) {
			
			holder.nameView.setText(idol.name);
			
			String strid = new String("@"+idol.avatarUrl);
			
			 
			holder.descView.setText(strid);
			
			ImageLoader avatarLoader = new ImageLoader(context,activity.sourceType);

			String photourl = idol.idolId + "/100";
			avatarLoader.display(photourl, holder.avatarView);

			if(!activity.flagS){
				//处理 recent list   项的特别itemSection处理 
				if(activity.recentIdols.size() > 0 && position == 0){
					//标题recent idol title
					holder.extraView.setVisibility(View.VISIBLE);
					holder.extraView.setText(R.string.recent_idol);
				}else if(activity.recentIdols.size() > 0 && position <  activity.recentIdols.size() && position > 0){
					//recent list
					holder.extraView.setVisibility(View.GONE);
				}else{
					// standard section divider display
				String stre = IdolListActivity.toPinyinInitials(idol.name).substring(0, 1);
				// The header letter is the first character of the name's pinyin initials; anything
				// that is not a letter, such as a digit, is shown under #.
				if (!Character.isLetter(stre.charAt(0))) {
					stre = "#";//special [...]等字符
				}
					
				//recent 列表之后的第一项，总是显示索引
				if(position == activity.recentIdols.size()){//
					
					 holder.extraView.setVisibility(View.VISIBLE);
					 holder.extraView.setText(stre);
					 
					
				}else {//与前一项的首字母相同则不显示索引
					// Here position is greater than recentIdols.size(), which is at least 0, so
					// position - 1 is a valid index; a header appears only when the initial
					// differs from the previous row's, e.g. names starting A, A, B show headers on
					// the first and third.
					String strf = IdolListActivity.toPinyinInitials(((IdolItem)idols.get(position - 1)).name).substring(0, 1);
					// For the previous row, any first character that is not a letter is compared as "#".
					if (stre.equals(Character.isLetter(strf.charAt(0)) ? strf : "#")) {
						holder.extraView.setVisibility(View.GONE);
					}else{
						holder.extraView.setVisibility(View.VISIBLE);
						holder.extraView.setText(stre);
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
			// Recent rows are skipped and the first full-list row whose upper-cased initial equals
			// the section wins: for section 'B' found at index 5 the method returns 6, and with no
			// match it returns -1.
			String name = ((IdolItem)idols.get(j)).name;
			String stre = IdolListActivity.toPinyinInitials(name).substring(0, 1);			
			
			char first = stre.toUpperCase().charAt(0);
			
			if (!Character.isLetter(first)){
				first = '#';
			}
			// section is compared as a character code, e.g. 65 for 'A'.
			if (first == section) {
				return j+1;
			}
		}
		return -1;
	}

	public Object[] getSections() {
		// No section array is supplied, and getSectionForPosition reports section 0 for every
		// position.
		return null;
	}

	// SectionIndexer接口方法
	public int getSectionForPosition(int position) {
		return 0;
	}

}
