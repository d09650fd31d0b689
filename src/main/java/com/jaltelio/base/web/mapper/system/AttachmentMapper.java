/*
 * MyBatis mapper for attachment rows, addressed either by their own id or by the id of the owner
 * they belong to.
 */
package com.jaltelio.base.web.mapper.system;

import com.jaltelio.base.web.model.system.Attachment;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 附件操作mapper;
 *
 */
public interface AttachmentMapper {

    /**
     * 添加附件;
     */
    int addAttachment(@Param("attach") Attachment attachment);

    int editAttachment(@Param("attach") Attachment attachment);

    int delAttachmentById(@Param("id") String id);

    /**
     * The ids are bound under the name "list", which the mapping iterates over.
     */
    int delAttachmentByIds(@Param("list") List<String> ids);

    /**
     * 根据所属id查询对应附件id集合;
     */
    List<String> getAttachmentIdsByOwnerId(String ownerId);

    /**
     * 根据所属id查询对应附件集合;
     */
    List<Map<String, Object>> getAttachmentsByOwnerId(@Param("ownerId") String ownerId);

    Map<String, Object> getAttachmentById(@Param("id") String id);

    /**
     * Takes many owner descriptions at once, each a String map, and returns String maps rather
     * than the Object maps of getAttachmentsByOwnerId.
     */
    List<Map<String, String>> getAttachmentsByOwnerIds(@Param("owners") List<Map<String, String>> owners);

}
