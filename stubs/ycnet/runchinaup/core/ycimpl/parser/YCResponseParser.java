// Stand-in for the ycnet library's YCResponseParser: reads the JSON envelope
// {"errorCode", "message", "data"} with Gson into the type named by the given classes, outer
// to inner (YCRespData, PackAllData, VipUserBean = YCRespData<PackAllData<VipUserBean>>), and
// hands the result to the listener on the main thread.
package ycnet.runchinaup.core.ycimpl.parser;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import ycnet.runchinaup.core.ycimpl.data.YCResp;
import ycnet.runchinaup.core.ycimpl.response.YCResponseListener;

public class YCResponseParser {

    /** onError code when the request could not be made or no answer came. */
    public static final int ERR_NETWORK = -1;
    /** onError code when the answer is not a JSON envelope of the expected type. */
    public static final int ERR_PARSE = -2;

    private static final Gson gson = new Gson();

    private final YCResponseListener listener;

    private final Type resultType;

    public YCResponseParser(YCResponseListener argListener, Class<?>... argClasses) {
        listener = argListener;
        if (argClasses == null || argClasses.length == 0) {
            resultType = YCResp.class;
        } else {
            resultType = buildType(argClasses, new int[]{0});
        }
    }

    /**
     * Takes the class at cursor[0] and, when it is generic, the following classes as its type
     * arguments (each of them may again take the ones after it).
     */
    private static Type buildType(Class<?>[] argClasses, int[] argCursor) {
        Class<?> raw = argClasses[argCursor[0]++];
        int count = raw.getTypeParameters().length;
        if (count == 0 || argClasses.length - argCursor[0] < count) {
            return raw;
        }
        Type[] args = new Type[count];
        for (int i = 0; i < count; i++) {
            args[i] = buildType(argClasses, argCursor);
        }
        return TypeToken.getParameterized(raw, args).getType();
    }

    /**
     * A body came back (called on the HTTP worker thread).
     */
    @SuppressWarnings("unchecked")
    public void onResponse(final int argHttpCode, final String argBody) {
        int code;
        String msg;
        Object result = null;
        boolean fromServer = true;
        try {
            JsonElement root = JsonParser.parseString(argBody);
            if (!root.isJsonObject() || !root.getAsJsonObject().has("errorCode")) {
                throw new JsonParseException("no errorCode in the response");
            }
            JsonObject envelope = root.getAsJsonObject();
            code = envelope.get("errorCode").getAsInt();
            JsonElement message = envelope.get("message");
            msg = message == null || message.isJsonNull() ? "" : message.getAsString();
            // data is read only on success; an error answer may carry anything in it
            if (code == 0) {
                result = gson.fromJson(envelope, resultType);
            }
        } catch (RuntimeException e) {
            fromServer = false;
            code = ERR_PARSE;
            msg = textOf(e);
            if (argHttpCode < 200 || argHttpCode >= 300) {
                msg = "HTTP " + argHttpCode + ": " + msg;
            }
        }
        deliver(argBody, code, msg, result, fromServer);
    }

    /**
     * The request failed before a body came back (called on the HTTP worker thread).
     */
    public void onFailure(Exception argException) {
        deliver(null, ERR_NETWORK, textOf(argException), null, false);
    }

    private void deliver(final String argBody, final int argCode, final String argMsg, final Object argResult,
                         final boolean argFromServer) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (argBody != null) {
                    listener.onResultWithJson(argBody);
                }
                if (argCode == 0) {
                    listener.onSuccess(argResult);
                    return;
                }
                // only codes the server sent go to the error code parser
                if (argFromServer && listener.getYCErrCodeParser() != null) {
                    listener.getYCErrCodeParser().parser(argCode, argMsg);
                }
                listener.onError(argCode, argMsg);
            }
        });
    }

    private static String textOf(Exception argException) {
        return argException.getMessage() != null ? argException.getMessage() : argException.toString();
    }
}
