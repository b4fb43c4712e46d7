/*
 * Mutable box that lets a call hand a PopReq back through a parameter.
 */
package MTT;

public final class PopReqHolder {
	public PopReq value;
	public PopReqHolder() {
	}
	public PopReqHolder(PopReq value) {
		this.value = value;
	}
}
