/*
 * Filters the selected album folders in two steps. doInBackground saves the selected paths as
 * filtered, updates the bucket cache scan time and reloads the album set. onPostExecute, back on
 * the main thread, schedules the page refresh and shows a toast with the number of folders
 * filtered.
 */
package com.tencent.gallery.app.imp;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.tencent.gallery.cache.BucketCacheDb;
import com.tencent.gallery.data.bucket.AlbumFilter;
import com.tencent.qqcamera.R;

class FilterFoldersTask extends AsyncTask<Void, Void, Void>
{
  final FilterConfirmListener parent;

  FilterFoldersTask(FilterConfirmListener parent)
  {
    super();
    this.parent = parent;
  }

  @Override
  protected Void doInBackground(Void[] params)
  {
    return filterSelectedFolders(params);
  }

  @Override
  protected void onPostExecute(Void result)
  {
    showFilterResultToast(result);
  }

  @Override
  protected void onPreExecute()
  {
  }

  protected void showFilterResultToast(Void result)
  {
    Handler handler = this.parent.parent.page.mHandler;
    // The refresh runs 300 ms later and resets the selection, so the count used in the toast below
    // is still the filtered total.
    handler.postDelayed(new RefreshAfterFilterRunnable(this), 300L);
    Context context = this.parent.parent.page.activity.getAndroidContext();
    String prefix = this.parent.parent.page.activity.getResources().getString(R.string.has_filtered_folder);
    // The message is prefix, count and unit joined, so 3 selected gives prefix + "3" + unit.
    String message = prefix + this.parent.parent.page.selectionManager.getSelectedTotal() + this.parent.parent.page.activity.getResources().getString(R.string.folder_num);
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
  }

  protected Void filterSelectedFolders(Void... params)
  {
    new AlbumFilter(this.parent.parent.page.activity.getAndroidContext()).saveFiltered(this.parent.parent.page.selectionManager.getSelectedPaths(false));
    BucketCacheDb.getInstance(this.parent.parent.page.activity.getAndroidContext()).updateLastScanTime();
    this.parent.parent.page.albumSet.setLastUpdated(0L);
    this.parent.parent.page.albumSet.reload();
    return null;
  }
}
