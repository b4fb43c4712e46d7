package com.valtetor.filter;

import android.os.Parcel;

/**
 * The editor's cartoon style.
 */
public class CartoonEditorFilter extends CartoonFilter {
    public CartoonEditorFilter(String name, int type) {
        super(name, type);
    }

    public CartoonEditorFilter(Parcel in) {
        super(in);
    }

    public static BaseFilterDes createRomanticCartoonEditor() {
        return new CartoonEditorFilter("RomanticCartoonEditor", 2);
    }
}
