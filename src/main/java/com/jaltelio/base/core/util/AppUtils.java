/*
 * Static helpers for hashing, id strings, Bean Validation, download file names and classpath
 * paths. Both validateModel overloads gather every violation as a {name,message,rowNo} entry and
 * throw a single FdParameterException, with StringUtils.trimComma joining the entries. getWebPath
 * builds on getProjectPath. A static initializer loads an AntiSamy policy from the classpath
 * resource antisamy-anythinggoes.xml when the class loads.
 */
package com.jaltelio.base.core.util;

import com.jaltelio.base.core.exception.FdParameterException;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;

import org.apache.commons.codec.digest.DigestUtils;
import org.owasp.esapi.ESAPI;
import org.owasp.validator.html.AntiSamy;
import org.owasp.validator.html.CleanResults;
import org.owasp.validator.html.Policy;
import org.owasp.validator.html.PolicyException;
import org.owasp.validator.html.ScanException;
import org.springframework.web.util.JavaScriptUtils;

public class AppUtils {

    private static Policy policy = null;

    static {
        try {
            policy = Policy.getInstance(AppUtils.class.getClassLoader().getResourceAsStream("antisamy-anythinggoes.xml"));
        } catch (PolicyException e) {
        }
    }

    /**
     * Prints the ESAPI HTML encoding and the Spring JavaScript escaping of one sample string, for
     * comparison.
     */
    public static void main(String[] args) {
        String input = "<script>alert('xss')</script>";
        String safe1 = ESAPI.encoder().encodeForHTML(input);
        String safe2 = JavaScriptUtils.javaScriptEscape(input);
        System.out.println(safe1);
        System.out.println(safe2);

    }

    private static String xssClean(String value) {
        AntiSamy antiSamy = new AntiSamy();
        try {
            CleanResults cr = antiSamy.scan(value, policy);
            System.err.println(value + "------" + cr.getCleanHTML());
            return cr.getCleanHTML();
        } catch (ScanException e) {
        } catch (PolicyException e) {
        }
        return value;
    }


    /**
     * Despite the name, this returns the decimal string of the next IdWorker id, not a UUID.
     */
    public static String randomUUID() {
        return String.valueOf(IdWorker.getInstance(0L).nextId());
    }

    /**
     * Commons Codec returns the digest as lowercase hex; sha1Hex and sha256Hex below work the same
     * way.
     */
    public static String md5Hex(String mg) {
        return DigestUtils.md5Hex(mg);
    }

    public static String sha1Hex(String mg) {
        return DigestUtils.sha1Hex(mg);
    }

    public static String sha256Hex(String mg) {
        return DigestUtils.sha256Hex(mg);
    }

    public static <T> void validateModel(T model) {
        // A new validator factory is built on each call.
        Validator validator = Validation.buildDefaultValidatorFactory().getValidator();
        Set<ConstraintViolation<T>> constraintViolations = validator.validate(model);
        StringBuilder errors = new StringBuilder();
        for (ConstraintViolation<T> constraintViolation : constraintViolations) {
            // A single model always reports rowNo 1; entries are comma-separated and trimComma drops
            // the last comma.
            errors.append(String.format("{name:%s,message:%s,rowNo:%s},", constraintViolation.getPropertyPath().toString(), constraintViolation.getMessage(), "1"));
        }
        if (errors.length() > 0) {
            throw new FdParameterException(StringUtils.trimComma(errors));
        }
    }

    /**
     * Validates every element and reports them all at once; an empty list throws nothing.
     */
    public static <T> void validateModel(List<T> forms) {
        Validator validator = Validation.buildDefaultValidatorFactory().getValidator();
        StringBuilder errors = new StringBuilder();
        for (int i = 0; i < forms.size(); i++) {
            T model = forms.get(i);
            Set<ConstraintViolation<T>> constraintViolations = validator.validate(model);
            for (ConstraintViolation<T> constraintViolation : constraintViolations) {
                // Row numbers are one-based: a violation in forms.get(0) reports rowNo 1, and
                // forms.get(2) reports rowNo 3.
                errors.append(String.format("{name:%s,message:%s,rowNo:%s},", constraintViolation.getPropertyPath().toString(), constraintViolation.getMessage(), i + 1 + ""));
            }
        }
        if (errors.length() > 0) {
            throw new FdParameterException(StringUtils.trimComma(errors));
        }
    }

    /**
     * 处理导出下载文件名称中文乱码问题
     *
     * @param userAgent
     * @param fileName
     * @return
     */
    public static String encodeFileName(String userAgent, String fileName) {
        try {
            //判断是否是IE浏览器
            if (userAgent.contains("MSIE") || userAgent.contains("Trident")) {
                // URLEncoder encodes spaces as '+', not %20.
                fileName = URLEncoder.encode(fileName, "UTF-8");
            } else {
                //google,火狐浏览器
                fileName = new String(fileName.getBytes("UTF-8"), "ISO-8859-1");
            }
        } catch (UnsupportedEncodingException e) {
            // ignore
        }
        return fileName;
    }

    /**
     * 获取项目目录路径
     *
     * @return
     */
    public static String getProjectPath() {
        // The path comes from the classpath root URL, and percent-escapes such as %20 stay in it.
        // On Windows, stripping "file:/" leaves "C:/..."; elsewhere, stripping "file:" keeps the
        // leading slash. replace removes every occurrence, not just the prefix.
        if ("\\".equals(File.separator)) {
            return AppUtils.class.getClassLoader().getResource("").toString().replace("file:/", "");
        }
        return AppUtils.class.getClassLoader().getResource("").toString().replace("file:", "");
    }

    /**
     * 获取项目根目录路径
     *
     * @return
     */
    public static String getWebPath() {
        String projectPath = getProjectPath();
        // Example: "/opt/app/WEB-INF/classes/" yields "/opt/app"; paths without /WEB-INF/ are
        // returned unchanged.
        int webIndex = projectPath.indexOf("/WEB-INF/");
        if (webIndex != -1) {
            return projectPath.substring(0, webIndex);
        }
        return projectPath;
    }
}
