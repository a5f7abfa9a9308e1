/*
 * Holds a load result that getValue either returns or throws as T.
 */
package nl.peltalin.gewoonleuker.api;

public interface Catchable<V, T extends Throwable> {

    public V getValue() throws T;
}
