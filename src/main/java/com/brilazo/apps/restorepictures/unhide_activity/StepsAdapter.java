/*
 * Lists PathItem entries as rows of text, each row showing the item's path in the R.id.steps view
 * of the recycler_items layout. The adapter uses the list passed to its constructor as is, so
 * later changes to that list show once the adapter is notified.
 */
package com.brilazo.apps.restorepictures.unhide_activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilazo.apps.restorepictures.R;

import java.util.ArrayList;

class StepsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;

    private ArrayList<PathItem> steps;

    /**
     * steps must not be null, because getItemCount reads its size directly.
     */
    public StepsAdapter(Context context, ArrayList<PathItem> steps) {
        this.context = context;
        this.steps = steps;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View inflatedView = inflater.inflate(R.layout.recycler_items, parent, false);

        return new StepViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final PathItem item = steps.get(position);
        final StepViewHolder holder = (StepViewHolder) viewHolder;
        holder.stepText.setText(item.getPath());

    }

    @Override
    public int getItemCount() {
        return steps.size();
    }

    /**
     * Holds the single text view that each row fills.
     */
    public class StepViewHolder extends RecyclerView.ViewHolder {
        TextView stepText;

        public StepViewHolder(View itemView) {
            super(itemView);

            stepText = (TextView) itemView.findViewById(R.id.steps);
        }
    }
}
