/*
 * Holds a pop-list request whose single payload is a map, kept at tag 0. PublicPrx passes it to
 * getPopList. Decoding uses a static prototype map to learn the key and value types, and then
 * replaces vData with the map it reads.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class PopReq extends JceStruct implements Cloneable {
	public String className() {
		return "MTT.PopReq";
	}
	public String fullClassName() {
		return "MTT.PopReq";
	}
	/**
	 * Starts null and is filled only by the constructor, the setter or readFrom.
	 */
	public Map vData = null;
	public PopReq() {
	}
	public PopReq(Map vData) {
		this.vData = vData;
	}
	public Map getVData() {
		return this.vData;
	}
	public void setVData(Map vData) {
		this.vData = vData;
	}
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		PopReq t = (PopReq) o;
		return (JceUtil.equals(this.vData, t.vData));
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
		os.write(vData, 0);
	}
	/**
	 * A one-entry map of Integer to Integer, built once when the class loads. It tells is.read to
	 * decode tag 0 as an int-to-int map, and it is never returned as data.
	 */
	static Map cache_vData;
	static {
		cache_vData = new HashMap();
		Integer _k = (Integer)0;
		Integer _v = (Integer)0;
		cache_vData.put(_k, _v);
	}
	public void readFrom(JceInputStream is) {
		// Tag 0 is required, so vData is set to a newly decoded map and the prototype stays
		// untouched.
		this.vData = (Map) is.read(cache_vData, 0, true);
	}
	public void display(StringBuilder sb, int level) {
		JceDisplayer _os = new JceDisplayer(sb, level);
		_os.display(vData, "vData");
	}
	public void displaySimple(StringBuilder sb, int level) {
		JceDisplayer _os = new JceDisplayer(sb, level);
		_os.displaySimple(vData, false);
	}
}
