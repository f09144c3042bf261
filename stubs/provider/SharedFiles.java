// Stand-in for the bundled file provider: content URIs for files under the roots that its
// "android.support.FILE_PROVIDER_PATHS" paths resource names, and read access to them.
package provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Maps files under the cache-path and files-path roots of the provider's paths resource to content
 * URIs and back; unlike the library's FileProvider, it parses that resource again on every call
 * and has no exported or grant-permission checks.
 */
public class SharedFiles extends ContentProvider {
    public static Uri uriFor(Context context, String authority, File file) {
        try {
            String path = file.getCanonicalPath();
            XmlResourceParser parser = paths(context, authority);
            for (int event = parser.next(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
                // The library also accepts root, external and media path tags, but here any other
                // tag gives no root.
                File root = event == XmlResourceParser.START_TAG ? root(context, parser) : null;
                if (root == null) {
                    continue;
                }
                String rootPath = root.getCanonicalPath();
                // The first matching root in resource order wins, where the library takes the
                // longest matching root.
                if (path.equals(rootPath) || path.startsWith(rootPath + "/")) {
                    String relative = path.substring(Math.min(path.length(), rootPath.length() + 1));
                    return new Uri.Builder().scheme("content").authority(authority)
                            .appendPath(parser.getAttributeValue(null, "name")).appendEncodedPath(Uri.encode(relative, "/"))
                            .build();
                }
            }
        } catch (IOException | org.xmlpull.v1.XmlPullParserException e) {
            throw new IllegalArgumentException("Failed to parse android.support.FILE_PROVIDER_PATHS meta-data", e);
        }
        throw new IllegalArgumentException("Failed to find configured root that contains " + file);
    }

    private static XmlResourceParser paths(Context context, String authority) {
        ProviderInfo info = context.getPackageManager().resolveContentProvider(authority, PackageManager.GET_META_DATA);
        if (info == null || info.metaData == null || info.metaData.getInt("android.support.FILE_PROVIDER_PATHS") == 0) {
            throw new IllegalArgumentException("Couldn't find meta-data for provider with authority " + authority);
        }
        return context.getResources().getXml(info.metaData.getInt("android.support.FILE_PROVIDER_PATHS"));
    }

    private static File root(Context context, XmlResourceParser parser) {
        String path = parser.getAttributeValue(null, "path");
        File base;
        switch (parser.getName()) {
            case "cache-path":
                base = context.getCacheDir();
                break;
            case "files-path":
                base = context.getFilesDir();
                break;
            default:
                return null;
        }
        return path == null ? base : new File(base, path);
    }

    private File fileFor(Uri uri) throws FileNotFoundException {
        String name = uri.getPathSegments().isEmpty() ? null : uri.getPathSegments().get(0);
        try {
            XmlResourceParser parser = paths(getContext(), uri.getAuthority());
            for (int event = parser.next(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
                File root = event == XmlResourceParser.START_TAG ? root(getContext(), parser) : null;
                if (root != null && parser.getAttributeValue(null, "name").equals(name)) {
                    File file = new File(root, uri.getPath().substring(name.length() + 2)).getCanonicalFile();
                    if (file.getPath().startsWith(root.getCanonicalPath())) {
                        return file;
                    }
                }
            }
        } catch (IOException | org.xmlpull.v1.XmlPullParserException e) {
            throw new FileNotFoundException(e.toString());
        }
        throw new FileNotFoundException("No configured root for " + uri);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The mode is ignored and the file always opens read-only, unlike the library, which
        // honours the requested mode.
        return ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return uri.getPath().endsWith(".png") ? "image/png" : "application/octet-stream";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }
}
