/*
 * Mutable box that lets a call hand a PopInfo back through a parameter.
 */
package MTT;

public final class PopInfoHolder {
	public PopInfo value;
	public PopInfoHolder() {
	}
	public PopInfoHolder(PopInfo value) {
		this.value = value;
	}
}
