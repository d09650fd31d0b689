/*
 * Covers two methods of AppUtils. main must print a sample in HTML-escaped and JavaScript-escaped
 * form. validateModel must throw an FdParameterException whose message lists every constraint
 * violation as a {name:field,...,rowNo:n} entry, joined by commas.
 */
package com.jaltelio.base.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jaltelio.base.core.exception.FdParameterException;
import com.jaltelio.base.web.model.system.Role;
import com.jaltelio.base.web.model.system.User;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.Test;

public class AppUtilsTest {

    @Test
    public void mainPrintsHtmlAndJavaScriptEscapedSample() {
        // System.out is swapped for a buffer and restored in finally, so a failing main still
        // leaves the real stream in place for later tests.
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer));
        try {
            AppUtils.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String printed = buffer.toString();
        // The HTML form escapes angle brackets, parentheses, quotes and the slash as entities.
        assertTrue(printed, printed.contains("&lt;script&gt;alert&#x28;&#x27;xss&#x27;&#x29;&lt;&#x2f;script&gt;"));
        // The JavaScript form escapes the same characters with backslash sequences instead.
        assertTrue(printed, printed.contains("\\u003Cscript\\u003Ealert(\\'xss\\')\\u003C\\/script\\u003E"));
    }

    @Test
    public void validateModelListsEachFaultCommaSeparated() {
        String message = failure(new User());
        // Splitting on the "},{" between entries counts them: a fresh User breaks its two NotBlank
        // fields, loginName and userName.
        String[] entries = message.split("\\},\\{");
        assertEquals(message, 2, entries.length);
        assertTrue(message, message.contains("name:loginName,") && message.contains("name:userName,"));
        // A single model is reported as row 1.
        assertTrue(message, message.endsWith("rowNo:1}"));
    }

    @Test
    public void validateModelOfListGivesRowNumbers() {
        Role valid = new Role();
        valid.setRoleName("clerk");
        // Rows count from 1 in list order, so the valid first Role gives no entry and the two
        // empty ones report rows 2 and 3.
        String message = failure(Arrays.asList(valid, new Role(), new Role()));
        assertTrue(message, message.startsWith("{name:roleName,"));
        assertTrue(message, message.contains("rowNo:2},{name:roleName,"));
        assertTrue(message, message.endsWith("rowNo:3}"));
        // A list of only valid models must return without throwing.
        AppUtils.validateModel(Arrays.asList(valid));
    }

    private static String failure(Object model) {
        try {
            // The static type picks the overload at compile time, so the list is cast to reach
            // validateModel(List) rather than validateModel(Object).
            if (model instanceof java.util.List) {
                AppUtils.validateModel((java.util.List<?>) model);
            } else {
                AppUtils.validateModel(model);
            }
        } catch (FdParameterException e) {
            return e.getMessage();
        }
        // Reached only when no exception was thrown; fail stops the test, and the return only
        // satisfies the compiler.
        fail("no validation message");
        return null;
    }
}
