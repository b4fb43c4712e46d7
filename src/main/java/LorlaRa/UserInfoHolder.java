/*
 * Mutable box for one UserInfo; the no-argument constructor leaves value null.
 */
package LorlaRa;

public final class UserInfoHolder
{
  public UserInfo value;

  public UserInfoHolder()
  {
  }

  public UserInfoHolder(UserInfo value)
  {
    this.value = value;
  }
}
