// Stand-in for the tab-strip library's IPagerTitleView: a tab title (a View) told when it is (de)selected.
package com.library.indicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
