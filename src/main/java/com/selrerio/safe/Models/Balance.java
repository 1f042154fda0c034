/*
 * Holds one coin and its balance as Gson reads them from the balance answer; the amount stays
 * text.
 */
package com.selrerio.safe.Models;

public class Balance {
    private String coin;
    private String balance;

    public String getCoin() {
        return coin;
    }

    public String getBalance() {
        return balance;
    }
}
