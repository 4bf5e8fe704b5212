/*
 * Row holder that shows one message: it inflates a layout with a single text view, and the adapter
 * sets the text through showText.
 */
package com.obvara.adapters.vh;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennovik.reader.R;
import com.zennovik.reader.util.ViewInflater;

public class BlankVH extends RecyclerView.ViewHolder {
    @BindView(R.id.textView)
    TextView mTextView;

    public BlankVH(Context context, ViewGroup parent) {
        super(ViewInflater.inflate(context, R.layout.layout_blank_result, parent, false));
        // Binding must come after super, because itemView exists only once the parent constructor
        // has run.
        ButterKnife.bind(this, itemView);
    }

    public void showText(CharSequence text) {
        mTextView.setText(text);
    }
}
