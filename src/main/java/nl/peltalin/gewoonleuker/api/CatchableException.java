/*
 * Catchable for the failure case: getValue rethrows the stored exception and never returns
 * normally.
 */
package nl.peltalin.gewoonleuker.api;

public class CatchableException<V, T extends Throwable> implements Catchable<V, T> {

    private final T exception;

    public CatchableException(T exception) {
        this.exception = exception;
    }

    @Override
    public V getValue() throws T {
        throw exception;
    }

}
