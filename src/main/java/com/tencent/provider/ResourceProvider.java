package com.tencent.provider;

import android.annotation.TargetApi;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.tencent.camera.tool.util.SdkVersion;

/**
 * 数据提供者
 */
public class ResourceProvider extends ContentProvider {

    private static final String TAG = ResourceProvider.class.getSimpleName();
    /**
     * Starts as a suffix; onCreate turns it into packageName plus this suffix, e.g. com.example
     * and .provider.ResourceProvider give com.example.provider.ResourceProvider.
     */
    public static String AUTHORITY = ".provider.ResourceProvider";

    /**
     * Match codes returned by uriMatcher; the switches below depend only on their being distinct.
     */
    private static final int CODE_OP_DETAIL = 1;
    private static final int CODE_OD_DETAIL_ITEM = 2;
    private static final int CODE_OP_CONFIG = 33;
    private static final int CODE_OP_CONFIG_ITEM = 34;

    private OpDatabaseHelper dbHelper;
    /**
     * Static and rebuilt in onCreate; every other method calls match on it, so they all need
     * onCreate to have run first.
     */
    private static UriMatcher uriMatcher;

    @Override
    public boolean onCreate() {
        dbHelper = new OpDatabaseHelper(getContext());
        // OpContract and OpDetailContract build their URIs from AUTHORITY when their classes load,
        // so those URIs carry the package prefix only if the classes load after this line.
        AUTHORITY = getContext().getPackageName() + AUTHORITY;

        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(AUTHORITY, "op", CODE_OP_CONFIG);
        uriMatcher.addURI(AUTHORITY, "op/*", CODE_OP_CONFIG_ITEM);
        uriMatcher.addURI(AUTHORITY, "op_detail", CODE_OP_DETAIL);
        uriMatcher.addURI(AUTHORITY, "op_detail/*", CODE_OD_DETAIL_ITEM);

        return true;
    }

    @Override
    @TargetApi(11)
    public void shutdown() {
        // ContentProvider.shutdown exists only from API 11, hence the version check; the database
        // helper is closed on every version.
        if (SdkVersion.isAtLeastApi11()) {
            super.shutdown();
        }
        if (dbHelper != null) {
            dbHelper.close();
        }
    }

    @Override
    public String getType(Uri uri) {
        String mime;
        switch (uriMatcher.match(uri)) {
            case CODE_OP_CONFIG:
                mime = "vnd.android.cursor.dir/vnd.tencent.ttpic.op";
                break;
            case CODE_OP_CONFIG_ITEM:
                mime = "vnd.android.cursor.item/vnd.tencent.ttpic.op";
                break;
            case CODE_OP_DETAIL:
                mime = "vnd.android.cursor.dir/vnd.tencent.ttpic.op_detail";
                break;
            case CODE_OD_DETAIL_ITEM:
                mime = "vnd.android.cursor.item/vnd.tencent.ttpic.op_detail";
                break;
            default:
                throw new IllegalArgumentException("Unknow URI: " + uri);
        }
        return mime;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

        switch (uriMatcher.match(uri)) {
            case CODE_OP_CONFIG: {
                queryBuilder.setTables("op");
                break;
            }
            case CODE_OP_CONFIG_ITEM: {
                queryBuilder.setTables("op");
                queryBuilder.appendWhere(BaseColumns._ID + " = ");
                queryBuilder.appendWhereEscapeString(uri.getPathSegments().get(1));
                break;
            }
            case CODE_OP_DETAIL: {
                queryBuilder.setTables("op_detail");
                break;
            }
            case CODE_OD_DETAIL_ITEM: {
                queryBuilder.setTables("op_detail");
                // Detail item URIs match on op_id rather than _id, so op_detail/7 returns every
                // detail row whose op_id is 7.
                queryBuilder.appendWhere("op_id" + " = ");
                queryBuilder.appendWhereEscapeString(uri.getPathSegments().get(1));
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }

        // SQLiteQueryBuilder joins the caller's selection to any appendWhere condition with AND.
        Cursor cursor = queryBuilder.query(
            dbHelper.getReadableDatabase(), projection, selection,
            selectionArgs, null, null, sortOrder
        );

        if (OpDataHelper.isCursorUsable(cursor)) {
            // The cursor then refreshes when a later write notifies this URI; for a collection URI
            // this includes writes that notify one of its item URIs.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues contentValues = null;
        if (values != null) {
            // The values are copied so the caller's object is not changed; null values become an
            // empty set.
            contentValues = new ContentValues(values);
        } else {
            contentValues = new ContentValues();
        }
        Uri resultUri = null;

        synchronized (OpDataHelper.LOCK) {
            switch (uriMatcher.match(uri)) {
                case CODE_OP_CONFIG: {
                    long id = insertOp(contentValues);
                    // db.insert returns -1 on failure, so only a positive row id counts as
                    // success; a failure falls through to the SQLException after the lock is
                    // released.
                    if (id > 0) {
                        // The returned item URI is built from the _id in the supplied values
                        // rather than from the row id returned by insertOp.
                        resultUri = Uri.parse(OpContract.CONTENT_URI + "/" + contentValues.getAsInteger(BaseColumns._ID));
                        getContext().getContentResolver().notifyChange(resultUri, null);
                        return resultUri;
                    }
                    break;
                }
                case CODE_OP_DETAIL: {
                    long id = insertOpDetail(contentValues);
                    if (id > 0) {
                        resultUri = Uri.parse(OpDetailContract.CONTENT_URI + "/" + contentValues.getAsInteger(BaseColumns._ID));
                        getContext().getContentResolver().notifyChange(resultUri, null);
                        return resultUri;
                    }
                    break;
                }
                // Item URIs are rejected here, so inserts go only to collection URIs.
                default:
                    throw new IllegalArgumentException("Unknown URI: " + uri);
            }
        }

        throw new SQLException("Failed to insert row into " + uri);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        Uri resultUri = null;
        int count = 0;

        synchronized (OpDataHelper.LOCK) {
            switch (uriMatcher.match(uri)) {
                case CODE_OP_CONFIG: {
                    // Each row is inserted on its own with no enclosing transaction, so earlier
                    // rows stay if a later one fails; count tallies only the rows that got an id.
                    for (ContentValues value : values) {
                        long id = insertOp(value);
                        if (id > 0) {
                            count++;
                        }
                    }
                    if (count > 0) {
                        resultUri = OpContract.CONTENT_URI;
                        getContext().getContentResolver().notifyChange(resultUri, null);
                    }
                    break;
                }
                case CODE_OP_DETAIL: {
                    for (ContentValues value : values) {
                        long id = insertOpDetail(value);
                        if (id > 0) {
                            count++;
                        }
                    }
                    if (count > 0) {
                        resultUri = OpDetailContract.CONTENT_URI;
                        // Only one change notification is sent, on the collection URI, after the
                        // whole batch.
                        getContext().getContentResolver().notifyChange(resultUri, null);
                    }
                    break;
                }
                default:
                    throw new IllegalArgumentException("Unknown URI: " + uri);
            }
        }

        // When no row is inserted, including when the array is empty, the method throws
        // SQLException instead of returning 0.
        if (count > 0) {
            return count;
        } else {
            throw new SQLException("Failed to insert row into " + uri);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String id = null;

        synchronized (OpDataHelper.LOCK) {
            switch (uriMatcher.match(uri)) {
                case CODE_OP_CONFIG:
                    // A null selection on a collection URI removes every row, which is how
                    // replaceOpData clears the op table.
                    count = db.delete("op", selection, selectionArgs);
                    break;
                case CODE_OP_CONFIG_ITEM: {
                    id = uri.getPathSegments().get(1);
                    count = db.delete("op", whereWithId(BaseColumns._ID, selection),
                                argsWithId(id, selectionArgs));
                    break;
                }
                case CODE_OP_DETAIL:
                    count = db.delete("op_detail", selection, selectionArgs);
                    break;
                case CODE_OD_DETAIL_ITEM: {
                    id = uri.getPathSegments().get(1);
                    count = db.delete("op_detail", whereWithId("op_id", selection),
                                argsWithId(id, selectionArgs));
                    break;
                }
                default:
                    throw new IllegalArgumentException("Unknow URI " + uri);
            }
        }

        // Observers are notified even when no row was removed.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        int count = 0;

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        String id = null;
        synchronized (OpDataHelper.LOCK) {
            switch (uriMatcher.match(uri)) {
                case CODE_OP_CONFIG:
                    // As with delete, a null selection on a collection URI updates every row.
                    count = db.update("op", values, selection, selectionArgs);
                    break;
                case CODE_OP_CONFIG_ITEM: {
                    id = uri.getPathSegments().get(1);
                    count = db.update("op", values, whereWithId(BaseColumns._ID, selection),
                                argsWithId(id, selectionArgs));
                    break;
                }
                case CODE_OP_DETAIL:
                    count = db.update("op_detail", values, selection, selectionArgs);
                    break;
                case CODE_OD_DETAIL_ITEM: {
                    id = uri.getPathSegments().get(1);
                    count = db.update("op_detail", values, whereWithId("op_id", selection),
                                argsWithId(id, selectionArgs));
                    break;
                }
                default:
                    throw new IllegalArgumentException("Unkown URI " + uri);
            }
        }

        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    private static String whereWithId(String column, String selection) {
        // Example: whereWithId("op_id", "key = ?") gives op_id = ? AND (key = ?), so the id takes
        // the first placeholder and argsWithId must put it first.
        return column + " = ?" + (
                !TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "");
    }

    private static String[] argsWithId(String id, String[] selectionArgs) {
        // Example: an id of 7 with the arguments a and b gives 7, a, b; null or empty arguments
        // give just 7.
        int extra = selectionArgs != null ? selectionArgs.length : 0;
        String[] args = new String[extra + 1];
        args[0] = id;
        if (extra > 0) {
            System.arraycopy(selectionArgs, 0, args, 1, extra);
        }
        return args;
    }

    /**
     * 插入单条配置信息
     */
    private long insertOp(ContentValues values) {
        long id = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // With no null-column hack, empty values make SQLiteDatabase.insert fail and return -1
        // here.
        id = db.insert("op", null, values);

        return id;
    }

    /**
     * 插入单条配置细节
     */
    private long insertOpDetail(ContentValues values) {
        long id = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Passing op_id as the null-column hack lets empty values still insert a row, with op_id
        // left NULL.
        id = db.insert("op_detail", "op_id", values);

        return id;
    }
}
