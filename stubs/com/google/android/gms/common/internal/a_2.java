// Stand-in for the Play services client base (obfuscated): j() returns the connected service interface.
package com.google.android.gms.common.internal;

public class a_2 {
    public Object service;

    public Object j() {
        return service;
    }
}
