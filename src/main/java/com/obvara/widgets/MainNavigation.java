/*
 * Bottom navigation row of five equal-width items. Four of them are tabs kept in navItems at
 * indexes 0 to 3: store, shelf, category and me. Selecting a tab untints the old item, tints the
 * new one and, once a ViewPager2 has been set, switches its page without animation. The sign-in
 * item sits between shelf and category but is not in navItems. It opens the sign screen when
 * logged in, or the login screen otherwise, and never changes the selected tab.
 */
package com.obvara.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.obvara.model.User;
import com.zennovik.reader.MobileLoginActivity;
import com.zennovik.reader.R;
import com.zennovik.reader.SignActivity;
import com.zennovik.reader.util.ColorUtils;

import java.util.ArrayList;
import java.util.List;

public class MainNavigation extends LinearLayout {
	private ViewPager2     viewPager;
	/**
	 * Index into navItems and the pager page; it starts at 0 to match the store item, which is
	 * drawn active.
	 */
	private int currentIndex=0;
	private List<IconNavWidget> navItems = new ArrayList<>();

	public MainNavigation(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER_VERTICAL);
		addNavItems();
	}

	private void addNavItems() {
		IconNavWidget iconNavWidget = new IconNavWidget(getContext());
		iconNavWidget.setIconResource(R.drawable.main_nav_store).setLabel("书城")
		.setActive(true)
		.setOnClickListener(v -> {
			selectTab(0);
		});
		addView(iconNavWidget,getLp());
		navItems.add(iconNavWidget);

		//书架
		iconNavWidget = new IconNavWidget(getContext());
		iconNavWidget.setIconResource(R.drawable.main_nav_shelf).setLabel("书架")
				.setActive(false)
				.setOnClickListener(v -> {
					selectTab(1);
				});
		addView(iconNavWidget,getLp());
		navItems.add(iconNavWidget);

		//签到福利
		iconNavWidget = new IconNavWidget(getContext());
		iconNavWidget.setTextColor(ColorUtils.getColor(getContext(),R.color.themeColor));
		iconNavWidget.setIconResource(R.drawable.common_sign).setLabel("签到福利");
		iconNavWidget.setOnClickListener(v -> {
			if(User.isLoginState()) {
				getContext().startActivity(SignActivity.newIntent(getContext()));
			}else {
				getContext().startActivity(MobileLoginActivity.newIntent(getContext()));
			}
		});
		// Not added to navItems, so tab indexes skip it: category is tab 2 although it is the
		// fourth view.
		addView(iconNavWidget, getLp());
		//分类
		iconNavWidget = new IconNavWidget(getContext());
		iconNavWidget.setIconResource(R.drawable.main_nav_classify).setLabel("分类")
				.setActive(false)
				.setOnClickListener(v -> {
					selectTab(2);
				});
		addView(iconNavWidget,getLp());
		navItems.add(iconNavWidget);

		//我
		iconNavWidget = new IconNavWidget(getContext());
		iconNavWidget.setIconResource(R.drawable.main_nav_me).setLabel("我")
				.setActive(false)
				.setOnClickListener(v -> {
					selectTab(3);
				});
		addView(iconNavWidget,getLp());
		navItems.add(iconNavWidget);
	}

	@NonNull
	private LayoutParams getLp() {
		// Zero width with weight 1 gives each of the five items a fifth of the row.
		LayoutParams layoutParams = new LayoutParams(0,LayoutParams.MATCH_PARENT);
		layoutParams.weight = 1f;
		return layoutParams;
	}


	private void selectTab(int tab) {
		// Reselecting the current tab does nothing, not even a pager call.
		if(tab==currentIndex) {
			return ;
		}
		navItems.get(currentIndex).setActive(false);
		currentIndex = tab;
		navItems.get(currentIndex).setActive(true);
		// Before setViewPager, a tap only changes the highlight, and setViewPager does not sync
		// the pager to it later.
		if(viewPager!=null){
			viewPager.setCurrentItem(currentIndex,false);
		}
	}

	public void selectHome() {
		selectTab(0);
	}

	public void setViewPager(@NonNull ViewPager2 viewPager) {
		this.viewPager = viewPager;
	}

	public void selectCategory() {
		selectTab(2);
	}
}
