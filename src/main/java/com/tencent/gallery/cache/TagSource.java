/*
 * Builds tag media sets from /tag paths. /tag/<id> yields an EncryptedAlbumSource for that tag id,
 * and /tag/<id>/all yields a TagAlbum over the parent set. The source created last is kept in
 * observer, which chooses the TagAlbum constructor for the next /all request.
 */
package com.tencent.gallery.cache;

import com.tencent.gallery.app.GalleryApp;
import com.tencent.gallery.data.AlbumProvider;
import com.tencent.gallery.data.MediaItem2;
import com.tencent.gallery.data.MediaSet;
import com.tencent.gallery.data.MediaSource;
import com.tencent.gallery.data.Path2;
import com.tencent.gallery.data.PathMatcher;
import com.tencent.gallery.data.TagAlbum;

public class TagSource extends MediaSource {

	GalleryApp app;
	PathMatcher pathMatcher;
	/**
	 * Non-null only between creating a /tag/<id> source and the next /all request.
	 */
	MediaSet observer;

	public TagSource(GalleryApp application) {
		super("tag");
		this.app = application;
		this.pathMatcher = new PathMatcher();
		this.pathMatcher.add("/tag/*", 1);
		this.pathMatcher.add("/tag/*/all",3);
		this.pathMatcher.add("/tag/item/*/*", 2);
	}

	@Override
	public MediaItem2 createMediaObject(Path2 path) {
		AlbumProvider albumProvider = this.app.getAlbumProvider();
		switch (this.pathMatcher.match(path)) {
		case 1:
			int tagId = pathMatcher.getIntVar(0);
			observer = new EncryptedAlbumSource(path, app,0,tagId);
			return observer;
		case 3:
			MediaSet source = albumProvider.getMediaSet(path.getParent());
			if (observer != null){
				MediaSet album = new TagAlbum(path,albumProvider,source,null);
				// Clearing it means only the first /all request after a /tag/<id> creation uses
				// the four-argument form.
				observer = null;
				return album;
			}
			// Used when no tag source is pending.
			return new TagAlbum(path,albumProvider,source);
		}

		throw new RuntimeException("bad path: " + path);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}
}
