/*
 * Holds one public reference to a view object, set at construction.
 */
package com.obvara.base;

public class ValueHolder<V> {

    public V view;

    public ValueHolder(V view) {
        this.view = view;
    }

}
