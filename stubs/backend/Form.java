// Stand-in for the app's backend server (part of the backend stand-in, see BackendServer): the
// fields of one application/x-www-form-urlencoded body (UTF-8), with checked getters.
package backend;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class Form {

    /** errorCode of a missing or malformed field. */
    public static final int BAD_PARAM = 1002;

    private final Map<String, String> fields = new LinkedHashMap<>();

    public static Form parse(String argBody) {
        Form form = new Form();
        if (argBody == null || argBody.isEmpty()) {
            return form;
        }
        for (String pair : argBody.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.fields.put(decode(key), decode(value));
        }
        return form;
    }

    private static String decode(String argText) {
        try {
            return URLDecoder.decode(argText, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            throw new ApiError(BAD_PARAM, "Malformed form field: " + argText);
        }
    }

    public boolean has(String argName) {
        return fields.containsKey(argName);
    }

    /** The raw value, or null when the field was not sent. */
    public String str(String argName) {
        return fields.get(argName);
    }

    /** The trimmed value, or "" when the field was not sent. */
    public String trimmed(String argName) {
        String value = fields.get(argName);
        return value == null ? "" : value.trim();
    }

    /** The trimmed value; an absent or blank field answers errorCode 1002 with the message. */
    public String need(String argName, String argMessage) {
        String value = trimmed(argName);
        if (value.isEmpty()) {
            throw new ApiError(BAD_PARAM, argMessage);
        }
        return value;
    }

    public String need(String argName) {
        return need(argName, "Missing " + argName);
    }

    public long needLong(String argName) {
        String value = need(argName);
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw new ApiError(BAD_PARAM, argName + " is not a whole number: " + value);
        }
    }

    public double needDouble(String argName) {
        String value = need(argName);
        try {
            return Double.parseDouble(value.replace(',', '.'));
        } catch (NumberFormatException e) {
            throw new ApiError(BAD_PARAM, argName + " is not a number: " + value);
        }
    }

    /** The field as a number, or the default when it is absent or blank. */
    public double doubleOr(String argName, double argDefault) {
        return trimmed(argName).isEmpty() ? argDefault : needDouble(argName);
    }

    public int intOr(String argName, int argDefault) {
        return trimmed(argName).isEmpty() ? argDefault : (int) needLong(argName);
    }

    public long longOr(String argName, long argDefault) {
        return trimmed(argName).isEmpty() ? argDefault : needLong(argName);
    }

    public Map<String, String> all() {
        return fields;
    }
}
