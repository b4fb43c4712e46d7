/*
 * Growable list of primitive ints backed by an array that starts at 8 slots and doubles whenever
 * it is full.
 */
package com.tencent.common;

public class IntList {
    private int[] mData = new int[8];
    private int mSize = 0;
    
    public void add(int value) {
        if (mData.length == mSize) {
            int[] temp = new int[mSize + mSize];
            System.arraycopy(mData, 0, temp, 0, mSize);
            mData = temp;
        }
        mData[mSize++] = value;
    }
    
    public int size() {
        return mSize;
    }
    
    /**
     * Reuses arr when it holds at least size() ints, otherwise allocates an exact-size array;
     * slots past size() in a reused arr keep their old values.
     */
    public int[] copyInto(int[] arr) {
        if(arr == null || arr.length < mSize) {
            arr = new int[mSize];
        }
        System.arraycopy(mData, 0, arr, 0, mSize);
        return arr;
    }
}
