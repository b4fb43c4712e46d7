/*
 * Mutable wrapper holding one FaceRewardReq reference, left null by the no-arg constructor.
 */
package MTT;

public final class FaceRewardReqHolder {
    public FaceRewardReq value;

    public FaceRewardReqHolder() {
    }

    public FaceRewardReqHolder(FaceRewardReq value) {
        this.value = value;
    }
}
