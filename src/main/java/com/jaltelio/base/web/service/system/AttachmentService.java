package com.jaltelio.base.web.service.system;

import com.jaltelio.base.web.model.system.Attachment;

import java.util.List;
import java.util.Map;

import org.springframework.web.multipart.MultipartFile;

/**
 * Attachments belong to an owner id; each has a database row and stored file content, both keyed
 * by the attachment id.
 */
public interface AttachmentService {

  Attachment addAttachment(String ownerId, Map<String, MultipartFile> fileMap);

  /**
   * Uses the caller's attachment id: the row is inserted when that id is new and edited when it
   * exists, and the content is saved under it either way.
   */
  Attachment addAttachment(String ownerId, String attachmentId, Map<String, MultipartFile> fileMap);

  void delAttachmentById(String attachmentId);

  void delAttachmentByIds(List<String> attachmentIds);

  /**
   * The argument is matched against owner ids, so all attachments of that owner are removed.
   */
  void delAttachmentByOwnerId(String ownerId);

  /**
   * 通过附件id获取附件内容
   * 
   * @param attachmentId 附件id
   * @return 附件内容
   */
  Attachment getAttachmentById(String attachmentId);

  /**
   * 通过所有者id（比如班级、老师、学生等）获取文件名称和文件id
   * 
   * @param pageNo 当前页码
   * @param pageSize 每页显示条数
   * @param ownerId 所有者id
   * @return 文件名称和id的键值对
   */
  List<Map<String, Object>> getAttachmentsByOwnerId(int pageNo, int pageSize, String ownerId);

  /**
   * 通过所有者id（比如班级、老师、学生等）获取文件名称和文件id
   *
   * @param ownerId 所有者id
   * @return 文件名称和id的键值对
   */
  List<Map<String, Object>> getAttachmentsByOwnerId(String ownerId);

  /**
   * 通过所有者id（比如班级、老师、学生等）获取多个压缩文件，再将多个分压缩文件打包成一个压缩文件
   * 
   * @param owners 所有者id
   * @return 压缩内容
   */
  byte[] getAttachmentsByOwnerIds(List<Map<String, String>> owners);

  /**
   * 通过所有者id（比如班级、老师、学生等）获取压缩文件
   *
   * @param owners 所有者id
   * @return 压缩内容
   */
  byte[] getAttachmentsContentByOwnerId(List<Map<String, String>> owners);

}
