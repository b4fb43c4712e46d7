/*
 * Holds one value until a deadline: get asks the subclass to reload when empty, and each set
 * records the deadline and passes the value to store before keeping it. Expired values are dropped
 * on read, so the call that finds expiry returns null and only the next call reloads; null passed
 * to set is ignored.
 */
package com.tencent.camera.tool;

public abstract class TimedCache implements Holder
{
    private Object object = null;
    private long timeoutMillis = 3600000L; // 1 hour
    private long expiresAt = 0;

    public TimedCache(long timeoutMillis)
    {
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public Object get()
    {
        Object result = null;
        if (this.object == null)
        {
            reload();
            if (this.object == null)
                return null;
        }
        // Example: timeout 3600000 and set at time 1000 give expiresAt 3601000; a read at 3600999
        // returns the value, one at 3601000 clears it.
        if (System.currentTimeMillis() < this.expiresAt)
        {
            result = this.object;
        }
        else
            this.object = null;
        return result;
    }

    public Object getObject()
    {
        return this.object;
    }

    public long getTimeoutMillis()
    {
        return this.timeoutMillis;
    }

    public long getExpiresAt()
    {
        return this.expiresAt;
    }

    protected abstract void reload();
    protected abstract void store(Object object);

    public void set(Object object)
    {
        if (object != null)
        {
            this.expiresAt = (System.currentTimeMillis() + this.timeoutMillis);
            store(object);
            this.object = object;
        }
    }

    public void set(Object object, long expiresAt)
    {
        if (object != null)
        {
            this.expiresAt = expiresAt;
            store(object);
            this.object = object;
        }
    }
}
