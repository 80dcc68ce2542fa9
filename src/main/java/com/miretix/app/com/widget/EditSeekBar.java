/*
 * Joins a text field, a seek bar and a unit label from one layout into a single integer input
 * bounded by 0 and maxProgress. Typing and dragging both lead into updateProgress. It drops
 * out-of-range values, writes the value into whichever control differs, and calls the listener
 * only when the stored progress changes. Child views are fetched through findCachedView. The
 * constructor inflates the layout and wires both listeners, then sets progress 50 and max 100.
 */
package com.miretix.app.com.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.resource.id.ResourceIds;

import com.miretix.shrinker.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class EditSeekBar extends FrameLayout {
	/**
	 * Last accepted value; listener calls are made only when this changes.
	 */
	private int progress = 50;
	private int maxProgress = 100;
	private Function1<? super Integer, Unit> progressListener;
	
	private void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
	
	// Syncs the text field and seek bar to the value and notifies the listener on change.
	private void updateProgress(int progress) {
		// Out-of-range values are dropped silently and nothing is updated.
		if (progress < 0 || maxProgress < progress) {
			return;
		}
		// Stays -1 when the text is not a number, so the text is always rewritten in that case.
		int oldProgress = -1;
		try {
			EditText editProcess = (EditText) findCachedView(ResourceIds.processEditText);
			Intrinsics.checkNotNullExpressionValue(editProcess, "processEditText");
			oldProgress = Integer.parseInt(editProcess.getText().toString());
		} catch (Throwable t) {
		}
		// The equality checks matter because setText fires the TextWatcher and setProgress fires
		// onProgressChanged, both of which call back into this method; the nested pass finds both
		// controls equal and stops.
		if (oldProgress != progress) {
			((EditText) findCachedView(ResourceIds.processEditText)).setText(String.valueOf(progress));
		}
		SeekBar progressSeekBar = (SeekBar) findCachedView(ResourceIds.progressSeekBar);
		Intrinsics.checkNotNullExpressionValue(progressSeekBar, "progressSeekBar");
		if (progressSeekBar.getProgress() != progress) {
			SeekBar progressSeekBar2 = (SeekBar) findCachedView(ResourceIds.progressSeekBar);
			Intrinsics.checkNotNullExpressionValue(progressSeekBar2, "progressSeekBar");
			progressSeekBar2.setProgress(progress);
		}
		// When the seek bar call re-enters with the same value, the nested pass stores it and
		// fires the listener. The outer pass then finds this.progress equal, so the listener fires
		// once.
		if (this.progress != progress) {
			this.progress = progress;
			Function1<? super Integer, Unit> listener = progressListener;
			if (listener != null) {
				listener.invoke(progress);
			}
		}
	}
	
	public final int getMaxProgress() {
		return maxProgress;
	}
	
	public final Function1<Integer, Unit> getOnProgressChanged() {
		return (Function1<Integer, Unit>) progressListener;
	}
	
	public final int getProgress() {
		return progress;
	}
	
	/**
	 * Does not re-check the current progress against the new bound.
	 */
	public final void setMaxProgress(int p) {
		maxProgress = p;
		SeekBar progressSeekBar = (SeekBar) findCachedView(ResourceIds.progressSeekBar);
		Intrinsics.checkNotNullExpressionValue(progressSeekBar, "progressSeekBar");
		progressSeekBar.setMax(maxProgress);
	}
	
	public final void setOnProgressChanged(Function1<? super Integer, Unit> listener) {
		progressListener = listener;
	}
	
	public final void setProgress(int p) {
		updateProgress(p);
	}
	
	public final void setUnitText(String unit) {
		Intrinsics.checkNotNullParameter(unit, "unit");
		TextView textUnit = (TextView) findCachedView(ResourceIds.textUnit);
		Intrinsics.checkNotNullExpressionValue(textUnit, "textUnit");
		textUnit.setText(unit);
	}
	
	// Looks up a child view by id, caching the result.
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
	
	public EditSeekBar(Context context) {
		// Mask 6 sets bits 2 and 4, so attrs becomes null and defStyleAttr becomes 0.
		this(context, null, 0, 6, null);
	}
	
	public EditSeekBar(Context context, AttributeSet attrs) {
		// Mask 4 only defaults defStyleAttr to 0; attrs is kept.
		this(context, attrs, 0, 4, null);
	}
	
	public EditSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		Intrinsics.checkNotNullParameter(context, "context");
		
		// Children must be inflated before the listeners below can be attached to them.
		View.inflate(context, R.layout.layout_edit_seek_bar, this);
		((EditText) findCachedView(ResourceIds.processEditText)).addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable editable) {
				boolean isEmpty;
				// A null editable counts as non-empty; checkNotNull then throws inside the try and
				// falls into the fallback path.
				if (editable == null) {
					isEmpty = false;
				} else {
					isEmpty = editable.length() == 0;
				}
				// An empty field is left alone so the user can clear it and retype; progress does
				// not change.
				if (isEmpty) {
					return;
				}
				
				int newProcess;
				try {
					Intrinsics.checkNotNull(editable);
					newProcess = Integer.parseInt(editable.toString());
				} catch (Throwable t) {
					showToast(context, "Input error!");
					// Falls back to the current value. For example, typing "abc" at progress 50
					// shows the toast, then updateProgress(50) cannot parse the text, so it
					// rewrites the text to "50".
					newProcess = progress;
				}
				// With max 100, typing "150" shows the range toast and restores the old value;
				// that setText re-enters here with an in-range number.
				if (newProcess < 0 || maxProgress < newProcess) {
					showToast(context, "The value must in 0~" + maxProgress + ".");
					((EditText) findCachedView(ResourceIds.processEditText)).setText(String.valueOf(progress));
					return;
				}
				updateProgress(newProcess);
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});
		((SeekBar) findCachedView(ResourceIds.progressSeekBar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Also fires for programmatic setProgress calls; the equality checks in
				// updateProgress end the round trip.
				updateProgress(progress);
			}
			
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		
		// Range checking uses the field's initial maxProgress of 100, so 50 is accepted even
		// before setMaxProgress runs.
		setProgress(50);
		setMaxProgress(100);
	}
	
	public EditSeekBar(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
		// Bit 2 replaces attrs with null and bit 4 replaces defStyleAttr with 0.
		this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
	}
	
	private HashMap viewCache;
	
	public static final class Companion {
		private Companion() {
		}
		
		public Companion(DefaultConstructorMarker defaultConstructorMarker) {
			this();
		}
	}
	
	static {
		new Companion(null);
	}
	
	/**
	 * Static bridges that read or call private members on the given instance.
	 */
	public static final int access$readMaxProgress$p(EditSeekBar arg0) {
		return arg0.maxProgress;
	}
	
	public static final void access$showToast(EditSeekBar arg0, Context context, String msg) {
		arg0.showToast(context, msg);
	}
	
	public static final void access$updateProgress(EditSeekBar arg0, int progress) {
		arg0.updateProgress(progress);
	}
	
	public static final int access$readProgress$p(EditSeekBar arg0) {
		return arg0.progress;
	}
}
