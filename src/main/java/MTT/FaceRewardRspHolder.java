/*
 * Mutable wrapper holding one FaceRewardRsp reference, left null by the no-arg constructor.
 */
package MTT;

public final class FaceRewardRspHolder {
    public FaceRewardRsp value;

    public FaceRewardRspHolder() {
    }

    public FaceRewardRspHolder(FaceRewardRsp value) {
        this.value = value;
    }
}
