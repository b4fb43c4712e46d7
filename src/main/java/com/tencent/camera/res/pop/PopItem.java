/*
 * A note built from one server pop, taking its title and filter plus the owning entry's subject.
 */
package com.tencent.camera.res.pop;

import MTT.PopInfo;

import com.tencent.camera.res.info.NoteInfo;

public class PopItem extends NoteInfo {
    public PopItem(PopInfo pop, String subject) {
        this.subject = subject;
        this.title = pop.title;
        this.filter = pop.filter;
    }
}
