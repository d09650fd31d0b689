/*
 * Keeps attachment contents as plain files. An upload becomes an Attachment with a fresh id,
 * saveAttachment writes its bytes to a file named by that id, and the read, delete and zip methods
 * find the file again by the same id. Every path is resolved anew from the configured upload root
 * on each call. Zipping has two stages: the per-owner method writes pathFactor/name.zip files, and
 * the list method gathers those into pathFactor.zip, which sits next to that directory.
 */
package com.jaltelio.base.core.util;

import com.jaltelio.base.core.config.AppConfig;
import com.jaltelio.base.core.exception.FdSystemException;
import com.jaltelio.base.web.core.AppSession;
import com.jaltelio.base.web.model.system.Attachment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.springframework.web.multipart.MultipartFile;

/**
 * 附件内容存放在 fileUploadPath 配置的目录下, 每个附件一个以其 id 命名的文件;
 * 压缩包生成在该目录下以 pathFactor 命名的子目录中.
 */
public class AttachmentUtils {

    /**
     * Joins the configured root with the given names, e.g. ("pf", "a.zip") gives root/pf/a.zip.
     * The setting is read on every call, so a changed system property takes effect at once.
     */
    private static File getFile(String... names) {
        return Paths.get(AppConfig.get(AppSession.FILE_UPLOAD_PATH), names).toFile();
    }

    /**
     * 取上传的第一个文件, 生成新 id.
     */
    public static Attachment getAttachment(Map<String, MultipartFile> fileMap) {
        if (fileMap == null || fileMap.isEmpty()) {
            throw new FdSystemException("没有上传文件");
        }
        // Only the first value the map's iterator gives is used; any further uploads in the same
        // request are ignored.
        MultipartFile file = fileMap.values().iterator().next();
        Attachment attachment = new Attachment();
        attachment.setId(AppUtils.randomUUID());
        attachment.setAttachmentName(file.getOriginalFilename());
        try {
            attachment.setAttachment(file.getBytes());
        } catch (IOException e) {
            throw new FdSystemException(e.getMessage());
        }
        return attachment;
    }

    public static void saveAttachment(byte[] content, String id) {
        File file = getFile(id);
        try {
            // Creates the root directory on first use. Files.write then replaces any earlier
            // content stored under the same id.
            Files.createDirectories(file.getParentFile().toPath());
            Files.write(file.toPath(), content);
        } catch (IOException e) {
            throw new FdSystemException(e.getMessage());
        }
    }

    public static byte[] getAttachment(String id) {
        // Returns null when the file is missing or unreadable, because FileUtils turns the
        // IOException into null.
        return FileUtils.toByteArray(getFile(id).getPath());
    }

    public static void delAttachment(String id) {
        // The boolean result of delete is ignored, so a missing file passes without error.
        getFile(id).delete();
    }

    public static void delAttachments(List<String> ids) {
        for (String id : ids) {
            delAttachment(id);
        }
    }

    /**
     * 将一个所有者的附件打包为 pathFactor 目录下的 name.zip, 包内文件以附件名称命名,
     * 重名的附件名称前加 "附件id_".
     *
     * @return 压缩包路径
     */
    public static String zipAttachment(String name, List<Map<String, String>> attachments, String pathFactor) {
        File zip = getFile(pathFactor, name + ".zip");
        // Entry names already written to this zip; Set.add returning false marks a clash.
        Set<String> names = new HashSet<>();
        try (ZipOutputStream out = openZip(zip)) {
            for (Map<String, String> attachment : attachments) {
                byte[] content = getAttachment(attachment.get("id"));
                String entry = attachment.get("attachmentName");
                // Attachments whose file cannot be read are skipped and do not claim a name. E.g.
                // two readable "a.txt" files with ids x1 and x2 become a.txt and x2_a.txt.
                if (content != null) {
                    addEntry(out, names.add(entry) ? entry : attachment.get("id") + "_" + entry, content);
                }
            }
        } catch (IOException e) {
            throw new FdSystemException(e.getMessage());
        }
        return zip.getPath();
    }

    /**
     * 将多个压缩包再打包为 pathFactor.zip.
     *
     * @return 压缩包路径
     */
    public static String zipAttachment(List<String> zips, String pathFactor) {
        File zip = getFile(pathFactor + ".zip");
        try (ZipOutputStream out = openZip(zip)) {
            for (String path : zips) {
                // Each entry takes the bare file name, e.g. root/pf/owner.zip is stored as
                // owner.zip.
                addEntry(out, new File(path).getName(), FileUtils.toByteArray(path));
            }
        } catch (IOException e) {
            throw new FdSystemException(e.getMessage());
        }
        return zip.getPath();
    }

    private static ZipOutputStream openZip(File zip) throws IOException {
        // The parent directory may not exist yet, so it is created first. Closing the stream in
        // the callers' try-with-resources writes the zip's central directory, so the returned path
        // is complete only after that.
        Files.createDirectories(zip.getParentFile().toPath());
        return new ZipOutputStream(new FileOutputStream(zip));
    }

    private static void addEntry(ZipOutputStream out, String name, byte[] content) throws IOException {
        // Each entry must be opened, written and closed in this order before the next
        // putNextEntry.
        out.putNextEntry(new ZipEntry(name));
        out.write(content);
        out.closeEntry();
    }
}
