/*
 * Generic contract for objects that hand out a list of elements of type T.
 */
package nl.peltalin.gewoonleuker.model;

import java.util.List;

public interface ListContainer<T> {
    List<T> getObjecten();
}
