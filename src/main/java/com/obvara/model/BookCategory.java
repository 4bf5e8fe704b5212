/*
 * Category node with a parent id and a list of child categories, which form a tree. children
 * starts as an empty list.
 */
package com.obvara.model;

import java.io.Serializable;
import java.util.ArrayList;

public class BookCategory implements Serializable {
    public String id;
    public String pid;
    public String title;
    public String image;

    public ArrayList<BookCategory> children = new ArrayList<>();
}
