/*
 * Mutable box for one UserSize; the no-argument constructor leaves value null.
 */
package LorlaRa;

public final class UserSizeHolder
{
  public UserSize value;

  public UserSizeHolder()
  {
  }

  public UserSizeHolder(UserSize value)
  {
    this.value = value;
  }
}
