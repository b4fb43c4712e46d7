/*
 * Mutable wrapper holding one BannerReq reference, left null by the no-arg constructor.
 */
package MTT;

public final class BannerReqHolder {
    public BannerReq value;

    public BannerReqHolder() {
    }

    public BannerReqHolder(BannerReq value) {
        this.value = value;
    }
}
