/*
 * Handles taps on the album set page's buttons by view id, acting on the shared AlbumSetPage. It
 * confirms a folder filter, posts a delete, opens or returns to the camera, toggles the cover
 * popup, and enters, leaves or fills selection mode. Work that outlasts the tap goes through
 * helper objects that keep a back reference to this listener and reach the page through it. Ids
 * that match no case are ignored.
 */
package com.tencent.gallery.app.imp;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.camera.CameraActivity;
import com.tencent.gallery.cache.AdapterRegistry;
import com.tencent.qqcamera.R;
import com.tencent.report.StatisticsReporter;

class AlbumSetClickListener
  implements View.OnClickListener
{
  final AlbumSetPage page;

  AlbumSetClickListener(AlbumSetPage page)
  {
    this.page = page;
  }

  @Override
  public void onClick(View view)
  {
    int i = view.getId();
    switch (i)
    {
    case R.id.albumsetpage_select_filter:
      StatisticsReporter.getInstance().reportTimeEvent(169);
      // The filter runs only on confirmation, through FilterConfirmListener. The cancel button's
      // listener does nothing, so that button only closes the dialog.
      new AlertDialog.Builder(this.page.activity.getAndroidContext()).setMessage(this.page.activity.getResources().getString(R.string.confirm_addto_filter)).setPositiveButton(R.string.ok, new FilterConfirmListener(this)).setNegativeButton(R.string.cancel, new DialogNoopListener(this)).create().show();
      return;
    case R.id.albumsetpage_select_delete:
    {
      // Deletion is posted to the page handler rather than run inline, so it starts on a later
      // pass of that handler's loop, after this click returns.
      Handler handler = this.page.mHandler;
      DeleteSelectionRunnable deleteRunnable = new DeleteSelectionRunnable(this);
      handler.post(deleteRunnable);
      return;
    }
    case R.id.albumsetpage_camera:
    {
      this.page.closePopup();
      this.page.contentView.invalidate();
      String source = this.page.getData().getString(Gallery.KEY_SOURCE);
      // The registry is cleared, when an instance exists, before leaving the page on either camera
      // path.
      if (AdapterRegistry.getInstance() != null)
        AdapterRegistry.getInstance().clear();
      if ((source != null) && (source.equalsIgnoreCase(Gallery.SOURCE_CAMERA)))
      {
        // Opened from the camera: go back to it instead of starting a new one
        this.page.returnToCaller();
        this.page.activity.androidActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
      }
      else
      {
        // The extra tells the camera it was started from the gallery.
        Intent intent = new Intent(this.page.activity.androidActivity, CameraActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(Gallery.KEY_SOURCE, Gallery.SOURCE_GALLERY);
        // Request code 12 marks this launch when a result comes back to the activity.
        this.page.activity.androidActivity.startActivityForResult(intent, 12);
        this.page.activity.androidActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
      }
      StatisticsReporter.getInstance().reportTimeEvent(134);
      return;
    }
    case R.id.albumsetpage_title:
    {
      // The title is set on every tap, before the visibility check, so it is current whenever the
      // popup is shown.
      this.page.coverPopup.setTitle(this.page.getCoverTitle());
      // A tap while the cover is visible hides it instead of showing it again.
      if (this.page.coverPopup.isVisible())
      {
        this.page.hideCover();
        return;
      }
      LinearLayout cover = (LinearLayout)this.page.activity.findViewById(R.id.gallery_cover);
      cover.setVisibility(View.VISIBLE);
      CoverClickListener coverListener = new CoverClickListener(this);
      // Tapping the cover layout also hides the popup, through CoverClickListener.
      cover.setOnClickListener(coverListener);
      cover.bringToFront();
      this.page.coverPopup.show();
      return;
    }
    case R.id.albumsetpage_multi_select:
      this.page.closePopup();
      // The source is set before the check so that selection acts on the current album set.
      // Selection mode is entered only when it is not already on and the page has items, so an
      // empty page stays out of it.
      this.page.selectionManager.setSource(this.page.albumSet);
      if ((!this.page.selectionManager.inSelectionMode()) && (this.page.items.size() > 0))
      {
        this.page.selectionManager.enterSelectionMode();
        StatisticsReporter.getInstance().reportTimeEvent(133);
      }
      this.page.contentView.invalidate();
      return;
    case R.id.select_mode_left:
      this.page.contentView.invalidate();
      this.page.selectionManager.exitSelectionMode();
      return;
    case R.id.select_mode_right:
    {
      int j = this.page.selectionManager.getSelectedTotal();
      int k = this.page.albumSet.getCount();
      // With no albums nothing changes. For example, 5 of 5 selected resets the selection and
      // leaves selection mode, while 3 of 5 selects all.
      if (k > 0)
      {
        // Toggle between selecting every album and clearing the selection
        if (j >= k)
        {
          this.page.selectionManager.resetState();
          ((TextView)view).setText(R.string.actionbar_select_all);
          this.page.selectionManager.exitSelectionMode();
        }
        else
        {
          this.page.selectionManager.selectAll();
          ((TextView)view).setText(R.string.actionbar_deselect_all);
        }
        if (this.page.selectedCountView != null)
        {
          // The count is read again after the toggle, so it is 0 after a reset or the full total
          // after selectAll. Delete and action buttons are enabled only when it is above zero.
          int m = this.page.selectionManager.getSelectedTotal();
          if (m > 0)
          {
            this.page.deleteButton.setEnabled(true);
            this.page.actionButton.setEnabled(true);
          }
          else
          {
            this.page.deleteButton.setEnabled(false);
            this.page.actionButton.setEnabled(false);
          }
          TextView countView = this.page.selectedCountView;
          String prefix = this.page.activity.getResources().getString(R.string.has_selected_pic_num);
          // The label is the prefix string, the count and the unit string joined, so 5 selected
          // gives prefix + "5" + unit.
          String countText = prefix + m + this.page.activity.getResources().getString(R.string.pic_measure_unit);
          countView.setText(countText);
          this.page.contentView.invalidate();
        }
      }
      return;
    }
    default:
      return;
    }
  }
}
