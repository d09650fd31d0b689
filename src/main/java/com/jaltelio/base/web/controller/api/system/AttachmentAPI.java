/*
 * Spring MVC controller under /api that lists, deletes, uploads and serves attachments, leaving
 * storage and lookup to AttachmentService. List, delete and upload calls return JSON wrapped in
 * FdResponse. File downloads go through the private download helper, which builds an octet-stream
 * ResponseEntity named for the caller's User-Agent and sends a text notice instead when no bytes
 * were found. The owner downloads first build maps with ownerId and ownerName keys, then ask the
 * service for one byte array and name it with a .zip suffix. The three image endpoints write bytes
 * straight to the servlet response and fall back to image files under the web path chosen by
 * getDefaultImg.
 */
package com.jaltelio.base.web.controller.api.system;

import com.fasterxml.jackson.core.type.TypeReference;
import com.jaltelio.base.core.entity.DatatablesViewPage;
import com.jaltelio.base.core.entity.FdResponse;
import com.jaltelio.base.core.util.AppUtils;
import com.jaltelio.base.core.util.DateUtils;
import com.jaltelio.base.core.util.FileUtils;
import com.jaltelio.base.core.util.JsonUtils;
import com.jaltelio.base.core.util.StringUtils;
import com.jaltelio.base.web.annotation.RequestJsonParam;
import com.jaltelio.base.web.model.system.Attachment;
import com.jaltelio.base.web.service.system.AttachmentService;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartHttpServletRequest;

@Controller
@RequestMapping("/api")
public class AttachmentAPI {
	/**
	 * Used only by the image endpoints, to log a failed write to the response stream.
	 */
	private static final Logger logger = LoggerFactory.getLogger(AttachmentAPI.class);
	/**
	 * Injected service used by every endpoint here except getImageDefault.
	 */
	@Resource
	private AttachmentService attachmentService;

	/** 查询指定模块的附件列表(请求方法:GET) */
	@ResponseBody
	@RequestMapping(value = "/owners/{ownerId}/attachments", method = RequestMethod.GET)
	public FdResponse<DatatablesViewPage<Map<String, Object>>> getAttachmentsByOwnerId(
			@RequestParam(value = "start", required = false, defaultValue = "0") int start,
			@RequestParam(value = "length", required = false, defaultValue = "0") int pageSize,
			@PathVariable("ownerId") String id) {
		// start and length are passed on unchanged, so a request that omits both sends 0 and 0 to
		// the service.
		List<Map<String, Object>> attachments = attachmentService.getAttachmentsByOwnerId(start, pageSize, id);
		// The page is built from the returned rows alone; no separate total count is passed here.
		DatatablesViewPage<Map<String,Object>> page = new DatatablesViewPage<Map<String,Object>>(attachments);
		return new FdResponse<DatatablesViewPage<Map<String,Object>>>(HttpStatus.OK.value(), "获取附件列表成功", page);
	}

	/** 根据ID删除附件(请求方法:DELETE) */
	@ResponseBody
	@RequestMapping(value = "attachments/{id}", method = RequestMethod.DELETE)
	public FdResponse<String> delAttachmentById(@PathVariable("id") String id) {
		// Success is reported whenever the service returns without throwing; whether a record
		// existed is not checked here.
		attachmentService.delAttachmentById(id);
		return new FdResponse<String>(HttpStatus.OK.value(), "删除附件成功");
	}

	/** 批量删除附件(请求方法:DELETE) */
	@ResponseBody
	@RequestMapping(value = "attachments/batch", method = RequestMethod.DELETE)
	public FdResponse<String> delAttachmentByIds(@RequestJsonParam(value = "ids") List<String> ids) {
		// The ids list is bound from the JSON request parameter named ids by RequestJsonParam
		// rather than from the request body.
		attachmentService.delAttachmentByIds(ids);
		return new FdResponse<String>(HttpStatus.OK.value(), "删除附件成功");
	}

	/** 根据ownerId删除附件(请求方法:DELETE) */
	@ResponseBody
	@RequestMapping(value = "attachments/owner/{ownerId}", method = RequestMethod.DELETE)
	public FdResponse<String> delAttachmentByOwnerId(@PathVariable("ownerId") String ownerId) {
		attachmentService.delAttachmentByOwnerId(ownerId);
		return new FdResponse<String>(HttpStatus.OK.value(), "删除附件成功");
	}

	/** 上传附件(请求方法:POST) */
	@ResponseBody
	@RequestMapping(value = "/owners/{ownerId}/attachment", method = RequestMethod.POST)
	public FdResponse<Attachment> uploadFile(MultipartHttpServletRequest request,
			@PathVariable("ownerId") String ownerId) {
		// getFileMap holds every uploaded part keyed by form field name; the whole map goes to the
		// service, which returns a single Attachment for the response.
		Attachment attachment = attachmentService.addAttachment(ownerId, request.getFileMap());
		return new FdResponse<Attachment>(HttpStatus.OK.value(), "上传附件成功", attachment);
	}

	/** 按指定附件ID上传附件(请求方法:POST) */
	@ResponseBody
	@RequestMapping(value = "/owners/{ownerId}/attachment/{attachmentId}", method = RequestMethod.POST)
	public FdResponse<Attachment> uploadFileById(MultipartHttpServletRequest request,
			@PathVariable("ownerId") String ownerId, @PathVariable("attachmentId") String attachmentId) {
		// Same as uploadFile, but the caller chooses the attachment id in the path and it is
		// passed along with the owner.
		Attachment attachment = attachmentService.addAttachment(ownerId, attachmentId, request.getFileMap());
		return new FdResponse<Attachment>(HttpStatus.OK.value(), "上传附件成功", attachment);
	}

	/** 根据附件id下载附件(请求方法:GET) */
	@RequestMapping(value = "attachments/{attId}", method = RequestMethod.GET)
	public ResponseEntity<byte[]> getAttachmentById(HttpServletRequest request,
			@PathVariable("attId") String attId) throws UnsupportedEncodingException {
		Attachment attachment = attachmentService.getAttachmentById(attId);
		byte[] content = null;
		// The time stamp is only a fallback name for the not-found case, where download turns it
		// into a .txt notice.
		String fileName = getFileDateSuffix();
		if (attachment != null) {
			// A found record may still carry null bytes; download then sends the notice under the
			// stored name with its extension replaced by .txt.
			content = attachment.getAttachment();
			fileName = attachment.getAttachmentName();
		}
		return download(fileName, content, request);
	}

	/** 根据ownerId下载zip打包的附件(请求方法:GET) */
	@RequestMapping(value = "attachments/{owner}/{fileName}", method = RequestMethod.GET)
	public ResponseEntity<byte[]> getAttachmentByOwnerId(HttpServletRequest request,
			@PathVariable("owner") String ownerId, @PathVariable("fileName") String fileName) throws UnsupportedEncodingException {
		// Builds the one-element owner list the service expects, using the URL's fileName as
		// ownerName.
		List<Map<String, String>> owners = new ArrayList<Map<String, String>>();
		Map<String, String> owner = new HashMap<String, String>();
		owner.put("ownerId", ownerId);
		owner.put("ownerName", fileName);
		owners.add(owner);
		byte[] attachments = attachmentService.getAttachmentsContentByOwnerId(owners);
		if (StringUtils.isEmpty(fileName)) {
			fileName = getFileDateSuffix();
		}
		// The suffix is added after the fallback, e.g. report becomes report.zip; if the service
		// returned null, download cuts at the first dot and sends report.txt instead.
		fileName = fileName + ".zip";
		return download(fileName, attachments, request);
	}

	/** 根据多个ownerId下载zip打包的附件(请求方法:GET) */
	@RequestMapping(value = "attachments/owners/batch", method = RequestMethod.GET)
	public ResponseEntity<byte[]> getAttachmentByOwners(HttpServletRequest request,
				@RequestParam(value = "fileName", required = false, defaultValue = "") String fileName,
				@RequestParam(value = "owners", required = false, defaultValue = "[]") String strOwners) throws UnsupportedEncodingException {
		// Both parameters are URL-decoded again after the servlet container's own decoding, so
		// clients must send them encoded once more; an empty fileName stays empty and falls back
		// to the time stamp.
		fileName = URLDecoder.decode(fileName, "utf-8");
		// owners is read as a JSON array of string maps; with the parameter absent the default
		// "[]" is parsed.
		List<Map<String, String>> owners = JsonUtils.toObject(URLDecoder.decode(strOwners, "utf-8"),
				new TypeReference<List<Map<String,String>>>(){});
		// This multi-owner path calls getAttachmentsByOwnerIds, not the
		// getAttachmentsContentByOwnerId used by the single-owner download.
		byte[] attachments = attachmentService.getAttachmentsByOwnerIds(owners);
		if (StringUtils.isEmpty(fileName)) {
			fileName = getFileDateSuffix();
		}
		fileName = fileName + ".zip";
		return download(fileName, attachments, request);
	}
	
	/**
	 * 下载具体实现,附件不存在时返回提示文本
	 * @param fileName
	 * @param attachment
	 * @param request
	 * @return
	 */
	private ResponseEntity<byte[]> download(String fileName, byte[] attachment, HttpServletRequest request) {
		// Null bytes mean nothing was found; the notice replaces the file and the name is cut at
		// its first dot after position 0, so a.b.zip becomes a.txt while .zip, whose dot is at 0,
		// becomes .zip.txt.
		if (attachment == null) {
			attachment = "暂未找到具体文件".getBytes();
			int index = fileName.indexOf(".");
			if (index > 0) {
				fileName = fileName.substring(0, index);
			}
			fileName = fileName + ".txt";
		}
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_OCTET_STREAM);
		// The file name is encoded for the requesting browser by AppUtils.encodeFileName; the
		// response status is 200 even when the notice text is sent.
		headers.setContentDispositionFormData("attachment",
				AppUtils.encodeFileName(request.getHeader("User-Agent"), fileName));
		return new ResponseEntity<byte[]>(attachment, headers, HttpStatus.OK);
	}

	/**
	 * 获取图片文件接口,如果不存在,提供本地默认图片
	 * 
	 * @param response
	 * @param attId
	 */
	@ResponseBody
	@RequestMapping(value = "/attachments/{attId}/image", method = RequestMethod.GET)
	public void getImage(HttpServletRequest request, HttpServletResponse response,
			@PathVariable("attId") String attId) {
		byte[] image = null;
		// The literal strings "null" and "undefined" count as no id, which is what a client sends
		// when it builds the URL from an unset value, so no lookup is made.
		if ("null".equals(attId) || "undefined".equals(attId)) {
			image = getDefaultImg();
		} else {
			Attachment attachment = attachmentService.getAttachmentById(attId);
			// A record that exists but holds no bytes also gets the default image.
			if (attachment != null && attachment.getAttachment() != null) {
				image = attachment.getAttachment();
			} else {
				image = getDefaultImg();
			}
		}
		// The content type is fixed at image/jpeg whatever format the stored or default bytes are
		// in.
		response.setContentType("image/jpeg;charset=UTF-8");
		response.setCharacterEncoding("UTF-8");
		OutputStream op = null;
		// A failed write is only logged; no error status is set on the response.
		try {
			op = response.getOutputStream();
			op.write(image);
			op.flush();
			op.close();
		} catch (IOException e) {
			logger.error("获取图片数据失败", e);
		}
	}

	/**
	 * 获取图片接口,如果不存在,提供指定类型的本地默认图片
	 * 
	 * @param response
	 * @param attId
	 */
	@ResponseBody
	@RequestMapping(value = "/attachments/{attId}/default/{default}/image", method = RequestMethod.GET)
	public void getImageOrDefault(HttpServletRequest request, HttpServletResponse response,
			@PathVariable("attId") String attId, @PathVariable("default") String defaultImg) {
		byte[] image = null;
		// Same flow as getImage, except both fallbacks use the default chosen by the {default}
		// path segment.
		if ("null".equals(attId) || "undefined".equals(attId)) {
			image = getDefaultImg(defaultImg);
		} else {
			Attachment attachment = attachmentService.getAttachmentById(attId);
			if (attachment != null && attachment.getAttachment() != null) {
				image = attachment.getAttachment();
			} else {
				image = getDefaultImg(defaultImg);
			}
		}
		response.setContentType("image/jpeg;charset=UTF-8");
		response.setCharacterEncoding("UTF-8");
		OutputStream op = null;
		try {
			op = response.getOutputStream();
			op.write(image);
			op.flush();
			op.close();
		} catch (IOException e) {
			logger.error("获取图片数据失败", e);
		}
	}

	/**
	 * 获取指定类型的本地默认图片
	 * @param request
	 * @param response
	 * @param defaultImg
	 */
	@ResponseBody
	@RequestMapping(value = "/attachments/default/{default}/image", method = RequestMethod.GET)
	public void getImageDefault(HttpServletRequest request, HttpServletResponse response,
			@PathVariable("default") String defaultImg) {
		// No lookup is made; the response is always the default image for the given type.
		byte[] image = getDefaultImg(defaultImg);
		response.setContentType("image/jpeg;charset=UTF-8");
		response.setCharacterEncoding("UTF-8");
		OutputStream op = null;
		try {
			op = response.getOutputStream();
			op.write(image);
			op.flush();
			op.close();
		} catch (IOException e) {
			logger.error("获取图片数据失败", e);
		}
	}

	/***
	 * 默认图片
	 * @return
	 */
	private byte[] getDefaultImg() {
		// Reads the same file as the coursePoster case of getDefaultImg(String).
		String defaultImgPath = AppUtils.getWebPath() + "/app/img/course_default_poster.jpg";
		return FileUtils.toByteArray(defaultImgPath);
	}

	/***
	 * 按类型选取的默认图片
	 * @param type
	 * @return
	 */
	private byte[] getDefaultImg(String type) {
		String defaultImgPath = AppUtils.getWebPath();
		// Any other type, including null, matches no branch, so the bare web path with no file
		// name is read.
		if ("coursePoster".equals(type)) {
			defaultImgPath =  defaultImgPath+"/app/img/course_default_poster.jpg";
		} else if ("userPhoto".equals(type)) {
			defaultImgPath = defaultImgPath+"/app/img/unknown.jpg";
		} else if ("contentPoster".equals(type)) {
			defaultImgPath = defaultImgPath+"/app/img/px_content.png";
		} else if ("workNews".equals(type)) {
			defaultImgPath = defaultImgPath+"/app/img/workNews.png";
		}
		return FileUtils.toByteArray(defaultImgPath);
	}

	/***
	 * 以当前时间生成的文件名
	 * @return
	 */
	private String getFileDateSuffix() {
		// The pattern contains no dot, so download's cut at the first dot leaves the stamp whole
		// before adding .txt.
		return DateUtils.getNow("YYYYMMddHHmmss");
	}
}
