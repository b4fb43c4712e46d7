/*
 * Mutable box in which a synchronous getPopList can place the PopRsp it receives.
 */
package MTT;

public final class PopRspHolder {
	public PopRsp value;
	public PopRspHolder() {
	}
	public PopRspHolder(PopRsp value) {
		this.value = value;
	}
}
