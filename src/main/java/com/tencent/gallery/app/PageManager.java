package com.tencent.gallery.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * The stack of the gallery's pages: only the top one is resumed. Closing the last page finishes
 * the activity with that page's result.
 */
public class PageManager {
    private final GalleryPageState mHost;
    private final ArrayList<BasePage> mStack = new ArrayList<BasePage>();
    private boolean mResumed;

    PageManager(GalleryPageState host) {
        mHost = host;
    }

    public void startState(Class<? extends BasePage> pageClass, Bundle data) {
        BasePage page = newPage(pageClass);
        if (!mStack.isEmpty() && mResumed) getTopState().onPause();
        push(page, data);
    }

    public void startState(BasePage from, Class<? extends BasePage> pageClass, Bundle data) {
        startPage(from, pageClass, data);
    }

    /** Opens a page on top of from, which must be the top page if it is still on the stack. */
    public void startPage(BasePage from, Class<? extends BasePage> pageClass, Bundle data) {
        if (mStack.contains(from) && from != getTopState()) {
            throw new IllegalArgumentException("not the top page: " + from);
        }
        startState(pageClass, data);
    }

    private void push(BasePage page, Bundle data) {
        page.initialize(mHost, data);
        mStack.add(page);
        page.onCreate(data, null);
        if (mResumed) page.onResume();
    }

    private static BasePage newPage(Class<? extends BasePage> pageClass) {
        try {
            return pageClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public BasePage getTopState() {
        return mStack.isEmpty() ? null : mStack.get(mStack.size() - 1);
    }

    public int getPageCount() {
        return mStack.size();
    }

    /** Takes a page off the stack without closing the activity. */
    public void removePage(BasePage page) {
        if (!mStack.contains(page)) return;
        if (page == getTopState() && mResumed) page.onPause();
        mStack.remove(page);
        page.onDestroy();
    }

    public void finishPage(BasePage page) {
        Activity activity = mHost.activity;
        if (mStack.size() == 1 && page == getTopState()) {
            activity.setResult(page.resultCode, page.resultData);
            activity.finish();
            return;
        }
        boolean wasTop = page == getTopState();
        removePage(page);
        BasePage top = getTopState();
        if (wasTop && top != null) {
            top.onStateResult(0, page.resultCode, page.resultData);
            if (mResumed) top.onResume();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BasePage top = getTopState();
        if (top != null) top.onStateResult(requestCode, resultCode, data);
    }

    public void onBackPressed() {
        BasePage top = getTopState();
        if (top != null) top.onBackPressed();
    }

    public void resume() {
        if (mResumed) return;
        mResumed = true;
        if (getTopState() != null) getTopState().onResume();
    }

    public void pause() {
        if (!mResumed) return;
        mResumed = false;
        if (getTopState() != null) getTopState().onPause();
    }

    public void destroy() {
        pause();
        while (!mStack.isEmpty()) mStack.remove(mStack.size() - 1).onDestroy();
    }
}
