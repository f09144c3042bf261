// Google Cast SDK CastDevice (the receiver is a device): id x, address C, friendly name D, model E, port G.
package com.google.android.gms.cast;

import java.net.InetAddress;

public class CastDevice {
  public final String x;
  public final InetAddress C;
  public final String D;
  public final String E;
  public final int G;

  public CastDevice(String deviceId, InetAddress address, String friendlyName, String modelName, int servicePort) {
    this.x = deviceId;
    this.C = address;
    this.D = friendlyName;
    this.E = modelName;
    this.G = servicePort;
  }
}
