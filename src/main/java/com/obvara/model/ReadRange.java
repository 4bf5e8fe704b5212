/*
 * A Book extended with integer start and end bounds.
 */
package com.obvara.model;

public class ReadRange extends Book {

    public int start;
    public int end;

}
