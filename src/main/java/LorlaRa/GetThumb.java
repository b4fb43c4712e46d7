/*
 * Fixed set of three thumbnail kinds with int codes 0 to 2 and names, built like an enum: each
 * private constructor call stores its instance in __values at its index, and the two convert
 * methods scan that array by code or by name.
 */
package LorlaRa;

public final class GetThumb
{
  /**
   * Declared before the instances so the array exists when the constructor writes into it, since
   * static initializers run in source order.
   */
  private static GetThumb[] __values = new GetThumb[3];
  public static final int _GETTHUMB_FOLDER = 1;
  public static final GetThumb GETTHUMB_FOLDER;
  public static final int _GETTHUMB_IMGNAME = 0;
  public static final GetThumb GETTHUMB_IMGNAME = new GetThumb(0, 0, "GETTHUMB_IMGNAME");
  public static final int _GETTHUMB_PREVIEW = 2;
  public static final GetThumb GETTHUMB_PREVIEW;
  private int __value;
  private String __T = new String();

  static
  {
    GETTHUMB_FOLDER = new GetThumb(1, 1, "GETTHUMB_FOLDER");
    GETTHUMB_PREVIEW = new GetThumb(2, 2, "GETTHUMB_PREVIEW");
  }

  private GetThumb(int index, int value, String name)
  {
    this.__T = name;
    this.__value = value;
    __values[index] = this;
  }

  public static GetThumb convert(int value)
  {
    for (int i = 0; i < __values.length; i++)
    {
      if (__values[i].value() == value)
        return __values[i];
    }
    // An unknown code such as 5 ends here: AssertionError when assertions are enabled, otherwise
    // null.
    assert (false);
    return null;
  }

  public static GetThumb convert(String name)
  {
    for (int i = 0; i < __values.length; i++)
    {
      if (__values[i].toString().equals(name))
        return __values[i];
    }
    assert (false);
    return null;
  }

  public int value()
  {
    return this.__value;
  }

  public String toString()
  {
    return this.__T;
  }
}
