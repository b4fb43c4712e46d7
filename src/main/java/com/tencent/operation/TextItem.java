/*
 * Holds a text entry's id and info, filled by parseConfig from a text tag's attributes.
 */
package com.tencent.operation;

public final class TextItem {
    private String textId;

    private String textInfo;

    public void setId(String id) {
        this.textId = id;
    }

    public String getId() {
        return textId;
    }

    public void setInfo(String info) {
        this.textInfo = info;
    }

    public String getInfo() {
        return textInfo;
    }
}
