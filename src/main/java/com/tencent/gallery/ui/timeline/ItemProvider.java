package com.tencent.gallery.ui.timeline;

import com.tencent.camera.gallery3d.ui.DetailsModel;

/**
 * The items a details view pages through: their number, the one shown, and the first's details.
 */
public interface ItemProvider extends DetailsModel {
}
