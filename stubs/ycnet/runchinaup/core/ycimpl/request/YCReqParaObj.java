// Stand-in for the ycnet library's YCReqParaObj: the ordered form parameters of one request,
// turned into an application/x-www-form-urlencoded body.
package ycnet.runchinaup.core.ycimpl.request;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;

public class YCReqParaObj {

    private LinkedHashMap<String, String> paras = new LinkedHashMap<>();

    public static YCReqParaObj create() {
        return new YCReqParaObj();
    }

    public static YCReqParaObj create(String argKey, Object argValue) {
        YCReqParaObj paraObj = new YCReqParaObj();
        paraObj.addPara(argKey, argValue);
        return paraObj;
    }

    /**
     * Adds one parameter as text. A null value is left out, so the server sees it as absent.
     */
    public void addPara(String argKey, Object argValue) {
        if (argKey == null || argValue == null) {
            return;
        }
        paras.put(argKey, String.valueOf(argValue));
    }

    /**
     * Adds all parameters of another object after the ones already here.
     */
    public void addPara(YCReqParaObj argParaObj) {
        if (argParaObj != null) {
            paras.putAll(argParaObj.paras);
        }
    }

    public FormBody getFormBody() {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : paras.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }
}
