/*
 * Keeps attachment rows through AttachmentMapper and hands their content to AttachmentUtils, keyed
 * by attachment id, and bundles owners' attachments into zip archives. An add writes or edits the
 * row first and then saves the content under attachment.getId(). A delete removes the rows first
 * and then the stored content for the same ids. The bulk downloads fetch all rows for the listed
 * owners in one query, and getZipAttachments then splits them by ownerId in memory before each
 * group is zipped under a shared random directory factor.
 */
package com.jaltelio.base.web.service.system.impl;

import com.jaltelio.base.core.db.page.FdPageHelper;
import com.jaltelio.base.core.util.AppUtils;
import com.jaltelio.base.core.util.AttachmentUtils;
import com.jaltelio.base.core.util.FileUtils;
import com.jaltelio.base.web.mapper.system.AttachmentMapper;
import com.jaltelio.base.web.model.system.Attachment;
import com.jaltelio.base.web.service.system.AttachmentService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
@Component
public class AttachmentServiceImpl implements AttachmentService {
  /**
   * Holds attachment rows only; the content itself is saved, read and deleted through the static
   * AttachmentUtils calls.
   */
  @Resource
  private AttachmentMapper attachmentMapper;

  @Override
  public Attachment addAttachment(String ownerId, Map<String, MultipartFile> fileMap) {
    Attachment attachment = AttachmentUtils.getAttachment(fileMap);
    attachment.setOwnerId(ownerId);
    this.attachmentMapper.addAttachment(attachment);
    // The content is saved only after the row insert, under attachment.getId() as it stands once
    // the insert has run.
    AttachmentUtils.saveAttachment(attachment.getAttachment(), attachment.getId());
    return attachment;
  }

  @Override
  public Attachment addAttachment(String ownerId, String attachmentId,
      Map<String, MultipartFile> fileMap) {
    Attachment attachment = AttachmentUtils.getAttachment(fileMap);
    attachment.setOwnerId(ownerId);
    // The caller's id replaces any id on the built attachment, so the lookup below works as an
    // upsert: it inserts when no row has this id and edits the row otherwise. The content is then
    // saved under the same id in both cases.
    attachment.setId(attachmentId);
    Map<String, Object> attach = this.attachmentMapper.getAttachmentById(attachmentId);
    if (attach == null) {
      this.attachmentMapper.addAttachment(attachment);
    } else {
      this.attachmentMapper.editAttachment(attachment);
    }
    AttachmentUtils.saveAttachment(attachment.getAttachment(), attachment.getId());
    return attachment;
  }

  @Override
  public void delAttachmentById(String attachmentId) {
    this.attachmentMapper.delAttachmentById(attachmentId);
    AttachmentUtils.delAttachment(attachmentId);
  }

  @Override
  public void delAttachmentByIds(List<String> attachmentIds) {
    this.attachmentMapper.delAttachmentByIds(attachmentIds);
    AttachmentUtils.delAttachments(attachmentIds);
  }

  @Override
  public void delAttachmentByOwnerId(String ownerId) {
    // The owner's ids are read first because content is stored per attachment id, so one list
    // drives both the row delete and the content delete.
    List<String> attachmentIds = this.attachmentMapper.getAttachmentIdsByOwnerId(ownerId);
    this.attachmentMapper.delAttachmentByIds(attachmentIds);
    AttachmentUtils.delAttachments(attachmentIds);
  }

  @Override
  public Attachment getAttachmentById(String id) {
    // Returns null when no row matches. Otherwise it builds a new Attachment with only the name
    // and the content loaded by the row's id, and leaves the owner and the other fields unset.
    Map<String, Object> attachment = this.attachmentMapper.getAttachmentById(id);
    if (attachment == null) {
      return null;
    } else {
      String attachmentId = String.valueOf(attachment.get("id"));
      Attachment data = new Attachment();
      data.setAttachmentName(String.valueOf(attachment.get("attachmentName")));
      data.setAttachment(AttachmentUtils.getAttachment(attachmentId));
      return data;
    }
  }

  @Override
  public List<Map<String, Object>> getAttachmentsByOwnerId(int start, int size, String ownerId) {
    // Paging is started immediately before the mapper query it is meant to limit; the overload
    // below has no paging and skips this call.
    FdPageHelper.start(start, size);
    return this.attachmentMapper.getAttachmentsByOwnerId(ownerId);
  }

  @Override
  public List<Map<String, Object>> getAttachmentsByOwnerId(String ownerId) {
    return this.attachmentMapper.getAttachmentsByOwnerId(ownerId);
  }

  @Override
  public byte[] getAttachmentsByOwnerIds(List<Map<String, String>> owners) {
    //获取所有学生里的所有附件
    List<Map<String, String>> attachments = this.attachmentMapper.getAttachmentsByOwnerIds(owners);
    //用唯一id生成存放附件的目录，该类型文件夹保存在指定路径
    String pathFactor = AppUtils.randomUUID();
    // Holds one archive path for each owner that has attachments, in the order the owners are
    // listed.
    List<String> zips = new ArrayList<>();
    for (Map<String, String> owner : owners) {
      //通过学生id，将每个学生的附件放在同一个压缩文件里
      List<Map<String, String>> zipAttachments = getZipAttachments(owner.get("ownerId"), attachments);
      // An owner with no matching rows is skipped, so it adds no empty inner zip.
      if (zipAttachments.size() == 0) {
        continue;
      }
      // Each inner zip takes the owner's ownerName and the shared pathFactor, so the outer zip
      // below can gather them from the same place.
      zips.add(AttachmentUtils.zipAttachment(owner.get("ownerName"), zipAttachments, pathFactor));
    }
    //将所有学生的压缩文件，均放入到一个压缩文件里
    String totalZip = AttachmentUtils.zipAttachment(zips, pathFactor);
    // The combined archive is read back as bytes. For example, owner A with 2 files and owner B
    // with none give one inner zip, for A, inside the outer zip.
    return FileUtils.toByteArray(totalZip);
  }

  /**
   * Zips only the first owner's attachments into one archive, with no outer zip. The owners list
   * must be non-empty, because get(0) is read.
   */
  @Override
  public byte[] getAttachmentsContentByOwnerId(List<Map<String, String>> owners){
    //获取所有学生里的所有附件
    List<Map<String, String>> attachments = this.attachmentMapper.getAttachmentsByOwnerIds(owners);
    //用唯一id生成存放附件的目录，该类型文件夹保存在指定路径
    String pathFactor = AppUtils.randomUUID();
    //通过学生id，将每个学生的附件放在同一个压缩文件里
    List<Map<String, String>> zipAttachments = getZipAttachments(owners.get(0).get("ownerId"), attachments);
    // The first owner's ownerId is passed as the zip's first argument, where
    // getAttachmentsByOwnerIds passes ownerName.
    String totalZip = AttachmentUtils.zipAttachment(owners.get(0).get("ownerId"), zipAttachments, pathFactor);
    return FileUtils.toByteArray(totalZip);
  }


  /**
   * Keeps the pre-fetched rows whose ownerId equals the given id, in their original order. Rows
   * with a null ownerId are skipped, but a null ownerId argument throws NullPointerException.
   */
  private List<Map<String, String>> getZipAttachments(String ownerId,
      List<Map<String, String>> attachments) {
    List<Map<String, String>> zipAttachments = new ArrayList<>();
    for (Map<String, String> attachment : attachments) {
      if (ownerId.equals(attachment.get("ownerId"))) {
        zipAttachments.add(attachment);
      }
    }
    return zipAttachments;
  }
}
