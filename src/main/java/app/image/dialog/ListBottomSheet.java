/*
 * A bottom sheet that lists strings and reports taps. The constructor builds a vertical
 * RecyclerView over the given list and installs it through the inherited setContentView, so the
 * slide animations apply to it. Each row is inflated from a layout and shows its string in the
 * text view. A click calls the listener with the sheet, the row position and the string. Tapping a
 * row does not close the sheet; the listener receives the sheet so it can call dismiss itself.
 */
package app.image.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miretix.shrinker.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ListBottomSheet extends BottomSheetDialog {
    private final Function3<BottomSheetDialog, Integer, String, Unit> listener;
    private final ItemAdapter adapter;

    public ListBottomSheet(final Context context,
                           List<String> data,
                           Function3<? super BottomSheetDialog, ? super Integer, ? super String, Unit> listener) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(data, "data");
        Intrinsics.checkParameterIsNotNull(listener, "listener");

        this.listener = (Function3<BottomSheetDialog, Integer, String, Unit>) listener;
        this.adapter = new ItemAdapter(context, data);

        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.setBackgroundColor(Color.WHITE);
        // Full width, with the height wrapped to the rows.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        recyclerView.setLayoutParams(layoutParams);

        setContentView(recyclerView);
    }

    public final class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
        }

        public final void bind(final String data, final int position) {
            Intrinsics.checkParameterIsNotNull(data, "data");
            TextView text = itemView.findViewById(R.id.text);
            text.setText(data);

            // A new click listener is set on each bind and captures that bind's position and
            // string, so a recycled row reports the item it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    listener.invoke(ListBottomSheet.this, position, data);
                }
            });
        }
    }

    public final class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        private final Context context;
        /**
         * The caller's list itself is kept, not a copy, and is read directly for each bind and
         * each item count.
         */
        private final List<String> items;

        public ItemAdapter(Context context, List<String> items) {
            super();
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(items, "list");
            this.context = context;
            this.items = items;
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            Intrinsics.checkParameterIsNotNull(holder, "holder");
            holder.bind(items.get(position), position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkParameterIsNotNull(parent, "parent");
            // attachToRoot is false, so the parent supplies the layout params without the view
            // being added; RecyclerView attaches it itself.
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.lib_layout_list_bottom_sheet_item, parent, false);
            return new ItemViewHolder(view);
        }
    }

}
