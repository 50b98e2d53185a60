/* Stand-in for Firebase Storage: a path in the in-memory store. Uploads keep the bytes in memory; the
 * download URL points at the API replacement, which serves them. Not the real SDK. */
package com.google.firebase.storage;

import android.app.ActivityThread;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String joined = path.isEmpty() ? pathString : path + "/" + pathString;
        return new StorageReference(FirebaseStorage.normalize(joined));
    }

    public UploadTask putBytes(byte[] bytes, StorageMetadata metadata) {
        FirebaseStorage.store(path, bytes.clone());
        return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot()));
    }

    /** Reads the file or content Uri through the app's ContentResolver and stores its bytes. */
    public UploadTask putFile(Uri uri, StorageMetadata metadata) {
        try (InputStream in = ActivityThread.currentApplication().getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new IOException("Cannot read " + uri);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            FirebaseStorage.store(path, bytes.toByteArray());
            return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot()));
        } catch (IOException | SecurityException e) {
            return new UploadTask(Tasks.<UploadTask.TaskSnapshot>forException(e));
        }
    }

    /** The object's path from the bucket root, starting with "/". */
    public String getPath() {
        return "/" + path;
    }

    /** The stored bytes; fails if there are none or more than maxDownloadSizeBytes. */
    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        byte[] bytes = FirebaseStorage.readBlob(path);
        if (bytes == null || bytes.length > maxDownloadSizeBytes) {
            return Tasks.forException(new FirebaseException(bytes == null ? "Object does not exist at location." : "The maximum allowed buffer size was exceeded."));
        }
        return Tasks.forResult(bytes.clone());
    }

    public Task<Uri> getDownloadUrl() {
        if (FirebaseStorage.readBlob(path) == null) {
            return Tasks.forException(new FirebaseException("Object does not exist at location."));
        }
        return Tasks.forResult(Uri.parse(FirebaseStorage.downloadBaseUrl + path));
    }
}
