/*
 * Lists Recommend items, or one blank row while the list is empty. An empty list gives a count of
 * 1 and view type 1, which onCreateViewHolder turns into a BlankVH; any other type becomes an
 * LvRecommendVH. appendRecommends adds to the held list with a range insert, or hands the data to
 * setRecommends when nothing is showing yet.
 */
package com.obvara.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvara.adapters.vh.BlankVH;
import com.obvara.adapters.vh.LvRecommendVH;
import com.obvara.model.Recommend;
import com.zennovik.reader.util.CollectionUtils;

import java.util.List;

public class LvRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Recommend> items;

    public LvRecommendAdapter(Context context , List<Recommend> items) {
        this.context = context;
        this.items = items;
    }

    public void appendRecommends(List<Recommend> data) {
        if (CollectionUtils.isEmpty(data)) return;

        // While the blank row occupies position 0, a range insert would disagree with the count,
        // so the whole data set is replaced and refreshed instead.
        if (CollectionUtils.isEmpty(items)) {
            setRecommends(data);
        } else {
            // Example: 8 items plus 4 new ones gives start 8 and len 4, so rows 8 to 11 are
            // reported as inserted.
            int start = items.size();
            int len = data.size();
            items.addAll(data);
            notifyItemRangeInserted(start, len);
        }
    }

    public void setRecommends(List<Recommend> recommends) {
        this.items = recommends;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.isEmpty(items) ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return CollectionUtils.isEmpty(items) ? 1 : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only real item rows are bound; the blank holder needs no data and must not read from an
        // empty list.
        if (holder instanceof LvRecommendVH) {
            ((LvRecommendVH) holder).bindRecommend(items.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewType == 1
                ? new BlankVH(context, parent)
                : new LvRecommendVH(context, parent);
    }
}
