/*
 * Names three negative result codes as shared constant instances, each pairing a code with its
 * name; convert turns a code or a name back into that instance.
 */
package LorlaRa;

public final class ErrCode
{
    public static final int _ERR_EMPTYINSERT = -98;
    public static final int _ERR_SDKERR = -99;
    public static final int _ERR_VKEY = -92;

    /**
     * Declared before the constants so each constructor can store itself here; slot order follows
     * declaration, not code value, e.g. ERR_VKEY (-92) sits in slot 2 after -98 and -99.
     */
    private static ErrCode[] __values = new ErrCode[3];
    public static final ErrCode ERR_EMPTYINSERT = new ErrCode(0,_ERR_EMPTYINSERT,"ERR_EMPTYINSERT");
    public static final ErrCode ERR_SDKERR = new ErrCode(1,_ERR_SDKERR,"ERR_SDKERR");
    public static final ErrCode ERR_VKEY = new ErrCode(2,_ERR_VKEY,"ERR_VKEY");

    public int value()
    {
        return this.__value;
    }

    public static ErrCode convert(int value)
    {
        for(int i = 0; i < __values.length; ++i)
        {
            if(__values[i].value() == value)
            {
                return __values[i];
            }
        }
        // Only an unmatched code reaches here, e.g. convert(0): AssertionError when assertions are
        // enabled, otherwise null.
        assert(false);
        return null;
    }

    public static ErrCode convert(String name)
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

    private ErrCode(int index, int value, String name)
    {
        __T = name;
        __value = value;
        __values[index] = this;
    }

    private String __T = new String();
    private int __value;
}
