/*
 * Compound control that keeps a numeric EditText and a SeekBar showing the same integer in the
 * range 0 to maxProgress. Typing in the field or moving the bar both end in updateProgress. It
 * copies the value into whichever view differs, stores it, and then calls the onProgressChanged
 * callback. Child views are fetched through findCachedViewById, which stores each lookup, so the
 * layout must be inflated before the listeners are attached.
 */
package com.miretix.shrinker.utils;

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

import com.miretix.shrinker.R;
import com.miretix.shrinker.ViewIds;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class EditSeekBar extends FrameLayout {
    public static final Companion Companion = new Companion();

    private int progress = 50;
    private int maxProgress = 100;

    private Function1<? super Integer, Unit> onProgressChanged;

    // Lazily filled cache of child views looked up by id
    private HashMap<Integer, View> viewCache;

    private void showToast(Context context, String content) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * Out-of-range values are dropped silently. setText and setProgress call the listeners again
     * synchronously, so this method re-enters itself. The inner call finds both views already
     * equal and stores the value first, so the outer call stops at the progress check and the
     * callback fires once.
     */
    private void updateProgress(final int value) {
        if (value < 0 || maxProgress < value) {
            return;
        }

        int lastValue;
        try {
            // Empty or non-numeric text gives -1, which no valid value equals, so the field is
            // always rewritten in that case.
            lastValue = Integer.parseInt(((EditText) findCachedViewById(ViewIds.Id.processEditText)).getText().toString());
        } catch (Throwable e) {
            lastValue = -1;
        }

        if (lastValue != value) {
            ((EditText) findCachedViewById(ViewIds.Id.processEditText)).setText(String.valueOf(value));
        }

        SeekBar progressSeekBar = (SeekBar) findCachedViewById(ViewIds.Id.progressSeekBar);
        if (progressSeekBar.getProgress() != value) {
            ((SeekBar) findCachedViewById(ViewIds.Id.progressSeekBar)).setProgress(value);
        }

        // The check runs after the views are synced, so the views are refreshed even when progress
        // is unchanged, as with the constructor's setProgress(50).
        if (progress == value) {
            return;
        }

        progress = value;
        if (onProgressChanged != null) {
            onProgressChanged.invoke(value);
        }
    }

    /**
     * A null result from findViewById is stored, but get then returns null again, so the lookup is
     * repeated on the next call.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        updateProgress(progress);
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        // afterTextChanged reads this field, so the new limit applies to typed input at once.
        this.maxProgress = maxProgress;
        ((SeekBar) findCachedViewById(ViewIds.Id.progressSeekBar)).setMax(maxProgress);
    }

    public void setUnitText(String unit) {
        ((TextView) findCachedViewById(ViewIds.Id.textUnit)).setText(unit);
    }

    @SuppressWarnings("unchecked")
    public Function1<Integer, Unit> getOnProgressChanged() {
        return (Function1<Integer, Unit>) onProgressChanged;
    }

    public void setOnProgressChanged(Function1<? super Integer, Unit> onProgressChanged) {
        this.onProgressChanged = onProgressChanged;
    }

    public EditSeekBar(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.layout_edit_seek_bar, this);

        ((EditText) findCachedViewById(ViewIds.Id.processEditText)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field is allowed so the user can clear it while typing; progress keeps
                // its old value.
                if (editable != null && editable.length() == 0) {
                    return;
                }

                int value;
                try {
                    assert editable != null;
                    // Text that does not parse, such as letters or a number beyond int range,
                    // shows a toast and falls back to the current progress.
                    value = Integer.parseInt(editable.toString());
                } catch (Throwable e) {
                    showToast(context,"Input error!");
                    value = progress;
                }

                // With maxProgress 100, typing 150 shows the toast and resets the text to
                // progress. That re-enters this method with a valid value.
                if (value < 0 || maxProgress < value) {
                    showToast(context,"The value must in 0~" + maxProgress + ".");
                    ((EditText) findCachedViewById(ViewIds.Id.processEditText)).setText(String.valueOf(progress));
                    return;
                }

                updateProgress(value);
            }
        });

        ((SeekBar) findCachedViewById(ViewIds.Id.progressSeekBar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This fires for user drags and for programmatic setProgress alike; the bar keeps
                // values within 0 to its max.
                updateProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The field maxProgress already holds 100, so setProgress(50) passes the range check
        // before setMaxProgress runs. progress is already 50, so no callback fires here.
        setProgress(50);
        setMaxProgress(100);
    }

    public EditSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditSeekBar(Context context) {
        this(context, null);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
