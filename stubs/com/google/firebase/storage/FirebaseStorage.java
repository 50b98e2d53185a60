/* Stand-in for Firebase Storage: one in-memory store of uploaded bytes per process, shared by every
 * bucket. Download URLs are downloadBaseUrl + path; the API replacement sets downloadBaseUrl to the app's
 * storage_url setting when it starts and serves GET /storage/<path> from readBlob. Not the real SDK. */
package com.google.firebase.storage;

import android.net.Uri;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseStorage {
    public static String downloadBaseUrl = "http://127.0.0.1:8080/storage/";

    private static final FirebaseStorage instance = new FirebaseStorage();
    private static final Map<String, byte[]> blobs = new ConcurrentHashMap<>();

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance() {
        return instance;
    }

    /** The store for a bucket URL (gs://...); all buckets share the one in-memory store. */
    public static FirebaseStorage getInstance(String bucketUrl) {
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }

    public StorageReference getReference(String path) {
        return new StorageReference(normalize(path));
    }

    /** A reference from a gs://bucket/path URL, a Firebase download URL (.../o/<path>) or one of our download URLs. */
    public StorageReference getReferenceFromUrl(String url) {
        if (url.startsWith("gs://")) {
            String rest = url.substring("gs://".length());
            int slash = rest.indexOf('/');
            return getReference(slash < 0 ? "" : rest.substring(slash + 1));
        }
        if (url.startsWith(downloadBaseUrl)) {
            return getReference(Uri.decode(url.substring(downloadBaseUrl.length())));
        }
        Uri uri = Uri.parse(url);
        String encodedPath = uri.getEncodedPath();
        int objects = encodedPath == null ? -1 : encodedPath.indexOf("/o/");
        if ((url.startsWith("http://") || url.startsWith("https://")) && objects >= 0) {
            return getReference(Uri.decode(encodedPath.substring(objects + "/o/".length())));
        }
        throw new IllegalArgumentException("The storage Uri could not be parsed.");
    }

    /** The bytes uploaded at a path, or null. */
    public static byte[] readBlob(String path) {
        return blobs.get(normalize(path));
    }

    /** Forgets every upload. */
    public static void reset() {
        blobs.clear();
    }

    static void store(String path, byte[] bytes) {
        blobs.put(path, bytes);
    }

    static String normalize(String path) {
        StringBuilder sb = new StringBuilder();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                if (sb.length() > 0) {
                    sb.append('/');
                }
                sb.append(segment);
            }
        }
        return sb.toString();
    }
}
