package com.tencent.gallery.data;

import com.tencent.gallery.app.GalleryApp;

/**
 * The clusters of another set, under "/cluster/{base set path}/kind". "mytime" is the base set's
 * photos grouped by the day they were taken (the timeline).
 */
class ClusterSource extends MediaSource {
    private static final int CLUSTER_BY_TIME = 0;

    private final GalleryApp mApp;
    private final PathMatcher mMatcher = new PathMatcher();

    ClusterSource(GalleryApp app) {
        super("cluster");
        mApp = app;
        mMatcher.add("/cluster/*/mytime", CLUSTER_BY_TIME);
    }

    @Override
    public MediaItem2 createMediaObject(Path2 path) {
        if (mMatcher.match(path) == CLUSTER_BY_TIME) {
            String base = mMatcher.getVar(0);
            if (base.startsWith("{")) base = base.substring(1, base.length() - 1);
            return new TimeClusterAlbum(path, mApp.getDataManager().getMediaSet(base));
        }
        throw new RuntimeException("bad path: " + path);
    }
}
