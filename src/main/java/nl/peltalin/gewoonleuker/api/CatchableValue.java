/*
 * Catchable for the success case: getValue returns the stored value, which may be null, and never
 * throws.
 */
package nl.peltalin.gewoonleuker.api;

public class CatchableValue<V, T extends Throwable> implements Catchable<V, T> {

    private final V value;

    public CatchableValue(V value) {
        this.value = value;
    }

    @Override
    public V getValue() throws T {
        return value;
    }
}
