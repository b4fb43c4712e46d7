/*
 * Names two constants with codes 30 and 31, which convert looks up again by code or by name.
 */
package LorlaRa;

public final class FileType
{
    public static final int _FILETYPE_DIR = 31;
    public static final int _FILETYPE_FILE = 30;

    /**
     * Holds instances by slot, FILETYPE_FILE (30) in slot 0 and FILETYPE_DIR (31) in slot 1; it
     * must exist before the constants initialise, which is why it is declared first.
     */
    private static FileType[] __values = new FileType[2];
    public static final FileType FILETYPE_FILE = new FileType(0,_FILETYPE_FILE,"FILETYPE_FILE");
    public static final FileType FILETYPE_DIR = new FileType(1,_FILETYPE_DIR,"FILETYPE_DIR");

    public int value()
    {
        return this.__value;
    }

    public static FileType convert(int value)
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

    public static FileType convert(String name)
    {
        for(int i = 0; i < __values.length; ++i)
        {
            if(__values[i].toString().equals(name)){
                return __values[i];
            }
        }
        // An unknown or null name ends here: AssertionError with assertions on, otherwise null.
        assert(false);
        return null;
    }

    public String toString()
    {
        return this.__T;
    }

    private FileType(int index, int value, String name)
    {
        __T = name;
        __value = value;
        __values[index] = this;
    }

    private String __T = new String();
    private int __value;
}
