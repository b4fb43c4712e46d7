/*
 * Holds a feedback request of four strings and an int and converts it to and from the JCE tagged
 * binary format. writeTo puts each field under a fixed tag from 0 to 4, and readFrom decodes by
 * the same tags, so any added or renumbered field must change both methods. display and
 * displaySimple print the same fields in the same order. PublicPrx sends an instance through
 * reportFeedBack.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class FeedBackReq extends JceStruct implements Cloneable {
	public String className() {
		return "MTT.FeedBackReq";
	}
	public String fullClassName() {
		return "MTT.FeedBackReq";
	}
	/**
	 * The strings start empty rather than null, so a default-built request holds no null fields.
	 */
	public String sApp = "";
	public String sVersion = "";
	public String sModule = "";
	public String sContent = "";
	public int type = 0;
	public FeedBackReq() {
	}
	public FeedBackReq(String sApp, String sVersion, String sModule, String sContent, int type) {
		this.sApp = sApp;
		this.sVersion = sVersion;
		this.sModule = sModule;
		this.sContent = sContent;
		this.type = type;
	}
	public String getSApp() {
		return this.sApp;
	}
	public void setSApp(String sApp) {
		this.sApp = sApp;
	}
	public String getSVersion() {
		return this.sVersion;
	}
	public void setSVersion(String sVersion) {
		this.sVersion = sVersion;
	}
	public String getSModule() {
		return this.sModule;
	}
	public void setSModule(String sModule) {
		this.sModule = sModule;
	}
	public String getSContent() {
		return this.sContent;
	}
	public void setSContent(String sContent) {
		this.sContent = sContent;
	}
	public int getType() {
		return this.type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		FeedBackReq t = (FeedBackReq) o;
		return (JceUtil.equals(this.sApp, t.sApp)
			 && JceUtil.equals(this.sVersion, t.sVersion)
			 && JceUtil.equals(this.sModule, t.sModule)
			 && JceUtil.equals(this.sContent, t.sContent)
			 && JceUtil.equals(this.type, t.type));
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
	 * The tag is the field's identity on the wire, and readFrom relies on these exact numbers.
	 */
	public void writeTo(JceOutputStream os) {
		os.write(sApp, 0);
		os.write(sVersion, 1);
		os.write(sModule, 2);
		os.write(sContent, 3);
		os.write(type, 4);
	}
	public void readFrom(JceInputStream is) {
		// Tags 0 to 3 are required here, unlike tag 4 below.
		this.sApp = is.readString(0, true);
		this.sVersion = is.readString(1, true);
		this.sModule = is.readString(2, true);
		this.sContent = is.readString(3, true);
		// Required is false and the current type is passed as the fallback, so a missing tag 4
		// leaves type unchanged: 0 on a fresh object.
		this.type = is.read(this.type, 4, false);
	}
	public void display(StringBuilder sb, int level) {
		JceDisplayer _os = new JceDisplayer(sb, level);
		_os.display(sApp, "sApp");
		_os.display(sVersion, "sVersion");
		_os.display(sModule, "sModule");
		_os.display(sContent, "sContent");
		_os.display(type, "type");
	}
	public void displaySimple(StringBuilder sb, int level) {
		JceDisplayer _os = new JceDisplayer(sb, level);
		// The true flag asks the displayer to put a separator after each field except the last.
		_os.displaySimple(sApp, true);
		_os.displaySimple(sVersion, true);
		_os.displaySimple(sModule, true);
		_os.displaySimple(sContent, true);
		_os.displaySimple(type, false);
	}
}
