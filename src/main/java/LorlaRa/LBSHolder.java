package LorlaRa;

/**
 * Mutable box for an LBS_2. The no-argument constructor leaves value null.
 */
public final class LBSHolder
{
  public LBS_2 value;

  public LBSHolder()
  {
  }

  public LBSHolder(LBS_2 value)
  {
    this.value = value;
  }
}
