/*
 * Mutable wrapper holding one DailyAction reference, left null by the no-arg constructor.
 */
package MTT;

public final class DailyActionHolder {
    public DailyAction value;

    public DailyActionHolder() {
    }

    public DailyActionHolder(DailyAction value) {
        this.value = value;
    }
}
