/*
 * Shows and edits the output options for one of two modes, chosen by the EXTRA_STYLE argument: 0
 * for compress, any other value for resize. onBindViews fills in the directory, size limit, format
 * and two checkboxes from PhotoSettings and defaults, and wires click handlers to choice dialogs
 * or the directory picker. Directory and size choices go straight to PhotoSettings for the current
 * mode, while the format is kept in a field; getOptionData gathers all of them into an OptionData.
 * A directory pick runs through a permission request, DirPickerActivity with request code 924, and
 * onActivityResult.
 */
package com.miretix.shrinker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.image.dialog.BottomSheetDialog;
import app.permission.Permissions;

import com.miretix.android.ui.widget.Checkbox;
import com.miretix.app.base.BaseFragment;
import com.miretix.app.path.picker.DirPickerActivity;
import com.miretix.app.photo.model.PhotoFormat;
import com.miretix.shrinker.settings.PhotoSettings;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class FileOptionFragment extends BaseFragment {

	/**
	 * Filled in by the static block. Index 0 describes the style argument that getStyleValue
	 * reads.
	 */
	static final KProperty[] delegates;
	/**
	 * Reads the EXTRA_STYLE int argument, 0 when absent. Throughout this class, 0 selects the
	 * compress settings and any other value the resize settings.
	 */
	private final kotlin.properties.ReadOnlyProperty style;
	/**
	 * Size limits offered by the size dialog, where -1 shows as the no-limit text. The dialog
	 * index is used directly as an index into this list, so the order of the list must match the
	 * shown options.
	 */
	private static final List<Long> sizeOptions;
	public static final Factory Companion;

	/**
	 * Output format picked in the format dialog. It starts as ORIGIN and, unlike the directory and
	 * size, is held only here and not saved to PhotoSettings.
	 */
	private PhotoFormat compressFormat;
	/**
	 * Id-to-view cache for findView, emptied when the view is destroyed.
	 */
	private HashMap viewCache;

	public FileOptionFragment() {
		super(R.layout.fragment_file_option);
		this.style = intArgument("EXTRA_STYLE", 0);
		this.compressFormat = PhotoFormat.ORIGIN;
	}

	public static FileOptionFragment newInstance(int style) {
		return Companion.newInstance(style);
	}

	public static final List getSizeOptions() {
		return sizeOptions;
	}

	private final int getStyleValue() {
		// Depends on the static block having set delegates before any instance reads the style.
		return ((Number) this.style.getValue(this, FileOptionFragment.delegates[0])).intValue();
	}

	private final void showFormatDialog() {
		final class FormatSelectionListener extends Lambda<Unit> implements Function3<BottomSheetDialog, Integer, String, Unit> {
			FormatSelectionListener() {
				super(3);
			}

			@Override
			public Unit invoke(BottomSheetDialog dialog, Integer index, String value) {
				this.onSelected(dialog, index.intValue(), value);
				return Unit.INSTANCE;
			}

			public final void onSelected(BottomSheetDialog dialog, int index, String value) {
				PhotoFormat format;
				Intrinsics.checkNotNullParameter(dialog, "dialog");
				Intrinsics.checkNotNullParameter(value, "value");
				TextView textView = (TextView) FileOptionFragment.this.findView(R.id.tvFormat);
				Intrinsics.checkNotNullExpressionValue(textView, "tvFormat");
				textView.setText(value);
				// The index follows the list built in showFormatDialog: 0 is the origin label and
				// falls to the default, 1 is JPEG, 2 is PNG, 3 is WEBP. Any other index also gives
				// ORIGIN.
				switch(index) {
					case 1: {
						format = PhotoFormat.JPEG;
						break;
					}
					case 2: {
						format = PhotoFormat.PNG;
						break;
					}
					case 3: {
						format = PhotoFormat.WEBP;
						break;
					}
					default: {
						format = PhotoFormat.ORIGIN;
						break;
					}
				}

				FileOptionFragment.access_setFormat(FileOptionFragment.this, format);
				dialog.dismiss();
			}
		}

		// Labels are matched to the switch in onSelected by position, so reordering them changes
		// which format is chosen.
		this.showChoices(CollectionsKt.listOf(new String[]{this.getString(R.string.option_origin), "JPEG", "PNG", "WEBP"}), new FormatSelectionListener());

	}

	private final void showSizeDialog() {

		Iterable sizes = com.miretix.shrinker.FileOptionFragment.sizeOptions;
		// One label per entry of sizeOptions, made by formatSize, so each position in the dialog
		// matches the same position in sizeOptions.
		ArrayList<String> options = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sizes, 10));

		for(Object size : sizes) {
			options.add(this.formatSize(((Number) size).longValue()));
		}

		final class SizeSelectionListener extends Lambda<Unit> implements Function3<BottomSheetDialog, Integer, String, Unit> {
			SizeSelectionListener() {
				super(3);
			}

			@Override
			public Unit invoke(BottomSheetDialog dialog, Integer index, String text) {
				this.onSelected(dialog, index.intValue(), text);
				return Unit.INSTANCE;
			}

			public final void onSelected(BottomSheetDialog dialog, int index, String text) {
				Intrinsics.checkNotNullParameter(dialog, "dialog");
				Intrinsics.checkNotNullParameter(text, "text");
				TextView textView = (TextView) FileOptionFragment.this.findView(R.id.tvSize);
				Intrinsics.checkNotNullExpressionValue(textView, "tvSize");
				textView.setText(text);
				// The chosen size is saved at once as the compress or resize limit, depending on
				// the style. For example, index 2 saves 100 and index 5 saves -1.
				if(FileOptionFragment.styleOf(FileOptionFragment.this) == 0) {
					PhotoSettings.INSTANCE.setCompressLimitSize(((Number)com.miretix.shrinker.FileOptionFragment.getSizeOptions().get(index)).longValue());
				}
				else {
					PhotoSettings.INSTANCE.setResizeLimitSize(((Number)com.miretix.shrinker.FileOptionFragment.getSizeOptions().get(index)).longValue());
				}

				dialog.dismiss();
			}
		}

		this.showChoices(options, new SizeSelectionListener());
	}


	private final void pickStoragePath() {

		// Hands PathPermissionCallback, which starts the directory picker, to requestPermission
		// along with the rationale title and message for storage access.
		this.requestPermission(Permissions.Permission.EXTERNAL_STORAGE, R.string.main_rationale_storage_title, R.string.main_rationale_storage, new PathPermissionCallback());
	}

	/**
	 * The static accessors from here down let the nested listener classes reach this fragment's
	 * private members.
	 */
	public static final int styleOf(com.miretix.shrinker.FileOptionFragment opf) {
		return opf.getStyleValue();
	}

	public static final void access_setFormat(com.miretix.shrinker.FileOptionFragment opf, PhotoFormat format) {

		opf.compressFormat = format;
	}

	public static final void access_onDeleteToggled(com.miretix.shrinker.FileOptionFragment opf, boolean checked) {
		opf.confirmDelete(checked);
	}

	public static final void access_onFormatClick(com.miretix.shrinker.FileOptionFragment opf) {
		opf.showFormatDialog();
	}

	public static final void access_onSizeClick(com.miretix.shrinker.FileOptionFragment opf) {
		opf.showSizeDialog();
	}

	public static final void access_onPathClick(com.miretix.shrinker.FileOptionFragment opf) {
		opf.pickStoragePath();
	}

	private final String formatSize(long size) {
		String format;

		// -1 maps to the no-limit text. Any other value is filled into the setting_above string;
		// for example, 500 gives that string with 500 in it.
		if(size == -1) {
			format = this.getString(R.string.setting_no_limit);
		}
		else {
			format = this.getString(R.string.setting_above, new Object[]{Long.valueOf(size)});
		}

		Intrinsics.checkNotNullExpressionValue(format, "when (size) {\n        -1\u2026etting_above, size)\n    }");
		return format;
	}

	/**
	 * Asks for confirmation only when the box becomes checked and the delete-original notice has
	 * not yet been accepted. Unchecking, or checking after one acceptance, does nothing here.
	 */
	private final void confirmDelete(boolean checked) {
		if(!checked) {
			return;
		}
		if(PhotoSettings.INSTANCE.getHasDeleteOriginTipShow()) {
			return;
		}

		this.showDialog(R.string.setting_delete_title, R.string.setting_delete_msg, new DeleteConfirmListener());
	}

	@Override
	protected void onBindViews() {
		TextView textView;
		long limitSize;
		// Style 0 shows the compress directory and limit, and any other style the resize ones.
		// textView ends up pointing at tvSize, so the shared line below fills in the limit.
		if(this.getStyleValue() == 0) {
			((TextView) this.findView(R.id.titlePath)).setText(R.string.setting_compress_path);
			textView = (TextView) this.findView(R.id.tvPath);
			Intrinsics.checkNotNullExpressionValue(textView, "tvPath");
			textView.setText(PhotoSettings.INSTANCE.getCompressDirectory().getAbsolutePath());
			textView = (TextView) this.findView(R.id.tvSize);
			Intrinsics.checkNotNullExpressionValue(textView, "tvSize");
			limitSize = PhotoSettings.INSTANCE.getCompressLimitSize();
		}
		else {
			((TextView) this.findView(R.id.titlePath)).setText(R.string.resize_storage_path);
			textView = (TextView) this.findView(R.id.tvPath);
			Intrinsics.checkNotNullExpressionValue(textView, "tvPath");
			textView.setText(PhotoSettings.INSTANCE.getResizeDirectory().getAbsolutePath());
			textView = (TextView) this.findView(R.id.tvSize);
			Intrinsics.checkNotNullExpressionValue(textView, "tvSize");
			limitSize = PhotoSettings.INSTANCE.getResizeLimitSize();
		}

		textView.setText(this.formatSize(limitSize));
		((FrameLayout) this.findView(R.id.btnPath)).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				com.miretix.shrinker.FileOptionFragment.access_onPathClick(com.miretix.shrinker.FileOptionFragment.this);
			}
		});
		((FrameLayout) this.findView(R.id.btnSize)).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				com.miretix.shrinker.FileOptionFragment.access_onSizeClick(com.miretix.shrinker.FileOptionFragment.this);
			}
		});
		((Checkbox) this.findView(R.id.checkDelete)).setCheck(false);
		((Checkbox) this.findView(R.id.checkDelete)).setCheckChangeListener(new CheckChangeListener());
		((Checkbox) this.findView(R.id.checkRestoreExif)).setCheck(true);
		((TextView) this.findView(R.id.tvFormat)).setText(R.string.option_origin);
		((FrameLayout) this.findView(R.id.btnFormat)).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				com.miretix.shrinker.FileOptionFragment.access_onFormatClick(com.miretix.shrinker.FileOptionFragment.this);
			}
		});
	}

	/**
	 * Snapshots the current choices. Directory and size limit come from PhotoSettings for the
	 * current style, the two checkbox states come from the views, and the format comes from
	 * compressFormat. It needs the view to exist, since it reads the checkboxes through findView.
	 */
	public final com.miretix.shrinker.FileOptionFragment.OptionData getOptionData() {

		return new com.miretix.shrinker.FileOptionFragment.OptionData((this.getStyleValue() == 0 ? PhotoSettings.INSTANCE.getCompressDir() : PhotoSettings.INSTANCE.getResizeDir()), ((Checkbox) this.findView(R.id.checkDelete)).isChecked(), ((Checkbox) this.findView(R.id.checkRestoreExif)).isChecked(), this.compressFormat, this.getStyleValue() == 0 ? PhotoSettings.INSTANCE.getCompressLimitSize() : PhotoSettings.INSTANCE.getResizeLimitSize());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The value 924 must match the request code passed in
		// PathPermissionCallback.
		if(resultCode == Activity.RESULT_OK && requestCode == 924 && data != null) {
			// Stays empty if reading the extra throws.
			String path = "";
			try {
				path = data.getStringExtra("DATA_PATH");
			}
			catch(Exception ignored) {
			}

			Intrinsics.checkNotNullExpressionValue(path, "path");
			// An empty path leaves the shown path and the settings unchanged. Otherwise the path
			// is shown and saved for the current style.
			if(path.length() > 0) {
				TextView textView = (TextView) this.findView(R.id.tvPath);
				Intrinsics.checkNotNullExpressionValue(textView, "tvPath");
				textView.setText(path);
				if(this.getStyleValue() == 0) {
					PhotoSettings.INSTANCE.setCompressDir(path);
				}
				else {
					PhotoSettings.INSTANCE.setResizeDir(path);
				}
			}
		}

		// The superclass still receives every result, including this one.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cached views belong to the destroyed view. Clearing them keeps findView from returning
		// stale views after the view is recreated.
		this.clearViewCache();
	}

	/**
	 * Looks up a view by id once and caches it. Returns null, without caching, while the fragment
	 * has no view. A null findViewById result is stored but reads as a miss, so it is looked up
	 * again next time.
	 */
	public View findView(int id) {
		if(this.viewCache == null) {
			this.viewCache = new HashMap();
		}

		View view = (View) this.viewCache.get(Integer.valueOf(id));
		if(view == null) {
			view = this.getView();
			if(view == null) {
				return null;
			}

			view = view.findViewById(id);
			this.viewCache.put(Integer.valueOf(id), view);
		}

		return view;
	}

	@Override
	public void clearViewCache() {
		if(this.viewCache != null) {
			this.viewCache.clear();
		}
	}

	static {

		// Metadata for the delegated "_style" property read from the fragment arguments.
		PropertyReference1Impl styleReference = new PropertyReference1Impl(FileOptionFragment.class, "_style", "get_style()I", 0);
		Reflection.property1(styleReference);
		delegates = new KProperty[]{styleReference};
		Companion = new Factory(null);
		// The values the size dialog shows, in order; -1 means no limit.
		sizeOptions = CollectionsKt.listOf(new Long[]{Long.valueOf(30), Long.valueOf(50), Long.valueOf(100), Long.valueOf(500), Long
				.valueOf(1000), Long.valueOf(-1)});
	}


	/**
	 * Builds the fragment with the style stored under EXTRA_STYLE, the key the style delegate
	 * reads.
	 */
	public static final class Factory {
		private Factory() {
			super();
		}

		public Factory(DefaultConstructorMarker marker) {
			this();
		}

		public final com.miretix.shrinker.FileOptionFragment newInstance(int style) {
			com.miretix.shrinker.FileOptionFragment fragment = new com.miretix.shrinker.FileOptionFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("EXTRA_STYLE", style);
			fragment.setArguments(bundle);
			return fragment;
		}

	}


	/**
	 * Immutable set of options returned by getOptionData. equals and hashCode cover all five
	 * fields.
	 */
	public static final class OptionData {
		private final PhotoFormat compressFormat;
		private final boolean deleteOrigin;
		private final long limitSize;
		private final boolean restoreExif;
		private final String storagePath;

		public OptionData(String storagePath, boolean deleteOrigin, boolean restoreExif, PhotoFormat compressFormat,
				long limitSize) {
			super();
			Intrinsics.checkNotNullParameter(storagePath, "storagePath");
			Intrinsics.checkNotNullParameter(compressFormat, "compressFormat");
			this.storagePath = storagePath;
			this.deleteOrigin = deleteOrigin;
			this.restoreExif = restoreExif;
			this.compressFormat = compressFormat;
			this.limitSize = limitSize;
		}

		public final PhotoFormat getCompressFormat() {
			return this.compressFormat;
		}

		public final boolean getDeleteOrigin() {
			return this.deleteOrigin;
		}

		public final long getLimitSize() {
			return this.limitSize;
		}

		public final boolean getRestoreExif() {
			return this.restoreExif;
		}

		public final String getStoragePath() {
			return this.storagePath;
		}

		@Override
		public boolean equals(Object other) {
			if(this != other) {
				if(other instanceof OptionData) {

					if(!(Intrinsics.areEqual(this.storagePath, ((OptionData) other).storagePath)) || this.deleteOrigin !=
							((OptionData) other).deleteOrigin || this.restoreExif != ((OptionData) other).restoreExif
							|| !(Intrinsics.areEqual(this.compressFormat, ((OptionData) other).compressFormat)) || this.limitSize !=
							((OptionData) other).limitSize) {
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
			// Booleans count as 1 or 0, and each field is added after multiplying the running
			// value by 31. limitSize is folded in by XOR-ing its high and low 32 bits.
			int flagHash = 1;
			int storageHash = this.storagePath != null ? this.storagePath.hashCode() : 0;
			int result = (storageHash * 31 + (this.deleteOrigin ? flagHash : 0)) * 31;
			if(!this.restoreExif) {
				flagHash = 0;
			}

			int withRestore = (result + flagHash) * 31;
			int formatHash = this.compressFormat != null ? this.compressFormat.hashCode() : 0;
			long limit = this.limitSize;
			return (int)(limit ^ limit >>> 32) + ((formatHash + withRestore) * 31);
		}

		@Override
		public String toString() {
			return "OptionData(storagePath=" + this.storagePath + ", deleteOrigin=" + this.deleteOrigin +
					", restoreExif=" + this.restoreExif + ", compressFormat=" + this.compressFormat + ", limitSize=" +
					this.limitSize + ")";
		}
	}


	final class PathPermissionCallback extends Lambda<Unit> implements Function0<Unit> {
		PathPermissionCallback() {
			super(0);
		}

		@Override
		public Unit invoke() {
			this.openPicker();
			return Unit.INSTANCE;
		}

		public final void openPicker() {
			// Starts DirPickerActivity with request code 924, which onActivityResult checks before
			// reading DATA_PATH.
			DirPickerActivity.Companion.start(com.miretix.shrinker.FileOptionFragment.this, 924);
		}
	}

	final class DeleteConfirmListener extends Lambda<Unit> implements Function1<Boolean, Unit> {
		DeleteConfirmListener() {
			super(1);
		}

		@Override
		public Unit invoke(Boolean confirm) {
			this.onConfirm(confirm.booleanValue());
			return Unit.INSTANCE;
		}
		/**
		 * Accepting records that the notice was shown, so later checks skip the dialog. Declining
		 * unchecks the delete box again.
		 */
		public final void onConfirm(boolean confirm) {
			if(confirm) {
				PhotoSettings.INSTANCE.setHasDeleteOriginTipShow(true);
			}
			else {
				((Checkbox) com.miretix.shrinker.FileOptionFragment.this.findView(R.id.checkDelete)).setCheck(false);
			}
		}

	}

	final class CheckChangeListener extends Lambda<Unit> implements Function2<Checkbox, Boolean, Unit> {
		CheckChangeListener() {
			super(2);
		}

		@Override
		public Unit invoke(Checkbox checkbox, Boolean checked) {
			this.onCheckChanged(checkbox, checked.booleanValue());
			return Unit.INSTANCE;
		}
		/**
		 * Forwards every checkbox change to confirmDelete and ignores which checkbox sent it.
		 */
		public final void onCheckChanged(Checkbox checkbox, boolean checked) {
			Intrinsics.checkNotNullParameter(checkbox, "<anonymous parameter 0>");
			access_onDeleteToggled(com.miretix.shrinker.FileOptionFragment.this, checked);
		}

	}

}
