/*
 * Mutable wrapper holding one BannerRsp reference, left null by the no-arg constructor.
 */
package MTT;

public final class BannerRspHolder {
    public BannerRsp value;

    public BannerRspHolder() {
    }

    public BannerRspHolder(BannerRsp value) {
        this.value = value;
    }
}
