/*
 * Mutable box around one UserAction reference, null unless set by constructor or field.
 */
package MTT;

/**
 * holder类
 */
public final class UserActionHolder {

    public UserAction value;

    public UserActionHolder() {
    }

    public UserActionHolder(UserAction value) {
        this.value = value;
    }

}
