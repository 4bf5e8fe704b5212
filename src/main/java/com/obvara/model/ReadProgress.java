/*
 * Reading position for one book, stored in tb_read_progress and keyed by the book id. Defaults are
 * chapter -1, page 0, and time set to the current seconds when the object is created.
 */
package com.obvara.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zennovik.reader.util.DateUtils;

import java.io.Serializable;

@DatabaseTable(tableName = "tb_read_progress")
public class ReadProgress implements Serializable {

    @DatabaseField(id = true)
    public String id = "";
    @DatabaseField
    public int chapter = -1;
    @DatabaseField
    public int page = 0;
    @DatabaseField
    public int time = DateUtils.nowSeconds();

}
