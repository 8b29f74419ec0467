/*
 * Reads a whole file into one array sized from the file's length.
 */
package com.ralrebex.tools;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileUtil {

    public static byte[] readFileByBytes(String path) throws IOException {
        File file = new File(path);
        byte[] data = new byte[(int) file.length()];
        // A missing file reports length 0, so the FileInputStream throws FileNotFoundException;
        // readFully throws if fewer bytes arrive than that length.
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(data);
        }
        return data;
    }
}
