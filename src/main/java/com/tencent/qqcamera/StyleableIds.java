/*
 * Pairs each styleable attribute array with constants that give each attribute's slot inside that
 * array, so code that reads a styled attribute set can index the result by name. The index
 * constants do not follow declaration order. For example, ListPreference_key is 0 and
 * ListPreference_entries is 3, so any change to an array needs its matching index constants
 * updated as well.
 */
package com.tencent.qqcamera;

/**
 * Styleable attribute arrays and the index of each attribute within them.
 */
public final class StyleableIds {

    public static final int[] CameraPreference = {
            0x7f010000
    };
    public static final int CameraPreference_title = 0;

    /**
     * IconIndicator and IconListPreference share their first id, so icons sits at index 0 in both
     * arrays.
     */
    public static final int[] IconIndicator = {
            0x7f010005, 0x7f010006
    };
    public static final int IconIndicator_icons = 0;
    public static final int IconIndicator_modes = 1;

    public static final int[] IconListPreference = {
            0x7f010005, 0x7f010007
    };
    public static final int IconListPreference_icons = 0;
    public static final int IconListPreference_largeIcons = 1;

    /**
     * Slots here run key 0, defaultValue 1, entryValues 2, entries 3. Reordering the array without
     * renumbering these constants would make reads return the wrong attribute.
     */
    public static final int[] ListPreference = {
            0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004
    };
    public static final int ListPreference_defaultValue = 1;
    public static final int ListPreference_entries = 3;
    public static final int ListPreference_entryValues = 2;
    public static final int ListPreference_key = 0;

    public static final int[] PuzzleCell = {
            0x7f010008, 0x7f010009
    };
    public static final int PuzzleCell_borderColor = 0;
    public static final int PuzzleCell_backgroundColor = 1;

    /**
     * The six constants below cover every slot of this six-entry array exactly once, from max at 0
     * to Inside_Interval at 5.
     */
    public static final int[] RoundProgressBar = {
        0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f
    };
    public static final int RoundProgressBar_Inside_Interval = 5;
    public static final int RoundProgressBar_Paint_Color = 3;
    public static final int RoundProgressBar_Paint_Width = 2;
    public static final int RoundProgressBar_Show_Bottom = 4;
    public static final int RoundProgressBar_fill = 1;
    public static final int RoundProgressBar_max = 0;
}
