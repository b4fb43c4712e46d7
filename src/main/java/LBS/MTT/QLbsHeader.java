/*
 * Carries one name/value pair of strings and converts it to and from JCE tagged binary form, with
 * sName under tag 0 and sValue under tag 1.
 */
package LBS.MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class QLbsHeader extends JceStruct implements Cloneable {

    /**
     * Both fields default to empty strings, so a fresh header writes two empty values rather than
     * omitting the tags.
     */
    public String sName = "";

    public String sValue = "";

    public QLbsHeader() {
        setSName(this.sName);
        setSValue(this.sValue);
    }

    public QLbsHeader(String sName, String sValue) {
        setSName(sName);
        setSValue(sValue);
    }

    public String className() {
        return "MTT.QLbsHeader";
    }

    public String fullClassName() {
        return "LBS.MTT.QLbsHeader";
    }

    public String getSName() {
        return this.sName;
    }

    public void setSName(String sName) {
        this.sName = sName;
    }

    public String getSValue() {
        return this.sValue;
    }

    public void setSValue(String sValue) {
        this.sValue = sValue;
    }

    @Override
    public boolean equals(Object o) {
        // Returns false for null, then compares both strings through JceUtil.equals.
        if (o == null) {
            return false;
        }
        QLbsHeader t = (QLbsHeader) o;
        return JceUtil.equals(this.sName, t.sName) && JceUtil.equals(this.sValue, t.sValue);
    }

    @Override
    public int hashCode() {
        // Every instance hashes to 0 after a stack trace is printed, regardless of sName and
        // sValue.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override // java.lang.Object
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        // A null sName or sValue is left out of the stream instead of being written, so its tag is
        // absent on the reading side.
        if (this.sName != null) {
            _os.write(this.sName, 0);
        }
        if (this.sValue != null) {
            _os.write(this.sValue, 1);
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // Both tags are optional and are read in the same order that writeTo writes them.
        setSName(_is.readString(0, false));
        setSValue(_is.readString(1, false));
    }

    @Override // com.qq.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        // Renders both fields with their names at the given indent level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sName, "sName");
        _ds.display(this.sValue, "sValue");
    }
}
