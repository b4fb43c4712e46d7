/*
 * Defines a fixed set of three picture formats. Each one pairs an int code with a name, and
 * convert maps either the code or the name back to the shared instance.
 */
package Qrom;

public final class PicFormat
{
    public static final int _JPG = 0;
    public static final int _PNG = 1;
    public static final int _GIF = 2;
    /**
     * Each constructor stores itself at index value. The codes must therefore stay 0, 1 and 2, and
     * this array must be declared before the constants that fill it.
     */
    private static PicFormat[] __values = new PicFormat[3];
    public static final PicFormat JPG = new PicFormat(_JPG, "JPG");
    public static final PicFormat PNG = new PicFormat(_PNG, "PNG");
    public static final PicFormat GIF = new PicFormat(_GIF, "GIF");
    /**
     * Scans linearly by code. convert(1) returns PNG; an unknown code such as 5 trips the assert
     * when assertions are on and otherwise returns null.
     */
    public static PicFormat convert(int value)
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
     * Matches the exact, case-sensitive name, so "PNG" finds PNG and "png" finds nothing.
     */
    public static PicFormat convert(String name)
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
    private PicFormat(int value, String name)
    {
        __T = name;
        __value = value;
        __values[value] = this;
    }
    private String __T = new String();
    private int __value;
}
