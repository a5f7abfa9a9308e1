package nl.peltalin.gewoonleuker.api;

/**
 * Supplies the current search text and whether there is any to search for.
 */
public interface ZoekQueryProvider {

    String getQuery();

    boolean heeftQuery();

}
