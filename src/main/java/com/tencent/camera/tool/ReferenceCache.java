/*
 * Lazily loaded value holder whose get goes through a swappable Holder: a ReferenceGetter before
 * loading or after release, a StrongGetter while the value is held strongly. Subclasses load in
 * onCreate, and cacheIfAbsent stores a value and switches to StrongGetter. release passes the
 * value to onRelease, then keeps only a soft or weak reference, or none, according to refType, so
 * the next get can recover it or reload.
 */
package com.tencent.camera.tool;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

public abstract class ReferenceCache implements Holder
{
	public ReferenceCache()
	{

	}

	public ReferenceCache(byte referenceType)
	{
		this.refType = referenceType;
	}

	Object object = null;
	private byte refType = 0;
	Holder delegate = new ReferenceGetter(this);

	@Override
	public final Object get()
	{
		return this.delegate.get();
	}

	public final boolean isEmpty()
	{
		return this.object == null;
	}

	public final Object getObject()
	{
		return this.object;
	}

	public final void release()
	{
		if (this.object != null)
		{
			onRelease(this.object);
			ReferenceGetter getter = new ReferenceGetter(this);
			// 1 keeps a soft reference, 2 a weak one, anything else drops the object
			switch (this.refType)
			{
			case 1:
				getter.reference = new SoftReference(this.object);
				break;
			case 2:
				getter.reference = new WeakReference(this.object);
				break;
			default:
				getter.reference = null;
			}
			this.object = null;
			this.delegate = getter;
		}
	}

	/**
	 * Rejects null and never replaces an existing value, returning false in both cases.
	 */
	protected boolean cacheIfAbsent(Object value)
	{
		synchronized (this)
		{
			if ((value == null) || (this.object != null))
				return false;
			this.object = value;
		}
		this.delegate = new StrongGetter(this);
		return true;
	}

	protected void onRelease(Object value)
	{
	}

	protected abstract void onCreate();
}
