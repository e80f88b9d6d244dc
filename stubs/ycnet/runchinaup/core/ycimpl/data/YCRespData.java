// Stand-in for the ycnet library's YCRespData: the envelope with a "data" value of type T
// (left as a plain JSON value - String, Double, Map or List - when no T is given).
package ycnet.runchinaup.core.ycimpl.data;

public class YCRespData<T> extends YCResp {

    protected T data;

    public T getData() {
        return data;
    }
}
