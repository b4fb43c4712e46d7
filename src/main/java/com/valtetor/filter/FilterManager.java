/*
 * Keeps one static catalogue of image-filter descriptors for the whole process. It holds five
 * groups built from string and drawable resources, a flat list of every descriptor, a lens filter
 * used as the fallback, the user's preferred filters and the last chosen filter. InitializeTools
 * must run first: it sets the context, the "filter" shared preferences, the empty lists and the
 * database helper. initTools then fills every group, and updatePreferFilters reloads the preferred
 * vector from the database only when mPreferFilterChanged is set. Raw resources are decrypted into
 * bitmaps, and these can be uploaded as GL textures.
 */
package com.valtetor.filter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.tencent.camera.PhoneProperty;
import com.tencent.camera.crypto.EncryptedStreamReader;
import com.tencent.camera.tool.AppReferenceCache;
import com.tencent.common.FilterRecordPrefs;
import com.tencent.qqcamera.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Vector;

/**
 * All state is static and shared by every caller. Only InitializeTools is synchronized; every
 * other method reads and writes these fields without a lock.
 */
public class FilterManager {
    public static final int MOST_USE_FILTER_COUNT = 1;
    public static final int MOST_USE_FILTER_THRESHOLD = 5;

    /**
     * Shared comparator that puts descriptors with the higher useCount first; see
     * FilterComparator.
     */
    public static FilterComparator FILTERCOMPARATOR = new FilterComparator();
    /**
     * The filter currently treated as the default. saveLastFilter and updateDefaultFilter set it,
     * and getDefaultTools fills it lazily. addFilterItem compares names against it so the lists
     * keep this exact object rather than a second one with the same name.
     */
    public static BaseFilterDes default_tool;
    /**
     * Set only through SetContext. decodeBitmap, initializeFilterList, initTools,
     * updateDefaultFilter and getDbManager all reach resources or the database through it, so it
     * must be non-null before they run.
     */
    public static Context main_Context;
    public static OrignalSnapFilter orignalSnapFilter;
    /**
     * Recreated by every initializeFilterList call with id -1. getFilter and initDefFilter return
     * it as the fallback, and getFilter(String) reads its name first, so it must exist before any
     * name lookup.
     */
    public static LensFilter lensFilter;
    /**
     * 收藏在前的滤镜
     */
    public static Vector prefer_filter_tools;
    static boolean mIsBackCamera;
    /**
     * The private preferences file named "filter", opened in InitializeTools. It holds
     * LAST_FILTER, the id of the last chosen filter, which updateDefaultFilter and saveLastFilter
     * read and write.
     */
    static SharedPreferences SP;
    /**
     * Dirty flag for prefer_filter_tools. It starts true so the first updatePreferFilters call
     * loads from the database. Every preference change sets it again, and only a completed reload
     * clears it.
     */
    static boolean mPreferFilterChanged = true;
    /**
     * 是否有滤镜增加或删除
     */
    public static boolean mFilterAdded = false;
    /**
     * Flat list of every registered descriptor. Index 0 is lensFilter and index 1 is the food
     * filter; group filters follow in the order addFilterItem receives them. Lookups by name or id
     * scan it from the start.
     */
    private static Vector filter_tools;
    /**
     * Five FilterGroup objects in a fixed order. The list index is one less than the group's
     * mGroupId, and getFilter(Resources, int, int) selects a group by this index.
     */
    private static Vector mFilterGroupList;
    /**
     * 上次初始化的语言，用于判断多国语言切换的情况
     */
    private static String mLanguage = "";
    /**
     * Filter names split from the comma-separated string PhoneProperty supplies. addFilterItem
     * skips any descriptor whose name equals an entry exactly, spaces included. The array is
     * replaced only when that string is non-null; otherwise the earlier array is kept.
     */
    private static String[] mClosedFilters = null;
    /**
     * Guards initTools so the groups are filled once per list rebuild. InitializeTools sets it
     * back to true whenever it replaces the lists.
     */
    private static boolean noInit = true;
    /**
     * Database helper for preferred filters. A forced InitializeTools replaces it; otherwise
     * getDbManager creates it lazily from main_Context.
     */
    static FilterDbManager mFilterDbManager;

    public static boolean iSBackCamera() {
        return mIsBackCamera;
    }

    public static void setBackCamera(boolean mIsBackCamera) {
        FilterManager.mIsBackCamera = mIsBackCamera;
    }

    /**
     * 名称为空或为镜头滤镜时返回 true
     *
     * @param filterStr 滤镜名称
     */
    public static boolean isNormalFilter(String filterStr) {
        // A null or empty name counts as normal before lensFilter is consulted. While lensFilter
        // has not been built, every name counts as normal. Once it exists, a non-empty name is
        // normal only when it equals the lens name exactly.
        if (filterStr == null || filterStr.length() == 0) {
            return true;
        }
        if (FilterManager.lensFilter != null)
            return filterStr.equals(FilterManager.lensFilter.getName());
        else
            return true;
    }

    /**
     * 按名称获取滤镜，找不到时返回镜头滤镜
     *
     * @param name 滤镜名称
     * @return 滤镜
     */
    public static BaseFilterDes getFilter(String name) {
        // lensFilter must already exist, because its name is compared before anything else. A null
        // name, an empty name, the lens name, or a name that matches nothing in filter_tools all
        // yield lensFilter. When two descriptors share a name, the one nearer the start of
        // filter_tools wins.
        BaseFilterDes des = null;

        if (name == null || name.equals(FilterManager.lensFilter.getName()))
            return FilterManager.lensFilter;

        if (name != null && name.length() > 0) {
            for (int i = 0; i < filter_tools.size(); i++) {
                des = (BaseFilterDes) filter_tools.get(i);
                if (des.getName().equals(name)) {
                    return des;
                }
            }
        }
        return FilterManager.lensFilter;
    }

    public static BaseFilterDes getDefaultTools() {
        // If no default has been chosen yet, a fresh LensFilter is created here. That object is
        // separate from lensFilter, so a reference comparison between the two fails.
        if (default_tool == null) {
            default_tool = new LensFilter();
        }
        return default_tool;
    }

    public static void addUseCount(BaseFilterDes nBaseFilterDes) {
        // The new count is persisted through FilterRecordPrefs, keyed by the descriptor's label
        // rather than its name or id. Labels are filled from string resources in addFilterItem, so
        // descriptors that share a label share one stored count.
        nBaseFilterDes.useCount++;
        FilterRecordPrefs.getInstance().putInt(nBaseFilterDes.getLabel(), nBaseFilterDes.useCount);

    }

    /**
     * Reads the raw resource through EncryptedStreamReader.decryptStream and closes the stream
     * before decoding, whatever the outcome. The result is null when decryption yields no bytes or
     * when decoding runs out of memory; otherwise it is BitmapFactory's result, decoded as
     * ARGB_8888.
     */
    public static Bitmap decodeBitmap(final int resource) {
        final Resources res = FilterManager.main_Context.getResources();
        final InputStream inputStream = res.openRawResource(resource);
        final byte[] data = EncryptedStreamReader.decryptStream(inputStream);
        AppReferenceCache.closeStream(inputStream);

        if (data == null) {
            return null;
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (OutOfMemoryError e) {
            // 内存不足时返回 null
        }

        return bitmap;
    }

    /**
     * Follows the same read, decrypt and close path as decodeBitmap(int), but uses the caller's
     * pixel config. It has no OutOfMemoryError handler, so that error reaches the caller. It
     * returns null when decryption yields no bytes.
     */
    public static Bitmap decodeBitmap(final int resource, final Bitmap.Config config) {
        final Resources res = FilterManager.main_Context.getResources();
        final InputStream inputStream = res.openRawResource(resource);
        final byte[] data = EncryptedStreamReader.decryptStream(inputStream);
        AppReferenceCache.closeStream(inputStream);

        if (data == null) {
            return null;
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        Bitmap bitmap = null;
        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);

        return bitmap;
    }

    /**
     * Uploads a decoded resource as one 2D texture and returns the texture name, or 0 when
     * decoding gave no bitmap; glGenTextures never returns 0 as a name. The GL calls need a
     * current GLES context on the calling thread. The newly bound texture stays bound, and the
     * caller owns it and must delete it.
     */
    public static int decodeBitmap2Texture(final int resource) {
        final Bitmap bitmap = decodeBitmap(resource);
        if (bitmap != null) {
            final int[] textures = { 0 };
            GLES20.glGenTextures(1, textures, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
            // Nearest sampling with no interpolation, and clamping at the edges. With this setup
            // and no mipmaps, GLES 2.0 also accepts textures whose sizes are not powers of two.
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,
                    GLES20.GL_NEAREST);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,
                    GLES20.GL_NEAREST);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,
                    GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,
                    GLES20.GL_CLAMP_TO_EDGE);
            // Uploads level 0 only and builds no mipmaps, which matches the non-mipmap
            // minification filter set above.
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            // The bitmap is recycled right after the upload, so nothing may use it afterwards; the
            // pixels now exist only in the texture.
            bitmap.recycle();

            return textures[0];
        }

        return 0;
    }

    public static Vector getMostUseFilters() {
        final Vector filters = new Vector();

        return filters;
    }

    /**
     * Sets a descriptor's display fields and appends it to both the group's list and filter_tools.
     * Nothing is added when useCPU is false or when the name is in mClosedFilters. The getGroupN
     * methods pass their device capability flags through this parameter, so that flag decides
     * whether a filter is offered at all.
     */
    public static void addFilterItem(final BaseFilterDes baseFilterDes, final int miniIconid, final int iconId, final String label,
            final String description, final String filterTag, final String scene, final FilterGroup group,
            final boolean useCPU, final int id) {
        if(!useCPU) {
            return;
        }

        if (mClosedFilters != null && mClosedFilters.length > 0) {
            for (int i = 0; i < mClosedFilters.length; i++) {
                if (mClosedFilters[i].equals(baseFilterDes.name)) {
                    return;
                }
            }
        }
        // These fields are written to the new descriptor even when the block below swaps it for
        // default_tool. In that case the new object and its fields are dropped, and default_tool
        // keeps the values it already had.
        baseFilterDes.miniIconid = miniIconid;
        baseFilterDes.iconId = iconId;
        baseFilterDes.label = label;
        baseFilterDes.filter_tag = filterTag;
        baseFilterDes.description = description;
        baseFilterDes.scene = scene;

        baseFilterDes.id = id;
        BaseFilterDes des = baseFilterDes;
        // If default_tool has this name, that object takes the new one's place. It is removed from
        // both lists and appended at the current point. For example, updateDefaultFilter may
        // register the filter for id 5 + 0x300 on its own. A later full build of that group
        // removes it and re-adds it after the filter for 4 + 0x300, so there is one entry and it
        // sits in group order.
        if (default_tool != null && default_tool.name.equals(baseFilterDes.name)) {
            group.mFilterList.remove(default_tool);
            filter_tools.remove(default_tool);
            des = default_tool;
        }
        group.mFilterList.add(des);
        filter_tools.add(des);

    }

    /**
     * 按 id 查找默认滤镜，找不到时按 id 创建
     *
     * @param id 滤镜 id，-1 表示镜头滤镜
     * @return 返回默认滤镜
     */
    private static BaseFilterDes initDefFilter(final Resources res, final int id) {
        // Id -1 always gives the lens filter. Any other id is first searched for in filter_tools.
        // Only when no descriptor has that id is a single filter built through getFilter(res, -1,
        // id); that call also registers the filter in its group and in filter_tools. It derives
        // the list index from id >> 8, so the id must map to an index from 0 to 4.
        if (id == -1) {
            return FilterManager.lensFilter;
        } else {

            for (int i = 0; i < filter_tools.size(); ++i) {
                final BaseFilterDes des = (BaseFilterDes) filter_tools.get(i);
                if (des.getId() == id) {
                    return des;
                }
            }

            return FilterManager.getFilter(res, -1, id);
        }
    }
    /**
     * Fills the group at list index grou_id completely. getFilter turns this call into id 0 with
     * withNoId false, so the group's switch starts at case 0 and falls through every case.
     */
    private static void initFilterGroup(final Resources res, final int grou_id) {
        FilterManager.getFilter(res, grou_id, 0);
    }

    /**
     * Cases fall through. In a full build (withNoId false, id 0), execution enters at case 0, runs
     * every case, and registers each filter in this order; the last descriptor built is returned.
     * With withNoId true, execution enters at the requested id, registers that one filter and
     * returns at once. An id with no case returns null. On the single-id path a filter is
     * constructed and returned even when its flag keeps addFilterItem from listing it.
     */
    private static BaseFilterDes getGroup0Filter(final Resources res, final FilterGroup group, int id,
            final boolean withNoId, final boolean useGLES31, final boolean useCPU) {
        BaseFilterDes filter = null;
        switch (id) {
        case 0:
        case 1 + 0x100:
            filter = new SketchMark();
            // Ids in this group are 0x100 plus the case number; the first entry is 1 + 0x100,
            // which is 257. This entry always passes true, so only mClosedFilters can keep it out.
            addFilterItem(filter, R.drawable.nick_mini, R.drawable.nick_mini, res
                    .getString(R.string.filter_paint_crayon), res.getString(R.string.filter_paint_crayon_des),
                    "0029", res.getString(R.string.filter_scene1), group, true, 1 + 0x100);
            if (withNoId) {
                return filter;
            }
        case 2 + 0x100:
            // From here on, entries pass useGLES31 or useCPU. Both are derived from PhoneProperty
            // in getFilter, so these filters appear in the lists only when that flag is true.
            filter = BaseFilterDes.createColorpencilFilter();
            addFilterItem(filter, R.drawable.colorpencil_mini, R.drawable.colorpencil_mini, res
                    .getString(R.string.filter_paint_colorpencil), res.getString(R.string.filter_paint_colorpencil_des),
                    "1200", res.getString(R.string.filter_scene6), group, useGLES31, 2 + 0x100);
            if (withNoId) {
                return filter;
            }
        case 3 + 0x100:
            filter = BaseFilterDes.createNewSketchFilter();
            addFilterItem(filter, R.drawable.newsketch_mini, R.drawable.newsketch_mini, res
                    .getString(R.string.filter_paint_newsketch), res.getString(R.string.filter_paint_newsketch_des),
                    "1210", res.getString(R.string.filter_scene6), group, useGLES31, 3 + 0x100);
            if (withNoId) {
                return filter;
            }
        case 4 + 0x100:
            filter = CartoonFilter.createRomanticCartoon();
            addFilterItem(filter, R.drawable.cartoonromantic_mini, R.drawable.cartoonromantic_mini, res
                    .getString(R.string.filter_cartoonromantic), res.getString(R.string.filter_cartoonromantic_des),
                    "1211", res.getString(R.string.filter_scene1), group, useCPU, 4 + 0x100);
            if (withNoId) {
                return filter;
            }
        case 8 + 0x100:
            filter = InkFilter.createWaterInk();
            addFilterItem(filter, R.drawable.waterink_mini, R.drawable.waterink_mini, res.getString(R.string.filter_waterink),
                    res.getString(R.string.filter_waterink_des), "1215", res.getString(R.string.filter_scene1), group,
                    useCPU, 8 + 0x100);
            if (withNoId) {
                return filter;
            }
        case 5 + 0x100:
            filter = CartoonFilter.createBlackWiteCartoon();
            addFilterItem(filter, R.drawable.cartoonblackwite_mini, R.drawable.cartoonblackwite_mini, res
                    .getString(R.string.filter_cartoonblackwite), res.getString(R.string.filter_cartoonblackwite_des),
                    "1212", res.getString(R.string.filter_scene1), group, useCPU, 5 + 0x100);
            if (withNoId) {
                return filter;
            }
        case 6 + 0x100:
            filter = CartoonEditorFilter.createRomanticCartoonEditor();
            addFilterItem(filter, R.drawable.romantic_cartoon_mini, R.drawable.romantic_cartoon_mini, res
                    .getString(R.string.filter_romantic_cartoon_editor),
                    res.getString(R.string.filter_romantic_cartoon_editor_des), "1213", res
                            .getString(R.string.filter_scene1), group, useCPU, 6 + 0x100);
            if (withNoId) {
                return filter;
            }
        case 7 + 0x100:
            filter = InkFilter.createColorInk();
            addFilterItem(filter, R.drawable.colorink_mini, R.drawable.colorink_mini, res.getString(R.string.filter_colorink),
                    res.getString(R.string.filter_colorink_des), "1214", res.getString(R.string.filter_scene1), group,
                    useCPU, 7 + 0x100);
            if (withNoId) {
                return filter;
            }
        case 9 + 0x100:
            filter = OilPaintFilter.createOilPaint();
            addFilterItem(filter, R.drawable.oilpaint_mini, R.drawable.oilpaint_mini, res.getString(R.string.filter_oilpaint),
                    res.getString(R.string.filter_oilpaint_des), "1216", res.getString(R.string.filter_scene1), group,
                    useCPU, 9 + 0x100);
            if (withNoId) {
                return filter;
            }
        case 10 + 0x100:
            filter = new PrintFilter("PrintFilter", 0);
            addFilterItem(filter, R.drawable.print_mini, R.drawable.print_mini, res.getString(R.string.filter_print),
                    res.getString(R.string.filter_print_des), "1217", res.getString(R.string.filter_scene1), group,
                    useCPU, 10 + 0x100);
            if (withNoId) {
                return filter;
            }
        case 11 + 0x100:
            filter = OilPaintNewFilter.createWatercolor();
            addFilterItem(filter, R.drawable.watercolor_mini, R.drawable.watercolor_mini, res
                    .getString(R.string.filter_watercolor), res.getString(R.string.filter_watercolor_des), "1218", res
                    .getString(R.string.filter_scene1), group, useCPU, 11 + 0x100);
            if (withNoId) {
                return filter;
            }
        case 12 + 0x100:
            filter = OilPaintNewFilter.createGouache();
            addFilterItem(filter, R.drawable.gouache_mini, R.drawable.gouache_mini, res.getString(R.string.filter_gouache),
                    res.getString(R.string.filter_gouache_des), "1219", res.getString(R.string.filter_scene1), group,
                    useCPU, 12 + 0x100);
            if (withNoId) {
                return filter;
            }
        }
        return filter;

    }

    /**
     * Two orderings of the same sixteen ids, chosen by useCPU. Ids here are plain numbers, unlike
     * the offsets used in the other groups. With useCPU, a full build starts at id 16, and ids 16
     * and 17 are always registered. useCPU itself is never passed to addFilterItem in this method;
     * each entry passes either true or useGLES31.
     */
    private static BaseFilterDes getGroup1Filter(final Resources res, final FilterGroup group, int id,
            final boolean withNoId, final boolean useGLES31, final boolean useCPU) {
        BaseFilterDes filter = null;
        if (useCPU) {
            switch (id) {
            // Case 0 shares the first entry, so a full build on this branch registers 16, 1, 2, 3,
            // 9, 17, 4, 5 and so on. The group's list, and so the default preferred set, follows
            // this order.
            case 0:
            case 16:
                filter = FaceBeautyFilter.createBornBeauty();
                addFilterItem(filter, R.drawable.tianshenglizhi_mini, R.drawable.tianshenglizhi_mini, res
                        .getString(R.string.filter_beauty_filter1), res.getString(R.string.filter_beauty_filter1_des),
                        "1101", res.getString(R.string.filter_scene6), group, true, 16);
                if (withNoId) {
                    return filter;
                }
            case 1:
                filter = BaseFilterDes.createBeautyFilter();
                addFilterItem(filter, R.drawable.castle_mini, R.drawable.castle_mini, res
                        .getString(R.string.filter_beauty_fresh), res.getString(R.string.filter_beauty_fresh_des), "1106",
                        res.getString(R.string.filter_scene1), group, true, 1);
                if (withNoId) {
                    return filter;
                }
            case 2:
                filter = DoubleBeautysSkinBlurFilter.createSweetPleasantFilter();
                addFilterItem(filter, R.drawable.sweetpleasant_mini, R.drawable.sweetpleasant_mini, res
                        .getString(R.string.filter_beauty_sweet), res.getString(R.string.filter_beauty_sweet_des), "0034",
                        res.getString(R.string.filter_scene6), group, useGLES31, 2);
                if (withNoId) {
                    return filter;
                }
            case 3:
                filter = Curve2DFilter.CreateWeicoFilm();
                addFilterItem(filter, R.drawable.danya_mini, R.drawable.danya_mini, res
                        .getString(R.string.filter_portray_elegant), res.getString(R.string.filter_portray_elegant_des),
                        "0053", res.getString(R.string.filter_scene6), group, true, 3);
                if (withNoId) {
                    return filter;
                }
            case 9:
                filter = BaseFilterDes.createABaoFilter();
                addFilterItem(filter, R.drawable.abao_mini, R.drawable.abao_mini, res
                        .getString(R.string.filter_beauty_lips), res.getString(R.string.filter_beauty_lips_des), "0036",
                        res.getString(R.string.filter_scene6), group, useGLES31, 9);
                if (withNoId) {
                    return filter;
                }
            case 17:
                filter = FaceBeautyFilter.createLightWite();
                addFilterItem(filter, R.drawable.light_wite_mini, R.drawable.light_wite_mini, res
                        .getString(R.string.filter_beauty_filter4), res.getString(R.string.filter_beauty_filter4_des),
                        "1104", res.getString(R.string.filter_scene1), group, true, 17);
                if (withNoId) {
                    return filter;
                }
            case 4:
                filter = new NaturalBeautyFilter();
                addFilterItem(filter, R.drawable.meifu_mini, R.drawable.meifu_mini, res
                        .getString(R.string.filter_beauty_Skin), res.getString(R.string.filter_beauty_Skin_des), "1205",
                        res.getString(R.string.filter_scene6), group, true, 4);
                if (withNoId) {
                    return filter;
                }
            case 5:
                filter = DoubleBeautysFilter.createSmoothSkinFilter();
                addFilterItem(filter, R.drawable.gao_qing_mini, R.drawable.gao_qing_mini, res
                        .getString(R.string.filter_beauty_smoothskin), res.getString(R.string.filter_beauty_smoothskin_des),
                        "1206", res.getString(R.string.filter_scene6), group, useGLES31, 5);
                if (withNoId) {
                    return filter;
                }
            case 7:
                filter = Curve2DFilter.CreateAmaroFilter();
                addFilterItem(filter, R.drawable.colin_mini, R.drawable.colin_mini, res
                        .getString(R.string.filter_lomo_twilight), res.getString(R.string.filter_lomo_twilight_des), "0006",
                        res.getString(R.string.filter_scene6), group, true, 7);
                if (withNoId) {
                    return filter;
                }
            case 8:
                filter = Curve2DFilter.CreateQQTonnychurch();
                addFilterItem(filter, R.drawable.shishang_mini, R.drawable.shishang_mini, res
                        .getString(R.string.filter_portray_fashion), res.getString(R.string.filter_portray_fashion_des),
                        "0052", res.getString(R.string.filter_scene6), group, true, 8);
                if (withNoId) {
                    return filter;
                }
            case 10:
                filter = BaseFilterDes.createWarmFilter();
                addFilterItem(filter, R.drawable.beautywarm_mini, R.drawable.beautywarm_mini, res
                        .getString(R.string.filter_beauty_warm), res.getString(R.string.filter_beauty_warm_des), "1203",
                        res.getString(R.string.filter_scene6), group, useGLES31, 10);
                if (withNoId) {
                    return filter;
                }
            case 11:
                filter = BaseFilterDes.createLittleSunShine();
                addFilterItem(filter, R.drawable.yangguang_mini, R.drawable.yangguang_mini, res
                        .getString(R.string.filter_beauty_sunshine), res.getString(R.string.filter_beauty_sunshine_des),
                        "0051", res.getString(R.string.filter_scene6), group, useGLES31, 11);
                if (withNoId) {
                    return filter;
                }
            case 12:
                filter = DoubleBeautysSkinBlurFilter.createDepthWhiteningFilter();
                addFilterItem(filter, R.drawable.depthwhitening_mini, R.drawable.depthwhitening_mini, res
                        .getString(R.string.filter_beauty_tender), res.getString(R.string.filter_beauty_tender_des), "0032",
                        res.getString(R.string.filter_scene6), group, useGLES31, 12);
                if (withNoId) {
                    return filter;
                }
            case 13:
                filter = DoubleBeautysFilter.createFreshBeautyFilter();
                addFilterItem(filter, R.drawable.freshbeauty_mini, R.drawable.freshbeauty_mini, res
                        .getString(R.string.filter_beauty_smallfresh), res.getString(R.string.filter_beauty_smallfresh_des),
                        "0035", res.getString(R.string.filter_scene1), group, useGLES31, 13);
                if (withNoId) {
                    return filter;
                }
            case 14:
                filter = Curve2DFilter.CreateTonnyTwoPass();
                addFilterItem(filter, R.drawable.huanxiang_mini, R.drawable.huanxiang_mini, res
                        .getString(R.string.filter_portray_fantasy), res.getString(R.string.filter_portray_fantasy_des),
                        "0054", res.getString(R.string.filter_scene6), group, true, 14);
                if (withNoId) {
                    return filter;
                }
            case 15:
                filter = Curve2DFilter.CreateTonnyNostalgic();
                addFilterItem(filter, R.drawable.gudian_mini, R.drawable.gudian_mini, res
                        .getString(R.string.filter_portray_classical), res.getString(R.string.filter_portray_classical_des),
                        "0055", res.getString(R.string.filter_scene6), group, true, 15);
                if (withNoId) {
                    return filter;
                }
            }
        } else {
            // Same descriptors in another order. A full build starts at id 3, and ids 16 and 17
            // now depend on useGLES31. With every flag true and nothing closed, the first five
            // registered are 3, 7, 8, 17 and 9, and these become preferred when the database is
            // first created.
            switch (id) {
            case 0:
            case 3:
                filter = Curve2DFilter.CreateWeicoFilm();
                addFilterItem(filter, R.drawable.danya_mini, R.drawable.danya_mini, res
                        .getString(R.string.filter_portray_elegant), res.getString(R.string.filter_portray_elegant_des),
                        "0053", res.getString(R.string.filter_scene6), group, true, 3);
                if (withNoId) {
                    return filter;
                }
            case 7:
                filter = Curve2DFilter.CreateAmaroFilter();
                addFilterItem(filter, R.drawable.colin_mini, R.drawable.colin_mini, res
                        .getString(R.string.filter_lomo_twilight), res.getString(R.string.filter_lomo_twilight_des), "0006",
                        res.getString(R.string.filter_scene6), group, true, 7);
                if (withNoId) {
                    return filter;
                }
            case 8:
                filter = Curve2DFilter.CreateQQTonnychurch();
                addFilterItem(filter, R.drawable.shishang_mini, R.drawable.shishang_mini, res
                        .getString(R.string.filter_portray_fashion), res.getString(R.string.filter_portray_fashion_des),
                        "0052", res.getString(R.string.filter_scene6), group, true, 8);
                if (withNoId) {
                    return filter;
                }
            case 17:
                filter = FaceBeautyFilter.createLightWite();
                addFilterItem(filter, R.drawable.light_wite_mini, R.drawable.light_wite_mini, res
                        .getString(R.string.filter_beauty_filter4), res.getString(R.string.filter_beauty_filter4_des),
                        "1104", res.getString(R.string.filter_scene1), group, useGLES31, 17);
                if (withNoId) {
                    return filter;
                }
            case 9:
                filter = BaseFilterDes.createABaoFilter();
                addFilterItem(filter, R.drawable.abao_mini, R.drawable.abao_mini, res
                        .getString(R.string.filter_beauty_lips), res.getString(R.string.filter_beauty_lips_des), "0036",
                        res.getString(R.string.filter_scene6), group, useGLES31, 9);
                if (withNoId) {
                    return filter;
                }
            case 16:
                filter = FaceBeautyFilter.createBornBeauty();
                addFilterItem(filter, R.drawable.tianshenglizhi_mini, R.drawable.tianshenglizhi_mini, res
                        .getString(R.string.filter_beauty_filter1), res.getString(R.string.filter_beauty_filter1_des),
                        "1101", res.getString(R.string.filter_scene6), group, useGLES31, 16);
                if (withNoId) {
                    return filter;
                }
            case 1:
                filter = BaseFilterDes.createBeautyFilter();
                addFilterItem(filter, R.drawable.castle_mini, R.drawable.castle_mini, res
                        .getString(R.string.filter_beauty_fresh), res.getString(R.string.filter_beauty_fresh_des), "1106",
                        res.getString(R.string.filter_scene1), group, true, 1);
                if (withNoId) {
                    return filter;
                }
            case 2:
                filter = DoubleBeautysSkinBlurFilter.createSweetPleasantFilter();
                addFilterItem(filter, R.drawable.sweetpleasant_mini, R.drawable.sweetpleasant_mini, res
                        .getString(R.string.filter_beauty_sweet), res.getString(R.string.filter_beauty_sweet_des), "0034",
                        res.getString(R.string.filter_scene6), group, useGLES31, 2);
                if (withNoId) {
                    return filter;
                }
            case 4:
                filter = new NaturalBeautyFilter();
                addFilterItem(filter, R.drawable.meifu_mini, R.drawable.meifu_mini, res
                        .getString(R.string.filter_beauty_Skin), res.getString(R.string.filter_beauty_Skin_des), "1205",
                        res.getString(R.string.filter_scene6), group, true, 4);
                if (withNoId) {
                    return filter;
                }
            case 5:
                filter = DoubleBeautysFilter.createSmoothSkinFilter();
                addFilterItem(filter, R.drawable.gao_qing_mini, R.drawable.gao_qing_mini, res
                        .getString(R.string.filter_beauty_smoothskin), res.getString(R.string.filter_beauty_smoothskin_des),
                        "1206", res.getString(R.string.filter_scene6), group, useGLES31, 5);
                if (withNoId) {
                    return filter;
                }
            case 10:
                filter = BaseFilterDes.createWarmFilter();
                addFilterItem(filter, R.drawable.beautywarm_mini, R.drawable.beautywarm_mini, res
                        .getString(R.string.filter_beauty_warm), res.getString(R.string.filter_beauty_warm_des), "1203",
                        res.getString(R.string.filter_scene6), group, useGLES31, 10);
                if (withNoId) {
                    return filter;
                }
            case 11:
                filter = BaseFilterDes.createLittleSunShine();
                addFilterItem(filter, R.drawable.yangguang_mini, R.drawable.yangguang_mini, res
                        .getString(R.string.filter_beauty_sunshine), res.getString(R.string.filter_beauty_sunshine_des),
                        "0051", res.getString(R.string.filter_scene6), group, useGLES31, 11);
                if (withNoId) {
                    return filter;
                }
            case 12:
                filter = DoubleBeautysSkinBlurFilter.createDepthWhiteningFilter();
                addFilterItem(filter, R.drawable.depthwhitening_mini, R.drawable.depthwhitening_mini, res
                        .getString(R.string.filter_beauty_tender), res.getString(R.string.filter_beauty_tender_des), "0032",
                        res.getString(R.string.filter_scene6), group, useGLES31, 12);
                if (withNoId) {
                    return filter;
                }
            case 13:
                filter = DoubleBeautysFilter.createFreshBeautyFilter();
                addFilterItem(filter, R.drawable.freshbeauty_mini, R.drawable.freshbeauty_mini, res
                        .getString(R.string.filter_beauty_smallfresh), res.getString(R.string.filter_beauty_smallfresh_des),
                        "0035", res.getString(R.string.filter_scene1), group, useGLES31, 13);
                if (withNoId) {
                    return filter;
                }
            case 14:
                filter = Curve2DFilter.CreateTonnyTwoPass();
                addFilterItem(filter, R.drawable.huanxiang_mini, R.drawable.huanxiang_mini, res
                        .getString(R.string.filter_portray_fantasy), res.getString(R.string.filter_portray_fantasy_des),
                        "0054", res.getString(R.string.filter_scene6), group, true, 14);
                if (withNoId) {
                    return filter;
                }
            case 15:
                filter = Curve2DFilter.CreateTonnyNostalgic();
                addFilterItem(filter, R.drawable.gudian_mini, R.drawable.gudian_mini, res
                        .getString(R.string.filter_portray_classical), res.getString(R.string.filter_portray_classical_des),
                        "0055", res.getString(R.string.filter_scene6), group, true, 15);
                if (withNoId) {
                    return filter;
                }
            }
        }
        return filter;

    }

    /**
     * Ids are 0x200 plus the case number, so for these ids id >> 8 is 2 and a single build from
     * initDefFilter comes back here. For example, 0x207 = 519, and 519 >> 8 = 2, which enters case
     * 7 + 0x200 and registers it with true. A full build starts at 2 + 0x200, then runs 13 and 14,
     * then 1 and 3 to 9.
     */
    private static BaseFilterDes getGroup2Filter(final Resources res, final FilterGroup group, int id,
            final boolean withNoId, final boolean useGLES31, final boolean useCPU) {
        BaseFilterDes filter = null;
        switch (id) {
        case 0:
        case 2 + 0x200:
            filter = BaibianFilter.createMingliang();
            addFilterItem(filter, R.drawable.mingliang_mini, R.drawable.mingliang_mini, res
                    .getString(R.string.filter_classical_brightness), res.getString(R.string.filter_classical_brightness_des),
                    "0057", res.getString(R.string.filter_scene1), group, true, 2 + 0x200);
            if (withNoId) {
                return filter;
            }
        case 13 + 0x200:
            // The two entries after the first pass useCPU, so they are listed only when
            // getFilter's CPU flag is true.
            filter = HdrFilter.createHdr();
            addFilterItem(filter, R.drawable.xuanli_mini, R.drawable.xuanli_mini, res.getString(R.string.filter_xuanli),
                    res.getString(R.string.filter_color_yellow_des), "0326", res.getString(R.string.filter_scene3), group,
                    useCPU, 13 + 0x200);
            if (withNoId) {
                return filter;
            }
        case 14 + 0x200:
            filter = HdrNoColorFilter.createHdr();
            addFilterItem(filter, R.drawable.xuanli_mini, R.drawable.xuanli_mini, res.getString(R.string.filter_clear),
                    res.getString(R.string.filter_color_yellow_des), "0327", res.getString(R.string.filter_scene3), group,
                    useCPU, 14 + 0x200);
            if (withNoId) {
                return filter;
            }
        case 1 + 0x200:
            filter = Curve2DFilter.CreateEarlybirdFilter();
            addFilterItem(filter, R.drawable.junehou_mini, R.drawable.junehou_mini, res
                    .getString(R.string.filter_lomo_summer), res.getString(R.string.filter_lomo_summer_des), "0003",
                    res.getString(R.string.filter_scene1), group, true, 1 + 0x200);
            if (withNoId) {
                return filter;
            }
        case 3 + 0x200:
            filter = Curve2DFilter.CreateLofiFilter();
            addFilterItem(filter, R.drawable.theodre_mini, R.drawable.theodre_mini, res
                    .getString(R.string.filter_old_lowpaper), res.getString(R.string.filter_old_lowpaper_des), "0016",
                    res.getString(R.string.filter_scene1), group, true, 3 + 0x200);
            if (withNoId) {
                return filter;
            }
        case 4 + 0x200:
            filter = Curve2DFilter.CreateNashvilleFilter();
            addFilterItem(filter, R.drawable.mion_mini, R.drawable.mion_mini, res
                    .getString(R.string.filter_lomo_talecolor), res.getString(R.string.filter_lomo_talecolor_des), "0008",
                    res.getString(R.string.filter_scene4), group, true, 4 + 0x200);
            if (withNoId) {
                return filter;
            }
        case 5 + 0x200:
            filter = BaseFilterDes.createNewABaoFilter();
            addFilterItem(filter, R.drawable.newabao_mini, R.drawable.newabao_mini, res.getString(R.string.filter_newabao),
                    res.getString(R.string.filter_newabao_des), "1201", res.getString(R.string.filter_scene6), group,
                    useGLES31, 5 + 0x200);
            if (withNoId) {
                return filter;
            }
        case 6 + 0x200:
            filter = Curve2DFilter.CreateValenciaFilter();
            addFilterItem(filter, R.drawable.jinbao_mini, R.drawable.jinbao_mini, res
                    .getString(R.string.filter_lomo_california), res.getString(R.string.filter_lomo_california_des),
                    "0010", res.getString(R.string.filter_scene5), group, true, 6 + 0x200);
            if (withNoId) {
                return filter;
            }
        case 7 + 0x200:
            filter = Curve2DFilter.CreateHudsonFilter();
            addFilterItem(filter, R.drawable.felix_mini, R.drawable.felix_mini, res
                    .getString(R.string.filter_color_blue), res.getString(R.string.filter_color_blue_des), "0022",
                    res.getString(R.string.filter_scene3), group, true, 7 + 0x200);
            if (withNoId) {
                return filter;
            }
        case 8 + 0x200:
            filter = DarkCornerCurveFilter.CreateProFilter();
            addFilterItem(filter, R.drawable.moore_mini, R.drawable.moore_mini, res
                    .getString(R.string.filter_lomo_full), res.getString(R.string.filter_lomo_full_des), "0004",
                    res.getString(R.string.filter_scene2), group, useGLES31, 8 + 0x200);
            if (withNoId) {
                return filter;
            }
        case 9 + 0x200:
            filter = Curve2DFilter.CreateWeicoIndigo();
            addFilterItem(filter, R.drawable.shenchen_mini, R.drawable.shenchen_mini, res
                    .getString(R.string.filter_classical_deep), res.getString(R.string.filter_classical_deep_des), "0058",
                    res.getString(R.string.filter_scene1), group, true, 9 + 0x200);
            if (withNoId) {
                return filter;
            }
        }
        return filter;

    }

    /**
     * Ids are 0x300 plus the case number. For example, 0x305 = 773, and 773 >> 8 = 3, which
     * selects this method and enters case 5 + 0x300; that filter is registered only when useGLES31
     * is true. A full build runs 1, 2, 4, 5, 3 and then 6 to 11, so list order differs from
     * numeric order.
     */
    private static BaseFilterDes getGroup3Filter(final Resources res, final FilterGroup group, int id,
            final boolean withNoId, final boolean useGLES31, final boolean useCPU) {
        BaseFilterDes filter = null;
        switch (id) {
        case 0:
        case 1 + 0x300:
            filter = Curve2DFilter.CreateHefeFilter();
            addFilterItem(filter, R.drawable.lomo_wheat_mini, R.drawable.lomo_wheat_mini, res
                    .getString(R.string.filter_lomo_wheat), res.getString(R.string.filter_lomo_wheat_des), "0009",
                    res.getString(R.string.filter_scene1), group, true, 1 + 0x300);
            if (withNoId) {
                return filter;
            }
        case 2 + 0x300:
            filter = BaibianFilter.createJingwu1();
            addFilterItem(filter, R.drawable.jingwu1_mini, R.drawable.jingwu1_mini, res
                    .getString(R.string.filter_jingwu1), res.getString(R.string.filter_jingwu1_des), "1220", res
                    .getString(R.string.filter_scene1), group, true, 2 + 0x300);
            if (withNoId) {
                return filter;
            }
        case 4 + 0x300:
            filter = Curve2DFilter.CreateXproFilter();
            addFilterItem(filter, R.drawable.shizhu_mini, R.drawable.shizhu_mini, res
                    .getString(R.string.filter_old_classicpaper), res.getString(R.string.filter_old_classicpaper_des),
                    "0015", res.getString(R.string.filter_scene1), group, true, 4 + 0x300);
            if (withNoId) {
                return filter;
            }
        case 5 + 0x300:
            filter = Curve2DFilter.CreateWeicoLoft();
            addFilterItem(filter, R.drawable.weicoloft_mini, R.drawable.weicoloft_mini, res
                    .getString(R.string.filter_weico_loft), res.getString(R.string.filter_weico_loft_des), "1222", res
                    .getString(R.string.filter_scene6), group, useGLES31, 5 + 0x300);
            if (withNoId) {
                return filter;
            }
        case 3 + 0x300:
            filter = BaibianFilter.createJingwu2();
            addFilterItem(filter, R.drawable.jingwu2_mini, R.drawable.jingwu2_mini, res
                    .getString(R.string.filter_jingwu2), res.getString(R.string.filter_jingwu2_des), "1221", res
                    .getString(R.string.filter_scene1), group, true, 3 + 0x300);
            if (withNoId) {
                return filter;
            }
        case 6 + 0x300:
            filter = Curve2DFilter.CreateToasterFilter();
            addFilterItem(filter, R.drawable.liang_mini, R.drawable.liang_mini, res.getString(R.string.filter_color_sunglow),
                    res.getString(R.string.filter_color_sunglow_des), "0025", res.getString(R.string.filter_scene3), group,
                    true, 6 + 0x300);
            if (withNoId) {
                return filter;
            }
        case 7 + 0x300:
            filter = Curve2DFilter.CreateQQ_ROWFILM();
            addFilterItem(filter, R.drawable.rowfilm_mini, R.drawable.rowfilm_mini, res
                    .getString(R.string.filter_row_film), res.getString(R.string.filter_row_film_des), "1204",
                    res.getString(R.string.filter_scene6), group, useGLES31, 7 + 0x300);
            if (withNoId) {
                return filter;
            }
        case 8 + 0x300:
            filter = Curve2DFilter.CreateWeicoSilver();
            addFilterItem(filter, R.drawable.yinzhuang_mini, R.drawable.yinzhuang_mini, res
                    .getString(R.string.filter_portray_blanketed), res.getString(R.string.filter_portray_blanketed_des),
                    "0068", res.getString(R.string.filter_scene6), group, true, 8 + 0x300);
            if (withNoId) {
                return filter;
            }
        case 9 + 0x300:
            filter = Curve2DFilter.Create1977Filter();
            addFilterItem(filter, R.drawable.bill_mini, R.drawable.bill_mini, res.getString(R.string.filter_color_babypink),
                    res.getString(R.string.filter_color_babypink_des), "0027", res.getString(R.string.filter_scene3), group,
                    true, 9 + 0x300);
            if (withNoId) {
                return filter;
            }
        case 10 + 0x300:
            filter = Curve2DFilter.CreateWeicoViolet();
            addFilterItem(filter, R.drawable.ziluolan_mini, R.drawable.ziluolan_mini, res
                    .getString(R.string.filter_classical_violet), res.getString(R.string.filter_classical_violet_des),
                    "0059", res.getString(R.string.filter_scene1), group, true, 10 + 0x300);
            if (withNoId) {
                return filter;
            }
        case 11 + 0x300:
            filter = Curve2DFilter.CreateKelvinFilter();
            addFilterItem(filter, R.drawable.normanr_mini, R.drawable.normanr_mini, res
                    .getString(R.string.filter_color_yellow), res.getString(R.string.filter_color_yellow_des), "0026",
                    res.getString(R.string.filter_scene3), group, true, 11 + 0x300);
            if (withNoId) {
                return filter;
            }
        }
        return filter;

    }

    /**
     * Ids are 0x400 plus the case number; for example, 1 + 0x400 = 1025, and 1025 >> 8 = 4.
     * Entries 1, 5 and 7 depend on useGLES31, and the rest always pass true. A full build runs the
     * cases in numeric order.
     */
    private static BaseFilterDes getGroup4Filter(final Resources res, final FilterGroup group, int id,
            final boolean withNoId, final boolean useGLES31, final boolean useCPU) {
        BaseFilterDes filter = null;
        switch (id) {
        case 0:
        case 1 + 0x400:
            filter = DarkCornerCurveFilter.CreateLomoFilter();
            addFilterItem(filter, R.drawable.lomo_classic_mini, R.drawable.lomo_classic_mini, res
                    .getString(R.string.filter_lomo_classic), res.getString(R.string.filter_lomo_classic_des), "0002",
                    res.getString(R.string.filter_scene1), group, useGLES31, 1 + 0x400);
            if (withNoId) {
                return filter;
            }
        case 2 + 0x400:
            filter = Curve2DFilter.CreateWeicoMoment();
            addFilterItem(filter, R.drawable.wangshi_mini, R.drawable.wangshi_mini, res.getString(R.string.filter_old_past),
                    res.getString(R.string.filter_old_past_des), "0060", res.getString(R.string.filter_scene1), group,
                    true, 2 + 0x400);
            if (withNoId) {
                return filter;
            }
        case 3 + 0x400:
            filter = Curve2DFilter.CreateQQTonnybw();
            addFilterItem(filter, R.drawable.qinxiheibai_mini, R.drawable.qinxiheibai_mini, res
                    .getString(R.string.filter_black_white_clear), res.getString(R.string.filter_black_white_clear_des),
                    "0062", res.getString(R.string.filter_scene1), group, true, 3 + 0x400);
            if (withNoId) {
                return filter;
            }
        case 4 + 0x400:
            filter = Curve2DFilter.CreateWaldenFilter();
            addFilterItem(filter, R.drawable.normanz_mini, R.drawable.normanz_mini, res
                    .getString(R.string.filter_old_deskmate), res.getString(R.string.filter_old_deskmate_des), "0019",
                    res.getString(R.string.filter_scene1), group, true, 4 + 0x400);
            if (withNoId) {
                return filter;
            }
        case 5 + 0x400:
            filter = DarkCornerCurveFilter.CreateInstantFilter();
            addFilterItem(filter, R.drawable.livy_mini, R.drawable.livy_mini, res.getString(R.string.filter_old_instance),
                    res.getString(R.string.filter_old_instance_des), "0012", res.getString(R.string.filter_scene1), group,
                    useGLES31, 5 + 0x400);
            if (withNoId) {
                return filter;
            }
        case 6 + 0x400:
            filter = Curve2DFilter.CreateBrannanFilter();
            addFilterItem(filter, R.drawable.amanda_mini, R.drawable.amanda_mini, res.getString(R.string.filter_old_polaroid),
                    res.getString(R.string.filter_old_polaroid_des), "0014", res.getString(R.string.filter_scene1), group,
                    true, 6 + 0x400);
            if (withNoId) {
                return filter;
            }
        case 7 + 0x400:
            filter = DarkCornerCurveFilter.CreateDianaFilter();
            addFilterItem(filter, R.drawable.jerala_mini, R.drawable.jerala_mini, res
                    .getString(R.string.filter_color_mossgreen), res.getString(R.string.filter_color_mossgreen_des),
                    "0023", res.getString(R.string.filter_scene3), group, useGLES31, 7 + 0x400);
            if (withNoId) {
                return filter;
            }
        case 8 + 0x400:
            filter = new ShareFilm_1();
            addFilterItem(filter, R.drawable.walker_mini, R.drawable.walker_mini, res
                    .getString(R.string.filter_old_movie), res.getString(R.string.filter_old_movie_des), "0013", res
                    .getString(R.string.filter_scene1), group, true, 8 + 0x400);
            if (withNoId) {
                return filter;
            }
        case 9 + 0x400:
            filter = new SketchMarkYear();
            addFilterItem(filter, R.drawable.will_bing_mini, R.drawable.will_bing_mini, res
                    .getString(R.string.filter_old_beyond), res.getString(R.string.filter_old_beyond_des), "0021", res
                    .getString(R.string.filter_scene1), group, true, 9 + 0x400);
            if (withNoId) {
                return filter;
            }
        case 10 + 0x400:
            filter = Curve2DFilter.CreateWeicoBW();
            addFilterItem(filter, R.drawable.heibai_mini, R.drawable.heibai_mini, res
                    .getString(R.string.filter_black_white_classical), res.getString(R.string.filter_black_white_classical_des),
                    "0061", res.getString(R.string.filter_scene1), group, true, 10 + 0x400);
            if (withNoId) {
                return filter;
            }
        case 11 + 0x400:
            filter = BaseFilterDes.createMicDryink();
            addFilterItem(filter, R.drawable.ganmo_mini, R.drawable.ganmo_mini, res
                    .getString(R.string.filter_black_white_dryink), res.getString(R.string.filter_black_white_dryink_des),
                    "0063", res.getString(R.string.filter_scene1), group, true, 11 + 0x400);
            if (withNoId) {
                return filter;
            }
        }
        return filter;
    }

    /**
     * group_id 为 -1 时，id 的高 8 位表示分组，只创建该 id 对应的滤镜；
     * 否则依次创建 group_id 分组的全部滤镜
     */
    private static BaseFilterDes getFilter(final Resources res, final int group_id, int id) {

        // Both PhoneProperty answers are negated. close_some_filter is true when isCloseSomeFilter
        // returns false, and it is passed on as useGLES31. close_cpu_filter is true when
        // isCloseCPUFilter returns false, and it becomes useCPU. A true flag allows the matching
        // filters to be registered.
        boolean close_some_filter = !PhoneProperty.instance().isCloseSomeFilter();
        boolean close_cpu_filter = !PhoneProperty.instance().isCloseCPUFilter();

        // group_id -1 is a single-filter request: the list index comes from id >> 8, with 0 and 1
        // swapped because list index 0 holds the 0x1xx ids and index 1 the plain ids, and id is
        // kept. Otherwise group_id is the index and id becomes 0, which starts the full
        // fall-through build. For example, (-1, 0x30B = 779) gives index 3 and id 779, while (2,
        // any id) gives index 2 and id 0.
        final boolean noid = group_id == -1;
        final int index = noid ? ((id >> 8) == 0 ? 1 : (id >> 8) == 1 ? 0 : (id >> 8)) : group_id;
        // The group is fetched before the switch. An index outside 0 to 4, such as one from a
        // negative id with group_id -1, throws from Vector.get before the default branch can be
        // reached.
        final FilterGroup group = (FilterGroup) mFilterGroupList.get(index);
        id = noid ? id : 0;
        switch (index) {
        case 0:
            return getGroup0Filter(res, group, id, noid, close_some_filter, close_cpu_filter);
        case 1:
            return getGroup1Filter(res, group, id, noid, close_some_filter, close_cpu_filter);
        case 2:
            return getGroup2Filter(res, group, id, noid, close_some_filter, close_cpu_filter);
        case 3:
            return getGroup3Filter(res, group, id, noid, close_some_filter, close_cpu_filter);
        case 4:
            return getGroup4Filter(res, group, id, noid, close_some_filter, close_cpu_filter);
        default:
            break;
        }
        return null;
    }

    /**
     * Replaces lensFilter, filter_tools and the group list with fresh objects; the groups start
     * empty and initTools fills them later. main_Context must be set, because the group names come
     * from its resources. The groups get mGroupId 1 to 5 in list order.
     */
    private static void initializeFilterList() {

        FilterManager.lensFilter = new LensFilter();
        FilterManager.lensFilter.iconId = 0;
        FilterManager.lensFilter.filter_tag = "0001";
        // Id -1 is the value initDefFilter and updateDefaultFilter treat as the lens filter.
        FilterManager.lensFilter.setId(-1);

        FilterManager.orignalSnapFilter = new OrignalSnapFilter();
        FilterManager.filter_tools = new Vector();
        FilterManager.filter_tools.add(FilterManager.lensFilter);

        mFilterGroupList = new Vector();

        final Resources res = FilterManager.main_Context.getResources();
        FilterManager.lensFilter.label = "";

        final FilterGroup group1 = new FilterGroup();
        group1.mName = res.getString(R.string.filter_black_white);
        group1.mFilterList = new Vector();
        group1.mGroupId = 1;
        mFilterGroupList.add(group1);

        final FilterGroup group2 = new FilterGroup();
        group2.mName = res.getString(R.string.filter_beauty);
        group2.mFilterList = new Vector();
        group2.mGroupId = 2;
        mFilterGroupList.add(group2);

        final FilterGroup group3 = new FilterGroup();
        group3.mName = res.getString(R.string.filter_portray);
        group3.mFilterList = new Vector();
        group3.mGroupId = 3;
        mFilterGroupList.add(group3);

        final FilterGroup group4 = new FilterGroup();
        group4.mName = res.getString(R.string.filter_classical);
        group4.mFilterList = new Vector();
        group4.mGroupId = 4;
        mFilterGroupList.add(group4);

        final FilterGroup group5 = new FilterGroup();
        group5.mName = res.getString(R.string.filter_lomo);
        group5.mFilterList = new Vector();
        group5.mGroupId = 5;
        mFilterGroupList.add(group5);

        // The food filter goes only into filter_tools: it belongs to no group and does not pass
        // through addFilterItem. mClosedFilters therefore never removes it, and it can still be
        // found by name and marked as preferred.
        final BaseFilterDes filterDes = Curve2DFilter.CreateFooDFilter();
        filterDes.label = res.getString(R.string.filter_food);
        filterDes.description = "";
        filterDes.scene = res.getString(R.string.filter_scene3);
        FilterManager.filter_tools.add(filterDes);

    }

    /**
     * Does nothing once the groups are built; InitializeTools re-arms it through noInit. It needs
     * the group list from initializeFilterList and a set main_Context. updatePreferFilters also
     * calls it, so the groups are filled on first demand even when InitializeTools did not build
     * them.
     */
    public static void initTools() {
        if (!FilterManager.noInit) {
            return;
        }
        final Resources res = FilterManager.main_Context.getResources();

        // Groups are built in index order 0 to 4, and this fixes the order of the group filters in
        // filter_tools after the lens and food entries.
        FilterManager.initFilterGroup(res, 0);
        FilterManager.initFilterGroup(res, 1);
        FilterManager.initFilterGroup(res, 2);
        FilterManager.initFilterGroup(res, 3);
        FilterManager.initFilterGroup(res, 4);
        FilterManager.noInit = false;
    }

    public static void initupdatePre() {
        FilterManager.updatePreferFilters();
    }

    /**
     * Only stores the context. The lists, preferences and database helper are not created here, so
     * lookups that need lensFilter or SP still depend on InitializeTools.
     */
    public static void initializeToolsForServices(final Context context) {

        FilterManager.SetContext(context);
    }

    /**
     * This overload always forces a full rebuild, including a new database helper.
     */
    public static void InitializeTools(Context context) {
        InitializeTools(context, true);
    }

    /**
     * Returns null when no context has been set; otherwise it reuses the current helper or creates
     * one from main_Context. updatePreferFilters() checks for null, but setPreferFilter,
     * updatePreferFilters(Vector, Vector) and resortPreferFilter call through the result directly,
     * so they need a context.
     */
    private static FilterDbManager getDbManager() {
        if(main_Context==null){
            return null;
        }
        if(mFilterDbManager==null){
            mFilterDbManager = new FilterDbManager(FilterManager.main_Context);
        }
        return mFilterDbManager;
    }

    /**
     * A repeat call returns early only when both lists exist, forceInit is false and the locale's
     * language equals mLanguage. A change of language therefore rebuilds everything, and the
     * labels are read again from resources. The context and SP are set before initializeFilterList
     * and updateDefaultFilter, which depend on them.
     */
    public synchronized static void InitializeTools(Context context, boolean forceInit) {
        if(FilterManager.filter_tools!=null && FilterManager.mFilterGroupList!=null) {
            String language = context.getResources().getConfiguration().locale.getLanguage();
            if (language != null && language.equals(mLanguage) && !forceInit) {
                return;
            }
            // The lists are about to be replaced, so initTools must be allowed to fill the new
            // groups.
            FilterManager.noInit = true;
        }
        // Remembered so a later unforced call can tell whether the language has changed.
        mLanguage = context.getResources().getConfiguration().locale.getLanguage();

        if(forceInit) {
            // A forced call always replaces the database helper with one built for this context.
            FilterManager.mFilterDbManager = new FilterDbManager(context);
        }
        FilterManager.SetContext(context);
        FilterManager.SP = FilterManager.main_Context.getSharedPreferences("filter",
                Context.MODE_PRIVATE);

        FilterManager.initializeFilterList();
        // Left empty here; updatePreferFilters refills it because mPreferFilterChanged is set to
        // true below.
        FilterManager.prefer_filter_tools = new Vector();

        final String closedFilters = PhoneProperty.instance().getClosedFilters();
        if (closedFilters != null) {
            mClosedFilters = closedFilters.split(",");
        }

        if(forceInit) {
            // Default preferences are written only when the helper reports that it has just
            // created the database. All groups are built now. In each group, the first five
            // registered filters, or four for mGroupId 5, go to preferred and the rest go to others.
            // For example, a group holding 12 filters gives 5 to preferred and 7 to others.
            // firstCreateDb is then cleared on this helper.
            if(FilterManager.mFilterDbManager.firstCreateDb) {
                FilterManager.initTools();
                FilterManager.mFilterDbManager.firstCreateDb = false;
                Vector preferred = new Vector();
                Vector others = new Vector();
                for(int i=0;i<FilterManager.mFilterGroupList.size();++i) {
                    FilterGroup g = (FilterGroup)FilterManager.mFilterGroupList.get(i);
                    int maxPosition = g.mGroupId==5?4:5;
                    for(int j=0;j<g.mFilterList.size();++j) {
                        if(j<maxPosition) {
                            preferred.add(g.mFilterList.get(j));
                        } else {
                            others.add(g.mFilterList.get(j));
                        }
                    }
                }
                mFilterDbManager.setPreferFilters(preferred);
                updatePreferFilters(preferred, others);
            }
        }

        // Forces the next updatePreferFilters call to reload, whichever branch ran above.
        FilterManager.mPreferFilterChanged = true;
        // The native side is initialized after the lists are rebuilt and before the default filter
        // is chosen.
        FilterManager.Initialize();
        updateDefaultFilter();
    }

    public static BaseFilterDes updateDefaultFilter() {
        // -1 selects the lens filter. It is also used when the key is absent or the read throws,
        // for example when SP has not been opened and the call fails with a NullPointerException.
        int id = -1;
        try {
            id = FilterManager.SP.getInt("LAST_FILTER", -1);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        // This may build and register a single filter when the stored id is not yet in
        // filter_tools.
        FilterManager.default_tool = initDefFilter(FilterManager.main_Context.getResources(),
                id);
        // Writing the id back replaces a missing preference with the id actually chosen. If the
        // result is null, saveLastFilter skips, but default_tool has already been set to null
        // above.
        FilterManager.saveLastFilter(FilterManager.default_tool);
        return FilterManager.default_tool;
    }

    public static void setPreferFilter(BaseFilterDes saveFilter, boolean isSaved) {
        // The in-memory flag changes at once. The database changes below: a saved filter is
        // inserted or updated, and an unsaved one is deleted by name. The next updatePreferFilters
        // reloads the list, and mFilterAdded is only ever set to true in this class, never back to
        // false.
        saveFilter.isPrefered = isSaved;
        FilterManager.mFilterAdded = true;

        if(isSaved) {
            FilterManager.getDbManager().updatePreferFilter(saveFilter);
        } else {
            FilterManager.getDbManager().deletePreferFilter(saveFilter.getName());
        }

        FilterManager.mPreferFilterChanged = true;
    }

    public static void updatePreferFilters(Vector insert, Vector remove) {
        FilterManager.mFilterAdded = true;
        // Both vectors go to the helper in one call. Each descriptor's isPrefered flag is
        // refreshed only when updatePreferFilters reloads.
        FilterManager.getDbManager().updatePreferFilters(insert, remove);

        FilterManager.mPreferFilterChanged = true;

    }

    public static SQLiteDatabase getFilterDbManager() {
        // Reads the helper's db field directly, without going through getDbManager, so
        // mFilterDbManager must already exist.
        return mFilterDbManager.db;
    }

    public static void resetPreferFilter() {
        // LAST_FILTER becomes the lens filter's id even when no helper exists; SP must be open.
        FilterManager.saveLastFilter(FilterManager.lensFilter);
        FilterManager.mPreferFilterChanged = true;
        // With a helper present, the table is reset and the leading filters of each group are
        // stored as the new preferred set: five per group, or four for mGroupId 5. The inner loop
        // stops at the first index past that limit. The groups must already be built, or nothing
        // is written as preferred.
        if(FilterManager.mFilterDbManager != null) {
            FilterManager.mFilterDbManager.resetPreferFilterTable();
            Vector preferred = new Vector();
            Vector others = new Vector();
            for(int i=0;i<FilterManager.mFilterGroupList.size();++i) {
                FilterGroup g = (FilterGroup)FilterManager.mFilterGroupList.get(i);
                int maxPosition = g.mGroupId==5?4:5;
                for(int j=0;j<g.mFilterList.size();++j) {
                    if(j<maxPosition) {
                        preferred.add(g.mFilterList.get(j));
                    } else if(j<maxPosition) {
                        others.add(g.mFilterList.get(j));
                    } else {
                        break;
                    }
                }
            }
            mFilterDbManager.setPreferFilters(preferred);
            updatePreferFilters(preferred, others);
        }
    }

    public static Vector updatePreferFilters() {

        // Reloads only when marked changed and a helper can be obtained. Otherwise the current
        // vector is returned unchanged, which is null before any InitializeTools call.
        if (FilterManager.mPreferFilterChanged && getDbManager() != null) {
            // Every group must exist so each stored name can be matched against a descriptor.
            FilterManager.initTools();
            FilterManager.mPreferFilterChanged = false;
            final ArrayList<FilterDbManager.PreferFilterItem> filters = FilterManager.mFilterDbManager
                    .getAllPreferFilters();
            // One slot per database row, so the result keeps the database order. Each descriptor's
            // isPrefered is cleared, then set again if its name matches a row, and the descriptor
            // is placed in that row's slot. Rows that match no descriptor, such as closed filters,
            // stay null and are dropped below. For example, rows [B, X, A] with X unknown give
            // slots [B, null, A] and the vector [B, A].
            final BaseFilterDes[] t_prefer_filter_tools = new BaseFilterDes[filters.size()];
            for (int i = 0; i < FilterManager.filter_tools.size(); ++i) {
                final BaseFilterDes des = (BaseFilterDes) FilterManager.filter_tools.get(i);
                des.isPrefered = false;
                for (int j = 0; j < filters.size(); ++j) {
                    if (filters.get(j).name.equals(des.getName())) {
                        t_prefer_filter_tools[j] = des;
                        des.isPrefered = true;
                        // A descriptor fills at most one slot. If two rows share a name, only the
                        // first row receives it and the other slot stays null.
                        break;
                    }
                }
            }
            // prefer_filter_tools is replaced by a new vector, so a reference to the old vector
            // held elsewhere keeps the previous contents.
            FilterManager.prefer_filter_tools = new Vector(t_prefer_filter_tools.length);
            for (int i = 0; i < t_prefer_filter_tools.length; ++i) {
                if (t_prefer_filter_tools[i] != null) {
                    FilterManager.prefer_filter_tools.add(t_prefer_filter_tools[i]);
                }
            }
        }
        return FilterManager.prefer_filter_tools;
    }

    public static void resortPreferFilter(Vector resort_prefer_filters) {
        FilterManager.mFilterAdded = true;
        FilterManager.mPreferFilterChanged = true;
        // The given vector is stored as the full preferred list in its new order, and the next
        // updatePreferFilters call reflects that order.
        FilterManager.getDbManager().setPreferFilters(resort_prefer_filters);
    }

    public static void saveLastFilter(final BaseFilterDes baseFilterDes) {
        // A null descriptor is ignored. Otherwise its id is committed synchronously under
        // LAST_FILTER, and it becomes default_tool, which changes how addFilterItem treats later
        // filters with the same name.
        if (baseFilterDes != null) {
            final SharedPreferences.Editor editor = FilterManager.SP.edit();
            editor.putInt("LAST_FILTER", baseFilterDes.getId());
            editor.commit();
            FilterManager.default_tool = baseFilterDes;
        }
    }

    public static void SetContext(final Context context) {
        // Only the context is replaced. A database helper created earlier by getDbManager keeps
        // the context it was built with.
        FilterManager.main_Context = context;
    }

    public static Context GetContext() {
        return FilterManager.main_Context;
    }

    private static void Initialize() {
        // Called by each InitializeTools run that is not skipped, after the lists are rebuilt.
        FilterAlgorithm.nativeInitialize();
    }

    public static void UnInitialize() {
        FilterAlgorithm.nativeUnInitialize();
    }

    public static Vector GetFilterTools() {
        // Returns the live vector, not a copy. Callers see later additions, but a rebuild swaps in
        // a new vector and leaves an old reference behind.
        return FilterManager.filter_tools;
    }

    public static Vector getFilterGroupList() {
        // Returns the live group vector; InitializeTools replaces it on a rebuild, just as it does
        // filter_tools.
        return mFilterGroupList;
    }

    /**
     * Sorts in descending order of useCount. For example, counts 7 and 3 give 3 - 7 = -4, so the
     * descriptor with 7 comes first.
     */
    public static class FilterComparator implements Comparator {

        @Override
        public int compare(Object obj1, Object obj2){
            // The raw overload casts both arguments, so an element that is not a BaseFilterDes
            // throws ClassCastException.
            return compare((BaseFilterDes)obj1,(BaseFilterDes)obj2);
        }

        public int compare(BaseFilterDes des1, BaseFilterDes des2) {
            return (des2.useCount - des1.useCount);
        }
    }

    /**
     * A plain holder that initializeFilterList fills: mName comes from resources, mGroupId runs
     * from 1 to 5, and addFilterItem appends to mFilterList. Nothing in this class sets mPosition
     * or mIconId.
     */
    public static class FilterGroup {

        public int mPosition;
        public String mName;
        public Vector<BaseFilterDes> mFilterList;
        public int mGroupId;
        public int mIconId;

    }
}
