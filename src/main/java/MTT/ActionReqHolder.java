/*
 * Mutable wrapper holding one ActionReq reference, left null by the no-arg constructor.
 */
package MTT;

public final class ActionReqHolder {
    public ActionReq value;

    public ActionReqHolder() {
    }

    public ActionReqHolder(ActionReq value) {
        this.value = value;
    }
}
