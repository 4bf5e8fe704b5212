/*
 * Wallet holding an id, money and voucher, which are empty or zero by default.
 */
package com.obvara.model;

import java.io.Serializable;

public class Wallet implements Serializable {
    public String id = "";
    public int money = 0;
    public int voucher = 0;
}
