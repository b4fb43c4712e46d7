/*
 * Background thread that inserts one video row into the media store and keeps only the latest:
 * each queued insert first deletes the row left by the previous one. The thread starts in the
 * constructor and waits on this object's monitor. queueInsert copies the values and wakes it,
 * getUri blocks until the pending insert ends and hands the Uri over once, and finish ends the
 * loop, deleting any row not yet taken.
 */
package com.tencent.camera;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

class VideoUriInserter extends Thread {

	private ContentResolver resolver;
	private ContentValues values;
	private Uri mUri;
	private boolean pending;
	private boolean finished;

	public VideoUriInserter() {
		start();
	}

	public synchronized void queueInsert(ContentResolver resolver,
			ContentValues values) {
		this.pending = true;
		this.resolver = resolver;
		this.values = new ContentValues(values);
		notifyAll();
	}

	public synchronized Uri getUri() {
		while (this.pending) {
			try {
				wait();
			} catch (InterruptedException e) {
			}
		}
		Uri mUri = this.mUri;
		// Clearing the field hands the row to the caller, so a later insert or finish will not
		// delete it.
		this.mUri = null;
		return mUri;
	}

	@Override
	public synchronized void run() {
		while (!this.finished) {
			if (!this.pending) {
				try {
					wait();
				} catch (InterruptedException e) {
				}
			} else {
				// Work runs while the monitor is held, so queueInsert and getUri block until it
				// ends.
				deleteVideo();
				insertVideo();
				this.pending = false;
				notifyAll();
			}
		}
		deleteVideo();
	}

	public synchronized void finish() {
		this.finished = true;
		notifyAll();
	}

	private void insertVideo() {
		Uri base = Uri.parse("content://media/external/video/media");
		this.mUri = this.resolver.insert(base, this.values);
	}

	private void deleteVideo() {
		if (this.mUri != null) {
			this.resolver.delete(this.mUri, null, null);
			this.mUri = null;
		}
	}
}
