/*
 * Linked queue of QueueNodes whose values are held weakly unless a subclass overrides
 * createReference to pick another Reference kind. add appends at the tail under the queue lock,
 * and QueueNode.removeNext takes the same lock before moving the tail, so both keep head and tail
 * consistent.
 */
package com.tencent.camera.tool;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class RefQueue
{
    private QueueNode head = null;
    QueueNode tail = null;

    /**
     * Drops the current head and returns the node that becomes head, or null once the queue is
     * empty, clearing tail too.
     */
    public synchronized QueueNode poll()
    {
        QueueNode node = null;
        if (this.head != null)
        {
            this.head = this.head.next;
            if (this.head == null)
                this.tail = null;
            node = this.head;
        }
        return node;
    }

    protected Reference createReference(Object value)
    {
        return new WeakReference(value);
    }

    public synchronized QueueNode add(Object value)
    {
        QueueNode node = new QueueNode(this);
        node.reference = createReference(value);
        if (this.tail == null)
            this.head = node;
        else
            this.tail.next = node;
        this.tail = node;
        return node;
    }

    public QueueNode getHead()
    {
        return this.head;
    }

    public synchronized void clear()
    {
        this.head = null;
        this.tail = null;
    }
}
