// Google Cast SDK CastDevice (the receiver is a device): its id, address, friendly name, model and port.
package com.google.android.gms.cast;

import java.net.InetAddress;

public class CastDevice {
  private final String deviceId;
  private final InetAddress inetAddress;
  private final String friendlyName;
  private final String modelName;
  private final int servicePort;

  /**
   * Public here, whereas the Cast SDK offers no public constructor, only CastDevice.getFromBundle.
   */
  public CastDevice(String deviceId, InetAddress address, String friendlyName, String modelName, int servicePort) {
    this.deviceId = deviceId;
    this.inetAddress = address;
    this.friendlyName = friendlyName;
    this.modelName = modelName;
    this.servicePort = servicePort;
  }

  public String getDeviceId() {
    return deviceId;
  }

  public InetAddress getInetAddress() {
    return inetAddress;
  }

  public String getFriendlyName() {
    return friendlyName;
  }

  public String getModelName() {
    return modelName;
  }

  public int getServicePort() {
    return servicePort;
  }
}
