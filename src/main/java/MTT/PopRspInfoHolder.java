/*
 * Mutable box that lets a call hand a PopRspInfo back through a parameter.
 */
package MTT;

public final class PopRspInfoHolder {
	public PopRspInfo value;
	public PopRspInfoHolder() {
	}
	public PopRspInfoHolder(PopRspInfo value) {
		this.value = value;
	}
}
