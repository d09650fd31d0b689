/*
 * Reads a whole file into memory. Every IOException, not just a missing file, ends as null, so
 * callers must check for null.
 */
package com.jaltelio.base.core.util;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FileUtils {

    /**
     * 读取文件内容, 文件不存在或不可读时返回null
     */
    public static byte[] toByteArray(String path) {
        try {
            return Files.readAllBytes(Paths.get(path));
        } catch (IOException e) {
            return null;
        }
    }
}
