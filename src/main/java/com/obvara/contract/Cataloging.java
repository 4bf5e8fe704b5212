/*
 * Declares a view that takes a BookBrief chapter list or an error message, and an abstract
 * presenter whose loadCatalog supplies one of them.
 */
package com.obvara.contract;

import java.util.List;

import com.obvara.base.ValueHolder;
import com.obvara.model.BookBrief;

public class Cataloging {

    public interface View2 {

        void showChapters(List<BookBrief> bookBriefList);

        void showCatalogError(String message);
    }

    public static abstract class Presenter <V> extends ValueHolder<V> {

        public Presenter(V view) {
            super(view);
        }

        public abstract void loadCatalog();
    }
}
