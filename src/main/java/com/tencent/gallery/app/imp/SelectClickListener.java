/*
 * Adds the current item to the shared selection or removes it, then syncs the page's select button
 * and title.
 */
package com.tencent.gallery.app.imp;

import android.view.View;
import android.widget.Toast;

import com.tencent.camera.tool.AppQueueNode;
import com.tencent.gallery.data.Path2;
import com.tencent.gallery.cache.AdapterRegistry;

class SelectClickListener implements View.OnClickListener {
	
	final MultiSelectPage page;
	
	SelectClickListener(MultiSelectPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		// The path is built the same way MultiSelectPage.onItemChanged builds it, so adding and
		// removing use the key the toggle state was read with.
		Path2 path = AppQueueNode.buildMediaPath(page.basePath, page.currentItem);
		int currentSize = AdapterRegistry.getInstance().getAdapter().size();
		int max = AdapterRegistry.getInstance().getMaxCount();
		if(page.selected)
			AdapterRegistry.getInstance().getAdapter().removePath(path);
		else{
			// At the limit, for example 9 selected with a max of 9, the add is refused and the
			// method returns without flipping the toggle. The toast shows only when a limit
			// message resource is set.
			if(currentSize == max){
				if(AdapterRegistry.getInstance().getLimitMessageRes()!=0){
					Toast.makeText(page.host.getAppContext(), AdapterRegistry.getInstance().getLimitMessageRes(), Toast.LENGTH_SHORT).show();
				}
				return;
			}
			AdapterRegistry.getInstance().getAdapter().addPath(path);		
		}
		// The flag flips only after the adapter has changed.
		page.selected = ! page.selected;
		page.selectButton.setSelected(page.selected);
		page.updateTitle();
	}

}
