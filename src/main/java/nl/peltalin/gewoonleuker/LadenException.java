/*
 * Unchecked exception for a failed load or read of the site's data, carrying only a message.
 */
package nl.peltalin.gewoonleuker;

/**
 * Thrown when data from the site could not be loaded or read.
 */
public class LadenException extends RuntimeException {

    public LadenException(String message) {
        super(message);
    }
}
