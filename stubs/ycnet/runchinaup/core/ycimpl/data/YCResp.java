// Stand-in for the ycnet library's YCResp: the server's JSON envelope
// {"errorCode": int, "message": text}; errorCode 0 means success.
package ycnet.runchinaup.core.ycimpl.data;

public class YCResp {

    protected int errorCode;

    protected String message;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
