package MTT;

/**
 * Mutable wrapper around one UpdateRsp; value is null after the no-argument constructor.
 */
public final class UpdateRspHolder {
    public UpdateRsp value;

    public UpdateRspHolder() {
    }

    public UpdateRspHolder(UpdateRsp value) {
        this.value = value;
    }
}
