/*
 * Singleton store of photo tool settings: output folders for compress, resize and crop, size
 * limits, resize dimensions and flags, and several shown-once flags. Each stored setting is a
 * ReadWriteProperty built in the static block, bound to a string key in INSTANCE's preference
 * store, with a small lambda returning its default. Getters and setters pass the matching
 * KProperty from properties2. The three directory getters check the stored path, fall back to a
 * folder under external storage when it cannot be read and written, and save that fallback. A few
 * values are fixed constants rather than stored preferences.
 */
package com.miretix.shrinker.settings;

import android.os.Environment;

import app.prefs.IdentityConverter;
import app.prefs.PreferenceProperty;

import app.store.PreferenceStore;

import com.miretix.app.base.AppPreferences;

import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function0;
import kotlin.properties.ReadWriteProperty;

import java.io.File;

public final class PhotoSettings extends AppPreferences {
    /**
     * Each preference field is assigned once in the static block and stays null until that block
     * has run.
     */
    private static final ReadWriteProperty compressDirPref;
    /**
     * Holds the property references at indexes 0 to 15 in the order the static block fills them.
     * Each accessor must pass the index matching its own preference, for example resizeModel at 8
     * and hasPremiumLeadDialogShow at 15.
     */
    static final KProperty[] properties2;
    /**
     * Created inside the static block after properties2 and before any preference, because those
     * preferences are built from it.
     */
    public static final PhotoSettings INSTANCE;
    private static final ReadWriteProperty compressLimitSizePref;
    private static final ReadWriteProperty cropDirPref;
    private static final ReadWriteProperty hasDeleteOriginTipShowPref;
    private static final ReadWriteProperty hasPremiumLeadDialogShowPref;
    private static final ReadWriteProperty hasRemoveAdPageShowPref;
    private static final ReadWriteProperty maintainResolutionForCompressPref;
    private static final ReadWriteProperty maintainResolutionForCompressSizePref;
    private static final ReadWriteProperty resizeDirPref;
    private static final ReadWriteProperty resizeLimitSizePref;
    private static final ReadWriteProperty resizeMaintainRatioPref;
    private static final ReadWriteProperty resizeModelPref;
    private static final ReadWriteProperty resizeOptionHeightPref;
    private static final ReadWriteProperty resizeOptionWidthPref;
    private static final ReadWriteProperty resizeWithCompressionOptionPref;

    private PhotoSettings() {
        // The name is handed to AppPreferences. Because the constructor is private, INSTANCE is
        // the only object created.
        super("LitApp_default_pref");
    }

    /**
     * Returns true only when the path exists, can be read and can be written. Any Throwable from
     * these checks, such as a SecurityException, yields false.
     */
    private final boolean isUsableDirectory(File directory) {
        try {
            if (directory.exists() && directory.canRead() && directory.canWrite()) {
                return true;
            }
            return false;
        } catch (Throwable ignored) {
            return false;
        }
    }

    public final String getCompressDir() {
        // Returns the stored string as is, with no check that the folder is usable;
        // getCompressDirectory adds that check.
        return (String) compressDirPref.getValue(this, properties2[0]);
    }

    private final File getDefaultStoreDir(String name) {
        // The folder is a direct child of the external storage root. mkdir creates only this last
        // level, and its result is ignored, so the File is returned whether or not the folder now
        // exists.
        File external = Environment.getExternalStorageDirectory();
        File dir = new File(external, name);
        if (!dir.exists()) {
            dir.mkdir();
        }
        return dir;
    }

    public final int getCompressQuality() {
        // A fixed 100 that is never stored. getMaxSelectNumForNoBilling and getResizeMaxPremium
        // also resolve to this value.
        return 100;
    }

    public final File getCompressDirectory() {
        File compressDir = new File(getCompressDir());
        // Example: the stored path names a deleted folder, so the check fails and the external
        // storage LitPhoto folder is used instead.
        if (!isUsableDirectory(compressDir)) {
            compressDir = INSTANCE.getDefaultStoreDir("LitPhoto");
            String path = compressDir.getAbsolutePath();
            Intrinsics.checkNotNullExpressionValue(path, "default.absolutePath");
            // Writing the fallback back means later calls to getCompressDir return the default
            // path rather than the stale one.
            INSTANCE.setCompressDir(path);
        }
        return compressDir;
    }

    public final void setCompressDir(String value) {
        // A null value throws. The path is saved without checking that it is usable; that check
        // happens only when getCompressDirectory reads it.
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        compressDirPref.setValue(this, properties2[0], value);
    }

    public final String getResizeDir() {
        return (String) resizeDirPref.getValue(this, properties2[1]);
    }

    public final int getResizeMaxSize() {
        // A fixed 1000 that is never stored.
        return 1000;
    }

    public final int getResizeModel() {
        // Values are stored boxed, so the result is read as a Number and unboxed. Its default
        // lambda returns 1.
        return ((Number) resizeModelPref.getValue(this, properties2[8])).intValue();
    }

    public final void setResizeModel(int value) {
        // Integer.valueOf boxes the value because the property handles it as an Object.
        resizeModelPref.setValue(this, properties2[8], Integer.valueOf(value));
    }

    public final int getResizeOptionWidth() {
        // Its default lambda returns 800; the height lambda returns 600.
        return ((Number) resizeOptionWidthPref.getValue(this, properties2[9])).intValue();
    }

    public final void setResizeOptionWidth(int value) {
        resizeOptionWidthPref.setValue(this, properties2[9], Integer.valueOf(value));
    }

    public final int getResizeOptionHeight() {
        return ((Number) resizeOptionHeightPref.getValue(this, properties2[10])).intValue();
    }

    public final void setResizeOptionHeight(int value) {
        resizeOptionHeightPref.setValue(this, properties2[10], Integer.valueOf(value));
    }

    public final boolean getResizeMaintainRatio() {
        // Its default lambda returns true, unlike the other boolean settings here, which default
        // to false.
        return ((Boolean) resizeMaintainRatioPref.getValue(this, properties2[11])).booleanValue();
    }

    public final void setResizeMaintainRatio(boolean value) {
        resizeMaintainRatioPref.setValue(this, properties2[11], Boolean.valueOf(value));
    }

    public final boolean getResizeWithCompressionOption() {
        return ((Boolean) resizeWithCompressionOptionPref.getValue(this, properties2[12])).booleanValue();
    }

    public final void setResizeWithCompressionOption(boolean value) {
        resizeWithCompressionOptionPref.setValue(this, properties2[12], Boolean.valueOf(value));
    }

    public final File getResizeDirectory() {
        File resizeDir = new File(getResizeDir());
        // Same fallback as the compress folder, but using the LitPhoto_resize folder and saving to
        // resize_photo_store_path.
        if (!isUsableDirectory(resizeDir)) {
            resizeDir = INSTANCE.getDefaultStoreDir("LitPhoto_resize");
            String path = resizeDir.getAbsolutePath();
            Intrinsics.checkNotNullExpressionValue(path, "default.absolutePath");
            INSTANCE.setResizeDir(path);
        }
        return resizeDir;
    }

    public final void setResizeDir(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        resizeDirPref.setValue(this, properties2[1], value);
    }

    /**
     * Returns the raw stored crop path from index 2, without the usability check.
     */
    public final String getCropDir2() {
        return (String) cropDirPref.getValue(this, properties2[2]);
    }

    public final File getCropDirectory() {
        // Reads through getCropDir2 rather than getCropDir, because getCropDir calls this method
        // and would recurse without end.
        File cropDir = new File(getCropDir2());
        if (!isUsableDirectory(cropDir)) {
            // The fallback is the LitPhoto_crop folder, and its path is saved to
            // crop_photo_store_path.
            cropDir = INSTANCE.getDefaultStoreDir("LitPhoto_crop");
            String path = cropDir.getAbsolutePath();
            Intrinsics.checkNotNullExpressionValue(path, "default.absolutePath");
            INSTANCE.setCropDir(path);
        }
        return cropDir;
    }

    public final void setCropDir(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        cropDirPref.setValue(this, properties2[2], value);
    }

    public final long getResizeLimitSize() {
        // Stored as a long. Both limit-size preferences share the default lambda value of -1.
        return ((Number) resizeLimitSizePref.getValue(this, properties2[3])).longValue();
    }

    public final void setResizeLimitSize(long value) {
        // Long.valueOf boxes the value for the property.
        resizeLimitSizePref.setValue(this, properties2[3], Long.valueOf(value));
    }

    public final long getCompressLimitSize() {
        return ((Number) compressLimitSizePref.getValue(this, properties2[4])).longValue();
    }

    public final void setCompressLimitSize(long value) {
        compressLimitSizePref.setValue(this, properties2[4], Long.valueOf(value));
    }

    public final boolean getHasDeleteOriginTipShow() {
        // Like the other has-shown flags, this defaults to false and is set to true by whoever
        // calls the setter.
        return ((Boolean) hasDeleteOriginTipShowPref.getValue(this, properties2[5])).booleanValue();
    }

    public final void setHasDeleteOriginTipShow(boolean value) {
        hasDeleteOriginTipShowPref.setValue(this, properties2[5], Boolean.valueOf(value));
    }

    public final boolean getMaintainResolutionForCompress() {
        // Read from the key compress_maintain_resolution, which is separate from the _size variant
        // below.
        return ((Boolean) maintainResolutionForCompressPref.getValue(this, properties2[6])).booleanValue();
    }

    public final void setMaintainResolutionForCompress(boolean value) {
        maintainResolutionForCompressPref.setValue(this, properties2[6], Boolean.valueOf(value));
    }

    public final boolean getMaintainResolutionForCompressSize() {
        return ((Boolean) maintainResolutionForCompressSizePref.getValue(this, properties2[7])).booleanValue();
    }

    public final void setMaintainResolutionForCompressSize(boolean value) {
        maintainResolutionForCompressSizePref.setValue(this, properties2[7], Boolean.valueOf(value));
    }

    public final boolean getHasPremiumLeadDialogShow2() {
        // Reads index 15; getHasPremiumLeadDialogShow further down just delegates to this method.
        return ((Boolean) hasPremiumLeadDialogShowPref.getValue(this, properties2[15])).booleanValue();
    }

    public final void setHasPremiumLeadDialogShow(boolean value) {
        hasPremiumLeadDialogShowPref.setValue(this, properties2[15], Boolean.valueOf(value));
    }

    public final boolean getHasRemoveAdPageShow2() {
        // Reads index 14, the remove_ad_page_show key.
        return ((Boolean) hasRemoveAdPageShowPref.getValue(this, properties2[14])).booleanValue();
    }

    public final void setHasRemoveAdPageShow(boolean value) {
        hasRemoveAdPageShowPref.setValue(this, properties2[14], Boolean.valueOf(value));
    }

    static {
        // Filled entirely before INSTANCE and the preferences are created. Every accessor indexes
        // this array, so it must exist before any getter runs.
        KProperty[] propertyArray = new KProperty[16];
        MutablePropertyReference1Impl compressDir = new MutablePropertyReference1Impl(PhotoSettings.class, "compressDir", "getCompressDir()Ljava/lang/String;", 0);
        // The value returned by mutableProperty1 is not kept; the array stores the reference
        // object itself.
        Reflection.mutableProperty1(compressDir);
        propertyArray[0] = compressDir;
        MutablePropertyReference1Impl resizeDir = new MutablePropertyReference1Impl(PhotoSettings.class, "resizeDir", "getResizeDir()Ljava/lang/String;", 0);
        Reflection.mutableProperty1(resizeDir);
        propertyArray[1] = resizeDir;
        MutablePropertyReference1Impl cropDir = new MutablePropertyReference1Impl(PhotoSettings.class, "cropDir", "getCropDir()Ljava/lang/String;", 0);
        Reflection.mutableProperty1(cropDir);
        propertyArray[2] = cropDir;
        MutablePropertyReference1Impl resizeLimitSize = new MutablePropertyReference1Impl(PhotoSettings.class, "resizeLimitSize", "getResizeLimitSize()J", 0);
        Reflection.mutableProperty1(resizeLimitSize);
        propertyArray[3] = resizeLimitSize;
        MutablePropertyReference1Impl compressLimitSize = new MutablePropertyReference1Impl(PhotoSettings.class, "compressLimitSize", "getCompressLimitSize()J", 0);
        Reflection.mutableProperty1(compressLimitSize);
        propertyArray[4] = compressLimitSize;
        MutablePropertyReference1Impl hasDeleteOriginTipShow = new MutablePropertyReference1Impl(PhotoSettings.class, "hasDeleteOriginTipShow", "getHasDeleteOriginTipShow()Z", 0);
        Reflection.mutableProperty1(hasDeleteOriginTipShow);
        propertyArray[5] = hasDeleteOriginTipShow;
        MutablePropertyReference1Impl maintainResolutionForCompress = new MutablePropertyReference1Impl(PhotoSettings.class, "maintainResolutionForCompress", "getMaintainResolutionForCompress()Z", 0);
        Reflection.mutableProperty1(maintainResolutionForCompress);
        propertyArray[6] = maintainResolutionForCompress;
        MutablePropertyReference1Impl maintainResolutionForCompressSize = new MutablePropertyReference1Impl(PhotoSettings.class, "maintainResolutionForCompressSize", "getMaintainResolutionForCompressSize()Z", 0);
        Reflection.mutableProperty1(maintainResolutionForCompressSize);
        propertyArray[7] = maintainResolutionForCompressSize;
        MutablePropertyReference1Impl resizeModel = new MutablePropertyReference1Impl(PhotoSettings.class, "resizeModel", "getResizeModel()I", 0);
        Reflection.mutableProperty1(resizeModel);
        propertyArray[8] = resizeModel;
        MutablePropertyReference1Impl resizeOptionWidth = new MutablePropertyReference1Impl(PhotoSettings.class, "resizeOptionWidth", "getResizeOptionWidth()I", 0);
        Reflection.mutableProperty1(resizeOptionWidth);
        propertyArray[9] = resizeOptionWidth;
        MutablePropertyReference1Impl resizeOptionHeight = new MutablePropertyReference1Impl(PhotoSettings.class, "resizeOptionHeight", "getResizeOptionHeight()I", 0);
        Reflection.mutableProperty1(resizeOptionHeight);
        propertyArray[10] = resizeOptionHeight;
        MutablePropertyReference1Impl resizeMaintainRatio = new MutablePropertyReference1Impl(PhotoSettings.class, "resizeMaintainRatio", "getResizeMaintainRatio()Z", 0);
        Reflection.mutableProperty1(resizeMaintainRatio);
        propertyArray[11] = resizeMaintainRatio;
        MutablePropertyReference1Impl resizeWithCompressionOption = new MutablePropertyReference1Impl(PhotoSettings.class, "resizeWithCompressionOption", "getResizeWithCompressionOption()Z", 0);
        Reflection.mutableProperty1(resizeWithCompressionOption);
        propertyArray[12] = resizeWithCompressionOption;
        MutablePropertyReference1Impl hasRemoveAdBilling = new MutablePropertyReference1Impl(PhotoSettings.class, "hasRemoveAdBilling", "getHasRemoveAdBilling()Z", 0);
        Reflection.mutableProperty1(hasRemoveAdBilling);
        propertyArray[13] = hasRemoveAdBilling;
        MutablePropertyReference1Impl hasRemoveAdPageShow = new MutablePropertyReference1Impl(PhotoSettings.class, "hasRemoveAdPageShow", "getHasRemoveAdPageShow()Z", 0);
        Reflection.mutableProperty1(hasRemoveAdPageShow);
        propertyArray[14] = hasRemoveAdPageShow;
        MutablePropertyReference1Impl hasPremiumLeadDialogShow = new MutablePropertyReference1Impl(PhotoSettings.class, "hasPremiumLeadDialogShow", "getHasPremiumLeadDialogShow()Z", 0);
        Reflection.mutableProperty1(hasPremiumLeadDialogShow);
        propertyArray[15] = hasPremiumLeadDialogShow;
        // properties2 and then INSTANCE must be assigned before anything below runs. Each
        // default-folder call goes through INSTANCE, and each PreferenceProperty receives
        // PreferenceStore.getPreferences(INSTANCE). Moving these lines later would pass a null
        // instance.
        properties2 = propertyArray;
        INSTANCE = new PhotoSettings();

        // Computed once when the class loads, which creates the LitPhoto folder if it is missing.
        // The lambda below then keeps returning this fixed path.
        String defaultCompressDir = INSTANCE.getDefaultStoreDir("LitPhoto").getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(defaultCompressDir, "getDefaultStoreDir(DIR_COMPRESS_TAG).absolutePath");
        // A local class may capture defaultCompressDir because that variable is effectively final.
        // Arity 0 matches Function0.
        final class CompressDirDefault extends Lambda<String> implements Function0<String> {
            public CompressDirDefault() {
                super(0);
            }

            @Override
            public final String invoke() {
                return defaultCompressDir;
            }
        }
        // Binds the string preference under the key photo_store_path, with the default folder path
        // as its fallback value.
        compressDirPref = new PreferenceProperty<>(new IdentityConverter<>(String.class), PreferenceStore.getPreferences(INSTANCE), "photo_store_path", new CompressDirDefault());

        // Also runs at class load and may create LitPhoto_resize before any resize is done.
        String defaultResizeDir = INSTANCE.getDefaultStoreDir("LitPhoto_resize").getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(defaultResizeDir, "getDefaultStoreDir(DIR_RESIZE_TAG).absolutePath");
        final class ResizeDirDefault extends Lambda<String> implements Function0<String> {
            public ResizeDirDefault() {
                super(0);
            }

            @Override
            public final String invoke() {
                return defaultResizeDir;
            }
        }
        resizeDirPref = new PreferenceProperty<>(new IdentityConverter<>(String.class), PreferenceStore.getPreferences(INSTANCE), "resize_photo_store_path", new ResizeDirDefault());

        // Also runs at class load, so all three default folders are attempted as soon as
        // PhotoSettings is first used.
        String defaultCropDir = INSTANCE.getDefaultStoreDir("LitPhoto_crop").getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(defaultCropDir, "getDefaultStoreDir(DIR_CROP_TAG).absolutePath");
        final class CropDirDefault extends Lambda<String> implements Function0<String> {
            public CropDirDefault() {
                super(0);
            }

            @Override
            public final String invoke() {
                return defaultCropDir;
            }
        }
        cropDirPref = new PreferenceProperty<>(new IdentityConverter<>(String.class), PreferenceStore.getPreferences(INSTANCE), "crop_photo_store_path", new CropDirDefault());

        // One -1 value is captured by both limit-size lambdas, for resize and compress alike.
        long defaultLimitSize = -1;
        final class ResizeLimitSizeDefault extends Lambda<Long> implements Function0<Long> {
            public ResizeLimitSizeDefault() {
                super(0);
            }

            @Override
            public final Long invoke() {
                return defaultLimitSize;
            }
        }
        // Stored under the key resize_limit_size.
        resizeLimitSizePref = new PreferenceProperty<>(new IdentityConverter<>(Long.class), PreferenceStore.getPreferences(INSTANCE), "resize_limit_size", new ResizeLimitSizeDefault());
        final class CompressLimitSizeDefault extends Lambda<Long> implements Function0<Long> {
            public CompressLimitSizeDefault() {
                super(0);
            }

            @Override
            public final Long invoke() {
                return defaultLimitSize;
            }
        }
        // Stored under the key compress_limit_size.
        compressLimitSizePref = new PreferenceProperty<>(new IdentityConverter<>(Long.class), PreferenceStore.getPreferences(INSTANCE), "compress_limit_size", new CompressLimitSizeDefault());

        boolean defaultDeleteOriginTipShow = false;
        final class DeleteOriginTipShowDefault extends Lambda<Boolean> implements Function0<Boolean> {
            public DeleteOriginTipShowDefault() {
                super(0);
            }

            @Override
            public final Boolean invoke() {
                return defaultDeleteOriginTipShow;
            }
        }
        // Stored under the key compress_delete_origin_tips_showed.
        hasDeleteOriginTipShowPref = new PreferenceProperty<>(new IdentityConverter<>(Boolean.class), PreferenceStore.getPreferences(INSTANCE), "compress_delete_origin_tips_showed", new DeleteOriginTipShowDefault());

        boolean defaultMaintainResolution = false;
        final class MaintainResolutionDefault extends Lambda<Boolean> implements Function0<Boolean> {
            public MaintainResolutionDefault() {
                super(0);
            }

            @Override
            public final Boolean invoke() {
                return defaultMaintainResolution;
            }
        }
        maintainResolutionForCompressPref = new PreferenceProperty<>(new IdentityConverter<>(Boolean.class), PreferenceStore.getPreferences(INSTANCE), "compress_maintain_resolution", new MaintainResolutionDefault());

        boolean defaultMaintainResolutionSize = false;
        final class MaintainResolutionSizeDefault extends Lambda<Boolean> implements Function0<Boolean> {
            public MaintainResolutionSizeDefault() {
                super(0);
            }

            @Override
            public final Boolean invoke() {
                return defaultMaintainResolutionSize;
            }
        }
        // Stored under a separate key from compress_maintain_resolution, so the two flags change
        // independently.
        maintainResolutionForCompressSizePref = new PreferenceProperty<>(new IdentityConverter<>(Boolean.class), PreferenceStore.getPreferences(INSTANCE), "compress_maintain_resolution_size", new MaintainResolutionSizeDefault());

        int defaultResizeModel = 1;
        final class ResizeModelDefault extends Lambda<Integer> implements Function0<Integer> {
            public ResizeModelDefault() {
                super(0);
            }

            @Override
            public final Integer invoke() {
                return defaultResizeModel;
            }
        }
        // Stored as an Integer under resize_option_model, with a default of 1.
        resizeModelPref = new PreferenceProperty<>(new IdentityConverter<>(Integer.class), PreferenceStore.getPreferences(INSTANCE), "resize_option_model", new ResizeModelDefault());

        int defaultResizeWidth = 800;
        final class ResizeOptionWidthDefault extends Lambda<Integer> implements Function0<Integer> {
            public ResizeOptionWidthDefault() {
                super(0);
            }

            @Override
            public final Integer invoke() {
                return defaultResizeWidth;
            }
        }
        // resize_option_width and resize_option_height start at 800 by 600.
        resizeOptionWidthPref = new PreferenceProperty<>(new IdentityConverter<>(Integer.class), PreferenceStore.getPreferences(INSTANCE), "resize_option_width", new ResizeOptionWidthDefault());

        int defaultResizeHeight = 600;
        final class ResizeOptionHeightDefault extends Lambda<Integer> implements Function0<Integer> {
            public ResizeOptionHeightDefault() {
                super(0);
            }

            @Override
            public final Integer invoke() {
                return defaultResizeHeight;
            }
        }
        resizeOptionHeightPref = new PreferenceProperty<>(new IdentityConverter<>(Integer.class), PreferenceStore.getPreferences(INSTANCE), "resize_option_height", new ResizeOptionHeightDefault());

        boolean defaultMaintainRatio = true;
        final class ResizeMaintainRatioDefault extends Lambda<Boolean> implements Function0<Boolean> {
            public ResizeMaintainRatioDefault() {
                super(0);
            }

            @Override
            public final Boolean invoke() {
                return defaultMaintainRatio;
            }
        }
        // Stored under resize_option_maintain_ratio and defaults to true.
        resizeMaintainRatioPref = new PreferenceProperty<>(new IdentityConverter<>(Boolean.class), PreferenceStore.getPreferences(INSTANCE), "resize_option_maintain_ratio", new ResizeMaintainRatioDefault());

        boolean defaultResizeWithCompression = false;
        final class ResizeWithCompressionDefault extends Lambda<Boolean> implements Function0<Boolean> {
            public ResizeWithCompressionDefault() {
                super(0);
            }

            @Override
            public final Boolean invoke() {
                return defaultResizeWithCompression;
            }
        }
        // Stored under resize_with_compression and defaults to false.
        resizeWithCompressionOptionPref = new PreferenceProperty<>(new IdentityConverter<>(Boolean.class), PreferenceStore.getPreferences(INSTANCE), "resize_with_compression", new ResizeWithCompressionDefault());

        boolean defaultRemoveAdBilling = false;
        final class RemoveAdBillingDefault extends Lambda<Boolean> implements Function0<Boolean> {
            public RemoveAdBillingDefault() {
                super(0);
            }

            @Override
            public final Boolean invoke() {
                return defaultRemoveAdBilling;
            }
        }
        // Created but not kept in a field.
        new PreferenceProperty<>(new IdentityConverter<>(Boolean.class), PreferenceStore.getPreferences(INSTANCE), "remove_ad_billing_state", new RemoveAdBillingDefault());

        boolean defaultRemoveAdPageShow = false;
        final class RemoveAdPageShowDefault extends Lambda<Boolean> implements Function0<Boolean> {
            public RemoveAdPageShowDefault() {
                super(0);
            }

            @Override
            public final Boolean invoke() {
                return defaultRemoveAdPageShow;
            }
        }
        // Stored under remove_ad_page_show, which getHasRemoveAdPageShow2 reads through index 14.
        hasRemoveAdPageShowPref = new PreferenceProperty<>(new IdentityConverter<>(Boolean.class), PreferenceStore.getPreferences(INSTANCE), "remove_ad_page_show", new RemoveAdPageShowDefault());

        boolean defaultPremiumLeadShow = false;
        final class PremiumLeadShowDefault extends Lambda<Boolean> implements Function0<Boolean> {
            public PremiumLeadShowDefault() {
                super(0);
            }

            @Override
            public final Boolean invoke() {
                return defaultPremiumLeadShow;
            }
        }
        // Stored under premium_lead_show, the last preference built, which is read through index
        // 15.
        hasPremiumLeadDialogShowPref = new PreferenceProperty<>(new IdentityConverter<>(Boolean.class), PreferenceStore.getPreferences(INSTANCE), "premium_lead_show", new PremiumLeadShowDefault());
    }

    /**
     * Unlike getCropDir2, this returns an absolute path that has passed the usability check, or
     * the fallback folder.
     */
    public final String getCropDir() {
        return getCropDirectory().getAbsolutePath();
    }

    public final boolean getHasPremiumLeadDialogShow() {
        return getHasPremiumLeadDialogShow2();
    }

    /**
     * Version code recorded at first install (see VersionManager).
     */
    public final int getVersionCode() {
        // The method called here is inherited from AppPreferences.
        return getVersionCodeForFirstInstall();
    }

    /**
     * Free users' selection cap: the cap the pick screens apply (getCompressQuality), shown in the
     * premium prompt.
     */
    public final int getMaxSelectNumForNoBilling() {
        // Evaluates to 100, because getCompressQuality returns that constant.
        return getCompressQuality();
    }

    public final int getResizeMaxPremium() {
        // Resolves through getMaxSelectNumForNoBilling to getCompressQuality, so it also returns
        // 100.
        return getMaxSelectNumForNoBilling();
    }
}
