/*
 * Shows Recommend items in a RecyclerView, one GridRecommendVH per item: onCreateViewHolder builds
 * the holder from the stored Context and parent, and onBindViewHolder passes the recommend at that
 * position to bindRecommend.
 */
package com.obvara.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvara.adapters.vh.GridRecommendVH;
import com.obvara.model.Recommend;
import com.zennovik.reader.util.CollectionUtils;

import java.util.List;

public class GridRecommendAdapter extends RecyclerView.Adapter<GridRecommendVH> {
    private Context context;
    private List<Recommend> recommends;

    public GridRecommendAdapter(Context context, List<Recommend> recommends) {
        this.context = context;
        this.recommends = recommends;
    }

    @Override
    public void onBindViewHolder(@NonNull GridRecommendVH holder, int position) {
        holder.bindRecommend(recommends.get(position));
    }

    @Override
    public int getItemCount() {
        // An empty list, as judged by CollectionUtils, gives zero rows, so no bind ever reads from
        // it.
        return CollectionUtils.isEmpty(recommends) ? 0 : recommends.size();
    }

    @NonNull
    @Override
    public GridRecommendVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GridRecommendVH(context, parent);
    }
}
