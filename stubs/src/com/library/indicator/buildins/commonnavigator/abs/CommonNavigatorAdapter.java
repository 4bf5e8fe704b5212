// Stand-in for the tab-strip library's CommonNavigatorAdapter: supplies the tab count, title views and indicator.
package com.library.indicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
