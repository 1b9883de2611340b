/*
 * RecyclerView adapter that inflates item_classmate for each row and shows the ClassMate's name at
 * that position in tv_classmate_name.
 */
package com.norvomex.main.activity.classroom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorronex.xbltv.R;

import java.util.List;

/**
 * Classmates: one name a row.
 */
class ClassMateAdapter extends RecyclerView.Adapter<ClassMateAdapter.Holder> {

    private final Context context;
    private final List<ClassMate> list;

    ClassMateAdapter(Context context, List<ClassMate> list) {
        this.context = context;
        // The list is stored as given, not copied, so later changes show once the caller notifies
        // the adapter.
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_classmate, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.name.setText(list.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            // Looked up once per holder, so each bind only sets text.
            name = (TextView) itemView.findViewById(R.id.tv_classmate_name);
        }
    }
}
