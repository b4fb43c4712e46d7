package LorlaRa;

/**
 * Mutable box for an LBS. The no-argument constructor leaves value null.
 */
public final class LBSHolder
{
  public LBS value;

  public LBSHolder()
  {
  }

  public LBSHolder(LBS value)
  {
    this.value = value;
  }
}
