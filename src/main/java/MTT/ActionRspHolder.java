/*
 * Mutable wrapper holding one ActionRsp reference, left null by the no-arg constructor.
 */
package MTT;

public final class ActionRspHolder {
    public ActionRsp value;

    public ActionRspHolder() {
    }

    public ActionRspHolder(ActionRsp value) {
        this.value = value;
    }
}
