/*
 * Plain purchase record with string id, book, info and order fields plus integer type and date; it
 * has no behavior.
 */
package com.obvara.model;

import java.io.Serializable;

public class Purchase implements Serializable {

    public String id;
    public String book;
    public String info;
    public String order;

    public int type;

    public int date;

}
