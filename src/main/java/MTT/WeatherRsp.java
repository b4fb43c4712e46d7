/*
 * Carries a weather and air-quality response as fourteen strings over the JCE wire format. Several
 * fields pack more than one value into a comma-separated string, and the class never splits or
 * checks them, so callers parse them. writeTo writes the fields under tags 0 to 13 in declaration
 * order, and readFrom reads every tag back as required. Adding, removing or reordering a field
 * therefore means changing the constructor, equals, both stream methods and both display methods
 * together.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 天气信息响应
 */
public final class WeatherRsp extends JceStruct implements Cloneable {

    public WeatherRsp() {
    }

    /**
     * Both name methods return the same package-qualified name.
     */
    public String className() {
        return "MTT.WeatherRsp";
    }

    public String fullClassName() {
        return "MTT.WeatherRsp";
    }

    /**
     * Parameters run in tag order, from index at tag 0 through aaqi_time at tag 13, so positional
     * calls must keep that sequence.
     */
    public WeatherRsp(String index, String name, String temperature, String wind, String wind_power, String AQ, String AQI, String PM25, String AAQ, String AAQI, String APM25, String weather_time, String aqi_time, String aaqi_time) {
        this.index = index;
        this.name = name;
        this.temperature = temperature;
        this.wind = wind;
        this.wind_power = wind_power;
        this.AQ = AQ;
        this.AQI = AQI;
        this.PM25 = PM25;
        this.AAQ = AAQ;
        this.AAQI = AAQI;
        this.APM25 = APM25;
        this.weather_time = weather_time;
        this.aqi_time = aqi_time;
        this.aaqi_time = aaqi_time;
    }

    // 当日0点以来的各种天气指数：如穿衣指数、空气污染扩散指数等，各指数以逗号隔开。
    public String index = "";

	/**
	 * Returns the whole comma-separated list as one string. The caller does any splitting.
	 */
	public String getIndex() {
        return index;
    }

	public void setIndex(String index) {
        this.index = index;
    }

    // 对应各种气象指数的名称，用逗号隔开，如“紫外线指数,空气污染扩散条件指数,暖气开启指数,穿衣指数”等
    public String name = "";

	public String getName() {
        return name;
    }

	public void setName(String name) {
        this.name = name;
    }

    // 当日摄氏温度：用逗号隔开，如“20/30℃,23/32℃”
    public String temperature = "";

	/**
	 * Each comma-separated entry is itself a low/high pair. For example, "20/30℃" splits on "/"
	 * into 20 and 30 once the unit is removed.
	 */
	public String getTemperature() {
        return temperature;
    }

	public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    // 当日风向：逗号隔开，如“南风,东北风”
    public String wind = "";

	public String getWind() {
        return wind;
    }

	public void setWind(String wind) {
        this.wind = wind;
    }

    // 当日风的级别：逗号隔开，如“4-5级,3-4级”
    public String wind_power = "";

	/**
	 * Values such as "4-5级" are text ranges, so after the comma split each entry needs its own
	 * split on the hyphen.
	 */
	public String getWind_power() {
        return wind_power;
    }

	public void setWind_power(String wind_power) {
        this.wind_power = wind_power;
    }

    // 当日污染指数：逗号隔开，如“70,72”
    public String AQ = "";

	public String getAQ() {
        return AQ;
    }

	public void setAQ(String AQ) {
        this.AQ = AQ;
    }

    // 当日AQI,如54,40
    public String AQI = "";

	/**
	 * Returns raw text. A value such as "54,40" must be split on the comma and each part parsed
	 * before numeric use.
	 */
	public String getAQI() {
        return AQI;
    }

	public void setAQI(String AQI) {
        this.AQI = AQI;
    }

    // 当日PM2.5,如54,40
    public String PM25 = "";

	public String getPM25() {
        return PM25;
    }

	public void setPM25(String PM25) {
        this.PM25 = PM25;
    }

    // 预报关键字,如多云转晴
    public String AAQ = "";

	public String getAAQ() {
        return AAQ;
    }

	public void setAAQ(String AAQ) {
        this.AAQ = AAQ;
    }

    // 预报最大aqi,如140
    public String AAQI = "";

	public String getAAQI() {
        return AAQI;
    }

	public void setAAQI(String AAQI) {
        this.AAQI = AAQI;
    }

    // 预报最大pm2.5
    public String APM25 = "";

	public String getAPM25() {
        return APM25;
    }

	public void setAPM25(String APM25) {
        this.APM25 = APM25;
    }

    // 天气更新时间，格式如：yyyy-MM-dd HH:mm:ss,下同
    public String weather_time = "";

	/**
	 * Returns the timestamp as text in the pattern described above. Nothing in this class parses
	 * or validates it.
	 */
	public String getWeather_time() {
        return weather_time;
    }

	public void setWeather_time(String weather_time) {
        this.weather_time = weather_time;
    }

    // 当日aqi更新时间
    public String aqi_time = "";

	public String getAqi_time() {
        return aqi_time;
    }

	public void setAqi_time(String aqi_time) {
        this.aqi_time = aqi_time;
    }

    // 预报aqi更新时间
    public String aaqi_time = "";

	public String getAaqi_time() {
        return aaqi_time;
    }

	public void setAaqi_time(String aaqi_time) {
        this.aaqi_time = aaqi_time;
    }

	/**
	 * Compares all fourteen fields through JceUtil.equals. The && chain stops at the first
	 * mismatch.
	 */
	@Override
    public boolean equals(Object o) {
        boolean ret = false;
        if (o != null) {
            WeatherRsp other = (WeatherRsp) o;
            ret = (JceUtil.equals(this.index, other.index)
                    && JceUtil.equals(this.name, other.name)
                    && JceUtil.equals(this.temperature, other.temperature)
                    && JceUtil.equals(this.wind, other.wind)
                    && JceUtil.equals(this.wind_power, other.wind_power)
                    && JceUtil.equals(this.AQ, other.AQ)
                    && JceUtil.equals(this.AQI, other.AQI)
                    && JceUtil.equals(this.PM25, other.PM25)
                    && JceUtil.equals(this.AAQ, other.AAQ)
                    && JceUtil.equals(this.AAQI, other.AAQI)
                    && JceUtil.equals(this.APM25, other.APM25)
                    && JceUtil.equals(this.weather_time, other.weather_time)
                    && JceUtil.equals(this.aqi_time, other.aqi_time)
                    && JceUtil.equals(this.aaqi_time, other.aaqi_time));
        }
        return ret;
    }

	/**
	 * Each call prints a stack trace and then returns 0, giving every instance the same hash.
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
	 * Object.clone makes a shallow copy, so the clone shares all fourteen String references with
	 * the source.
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
	 * Tags 0 to 13 here must match readFrom exactly. No field is skipped, so every string is
	 * written.
	 */
	@Override
    public void writeTo(JceOutputStream _os) {
        _os.write(index, 0);
        _os.write(name, 1);
        _os.write(temperature, 2);
        _os.write(wind, 3);
        _os.write(wind_power, 4);
        _os.write(AQ, 5);
        _os.write(AQI, 6);
        _os.write(PM25, 7);
        _os.write(AAQ, 8);
        _os.write(AAQI, 9);
        _os.write(APM25, 10);
        _os.write(weather_time, 11);
        _os.write(aqi_time, 12);
        _os.write(aaqi_time, 13);
    }

	/**
	 * All fourteen tags are required, matching writeTo, which always emits every field.
	 * Assignments follow ascending tag numbers.
	 */
	@Override
    public void readFrom(JceInputStream _is) {
        index = _is.readString(0, true);
        name = _is.readString(1, true);
        temperature = _is.readString(2, true);
        wind = _is.readString(3, true);
        wind_power = _is.readString(4, true);
        AQ = _is.readString(5, true);
        AQI = _is.readString(6, true);
        PM25 = _is.readString(7, true);
        AAQ = _is.readString(8, true);
        AAQI = _is.readString(9, true);
        APM25 = _is.readString(10, true);
        weather_time = _is.readString(11, true);
        aqi_time = _is.readString(12, true);
        aaqi_time = _is.readString(13, true);
    }

	/**
	 * Labels match the field names, so the verbose dump reads like the field declarations.
	 */
	@Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(index, "index");
        _ds.display(name, "name");
        _ds.display(temperature, "temperature");
        _ds.display(wind, "wind");
        _ds.display(wind_power, "wind_power");
        _ds.display(AQ, "AQ");
        _ds.display(AQI, "AQI");
        _ds.display(PM25, "PM25");
        _ds.display(AAQ, "AAQ");
        _ds.display(AAQI, "AAQI");
        _ds.display(APM25, "APM25");
        _ds.display(weather_time, "weather_time");
        _ds.display(aqi_time, "aqi_time");
        _ds.display(aaqi_time, "aaqi_time");
    }

	/**
	 * The separator flag is true for thirteen fields and false only for aaqi_time, the last one.
	 */
	@Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(index, true);
        _ds.displaySimple(name, true);
        _ds.displaySimple(temperature, true);
        _ds.displaySimple(wind, true);
        _ds.displaySimple(wind_power, true);
        _ds.displaySimple(AQ, true);
        _ds.displaySimple(AQI, true);
        _ds.displaySimple(PM25, true);
        _ds.displaySimple(AAQ, true);
        _ds.displaySimple(AAQI, true);
        _ds.displaySimple(APM25, true);
        _ds.displaySimple(weather_time, true);
        _ds.displaySimple(aqi_time, true);
        _ds.displaySimple(aaqi_time, false);
    }

}
