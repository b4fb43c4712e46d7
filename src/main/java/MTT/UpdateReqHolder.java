/*
 * A mutable box for an UpdateReq whose value a call can replace.
 */
package MTT;

/**
 * 检察升级信息
 */

public final class UpdateReqHolder
{
    public UpdateReq value;

    public UpdateReqHolder()
    {
    }

    public UpdateReqHolder(UpdateReq value)
    {
        this.value = value;
    }

}
