/*
 * Wraps a VerifyReq in a mutable field for passing by reference.
 */
package Qrom;

public final class VerifyReqHolder
{
    public VerifyReqHolder()
    {
    }
    public VerifyReqHolder(VerifyReq value)
    {
        this.value = value;
    }
    public VerifyReq value;
}
