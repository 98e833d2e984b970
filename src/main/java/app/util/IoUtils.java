/*
 * Closes a BufferedReader, does nothing for null and discards any IOException thrown by close.
 */
package app.util;

import java.io.BufferedReader;
import java.io.IOException;

import javax.annotation.Nullable;

@Deprecated
public final class IoUtils {

    public static void closeQuietly(@Nullable BufferedReader closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }
}
