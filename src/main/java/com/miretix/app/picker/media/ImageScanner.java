/*
 * Reads the device's JPEG and PNG images from MediaStore and groups them into albums for the
 * picker. scan pulls rows from queryImages newest first and drops rows that lack a size, bucket,
 * name or existing file. It collects the rest per bucket id, in first-seen order, as ImageInfo
 * records. Each bucket then becomes a PhotoDirectory whose PhotoInfo list is ordered by
 * DateDescComparator, and the directories are ordered by AlbumSizeComparator. The shared instance
 * keeps no state between calls, so each scan reads the store afresh.
 */
package com.miretix.app.picker.media;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import androidx.core.content.ContentResolverCompat;

import com.miretix.app.photo.grid.photodate.PhotoDateCache;
import com.miretix.app.picker.model.PhotoDirectory;
import com.miretix.app.picker.model.PhotoInfo;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ImageScanner {

	public static final ImageScanner instance = new ImageScanner();
	/**
	 * Columns read for each row. scan looks each one up by name with getColumnIndexOrThrow, so
	 * dropping a column here makes scan throw IllegalArgumentException on the first row.
	 */
	private static final String[] projection = new String[]{"_id", "_data", "bucket_id", "bucket_display_name", "date_added", "_size"};

	private ImageScanner() {
		super();
	}

	/**
	 * Selects rows whose mime_type equals one of the three args, one arg per placeholder, sorted
	 * by date_added so the newest image comes first. The cursor is returned open, and the caller
	 * owns closing it.
	 */
	private final Cursor queryImages(Context context) {
		String[] selectionArgs = new String[]{"image/jpeg", "image/png", "image/jpg"};
		Cursor cursor = ContentResolverCompat.query(context.getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ImageScanner.projection, "mime_type=? or mime_type=? or mime_type=? ", selectionArgs, "date_added DESC", null);
		// A null cursor from the resolver throws here instead of reaching the loop in scan.
		Intrinsics.checkNotNullExpressionValue(cursor, "ContentResolverCompat.qu\u2026C\",\n                null)");
		return cursor;
	}

	// Groups existing, non-empty images by bucket; directories are sorted by photo count, photos by date, both descending.
	public final List<PhotoDirectory> scan(Context context) {
		Intrinsics.checkNotNullParameter(context, "context");
		// Keyed by bucket id. Insertion order keeps buckets in the order their newest image
		// appeared, and the final stable sort by size keeps that order for albums of equal count.
		LinkedHashMap photosByBucket = new LinkedHashMap();
		// The cursor is closed once read, also when a row throws.
		try (Cursor cursor = this.queryImages(context)) {
			while(cursor.moveToNext()) {
				int imageId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
				String bucketId = cursor.getString(cursor.getColumnIndexOrThrow("bucket_id"));
				// Null text columns become empty strings so that the one filter below drops them.
				if(bucketId == null) {
					bucketId = "";
				}
				String bucketName = cursor.getString(cursor.getColumnIndexOrThrow("bucket_display_name"));
				if(bucketName == null) {
					bucketName = "";
				}
				String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
				if(path == null) {
					path = "";
				}
				long size = cursor.getLong(cursor.getColumnIndexOrThrow("_size"));
				long date = cursor.getLong(cursor.getColumnIndexOrThrow("date_added"));
				// A row is kept only if size is at least 1, the bucket id, bucket name and path
				// are non-empty, and the file still exists. For example, a row with size 0, or one
				// whose file was deleted, is skipped.
				if(size < 1L || bucketId.length() == 0 || bucketName.length() == 0 || path.length() == 0 || !new File(path).exists()) {
					continue;
				}

				if(!photosByBucket.containsKey(bucketId)) {
					photosByBucket.put(bucketId, new ArrayList());
				}

				((List)photosByBucket.get(bucketId)).add(new ImageInfo(imageId, bucketId, bucketName, path, size, date));
				// Every kept path is passed to PhotoDateCache.prefetch while the cursor is being
				// read.
				PhotoDateCache.instance.prefetch(path);
			}
		}

		Set entrySet = photosByBucket.entrySet();
		ArrayList directories = new ArrayList(entrySet.size());
		Iterator iterator = entrySet.iterator();
		while(iterator.hasNext()) {
			Object entry = iterator.next();
			String key = (String) ((Map.Entry) entry).getKey();
			// The album name comes from the bucket's first image. Every list has at least one
			// entry, because a list is only created just before an add.
			String name = ((ImageInfo)((List)((Map.Entry) entry).getValue()).get(0)).getName();
			Iterable infos = (Iterable)((Map.Entry) entry).getValue();
			Collection photos = new ArrayList(CollectionsKt.collectionSizeOrDefault(infos, 10));

			Iterator infoIterator = infos.iterator();
			while(infoIterator.hasNext()) {
				ImageInfo info = (ImageInfo) infoIterator.next();
				photos.add(new PhotoInfo(info.getImageId(), info.getPath(), info.getDate(), info.getSize()));
			}

			// Sorting by date_added descending repeats the query order, and equal dates keep their
			// cursor order.
			List photoInfos = CollectionsKt.sortedWith(((List) photos), new DateDescComparator());
			PhotoDirectory directory = new PhotoDirectory(key, name, photoInfos);
			directories.add(directory);
		}

		Collection photoDirectories = new ArrayList();
		Iterator directoryIterator = directories.iterator();
		while(directoryIterator.hasNext()) {
			Object item = directoryIterator.next();
			if(!((PhotoDirectory)item).getPhotos().isEmpty()) {
				photoDirectories.add(item);
			}
		}

		// Largest album first: with albums of 3 and 5 photos, the 5-photo album comes first.
		return CollectionsKt.sortedWith(((List)photoDirectories), new AlbumSizeComparator());
	}

	/**
	 * Swaps the arguments to compareValues so later dates sort first: dates 100 and 200 end up
	 * ordered 200, 100. It casts to PhotoInfo, so it only works on PhotoInfo lists.
	 */
	public static final class DateDescComparator<T> implements Comparator<T> {

		@Override
		public final int compare(T o1, T o2) {
			return ComparisonsKt.compareValues(((PhotoInfo)o2).getDate(), ((PhotoInfo)o1).getDate());
		}
	}


	/**
	 * Immutable copy of one cursor row, held in the per-bucket lists until scan turns it into a
	 * PhotoInfo. Its name is the bucket display name.
	 */
	public static final class ImageInfo {
		private final long date;
		private final int imageId;
		private final String bucketId;
		private final String name;
		private final String path;
		private final long size;

		public ImageInfo(int imageId, String bucketId, String name, String path, long size, long date) {
			super();
			Intrinsics.checkNotNullParameter(bucketId, "bucketId");
			Intrinsics.checkNotNullParameter(name, "name");
			Intrinsics.checkNotNullParameter(path, "path");
			this.imageId = imageId;
			this.bucketId = bucketId;
			this.name = name;
			this.path = path;
			this.size = size;
			this.date = date;
		}

		public long getDate() {
			return this.date;
		}

		public int getImageId() {
			return this.imageId;
		}

		public String getName() {
			return this.name;
		}

		public String getPath() {
			return this.path;
		}

		public long getSize() {
			return this.size;
		}

		@Override
		public boolean equals(Object other) {
			if(this != other) {
				if(other instanceof ImageInfo) {

					if(this.imageId != ((ImageInfo) other).imageId || !(Intrinsics.areEqual(this.bucketId, ((ImageInfo) other).bucketId))
							||
							!(Intrinsics.areEqual(this.name, ((ImageInfo) other).name))
							|| !(Intrinsics.areEqual(this.path, ((ImageInfo) other).path)) || this.size != ((ImageInfo) other).size || this.date != ((ImageInfo) other).date) {
						return false;
					}
				}
				else {
					return false;
				}
			}

			return true;
		}

		@Override
		public int hashCode() {
			// Each field is folded in by multiplying by 31 and adding. Long fields are first
			// reduced to an int by XOR-ing their high and low 32 bits.
			int idHash = this.imageId * 31;
			int bucketHash = (this.bucketId != null ? this.bucketId.hashCode() : 0) + idHash;
			int nameHash = this.name != null ? this.name.hashCode() : 0;
			int pathHash = this.path != null ? this.path.hashCode() : 0;
			long sizeValue = this.size;
			int sizeHash = (int)(sizeValue ^ sizeValue >>> 32);
			long dateValue = this.date;
			return ((pathHash + ((bucketHash * 31 + nameHash) * 31)) * 31 + sizeHash) * 31 + (((int)(dateValue ^ dateValue >>> 32)));
		}

		@Override
		public String toString() {
			return "Info(imageId=" + this.imageId + ", bucketId=" + this.bucketId + ", name=" + this.name + ", path=" + this
					.path + ", size=" + this.size + ", date=" + this.date + ")";
		}
	}


	/**
	 * Orders PhotoDirectory values by photo count, largest first, by swapping the arguments to
	 * compareValues.
	 */
	public static final class AlbumSizeComparator<T> implements Comparator<T> {
		@Override
		public final int compare(T o1, T o2) {
			return ComparisonsKt.compareValues(((PhotoDirectory)o2).getPhotos().size(), ((PhotoDirectory)o1).getPhotos().size());
		}
	}

}
