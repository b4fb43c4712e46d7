/*
 * Mutable box that lets a call hand a FeedBackReq back through a parameter.
 */
package MTT;

public final class FeedBackReqHolder {
	public FeedBackReq value;
	public FeedBackReqHolder() {
	}
	public FeedBackReqHolder(FeedBackReq value) {
		this.value = value;
	}
}
