package com.zennovik.reader.common;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ================================================
 * Item 条目绑定器
 *
 * ================================================
 */
public interface ItemBinder<T, V extends RecyclerView.ViewHolder> {

    /**
     * 绑定 ViewHolder 与其对应的数据
     *
     * @param position 条目位置
     * @param data     与 ViewHolder 对应的数据
     * @param holder   与数据对应的 ViewHolder
     */
    void onBind(int position, T data, V holder);
}
