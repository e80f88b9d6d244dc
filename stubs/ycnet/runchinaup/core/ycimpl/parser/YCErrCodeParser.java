// Stand-in for the ycnet library's YCErrCodeParser: hook told about every non-zero errorCode
// the server answers, before the listener's onError.
package ycnet.runchinaup.core.ycimpl.parser;

public abstract class YCErrCodeParser {

    public abstract void parser(Integer errCode, String errMsg);
}
