/*
 * Mutable box around one WeatherReq reference, null unless set by constructor or field.
 */
package MTT;

/**
 * holder类
 */
public final class WeatherReqHolder {

    public WeatherReq value;

    public WeatherReqHolder() {
    }

    public WeatherReqHolder(WeatherReq value) {
        this.value = value;
    }

}
