// Stand-in for the app's backend server (part of the backend stand-in, see BackendServer): an
// answer with a non-zero errorCode, its message and, for the few answers that carry one, its data.
package backend;

import com.alibaba.fastjson.JSONObject;

public class ApiError extends RuntimeException {

    private final int code;

    private final JSONObject data;

    public ApiError(int argCode, String argMessage) {
        this(argCode, argMessage, null);
    }

    public ApiError(int argCode, String argMessage, JSONObject argData) {
        super(argMessage);
        code = argCode;
        data = argData;
    }

    public int getCode() {
        return code;
    }

    public JSONObject getData() {
        return data;
    }
}
