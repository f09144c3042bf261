// Stand-in for the Cast SDK's service proxy (the service is on a device): keeps each parcel and code it is sent.
package castmedia;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public class CastServiceProxy {
    public final List<Parcel> parcels = new ArrayList<>();
    public final List<Integer> codes = new ArrayList<>();

    public Parcel obtainData() {
        return Parcel.obtain();
    }

    public void callRemote(Parcel parcel, int code) {
        parcels.add(parcel);
        codes.add(code);
    }
}
