// Stand-in for the ycnet library's YCResponseListener: the result of one request. All
// callbacks run on the main thread: onResultWithJson(raw body) first, then onSuccess(parsed
// envelope) when errorCode is 0, otherwise the configured YCErrCodeParser and onError.
package ycnet.runchinaup.core.ycimpl.response;

import ycnet.runchinaup.core.ycimpl.parser.YCErrCodeParser;
import ycnet.runchinaup.log.ycNetLog;

public abstract class YCResponseListener<T> {

    private YCErrCodeParser ycErrCodeParser = null;

    public abstract void onSuccess(T data);

    /**
     * errorCode != 0 from the server, or a negative code for a failed request / unreadable body.
     */
    public void onError(int code, String msg) {
        ycNetLog.e("request error " + code + ": " + msg);
    }

    /**
     * The raw response body, before it is parsed. Nothing is done with it by default (it can
     * hold a token, so it is not logged).
     */
    public void onResultWithJson(String json) {
    }

    public void cfgYCErrCodeParser(YCErrCodeParser argParser) {
        ycErrCodeParser = argParser;
    }

    public YCErrCodeParser getYCErrCodeParser() {
        return ycErrCodeParser;
    }
}
