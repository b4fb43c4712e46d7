/*
 * Defines a fixed set of three picture types. Each one pairs an int code with a name, and convert
 * maps either the code or the name back to the shared instance.
 */
package Qrom;

public final class PicType
{
    public static final int _URL = 0;
    public static final int _BIN = 1;
    public static final int _URLHTTPS = 2;
    /**
     * Filled by the constructors at index value. The codes must stay 0 to 2, and this array must
     * be declared before the three constants.
     */
    private static PicType[] __values = new PicType[3];
    public static final PicType URL = new PicType(_URL, "URL");
    public static final PicType BIN = new PicType(_BIN, "BIN");
    public static final PicType URLHTTPS = new PicType(_URLHTTPS, "URLHTTPS");
    /**
     * Scans linearly by code. convert(2) returns URLHTTPS; an unknown code trips the assert when
     * assertions are on and otherwise returns null.
     */
    public static PicType convert(int value)
    {
        for(int i = 0; i < __values.length; i++)
        {
            if(__values[i].value() == value)
                return __values[i];
        }
        assert false;
        return null;
    }
    /**
     * Matches the exact, case-sensitive name, so "BIN" finds BIN and "bin" does not.
     */
    public static PicType convert(String name)
    {
        for(int i = 0; i < __values.length; i++)
        {
            if(__values[i].toString().equals(name))
                return __values[i];
        }
        assert false;
        return null;
    }
    public int value()
    {
        return __value;
    }
    public String toString()
    {
        return __T;
    }
    private PicType(int value, String name)
    {
        __T = name;
        __value = value;
        __values[value] = this;
    }
    private String __T = new String();
    private int __value;
}
