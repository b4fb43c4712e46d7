/*
 * Describes one group of pops: four scalar or string fields, a nested list of PopInfo entries and
 * a condition string. writeTo and readFrom use tags 0 to 5 in the same order, and all six are
 * required on read. The nested list is decoded against a static PopInfo prototype, so the format
 * of PopInfo governs tag 4. PopRsp holds a list of these groups.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class PopRspInfo extends JceStruct implements Cloneable {
	public String className() {
		return "MTT.PopRspInfo";
	}
	public String fullClassName() {
		return "MTT.PopRspInfo";
	}
	public int kind = 0;
	public int subject = 0;
	public String title = "";
	public int priority = 0;
	/**
	 * Unlike the other fields, pops starts as null instead of an empty value.
	 */
	public ArrayList pops = null;
	public String condition = "";
	public PopRspInfo() {
	}
	public PopRspInfo(int kind, int subject, String title, int priority, ArrayList pops, String condition) {
		this.kind = kind;
		this.subject = subject;
		this.title = title;
		this.priority = priority;
		this.pops = pops;
		this.condition = condition;
	}
	public int getKind() {
		return this.kind;
	}
	public void setKind(int kind) {
		this.kind = kind;
	}
	public int getSubject() {
		return this.subject;
	}
	public void setSubject(int subject) {
		this.subject = subject;
	}
	public String getTitle() {
		return this.title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getPriority() {
		return this.priority;
	}
	public void setPriority(int priority) {
		this.priority = priority;
	}
	public ArrayList getPops() {
		return this.pops;
	}
	public void setPops(ArrayList pops) {
		this.pops = pops;
	}
	public String getCondition() {
		return this.condition;
	}
	public void setCondition(String condition) {
		this.condition = condition;
	}
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		PopRspInfo t = (PopRspInfo) o;
		return (JceUtil.equals(this.kind, t.kind)
			 && JceUtil.equals(this.subject, t.subject)
			 && JceUtil.equals(this.title, t.title)
			 && JceUtil.equals(this.priority, t.priority)
			 && JceUtil.equals(this.pops, t.pops)
			 && JceUtil.equals(this.condition, t.condition));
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
	public void writeTo(JceOutputStream os) {
		os.write(kind, 0);
		os.write(subject, 1);
		os.write(title, 2);
		os.write(priority, 3);
		// This writes the whole PopInfo list under one tag, with each element encoded by
		// PopInfo.writeTo.
		os.write(pops, 4);
		os.write(condition, 5);
	}
	/**
	 * One default PopInfo in a list, built at class load. It only tells is.read to decode each
	 * element of tag 4 as a PopInfo.
	 */
	static ArrayList cache_pops;
	static {
		cache_pops = new ArrayList();
		PopInfo _e = new PopInfo();
		cache_pops.add(_e);
	}
	public void readFrom(JceInputStream is) {
		this.kind = is.read(this.kind, 0, true);
		this.subject = is.read(this.subject, 1, true);
		this.title = is.readString(2, true);
		this.priority = is.read(this.priority, 3, true);
		// This replaces pops with a newly decoded list. A missing tag 4 cannot fall back to null,
		// because the field is required.
		this.pops = (ArrayList) is.read(cache_pops, 4, true);
		this.condition = is.readString(5, true);
	}
	public void display(StringBuilder sb, int level) {
		JceDisplayer _os = new JceDisplayer(sb, level);
		_os.display(kind, "kind");
		_os.display(subject, "subject");
		_os.display(title, "title");
		_os.display(priority, "priority");
		_os.display(pops, "pops");
		_os.display(condition, "condition");
	}
	public void displaySimple(StringBuilder sb, int level) {
		JceDisplayer _os = new JceDisplayer(sb, level);
		_os.displaySimple(kind, true);
		_os.displaySimple(subject, true);
		_os.displaySimple(title, true);
		_os.displaySimple(priority, true);
		_os.displaySimple(pops, true);
		_os.displaySimple(condition, false);
	}
}
