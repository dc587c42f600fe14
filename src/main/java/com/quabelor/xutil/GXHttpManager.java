package com.quabelor.xutil;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 网络请求管理: every server call goes through here, over one shared OkHttpClient.
 * Calls are asynchronous; the callbacks deliver on the UI thread.
 */
public class GXHttpManager {

    /**
     * GET, params in the query string
     */
    public static final int METHOD_GET = 0x1234;
    /**
     * POST, url-encoded form body
     */
    public static final int METHOD_POST = 0x4321;

    private static final MediaType FILE_TYPE = MediaType.parse("application/octet-stream");

    private static GXHttpManager instance;
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private OkHttpClient client = new OkHttpClient();

    public static GXHttpManager getInstance() {
        if (instance == null) {
            synchronized (GXHttpManager.class) {
                if (instance == null) {
                    instance = new GXHttpManager();
                }
            }
        }
        return instance;
    }

    /**
     * Trusts only the given certificate for https calls from now on; plain http is not affected.
     */
    public void setCertificates(InputStream certificate) throws GeneralSecurityException, IOException {
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
            keyStore.setCertificateEntry("client", CertificateFactory.getInstance("X.509").generateCertificate(certificate));
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(keyStore);
            X509TrustManager trustManager = (X509TrustManager) factory.getTrustManagers()[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            client = client.newBuilder().sslSocketFactory(sslContext.getSocketFactory(), trustManager).build();
        } finally {
            certificate.close();
        }
    }

    private static OkHttpClient client() {
        return getInstance().client;
    }

    /**
     * METHOD_GET: the params in the query string; METHOD_POST: the form body, or the
     * params as a url-encoded form when no form body is set.
     */
    public static Call sendRequest(Context context, int method, GBaseHttpParams params, ActionCallBackString callBack) {
        Request.Builder builder = new Request.Builder();
        addHeaders(builder, params.getHeaders());
        if (method == METHOD_POST) {
            RequestBody body = params.getFormBody();
            if (body == null) {
                FormBody.Builder formBuilder = new FormBody.Builder();
                for (Map.Entry<String, String> entry : params.getParams().entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        formBuilder.add(entry.getKey(), entry.getValue());
                    }
                }
                body = formBuilder.build();
            }
            builder.url(params.getUrl()).post(body);
        } else {
            // Values go in as already encoded, so a caller's "%2b" arrives as "+".
            HttpUrl.Builder urlBuilder = HttpUrl.get(params.getUrl()).newBuilder();
            for (Map.Entry<String, String> entry : params.getParams().entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    urlBuilder.addEncodedQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            builder.url(urlBuilder.build());
        }
        Call call = client().newCall(builder.build());
        call.enqueue(callBack);
        return call;
    }

    public static Call request(Context context, int method, GBaseHttpParams params, ActionCallBackString callBack) {
        return sendRequest(context, method, params, callBack);
    }

    /**
     * multipart POST: the builder's text params and its files
     */
    public static Call executeRequest(Context context, GBaseHttpParams params, ActionCallBackString callBack) {
        Call call = client().newCall(multipartRequest(params));
        call.enqueue(callBack);
        return call;
    }

    /**
     * 上传文件: multipart POST of the builder's files
     */
    public static Call uploadFiles(Context context, GBaseHttpParams params, ActionFileCallBack callBack) {
        Call call = client().newCall(multipartRequest(params));
        call.enqueue(callBack);
        return call;
    }

    private static Request multipartRequest(GBaseHttpParams params) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : params.getFileParams().entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                body.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        List<File> files = params.getFiles();
        List<String> formNames = params.getFileFormNames();
        List<String> fileNames = params.getFileNames();
        if (fileNames == null || fileNames.size() != files.size()) {
            fileNames = new ArrayList<>();
            for (File file : files) {
                fileNames.add(file.getName());
            }
        }
        for (int i = 0; i < files.size(); i++) {
            body.addFormDataPart(formNames.get(i), fileNames.get(i), RequestBody.create(FILE_TYPE, files.get(i)));
        }
        Request.Builder builder = new Request.Builder().url(params.getUrl()).post(body.build());
        addHeaders(builder, params.getHeaders());
        return builder.build();
    }

    /**
     * 下载文件: GET the url into the file at path. Params and headers are both sent as headers.
     * When the file is written, onStreamReceived gets a stream of it on the UI thread.
     */
    public static Call downloadFile(final String path, GBaseHttpParams params, final ActionFileCallBack callBack) {
        Request.Builder builder = new Request.Builder().url(params.getUrl());
        addHeaders(builder, params.getParams());
        addHeaders(builder, params.getHeaders());
        Call call = client().newCall(builder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onError();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onFailure(response.code(), response.message());
                            }
                        });
                        return;
                    }
                    final File file = new File(path);
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try (InputStream stream = new FileInputStream(file)) {
                                callBack.onStreamReceived(stream);
                            } catch (IOException e) {
                                callBack.onError();
                            }
                        }
                    });
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
        return call;
    }

    public static Call download(String path, GBaseHttpParams params, ActionFileCallBack callBack) {
        return downloadFile(path, params, callBack);
    }

    /**
     * A null value (e.g. no token before login) sends no header.
     */
    private static void addHeaders(Request.Builder builder, Map<String, String> headers) {
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
    }
}
