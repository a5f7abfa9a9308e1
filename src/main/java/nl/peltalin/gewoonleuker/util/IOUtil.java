/*
 * Holds one helper that closes a resource while ignoring any IOException from close.
 */
package nl.peltalin.gewoonleuker.util;

import java.io.Closeable;
import java.io.IOException;

public final class IOUtil {

    private IOUtil() {
    }

    /**
     * Closes quietly; null is allowed.
     */
    public static void close(Closeable closeable) {
        // Meant for finally blocks: a failing close does not hide the result or exception that is
        // already on its way. Only IOException is swallowed; a RuntimeException from close still
        // propagates.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // niets aan te doen
            }
        }
    }
}
