/*
 * OkHttp callback that streams a successful response body into savePath/mFilename and reports the
 * result to a string listener by posting notifier Runnables to the handler, so listener methods
 * run on that handler's thread. Every path first marks the request ended in the shared
 * NetCheckConfig. Transport errors go to FailureNotifier, non-2xx responses to
 * UnsuccessfulResponseNotifier, exceptions while saving to ResponseFailureNotifier, and a written
 * file to SuccessNotifier.
 */
package com.baidu.wenku.netcomponent.callback;

import android.os.Handler;

import com.baidu.wenku.netcomponent.netcheck.NetCheckConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class FileDownloadCallback implements Callback {
    public Handler mHandler;
    public BaseStringCallback listener;
    public String mFilename;
    public String savePath;
    public boolean useCache;

    public FileDownloadCallback(Handler handler, BaseStringCallback callBack, String SavePath, String Filename, boolean UseCache) {
        this.mHandler = handler;
        this.listener = callBack;
        this.savePath = SavePath;
        this.mFilename = Filename;
        this.useCache = UseCache;
    }

    @Override // okhttp3.Callback
    public void onFailure(Call call, IOException exception) {
        NetCheckConfig.getInstance().markRequestEnd();
        this.mHandler.post(new FailureNotifier(this, exception));
    }

    @Override // okhttp3.Callback
    public void onResponse(Call call, Response response) throws IOException {
        NetCheckConfig.getInstance().markRequestEnd();
        // isSuccessful accepts status codes 200 through 299.
        if (response.isSuccessful()) {
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                byte[] buf = new byte[2048];
                is = response.body().byteStream();
                File dir = new File(this.savePath);
                // The mkdirs result is not checked; if the folder cannot be made, opening the
                // output stream throws into the catch below.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, this.mFilename);
                // Without an append flag, an existing file of the same name is overwritten.
                fos = new FileOutputStream(file);
                while (true) {
                    // read returns up to 2048 bytes or -1 at the end, and only len bytes are
                    // written; a 5000-byte body is written as 2048, 2048 and 904.
                    int len = is.read(buf);
                    if (len == -1) {
                        break;
                    }
                    fos.write(buf, 0, len);
                }
                fos.flush();
                this.mHandler.post(new SuccessNotifier(this, file));
            } catch (Exception e) {
                e.printStackTrace();
                this.mHandler.post(new ResponseFailureNotifier(this, response));
            } catch (OutOfMemoryError oom) {
                oom.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                }
            }
        } else {
            // Nothing reads this body, so it is closed here to release the connection.
            response.close();
            this.mHandler.post(new UnsuccessfulResponseNotifier(this, response));
        }
    }
}
