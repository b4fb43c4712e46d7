/*
 * Names two constants, GETLIST_NOTHING (20) and GETLIST_THUMB (21), as shared instances that
 * convert finds again by code or by name.
 */
package LorlaRa;

public final class GetList
{
    public static final int _GETLIST_NOTHING = 20;
    public static final int _GETLIST_THUMB = 21;

    private static GetList[] __values = new GetList[2];
    public static final GetList GETLIST_NOTHING = new GetList(0,_GETLIST_NOTHING,"GETLIST_NOTHING");
    public static final GetList GETLIST_THUMB = new GetList(1,_GETLIST_THUMB,"GETLIST_THUMB");

    public int value()
    {
        return this.__value;
    }

    /**
     * Linear scan over both slots; convert(21) checks slot 0 (20), then matches GETLIST_THUMB in
     * slot 1.
     */
    public static GetList convert(int value)
    {
        for(int i = 0; i < __values.length; ++i)
        {
            if(__values[i].value() == value)
            {
                return __values[i];
            }
        }
        assert(false);
        return null;
    }

    public static GetList convert(String name)
    {
        for(int i = 0; i < __values.length; ++i)
        {
            // Matching is exact and case-sensitive against the constant's name, so "getlist_thumb"
            // finds nothing.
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

    private GetList(int index, int value, String name)
    {
        __T = name;
        __value = value;
        __values[index] = this;
    }

    /**
     * The constructor assigns the name straight away, so nothing ever reads this initial empty
     * string.
     */
    private String __T = new String();
    private int __value;
}
