// Stand-in for the ycnet library's YCRespListData: the envelope with a "data" JSON array of T.
package ycnet.runchinaup.core.ycimpl.data;

import java.util.List;

public class YCRespListData<T> extends YCResp {

    protected List<T> data;

    public List<T> getData() {
        return data;
    }
}
