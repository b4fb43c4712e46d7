/*
 * Mutable box for one GetListReq; the no-argument constructor leaves value null.
 */
package LorlaRa;

public final class GetListReqHolder
{
  public GetListReq value;

  public GetListReqHolder()
  {
  }

  public GetListReqHolder(GetListReq value)
  {
    this.value = value;
  }
}
