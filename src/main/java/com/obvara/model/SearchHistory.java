/*
 * Search history entry in search_text, keyed by the search text itself, so each distinct text has
 * one key. id defaults to the current time in milliseconds when the object is created.
 */
package com.obvara.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "search_text")
public class SearchHistory implements Serializable {
    @DatabaseField(id = true)
    public String text = "";
    @DatabaseField
    public Long id = System.currentTimeMillis();

    public SearchHistory() {
    }

    public SearchHistory(String text) {
        this.text = text;
    }

    public SearchHistory(Long id, String text) {
        this.id = id;
        this.text = text;
    }
}
