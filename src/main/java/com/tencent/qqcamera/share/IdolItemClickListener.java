/*
 * Handles taps on followee rows by changing IdolListActivity's shared state directly: recentIdols,
 * displayedIdols, unusedIdols, selectedNames, countT and the flagS edit-mode flag. In edit mode a
 * tapped unusedIdols person goes into the recent list and to the top of the displayed list, and
 * edit mode ends. Otherwise the tap toggles the checkbox, copies the new state onto the other
 * displayed copy of the same account, and keeps to a 20-selection cap.
 */
package com.tencent.qqcamera.share;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.tencent.qqcamera.R;

/**
 * Handles taps on the followee list: in edit mode it moves the tapped entry into the recent list,
 * otherwise it toggles its checkbox and keeps selectedNames and the checked flags in step.
 */
class IdolItemClickListener implements AdapterView.OnItemClickListener {
	 
	/**  
	 * @Desc: 关注列表的  item项目事件
	 */
	final IdolListActivity activity;
	
	IdolItemClickListener(IdolListActivity activity) {
		this.activity = activity;
	}
	
	public void onItemClick(AdapterView parent, View view, int position, long id) {

		// IdolListAdapter.getItemId returns the position, so for its rows the id is the row index;
		// in edit mode it indexes unusedIdols, otherwise displayedIdols.
		int pposition = (int)id;
		IdolViewHolder holder = (IdolViewHolder)view.getTag();
		
		if(activity.flagS){
			activity.searchEditText.setText("");// 退出编辑模式清空搜索框
			//recent idol中是否有同名，如果有，则移除旧的记录
			if(activity.recentIdols.size() > 0){
				int recentidolsize = activity.recentIdols.size();
				boolean mark = false;
				for(int ss=0; ss<recentidolsize; ss++){
					// Only indices below the starting recent size are visited; mark stops a second
					// displayedIdols entry with the tapped account from being removed.
					if(activity.displayedIdols.get(ss).avatarUrl.equals(activity.unusedIdols.get(pposition).avatarUrl) && !mark){
						
						activity.displayedIdols.remove(ss);
						mark = true;
						
						activity.countT--;// 还原选择项目
					}
					
					// A recent entry is removed only while recentIdols has not shrunk, so this
					// loop drops at most one old copy before the re-add below.
					if(recentidolsize <= activity.recentIdols.size())//防止remove方法后引起越界
					 if(activity.recentIdols.get(ss).avatarUrl.equals(activity.unusedIdols.get(pposition).avatarUrl)){
						 activity.recentIdols.remove(ss);
					 }
				}
			}
			
			activity.recentIdols.add(activity.unusedIdols.get(pposition));
			
			
			java.util.Iterator<IdolItem> iud =  activity.recentIdols.iterator();
			String mtt=null;//
			while (iud.hasNext()) {
				IdolItem idol = iud.next();
				mtt += ";" + idol.name;
			}
			activity.countT++;
			// The recent list is capped at 10: with 11 entries the oldest at index 0 goes, leaving
			// 10, and displayedIdols loses its entry at index 9.
			if (activity.recentIdols.size() > 10) {
				 
				activity.recentIdols.remove(0);
				
				activity.displayedIdols.remove(activity.recentIdols.size() - 1);
			}
			
           //确保----displayedIdols中对应对象 的选择状态
           IdolItem idol = activity.recentIdols.get(activity.recentIdols.size() - 1 );
           
           // Every displayed copy of the newest recent account is marked checked.
           for(int i =0 ;i< activity.displayedIdols.size() ;i++){
        	   if(activity.displayedIdols.get(i).avatarUrl.equals(idol.avatarUrl)){
        		   activity.displayedIdols.get(i).checked = true;
        	   }
           }
			activity.flagS = false;
			activity.selectedNames.put(activity.unusedIdols.get(pposition).avatarUrl,
					activity.unusedIdols.get(pposition).avatarUrl);
			
		 
			// Inserting at index 0 shifts every displayed row down by one, so the new entry heads
			// the recent section.
			activity.displayedIdols.add(0, activity.unusedIdols.get(pposition));
			java.util.Iterator<IdolItem> iu =  activity.displayedIdols.iterator();
			String ums=null;//
			while (iu.hasNext()) {
				IdolItem re = iu.next();
				ums += ";" + re.name;
			}
			//设置recentIdols对象的选择状态
			activity.displayedIdols.get(0).checked =  true;
			
			 activity.idolAdapter.notifyDataSetChanged();
			// checkedCount ends up as the number of selected accounts.
			activity.countT = activity.selectedNames.size();
			return;
		}
		
		holder.checkBox.toggle();
	
		String account = activity.displayedIdols.get(pposition).avatarUrl;
		
		if(holder.checkBox.isChecked()){
			activity.selectedNames.put(account, account);
		}else{
			activity.selectedNames.remove(account);
		}

		/*********记录当前 最近列表中人物的 选择状态************/
		int forstartit = activity.idolListView.getFirstVisiblePosition();// 当前屏幕显示的开始位置
		int laststartit = activity.idolListView.getLastVisiblePosition();//当前屏幕显示的最后位置
	    
		// Rows below recentIdols.size() are the recent section and the rest the full list, so a
		// tapped recent row's copy is sought among full-list rows, and the else branch does the
		// reverse.
		if (pposition < activity.recentIdols.size()) {
			for (int i = activity.recentIdols.size(); i < activity.displayedIdols.size(); i++) {
				if (activity.displayedIdols.get(i).avatarUrl.equals(account)) {
					activity.displayedIdols.get(i).checked = holder.checkBox.isChecked() == true ? true : false;
					
					// Only visible rows have child views; the +1 offset into getChildAt is taken
					// relative to the first visible row, and a null child is caught here.
					if( i  < laststartit && i  >= forstartit){//在显示的屏幕内，要设置ui变化
					   try{
						//计算，view中对应的checkbox位置
						  View vv = activity.idolListView.getChildAt(i+1-forstartit);//按照本身位置+1
						  IdolViewHolder pholder;
						  pholder = (IdolViewHolder) vv.getTag();
						  int imageid = holder.checkBox.isChecked() == true ? R.drawable.ic_idol_select
									: R.drawable.ic_idol_notselect;
						  pholder.checkBox.setButtonDrawable(imageid);
					}catch(Exception ee){
						ee.printStackTrace();
					}
				   }
					
					// Uses the tapped row's account, which matches row i's account, so selectedNames
					// gets the same key either way.
					if (activity.displayedIdols.get(i).checked) {
						activity.selectedNames.put(
								activity.displayedIdols.get(pposition).avatarUrl,
								activity.displayedIdols.get(pposition).avatarUrl);
					}else{
						activity.selectedNames.remove(activity.displayedIdols.get(pposition).avatarUrl);
					}
				}
			}
		} else {
			if (activity.recentIdols.size() > 0) {
				// Only the recent section is scanned here; each matching copy gets the same
				// checked state, drawable and selectedNames entry as in the branch above.
				for (int i = 0; i < activity.recentIdols.size(); i++) {
					if (activity.displayedIdols.get(i).avatarUrl.equals(account)) {
						activity.displayedIdols.get(i).checked = holder.checkBox.isChecked() == true ? true : false;
						
						if( i  < laststartit && i  >= forstartit){//在显示的屏幕内，要设置ui变化
							  try{
								//计算，view中对应的checkbox位置
								  View vv = activity.idolListView.getChildAt(i+1-forstartit);//按照本身位置+1
								  IdolViewHolder pholder;
								  pholder = (IdolViewHolder) vv.getTag();
								  int imageid = holder.checkBox.isChecked() == true ? R.drawable.ic_idol_select
											: R.drawable.ic_idol_notselect;
								  pholder.checkBox.setButtonDrawable(imageid);
							 }catch(Exception ee){
								   ee.printStackTrace();
							 }
						}
						
						
						if (activity.displayedIdols.get(i).checked) {
							activity.selectedNames.put(
									activity.displayedIdols.get(pposition).avatarUrl,
									activity.displayedIdols.get(pposition).avatarUrl);
						}else{
							activity.selectedNames.remove(activity.displayedIdols.get(pposition).avatarUrl);
						}
						
					}
				}
			}
		}
		if(holder.checkBox.isChecked()){//最多选择 20个
			
			// The cap is checked after the put: with 20 already selected, a 21st makes the size
			// 21, so the toast shows and the account is unchecked everywhere and removed, bringing
			// the size back to 20.
			if(activity.selectedNames.size() > 20){
				Toast.makeText(activity.getApplicationContext(), R.string.more_idol_limit, Toast.LENGTH_LONG).show();
		      
				activity.displayedIdols.get(pposition).checked = false;
				activity.selectedNames.remove(account);
				holder.checkBox.setChecked(false);
				for (int i = 0; i < activity.displayedIdols.size(); i++) {
					if (activity.displayedIdols.get(i).avatarUrl.equals(account)) {
						activity.displayedIdols.get(i).checked = false;
					}
				}
				activity.idolAdapter.notifyDataSetChanged();
			}else{//选择中
				holder.checkBox.setButtonDrawable(R.drawable.ic_idol_select);
			    activity.displayedIdols.get(pposition).checked = true;
			    
			    activity.countT++;
			}
		}else{//非选择
			holder.checkBox.setButtonDrawable(R.drawable.ic_idol_notselect);
			activity.displayedIdols.get(pposition).checked = false;
			activity.countT--;
		}
		// countT is recomputed from selectedNames, so the increments and decrements above do not
		// affect its final value.
		activity.countT = activity.selectedNames.size();
	}	

}
