/*
 * Maps photo file paths to the file's last-modified time, split into year, month and day of month.
 * prefetch posts a PhotoDateLoader to a single background handler thread; the loader builds the
 * value through loadPhotoDate and puts it into the shared map it gets from getCacheMap.
 * getPhotoDate only reads that map. getDate falls back to building the value on the calling thread
 * without storing it. Every build goes through the synchronized buildPhotoDate, so the one shared
 * Time is never set by two threads at once.
 */
package com.miretix.app.photo.grid.photodate;

import android.text.format.Time;

import app.log.TaggedLogger;
import app.thread.HandlerThreadHelper;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PhotoDateCache implements TaggedLogger {

    private PhotoDateCache() {
    }

    /**
     * The only instance, since the constructor is private; the loader and the static bridges all
     * pass this object.
     */
    public static final PhotoDateCache instance = new PhotoDateCache();

    /**
     * One shared Time is reused by every build, so builds hold this cache's lock while they set
     * it and read year, month and monthDay.
     */
    private static final Time time = new Time();
    /**
     * Insertion-ordered map with no eviction, synchronized: the cache thread writes to it, and
     * getPhotoDate reads it from whichever thread calls.
     */
    private static final Map<String, PhotoDate> cache = Collections.synchronizedMap(new LinkedHashMap<>());

    // Used by PhotoDateLoader, which fills the cache on the cache thread
    public static final PhotoDate loadPhotoDate(PhotoDateCache cacheInstance, String photo) {
        // Static bridge so PhotoDateLoader, which lives outside this class, can reach the private
        // synchronized build.
        return cacheInstance.buildPhotoDate(photo);
    }

    /**
     * Returns the live synchronized map itself, so a put by the loader is immediately visible to
     * getPhotoDate and prefetch.
     */
    public static final Map getCacheMap(PhotoDateCache cacheInstance) {
        return cache;
    }

    /**
     * File.lastModified returns 0 for a missing or unreadable path, so such a photo gets the epoch
     * date as seen in Time's zone. Time keeps months 0 to 11, so a file changed in March gives
     * month 2, while monthDay runs from 1.
     */
    private final synchronized PhotoDate buildPhotoDate(String photo) {
        final long lastModified = new File(photo).lastModified();

        try {
            time.set(lastModified);
        } catch (Throwable t) {
            logThrowable(t);
        }

        return new PhotoDate(photo, lastModified, time.year, time.month, time.monthDay);
    }

    /**
     * A path already in the map is not posted again. Otherwise the value arrives later on the
     * cache thread, and until then getPhotoDate returns null for it.
     */
    public final void prefetch(String photo) {
        if (cache.containsKey(photo)) {
            return;
        }

        CacheThread.instance.post(new PhotoDateLoader(photo));
    }

    @Override
    public void logError(String tag, String text, Throwable e) {
        TaggedLogger.DefaultImpls.logError(this, tag, text, e);
    }

    public void logThrowable(Throwable e) {
        TaggedLogger.DefaultImpls.logThrowable(this, e);
    }

    /**
     * Map lookup only; returns null for a path that has not been loaded yet.
     */
    public final PhotoDate getPhotoDate(String photo) {
        return cache.get(photo);
    }

    /**
     * On a miss the date is built on the caller's thread and handed back but not put into the map,
     * so the next call for the same path builds it again unless a prefetch has finished in
     * between.
     */
    public final PhotoDate getDate(String photo) {
        final PhotoDate cached = getPhotoDate(photo);
        return cached != null
                ? cached
                : buildPhotoDate(photo);
    }

    @Override
    public void debug(String tag, String text) {
        TaggedLogger.DefaultImpls.debug(this, tag, text);
    }

    @Override
    public void info(String tag, String text) {
        TaggedLogger.DefaultImpls.info(this, tag, text);
    }

    @Override
    public void warn(String tag, String text) {
        TaggedLogger.DefaultImpls.warn(this, tag, text);
    }

    @Override
    public boolean isLogEnabled() {
        return TaggedLogger.DefaultImpls.isLogEnabled(this);
    }

    @Override
    public String getLogTag() {
        return "photo-date-cache";
    }

    /**
     * Dedicated handler thread for the loaders. The nested class is initialized, and its instance
     * created, the first time prefetch posts to it.
     */
    private static final class CacheThread extends HandlerThreadHelper {

        private CacheThread() {
            super("cache-photo-date");
        }

        public static final CacheThread instance = new CacheThread();
    }

    /**
     * Immutable value holding the path, the raw millisecond date and the derived year, 0-based
     * month and day of month.
     */
    public final static class PhotoDate {

        private final String photo;
        private final long date;

        private final int year;
        private final int month;
        private final int day;

        public final String getPhoto() {
            return photo;
        }

        public final long getDate() {
            return date;
        }

        public final int getYear() {
            return year;
        }

        public final int getMonth() {
            return month;
        }

        public final int getDay() {
            return day;
        }

        @Override
        public boolean equals(Object other) {
            // Two dates are equal when they are the same object, or when all five fields match,
            // with the path compared null-safely.
            if (this != other) {
                if (other instanceof PhotoDate) {
                    PhotoDate otherDate = (PhotoDate) other;
                    if (Intrinsics.areEqual((Object) this.photo, (Object) otherDate.photo)) {
                        if ((this.date == otherDate.date) && (this.year == otherDate.year)
                                && (this.month == otherDate.month) && (this.day == otherDate.day)) {
                            return true;
                        }
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            String photoPath = this.photo;
            int photoHash = photoPath != null ? photoPath.hashCode() : 0;
            long dateValue = this.date;
            // Standard 31-multiplier fold of all fields; the long is folded into an int by XOR
            // with its upper half, so a date of 0x1_0000_0002 contributes 0x1_0000_0002 ^ 0x1,
            // truncated to 3.
            return (((((photoHash * 31 + (int) (dateValue ^ dateValue >>> 32)) * 31 + this.year) * 31 + this.month) * 31) + this.day);
        }

        @Override
        public String toString() {
            return "PhotoDate(photo=" + this.photo + ", date=" + this.date + ", year=" + this.year + ", month=" + this.month + ", day=" + this.day + ")";
        }

        public PhotoDate(String photo, long date, int year, int month, int day) {
            super();
            this.photo = photo;
            this.date = date;
            this.year = year;
            this.month = month;
            this.day = day;
        }
    }

}
