/*
 * Light book reference holding an id, a title and a vip value. Two briefs are equal when their ids
 * match, and hashCode follows the id.
 */
package com.obvara.model;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Objects;

public class BookBrief implements Serializable {
    public String id;
    public String title;
    public int vip;

    @Override
    public boolean equals(@Nullable Object obj) {
        return obj instanceof BookBrief && this.id.equals(((BookBrief) obj).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
