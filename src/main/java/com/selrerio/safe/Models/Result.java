/*
 * Only the ret code of a server answer; it stays "" when the answer carries none.
 */
package com.selrerio.safe.Models;

public class Result {
    private String ret = "";

    public String getRet() {
        return ret;
    }
}
