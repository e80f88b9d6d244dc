// Stand-in for the ycnet library's IRequest: base of the app's request managers. Sends form
// POSTs (and GETs) over one shared OkHttpClient with enqueue, and hands the answer to the
// YCResponseParser, which calls the listener back on the main thread.
package ycnet.runchinaup.core.abs;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import ycnet.runchinaup.core.ycimpl.parser.YCResponseParser;

public abstract class IRequest {

    private static final OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * POSTs the form (empty when null) to the full URL.
     */
    protected void post(String argUrl, YCResponseParser argParser, FormBody argFormBody) {
        Request request;
        try {
            request = new Request.Builder()
                    .url(argUrl)
                    .post(argFormBody != null ? argFormBody : new FormBody.Builder().build())
                    .build();
        } catch (IllegalArgumentException e) {
            argParser.onFailure(e);
            return;
        }
        enqueue(request, argParser);
    }

    protected void get(String argUrl, YCResponseParser argParser) {
        Request request;
        try {
            request = new Request.Builder().url(argUrl).get().build();
        } catch (IllegalArgumentException e) {
            argParser.onFailure(e);
            return;
        }
        enqueue(request, argParser);
    }

    private void enqueue(Request argRequest, final YCResponseParser argParser) {
        okHttpClient.newCall(argRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                argParser.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    ResponseBody responseBody = response.body();
                    body = responseBody == null ? "" : responseBody.string();
                } catch (IOException e) {
                    argParser.onFailure(e);
                    return;
                } finally {
                    response.close();
                }
                argParser.onResponse(response.code(), body);
            }
        });
    }
}
