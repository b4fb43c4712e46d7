/*
 * Wraps a LoginRsp in a mutable field so that a blocking proxy call can return the reply through
 * its argument.
 */
package Qrom;

public final class LoginRspHolder
{
    public LoginRspHolder()
    {
    }
    public LoginRspHolder(LoginRsp value)
    {
        this.value = value;
    }
    public LoginRsp value;
}
