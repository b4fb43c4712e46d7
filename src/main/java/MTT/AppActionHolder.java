/*
 * Mutable wrapper holding one AppAction reference, left null by the no-arg constructor.
 */
package MTT;

public final class AppActionHolder {
    public AppAction value;

    public AppActionHolder() {
    }

    public AppActionHolder(AppAction value) {
        this.value = value;
    }
}
