/*
 * Singly linked RefQueue node that holds its value through a Reference, so getValue yields null
 * once the referent is cleared. removeNext locks this node and then the queue, unlinks the
 * following node and returns the one after it, or null, moving the queue's tail back to this node
 * when the tail was the node unlinked.
 */
package com.tencent.camera.tool;

import java.lang.ref.Reference;

public class QueueNode
{
    final RefQueue queue;
    QueueNode next;
    Reference reference;

    public QueueNode(RefQueue queue)
    {
        this.queue = queue;
        this.reference = null;
        this.next = null;
    }

    public Object getValue()
    {
        return this.reference.get();
    }

    public synchronized QueueNode getNext()
    {
        return this.next;
    }

    public synchronized QueueNode removeNext()
    {
        QueueNode node = null;
        if (this.next != null)
        {
            synchronized (this.queue)
            {
                if (this.next == this.queue.tail)
                {
                    this.queue.tail = this;
                    this.next = null;
                    return node;
                }
            }
            this.next = this.next.next;
            node = this.next;
        }
        return node;
    }
}
