/*
 * Builds and switches the bottom editing bar of a photo editor, where a menu picks one page
 * (filter list, crop, flip, tilt, auto-optimize or frames) made of a strip of action views. Pages
 * are inflated on first use by obtainPage and createPage, cached in fields, and filled with
 * actions that setupAction wires to a click listener. openType marks the action the controller
 * already holds for that page's slot and posts it to be applied. switchToType swaps pages with
 * paired slide animations, and onLayout later scrolls the selected item into view when
 * needsDetailLayout is set. init must run before any page is opened, because it sets the
 * controller, photo view, saver, menu and actions container.
 */
package com.tencent.PhotoEditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valtetor.filter.BaseFilterTool;
import com.valtetor.filter.FilterManager;
import com.tencent.camera.PhotoEditor.actions.Crop11Action;
import com.tencent.camera.PhotoEditor.actions.Crop23Action;
import com.tencent.camera.PhotoEditor.actions.CropAction;
import com.tencent.PhotoEditor.actions.CropNoAction;
import com.tencent.camera.PhotoEditor.actions.EffectAction;
import com.tencent.PhotoEditor.actions.EffectToolFactory;
import com.tencent.PhotoEditor.actions.FreeCropAction;
import com.tencent.PhotoEditor.actions.MergeFrameAction;
import com.tencent.PhotoEditor.actions.OptimizeAction;
import com.tencent.PhotoEditor.filter.EffectFilter;
import com.tencent.camera.PhotoEditor.DoneCallback;
import com.tencent.camera.PhotoEditor.EffectsDetailBar;
import com.tencent.camera.PhotoEditor.PhotoView;
import com.tencent.camera.PhotoEditor.filters.FrameEffect;
import com.tencent.camera.FilterBarListView;
import com.tencent.qqcamera.R;
import com.tencent.device.DeviceInfo;

import java.io.IOException;
import java.io.InputStream;

/**
 * Bar below the photo that hosts the effects menu and the currently open page; as a DoneCallback
 * it clears the menu's pressed state and the animating flag in onDone.
 */
public class EffectsBar
extends LinearLayout
implements DoneCallback {
    private ViewGroup autoPage;
    /**
     * Action of the open page; switchToType ends and clears it, and endCurrentAction ends it with
     * a cleanup callback.
     */
    EffectAction currentAction;
    View currentView;
    /**
     * Layout id of the open page; indexOfType maps it to a menu position to choose the slide
     * direction, and onLayout switches on it.
     */
    int currentType;
    PhotoEditorController controller;
    private ViewGroup cropPage;
    BaseFilterTool filterTool;
    private ViewGroup filterBarList;
    EffectsMenu effectsMenu;
    /**
     * Set true when switchToType starts a page swap and back to false in onDone.
     */
    private boolean animating = false;
    private Animation enterAnimation;
    private Animation exitAnimation;
    private ViewGroup flipPage;
    private ViewGroup mergeFramePage;
    final LayoutInflater inflater;
    private FrameLayout actionsContainer;
    private PhotoView photoView;
    FrameLayout toolContainer;
    /**
     * One-shot flag set when a detail bar gets a new selected index; onLayout consumes it and
     * resets it to false.
     */
    private boolean needsDetailLayout;
    /**
     * Page being replaced in switchToType, kept so its exit animation can be started before it is
     * removed.
     */
    private View previousView;
    PhotoSaver photoSaver;
    private ViewGroup tiltPage;
    EffectToolFactory toolFactory;

    public EffectsBar(Context context, AttributeSet attr) {
        super(context, attr);
        // "layout_inflater" is the system service name for LayoutInflater, so every page and
        // action is inflated with this context.
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Vertical slide of 250 ms with deceleration. Each type is RELATIVE_TO_SELF, so x stays
     * at 0 and y moves from start to end in multiples of the view's own height. For example, (1,
     * 0) brings a view up from one full height below, and (0, -1) moves it up by its own height.
     */
    public static TranslateAnimation createSlideAnimation(float start, float end) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, start, Animation.RELATIVE_TO_SELF, end);
        animation.setDuration(250);
        animation.setInterpolator(new DecelerateInterpolator());
        return animation;
    }

    /**
     * Finds the action to apply when a page opens and marks it selected in the page's list. It
     * returns null for the flip page and for pages with no stored or default action.
     */
    private EffectAction selectAction(int type, View view) {
        ViewGroup list;
        int cur;
        // Actions sit one level deeper in gallery pages than in linear ones. createPage wraps
        // flip, tilt and auto in a plain linear shell whose child 0 is the list, while other types
        // go into a scroll view that is child 0 of the shell.
        if (type != R.layout.photoeditor_effects_flip && type != R.layout.photoeditor_effects_tilt
                && type != R.layout.photoeditor_effects_auto) {
            list = (ViewGroup)((ViewGroup)((ViewGroup)view).getChildAt(0)).getChildAt(0);
        } else {
            list = (ViewGroup)((ViewGroup)view).getChildAt(0);
        }
        // The controller keeps one action and filter name per slot, and the slot comes from the
        // page type, so reopening a page restores its earlier choice.
        EffectAction action = this.controller.getAction(this.controller.getSlot(type));
        String filterName = this.controller.getFilterName(this.controller.getSlot(type));
        // Matching uses endsWith on mFilterName, and every child is visited, so if several names
        // match, the last one wins as both the returned action and the index.
        if (action != null && type != R.layout.photoeditor_effects_flip) {
            cur = 0;
            // select the child whose filter name matches the stored one
            for (int i = 0; i < list.getChildCount(); ++i) {
                EffectAction child = (EffectAction)list.getChildAt(i);
                if (child != null && child.mFilterName != null && child.mFilterName.endsWith(filterName)) {
                    child.setSelected(true);
                    cur = i;
                    action = child;
                } else {
                    child.setSelected(false);
                }
            }
        } else {
            cur = 0;
        }
        // With nothing stored, the second child (index 1) is the default for auto, crop and tilt.
        // Crop only records it as the current action without marking it selected.
        if (action == null) {
            switch (type) {
                case R.layout.photoeditor_effects_auto: {
                    action = (EffectAction)list.getChildAt(1);
                    action.setSelected(true);
                    cur = 1;
                    break;
                }

                case R.layout.photoeditor_effects_crop: {
                    action = (EffectAction)list.getChildAt(1);
                    cur = 1;
                    break;
                }

                case R.layout.photoeditor_effects_flip: {
                    action = null;
                    break;
                }

                case R.layout.photoeditor_effects_tilt: {
                    action = (EffectAction)list.getChildAt(1);
                    action.setSelected(true);
                    cur = 1;
                    break;
                }

                default: {
                    break;
                }
            }
        }

        // Flip always ends with no action and index 0, whatever was stored or chosen above, so
        // opening it applies nothing.
        if (type == R.layout.photoeditor_effects_flip) {
            cur = 0;
            action = null;
        }

        // The chosen index is only recorded here. The scroll to it happens in onLayout once the
        // list has been measured, which is why needsDetailLayout is set.
        if (list instanceof EffectsDetailBar) {
            ((EffectsDetailBar)list).setAutoScroll(true);
            ((EffectsDetailBar)list).setSelectedIndex(cur);
            this.needsDetailLayout = true;
        }

        return action;
    }

    /**
     * Fills the frame page with one MergeFrameAction per frame, in menu order. The photo view's
     * size at the time of the call is passed to every filter, and because the page is cached the
     * frames keep that size.
     */
    private void addFrameActions(ViewGroup view) {
        int viewWidth = this.photoView.getWidth();
        int viewHeight = this.photoView.getHeight();

        // The first entry passes -1 as its frame resource, and only one later entry passes a
        // background resource instead of -1.
        this.addFrameAction(view, -1,R.drawable.ic_frame_none, -1, "无相框", this.getContext()  ,viewWidth, viewHeight);
        this.addFrameAction(view, R.drawable.frame_classic, R.drawable.ic_frame_classic_normal,-1, "经典白框", this.getContext()  ,viewWidth, viewHeight);
        this.addFrameAction(view, R.drawable.frame_life,  R.drawable.ic_frame_life_normal,-1, "生活框", this.getContext()  ,viewWidth, viewHeight);
        this.addFrameAction(view, R.drawable.frame_mail,  R.drawable.ic_frame_mail_normal,-1, "信封相框", this.getContext()  ,viewWidth, viewHeight);
        this.addFrameAction(view, R.drawable.frame_other,  R.drawable.ic_frame_other,-1, "砖头相框", this.getContext()  ,viewWidth, viewHeight);

        this.addFrameAction(view, R.drawable.frame_qingxin,  R.drawable.ic_frame_qingxin_normal,-1, "清新相框", this.getContext()  ,viewWidth, viewHeight);
        this.addFrameAction(view, R.drawable.frame_point,  R.drawable.ic_frame_yuandian_normal,-1, "圆点", this.getContext()  ,viewWidth, viewHeight);
        this.addFrameAction(view, R.drawable.frame_huabian,  R.drawable.ic_frame_huabian_normal,-1,"花边相框", this.getContext()  ,viewWidth, viewHeight);
        this.addFrameAction(view, R.drawable.frame_wood,  R.drawable.ic_frame_wood_normal,-1,"木质相框", this.getContext()  ,viewWidth, viewHeight);
        this.addFrameAction(view, R.drawable.frame_leather,  R.drawable.ic_frame_leather_normal,-1,"皮质框", this.getContext()  ,viewWidth, viewHeight);
        this.addFrameAction(view, R.drawable.frame_baolilai,  R.drawable.ic_frame_baolilai_normal,R.drawable.frame_baolilai_bg,"保利来框", this.getContext()  ,viewWidth, viewHeight);
        this.addFrameAction(view, R.drawable.frame_movie,  R.drawable.ic_frame_movie_normal,-1,"老电影", this.getContext() ,viewWidth, viewHeight);
        this.addFrameAction(view, R.drawable.frame_roll,  R.drawable.ic_frame_roll_normal,-1,"卷边相框", this.getContext() ,viewWidth, viewHeight);
        this.addFrameAction(view, R.drawable.frame_poke,  R.drawable.ic_frame_poke_normal,-1,"扑克牌", this.getContext()  ,viewWidth, viewHeight);
        this.addFrameAction(view, R.drawable.frame_flower,  R.drawable.ic_frame_flower,-1,"花边相框1", this.getContext()  ,viewWidth, viewHeight);
        this.addFrameAction(view, R.drawable.frame_flower2,  R.drawable.ic_frame_flower2,-1,"花边相框2", this.getContext()  ,viewWidth, viewHeight);


    }

    /**
     * Ends the open page without an action. With fadeOut true the view is detached; otherwise it
     * stays attached but disabled. Either way the controller's current entry is cleared and
     * currentView is nulled so showFilterBar can open a page again. Returns false when nothing was
     * open.
     */
    private boolean removeCurrentView(boolean fadeOut) {
        if (this.currentView == null) {
            return false;
        }
        if (fadeOut) {
            this.actionsContainer.removeView(this.currentView);
        } else {
            this.currentView.setEnabled(false);
        }
        this.controller.clearCurrent();
        this.currentView = null;
        return true;
    }

    /**
     * Menu position of each page, used only to compare two pages: filter bar 1, crop 2, flip 3,
     * tilt 4, frames 5, auto 6, anything else 0. For example, going from crop (2) to tilt (4)
     * takes the "smaller to larger" branch in switchToType.
     */
    private static int indexOfType(int type) {
        int result = 0;
        switch (type) {
            default: {
                result = 0;
                break;
            }
            case R.layout.photoeditor_effects_auto: {
                result = 6;
                break;
            }
            case R.layout.photoeditor_effects_crop: {
                result = 2;
                break;
            }
            case R.layout.photoeditor_effects_flip: {
                result = 3;
                break;
            }
            case R.layout.photoeditor_effects_mergeframe: {
                result = 5;
                break;
            }
            case R.layout.photoeditor_effects_tilt: {
                result = 4;
                break;
            }
            case R.layout.photosave_filter_bar_list: {
                result = 1;
                break;
            }

        }

        return result;
    }

    /**
     * Five optimize actions built in code. Their order matters because selectAction falls back to
     * child 1 (the enhance entry) when the controller has nothing stored for this page.
     */
    private void addAutoActions(ViewGroup autoPage) {
        OptimizeAction none = (OptimizeAction)this.inflater.inflate(R.layout.photosaver_auto_action, null);
        none.setParams(R.drawable.crop_none, R.string.auto_none);
        none.filter = new EffectFilter(5);
        this.setupAction(none);
        autoPage.addView((View)none);
        OptimizeAction enhance = (OptimizeAction)this.inflater.inflate(R.layout.photosaver_auto_action, null);
        enhance.setParams(R.drawable.ic_enhance, R.string.auto_enhance);
        enhance.filter = new EffectFilter(0);
        this.setupAction(enhance);
        autoPage.addView((View)enhance);
        OptimizeAction lightFill = (OptimizeAction)this.inflater.inflate(R.layout.photosaver_auto_action, null);
        lightFill.setParams(R.drawable.ic_light_fill, R.string.auto_light_fill);
        lightFill.filter = new EffectFilter(1);
        // The light-fill and people filters get a bitmap overlay decoded from a raw resource.
        // decodeRawBitmap returns null if the resource cannot be decoded.
        lightFill.filter.setOverlay(this.decodeRawBitmap(R.raw.flash));
        this.setupAction(lightFill);
        autoPage.addView((View)lightFill);
        OptimizeAction people = (OptimizeAction)this.inflater.inflate(R.layout.photosaver_auto_action, null);
        people.setParams(R.drawable.ic_portrait, R.string.auto_people);
        people.filter = new EffectFilter(4);
        people.filter.setOverlay(this.decodeRawBitmap(R.raw.people));
        this.setupAction(people);
        autoPage.addView((View)people);
        OptimizeAction food = (OptimizeAction)this.inflater.inflate(R.layout.photosaver_auto_action, null);
        food.setParams(R.drawable.ic_food, R.string.auto_food);
        food.filter = new EffectFilter(2);
        this.setupAction(food);
        autoPage.addView((View)food);
    }

    /**
     * The action is posted through the controller instead of applied inline, so it runs after the
     * current call returns.
     */
    private void applyAction(EffectAction action) {
        this.controller.post(new EffectStarter(this, action));
    }

    /**
     * Returns true only when an action was active. In that case the callback and fade flag are
     * handed to FullscreenCleanup through end, so the caller must not run the callback itself, as
     * dismiss relies on.
     */
    final boolean endCurrentAction(Runnable callback, boolean fadeOut) {
        if (this.currentAction != null) {
            this.currentAction.end(new FullscreenCleanup(this, fadeOut, callback));
            return true;
        }
        return false;
    }

    /**
     * Swaps the open page for another. The old action is ended with no callback, and any
     * fullscreen tool found in the root view is removed before the new page opens.
     */
    void switchToType(int type) {
        this.effectsMenu.reset();
        if (this.currentAction != null) {
            this.currentAction.end(null);
        }
        if (this.getRootView().findViewById(R.id.fullscreen_effect_tool) !=null) {
            this.toolFactory.removeFullscreenTool(false);
        }
        this.currentAction = null;
        // The outgoing view is captured before currentView is overwritten, so it can still be
        // animated out below.
        this.previousView = this.currentView;
        if (this.currentView != null) {
            this.controller.clearCurrent();
            this.currentView = null;
        }
        SystemClock.uptimeMillis();
        // Both indices are taken before openType, because openType overwrites currentType with the
        // new type.
        int newIndex = EffectsBar.indexOfType(type);
        int oldIndex = EffectsBar.indexOfType(this.currentType);
        this.currentView = this.openType(type);
        // A cached page may need this if it was hidden earlier.
        this.currentView.setVisibility(View.VISIBLE);
        // slide in the direction of the new page's position in the menu
        if (oldIndex < newIndex) {
            this.exitAnimation = EffectsBar.createSlideAnimation(0, -1);
            this.enterAnimation = EffectsBar.createSlideAnimation(1, 0);
        } else {
            this.exitAnimation = EffectsBar.createSlideAnimation(0, 1);
            this.enterAnimation = EffectsBar.createSlideAnimation(-1, 0);
        }
        if (this.currentView != null) {
            this.currentView.clearAnimation();
            this.currentView.startAnimation(this.enterAnimation);
            // A cached page may still be attached somewhere, for example after removeCurrentView
            // only disabled it. addView throws if the child already has a parent, so it is
            // detached first.
            if (this.currentView.getParent() != null && this.currentView.getParent() instanceof ViewGroup) {
                ((ViewGroup)this.currentView.getParent()).removeView(this.currentView);
            }
            this.actionsContainer.addView(this.currentView);
        }
        // The exit animation is started on the previous page and the page is then removed from the
        // container right away.
        if (this.previousView != null) {
            this.previousView.clearAnimation();
            this.previousView.startAnimation(this.exitAnimation);
            if (this.actionsContainer != null) {
                this.actionsContainer.removeView(this.previousView);
            }
        }
        this.animating = true;
    }

    /**
     * Fills the crop page in a fixed order. Each entry reuses the action stored in controller slot
     * 1 when that action's crop type equals the entry's type, so the earlier crop state survives,
     * and is otherwise inflated fresh.
     */
    private void addCropActions(ViewGroup cropPage) {
        EffectAction effect = this.controller.getAction(1);
        CropNoAction noCrop;
        // Crop types used here: 0 none, 1 free, 2 one-to-one, 3 and 4 for 2:3 and 3:2, 9 and 10
        // for 3:4 and 4:3, 5 and 6 for 5:7 and 7:5, 7 and 8 for 9:16 and 16:9.
        if (effect != null && ((CropAction) effect).getCropType() == 0) {
            noCrop = (CropNoAction)effect;
        } else {
            noCrop = (CropNoAction)this.inflater.inflate(R.layout.photosaver_crop_action_no, null);
        }
        this.setupAction(noCrop);
        cropPage.addView((View)noCrop);
        FreeCropAction freeCrop;
        if (effect != null && ((CropAction) effect).getCropType() == 1) {
            freeCrop = (FreeCropAction)effect;
        } else {
            freeCrop = (FreeCropAction)this.inflater.inflate(R.layout.photosaver_crop_action_free, null);
        }
        this.setupAction(freeCrop);
        cropPage.addView((View)freeCrop);
        Crop11Action action;
        if (effect != null && ((CropAction) effect).getCropType() == 2) {
            action = (Crop11Action)effect;
        } else {
            action = (Crop11Action)this.inflater.inflate(R.layout.photosaver_crop_action_11, null);
        }
        this.setupAction(action);
        cropPage.addView((View)action);
        Crop23Action crop23;
        if (effect != null && ((CropAction) effect).getCropType() == 3) {
            crop23 = (Crop23Action)effect;
        } else {
            crop23 = (Crop23Action)this.inflater.inflate(R.layout.photosaver_crop_action_23, null);
        }
        // Fixed-ratio entries all use Crop23Action and differ only in type, ratio and mFilterName.
        // The ratio is the first number over the second, for example 2/3 = 0.6666667 here and 16/9
        // = 1.7777778 below.
        crop23.setCropType(3);
        crop23.setCropRatio(0.6666667f);
        // mFilterName is what selectAction and obtainPage match with endsWith against the
        // controller's stored filter name, so it must be different for each entry.
        crop23.mFilterName = "Crop23Action";
        crop23.setSelected(false);
        this.setupAction(crop23);
        cropPage.addView((View)crop23);
        Crop23Action crop32;
        if (effect != null && ((CropAction) effect).getCropType() == 4) {
            crop32 = (Crop23Action)effect;
        } else {
            crop32 = (Crop23Action)this.inflater.inflate(R.layout.photosaver_crop_action_32, null);
        }
        crop32.setCropType(4);
        crop32.mFilterName = "Crop32Action";
        crop32.setCropRatio(1.5f);
        crop32.setSelected(false);
        this.setupAction(crop32);
        cropPage.addView((View)crop32);
        Crop23Action crop34;
        if (effect != null && ((CropAction) effect).getCropType() == 9) {
            crop34 = (Crop23Action)effect;
        } else {
            crop34 = (Crop23Action)this.inflater.inflate(R.layout.photosaver_crop_action_34, null);
        }
        crop34.setCropType( 9);
        crop34.mFilterName = "Crop34Action";
        crop34.setCropRatio(0.75f);
        crop34.setSelected(false);
        this.setupAction(crop34);
        cropPage.addView((View)crop34);

        Crop23Action crop43;
        if (effect != null && ((CropAction) effect).getCropType() == 10) {
            crop43 = (Crop23Action)effect;
        } else {
            crop43 = (Crop23Action)this.inflater.inflate(R.layout.photosaver_crop_action_43, null);
        }
        crop43.setCropType( 10);
        crop43.mFilterName = "Crop43Action";
        crop43.setCropRatio(1.3333334f);
        crop43.setSelected(false);
        this.setupAction(crop43);
        cropPage.addView((View)crop43);

        Crop23Action crop57;
        if (effect != null && ((CropAction) effect).getCropType() == 5) {
            crop57 = (Crop23Action)effect;
        } else {
            crop57 = (Crop23Action)this.inflater.inflate(R.layout.photosaver_crop_action_57, null);
        }
        crop57.setCropType(5);
        crop57.mFilterName = "Crop57Action";
        crop57.setCropRatio(0.7142857f);
        crop57.setSelected(false);
        this.setupAction(crop57);
        cropPage.addView((View)crop57);

        Crop23Action crop75;
        if (effect != null && ((CropAction) effect).getCropType() == 6) {
            crop75 = (Crop23Action)effect;
        } else {
            crop75 = (Crop23Action)this.inflater.inflate(R.layout.photosaver_crop_action_75, null);
        }
        crop75.setCropType(6);
        crop75.mFilterName = "Crop75Action";
        crop75.setCropRatio(1.4f);
        crop75.setSelected(false);
        this.setupAction(crop75);
        cropPage.addView((View)crop75);

        Crop23Action crop916;
        if (effect != null && ((CropAction) effect).getCropType() == 7) {
            crop916 = (Crop23Action)effect;
        } else {
            crop916 = (Crop23Action)this.inflater.inflate(R.layout.photosaver_crop_action_9_16, null);
        }
        crop916.setCropType(7);
        crop916.mFilterName = "Crop916Action";
        crop916.setCropRatio(0.5625f);
        crop916.setSelected(false);
        this.setupAction(crop916);
        cropPage.addView((View)crop916);

        Crop23Action crop169;
        if (effect != null && ((CropAction) effect).getCropType() == 8) {
            crop169 = (Crop23Action)effect;
        } else {
            crop169 = (Crop23Action)this.inflater.inflate(R.layout.photosaver_crop_action_16_9, null);
        }
        crop169.setCropType(8);
        crop169.mFilterName = "Crop169Action";
        crop169.setCropRatio(1.7777778f);
        crop169.setSelected(false);
        this.setupAction(crop169);
        cropPage.addView((View)crop169);
    }

    /**
     * Returns the cached page for a type, creating it on first use. The filter bar is not handled
     * here and gives null, because openType serves it from filterBarList.
     */
    private View obtainPage(int type) {
        switch (type) {
            case R.layout.photoeditor_effects_crop: {
                if (this.cropPage == null) {
                    this.cropPage = this.createPage(R.layout.photoeditor_effects_crop);
                }

                // Each time crop opens with a stored crop action, its state is copied into the
                // matching entry. The crop page is built once, so this keeps it in step with the
                // controller.
                EffectAction action = this.controller.getAction(1);
                String filter = this.controller.getFilterName(1);

                if (action != null) {
                    ViewGroup cropList = (ViewGroup)((ViewGroup)this.cropPage.getChildAt(0)).getChildAt(0);
                    // First pass copies state into the match and deselects everything. The second
                    // pass then calls cleanState on every entry that does not match, so only the
                    // restored entry keeps its state.
                    for (int i = 0; i < cropList.getChildCount(); i++) {
                        if (((CropAction)cropList.getChildAt(i)).mFilterName.endsWith(filter)) {
                            ((CropAction)cropList.getChildAt(i)).copy((CropAction)action);
                        }
                        cropList.getChildAt(i).setSelected(false);
                    }
                    for (int i = 0; i < cropList.getChildCount(); i++) {
                        if (!((CropAction)cropList.getChildAt(i)).mFilterName.endsWith(filter)) {
                          ((CropAction)cropList.getChildAt(i)).cleanState();
                        }
                    }
                }
                return this.cropPage;
            }
            case R.layout.photoeditor_effects_auto: {
                if (this.autoPage == null) {
                    this.autoPage = this.createPage(R.layout.photoeditor_effects_auto);
                }
                return this.autoPage;
            }
            case R.layout.photoeditor_effects_flip: {
                if (this.flipPage == null) {
                    this.flipPage = this.createPage(R.layout.photoeditor_effects_flip);
                }
                return this.flipPage;
            }
            case R.layout.photoeditor_effects_tilt: {
                if (this.tiltPage == null) {
                    this.tiltPage = this.createPage(R.layout.photoeditor_effects_tilt);
                }
                return this.tiltPage;
            }
            case R.layout.photoeditor_effects_mergeframe: {
                if (this.mergeFramePage == null) {
                    this.mergeFramePage = this.createPage(R.layout.photoeditor_effects_mergeframe);
                }
                return this.mergeFramePage;
            }
        }
        return null;
    }

    /**
     * Wraps a page layout in a shell and fills it with actions. The returned outer shell is what
     * gets cached and added to the actions container.
     */
    private ViewGroup createPage(int type) {
        ViewGroup shell;
        ViewGroup page;
        if (R.layout.photoeditor_effects_flip != type && R.layout.photoeditor_effects_tilt != type
                && R.layout.photoeditor_effects_auto != type) {
            // Gallery shell: the page is inflated against the scroll view without attaching, so it
            // gets that parent's layout params, then added by hand and scrolled back to the start.
            shell = (ViewGroup)this.inflater.inflate(R.layout.photoeditor_effects_gallery, null, false);
            ViewGroup scrollView = (ViewGroup)shell.findViewById(R.id.scroll_view);
            page = (ViewGroup)this.inflater.inflate(type, scrollView, false);
            scrollView.addView((View)page);
            scrollView.scrollTo(0, 0);
            scrollView.setFocusable(true);
        } else {
            shell = (ViewGroup)this.inflater.inflate(R.layout.photoeditor_effects_linearlayout, null, false);
            page = (ViewGroup)this.inflater.inflate(type, shell, false);
            // The shell's bar containers serve the editor's tools; this page goes first, where
            // selectAction looks for it.
            shell.addView((View)page, 0);
        }
        // Frame, crop and auto pages are filled in code. Flip and tilt pages already hold their
        // actions in the layout, so each child only needs its listener.
        if (type == R.layout.photoeditor_effects_mergeframe) {
            this.addFrameActions(page);
        } else if (type == R.layout.photoeditor_effects_crop) {
            // The layout holds the editor's crop tool; this page has its own ratios.
            page.removeAllViews();
            this.addCropActions(page);
        } else if (type == R.layout.photoeditor_effects_auto) {
            this.addAutoActions(page);
        } else {
            for (int i = 0; i < page.getChildCount(); ++i) {
                this.setupAction((EffectAction)page.getChildAt(i));
            }
        }
        return shell;
    }

    /**
     * Opens a page: it chooses the page view and its action, records the type in both the
     * controller and currentType, and applies the action. Returns the page view for the caller to
     * attach.
     */
    private View openType(int type) {
        EffectAction action;
        View page;
        if (R.layout.photosave_filter_bar_list == type) {
            page= this.filterBarList;
            // selectFilter returns the list index for the current filter tool, and the detail bar
            // is told to scroll to it on the next layout.
            int index = ((FilterBarListView)page).selectFilter(this.filterTool, false);
            ((EffectsDetailBar)((FilterBarListView)page).findViewById(R.id.filter_list)).setAutoScroll(true);
            ((EffectsDetailBar)((FilterBarListView)page).findViewById(R.id.filter_list)).setSelectedIndex(index);
            // Matches onLayout, which only scrolls the filter list when filterTool is set.
            if (this.filterTool != null) {
                this.needsDetailLayout = true;
            }
            action = this.controller.getAction(this.controller.getSlot(type));
        } else {
            page = this.obtainPage(type);
            action = this.selectAction(type, page);
        }
        this.controller.setCurrentType(type);
        this.currentType = type;
        // While the saver is transitioning, the action is applied 250 ms later, the same length as
        // createSlideAnimation.
        if (this.photoSaver.isTransitioning()) {
            this.postDelayed(new ApplyRunnable(this, action), 250);
        } else {
            this.applyAction(action);
        }
        return page;
    }

    /**
     * Decodes a raw resource into a full ARGB_8888 bitmap. BitmapFactory returns null when the
     * stream cannot be decoded.
     */
    private Bitmap decodeRawBitmap(int id) {
        InputStream stream = this.photoSaver.getResources().openRawResource(id);
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bitmap = null;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        try {
            bitmap = BitmapFactory.decodeStream(stream, null, options);
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
            }
        }
        return bitmap;
    }

    /**
     * Built once in init and reused by openType; filter groups come from FilterManager and item
     * views from FilterViewFactory.
     */
    ViewGroup createFilterBar() {
        FilterBarListView list = (FilterBarListView)this.inflater.inflate(R.layout.photosave_filter_bar_list, null);
        list.setListener(new FilterViewFactory(this));
        list.loadFilters(FilterManager.updatePreferFilters(), false);
        return (ViewGroup)list;
    }

    /**
     * Opens the filter list page with an upward slide and highlights the filter menu item. It does
     * nothing while another page is open, so callers must dismiss first.
     */
    public void showFilterBar(int type) {
        if (this.currentView != null) {
            return;
        }
        this.currentView = this.openType(R.layout.photosave_filter_bar_list);
        this.actionsContainer.addView(this.currentView);
        this.effectsMenu.setItemSelected(R.id.photoedit_type_filter, true);
        Animation animation = EffectsBar.createSlideAnimation(1, 0);
        this.currentView.startAnimation(animation);
    }

    /**
     * Inflates one frame action with 10 px padding on every side. mFilterName is copied from the
     * filter's label so selectAction can match it against the stored name.
     */
    void addFrameAction(ViewGroup parent, int mode,int icon, int overlay, String fname, Context context, int width, int height){
        MergeFrameAction effect = (MergeFrameAction) this.inflater.inflate(R.layout.photosaver_mergeframe_action, null);
        effect.setPadding(10, 10, 10, 10);
        effect.filter = new FrameEffect(mode,icon,overlay,fname,context,width, height);
        effect.mFilterName = effect.filter.label;
        ImageView view = (ImageView) effect.findViewById(R.id.effect_button);
        this.setupAction(effect);
        view.setImageResource(effect.filter.mode);
        parent.addView((View) effect);

    }

    public void setFilterTool(BaseFilterTool filterTool) {
        this.filterTool = filterTool;
    }

    /**
     * Turns off the click sound and routes every action's clicks to a FilterClickListener bound to
     * this bar and that action.
     */
    void setupAction(EffectAction action) {
        action.setSoundEffectsEnabled(false);
        action.setListener(new FilterClickListener(this, action));
    }

    /**
     * One-time setup. The tool factory shares toolContainer, photoView and the inflater, and
     * controller.prepare runs before the filter bar is built.
     */
    public void init(PhotoEditorController controller, PhotoView photoView, FrameLayout toolContainer, PhotoSaver photoSaver) {
        this.photoView = photoView;

        this.toolContainer =  toolContainer;

        this.toolFactory = new EffectToolFactory( toolContainer, photoView,this.inflater);
        this.effectsMenu = (EffectsMenu)this.findViewById(R.id.effects_menu);
        this.actionsContainer = (FrameLayout)this.findViewById(R.id.effects_bar_actions);
        BitmapDrawable drawable;
        Bitmap background = BitmapFactory.decodeResource(this.getResources(), R.drawable.foot_bar_bg);
        drawable = new BitmapDrawable(background);
        // The foot bar background repeats horizontally and is clamped vertically. It is applied
        // only when DeviceInfo reports a screen width of at least 320.
        drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
        drawable.setDither(true);
        if (DeviceInfo.getScreenWidth(photoSaver) >= 320){
            this.effectsMenu.setBackgroundDrawable(drawable);
        }

        this.effectsMenu.setListener(new EffectsMenuCallback(this));
        this.controller = controller;
        this.photoSaver = photoSaver;
        this.controller.prepare();

        this.filterBarList = this.createFilterBar();
    }

    /**
     * Closes the bar's page. If an action is active, ending it takes over the callback and the
     * method returns true. Otherwise the view is removed or disabled and the callback runs at
     * once. Returns false when nothing was open.
     */
    public boolean dismiss(Runnable callback, boolean fadeOut) {
        this.effectsMenu.reset();
        if (this.endCurrentAction(callback, fadeOut)) {
            return true;
        }
        boolean removed = this.removeCurrentView(fadeOut);
        if (callback != null) {
            callback.run();
        }
        return removed;
    }

    /**
     * Pressed state set here is cleared by onDone.
     */
    public void press() {
        this.effectsMenu.setPressed(true);
    }

    @Override
    public void onDone() {
        if (this.effectsMenu != null) {
            this.effectsMenu.setPressed(false);
        }
        this.animating = false;
    }

    /**
     * Scrolling to the selected item waits until after layout, because child positions are only
     * known once measured. The flag is cleared after one pass so later layouts leave the scroll
     * alone.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (this.needsDetailLayout) {
            switch (this.currentType) {
                default: {
                    break;
                }
                case R.layout.photoeditor_effects_crop: {
                    // Crop, auto, tilt and frame pages look up their scroll view and scroll its
                    // first child; the step is skipped when no scroll view with that id is found.
                    if (this.currentView != null) {
                        ViewGroup parent = null;
                        parent = (ViewGroup)this.currentView.findViewById(R.id.scroll_view);
                        if (parent != null) {
                            ((EffectsDetailBar)(ViewGroup)parent.getChildAt(0)).scrollToSelected();
                        }
                    }
                    break;
                }
                case R.layout.photoeditor_effects_auto: {
                    if (this.currentView != null) {
                        ViewGroup parent = null;
                        parent = (ViewGroup)this.currentView.findViewById(R.id.scroll_view);
                        if (parent != null) {
                            ((EffectsDetailBar)(ViewGroup)parent.getChildAt(0)).scrollToSelected();
                        }
                    }
                    break;
                }
                case R.layout.photosave_filter_bar_list: {
                    // The filter list is scrolled only when a filter tool is set, the same
                    // condition under which openType raised the flag.
                    if (this.filterTool != null) {
                        FilterBarListView listView = (FilterBarListView)this.currentView;
                        ((EffectsDetailBar)listView.findViewById(R.id.filter_list)).scrollToSelected();
                        break;
                    }
                    break;
                }
                case R.layout.photoeditor_effects_tilt: {
                    if (this.currentView != null) {
                        ViewGroup parent = null;
                        parent = (ViewGroup)this.currentView.findViewById(R.id.scroll_view);
                        if (parent != null) {
                            ((EffectsDetailBar)(ViewGroup)parent.getChildAt(0)).scrollToSelected();
                        }
                    }
                    break;
                }
                case R.layout.photoeditor_effects_mergeframe: {
                    if (this.currentView != null) {
                        ViewGroup parent = null;
                        parent = (ViewGroup)this.currentView.findViewById(R.id.scroll_view);
                        if (parent != null) {
                            ((EffectsDetailBar)(ViewGroup)parent.getChildAt(0)).scrollToSelected();
                        }
                    }
                    break;
                }
            }
            this.needsDetailLayout = false;
        }
    }
}
