/*
 * Saves media to files in a folder the caller names and reports them to the Android media scanner.
 * Each item is located by folder, base name and whether it is a video, which selects ".mp4" or
 * ".jpg", and every public method builds the same path from these parts. A save creates the folder
 * and an empty file, writes the bytes, and registers the file with the scanner only after the
 * write succeeds.
 */
package com.dorsavo.grabit.data.local.storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MediaStorage implements LocalCache {

    private Context context;

    public MediaStorage(Context context) {
        this.context = context;
    }

    private String buildFileName(String name, String type) {
        return name + extensionFor(type);
    }

    private String extensionFor(String type) {
        // Only the exact string "image" gets ".jpg"; any other type, such as "video", gets ".mp4".
        if (type.equals("image")) return ".jpg";
        else return ".mp4";
    }

    private boolean fileExists(String path, String name, String type) {
        File folder = new File(path, buildFileName(name, type));
        return folder.exists();
    }

    /**
     * If creating the file fails, the error is printed and the File is still returned, so the
     * output stream opened afterwards reports the failure.
     */
    private File prepareFile(String path, String name, String extension) {
        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(path, name + extension);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    private String filePath(String path, String name, String type) {
        return new File(path, buildFileName(name, type)).getAbsolutePath();
    }

    @Override
    public boolean hasMedia(String path, String name, boolean isVideo) {
        String type = isVideo ? "video" : "image";
        return fileExists(path, name, type);
    }

    @Override
    public String getFilePath(String path, String name, boolean isVideo) {
        String type = isVideo ? "video" : "image";
        return filePath(path, name, type);
    }

    /**
     * videoStream is closed on every path, so callers must not reuse it; an IOException thrown
     * while closing reaches the outer catch and turns even a finished copy into false.
     */
    @Override
    public boolean saveVideo(String path, String name, InputStream videoStream) {
        try {
            File videoFile = prepareFile(path, name, ".mp4");
            OutputStream os = null;
            try {
                os = new FileOutputStream(videoFile);
                final byte[] buffer = new byte[4096];
                int count;
                // read returns -1 at end of stream; only count bytes of each 4096-byte chunk are
                // written, because the last read may fill only part of the buffer.
                while ((count = videoStream.read(buffer)) != -1) {
                    os.write(buffer, 0, count);
                }
                os.flush();
                insertMediaRecord(videoFile.getAbsolutePath(), name, true);
                return true;
            } catch (Exception e) {
                return false;
            } finally {
                if (videoStream != null) {
                    videoStream.close();
                }
                if (os != null) {
                    os.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes JPEG at quality 100, the highest; the scanner hears of the file only when compress
     * reports success, and any exception, including one from a null bitmap, ends in false.
     */
    @Override
    public boolean saveImage(String path, String name, final Bitmap bitmap) {
        FileOutputStream fileOutputStream = null;
        try {
            File file = prepareFile(path, name, ".jpg");
            fileOutputStream = new FileOutputStream(file);
            boolean result = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            if (result)
                insertMediaRecord(file.getAbsolutePath(), name, false);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileOutputStream != null)
                    fileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Hands the saved file with its MIME type to the media scanner, which records it with the
     * MediaStore; the MediaStore refuses a direct insert of a file path (_data).
     */
    private void insertMediaRecord(String path, String name, boolean isVideo) {
        String type = isVideo ? "video/mp4" : "image/jpeg";
        // The scan runs asynchronously with no completion listener, so a true result from a save
        // does not mean the media store already lists the file.
        MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{type}, null);
    }


}
