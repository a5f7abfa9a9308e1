/*
 * Contract for objects that expose an integer identifier through getId.
 */
package nl.peltalin.gewoonleuker.model;

public interface IdObject {
    public int getId();
}
