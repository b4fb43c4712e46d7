/*
 * Wraps a LoginReq in a mutable field so a call can hand one back through an argument.
 */
package Qrom;

public final class LoginReqHolder
{
    public LoginReqHolder()
    {
    }
    public LoginReqHolder(LoginReq value)
    {
        this.value = value;
    }
    public LoginReq value;
}
