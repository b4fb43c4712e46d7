package com.tencent.gallery.app.imp;

/** Hears the photo pager: a page scrolled or chosen, a swipe started or ended, the background changed. */
interface PageListener {
    void onPageScrolled(int displacement);

    void onPageSelected(int position);

    void onSwipeStart();

    void onSwipeEnd(boolean next);

    void onBackgroundChanged();
}
