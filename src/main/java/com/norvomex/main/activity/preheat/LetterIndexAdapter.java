/*
 * RecyclerView adapter that shows each letter string in a plain TextView it builds in code, and
 * passes the tapped row's position to one optional listener. It keeps its own copy of the letter
 * list. The constructor fills that copy, and change replaces its contents, so later edits to the
 * caller's list do not reach the adapter.
 */
package com.norvomex.main.activity.preheat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorronex.xbltv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * English name letter index: a column of letters; a tap reports its position.
 */
public class LetterIndexAdapter extends RecyclerView.Adapter<LetterIndexAdapter.Holder> {

    public interface OnIndexClickListener {
        void onIndexClick(int position);
    }

    private final Context context;
    /**
     * The adapter owns this list: the constructor and change copy the caller's strings in with
     * addAll instead of keeping the caller's list object.
     */
    private final List<String> letters = new ArrayList<String>();
    private OnIndexClickListener listener;

    public LetterIndexAdapter(Context context, List<String> letters) {
        this.context = context;
        this.letters.addAll(letters);
    }

    public void change(List<String> newLetters) {
        letters.clear();
        letters.addAll(newLetters);
        // Without this full refresh the RecyclerView keeps drawing the old letters; a full refresh
        // also works when the new list has a different length.
        notifyDataSetChanged();
    }

    public void setOnIndexClickListener(OnIndexClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(context);
        // setPadding takes pixel values, so the spacing does not scale with screen density.
        tv.setPadding(8, 4, 8, 4);
        tv.setTextColor(0xFF333333);
        tv.setBackgroundResource(R.drawable.button_bg);
        return new Holder(tv);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.letter.setText(letters.get(position));
        holder.letter.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // With no listener set, a tap does nothing.
                if (listener != null) {
                    // The position is read when the tap happens, not captured at bind time,
                    // because a holder can be reused for another row; during a pending layout it
                    // can be RecyclerView.NO_POSITION (-1), and that value is passed on unchanged.
                    listener.onIndexClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return letters.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView letter;

        Holder(TextView itemView) {
            super(itemView);
            letter = itemView;
        }
    }
}
