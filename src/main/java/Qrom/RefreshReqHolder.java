/*
 * Wraps a RefreshReq in a mutable field for passing by reference.
 */
package Qrom;

public final class RefreshReqHolder
{
    public RefreshReqHolder()
    {
    }
    public RefreshReqHolder(RefreshReq value)
    {
        this.value = value;
    }
    public RefreshReq value;
}
