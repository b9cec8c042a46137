package com.torroro.tssdk.manager.http;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * A response body that tells its listener how many bytes have been read.
 */
public class FileDownloadResponseBody extends ResponseBody {

    public interface ProgressListener {
        void onPreExecute(long contentLength);

        void update(long totalBytes, boolean done);
    }

    private final ResponseBody mResponseBody;
    private final ProgressListener mProgressListener;
    private BufferedSource mBufferedSource;

    public FileDownloadResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
        mResponseBody = responseBody;
        mProgressListener = progressListener;
        if (progressListener != null) {
            progressListener.onPreExecute(contentLength());
        }
    }

    @Override
    public MediaType contentType() {
        return mResponseBody.contentType();
    }

    @Override
    public long contentLength() {
        return mResponseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (mBufferedSource == null) {
            mBufferedSource = Okio.buffer(new ForwardingSource(mResponseBody.source()) {
                long totalBytes = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    totalBytes += read != -1 ? read : 0;
                    if (mProgressListener != null) {
                        mProgressListener.update(totalBytes, read == -1);
                    }
                    return read;
                }
            });
        }
        return mBufferedSource;
    }
}
