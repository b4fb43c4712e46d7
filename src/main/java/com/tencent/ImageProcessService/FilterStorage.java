/*
 * Stores lists of filter descriptions in a content provider and reads them back. saveFilters packs
 * the array into one byte blob with serialize and inserts it with the source uri and path.
 * loadFilters queries every row newest first and rebuilds each FilterRecord, turning the blob back
 * into objects with deserialize. The blob holds a count, then each filter's class name followed by
 * that filter's own parcel data, so serialize and deserialize must keep the same order.
 */
package com.tencent.ImageProcessService;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;

import com.valtetor.filter.BaseFilterDes;

import java.util.ArrayList;

/**
 * save && load filters to/from db
 *
 */
public class FilterStorage {
	public static void saveFilters(final ContentResolver cr, final Uri uri,
			final String originalPath, final BaseFilterDes[] filterParameters) {
		byte[] paraBlob = serialize(filterParameters);

		ContentValues values = new ContentValues();
		// The uri is stored as text; loadFilters hands it back in uriString.
		values.put("uri", uri.toString());
		values.put("original_path",
				originalPath);
		values.put("filter_parameter", paraBlob);

		cr.insert(ImageProcessContract.CONTENT_URI, values);
	}

	/**
	 * Returns an empty list when the query yields no rows; each record's uri points at its own
	 * stored row, not at the source image.
	 */
	public static ArrayList loadFilters(final ContentResolver cr) {
		ArrayList filters = new ArrayList<FilterRecord>();

		Cursor cursor = cr.query(ImageProcessContract.CONTENT_URI,
				ImageProcessContract.PROJECTION, null, null,
				"_id DESC");

		int ID_INDEX = cursor
				.getColumnIndex("_id");
		int URI_INDEX = cursor
				.getColumnIndex("uri");
		int ORIGINAL_PATH_INDEX = cursor
				.getColumnIndex("original_path");
		int FILTER_PARAMETER_INDEX = cursor
				.getColumnIndex("filter_parameter");
		boolean more = cursor.moveToFirst();
		while (more) {
			FilterRecord filterRecord = new FilterRecord();

			int id = cursor.getInt(ID_INDEX);
			// Builds the row address from the prefix and _id, e.g. id 7 gives the prefix followed
			// by /7.
			filterRecord.uri = ContentUris.withAppendedId(
					ImageProcessContract.CONTENT_URI_ITEM_PREFIX, id);
			filterRecord.uriString = cursor.getString(URI_INDEX);
			filterRecord.originalPath = cursor.getString(ORIGINAL_PATH_INDEX);
			filterRecord.filterParameters = deserialize(cursor
					.getBlob(FILTER_PARAMETER_INDEX));

			filters.add(filterRecord);
			more = cursor.moveToNext();
		}
		cursor.close();
		return filters;
	}

	public static byte[] serialize(BaseFilterDes[] filters) {
		byte[] b = null;
		Parcel p = null;
		try {
			p = Parcel.obtain();
			p.writeInt(filters.length);
			for (int i = 0; i < filters.length; i++) {
				// The class name goes before each filter so deserialize knows which class to
				// construct.
				p.writeString(filters[i].getClass().getName());
				filters[i].writeToParcel(p, 0);
			}
			b = p.marshall();
		} catch (Throwable t) {
			t.printStackTrace();
		} finally {
			if (p != null)
				p.recycle();
		}

		return b;
	}

	public static BaseFilterDes[] deserialize(byte[] b) {
		BaseFilterDes[] filters = null;
		// A null blob, as saved when serialize failed, yields a null array.
		if (b == null)
			return filters;

		Parcel p = null;
		try {
			p = Parcel.obtain();
			p.unmarshall(b, 0, b.length);
			// unmarshall leaves the read position at the end of the data, so it is rewound before
			// the count is read.
			p.setDataPosition(0);

			int size = p.readInt();
			filters = new BaseFilterDes[size];
			for (int i = 0; i < size; i++) {
				// Each filter class needs a public constructor taking a Parcel that reads exactly
				// what its writeToParcel wrote, or later entries are read from the wrong place.
				filters[i] = (BaseFilterDes) Class.forName(p.readString())
						.getConstructor(Parcel.class).newInstance(p);
			}
		} catch (Exception t) {
			// If a failure comes after allocation, the array is still returned, with null in the
			// slots not yet filled.
			t.printStackTrace();
		} finally {
			if (p != null) {
				p.recycle();
			}
		}

		return filters;
	}
}
