/*
 * Async content-query callback that puts the first column of the first result row into a TextView,
 * with a null value shown as empty text.
 */
package com.tencent.gallery.app.imp;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.widget.TextView;

import com.tencent.camera.tool.AppReferenceCache;

class TextQueryHandler extends AsyncQueryHandler {
    final TextView textView;
    final MovieActivity movieActivity;
    TextQueryHandler( MovieActivity movieActivity, ContentResolver cr, TextView textView ) {
        super(cr);
        this.movieActivity=movieActivity;
        this.textView=textView;
    }
    @Override
    protected void onQueryComplete( int token, Object cookie, Cursor cursor ) {
        try {
            // A null cursor or a cursor with no rows leaves the text unchanged.
            if( cursor != null && cursor.moveToFirst()) {
                String text = cursor.getString(0);
                if( textView != null ) {
                    textView.setText(text == null ? "" : text);
                }
            }
        } finally {
            // In the finally block, so it runs whether or not the update throws.
            AppReferenceCache.closeQuietly(cursor);
        }
    }
}
