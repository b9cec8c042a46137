/*
 * Downloads a URL into a local file with resume support. download(startsPoint) sends an
 * asynchronous GET with a Range header starting at that byte, and on an acceptable response save()
 * writes the body into the destination file at the same offset. Every response passes through a
 * network interceptor that wraps its body in FileDownloadResponseBody together with the progress
 * listener, so the bytes saved are read through that wrapper. mCall holds the latest call so
 * pause() can cancel it, and resuming means calling download again with the number of bytes
 * already written.
 */
package com.torroro.tssdk.manager.http;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载
 */
public class FileDownloader {

    public static final String TAG = "FileDownloader";
    private OkHttpClient mOkHttpClient;
    private File mDestinationFile;
    private String mSourceUrl;
    private String mMD5Key;
    private FileDownloadResponseBody.ProgressListener mProgressListener;
    /**
     * Last call started by download; it is replaced on every download call and is the one pause
     * cancels.
     */
    private Call mCall;

    public FileDownloader(String sourceUrl, String md5Key, File destFile,
                          FileDownloadResponseBody.ProgressListener progressListener) {
        mSourceUrl = sourceUrl;
        mDestinationFile = destFile;
        mMD5Key = md5Key;
        mProgressListener = progressListener;
        mOkHttpClient = getProgressClient();
    }

    /**
     * "bytes=N-" asks the server for everything from byte N to the end: with startsPoint 1000 the
     * header is bytes=1000-, and 0 asks for the whole file.
     */
    private Call newCall(long startsPoint) {
        Request request= new Request.Builder()
                .url(mSourceUrl)
                .header("RANGE", "bytes="+startsPoint+"-")
                .build();
        return mOkHttpClient.newCall(request);
    }

    /**
     * The interceptor reads mProgressListener when each response arrives, not when the client is
     * built.
     */
    public OkHttpClient getProgressClient() {
        final Interceptor interceptor = new Interceptor() {
            @Override public Response intercept(Chain chain) throws IOException {
                try {
                    Response originalResponse = chain.proceed(chain.request());
                    return originalResponse.newBuilder()
                            .body(new FileDownloadResponseBody(originalResponse.body(), mProgressListener))
                            .build();
                } catch (IOException e) {
                    throw e;
                }
            }
        };

        // Added as a network interceptor, so the wrapping applies to the response as read from the
        // server.
        return new OkHttpClient.Builder()
                .addNetworkInterceptor(interceptor)
                .build();
    }

    public void download(final long startsPoint) {
        mCall = newCall(startsPoint);
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                // When resuming (startsPoint > 0), only 206 Partial Content is accepted, because a
                // 200 would carry the whole file from byte 0 and writing it at the resume offset
                // would misplace the data. Rejected responses are closed to release the
                // connection.
                if (!response.isSuccessful() || (startsPoint > 0 && response.code() != 206)) {
                    response.close();
                    return;
                }
                save(response, startsPoint);
            }
        });
    }

    public void pause() {
        if (mCall != null) {
            mCall.cancel();
        }
    }

    private void save(Response response, long startsPoint) {
        ResponseBody responseBody = response.body();
        InputStream inputStream = responseBody.byteStream();
        FileChannel channelOut = null;
        // 随机访问文件，可以指定断点续传的起始位置
        RandomAccessFile randomAccessFile = null;
        try {
            // "rwd" opens the file for reading and writing and makes content writes reach the
            // storage device synchronously; the file is created if missing, and bytes before
            // startsPoint stay in place.
            randomAccessFile = new RandomAccessFile(mDestinationFile, "rwd");
            channelOut = randomAccessFile.getChannel();
            // 内存映射文件
            long contentLength = responseBody.contentLength();
            // With a known length, the region from startsPoint to startsPoint + contentLength is
            // mapped and filled through the buffer, and mapping past the end grows the file.
            // contentLength is -1 when unknown, and the stream is then written through
            // randomAccessFile instead.
            MappedByteBuffer mappedBuffer = contentLength >= 0
                    ? channelOut.map(FileChannel.MapMode.READ_WRITE, startsPoint, contentLength) : null;
            // The seek positions only the fallback write path; the mapped buffer carries its own
            // start offset.
            randomAccessFile.seek(startsPoint);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                if (mappedBuffer != null) {
                    mappedBuffer.put(buffer, 0, len);
                } else {
                    randomAccessFile.write(buffer, 0, len);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream from the response body is closed first, then the channel and the file,
            // whichever of them were opened.
            try {
                inputStream.close();
                if (channelOut != null) {
                    channelOut.close();
                }

                if (randomAccessFile != null) {
                    randomAccessFile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
