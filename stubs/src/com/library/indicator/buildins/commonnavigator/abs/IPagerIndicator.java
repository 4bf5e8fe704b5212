// Stand-in for the tab-strip library's IPagerIndicator: a View told the horizontal span of the selected title.
package com.library.indicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {

    void onSelectedBounds(int left, int right);
}
