// Stand-in for a class of the Baidu location library, written for this app: only the one field
// the app logs (UserNameActivity prints j.s).
package com.baidu.location.d;

public final class j {
    public static String s = "";

    private j() {
    }
}
