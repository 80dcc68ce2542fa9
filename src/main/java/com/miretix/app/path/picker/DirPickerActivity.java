/*
 * Screen that returns the view model's current folder to its caller and can create new folders.
 * Companion.start opens it for a result from an activity or a fragment. The done button puts the
 * folder's absolute path under "DATA_PATH" and finishes. The create button opens a name dialog
 * whose confirm callback asks FolderViewModel to create the folder. bindEvents observes the view
 * model's operation status to show a loading state, dismiss it, or report a failure.
 */
package com.miretix.app.path.picker;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.resource.id.ResourceIds;
import app.folder.viewmodel.FolderViewModel;
import app.util.TaskStatus;

import com.miretix.app.base.PremiumPromptActivity;
import com.miretix.shrinker.R;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.File;
import java.util.HashMap;

public final class DirPickerActivity extends PremiumPromptActivity {
	/**
	 * Resolved lazily and read through getDirListModel.
	 */
	private final Lazy dirListModel = viewModel("dirListModel", FolderViewModel.class);
	
	@Override
	protected void bindEvents() {
		getDirListModel().getOpStatus().observe(this, new Observer<TaskStatus>() {
			public final void onChanged(TaskStatus taskStatus) {
				// The checks are independent, so a status reporting more than one state triggers
				// each matching action.
				if (taskStatus != null && taskStatus.isRunning()) {
					showLoading();
				}
				if (taskStatus != null && taskStatus.isFinished()) {
					dismissDialog();
				}
				if (taskStatus != null && taskStatus.isFailure()) {
					toastShort(R.string.toast_create_folder_fail);
				}
			}
		});
	}
	
	@Override
	protected void loadData() {
		((ImageView) findCachedView(ResourceIds.btnDone)).setOnClickListener(new View.OnClickListener() {
			// Returns the current folder as "DATA_PATH" with RESULT_OK. An empty string is sent
			// when there is no current folder.
			public final void onClick(View view) {
				Intent resultIntent = new Intent();
				// The current folder may be null, for example before one is set, which leads to
				// the empty-path case.
				File it = (File) (DirPickerActivity.access$getDirListModel$p(DirPickerActivity.this).getCurrentDir().getValue());
				String path = it == null ? null : it.getAbsolutePath();
				if (path == null) {
					path = "";
				}
				resultIntent.putExtra("DATA_PATH", path);
				setResult(Activity.RESULT_OK, resultIntent);
				finish();
			}
		});
		((ImageView) findCachedView(ResourceIds.btnCreateFolder)).setOnClickListener(new View.OnClickListener() {
			public final void onClick(View view) {
				showNewFolderDialog();
			}
		});
	}
	
	public DirPickerActivity() {
		super(R.layout.activity_dir_picker);
	}
	
	private final FolderViewModel getDirListModel() {
		return (FolderViewModel) dirListModel.getValue();
	}
	
	private final void showNewFolderDialog() {
		asBaseActivity();
		// Inflated without a parent; it is attached only when the dialog shows it.
		final View dialogView = View.inflate(this, R.layout.dialog_new_folder_input, null);
		final EditText nameText = (EditText) dialogView.findViewById(R.id.editName);
		Intrinsics.checkNotNullExpressionValue(dialogView, "view");
		showCustomDialog(dialogView, R.string.path_new_folder, 0, new CreateFolderListener(nameText));
	}
	
	public static final class Companion {
		/**
		 * The caller receives the result under this request code.
		 */
		public final void start(Activity activity, int code) {
			Intrinsics.checkNotNullParameter(activity, "activity");
			Intent pickDir = new Intent(activity, DirPickerActivity.class);
			activity.startActivityForResult(pickDir, code);
		}
		
		public final void start(Fragment fragment, int code) {
			Intrinsics.checkNotNullParameter(fragment, "fragment");
			// Uses the fragment's activity as the Intent context, so the fragment has to be
			// attached; the result goes to the fragment.
			Intent pickDir = new Intent(fragment.getActivity(), DirPickerActivity.class);
			fragment.startActivityForResult(pickDir, code);
		}
		
		private Companion() {
		}
		
		public Companion(DefaultConstructorMarker defaultConstructorMarker) {
			this();
		}
	}
	
	public static final FolderViewModel access$getDirListModel$p(DirPickerActivity arg0) {
		return arg0.getDirListModel();
	}
	
	public static final void access$showNewFolderDialog(DirPickerActivity arg0) {
		arg0.showNewFolderDialog();
	}
	
	private HashMap viewCache;
	
	// Looks up a view by id, caching the result.
	public View findCachedView(int id) {
		if (viewCache == null) {
			viewCache = new HashMap();
		}
		View view = (View) viewCache.get(id);
		if (view == null) {
			view = findViewById(id);
			viewCache.put(id, view);
		}
		return view;
	}
	
	/**
	 * Static entry point for launching the picker.
	 */
	public static final DirPickerActivity.Companion Companion = new DirPickerActivity.Companion(null);
	
	/**
	 * Dialog callback that gets the dialog and whether it was confirmed; the 2 passed to Lambda is
	 * its argument count.
	 */
	final class CreateFolderListener extends Lambda implements Function2 {
		private final EditText nameText;
		
		/**
		 * Adapts the two-argument callback to onConfirm and returns Unit.INSTANCE.
		 */
		public Object invoke(Object arg0, Object arg1) {
			// A null second argument would throw when unboxed.
			onConfirm((DialogInterface) arg0, ((Boolean) arg1));
			return Unit.INSTANCE;
		}
		
		public final void onConfirm(DialogInterface dialog, boolean confirm) {
			Intrinsics.checkNotNullParameter(dialog, "dialog");
			if (confirm) {
				EditText nameText = this.nameText;
				Intrinsics.checkNotNullExpressionValue(nameText, "nameText");
				String name = nameText.getText().toString();
				// Only the empty string is rejected here; any other name, including whitespace,
				// goes to the view model.
				if (name.length() > 0) {
					access$getDirListModel$p(DirPickerActivity.this).createFolder(name);
				} else {
					toastShort(R.string.path_name_not_empty);
				}
			}
			// Dismissed in every case, so after an empty-name toast the user must open the dialog
			// again.
			dialog.dismiss();
		}
		
		CreateFolderListener(EditText nameText) {
			super(2);
			this.nameText = nameText;
		}
	}
}
