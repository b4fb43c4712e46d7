/*
 * Holds the pop-list reply: a list of PopRspInfo entries at tag 0. PublicPrxCallback decodes it
 * from tag 2 of a getPopList response. A static one-element prototype list tells the stream which
 * element type to build when it reads.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class PopRsp extends JceStruct implements Cloneable {
	public String className() {
		return "MTT.PopRsp";
	}
	public String fullClassName() {
		return "MTT.PopRsp";
	}
	public ArrayList vData = null;
	public PopRsp() {
	}
	public PopRsp(ArrayList vData) {
		this.vData = vData;
	}
	public ArrayList getVData() {
		return this.vData;
	}
	public void setVData(ArrayList vData) {
		this.vData = vData;
	}
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		PopRsp t = (PopRsp) o;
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
	 * One default PopRspInfo in a list, built at class load. It only tells is.read the element
	 * type for tag 0 and is not itself data.
	 */
	static ArrayList cache_vData;
	static {
		cache_vData = new ArrayList();
		PopRspInfo _e = new PopRspInfo();
		cache_vData.add(_e);
	}
	public void readFrom(JceInputStream is) {
		// The cast holds because the prototype passed in is an ArrayList.
		this.vData = (ArrayList) is.read(cache_vData, 0, true);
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
