// Stand-in for the Cast SDK's parcel helper (obfuscated): c writes a binder, b a typed parcelable.
package com.google.android.gms.internal.cast;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class E_2 {
    public static void c(Parcel parcel, IBinder binder) {
        parcel.writeStrongBinder(binder);
    }

    public static void b(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }
}
