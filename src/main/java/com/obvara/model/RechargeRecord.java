/*
 * Plain recharge record in which money and date are strings and type and status are integers.
 */
package com.obvara.model;

import java.io.Serializable;

public class RechargeRecord implements Serializable {

    public String id;
    public String money;
    public int type;
    public String date;
    public int status;
    public String order;
}
