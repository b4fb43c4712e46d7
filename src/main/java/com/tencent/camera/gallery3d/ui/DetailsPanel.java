/*
 * Maps numeric detail keys to localized labels, formats coordinates through one shared
 * LocationFormatter, and forwards index, details and visibility calls to a single DetailsView. The
 * static formatter is shared by every caller. Each new formatLocation call cancels the request
 * still running on it, and releaseFormatter cancels it without dropping the instance. A panel
 * builds a DetailsPresenter over the model at construction and after that only delegates to it.
 */
package com.tencent.camera.gallery3d.ui;

import android.content.Context;
import android.view.View;

import com.tencent.gallery.app.GalleryPageState;
import com.tencent.gallery.data.MediaDetails;
import com.tencent.qqcamera.R;

public class DetailsPanel {
    /**
     * Created lazily by the first formatLocation call and then kept in this static field; null
     * until that call.
     */
    private static LocationFormatter locationFormatter;
    private DetailsView detailsView;

    /**
     * Keys 1 to 9, 11, 100 to 105, 107, 108 and 200 map to string resources, as the items store
     * them (5 resolution, 6 width, 7 height, 9 duration, 11 size). Any other key, for example 106,
     * yields the unlocalized text "Unknown key106".
     */
    public static String getDetailLabel(Context context, int detail) {
        String label;
        switch (detail) {
            case 1:
                label = context.getString(R.string.title);
                break;
            case 2:
                label = context.getString(R.string.description);
                break;
            case 3:
                label = context.getString(R.string.time);
                break;
            case 4:
                label = context.getString(R.string.location);
                break;
            case 5:
                label = context.getString(R.string.resolution);
                break;
            case 6:
                label = context.getString(R.string.width);
                break;
            case 7:
                label = context.getString(R.string.height);
                break;
            case 8:
                label = context.getString(R.string.duration);
                break;
            case 9:
                label = context.getString(R.string.duration);
                break;
            case 11:
                label = context.getString(R.string.file_size);
                break;
            case 100:
                label = context.getString(R.string.maker);
                break;
            case 101:
                label = context.getString(R.string.model);
                break;
            case 102:
                label = context.getString(R.string.flash);
                break;
            case 103:
                label = context.getString(R.string.focal_length);
                break;
            case 104:
                label = context.getString(R.string.white_balance);
                break;
            case 105:
                label = context.getString(R.string.aperture);
                break;
            case 107:
                label = context.getString(R.string.exposure_time);
                break;
            case 108:
                label = context.getString(R.string.iso);
                break;
            case 200:
                label = context.getString(R.string.path);
                break;
            default:
                label = "Unknown key" + detail;
                break;
        }
        return label;
    }

    /**
     * Only the latest request is live: a second call cancels the first before resolving, so a
     * listener from an earlier call should not expect its answer. The returned string comes
     * straight from resolveAddress.
     */
    public static String formatLocation(GalleryPageState context, double[] latlng, AddressListener address) {
        if (locationFormatter == null) {
            locationFormatter = new LocationFormatter(context);
        } else {
            locationFormatter.cancel();
        }
        return locationFormatter.resolveAddress(latlng, address);
    }

    public static void releaseFormatter() {
        if (locationFormatter != null) {
            locationFormatter.cancel();
        }
    }

    public DetailsPanel(GalleryPageState context, DetailsScrollView parent, DetailsModel model) {
        detailsView = new DetailsPresenter(context, model);
    }

    public void setIndex(int index) {
        detailsView.setIndex(index);
    }

    /**
     * Acts only when the view is a DetailsScrollView. The width is UNSPECIFIED, and the AT_MOST
     * height spec caps height at bottom minus top. The view is then
     * placed at x 0 from top down by its measured height, so top 100 and a measured height of 300
     * give bounds 0,100 to width,400.
     */
    public void layoutDetails(int left, int top, int right, int bottom) {
        if (detailsView instanceof DetailsScrollView) {
            DetailsScrollView scrollView = (DetailsScrollView) detailsView;
            scrollView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.makeMeasureSpec(bottom - top, View.MeasureSpec.AT_MOST));
            scrollView.layout(0, top, scrollView.getMeasuredWidth(), scrollView.getMeasuredHeight() + top);
        }
    }

    public void setDetails(MediaDetails details) {
        detailsView.setDetails(details);
    }

    public void show() {
        detailsView.show();
    }

    public void hide() {
        detailsView.hide();
    }
}
