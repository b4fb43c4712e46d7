/*
 * Builds one JPEG out of the images whose URIs arrive as a "#"-separated intent extra, either as a
 * square grid of up to four cells (puzzleMode) or as a vertical stack drawn through
 * PhotoPinjieLayout. In grid mode the cell rectangles come from PuzzleLayoutUtil as fractions of a
 * square box, and choosing a frame thumbnail runs a FrameAnimation whose progress callbacks move
 * each cell from its old rectangle to its new one. Cell views report clicks, long clicks and drags
 * as messages to mHandler, which keeps selectedCell, the highlight in topView and the option panel
 * in step. Saving renders the result on a background thread at MAX_WIDTH pixels, writes it with
 * AppSystemUtils.saveJpeg and reports back through handler messages, and on success the saved URI
 * is returned to the caller. The volatile animating and saving flags keep a save from starting
 * during a frame transition or while another save runs.
 */
package com.tencent.playpic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.camera.PhotoEditor.ui.SpinnerProgressDialog;
import com.tencent.camera.tool.AppSystemUtils;
import com.tencent.gallery.app.imp.Gallery;
import com.tencent.gallery.util.BucketConfig;
import com.tencent.gallery.util.DisplayUtil;
import com.tencent.playpic.PuzzleLayoutUtil.PuzzleCellRect;
import com.tencent.playpic.PuzzleLayoutUtil.PuzzleFrameLayout;
import com.tencent.qqcamera.R;
import com.tencent.report.StatisticsReporter;
import com.tencent.support.widget.TencentActionBar;

import java.util.ArrayList;

/**
 * Acts as its own listener for frame animation ticks, thumbnail frame choices and the top view's
 * cell queries, so those helpers reach cell layouts and rectangles through the methods declared
 * further down.
 */
public class PuzzleActivity extends Activity
                            implements FrameAnimation.FrameAnimationInterface,
                                         PuzzlePhotoFrameThumbnail.PuzzlePhotoFrameInterface,
                                         PuzzleTopView.PuzzleTopViewInterface {
    public static final String TAG = PuzzleActivity.class.getSimpleName();
    
    private static final Uri[] pictureUris = {
        null, null, null, null
    };
    
    TencentActionBar actionBar;
    private Button backButton;
    Button saveButton;
    TextView titleView;
    
    PuzzleLayoutUtil layoutUtil;
    
    private int previousFrame;
    int currentFrame;
    /**
     * 0 means no cell is selected; 1 to 4 are cell ids as set by setupCells, and the option
     * buttons act only inside that range. Being static, the value is shared by every instance of
     * the class.
     */
    public static int selectedCell;
    /**
     * Last progress value from FrameAnimation, used as the interpolation weight in
     * updateTransition; a value of 1 or more ends the transition.
     */
    private float animProgress;
    
    /**
     * Raw list of Uri objects in caller order; its size picks the layout set in PuzzleLayoutUtil
     * and how many cells are wired up.
     */
    ArrayList imageUris;
    
    RelativeLayout bottomToolBar;
    private HorizontalScrollView selectScrollView;
    private LinearLayout thumbnailContainer;
    private RelativeLayout puzzleBox;
    private PhotoFrameLayout photoFrame;
    private PuzzleCellLayout cell1, cell2, cell3, cell4;
    private LinearLayout optionPanel;
    
    /**
     * Pixel rectangle of each cell inside the box, rewritten by applyLayout and on every animation
     * tick, and handed out by getCellRect for highlighting.
     */
    private Rect rect1, rect2, rect3, rect4;
    
    private Button changePhotoButton, rotateLeftButton, rotateRightButton;
    
    private ArrayList thumbnails;
    
    PhotoPinjieLayout pinjieLayout;
    
    private View puzzleFrameView;
    
    private FrameAnimation frameAnimation;
    private Animation topDownAnim, bottomUpAnim, topUpAnim, bottomDownAnim;
    
    private TextView tipsView;
    
    /**
     * True for the square grid, false for the stacked layout; read from the intent with true as
     * the default.
     */
    boolean puzzleMode;
    /**
     * After onCreate this holds only one of 1, 1.5, 2 or 3, the bucket used to pick the box
     * dimension.
     */
    private float density;
    /**
     * Width and height are read from the same dimension resource, so the box is square.
     */
    private float boxWidth, boxHeight, scaleFactor;
    
    /**
     * First touch point of the current drag; kept until a release message clears it.
     */
    Point touchStartPoint;
    /**
     * Set when an already selected cell is clicked again and cleared 200 ms later, or by a long
     * click or a long-pressed message; MESSAGE_LONG_PRESSED hides the options only while it is
     * set.
     */
    boolean longPressing;
    
    /**
     * Volatile so the value written in onFrameChanged is seen by startSave whichever thread each
     * runs on; true from the start of a transition until progress reaches 1.
     */
    private volatile boolean animating;
    /**
     * True from the moment a save starts until the worker thread's finally block, so a second tap
     * cannot start a second save.
     */
    volatile boolean saving;
    
    /**
     * Directory handed to saveJpeg; a caller-supplied path wins over the default.
     */
    String savePath;
    
    PuzzleTopView topView;
    
    Vibrator vibrator;
    
    /**
     * Written by the save thread before it sends MESSAGE_CREATE_OK, and read by the handler for
     * that message to build the result intent.
     */
    Uri resultUri;
    
    /**
     * At most one dialog is referenced here; showProgress dismisses any earlier one before
     * creating the next.
     */
    private SpinnerProgressDialog progressDialog;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.puzzle);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        
        bottomToolBar = (RelativeLayout) findViewById(R.id.bottom_tool_bar);
        // Keeps the bottom bar drawn above the puzzle box that shares its parent.
        bottomToolBar.bringToFront();
        
        // Every storage-loss action registered here leads to the storage error dialog through
        // storageReceiver.
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        iFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        iFilter.addAction(Intent.ACTION_MEDIA_NOFS);
        iFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
        iFilter.addAction(Intent.ACTION_MEDIA_SHARED);
        iFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        iFilter.addDataScheme("file");
        
        // Registered before the storage check so that onDestroy's unregister always has a matching
        // registration, even when onCreate returns early below.
        registerReceiver(storageReceiver, iFilter);        
        
        String _state = Environment.getExternalStorageState();
        // With no mounted storage the rest of setup is skipped, leaving the bars, cells and
        // layouts null; finishWithAnimation and releaseResources check for that.
        if (!(_state.equals(Environment.MEDIA_MOUNTED))) {
            showStorageError();
            return;
        }
        
        Intent intent = getIntent();        
        puzzleMode = intent.getBooleanExtra("puzzle_type", true);
        
        actionBar = (TencentActionBar) findViewById(R.id.puzzle_top_bar);
        actionBar.setBackgroundResource(R.color.gallery_bar_color);
        View _v = actionBar.setCustomView(R.layout.puzzle_topbar);
        
        backButton = (Button)_v.findViewById(R.id.puzzle_back);
        saveButton = (Button) _v.findViewById(R.id.puzzle_save);
        titleView = (TextView) _v.findViewById(R.id.puzzle_title);
        
        if(puzzleMode) {
            titleView.setText(R.string.picpintu);
        } else {
            titleView.setText(R.string.picpinjie);
        }
        
        // Back in the top bar asks for confirmation rather than leaving straight away.
        OnClickListener listener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                confirmGiveUp();
            }

        };
        backButton.setOnClickListener(listener);
        listener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button is re-enabled when a save fails or cannot start. A successful save
                // finishes the activity instead.
                saveButton.setEnabled(false);
                if(imageUris.size() >= 2) {
                    startSave();
                }
            }
        };
        saveButton.setOnClickListener(listener);
        optionPanel = (LinearLayout) findViewById(R.id.option_panel);
        imageUris = new ArrayList();
        Bundle bundle = getIntent().getExtras();
        // Each "#"-separated piece becomes one Uri in order, so "a#b#c" yields three images and
        // three cells in grid mode.
        if(bundle.containsKey("bundle_key_image4_uri")) {
            String middleUri = bundle.getString("bundle_key_image4_uri");
            String[] arrayUris = middleUri.split("#");
            for(int i=0; i<arrayUris.length; i++) {
                imageUris.add(Uri.parse(arrayUris[i]));
            }
        }
        // Without a caller-supplied path, results go to the camera folder under the storage
        // directory.
        if(bundle.containsKey("puzzle_save_path")) {
            savePath = bundle.getString("puzzle_save_path");
        } else {
            savePath = AppSystemUtils.getCameraDirectory();
        }
        
        // initLayouts has to run before any getLayout or getPreviewIds call made further down.
        layoutUtil = new PuzzleLayoutUtil();
        layoutUtil.initLayouts();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        density = dm.density;
        
        // Buckets the screen density and snaps it to the bucket value: for example 2.625 passes
        // the >= 2 test, picks the xhdpi box length and becomes 2.
        int lengthId;
        if(density >= 3) {
            lengthId = R.dimen.puzzle_box_length_xxhdpi;
            density = 3;
        } else if(density >= 2) {
            lengthId = R.dimen.puzzle_box_length_xhdpi;
            density = 2;
        } else if(density >= 1.5) {
            lengthId = R.dimen.puzzle_box_length_hdpi;
            density = 1.5f;
        } else {
            density = 1;
            lengthId = R.dimen.puzzle_box_length_mdpi;
        }
        // screen height left over for the box once both tool bars are shown
        int availableHeight = AppSystemUtils.getScreenHeight(this) - DisplayUtil.dpToPx(50 + 126);
        boolean narrow = (availableHeight < getResources().getDimensionPixelSize(R.dimen.puzzle_box_length_xhdpi));
        // When the space left between the bars is shorter than an xhdpi box, the smallest box
        // length is used whatever the density.
        if(narrow) {
            lengthId = R.dimen.puzzle_box_length_mdpi;
        }
        boxWidth = this.getResources().getDimensionPixelSize(lengthId);
        boxHeight = this.getResources().getDimensionPixelSize(lengthId);
        if(density == 3) {
            scaleFactor = 1.5f;
        } else if(density == 2 || density == 1.5f) {
            if(!narrow) {
                scaleFactor = 1f;
            } else {
                scaleFactor = 0.63f;
            }
        } else {
            if(!narrow) {
                scaleFactor = scaleFactor / 1.5f - 0.01f;
            } else {
                int mdpiBoxLength = this.getResources().getDimensionPixelSize(R.dimen.puzzle_box_length_mdpi);
                scaleFactor = mdpiBoxLength/412f;
            }
        }
        puzzleBox = (RelativeLayout) findViewById(R.id.puzzle_box);
        selectScrollView = (HorizontalScrollView) findViewById(R.id.puzzle_select_scroll_view);
        thumbnailContainer = (LinearLayout) findViewById(R.id.puzzle_thumbnail_container); 
        
        // Cells must exist before applyLayout runs, since applyLayout positions only cells that
        // are non-null.
        setupCells();
        
        tipsView = (TextView) findViewById(R.id.tips);
        if(puzzleMode) {
            selectScrollView.setVisibility(View.VISIBLE);
            tipsView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    hideOptions();

                }
            });
            
            // The first frame is applied directly, with no animation, because previousFrame and
            // currentFrame are both 0.
            currentFrame = 0;
            puzzleStyle = 0;
            this.applyLayout(currentFrame);
            
            
            // The animation reports progress back through onFrameChanged, which this activity
            // implements.
            frameAnimation = new FrameAnimation();
            frameAnimation.setListener(this);
            frameAnimation.setDuration(300);
    
            photoFrame = (PhotoFrameLayout) findViewById(R.id.photo_frame);
            
            // Ends by calling onFrameSelected with the current frame, which does nothing because
            // the frame is unchanged.
            populateThumbnails();
    
            changePhotoButton = (Button) findViewById(R.id.change_photo);
            changePhotoButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Ignored when no cell is selected, since the picked image is applied to
                    // selectedCell.
                    if((selectedCell >= 1) && ((selectedCell <= 4))) {
                        pickImage();
                    }
                }
            });
            
            rotateLeftButton = (Button) findViewById(R.id.rotate_left);
            rotateLeftButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Rotation goes to the selected cell's view only; with selectedCell at 0
                    // nothing happens.
                    if((selectedCell >= 1) && ((selectedCell <= 4))) {
                        rotateLeft();
                    }
                }
            });
            
            rotateRightButton = (Button) findViewById(R.id.rotate_right);
            rotateRightButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if((selectedCell >= 1) && ((selectedCell <= 4))) {
                        rotateRight();
                    }
                }
            });
            selectScrollView.bringToFront();
            bottomToolBar.requestLayout();
        } else {
            // In stacked mode the grid, thumbnail strip and tips are hidden and frameAnimation
            // stays null; nothing in this mode reaches the frame transition because no thumbnails
            // are created.
            puzzleBox.setVisibility(View.GONE);
            selectScrollView.setVisibility(View.GONE);
            tipsView.setVisibility(View.GONE);
            setupPinjie();
            pinjieLayout.setVisibility(View.VISIBLE);
        }
        // The two exit animations are loaded here so finishWithAnimation can play them later.
        topDownAnim = AnimationUtils.loadAnimation(this, R.anim.actionbar_top_down);
        bottomUpAnim = AnimationUtils.loadAnimation(this, R.anim.actionbar_bottom_up);
        topUpAnim = AnimationUtils.loadAnimation(this, R.anim.actionbar_top_up);
        bottomDownAnim = AnimationUtils.loadAnimation(this, R.anim.actionbar_bottom_down);
        actionBar.startAnimation(topDownAnim);
        bottomToolBar.startAnimation(bottomUpAnim);
    }    
    
    AlertDialog noStorageDialog;
    /**
     * Both the cancel button and dismissing with back end in onCancel, so any way out of this
     * dialog finishes the activity.
     */
    public void showStorageError(){
        noStorageDialog = new AlertDialog.Builder(this)
        .setIcon(android.R.drawable.ic_dialog_alert)
        .setTitle(R.string.no_storage).setMessage(R.string.no_storage_info)
        .setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        noStorageDialog.cancel();
                    }
                })
        .setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                finishWithAnimation(); 
            }
            
        })
        .show();

    }
    
    /**
     * Clears the selection first, so callers that need the selected cell must read it before
     * calling this.
     */
    final void hideOptions() {
        selectedCell = 0;
        if(optionPanel.getVisibility() == View.VISIBLE) {
            setOptionsVisible(true, false);
        }
        topView.setHighlight(null, false);
    }
    
    /**
     * Parameter order is (anim, visible): setOptionsVisible(true, false) hides the panel with
     * animation.
     */
    final void setOptionsVisible(boolean anim, boolean visible) {
        Animation optionAnim = null;
        // The tips view is shown only while the panel is, and tapping it hides the options again.
        if(visible) {
            tipsView.setVisibility(View.VISIBLE);
            if(anim) {
                optionAnim = AnimationUtils.loadAnimation(this, R.anim.puzzle_opt_in);
            }
            optionPanel.setVisibility(View.VISIBLE);
            StatisticsReporter.getInstance().reportTimeEvent(87);
        } else {
            tipsView.setVisibility(View.INVISIBLE);
            if(anim) {
                optionAnim = AnimationUtils.loadAnimation(this, R.anim.puzzle_opt_out);
            }
            
            optionPanel.setVisibility(View.GONE);
        }
        // Without animation the title's visibility is left as it is; with it, the title is hidden
        // when the show animation starts and shown again only after the hide animation ends.
        if(optionAnim != null) {
            optionAnim.setAnimationListener(new AnimationListener() {
    
                @Override
                public void onAnimationStart(Animation animation) {
                    if(visible) {
                        titleView.setVisibility(View.GONE);
                    }
                }
    
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
    
                @Override
                public void onAnimationEnd(Animation animation) {
                    if(!visible) {
                        titleView.setVisibility(View.VISIBLE);
                    }
                }
            });
            optionPanel.startAnimation(optionAnim);
        }
    }
    
    private static final int PUZZLE_STYLE_PADDING = 4;
    
    /**
     * Builds one thumbnail per preview id for the current image count, with frame type equal to
     * its index and the first one selected; a null id array leaves the strip empty.
     */
    private void populateThumbnails() {
        thumbnailContainer.removeAllViews();
        thumbnails = new ArrayList();
        int[] styles = layoutUtil.getPreviewIds(imageUris.size());
        if(styles != null) {
            for(int i=0; i<styles.length; i++) {
                PuzzlePhotoFrameThumbnail ptd = new PuzzlePhotoFrameThumbnail(this);
                ptd.setListener(this);
                ptd.setIconResource(styles[i]);
                ptd.setFrameType(i);
                if(i == 0) {
                    ptd.select();
                } else {
                    ptd.deselect();
                }
                thumbnails.add(ptd);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // PUZZLE_STYLE_PADDING pixels to the left of each thumbnail, none on the other
                // sides.
                lp.setMargins(PUZZLE_STYLE_PADDING, 0, 0, 0);
                thumbnailContainer.addView(ptd, lp);
            }
        }
        onFrameSelected(currentFrame);
    }
    
    @Override
    public void onFrameSelected(int frameType) {
        if(frameType != currentFrame) {
            for(int i=0; i<thumbnails.size(); i++) {
                PuzzlePhotoFrameThumbnail ptd = (PuzzlePhotoFrameThumbnail) thumbnails.get(i);
                if(ptd.getFrameType() == frameType) {
                    ptd.select();
                } else {
                    ptd.deselect();
                }
            }
            previousFrame = currentFrame;
            currentFrame = frameType;
            startFrameTransition();
            hideOptions();
        }
    }

    /**
     * Inflates a fresh frame view, so any previous cells are dropped along with the old children
     * of the box.
     */
    private void setupCells() {
        puzzleBox.removeAllViews();
        
        puzzleFrameView = View.inflate(this, R.layout.puzzleframelayout, null);
        puzzleFrameView.setDrawingCacheEnabled(true);
        
        RelativeLayout.LayoutParams params = 
                new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Centered in the box and sized to boxWidth by boxHeight, the space the layout fractions
        // are scaled to.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        params.width = (int) boxWidth;
        params.height = (int) boxHeight;
        puzzleBox.addView(puzzleFrameView, params);
        
        topView = (PuzzleTopView) puzzleFrameView.findViewById(R.id.puzzletopview);
        topView.setListener(this);
        // Cell ids are assigned as list index plus one, so getCellLayout(i) pairs with
        // imageUris.get(i - 1); cells beyond the image count stay null.
        if(imageUris.size() >= 2) {
            cell1 = (PuzzleCellLayout) puzzleFrameView.findViewById(R.id.cell1);
            cell2 = (PuzzleCellLayout) puzzleFrameView.findViewById(R.id.cell2);
            cell1.getPhotoView().setCellId(1);
            cell2.getPhotoView().setCellId(2);
            // Each cell view posts its touch events to mHandler, where selection and highlighting
            // are handled.
            cell1.getPhotoView().setMessageHandler(mHandler);
            cell2.getPhotoView().setMessageHandler(mHandler);
            cell1.getPhotoView().setImageUri((Uri) imageUris.get(0));
            cell2.getPhotoView().setImageUri((Uri) imageUris.get(1));
            cell1.setVisibility(View.VISIBLE);
            cell2.setVisibility(View.VISIBLE);
        }
        
        if(imageUris.size() >= 3) {
            cell3 = (PuzzleCellLayout) puzzleFrameView.findViewById(R.id.cell3);
            cell3.getPhotoView().setCellId(3);
            cell3.getPhotoView().setMessageHandler(mHandler);
            cell3.getPhotoView().setImageUri((Uri) imageUris.get(2));
            cell3.setVisibility(View.VISIBLE);
        }
        
        if(imageUris.size() >= 4) {
            cell4 = (PuzzleCellLayout) puzzleFrameView.findViewById(R.id.cell4);
            cell4.getPhotoView().setCellId(4);
            cell4.getPhotoView().setMessageHandler(mHandler);
            cell4.getPhotoView().setImageUri((Uri) imageUris.get(3));
            cell4.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Turns the fractional cell rectangles of a layout into pixels by multiplying with the box
     * size and truncating; with a 600 px box, a cell spanning 0.5 to 1.0 across becomes left 300,
     * right 600, width 300.
     */
    private void applyLayout(int layoutType) {
        PuzzleFrameLayout pfl = layoutUtil.getLayout(imageUris.size(), layoutType);
        if(pfl != null) {
            if(cell1 != null) {
                int left = (int) (pfl.firstCell.left * boxWidth);
                int top = (int) (pfl.firstCell.top * boxHeight);
                int right = (int) (pfl.firstCell.right * boxWidth);
                int bottom = (int) (pfl.firstCell.bottom * boxHeight);
                cell1.setLayoutParams(new AbsoluteLayout.LayoutParams(right - left, bottom - top, left, top));
                // The layout's keepAspect value is what gets passed to setCellSelected for each
                // cell.
                cell1.setCellSelected(pfl.firstCell.keepAspect);
                // Kept in step with the layout params so highlights match the cell's new position.
                rect1 = new Rect(left, top, right, bottom);
            }
            
            if(cell2 != null) {
                int left = (int) (pfl.secondCell.left * boxWidth);
                int top = (int) (pfl.secondCell.top * boxHeight);
                int right = (int) (pfl.secondCell.right * boxWidth);
                int bottom = (int) (pfl.secondCell.bottom * boxHeight);
                cell2.setLayoutParams(new AbsoluteLayout.LayoutParams(right - left, bottom - top, left, top));
                cell2.setCellSelected(pfl.secondCell.keepAspect);
                rect2 = new Rect(left, top, right, bottom);
            }
            
            if(cell3 != null) {
                int left = (int) (pfl.thirdCell.left * boxWidth);
                int top = (int) (pfl.thirdCell.top * boxHeight);
                int right = (int) (pfl.thirdCell.right * boxWidth);
                int bottom = (int) (pfl.thirdCell.bottom * boxHeight);
                cell3.setLayoutParams(new AbsoluteLayout.LayoutParams(right - left, bottom - top, left, top));
                cell3.setCellSelected(pfl.thirdCell.keepAspect);
                rect3 = new Rect(left, top, right, bottom);
            }
            
            if(cell4 != null) {
                int left = (int) (pfl.fourthCell.left * boxWidth);
                int top = (int) (pfl.fourthCell.top * boxHeight);
                int right = (int) (pfl.fourthCell.right * boxWidth);
                int bottom = (int) (pfl.fourthCell.bottom * boxHeight);                
                cell4.setLayoutParams(new AbsoluteLayout.LayoutParams(right - left, bottom - top, left, top));
                cell4.setCellSelected(pfl.fourthCell.keepAspect);
                rect4 = new Rect(left, top, right, bottom);
            }
        }        
    }
    
    /**
     * Starting from frame 0, the animation drives onFrameChanged, and the highlight is cleared
     * because the cell rectangles are about to move.
     */
    private void startFrameTransition() {
        if(previousFrame != currentFrame) {
            frameAnimation.startFrame(0);
            topView.setHighlight(null, false);
            animating = true;
        }
    }
    
    /**
     * Dismisses any earlier dialog first, so progressDialog always refers to the one showing.
     */
    private SpinnerProgressDialog showProgress() {
        dismissProgress();
        progressDialog = SpinnerProgressDialog.showUncancelable(this);
        return progressDialog;
    }
    
    final void dismissProgress() {
        if(progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    
    final void startSave() {
        // Refused during a frame transition or an ongoing save; when refused only because of the
        // animation, the button is turned back on.
        if(!animating && !saving) {
            topView.setHighlight(null, false);
            saving = true;
            // If the dialog cannot be shown, the failure message re-enables the button and the
            // flag is reset so another attempt can start.
            try {
                showProgress();
            } catch (Exception e) {
                e.getStackTrace();
                mHandler.sendEmptyMessage(MESSAGE_CREATE_FAIL);
                saving = false;
                return;
            }
            // All rendering and writing happens off the UI thread; results reach the UI only
            // through mHandler.
            new Thread() {

                @Override
                public void run() {
                    AppSystemUtils.ensureCameraDirectory();
                    Bitmap bitmap = null;
                    Bitmap overlay = null;
                    try {
                        Canvas canvas;
                        // The same drawable is stretched behind the whole output in both grid and
                        // stacked modes.
                        Drawable background = getResources().getDrawable(R.drawable.puzzle_paper_round);
                        // puzzleStyle is set to 0 in onCreate, so the grid output takes the first
                        // branch.
                        if(puzzleMode) {
                            if(puzzleStyle == 0) {
                                // Square output of MAX_WIDTH pixels; cells are placed with the
                                // same fractions as on screen, so a cell from 0.5 to 1.0 across
                                // lands at left 306 with width 306.
                                bitmap = Bitmap.createBitmap(MAX_WIDTH, MAX_WIDTH, Bitmap.Config.ARGB_8888);
                                canvas = new Canvas(bitmap);                            
                                background.setBounds(0, 0, MAX_WIDTH, MAX_WIDTH);
                                background.draw(canvas);
                                background.setBounds(0, 0, MAX_WIDTH, MAX_WIDTH);
                                background.draw(canvas);
                                
                                PuzzleFrameLayout pfl = layoutUtil.getLayout(imageUris.size(), currentFrame);
                                // Walks cell ids from 1 up to the image count, capped at 4.
                                for(int i=1; i<= 4 && i<=imageUris.size(); ++i) {
                                    PuzzleCellRect pcr = layoutUtil.getCell(pfl, i);
                                    int left = (int) (pcr.left * MAX_WIDTH);
                                    int top = (int) (pcr.top * MAX_WIDTH);
                                    int width = (int) ((pcr.right - pcr.left) * MAX_WIDTH);
                                    int height = (int) ((pcr.bottom - pcr.top) * MAX_WIDTH);
                                    PuzzleCellLayout pcl = getCellLayout(i);
                                    // The cell renders itself at output size; the copy is recycled
                                    // once drawn because the pixels now live in the output bitmap.
                                    Bitmap pCanvas = pcl.getBitmap(width, height);
                                    if(pCanvas != null) {
                                        canvas.drawBitmap(pCanvas, left, top, null);
                                        pCanvas.recycle();
                                    }
                                }
                                if(overlay != null && !overlay.isRecycled()) {
                                    canvas.drawBitmap(overlay, 0, 0, new Paint());
                                }
                            } else {
                                canvas = null;
                                bitmap = null;
                                background.setBounds(0, 0, MAX_WIDTH, MAX_WIDTH);
                                background.draw(canvas);                            
                                PuzzleFrameLayout pfl = layoutUtil.getLayout(imageUris.size(), currentFrame);
                                for(int i=1; i<= 4 && i<=imageUris.size(); ++i) {
                                    PuzzleCellRect pcr = layoutUtil.getCell(pfl, i);
                                    int left = (int) (pcr.left * MAX_WIDTH);
                                    int top = (int) (pcr.top * MAX_WIDTH);
                                    int width = (int) ((pcr.right - pcr.left) * MAX_WIDTH);
                                    int height = (int) ((pcr.bottom - pcr.top) * MAX_WIDTH);
                                    PuzzleCellLayout pcl = getCellLayout(i);
                                    Bitmap pCanvas = pcl.getBitmap(width, height);
                                    if(pCanvas != null) {
                                        canvas.drawBitmap(pCanvas, left, top, null);
                                        pCanvas.recycle();
                                    }
                                }
                                if(overlay != null && !overlay.isRecycled()) {
                                    canvas.drawBitmap(overlay, 0, 0, new Paint());
                                }
                            }
                        } else {
                            // Two passes over the images: the first sums the output height, the
                            // second draws. Each image is scaled to the output width minus padding
                            // on both sides, with cellGap between images and padding after the
                            // last; an image whose bitmap is null adds nothing.
                            int boxHeight = pinjieLayout.padding;
                            for(int i=0; i<imageUris.size(); ++i) {
                                Bitmap b = pinjieLayout.getCellBitmap(i);
                                if(b != null) {
                                    // With padding 10 and an image 296 px wide, factor is (612 -
                                    // 20) / 296 = 2.0, so a 200 px tall image adds 400 px.
                                    float factor = (float) (MAX_WIDTH - pinjieLayout.padding * 2) / b.getWidth();
                                    Matrix m = new Matrix();
                                    m.postScale(factor, factor, 0, 0);
                                    m.postTranslate(pinjieLayout.padding, boxHeight);
                                    
                                    // The compound assignment truncates the scaled height to an
                                    // int at each step; the second pass does the same sums, so the
                                    // drawn height matches the bitmap height.
                                    boxHeight += b.getHeight() * factor;
                                    if(i < imageUris.size() - 1) {
                                        boxHeight += pinjieLayout.cellGap;
                                    } else {
                                        boxHeight += pinjieLayout.padding;
                                    }
                                }
                            }
                            
                            // Height is the total from the first pass; width is fixed at
                            // MAX_WIDTH.
                            bitmap = Bitmap.createBitmap(MAX_WIDTH, boxHeight, Bitmap.Config.ARGB_8888);
                            canvas = new Canvas(bitmap);
                            
                            Drawable bg = getResources().getDrawable(R.drawable.puzzle_paper_round);
                            bg.setBounds(0, 0, MAX_WIDTH, boxHeight);
                            bg.draw(canvas);
                            int top = pinjieLayout.padding;
                            // Draws each image at the running top offset, scaled about the origin
                            // and then shifted right by padding.
                            for(int i=0; i<imageUris.size(); ++i) {
                                Bitmap b = pinjieLayout.getCellBitmap(i);
                                if(b != null) {
                                    float factor = (float) (MAX_WIDTH - pinjieLayout.padding * 2) / b.getWidth();
                                    Matrix m = new Matrix();
                                    m.postScale(factor, factor, 0, 0);
                                    m.postTranslate(pinjieLayout.padding, top);
                                    canvas.drawBitmap(b, m, null);
                                    top += b.getHeight() * factor;
                                    if(i < imageUris.size() - 1) {
                                        top += pinjieLayout.cellGap;
                                    } else {
                                        top += pinjieLayout.padding;
                                    }
                                }
                            }
                            // Receives the canvas, output width and the final y offset after the
                            // last image and its padding.
                            pinjieLayout.drawPinjie(canvas, MAX_WIDTH, top);
                        }
                        
                        // The space check runs after rendering; its early return still goes
                        // through the finally block, which recycles the bitmap and clears saving.
                        if(!AppSystemUtils.hasEnoughSpace(112363)) {
                            // Posted because toasts and button state must be touched on the UI
                            // thread.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    showToast(R.string.no_enough_sdcard_space);
                                    saveButton.setEnabled(true);
                                }
                            });
                            // This message only dismisses the progress dialog.
                            mHandler.sendEmptyMessage(MESSAGE_CREATE_FINISH);                                        
                            return;
                        }
                        
                        canvas.save(Canvas.ALL_SAVE_FLAG);
                        canvas.restore(); 
                        // Current time is handed to saveJpeg along with the bitmap and target
                        // directory.
                        long date = System.currentTimeMillis();
                        resultUri = AppSystemUtils.saveJpeg(PuzzleActivity.this, 
                                bitmap, date, savePath);
                        // A null URI from saveJpeg is treated as a failed write.
                        if(resultUri == null) {
                            mHandler.sendEmptyMessage(MESSAGE_CREATE_FAIL);
                        } else {
                            if(puzzleMode) {
                                // Tags the event with image count and frame index, for example
                                // "3_2" for three images in frame 2.
                                StatisticsReporter.getInstance().reportTaggedValue(
                                        String.valueOf(imageUris.size()) + "_" +
                                        String.valueOf(currentFrame));
                            } else {
                                StatisticsReporter.getInstance().reportEmptyEvent();
                            }
                            mHandler.sendEmptyMessage(MESSAGE_CREATE_OK);
                        }
                    } catch (OutOfMemoryError ome) {
                        ome.getStackTrace();
                        mHandler.sendEmptyMessage(MESSAGE_CREATE_FAIL_OOM);
                    } catch (Exception e) {
                        e.getStackTrace();
                        mHandler.sendEmptyMessage(MESSAGE_CREATE_FAIL);
                    } finally {
                        if(overlay != null && !overlay.isRecycled()) {
                            overlay.recycle();
                        }
                        if(bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        saving = false;
                    }
                }
            }.start();
        } else if(!saving) {
            saveButton.setEnabled(true);
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration made at the top of onCreate.
        unregisterReceiver(storageReceiver);
        releaseResources();
    }
    
    /**
     * Each reference is checked because which views exist depends on mode, image count and whether
     * setup finished.
     */
    final void releaseResources() {
        if(photoFrame != null) {
            photoFrame.recycleBitmap();
        }        
        if(pinjieLayout != null) {
            pinjieLayout.release();
        }
        if(cell1 != null) {
            cell1.reset();
        }
        if(cell2 != null) {
            cell2.reset();
        }
        if(cell3 != null) {
            cell3.reset();
        }
        if(cell4 != null) {
            cell4.reset();
        }
        if(pinjieLayout != null) {
            pinjieLayout.release();
        }
    }
    
    final void showToast(int strId) {
        Toast.makeText(this, this.getText(strId), Toast.LENGTH_SHORT).show();         
    }
    
    @Override
    public void onFrameChanged(int frameIndex, float progress) {
        animProgress = progress;
        if(animProgress >= 1) {
            animating = false;
        }
        Message ms = new Message();
        ms.what = MESSAGE_UPDATE_ANIMATION;
        mHandler.sendMessageAtFrontOfQueue(ms);
    }    
    
    /**
     * Moves each cell linearly between its rectangle in previousFrame and in currentFrame: pixel =
     * prev + (next - prev) * animProgress. With a 600 px box, left going from 0 to 0.5 at progress
     * 0.4 gives (300 - 0) * 0.4 = 120.
     */
    final void updateTransition() {
        PuzzleFrameLayout prev = layoutUtil.getLayout(imageUris.size(), previousFrame);
        PuzzleFrameLayout next = layoutUtil.getLayout(imageUris.size(), currentFrame);

        
        // Both layouts are fetched for the same image count, so they describe the same set of
        // cells.
        if(prev != null && next != null) {
            PuzzleCellLayout pcl = getCellLayout(1);
            if(pcl != null) {
                int left = (int) ((next.firstCell.left * boxWidth - prev.firstCell.left * boxWidth) * animProgress);
                int top = (int)((next.firstCell.top * boxHeight - prev.firstCell.top * boxHeight) * animProgress);
                int right = (int)((next.firstCell.right * boxWidth - prev.firstCell.right * boxWidth) * animProgress);
                int bottom = (int)((next.firstCell.bottom * boxHeight - prev.firstCell.bottom * boxHeight) * animProgress);
                left += (int) (prev.firstCell.left * boxWidth);
                top += (int)(prev.firstCell.top * boxHeight);
                right += (int)(prev.firstCell.right * boxWidth);
                bottom += (int)(prev.firstCell.bottom * boxHeight);
                getCellLayout(1).setLayoutParams(new AbsoluteLayout.LayoutParams(right - left, bottom - top, left, top));
                // The rectangle follows the cell on each tick so later highlights match where the
                // cell is drawn.
                rect1 = new Rect(left, top, right, bottom);
                pcl.setCellSelected(next.firstCell.keepAspect);
            }

            pcl = getCellLayout(2);
            if(pcl != null) {
                int left = (int) ((next.secondCell.left * boxWidth - prev.secondCell.left * boxWidth) * animProgress);
                int top = (int)((next.secondCell.top * boxHeight - prev.secondCell.top * boxHeight) * animProgress);
                int right = (int)((next.secondCell.right * boxWidth - prev.secondCell.right * boxWidth) * animProgress);
                int bottom = (int)((next.secondCell.bottom * boxHeight - prev.secondCell.bottom * boxHeight) * animProgress);
                left += (int) (prev.secondCell.left * boxWidth);
                top += (int)(prev.secondCell.top * boxHeight);
                right += (int)(prev.secondCell.right * boxWidth);
                bottom += (int)(prev.secondCell.bottom * boxHeight);
                getCellLayout(2).setLayoutParams(new AbsoluteLayout.LayoutParams(right - left, bottom - top, left, top));
                rect2 = new Rect(left, top, right, bottom);
                pcl.setCellSelected(next.secondCell.keepAspect);
            }
            
            pcl = getCellLayout(3);
            if(pcl != null) {
                int left = (int) ((next.thirdCell.left * boxWidth - prev.thirdCell.left * boxWidth) * animProgress);
                int top = (int)((next.thirdCell.top * boxHeight- prev.thirdCell.top * boxHeight) * animProgress);
                int right = (int)((next.thirdCell.right * boxWidth - prev.thirdCell.right * boxWidth) * animProgress);
                int bottom = (int)((next.thirdCell.bottom * boxHeight - prev.thirdCell.bottom * boxHeight) * animProgress);
                left += (int) (prev.thirdCell.left * boxWidth);
                top += (int)(prev.thirdCell.top * boxHeight);
                right += (int)(prev.thirdCell.right * boxWidth);
                bottom += (int)(prev.thirdCell.bottom * boxHeight);
                getCellLayout(3).setLayoutParams(new AbsoluteLayout.LayoutParams(right - left, bottom - top, left, top));
                rect3 = new Rect(left, top, right, bottom);
                pcl.setCellSelected(next.thirdCell.keepAspect);
            }

            pcl = getCellLayout(4);
            if(pcl != null) {
                int left = (int) ((next.fourthCell.left * boxWidth - prev.fourthCell.left * boxWidth) * animProgress);
                int top = (int)((next.fourthCell.top * boxHeight - prev.fourthCell.top * boxHeight) * animProgress);
                int right = (int)((next.fourthCell.right * boxWidth - prev.fourthCell.right * boxWidth) * animProgress);
                int bottom = (int)((next.fourthCell.bottom * boxHeight - prev.fourthCell.bottom * boxHeight) * animProgress);
                left += (int) (prev.fourthCell.left * boxWidth);
                top += (int)(prev.fourthCell.top * boxHeight);
                right += (int)(prev.fourthCell.right * boxWidth);
                bottom += (int)(prev.fourthCell.bottom * boxHeight);
                getCellLayout(4).setLayoutParams(new AbsoluteLayout.LayoutParams(right - left, bottom - top, left, top));
                rect4 = new Rect(left, top, right, bottom);
                pcl.setCellSelected(next.fourthCell.keepAspect);
            }
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with a cell selected only clears the selection instead of leaving.
        if((keyCode == KeyEvent.KEYCODE_BACK) && (selectedCell != 0)) {
            if(optionPanel.getVisibility() == View.VISIBLE){
                setOptionsVisible(true, false);
            }
            // The cell view is looked up before hideOptions resets selectedCell to 0; the other
            // order would find no view.
            PuzzleCellView pcv = getCellView(selectedCell);
            hideOptions();
            if(pcv != null) {
                pcv.longPressActive = false;
            }
            // The release message clears the highlight and the stored drag start point.
            mHandler.sendEmptyMessage(MESSAGE_RELEASE_TOUCH);
            return true;
        } else if(keyCode == KeyEvent.KEYCODE_BACK) {
            // With nothing selected, back asks whether to give up the edit.
            confirmGiveUp();
        }
        return super.onKeyDown(keyCode, event);
    }  

    /**
     * Message codes for mHandler; their values only need to be distinct.
     */
    final static int MESSAGE_LONG_CLICK = 2;
    final static int MESSAGE_MOVE_TOUCH = 3;
    final static int MESSAGE_RELEASE_TOUCH = 4;
    final static int MESSAGE_CLICK = 5;
    final static int MESSAGE_CREATE_OK = 8;
    final static int MESSAGE_CREATE_FAIL = 7;
    final static int MESSAGE_CREATE_FAIL_OOM = 10;
    final static int MESSAGE_UPDATE_ANIMATION = 1;
    final static int MESSAGE_CREATE_FINISH = 9;
    final static int MESSAGE_LONG_PRESSED = 6;
    
    /**
     * Created with the activity on the main thread, so handleMessage runs there and may touch
     * views; cell views and the save thread post to it.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
            case MESSAGE_LONG_CLICK:
            {
                // A long click ends any pending second-click window, vibrates for 100 ms and
                // selects the cell carried in the message.
                longPressing = false;
                vibrator.vibrate(100);
                selectedCell = ((PuzzleCellView.LongClickData)msg.obj).id;
                Rect rect = getCellRect(selectedCell);
                if(rect != null) {
                    topView.setHighlight(rect, false);
                }
                break;
            }
            
            case MESSAGE_MOVE_TOUCH: {
                // Drag points are forwarded only while the selected cell has a rectangle; the
                // first point of a drag is kept in touchStartPoint.
                Rect rect = getCellRect(selectedCell);
                if(rect != null) {
                    Point p = (Point) msg.obj;
                    topView.updateTouchPoint(p);
                    if(touchStartPoint == null) {
                        touchStartPoint = p;
                    }
                }
                break;
            }
            case MESSAGE_RELEASE_TOUCH: {
                // The true flag is passed here, unlike the false used when a highlight is set or
                // cleared elsewhere.
                topView.setHighlight(null, true);
                touchStartPoint = null;
                break;
            }
            case MESSAGE_CLICK: {
                // The message carries the clicked cell id as an Integer.
                int touchId = (Integer) msg.obj;
                // Clicking a new cell selects it, and the option panel opens only when nothing was
                // selected before; clicking the selected cell again opens a 200 ms window in which
                // MESSAGE_LONG_PRESSED hides the options.
                if((selectedCell == 0) || (selectedCell != touchId)) {
                    if(selectedCell == 0) {
                        setOptionsVisible(true, true);
                    }
                    selectedCell = touchId;
                    Rect _rect = getCellRect(selectedCell);
                    if(_rect != null) {
                        topView.setHighlight(_rect, false);
                    }
                } else {
                    longPressing = true;
                        mHandler.postDelayed(new Runnable() {
                    
                        @Override
                        public void run() {
                            longPressing = false;
                        }
                    }, 200);
                }
                break;
            }
            case MESSAGE_CREATE_OK: {
                // The saved image's URI goes back to the caller as the result data before the
                // closing animation.
                dismissProgress();
                Intent intent = new Intent();
                intent.setData(resultUri);
                setResult(Activity.RESULT_OK, intent);
                finishWithAnimation();
                break;
            }
            // Both failure cases re-enable the save button so the user can try again.
            case MESSAGE_CREATE_FAIL: {
                showToast(R.string.menu_create_puzzle_fail);
                saveButton.setEnabled(true);
                dismissProgress();
                break;
            }
            case MESSAGE_CREATE_FAIL_OOM: {
                showToast(R.string.menu_create_puzzle_fail_oom);
                saveButton.setEnabled(true);
                dismissProgress();
                break;
            }
            // Used when the worker stops early and has already posted its own toast and button
            // change.
            case MESSAGE_CREATE_FINISH: {
                dismissProgress();
                break;
            }
            case MESSAGE_UPDATE_ANIMATION: {
                updateTransition();
                break;
            } 
            case MESSAGE_LONG_PRESSED: {
                if(longPressing) {
                    hideOptions();
                }
                longPressing = false;
                break;
            }
            default: break;
            }
        }
    };
    
    @Override
    public PuzzleCellLayout getCellLayout(int id) {
        PuzzleCellLayout ret = null;
        if(cell1 != null && cell1.getPhotoView().getCellId() == id) {
            ret = cell1;
        } else if(cell2 != null && cell2.getPhotoView().getCellId() == id) {
            ret = cell2;
        } else if(cell3 != null && cell3.getPhotoView().getCellId() == id) {
            ret = cell3;
        } else if(cell4 != null && cell4.getPhotoView().getCellId() == id) {
            ret = cell4;
        }
        return ret;
    }
    
    @Override
    public PuzzleCellView getCellView(int id) {
        PuzzleCellLayout pcl = getCellLayout(id);
        return pcl != null ? pcl.getPhotoView() : null;
    }
    
    @Override
    public Rect getCellRect(int cell) {
        switch(cell) {
        case 1:
            return rect1;
        case 2:
            return rect2;
        case 3:
            return rect3;
        case 4:
            return rect4;
        default: return null;
        }
    }
    
    @Override
    public int getSelectedCell() {
        return selectedCell;
    }
    
    @Override
    public void bringCellsToFront() {
        for(int i=1; i<=imageUris.size(); ++i) {
            PuzzleCellLayout pcl = getCellLayout(i);
            pcl.bringToFront();
        }
        topView.bringToFront();
    }

    @Override
    public int getImageCount() {
        return imageUris.size();
    }
    
    @Override
    public void applyFrameLayout(int id, int duration) {
        PuzzleFrameLayout pfl = layoutUtil.getLayout(imageUris.size(), currentFrame);
        PuzzleCellLayout pcl1 = getCellLayout(1);
        if(pcl1 != null) {
            pcl1.setCellSelected(pfl.firstCell.keepAspect);
        }
        PuzzleCellLayout pcl2 = getCellLayout(2);
        if(pcl2 != null) {
            pcl2.setCellSelected(pfl.secondCell.keepAspect);
        }
        PuzzleCellLayout pcl3 = getCellLayout(3);
        if(pcl3 != null) {
            pcl3.setCellSelected(pfl.thirdCell.keepAspect);
        }
        PuzzleCellLayout pcl4 = getCellLayout(4);
        if(pcl4 != null) {
            pcl4.setCellSelected(pfl.fourthCell.keepAspect);
        }
        topView.setHighlight(getCellRect(id), false);
        selectedCell = id;
        StatisticsReporter.getInstance().reportTimeEvent(89);
    }
    
    /**
     * Output side in pixels: the full square in grid mode and the width of the stacked image.
     */
    private static final int MAX_WIDTH = 612;
    /**
     * Chooses the grid rendering branch in startSave; only 0 is ever assigned.
     */
    int puzzleStyle;
    
    /**
     * Opens the app's gallery to pick one image; request code 1 is the one onActivityResult
     * checks.
     */
    final void pickImage() {
        Intent intent = new Intent(PuzzleActivity.this, Gallery.class);
        intent.setType("image/*");												// 设置类型为image
        intent.setAction(Intent.ACTION_GET_CONTENT);							// 获取内容
        intent.putExtra("bucketId", BucketConfig.BUCKET_ID);				// 设置ID
        intent.putExtra("get-content", true);                      
        
        PuzzleActivity.this.startActivityForResult(intent, 1); 
        PuzzleActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        StatisticsReporter.getInstance().reportTimeEvent(88);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 从gallery得出的Intent值要从data里面获得
        if(requestCode==1 && resultCode== RESULT_OK) {
            Uri uri = data.getData();
            if(uri != null) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true; // 通过把此配置设为true，可以只“读取”此图片的长宽，而不是实际上加载-解码图片
                BitmapFactory.decodeFile(AppSystemUtils.getPathFromUri(this, uri), opts);
                float width = opts.outWidth;
                float height = opts.outHeight; 
                // Rejects images more than 2.5 times longer on one side: 3000x1000 gives 3000 /
                // 1001, about 3.0, and is refused, while 2000x1000 gives about 2.0 and is used.
                // The added 1 keeps the divisor nonzero when a side reads as 0.
                if(width / (height + 1f) > 2.5 || height / (width + 1f) > 2.5) {
                    Toast.makeText(this, R.string.not_support_proportion_choose_again,
                            Toast.LENGTH_SHORT).show();
                } else {
                    PuzzleCellView pcv = getCellView(PuzzleActivity.this.selectedCell);
                    if(pcv != null) {
                        pcv.setImageUri(uri);
                        // Asks for a new layout pass so the cell view is measured again with the
                        // new image.
                        pcv.requestLayout();
                    }
                }                
            }
        } 
    }
    
    /**
     * Acts on the selected cell only, though the statistics event is reported either way.
     */
    public void rotateLeft() {
        PuzzleCellView pcv = getCellView(PuzzleActivity.this.selectedCell);
        if(pcv != null) {
            pcv.rotateLeft();
        }
        StatisticsReporter.getInstance().reportTimeEvent(86);
    }
    
    public void rotateRight() {
        PuzzleCellView pcv = getCellView(PuzzleActivity.this.selectedCell);
        if(pcv != null) {
            pcv.rotateRight();
        }
        StatisticsReporter.getInstance().reportTimeEvent(85);
    }
    
    /**
     * Sizes the stacked view to the box width and hands it every image by its list index.
     */
    private void setupPinjie() {
        pinjieLayout = (PhotoPinjieLayout) this.findViewById(R.id.pinjie);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) pinjieLayout.getLayoutParams();
        lp.width = (int) boxWidth;
        pinjieLayout.setLayoutParams(lp);
        pinjieLayout.setCellWidth(boxWidth);
        for(int i=0; i<imageUris.size(); ++i) {
            pinjieLayout.putImage(i, (Uri) imageUris.get(i));
        }
        pinjieLayout.setFrame(-1, true);
    }
    
    private BroadcastReceiver storageReceiver = new BroadcastReceiver() {
        // Any of the registered storage-loss actions opens the storage error dialog.
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getAction();
            showStorageError();
        }
    };
    
    /**
     * Only the positive button leaves: it releases cell bitmaps, sets a canceled result and
     * closes; the negative button just dismisses.
     */
    final void confirmGiveUp() {
        new AlertDialog.Builder(this).setCancelable(true)
            .setMessage(R.string.giveup_photo_revision_ornot)
            .setPositiveButton(R.string.giveup_photo_revision_yes,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            releaseResources();
                            PuzzleActivity.this.setResult(Activity.RESULT_CANCELED);
                            finishWithAnimation();
                        }
                    })
            .setNegativeButton(R.string.giveup_photo_revision_no, null).create().show();
    }
    
    final void finishWithAnimation() {
        // the bars are never set up when storage was missing at start
        if(actionBar == null) {
            finish();
            return;
        }
        // The exit animations play first; finish waits for the end of the bottom bar's animation,
        // so the activity stays up until the bars have slid away.
        actionBar.startAnimation(topUpAnim);
        bottomToolBar.startAnimation(bottomDownAnim);
        bottomDownAnim.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                actionBar.setVisibility(View.INVISIBLE);
                bottomToolBar.setVisibility(View.INVISIBLE);
                PuzzleActivity.this.overridePendingTransition(R.anim.slide_stay, R.anim.on_screen_hint_exit);
                PuzzleActivity.this.finish();
            }
        });
        bottomToolBar.startAnimation(bottomDownAnim);
    }
}
