/*
 * White overlay that takes touches meant for the content behind it and shows an error message with
 * a reload button. The button appears only when a reload listener is set.
 */
package com.obvara.widgets;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zennovik.reader.R;
import com.zennovik.reader.util.CollectionUtils;
import com.zennovik.reader.util.ViewInflater;

public class NetErrorView extends ConstraintLayout {

	private TextView messageView;
	private TextView reloadButton;

	public NetErrorView(Context context) {
		super(context);
		setClickable(true);
		setFocusable(true);
		setFocusableInTouchMode(true);
		setBackgroundColor(Color.WHITE);
		ViewInflater.inflate(context, R.layout.layout_net_error_view, this, true);
		messageView = findViewById(R.id.textView);
		reloadButton = findViewById(R.id.reload);
	}

	public void setErrorText(String errorMessage) {
		messageView.setText(errorMessage);
	}

	public void setReloadClickListener(OnClickListener listener) {
		reloadButton.setOnClickListener(listener);
		// A null listener hides the button, so a screen without reload shows only the message.
		reloadButton.setVisibility(CollectionUtils.isNull(listener)?GONE:VISIBLE);
	}
}
