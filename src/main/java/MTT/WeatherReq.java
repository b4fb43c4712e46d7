/*
 * Carries a location query (nation, province, city and county) over the JCE wire format. writeTo
 * emits the four strings unconditionally under tags 0 to 3, and readFrom reads the same tags back,
 * each as required. Both sides must therefore keep tags and types in step. The display methods
 * print the same fields in the same order.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 天气请求消息
 */
public final class WeatherReq extends JceStruct implements Cloneable {

    public WeatherReq() {
    }

    public String className() {
        return "MTT.WeatherReq";
    }

    public String fullClassName() {
        return "MTT.WeatherReq";
    }

    /**
     * Arguments follow wire-tag order, from nation at tag 0 down to county at tag 3.
     */
    public WeatherReq(String nation, String province, String city, String county) {
        this.nation = nation;
        this.province = province;
        this.city = city;
        this.county = county;
    }

    // 国家
    public String nation = "";

	public String getNation() {
        return nation;
    }

	public void setNation(String nation) {
        this.nation = nation;
    }

    // 省份
    public String province = "";

	public String getProvince() {
        return province;
    }

	public void setProvince(String province) {
        this.province = province;
    }

    // 城市名称
    public String city = "";

	public String getCity() {
        return city;
    }

	public void setCity(String city) {
        this.city = city;
    }

    // 区、县名称
    public String county = "";

	public String getCounty() {
        return county;
    }

	public void setCounty(String county) {
        this.county = county;
    }

	/**
	 * Equality covers all four location strings, compared through JceUtil.equals.
	 */
	@Override
    public boolean equals(Object o) {
        boolean ret = false;
        if (o != null) {
            WeatherReq other = (WeatherReq) o;
            ret = (JceUtil.equals(this.nation, other.nation)
                    && JceUtil.equals(this.province, other.province)
                    && JceUtil.equals(this.city, other.city)
                    && JceUtil.equals(this.county, other.county));
        }
        return ret;
    }

	/**
	 * Each call prints a stack trace and returns 0, so every instance hashes alike.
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
	 * Object.clone makes a shallow copy, and the copy shares the four String references.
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

	/**
	 * No field is skipped here: all four strings are written, in ascending tag order.
	 */
	@Override
    public void writeTo(JceOutputStream _os) {
        _os.write(nation, 0);
        _os.write(province, 1);
        _os.write(city, 2);
        _os.write(county, 3);
    }

	/**
	 * Each tag is read as required because writeTo always emits all four.
	 */
	@Override
    public void readFrom(JceInputStream _is) {
        nation = _is.readString(0, true);
        province = _is.readString(1, true);
        city = _is.readString(2, true);
        county = _is.readString(3, true);
    }

	@Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(nation, "nation");
        _ds.display(province, "province");
        _ds.display(city, "city");
        _ds.display(county, "county");
    }

	/**
	 * Only the last field, county, gets false for the separator flag.
	 */
	@Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(nation, true);
        _ds.displaySimple(province, true);
        _ds.displaySimple(city, true);
        _ds.displaySimple(county, false);
    }

}
