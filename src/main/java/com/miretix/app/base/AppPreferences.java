/*
 * Backs app settings with a named preference store, where each setting is a delegate built in the
 * constructor around one key and a supplier of its default value. The typed getters and setters
 * reach their delegate by passing this object and one entry of properties, so the index each uses
 * must match that setting's slot in the array. register stores the object as a process-wide
 * instance, which currentInstance and Paths.getInstance return; getInstance throws until register
 * has run. Paths builds output folder paths under an app folder on external storage, and those
 * paths seed the default result paths.
 */
package com.miretix.app.base;

import android.os.Environment;

import app.AppInfo;
import app.prefs.IdentityConverter;
import app.prefs.PreferenceProperty;
import app.store.PreferenceStore;

import java.io.File;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public abstract class AppPreferences extends PreferenceStore {

    /**
     * The same key string that versionCodePref is built with.
     */
    private final String versionCodeKey;
    /**
     * Delegate for the int stored under version_code_for_first_install; its default supplier
     * returns 0.
     */
    private final ReadWriteProperty versionCodePref;
    /**
     * Delegate for main_folder_page_path; its default is the absolute path of the external storage
     * root, read once when this object was built.
     */
    private final ReadWriteProperty mainFolderPref;

    public final void setVersionCodeForFirstInstall(int value) {
        // Index 0 of properties is the versionCodeForFirstInstall reference; the int is boxed
        // because the delegate deals in objects.
        versionCodePref.setValue(this, properties[0], Integer.valueOf(value));
    }

    public final void setMainFolderPagePath(String str) {
        // Throws on null, so no null value reaches the store.
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        // Index 2 of properties is the mainFolderPagePath reference.
        mainFolderPref.setValue(this, properties[2], str);
    }

    public final String getMainFolderPagePath() {
        return (String) mainFolderPref.getValue(this, properties[2]);
    }

    public final int getVersionCodeForFirstInstall() {
        // The delegate returns an Object, so it is cast to Number and narrowed to int.
        return ((Number) versionCodePref.getValue(this, properties[0])).intValue();
    }

    /**
     * 注册本单例
     */
    public final void register() {
        // Overwrites any earlier instance; the last object registered is the one that
        // currentInstance and Paths.getInstance return.
        _instance = this;
    }

    /**
     * The constructor below uses this helper while building defaults, which works because a static
     * field is set when the class loads, before any instance exists.
     */
    public static final Paths paths = new Paths(null);

    public static final class Paths {
        private Paths() {
        }

        /**
         * Public way to the private constructor; the marker is ignored, so callers pass null.
         */
        public Paths(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * 外部存储根目录下的存放目录
         */
        private final File getAppDirectory() {
            // Resolved again on every call, so each path below reflects the current storage root
            // and folder name.
            return new File(Environment.getExternalStorageDirectory(), AppInfo.current.getFolderName());
        }

        public final String getImg2PdfPath() {
            // With storage root R and folder name F this gives R/F/img2pdf; only the path is
            // built, and no folder is created.
            File file = new File(getAppDirectory(), "img2pdf");
            String absolutePath = file.getAbsolutePath();
            Intrinsics.checkNotNullExpressionValue(absolutePath, "if (BuildConfig.MIRETIX_A\u2026           }.absolutePath");
            return absolutePath;
        }

        public final String getPdf2ImgPath() {
            // Gives R/F/pdf2img for storage root R and folder name F.
            File file = new File(getAppDirectory(), "pdf2img");
            String absolutePath = file.getAbsolutePath();
            Intrinsics.checkNotNullExpressionValue(absolutePath, "if (BuildConfig.MIRETIX_A\u2026           }.absolutePath");
            return absolutePath;
        }

        public final String getResizePath() {
            // Gives R/F/resize for storage root R and folder name F.
            File file = new File(getAppDirectory(), "resize");
            String absolutePath = file.getAbsolutePath();
            Intrinsics.checkNotNullExpressionValue(absolutePath, "if (BuildConfig.MIRETIX_A\u2026           }.absolutePath");
            return absolutePath;
        }

        public final AppPreferences getInstance() {
            AppPreferences instance = AppPreferences.currentInstance();
            // Null means register has not run yet; the call below always throws, so the throw null
            // line is never reached.
            if (instance == null) {
                Intrinsics.throwUninitializedPropertyAccessException("_instance");
                throw null;
            }
            return instance;
        }
    }

    /**
     * Null until register is first called.
     */
    private static AppPreferences _instance;

    public static final AppPreferences currentInstance() {
        return _instance;
    }

    public AppPreferences(String prefName) {
        // The delegates below must be created after this call, because each takes its preferences
        // from this object.
        super(prefName);
        this.versionCodeKey = "version_code_for_first_install";
        this.versionCodePref = new PreferenceProperty<>(new IdentityConverter(Integer.class), PreferenceStore.getPreferences(this), "version_code_for_first_install", new VersionCodeDefault(0));
        new PreferenceProperty<>(new IdentityConverter(Boolean.class), PreferenceStore.getPreferences(this), "first_open_app", new FirstOpenDefault(true));
        // The storage root is read once here, so the main folder default stays fixed for this
        // object's life.
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        Intrinsics.checkNotNullExpressionValue(externalStorageDirectory, "Environment.getExternalStorageDirectory()");
        String absolutePath = externalStorageDirectory.getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(absolutePath, "Environment.getExternalS\u2026eDirectory().absolutePath");
        this.mainFolderPref = new PreferenceProperty<>(new IdentityConverter(String.class), PreferenceStore.getPreferences(this), "main_folder_page_path", new MainFolderDefault(absolutePath));
        // The default result paths are the pdf2img, img2pdf and resize subfolders of the app
        // folder, as built by Paths at construction time.
        new PreferenceProperty<>(new IdentityConverter(String.class), PreferenceStore.getPreferences(this), "pdf2img_result_path", new Pdf2ImgDefault(paths.getPdf2ImgPath()));
        new PreferenceProperty<>(new IdentityConverter(String.class), PreferenceStore.getPreferences(this), "img2pdf_result_path", new Img2PdfDefault(paths.getImg2PdfPath()));
        new PreferenceProperty<>(new IdentityConverter(String.class), PreferenceStore.getPreferences(this), "photo_resize_result_path", new ResizeDefault(paths.getResizePath()));
        new PreferenceProperty<>(new IdentityConverter(Boolean.class), PreferenceStore.getPreferences(this), "quality_rate_show", new QualityShowDefault(false));
        new PreferenceProperty<>(new IdentityConverter(Integer.class), PreferenceStore.getPreferences(this), "quality_rate_show_times", new QualityTimesDefault(0));
    }

    /**
     * Property references in slot order 0 to 7. The getters and setters above pick theirs by
     * index, so inserting or reordering entries shifts those lookups.
     */
    static final KProperty[] properties = {new MutablePropertyReference1Impl(AppPreferences.class, "versionCodeForFirstInstall", "getVersionCodeForFirstInstall()I", 0), new MutablePropertyReference1Impl(AppPreferences.class, "isFirstOpenApp", "isFirstOpenApp()Z", 0), new MutablePropertyReference1Impl(AppPreferences.class, "mainFolderPagePath", "getMainFolderPagePath()Ljava/lang/String;", 0), new MutablePropertyReference1Impl(AppPreferences.class, "pdf2ImgResultPath", "getPdf2ImgResultPath()Ljava/lang/String;", 0), new MutablePropertyReference1Impl(AppPreferences.class, "img2PdfResultPath", "getImg2PdfResultPath()Ljava/lang/String;", 0), new MutablePropertyReference1Impl(AppPreferences.class, "photoResizePath", "getPhotoResizePath()Ljava/lang/String;", 0), new MutablePropertyReference1Impl(AppPreferences.class, "hasQualityItemSubmit", "getHasQualityItemSubmit()Z", 0), new MutablePropertyReference1Impl(AppPreferences.class, "qualityItemShowTimes", "getQualityItemShowTimes()I", 0)};
}
