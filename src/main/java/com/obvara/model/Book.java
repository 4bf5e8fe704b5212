/*
 * Book record stored in tb_book through ORMLite, with identity based only on id. Only the
 * DatabaseField fields are persisted; progress, classify, word, num and ut exist only in memory.
 */
package com.obvara.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.obvara.database.ProgressDao;
import com.zennovik.reader.util.CollectionUtils;

import java.io.Serializable;
import java.util.Objects;

@DatabaseTable(tableName = "tb_book")
public class Book implements Serializable {

    public ReadProgress progress;

    @DatabaseField(id = true)
    public String id = "";
    @DatabaseField
    public String title = "";
    @DatabaseField
    public String image = "";
    @DatabaseField
    public String author = "";
    @DatabaseField
    public String desc = "";
    @DatabaseField
    public int finish = 0;
    public String classify = "";
    public String word = "";
    public int num = 0;
    public int ut = 0;

    @Override
    public boolean equals(@Nullable Object obj) {
        // Two books with the same id are equal whatever their other fields; TextUtils.equals also
        // treats two null ids as equal.
        return obj instanceof Book && TextUtils.equals(((Book) obj).id, this.id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    /**
     * A book counts as empty when either its title or its image is missing, even if id is set.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(title) || TextUtils.isEmpty(image);
    }

    public void loadProgress() {
        // After this call progress is never null. When nothing is stored, a new ReadProgress
        // starts at chapter -1 and page 0 and carries this book's id.
        progress = ProgressDao.loadProgress(id);
        if (CollectionUtils.isNull(progress)) {
            progress = new ReadProgress();
            progress.id = this.id;
        }
    }

}
