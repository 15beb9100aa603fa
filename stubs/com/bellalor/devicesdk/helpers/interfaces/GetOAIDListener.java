// Stand-in for the Bellalor device SDK (a separate library that is not served): receives the OAID.
package com.bellalor.devicesdk.helpers.interfaces;

public interface GetOAIDListener {
    void onOAIDCallback(String oaid);
}
