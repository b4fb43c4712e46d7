/*
 * Wraps one server entry, holding its kind, priority, id, condition and a list of pop items, which
 * it hands out round-robin. PopManager orders entries by priority and picks among those whose
 * condition matches.
 */
package com.tencent.camera.res.pop;

import MTT.PopInfo;
import MTT.PopRspInfo;

import com.tencent.camera.res.info.NoteInfo;
import com.tencent.camera.tool.AppCollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class PopEntry implements Comparable {
    private int kind;
    private int priority;
    private int id;
    private String subject;
    private PopCond condition = null;
    private List pops = null;

    @Override
    public int compareTo(Object other) {
        return compareTo((PopEntry) other);
    }

    /**
     * Ascending order: a lower priority value sorts first.
     */
    public int compareTo(PopEntry entry) {
        return this.priority - entry.priority;
    }

    public int getKind() {
        return this.kind;
    }

    public int getId() {
        return this.id;
    }

    public PopEntry(PopRspInfo info) {
        this.kind = info.kind;
        this.priority = info.priority;
        // The id comes from info.subject; PopSlot.setCurrent compares ids to keep an entry it
        // already holds.
        this.id = info.subject;
        this.subject = info.title;
        this.condition = new PopCond(info.condition);
        this.pops = AppCollectionUtils.listOf();
        for (PopInfo pop : (ArrayList<PopInfo>) info.pops) {
            this.pops.add(new PopItem(pop, this.subject));
        }
    }

    public boolean matches(PopCond.CLAUSE clause) {
        if (this.condition == null) {
            return false;
        }
        return this.condition.matches(clause);
    }

    public boolean isValid() {
        // Valid only with both a condition and an item list.
        return (this.pops == null || this.condition == null) ? false : true;
    }

    /**
     * Rotates the list: with items A, B, C it returns A and leaves B, C, A, so repeated calls
     * cycle; a single item is returned without change and an empty list gives null.
     */
    public NoteInfo takeNextPop() {
        if (AppCollectionUtils.isEmpty(this.pops)) {
            return null;
        }
        if (this.pops.size() == 1) {
            return (NoteInfo) this.pops.get(0);
        }
        NoteInfo result = (PopItem) this.pops.get(0);
        this.pops.remove(0);
        this.pops.add(result);
        return result;
    }
}
