// Stand-in for the copy of commons-io that the server's jar carries; hands on to commons-io.
package org.bukkit.craftbukkit.libs.org.apache.commons.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    /** Writes the stream to the file, making its folders. */
    public static void copyToFile(InputStream source, File destination) throws IOException {
        org.apache.commons.io.FileUtils.copyToFile(source, destination);
    }
}
