package com.miretix.shrinker.settings;

import android.os.Environment;

import app.prefs.IdentityConverter;
import lib.pref.delegate.core.property.PrefProperty;

import lib.common.app.prefs.PreferenceHelper;

import com.miretix.app.base.AppPreferences;

import f.a0.g_2;
import f.x.d.k;
import f.x.d.l;
import f.x.d.n;
import f.x.d.t;

import java.io.File;

/**
 * Process-wide settings singleton stored under one preferences name; each value is a preference
 * property with a fixed key and a default.
 */
public final class PhotoSettings extends AppPreferences {
    private static final f.y.b_2 compressDirPref;
    /**
     * Property descriptors, one per setting; each getter and setter must pass the index that
     * matches its own entry, and slots 14 and 15 are the ad-page and premium-lead flags, in that
     * order.
     */
    static final g_2[] properties2;
    public static final PhotoSettings INSTANCE;
    private static final f.y.b_2 compressLimitSizePref;
    private static final f.y.b_2 cropDirPref;
    private static final f.y.b_2 hasDeleteOriginTipShowPref;
    private static final f.y.b_2 hasPremiumLeadDialogShowPref;
    private static final f.y.b_2 hasRemoveAdPageShowPref;
    private static final f.y.b_2 maintainResolutionForCompressPref;
    private static final f.y.b_2 maintainResolutionForCompressSizePref;
    private static final f.y.b_2 resizeDirPref;
    private static final f.y.b_2 resizeLimitSizePref;
    private static final f.y.b_2 resizeMaintainRatioPref;
    private static final f.y.b_2 resizeModelPref;
    private static final f.y.b_2 resizeOptionHeightPref;
    private static final f.y.b_2 resizeOptionWidthPref;
    private static final f.y.b_2 resizeWithCompressionOptionPref;

    private PhotoSettings() {
        super("LitApp_default_pref");
    }

    /**
     * A directory counts as usable only if it exists, can be read and can be written; any
     * exception thrown by these checks counts as unusable.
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

    public final String getCompressDir2() {
        return (String) compressDirPref.a(this, properties2[0]);
    }

    /**
     * Creates one level below external storage if missing; a failed mkdir is ignored, so the
     * returned directory may still not exist.
     */
    private final File getDefaultStoreDir2(String name) {
        File external = Environment.getExternalStorageDirectory();
        File dir = new File(external, name);
        if (!dir.exists()) {
            dir.mkdir();
        }
        return dir;
    }

    /**
     * Fixed quality; no stored preference backs it.
     */
    public final int getCompressQuality() {
        return 100;
    }

    /**
     * Falls back to the default folder when the stored one can't be used, and saves the fallback
     * so later reads return it straight away.
     */
    public final File getCompressDirectory() {
        File compressDir = new File(getCompressDir2());
        if (!isUsableDirectory(compressDir)) {
            PhotoSettings settings = INSTANCE;
            File default1 = settings.getDefaultStoreDir2("LitPhoto");
            compressDir = default1;
            String str = compressDir.getAbsolutePath();
            k.b(str, "default.absolutePath");
            settings.setCompressDir(str);
        }
        return compressDir;
    }

    public final void setCompressDir(String value) {
        k.c(value, "<set-?>");
        compressDirPref.a(this, properties2[0], value);
    }

    public final String getResizeDir2() {
        return (String) resizeDirPref.a(this, properties2[1]);
    }

    /**
     * Fixed limit; no stored preference backs it.
     */
    public final int getResizeMaxSize() {
        return 1000;
    }

    public final int getResizeModel2() {
        return ((Number) resizeModelPref.a(this, properties2[8])).intValue();
    }

    public final void setResizeModel(int value) {
        resizeModelPref.a(this, properties2[8], Integer.valueOf(value));
    }

    public final int getResizeOptionWidth2() {
        return ((Number) resizeOptionWidthPref.a(this, properties2[9])).intValue();
    }

    public final void setResizeOptionWidth(int value) {
        resizeOptionWidthPref.a(this, properties2[9], Integer.valueOf(value));
    }

    public final int getResizeOptionHeight2() {
        return ((Number) resizeOptionHeightPref.a(this, properties2[10])).intValue();
    }

    public final void setResizeOptionHeight(int value) {
        resizeOptionHeightPref.a(this, properties2[10], Integer.valueOf(value));
    }

    public final boolean getResizeMaintainRatio2() {
        return ((Boolean) resizeMaintainRatioPref.a(this, properties2[11])).booleanValue();
    }

    public final void setResizeMaintainRatio(boolean value) {
        resizeMaintainRatioPref.a(this, properties2[11], Boolean.valueOf(value));
    }

    public final boolean getResizeWithCompressionOption2() {
        return ((Boolean) resizeWithCompressionOptionPref.a(this, properties2[12])).booleanValue();
    }

    public final void setResizeWithCompressionOption(boolean value) {
        resizeWithCompressionOptionPref.a(this, properties2[12], Boolean.valueOf(value));
    }

    /**
     * Same fallback as for the compress directory, using its own default folder and preference.
     */
    public final File getResizeDirectory() {
        File resizeDir = new File(getResizeDir2());
        if (!isUsableDirectory(resizeDir)) {
            PhotoSettings settings = INSTANCE;
            File default1 = settings.getDefaultStoreDir2("LitPhoto_resize");
            resizeDir = default1;
            String str = resizeDir.getAbsolutePath();
            k.b(str, "default.absolutePath");
            settings.setResizeDir(str);
        }
        return resizeDir;
    }

    public final void setResizeDir(String value) {
        k.c(value, "<set-?>");
        resizeDirPref.a(this, properties2[1], value);
    }

    public final String getCropDir2() {
        return (String) cropDirPref.a(this, properties2[2]);
    }

    /**
     * Same fallback as for the compress directory, using its own default folder and preference.
     */
    public final File getCropDirectory() {
        File cropDir = new File(getCropDir2());
        if (!isUsableDirectory(cropDir)) {
            PhotoSettings settings = INSTANCE;
            File default1 = settings.getDefaultStoreDir2("LitPhoto_crop");
            cropDir = default1;
            String str = cropDir.getAbsolutePath();
            k.b(str, "default.absolutePath");
            settings.setCropDir(str);
        }
        return cropDir;
    }

    public final void setCropDir(String value) {
        k.c(value, "<set-?>");
        cropDirPref.a(this, properties2[2], value);
    }

    public final long getResizeLimitSize2() {
        return ((Number) resizeLimitSizePref.a(this, properties2[3])).longValue();
    }

    public final void setResizeLimitSize(long value) {
        resizeLimitSizePref.a(this, properties2[3], Long.valueOf(value));
    }

    /**
     * The default of -1 is what getters return until a value has been stored.
     */
    public final long getCompressLimitSize2() {
        return ((Number) compressLimitSizePref.a(this, properties2[4])).longValue();
    }

    public final void setCompressLimitSize(long value) {
        compressLimitSizePref.a(this, properties2[4], Long.valueOf(value));
    }

    public final boolean getHasDeleteOriginTipShow2() {
        return ((Boolean) hasDeleteOriginTipShowPref.a(this, properties2[5])).booleanValue();
    }

    public final void setHasDeleteOriginTipShow(boolean value) {
        hasDeleteOriginTipShowPref.a(this, properties2[5], Boolean.valueOf(value));
    }

    public final boolean getMaintainResolutionForCompress2() {
        return ((Boolean) maintainResolutionForCompressPref.a(this, properties2[6])).booleanValue();
    }

    public final void setMaintainResolutionForCompress(boolean value) {
        maintainResolutionForCompressPref.a(this, properties2[6], Boolean.valueOf(value));
    }

    public final boolean getMaintainResolutionForCompressSize2() {
        return ((Boolean) maintainResolutionForCompressSizePref.a(this, properties2[7])).booleanValue();
    }

    public final void setMaintainResolutionForCompressSize(boolean value) {
        maintainResolutionForCompressSizePref.a(this, properties2[7], Boolean.valueOf(value));
    }

    public final boolean getHasPremiumLeadDialogShow2() {
        return ((Boolean) hasPremiumLeadDialogShowPref.a(this, properties2[15])).booleanValue();
    }

    public final void setHasPremiumLeadDialogShow(boolean value) {
        hasPremiumLeadDialogShowPref.a(this, properties2[15], Boolean.valueOf(value));
    }

    public final boolean getHasRemoveAdPageShow2() {
        return ((Boolean) hasRemoveAdPageShowPref.a(this, properties2[14])).booleanValue();
    }

    public final void setHasRemoveAdPageShow(boolean value) {
        hasRemoveAdPageShowPref.a(this, properties2[14], Boolean.valueOf(value));
    }

    static {
        // Every descriptor must be in place before any preference is created, because the
        // accessors index into this array.
        g_2[] propertyArray = new g_2[16];
        n compressDir = new n(PhotoSettings.class, "compressDir", "getCompressDir()Ljava/lang/String;", 0);
        t.a(compressDir);
        propertyArray[0] = compressDir;
        n resizeDir = new n(PhotoSettings.class, "resizeDir", "getResizeDir()Ljava/lang/String;", 0);
        t.a(resizeDir);
        propertyArray[1] = resizeDir;
        n cropDir = new n(PhotoSettings.class, "cropDir", "getCropDir()Ljava/lang/String;", 0);
        t.a(cropDir);
        propertyArray[2] = cropDir;
        n resizeLimitSize = new n(PhotoSettings.class, "resizeLimitSize", "getResizeLimitSize()J", 0);
        t.a(resizeLimitSize);
        propertyArray[3] = resizeLimitSize;
        n compressLimitSize = new n(PhotoSettings.class, "compressLimitSize", "getCompressLimitSize()J", 0);
        t.a(compressLimitSize);
        propertyArray[4] = compressLimitSize;
        n hasDeleteOriginTipShow = new n(PhotoSettings.class, "hasDeleteOriginTipShow", "getHasDeleteOriginTipShow()Z", 0);
        t.a(hasDeleteOriginTipShow);
        propertyArray[5] = hasDeleteOriginTipShow;
        n maintainResolutionForCompress = new n(PhotoSettings.class, "maintainResolutionForCompress", "getMaintainResolutionForCompress()Z", 0);
        t.a(maintainResolutionForCompress);
        propertyArray[6] = maintainResolutionForCompress;
        n maintainResolutionForCompressSize = new n(PhotoSettings.class, "maintainResolutionForCompressSize", "getMaintainResolutionForCompressSize()Z", 0);
        t.a(maintainResolutionForCompressSize);
        propertyArray[7] = maintainResolutionForCompressSize;
        n resizeModel = new n(PhotoSettings.class, "resizeModel", "getResizeModel()I", 0);
        t.a(resizeModel);
        propertyArray[8] = resizeModel;
        n resizeOptionWidth = new n(PhotoSettings.class, "resizeOptionWidth", "getResizeOptionWidth()I", 0);
        t.a(resizeOptionWidth);
        propertyArray[9] = resizeOptionWidth;
        n resizeOptionHeight = new n(PhotoSettings.class, "resizeOptionHeight", "getResizeOptionHeight()I", 0);
        t.a(resizeOptionHeight);
        propertyArray[10] = resizeOptionHeight;
        n resizeMaintainRatio = new n(PhotoSettings.class, "resizeMaintainRatio", "getResizeMaintainRatio()Z", 0);
        t.a(resizeMaintainRatio);
        propertyArray[11] = resizeMaintainRatio;
        n resizeWithCompressionOption = new n(PhotoSettings.class, "resizeWithCompressionOption", "getResizeWithCompressionOption()Z", 0);
        t.a(resizeWithCompressionOption);
        propertyArray[12] = resizeWithCompressionOption;
        n hasRemoveAdBilling = new n(PhotoSettings.class, "hasRemoveAdBilling", "getHasRemoveAdBilling()Z", 0);
        t.a(hasRemoveAdBilling);
        propertyArray[13] = hasRemoveAdBilling;
        n hasRemoveAdPageShow = new n(PhotoSettings.class, "hasRemoveAdPageShow", "getHasRemoveAdPageShow()Z", 0);
        t.a(hasRemoveAdPageShow);
        propertyArray[14] = hasRemoveAdPageShow;
        n hasPremiumLeadDialogShow = new n(PhotoSettings.class, "hasPremiumLeadDialogShow", "getHasPremiumLeadDialogShow()Z", 0);
        t.a(hasPremiumLeadDialogShow);
        propertyArray[15] = hasPremiumLeadDialogShow;
        properties2 = propertyArray;
        // The singleton has to exist before the defaults below, since it both computes them and is
        // passed to each preference as its owner.
        INSTANCE = new PhotoSettings();

        // Computing the defaults here creates each default folder once, when the class loads, even
        // if the setting is never read.
        String defaultCompressDir = INSTANCE.getDefaultStoreDir2("LitPhoto").getAbsolutePath();
        k.b(defaultCompressDir, "getDefaultStoreDir(DIR_COMPRESS_TAG).absolutePath");
        final class CompressDirDefault extends l implements f.x.c.a_2<String> {
            public CompressDirDefault() {
                super(0);
            }

            @Override
            public final String a() {
                return defaultCompressDir;
            }
        }
        // The key string is what is stored on disk; renaming it loses values already saved under
        // the old key.
        compressDirPref = new PrefProperty<>(new IdentityConverter<>(String.class), PreferenceHelper.getReferencedPreference(INSTANCE), "photo_store_path", new CompressDirDefault());

        String defaultResizeDir = INSTANCE.getDefaultStoreDir2("LitPhoto_resize").getAbsolutePath();
        k.b(defaultResizeDir, "getDefaultStoreDir(DIR_RESIZE_TAG).absolutePath");
        final class ResizeDirDefault extends l implements f.x.c.a_2<String> {
            public ResizeDirDefault() {
                super(0);
            }

            @Override
            public final String a() {
                return defaultResizeDir;
            }
        }
        resizeDirPref = new PrefProperty<>(new IdentityConverter<>(String.class), PreferenceHelper.getReferencedPreference(INSTANCE), "resize_photo_store_path", new ResizeDirDefault());

        String defaultCropDir = INSTANCE.getDefaultStoreDir2("LitPhoto_crop").getAbsolutePath();
        k.b(defaultCropDir, "getDefaultStoreDir(DIR_CROP_TAG).absolutePath");
        final class CropDirDefault extends l implements f.x.c.a_2<String> {
            public CropDirDefault() {
                super(0);
            }

            @Override
            public final String a() {
                return defaultCropDir;
            }
        }
        cropDirPref = new PrefProperty<>(new IdentityConverter<>(String.class), PreferenceHelper.getReferencedPreference(INSTANCE), "crop_photo_store_path", new CropDirDefault());

        // One value, -1, serves as the default for both the resize and the compress size limits.
        long defaultLimitSize = -1;
        final class ResizeLimitSizeDefault extends l implements f.x.c.a_2<Long> {
            public ResizeLimitSizeDefault() {
                super(0);
            }

            @Override
            public final Long a() {
                return defaultLimitSize;
            }
        }
        resizeLimitSizePref = new PrefProperty<>(new IdentityConverter<>(Long.class), PreferenceHelper.getReferencedPreference(INSTANCE), "resize_limit_size", new ResizeLimitSizeDefault());
        final class CompressLimitSizeDefault extends l implements f.x.c.a_2<Long> {
            public CompressLimitSizeDefault() {
                super(0);
            }

            @Override
            public final Long a() {
                return defaultLimitSize;
            }
        }
        compressLimitSizePref = new PrefProperty<>(new IdentityConverter<>(Long.class), PreferenceHelper.getReferencedPreference(INSTANCE), "compress_limit_size", new CompressLimitSizeDefault());

        boolean defaultDeleteOriginTipShow = false;
        final class DeleteOriginTipShowDefault extends l implements f.x.c.a_2<Boolean> {
            public DeleteOriginTipShowDefault() {
                super(0);
            }

            @Override
            public final Boolean a() {
                return defaultDeleteOriginTipShow;
            }
        }
        hasDeleteOriginTipShowPref = new PrefProperty<>(new IdentityConverter<>(Boolean.class), PreferenceHelper.getReferencedPreference(INSTANCE), "compress_delete_origin_tips_showed", new DeleteOriginTipShowDefault());

        boolean defaultMaintainResolution = false;
        final class MaintainResolutionDefault extends l implements f.x.c.a_2<Boolean> {
            public MaintainResolutionDefault() {
                super(0);
            }

            @Override
            public final Boolean a() {
                return defaultMaintainResolution;
            }
        }
        maintainResolutionForCompressPref = new PrefProperty<>(new IdentityConverter<>(Boolean.class), PreferenceHelper.getReferencedPreference(INSTANCE), "compress_maintain_resolution", new MaintainResolutionDefault());

        boolean defaultMaintainResolutionSize = false;
        final class MaintainResolutionSizeDefault extends l implements f.x.c.a_2<Boolean> {
            public MaintainResolutionSizeDefault() {
                super(0);
            }

            @Override
            public final Boolean a() {
                return defaultMaintainResolutionSize;
            }
        }
        maintainResolutionForCompressSizePref = new PrefProperty<>(new IdentityConverter<>(Boolean.class), PreferenceHelper.getReferencedPreference(INSTANCE), "compress_maintain_resolution_size", new MaintainResolutionSizeDefault());

        // Default model value when nothing has been stored yet.
        int defaultResizeModel = 1;
        final class ResizeModelDefault extends l implements f.x.c.a_2<Integer> {
            public ResizeModelDefault() {
                super(0);
            }

            @Override
            public final Integer a() {
                return defaultResizeModel;
            }
        }
        resizeModelPref = new PrefProperty<>(new IdentityConverter<>(Integer.class), PreferenceHelper.getReferencedPreference(INSTANCE), "resize_option_model", new ResizeModelDefault());

        // The default width and height of 800 and 600 apply together when neither has been stored.
        int defaultResizeWidth = 800;
        final class ResizeOptionWidthDefault extends l implements f.x.c.a_2<Integer> {
            public ResizeOptionWidthDefault() {
                super(0);
            }

            @Override
            public final Integer a() {
                return defaultResizeWidth;
            }
        }
        resizeOptionWidthPref = new PrefProperty<>(new IdentityConverter<>(Integer.class), PreferenceHelper.getReferencedPreference(INSTANCE), "resize_option_width", new ResizeOptionWidthDefault());

        int defaultResizeHeight = 600;
        final class ResizeOptionHeightDefault extends l implements f.x.c.a_2<Integer> {
            public ResizeOptionHeightDefault() {
                super(0);
            }

            @Override
            public final Integer a() {
                return defaultResizeHeight;
            }
        }
        resizeOptionHeightPref = new PrefProperty<>(new IdentityConverter<>(Integer.class), PreferenceHelper.getReferencedPreference(INSTANCE), "resize_option_height", new ResizeOptionHeightDefault());

        // Ratio keeping is the only boolean here that defaults to true.
        boolean defaultMaintainRatio = true;
        final class ResizeMaintainRatioDefault extends l implements f.x.c.a_2<Boolean> {
            public ResizeMaintainRatioDefault() {
                super(0);
            }

            @Override
            public final Boolean a() {
                return defaultMaintainRatio;
            }
        }
        resizeMaintainRatioPref = new PrefProperty<>(new IdentityConverter<>(Boolean.class), PreferenceHelper.getReferencedPreference(INSTANCE), "resize_option_maintain_ratio", new ResizeMaintainRatioDefault());

        boolean defaultResizeWithCompression = false;
        final class ResizeWithCompressionDefault extends l implements f.x.c.a_2<Boolean> {
            public ResizeWithCompressionDefault() {
                super(0);
            }

            @Override
            public final Boolean a() {
                return defaultResizeWithCompression;
            }
        }
        resizeWithCompressionOptionPref = new PrefProperty<>(new IdentityConverter<>(Boolean.class), PreferenceHelper.getReferencedPreference(INSTANCE), "resize_with_compression", new ResizeWithCompressionDefault());

        boolean defaultRemoveAdBilling = false;
        final class RemoveAdBillingDefault extends l implements f.x.c.a_2<Boolean> {
            public RemoveAdBillingDefault() {
                super(0);
            }

            @Override
            public final Boolean a() {
                return defaultRemoveAdBilling;
            }
        }
        // Created but not kept in a field.
        new PrefProperty<>(new IdentityConverter<>(Boolean.class), PreferenceHelper.getReferencedPreference(INSTANCE), "remove_ad_billing_state", new RemoveAdBillingDefault());

        boolean defaultRemoveAdPageShow = false;
        final class RemoveAdPageShowDefault extends l implements f.x.c.a_2<Boolean> {
            public RemoveAdPageShowDefault() {
                super(0);
            }

            @Override
            public final Boolean a() {
                return defaultRemoveAdPageShow;
            }
        }
        hasRemoveAdPageShowPref = new PrefProperty<>(new IdentityConverter<>(Boolean.class), PreferenceHelper.getReferencedPreference(INSTANCE), "remove_ad_page_show", new RemoveAdPageShowDefault());

        boolean defaultPremiumLeadShow = false;
        final class PremiumLeadShowDefault extends l implements f.x.c.a_2<Boolean> {
            public PremiumLeadShowDefault() {
                super(0);
            }

            @Override
            public final Boolean a() {
                return defaultPremiumLeadShow;
            }
        }
        hasPremiumLeadDialogShowPref = new PrefProperty<>(new IdentityConverter<>(Boolean.class), PreferenceHelper.getReferencedPreference(INSTANCE), "premium_lead_show", new PremiumLeadShowDefault());
    }
}
