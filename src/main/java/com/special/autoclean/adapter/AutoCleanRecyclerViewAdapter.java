package com.special.autoclean.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.special.autoclean.R;
import com.special.autoclean.model.CleanRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Rows of the auto clean history: the clean's number in the whole history, its time and the size
 * it freed. A mode above 0 shows at most that many rows; 0 shows them all.
 */
public class AutoCleanRecyclerViewAdapter extends RecyclerView.Adapter<AutoCleanRecyclerViewAdapter.RecordHolder> {
    private final Context context;
    private final int mode;
    private List<CleanRecord> records = new ArrayList<>();
    private final List<CleanRecord> items = new ArrayList<>();

    public AutoCleanRecyclerViewAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    /**
     * The whole history, oldest first, that the row numbers count in.
     */
    public void setRecords(List<CleanRecord> records) {
        this.records = records == null ? new ArrayList<>() : records;
    }

    /**
     * The rows to show, sorted by order when one is given, else as given.
     */
    public void setItems(List<CleanRecord> items, @Nullable Comparator<CleanRecord> order) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        if (order != null) {
            Collections.sort(this.items, order);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecordHolder(LayoutInflater.from(context).inflate(R.layout.item_auto_clean_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecordHolder holder, int position) {
        CleanRecord record = items.get(position);
        holder.title.setText(context.getString(R.string.auto_cleaning_record_title, records.indexOf(record) + 1));
        holder.time.setText(DateFormat.format("yyyy-MM-dd HH:mm", record.getTime()));
        holder.size.setText(Formatter.formatFileSize(context, record.getCleanedSize()));
    }

    @Override
    public int getItemCount() {
        return mode > 0 ? Math.min(mode, items.size()) : items.size();
    }

    static class RecordHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView time;
        final TextView size;

        RecordHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_record_title);
            time = itemView.findViewById(R.id.tv_record_time);
            size = itemView.findViewById(R.id.tv_record_size);
        }
    }
}
