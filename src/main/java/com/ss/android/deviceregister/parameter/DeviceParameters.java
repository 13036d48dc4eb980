/*
 * Declares the getters a device-parameter provider supplies: the open and client UDID, the serial
 * number, the SIM serial numbers, a SharedPreferences value and a flag-chosen value.
 */
package com.ss.android.deviceregister.parameter;

import android.content.SharedPreferences;

public abstract interface DeviceParameters
{
  public abstract String getPreferenceValue(SharedPreferences paramSharedPreferences);

  public abstract String getValueWithFlag(boolean paramBoolean);

  public abstract String getOpenUdid();

  public abstract String getClientUdid();

  public abstract String getSerialNumber();

  public abstract String[] getSimSerialNumbers();
}
