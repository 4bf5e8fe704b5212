/*
 * Shows a book's comments in a paged list. initData reads the book id and creates the presenter,
 * and initListener asks it for the first page. The presenter answers with showReplies or
 * onRepliesError for that page, and with appendReplies or onLoadMoreFailed for later pages. Every
 * callback changes the one comments list that CommentAdapter holds by reference and then notifies
 * the adapter, so the adapter always reads the current list. Pull-to-refresh is off, so pulling
 * past the end is the only way to ask for another page, including a retry after a failed one.
 */
package com.zennovik.reader;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvara.base.BaseActivity;
import com.obvara.contract.Replying;
import com.obvara.dialogs.CommentDialog;
import com.obvara.model.Comment;
import com.obvara.presenter.ReplyPresenter;
import com.obvara.widgets.CommonTitleBar;
import com.obvara.widgets.Toaster;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennovik.reader.util.DateUtils;
import com.zennovik.reader.util.GlideLoader;
import com.zennovik.reader.util.ViewInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * All comments of one book, 20 per page, with a button that opens the comment dialog.
 */
public class BookCommentActivity extends BaseActivity<ReplyPresenter<Replying.View2>> implements Replying.View2 {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    private String bookId;
    /**
     * The adapter holds this same instance. Change its contents in place rather than assigning a
     * new list, or the adapter keeps showing the old rows.
     */
    private final List<Comment> comments = new ArrayList<>();

    /**
     * The id travels as the "bookId" extra, which initData reads back.
     */
    public static Intent newIntent(Context context, String bookId) {
        return new Intent(context, BookCommentActivity.class).putExtra("bookId", bookId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_comment;
    }

    @Override
    public void initView() {
        layout.showLoading();
        CommonTitleBar titleBar = new CommonTitleBar(context);
        titleBar.getTitle().setText("全部评论");
        titleBar.getLeftImageView().setOnClickListener(v -> finish());
        layout.setTitleBarInnerView(titleBar);

        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setAdapter(new CommentAdapter(context, comments));
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableRefresh(false);
        // The lambda reads bookId and presenter when the pull happens, not when the listener is
        // set up.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> presenter.loadMoreReplies(bookId));
        findViewById(R.id.write_comment).setOnClickListener(v -> new CommentDialog(context, bookId).show());
    }

    @Override
    public void initData() {
        bookId = getIntent().getStringExtra("bookId");
        presenter = new ReplyPresenter<>(this);
    }

    @Override
    public void initListener() {
        presenter.loadReplies(bookId);
    }

    /**
     * First page.
     */
    @Override
    public void showReplies(List<Comment> commentList, boolean hasMore) {
        // Clearing and refilling, rather than assigning, keeps the adapter's list reference valid.
        // A full notifyDataSetChanged fits a wholesale replacement.
        comments.clear();
        comments.addAll(commentList);
        mRecyclerView.getAdapter().notifyDataSetChanged();
        // When hasMore is false, the footer is marked as having no more data, so further pulls
        // stop requesting pages.
        mRefreshLayout.setNoMoreData(!hasMore);
        layout.setLoadingVisible(false, true);
    }

    @Override
    public void onRepliesError(String message) {
        // The retry hides the error view, shows the spinner again and reloads page one. A new
        // error or a success then comes back through the same callbacks.
        layout.setErrorConfig(message, v -> {
            layout.setErrorStateVisible(false);
            layout.showLoading();
            presenter.loadReplies(bookId);
        });
        layout.setErrorStateVisible(true);
        layout.setLoadingVisible(false, true);
    }

    /**
     * Next page.
     */
    @Override
    public void appendReplies(List<Comment> commentList, boolean hasMore) {
        // Example: with 20 rows shown and 20 arriving, start is 20 and rows 20 to 39 are announced
        // as inserted, so only the new rows animate in.
        int start = comments.size();
        comments.addAll(commentList);
        mRecyclerView.getAdapter().notifyItemRangeInserted(start, commentList.size());
        // finishLoadMore leaves the footer ready for the next pull, while the no-more-data variant
        // ends paging.
        if (hasMore) {
            mRefreshLayout.finishLoadMore();
        } else {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onLoadMoreFailed(String message) {
        Toaster.showCenteredWithType(context, Toaster.TYPE_ERROR, message, new Object[0]);
        // Ending the load-more without the no-more-data flag lets the user pull again to retry the
        // same page.
        mRefreshLayout.finishLoadMore();
    }

    /**
     * Comment rows; also the three-comment preview of BookInfoActivity.
     */
    public static class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.VH> {
        private Context context;
        /**
         * Held by reference; the owner changes it and then notifies this adapter.
         */
        private List<Comment> items;

        public CommentAdapter(Context context, List<Comment> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VH(ViewInflater.inflate(context, R.layout.item_comment, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            Comment comment = items.get(position);
            // The avatar URL goes through Glide, with def_avatar shown as the placeholder.
            GlideLoader.loadWithPlaceholder(context, comment.uhead, R.drawable.def_avatar, holder.mAvatar);
            holder.mUsername.setText(comment.uname);
            holder.mContent.setText(comment.content);
            // The timestamp is shown year first, to the minute.
            holder.mDate.setText(DateUtils.formatTimestamp(comment.time, "yyyy-MM-dd HH:mm"));
        }

        /**
         * Looks up the four row views once per holder, so binding a recycled row only sets values.
         */
        static class VH extends RecyclerView.ViewHolder {
            ImageView mAvatar;
            TextView mUsername;
            TextView mContent;
            TextView mDate;

            VH(View itemView) {
                super(itemView);
                mAvatar = itemView.findViewById(R.id.avatar);
                mUsername = itemView.findViewById(R.id.username);
                mContent = itemView.findViewById(R.id.content);
                mDate = itemView.findViewById(R.id.date);
            }
        }
    }
}
