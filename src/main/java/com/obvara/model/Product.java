/*
 * Product with an integer id and an integer price, both set through the constructor.
 */
package com.obvara.model;

import java.io.Serializable;

public class Product implements Serializable {

    //商品id
    public int id;
    //商品价格
    public int money;

    public Product(int id, int money) {
        this.id = id;
        this.money = money;
    }

}
