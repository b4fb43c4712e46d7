/*
 * Routes /scan paths to media objects: /scan builds a SortHost, /scan/<id> builds a ScanAlbum, and
 * /scan/item/<id>/<handle> builds a ScanItem. All of them share the CacheHost created in the
 * constructor. pause and resume forward to that CacheHost. Only item paths report a parent, the
 * album /scan/<id>.
 */
package com.tencent.gallery.cache;

import android.net.Uri;

import com.tencent.gallery.app.GalleryApp;
import com.tencent.gallery.data.MediaItem2;
import com.tencent.gallery.data.MediaSource;
import com.tencent.gallery.data.Path2;
import com.tencent.gallery.data.PathMatcher;

public class ScanSource extends MediaSource {

	GalleryApp app;
	CacheHost scanController;
	PathMatcher pathMatcher;

	public ScanSource(GalleryApp app) {
		super("scan");
		this.app = app;
		this.pathMatcher = new PathMatcher();
		this.pathMatcher.add("/scan", 0);
		this.pathMatcher.add("/scan/*", 1);
		this.pathMatcher.add("/scan/item/*/*", 2);
		this.scanController = new CacheHost(this.app.getAndroidContext());
	}

	public CacheHost getScanController(){
		return this.scanController;
	}

	@Override
	public MediaItem2 createMediaObject(Path2 path) {
		// The match codes are the ones registered in the constructor; any unmatched path falls
		// through to the exception.
		switch (this.pathMatcher.match(path)) {
			case 0:
				return new SortHost(path,
						this.app, this.scanController);
			case 1:
				int scanId = this.pathMatcher.getIntVar(0);
				return new ScanAlbum(path, this.app,
						scanId, this.scanController);
			case 2:
				scanId = this.pathMatcher.getIntVar(0);
				// The handle segment is URI-decoded first, so %2F in the path becomes "/".
				String objectHandle = Uri
						.decode(this.pathMatcher.getVar(1));
				return new ScanItem(path, this.app,
						scanId, objectHandle, this.scanController);
		}
		throw new RuntimeException("bad path: " + path);
	}

	@Override
	public void pause() {
		this.scanController.pause();
	}

	@Override
	public void resume() {
		this.scanController.resume();
	}

	@Override
	public Path2 getParentPath(Path2 child) {
		switch (this.pathMatcher.match(child)) {
			case 2:
				// The parent of /scan/item/7/x is /scan/7.
				return Path2.fromString("/scan/" + this.pathMatcher.getIntVar(0));
			default:
				return null;
		}
	}
}
