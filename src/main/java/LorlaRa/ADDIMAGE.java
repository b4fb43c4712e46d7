/*
 * Defines three fixed ADDIMAGE constants, each pairing an int code with its name; convert maps a
 * code or a name back to the shared instance.
 */
package LorlaRa;

public final class ADDIMAGE
{
    public static final int _ADDIMAGE_INSERT = 0;
    public static final int _ADDIMAGE_TRY = 1;
    public static final int _ADDIMAGE_UPDATE = 2;

    /**
     * Must be declared before the constants, because static fields initialise in text order and
     * each constructor stores itself into this array; its length must equal the number of
     * constants.
     */
    private static ADDIMAGE[] __values = new ADDIMAGE[3];
    public static final ADDIMAGE ADDIMAGE_INSERT = new ADDIMAGE(0,_ADDIMAGE_INSERT,"ADDIMAGE_INSERT");
    public static final ADDIMAGE ADDIMAGE_TRY = new ADDIMAGE(1,_ADDIMAGE_TRY,"ADDIMAGE_TRY");
    public static final ADDIMAGE ADDIMAGE_UPDATE = new ADDIMAGE(2,_ADDIMAGE_UPDATE,"ADDIMAGE_UPDATE");

    public int value()
    {
        return this.__value;
    }

    public static ADDIMAGE convert(int value)
    {
        for(int i = 0; i < __values.length; ++i)
        {
            if(__values[i].value() == value)
            {
                return __values[i];
            }
        }
        // Only an unmatched code reaches here, e.g. convert(5): AssertionError when assertions are
        // enabled, otherwise null.
        assert(false);
        return null;
    }

    public static ADDIMAGE convert(String name)
    {
        for(int i = 0; i < __values.length; ++i)
        {
            if(__values[i].toString().equals(name)){
                return __values[i];
            }
        }
        assert(false);
        return null;
    }

    public String toString()
    {
        return this.__T;
    }

    private ADDIMAGE(int index, int value, String name)
    {
        __T = name;
        __value = value;
        __values[index] = this;
    }

    private String __T = new String();
    private int __value;
}
