/*
 * Keeps a queue of ManagedResource handles and broadcasts open, close, event and progress steps to
 * them through onDispatch. Each broadcast also drops handles that are gone or released, and
 * releases those whose shouldRelease answers true.
 */
package com.tencent.camera.res.cache;

import com.tencent.camera.tool.QueueNode;
import com.tencent.camera.tool.RefQueue;

public class ResourceRegistry {
	RefQueue handles = new RefQueue();

	private volatile boolean dispatching = false;

	public void open() {
		dispatch(ManagedResource.OPEN, null);
	}

	public void close() {
		dispatch(ManagedResource.CLOSE, null);
	}

	public void notifyEvent(Object param) {
		dispatch(ManagedResource.EVENT, param);
	}

	public void notifyProgress(int param) {
		dispatch(ManagedResource.PROGRESS, Integer.valueOf(param));
	}

	private void dispatch(int event, Object param) {
		this.dispatching = true;
		try {
			QueueNode node = this.handles.getHead(), last = null, next = null;
			ManagedResource handle = null;
			while (node != null) {
				handle = (ManagedResource) node.getValue();
				// drop cleared or released handles from the queue
				if (handle == null || handle.released) {
					// At the head the node is taken with poll(); elsewhere it is unlinked from the
					// previous node. last stays where it is, and the loop resumes from the node
					// returned.
					if (last == null) {
						node = this.handles.poll();
					} else {
						node = last.removeNext();
					}
					continue;
				}
				// A null answer means no decision, so the handle is kept and is dispatched if it
				// is enabled.
				Boolean should_release = handle.shouldRelease();
				if (should_release != null && should_release) {
					handle.release();
				} else if (handle.enabled) {
					handle.onDispatch(event, param);
				}
				next = node.getNext();
				last = node;
				node = next;
			}
		} finally {
			this.dispatching = false;
		}
	}

	public void clear() {
		QueueNode node;
		// The chain is detached under the lock and then released outside it, so release callbacks
		// run without holding the registry's monitor.
		synchronized (this) {
			node = this.handles.getHead();
			this.handles.clear();
		}
		while (node != null) {
			ManagedResource handle = (ManagedResource) node.getValue();
			if (handle != null) {
				handle.release();
			}
			node = node.getNext();
		}
	}

}
