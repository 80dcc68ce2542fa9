/*
 * Draws a breadcrumb path for a directory: a first segment naming the storage root the directory
 * sits under, then one segment per folder between that root and the directory. setCurrentDir picks
 * the root, checking internal storage before the SD card. addRootSegment clears the row before
 * addPathSegments appends the rest, so each accepted call rebuilds the whole bar. Every segment
 * view carries its File as its tag, and tapping it hands that File to the dirClick function if one
 * is set.
 */
package com.miretix.app.path.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.report.ReportLogger;
import app.util.FileUtils;
import app.resource.id.ResourceIds;
import app.core.files.folder.storage.StorageDirectories;

import com.miretix.shrinker.R;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 描述：文件地址栏
 */
public final class FolderAddressView extends FrameLayout {
    /**
     * Both roots are read once at construction and used for every later setCurrentDir comparison.
     */
    private final File internalStorageDir;
    private final File sdCardDir;
    private Function1<? super File, Unit> dirClick;
    private HashMap _$_findViewCache; // 用于缓存findviewById查找的view

    public FolderAddressView(Context context) {
        this(context, null, 0, 6, null);
    }

    public FolderAddressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    public FolderAddressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 内部存储目录
        this.internalStorageDir = StorageDirectories.instance.getInternalStorageDir();
        // 外部存储目录
        this.sdCardDir = StorageDirectories.instance.getSdCardDir();
        Intrinsics.checkNotNullParameter(context, "context");
        // Inflation has to come before setCurrentDir, because setCurrentDir looks up the content
        // layout to add segments to it.
        inflate(context, R.layout.layout_folder_address, this);
        setCurrentDir(this.internalStorageDir);
    }

    public FolderAddressView(Context context, AttributeSet attrs, int defStyle, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of the mask sets attrs to null and bit 4 sets defStyle to 0. The one-argument
        // constructor passes 6, so both take their defaults; the two-argument one passes 4, so
        // only defStyle does.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyle);
    }

    // 添加根目录
    private void addRootSegment(File segmentDir, int nameResId) {
        ((LinearLayout) _$_findCachedViewById(ResourceIds.contentLayout)).removeAllViews();
        Context context = this.getContext();
        // Falls back to an empty label when there is no context or the string lookup returns null.
        String name = "";
        if (context != null) {
            String text = context.getString(nameResId);
            if (text != null) {
                name = text;
            }
        }
        Intrinsics.checkNotNullExpressionValue(name, "context?.getString(nameId) ?: \"\"");
        this.addSegmentView(segmentDir, name);
    }

    // 添加根目录的child
    private void addPathSegments(File rootDir, File folderDir) {
        ArrayList list = new ArrayList();

        File dir = folderDir;
        // Walks up from the target and stops at the root, which is not added here because
        // addRootSegment already shows it, or at a null parent. For root /a and target /a/b/c the
        // list is [c, b], reversed to [b, c] so segments read from left to right.
        while (dir != null && !Intrinsics.areEqual(rootDir, dir)) {
            list.add(dir);
            dir = dir.getParentFile();
        }
        if (!list.isEmpty()) {
            CollectionsKt.reverse(list);

            for (File it : (Iterable<? extends File>) list) {
                String name = it.getName();
                Intrinsics.checkNotNullExpressionValue(name, "it.name");
                addSegmentView(it, name);
            }
        }
    }

    // 添加子view
    private void addSegmentView(File segmentDir, String name) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_folder_address_item, ((LinearLayout) _$_findCachedViewById(ResourceIds.contentLayout)), false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        view.setTag(segmentDir);
        View nameView = view.findViewById(R.id.nameText);
        Intrinsics.checkNotNullExpressionValue(nameView, "view.findViewById<TextView>(R.id.nameText)");
        ((TextView) nameView).setText(name);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Intrinsics.checkNotNullExpressionValue(it, "it");
                Object tag = it.getTag();
                File file;
                if (tag instanceof File) {
                    file = (File) tag;
                } else {
                    file = null;
                }
                if (file != null) {
                    Function1 listener = FolderAddressView.this.getDirClick();
                    if (listener != null) {
                        listener.invoke(file);
                    }
                }
            }
        });
        ((LinearLayout) _$_findCachedViewById(ResourceIds.contentLayout)).addView(view);
    }

    public View _$_findCachedViewById(int id) {
        // The cache is created lazily and keyed by view id. A null lookup result is stored too,
        // but because get then returns null, that id is looked up again on the next call.
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }

        View view = (View) _$_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            _$_findViewCache.put(id, view);
        }

        return view;
    }

    public final Function1<File, Unit> getDirClick() {
        return (Function1<File, Unit>) dirClick;
    }

    // 设置当前的dir目录
    public final void setCurrentDir(File dir) {
        Intrinsics.checkNotNullParameter(dir, "dir");
        File rootFile; // 哪个根目录下
        if (Intrinsics.areEqual(dir, this.internalStorageDir)) {
            this.addRootSegment(this.internalStorageDir, R.string.folder_address_internal_storage);
        } else if (Intrinsics.areEqual(dir, this.sdCardDir)) {
            this.addRootSegment(this.sdCardDir, R.string.folder_address_storage);
        } else {
            // Child segments are added only when the directory is not itself a root, counted from
            // the root it was found under.
            if (FileUtils.instance.isChildOf(internalStorageDir, dir)) {
                rootFile = this.internalStorageDir;
                this.addRootSegment(this.internalStorageDir, R.string.folder_address_internal_storage);
            } else {
                // A directory under neither root returns early, so the breadcrumb from the
                // previous call stays on screen.
                if (!FileUtils.instance.isChildOf(sdCardDir, dir)) {
                    return;
                }

                rootFile = sdCardDir;
                ReportLogger.instance.logEvent("folder_sd_dir_click", TuplesKt.to("path", dir.getAbsolutePath()));
                this.addRootSegment(this.sdCardDir, R.string.folder_address_storage);
            }

            addPathSegments(rootFile, dir);
        }
    }

    public final void setDirClick(Function1<? super File, Unit> dirClick) {
        this.dirClick = dirClick;
    }
}
