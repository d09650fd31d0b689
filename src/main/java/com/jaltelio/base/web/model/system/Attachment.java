/*
 * Carries one attachment between upload and storage. AttachmentUtils.getAttachment fills in id,
 * name and bytes, and AttachmentUtils uses the id as the file name under the upload root.
 */
package com.jaltelio.base.web.model.system;

/** 附件: 数据库记录与磁盘上的内容共用 id */
public class Attachment {

    private String id;
    /**
     * Left null by AttachmentUtils.getAttachment, so it is set elsewhere.
     */
    private String ownerId;
    private String attachmentName;
    /**
     * Whole content held in memory; the getter and setter pass the same array, not a copy.
     */
    private byte[] attachment;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    public byte[] getAttachment() {
        return attachment;
    }

    public void setAttachment(byte[] attachment) {
        this.attachment = attachment;
    }
}
