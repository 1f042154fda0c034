/*
 * Transfer history as Gson reads it; each entry renders as one list row, with date and amount
 * three spaces apart and the address on the next line.
 */
package com.selrerio.safe.Models;

import java.util.ArrayList;
import java.util.List;

public class History {
    private List<Entry> history = new ArrayList<>();

    public List<Entry> getHistory() {
        return history;
    }

    public static class Entry {
        private String date;
        private String addr;
        private String amount;

        @Override
        public String toString() {
            return date + "   " + amount + "\n" + addr;
        }
    }
}
