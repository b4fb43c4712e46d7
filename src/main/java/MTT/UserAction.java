/*
 * Carries one user-action record (a code, a count and two strings) over the JCE wire format.
 * writeTo and readFrom share tags 0 to 3. Both ints are always written and read as required, while
 * description and sLog are written only when non-null and read as optional. The display methods
 * print the same four fields in tag order.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 用户操作
 */
public final class UserAction extends JceStruct implements Cloneable {

    public UserAction() {
    }

    public String className() {
        return "MTT.UserAction";
    }

    public String fullClassName() {
        return "MTT.UserAction";
    }

    /**
     * Parameter order mirrors the wire tags: action is tag 0, count 1, description 2 and sLog 3.
     */
    public UserAction(int action, int count, String description, String sLog) {
        this.action = action;
        this.count = count;
        this.description = description;
        this.sLog = sLog;
    }

    // 后台需要的行为代号
    public int action = 0;

	public int getAction() {
        return action;
    }

	public void setAction(int action) {
        this.action = action;
    }

    // 行为计数
    public int count = 0;

	public int getCount() {
        return count;
    }

	public void setCount(int count) {
        this.count = count;
    }

    // 额外描述信息
    public String description = "";

	public String getDescription() {
        return description;
    }

	public void setDescription(String description) {
        this.description = description;
    }

    // 单条log中action的数量，中间以'|'分隔 type1@num1|type2@num2|type3@num3
    public String sLog = "";

    public String getSLog() {
        return sLog;
    }

	public void setSLog(String sLog) {
        this.sLog = sLog;
    }

	/**
	 * Two instances are equal when all four fields match through JceUtil.equals, whatever their
	 * identity.
	 */
	@Override
    public boolean equals(Object o) {
        boolean ret = false;
        if (o != null) {
            UserAction other = (UserAction) o;
            ret = (JceUtil.equals(this.action, other.action)
                    && JceUtil.equals(this.count, other.count)
                    && JceUtil.equals(this.description, other.description)
                    && JceUtil.equals(this.sLog, other.sLog));
        }
        return ret;
    }

	/**
	 * Each call prints a stack trace and returns 0, so every instance gets the same hash value.
	 */
	@Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

	/**
	 * Object.clone makes a shallow copy, so the clone holds the same String references as the
	 * source.
	 */
	@Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

	@Override
    public void writeTo(JceOutputStream _os) {
        _os.write(action, 0);
        _os.write(count, 1);
        // A null string is skipped rather than written, so a reader finds tag 2 or 3 absent.
        // readFrom allows that because it reads both strings as optional.
        if (description != null) {
            _os.write(description, 2);
        }
        if (sLog != null) {
            _os.write(sLog, 3);
        }
    }

	@Override
    public void readFrom(JceInputStream _is) {
        // Tags 0 and 1 are read as required, matching writeTo, which always writes both ints.
        action = _is.read(action, 0, true);
        count = _is.read(count, 1, true);
        description = _is.readString(2, false);
        sLog = _is.readString(3, false);
    }

	@Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(action, "action");
        _ds.display(count, "count");
        _ds.display(description, "description");
        _ds.display(sLog, "sLog");
    }

	/**
	 * The separator flag is true for every field except sLog, the last one.
	 */
	@Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(action, true);
        _ds.displaySimple(count, true);
        _ds.displaySimple(description, true);
        _ds.displaySimple(sLog, false);
    }

}
