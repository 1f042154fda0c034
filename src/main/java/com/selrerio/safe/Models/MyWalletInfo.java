/*
 * The wallet answer, holding one balance per coin, searched by coin name.
 */
package com.selrerio.safe.Models;

import java.util.List;

public class MyWalletInfo {
    private List<Balance> balances;

    /** The balance of the given coin, or null when the wallet holds none. */
    public Balance getBalances(String coin) {
        if (balances != null) {
            for (Balance balance : balances) {
                // The comparison starts from the argument, so an entry without a coin is passed
                // over, while a null argument throws.
                if (coin.equals(balance.getCoin()))
                    return balance;
            }
        }
        return null;
    }
}
