/*
 * Holds one pop entry: two ints and two titles. It converts to and from the JCE tagged format
 * under tags 0 to 3, and writeTo and readFrom must agree on every tag. PopRspInfo keeps a list of
 * these entries in its pops field and decodes them against a PopInfo prototype.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PopInfo extends JceStruct implements Cloneable {
	public String className() {
		return "MTT.PopInfo";
	}
	public String fullClassName() {
		return "MTT.PopInfo";
	}
	public int priority = 0;
	public String title = "";
	public String title2 = "";
	public int filter = 0;
	public PopInfo() {
	}
	public PopInfo(int priority, String title, String title2, int filter) {
		this.priority = priority;
		this.title = title;
		this.title2 = title2;
		this.filter = filter;
	}
	public int getPriority() {
		return this.priority;
	}
	public void setPriority(int priority) {
		this.priority = priority;
	}
	public String getTitle() {
		return this.title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle2() {
		return this.title2;
	}
	public void setTitle2(String title2) {
		this.title2 = title2;
	}
	public int getFilter() {
		return this.filter;
	}
	public void setFilter(int filter) {
		this.filter = filter;
	}
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		PopInfo t = (PopInfo) o;
		return (JceUtil.equals(this.priority, t.priority)
			 && JceUtil.equals(this.title, t.title)
			 && JceUtil.equals(this.title2, t.title2)
			 && JceUtil.equals(this.filter, t.filter));
	}
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
                }
		return o;
	}
	/**
	 * The write order follows the tag order, with the int, title, second title and int at tags 0,
	 * 1, 2 and 3.
	 */
	public void writeTo(JceOutputStream os) {
		os.write(priority, 0);
		os.write(title, 1);
		os.write(title2, 2);
		os.write(filter, 3);
	}
	/**
	 * Every tag is required here, unlike FeedBackReq, so each of the four fields must be present
	 * in the buffer.
	 */
	public void readFrom(JceInputStream is) {
		// The current value is passed only so the stream can tell the field's int type.
		this.priority = is.read(this.priority, 0, true);
		this.title = is.readString(1, true);
		this.title2 = is.readString(2, true);
		this.filter = is.read(this.filter, 3, true);
	}
	public void display(StringBuilder sb, int level) {
		JceDisplayer _os = new JceDisplayer(sb, level);
		_os.display(priority, "priority");
		_os.display(title, "title");
		_os.display(title2, "title2");
		_os.display(filter, "filter");
	}
	public void displaySimple(StringBuilder sb, int level) {
		JceDisplayer _os = new JceDisplayer(sb, level);
		_os.displaySimple(priority, true);
		_os.displaySimple(title, true);
		_os.displaySimple(title2, true);
		_os.displaySimple(filter, false);
	}
}
