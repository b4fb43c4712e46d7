/*
 * Mutable box around one WeatherRsp reference, null unless set by constructor or field.
 */
package MTT;

/**
 * holder类
 */
public final class WeatherRspHolder {

    public WeatherRsp value;

    public WeatherRspHolder() {
    }

    public WeatherRspHolder(WeatherRsp value) {
        this.value = value;
    }

}
