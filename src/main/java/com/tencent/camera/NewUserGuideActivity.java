/*
 * Runs a two-page first-launch guide in a ViewPager and then hands off to CameraActivity. onCreate
 * inflates both pages and resizes their image areas for two bands of screen height. It then fills
 * pageViews in display order, attaches the page-change and button listeners, and starts the
 * preload thread. finish() is called only from finishToCamera, which acts only after canFinish has
 * become true and only once. It stores version markers and starts the camera with any incoming
 * capture request copied over. Back is swallowed, so the user leaves through finishToCamera rather
 * than by backing out.
 */
package com.tencent.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.FilterRecordPrefs;
import com.tencent.qqcamera.R;
import com.tencent.report.StatisticsReporter;

import java.util.ArrayList;

public class NewUserGuideActivity extends Activity implements GestureDetector.OnGestureListener, View.OnTouchListener {
    private View firstPage;
    private GestureDetector gestureDetector;
    /**
     * Set as soon as the hand-off to the camera begins, so a later call to finishToCamera does
     * nothing, for example when the button is tapped again before this activity has gone.
     */
    private boolean finishing = false;
    ArrayList pageViews;
    private GuidePagerAdapter pagerAdapter;
    /**
     * Created along with the activity and started once at the end of onCreate; a Thread object
     * cannot be started a second time.
     */
    private Thread preloadThread = new GuidePreloadThread(this);
    int pendingPage = 0;
    private View secondPage;
    /**
     * Must be true before finishToCamera does anything; volatile, so a write made on another
     * thread is seen by the UI thread without locking.
     */
    volatile boolean canFinish = false;
    private ViewPager viewPager;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newuserguide);
        CameraEnvironment.getInstance().init(this);
        // The activity is its own gesture listener; with long press turned off, this detector
        // never calls onLongPress.
        gestureDetector = new GestureDetector(this);
        gestureDetector.setIsLongpressEnabled(false);

        this.viewPager = (ViewPager) super.findViewById(R.id.view_pager);
        this.pagerAdapter = new GuidePagerAdapter(this);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.pageViews = new ArrayList();
        this.firstPage = getLayoutInflater().inflate(R.layout.newuserguide_view1, null);
        this.secondPage = getLayoutInflater().inflate(R.layout.newuserguide_view2, null);
        // destinyDpi holds the screen width in pixels, not a density; both values are raw pixels
        // of the current display.
        int destinyDpi = getResources().getDisplayMetrics().widthPixels;
        int destinyHeight = getResources().getDisplayMetrics().heightPixels;
        // Heights 940 to 980 inclusive. A 640-wide screen only gets 640-pixel-high image bases,
        // and a 540-wide screen (e.g. 540x960) gets both bases and both images set to 540x651. Any
        // other width has its params written back unchanged.
        if (destinyHeight >= 940 && destinyHeight <= 980) {
            RelativeLayout base1 = (RelativeLayout) this.firstPage.findViewById(R.id.image_base1);
            RelativeLayout.LayoutParams baseLp1 = (RelativeLayout.LayoutParams) base1.getLayoutParams();
            ImageView image1 = (ImageView) this.firstPage.findViewById(R.id.view1_image1);
            ViewGroup.LayoutParams imageLp1 = image1.getLayoutParams();
            RelativeLayout base2 = (RelativeLayout) this.secondPage.findViewById(R.id.image_base2);
            RelativeLayout.LayoutParams baseLp2 = (RelativeLayout.LayoutParams) base2.getLayoutParams();
            ImageView image2 = (ImageView) this.secondPage.findViewById(R.id.view2_image1);
            ViewGroup.LayoutParams imageLp2 = image2.getLayoutParams();
            if (destinyDpi == 640) {
                baseLp1.height = 640;
                baseLp2.height = 640;
            } else if (destinyDpi == 540) {
                baseLp1.width = destinyDpi;
                baseLp1.height = 651;
                imageLp1.width = destinyDpi;
                imageLp1.height = 651;
                baseLp2.width = destinyDpi;
                baseLp2.height = 651;
                imageLp2.width = destinyDpi;
                imageLp2.height = 651;
            }
            // Setting the params again is what makes each view request a new layout with the
            // edited sizes.
            base1.setLayoutParams(baseLp1);
            image1.setLayoutParams(imageLp1);
            base2.setLayoutParams(baseLp2);
            image2.setLayoutParams(imageLp2);
        }
        // Heights 710 to 740 inclusive, e.g. 480x720, give both bases and both images the full
        // width by 510 pixels. This band cannot overlap the previous one, so at most one resize
        // runs.
        if (destinyHeight >= 710 && destinyHeight <= 740) {
            RelativeLayout base3 = (RelativeLayout) this.firstPage.findViewById(R.id.image_base1);
            RelativeLayout.LayoutParams baseLp3 = (RelativeLayout.LayoutParams) base3.getLayoutParams();
            ImageView image3 = (ImageView) this.firstPage.findViewById(R.id.view1_image1);
            ViewGroup.LayoutParams imageLp3 = image3.getLayoutParams();
            RelativeLayout base4 = (RelativeLayout) this.secondPage.findViewById(R.id.image_base2);
            RelativeLayout.LayoutParams baseLp4 = (RelativeLayout.LayoutParams) base4.getLayoutParams();
            ImageView image4 = (ImageView) this.secondPage.findViewById(R.id.view2_image1);
            ViewGroup.LayoutParams imageLp4 = image4.getLayoutParams();
            baseLp3.width = destinyDpi;
            baseLp3.height = 510;
            imageLp3.width = destinyDpi;
            imageLp3.height = 510;
            baseLp4.width = destinyDpi;
            baseLp4.height = 510;
            imageLp4.width = destinyDpi;
            imageLp4.height = 510;
            base3.setLayoutParams(baseLp3);
            image3.setLayoutParams(imageLp3);
            base4.setLayoutParams(baseLp4);
            image4.setLayoutParams(imageLp4);
        }
        // The tip is hidden by default and shown, with new_user_tips2 as its text, only on devices
        // reported as lacking OpenGL ES 2.0 support.
        TextView textView = (TextView) this.secondPage.findViewById(R.id.newuserguide_view2_text1);
        textView.setVisibility(View.GONE);
        if (PhoneProperty.instance().isUnsupportGlES20()) {
            textView.setText(R.string.new_user_tips2);
            textView.setVisibility(View.VISIBLE);
        } else if (PhoneProperty.instance().isCloseFrontFilter()) {
        }
        // Insertion order is page order: index 0 is the first guide page, index 1 the second.
        this.pageViews.add(this.firstPage);
        this.pageViews.add(this.secondPage);
        this.viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
        this.viewPager.setCurrentItem(0);
        // Started only after both pages are built; it runs on its own thread while the guide is on
        // screen.
        this.preloadThread.start();
        ((RelativeLayout) this.secondPage.findViewById(R.id.button_camera)).setOnClickListener(new GuideButtonClickListener(this));
    }

    /**
     * Returns at once unless canFinish is true and no hand-off has started; finishing is set
     * before any other step. It then writes the version markers, builds the camera intent, starts
     * it without a transition and finishes this activity.
     */
    final void finishToCamera() {
        if (!this.finishing && this.canFinish) {
            this.finishing = true;
            // Stores the version key before leaving, so the guide is not treated as unseen on the
            // next launch; QQCamera reads its own first-start marker.
            FilterRecordPrefs.getInstance().putString("camera_version", StatisticsReporter.EMPTY_STRING);
            FilterRecordPrefs.getInstance().save();
            // A second copy of the version marker goes to the update_stat_preference file and is
            // committed synchronously, so it is stored before the camera starts.
            getSharedPreferences("update_stat_preference", MODE_PRIVATE).edit().putString("camera_version", "1.2.0").commit();
            Intent cameraIntent = new Intent(this, CameraActivity.class);
            cameraIntent.putExtras(new Bundle());
            Intent intent = getIntent();
            // When the guide was opened for an image capture request, the action and the caller's
            // output extra are copied onto the camera intent, so that request carries on into
            // CameraActivity. A null action or null extras skips the copy, and a missing output
            // key puts a null output extra.
            if (intent.getAction() != null && intent.getAction().equals("android.media.action.IMAGE_CAPTURE")) {
                cameraIntent.setAction("android.media.action.IMAGE_CAPTURE");
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    cameraIntent.putExtra("output", (Parcelable) extras.getParcelable("output"));
                }
            }
            startActivity(cameraIntent);
            // Passing zero for both enter and exit animations turns off the switch animation, so
            // the camera simply replaces the guide.
            overridePendingTransition(0, 0);
            finish();
        }
    }

    /**
     * Every touch on a view that has this listener is fed to the gesture detector, whose return
     * value decides whether the event counts as consumed.
     */
    public boolean onTouch(View v, MotionEvent event) {
        return this.gestureDetector.onTouchEvent(event);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for Back consumes it so the guide cannot be dismissed without
        // finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onShowPress(MotionEvent e) {
    }

    public boolean onSingleTapUp(MotionEvent e) {
        if (this.viewPager.getCurrentItem() == 3) {
            return true;
        }
        return false;
    }

    public boolean onDown(MotionEvent e) {
        return false;
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    public void onLongPress(MotionEvent e) {
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }
}
