/*
 * Dumps the current logcat buffer to a timestamped file and shows a toast with the saved path or a
 * failure note. init stores the context, then resolves a storage root: external storage when it is
 * mounted, otherwise the app files directory. Under that root it ensures the AdFile/logcat folders
 * exist. The dump is run with "logcat -d" and copied into logcat-<time>.log. init has to run
 * first, because the non-mounted storage branch reads the stored context.
 */
package ssp.api.ad.port;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import lombok.SneakyThrows;

public class LogcatHelper {
    
    /**
     * Copy buffer of 4096 bytes.
     */
    private static final int DEFAULT_BUFFER_SIZE = 1024 * 4;
    private static final int EOF = -1;

    private static final String APP_DIRNAME = "AdFile";
    private static final String LOGCAT_DIRNAME = "logcat";
    /**
     * Guards the shared SimpleDateFormat, which is not thread-safe.
     */
    private static final Object sDateFormatLock2 = new Object();
    private static final SimpleDateFormat FILENAMABLE_DATE_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd-HH-mm-ss-SSS", Locale.getDefault());

    private Context context;
    private File file = null;
    /**
     * Only true when the folders resolved and the whole dump was written.
     */
    private boolean ok = false;

    public void init(Context context) {
        this.context = context;
        File logcatDir = getDirInExternalAppDir(LOGCAT_DIRNAME);
        if (logcatDir != null) {
            file = new File(logcatDir, "logcat-" + getFilenamableTime(System.currentTimeMillis()) + ".log");
            // With no usable folder, ok stays false and file stays null, so the toast takes the
            // failure text.
            ok = logcatSave(file);
        } else {
            ok = false;
        }
        Toast.makeText(context, ok ? "已保存日志至\n" + file.getPath() : "导出日志失败", Toast.LENGTH_SHORT).show();
    }

    @Nullable
    public File getDirInExternalAppDir(String subDir) {
        File appExternalDir = getExternalAppDir();
        File subDir2 = null;
        // Returns null if the app folder or the subfolder cannot be created, or if a non-directory
        // already sits at that path.
        if(appExternalDir != null) {
            subDir2 = new File(appExternalDir, subDir);
        
            if(!ensureDirectory(subDir2)) {
                subDir2 = null;
            }
        }
        return subDir2;
    }
    
    @Nullable
    public File getExternalAppDir() {
        // If getCachePath returns null, the File constructor resolves "AdFile" against the process
        // working directory.
        File appExternalDir = new File(getCachePath(), APP_DIRNAME);
        
        if(!ensureDirectory(appExternalDir)) {
            appExternalDir = null;
        }
        return appExternalDir;
    }

    public String getFilenamableTime(long time) {
        synchronized (sDateFormatLock2) {
            // SHOULD be used within synchronized block
            return FILENAMABLE_DATE_FORMAT.format(new Date(time));
        }
    }

    public boolean logcatSave(File save) {
        boolean logcatSaved = false;
        if (ensureFile(save)) {
            // "logcat -d" prints the buffered log and exits, so the copy loop reaches end of
            // stream. Try-with-resources closes both streams on success or failure.
            try (InputStream input = Runtime.getRuntime().exec("logcat -d").getInputStream();
                 OutputStream output = new FileOutputStream(save)) {
                copy(input, output);
                logcatSaved = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return logcatSaved;
    }

    public boolean ensureDirectory(File d) {
        // An existing directory passes as is; a missing one is created together with its parents,
        // and the result of mkdirs decides the answer.
        return (d != null) && (d.exists() ? d.isDirectory() : d.mkdirs());
    }

    /**
     * SneakyThrows lets the IOException from read or write escape without a throws clause;
     * logcatSave's catch still receives it.
     */
    @SneakyThrows
    public long copy(InputStream input, OutputStream output) {
        int n = 0;
        long count = 0;
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        while (EOF != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }

    public boolean ensureFile(File f) {
        // Accepts a path that does not exist yet, or one that is a regular file, which
        // FileOutputStream then truncates.
        return (f != null) && (!f.exists() || f.isFile());
    }

    public String getCachePath() {
        String cachePath = getSavePath();
        if (TextUtils.isEmpty(cachePath)) {
            cachePath = null;
        } else {
            makeDir(cachePath);
        }
        return cachePath;
    }
    
    /**
     * 取得缓存路径
     *
     * @return 返回缓存路径
     */
    private String getSavePath() {
        // If a plain file occupies the storage path, it is deleted and replaced by a directory.
        String path = getStorageDirectory();
        File file = new File(path);
        if (!file.exists()) {
            // 若不存在，创建目录，可以在应用启动的时候创建
            file.mkdirs();
        } else {
            if (!file.isDirectory()) { // 不是文件夹
                file.delete();
                file.mkdirs();
            }
        }
        return path;
    }
    
    private void makeDir(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists())
            dir.mkdirs();
    }

    
    
    public final String getStorageDirectory() {
        String dir = "";
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
        if (sdCardExist) {
            // The external branch ends with a separator while the internal branch does not. Both
            // still work as File parents.
            dir = Environment.getExternalStorageDirectory() + File.separator;// filePath:/sdcard/
        } else{
            dir = context.getFilesDir().getAbsolutePath(); // /data/data/<package name>/files/
        }
        return dir;
    }
    
    
}
