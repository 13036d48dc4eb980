/*
 * Sends a request to one URL over a particular network as soon as Android reports that network
 * available. The connection is opened through the given Network and the response goes back to the
 * owning RequestMobileService. The callback then unregisters itself.
 */
package com.ss.android.article.base.feature.user.account;

import android.net.ConnectivityManager;
import android.net.Network;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.URL;

public class NetworkRequestCallback extends ConnectivityManager.NetworkCallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    final RequestMobileService requestService;
    final String url;
    final ConnectivityManager connectivityManager;

    NetworkRequestCallback(RequestMobileService requestMobileService, String url, ConnectivityManager connectivityManager) {
        this.requestService = requestMobileService;
        this.url = url;
        this.connectivityManager = connectivityManager;
    }

    @Override
    public void onAvailable(Network network) {
        // If a Robust patch is installed for this method, PatchProxy runs the patched body and the
        // original code below is skipped.
        if (PatchProxy.isSupport(new Object[]{network}, this, changeQuickRedirect, false, 11500, new Class[]{Network.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{network}, this, changeQuickRedirect, false, 11500, new Class[]{Network.class}, Void.TYPE);
            return;
        }
        try {
            // network.openConnection sends the request through this specific network rather than
            // the system default. The parsed response and the same Network are then passed back to
            // the service.
            requestService.handleNetworkResponse(requestService.readResponse(network.openConnection(new URL(url)), true, false), network);
        } catch (Exception e) {
        }
        // This runs whether or not the request failed, because the catch block absorbs every
        // exception, so the callback is always removed after its first onAvailable.
        connectivityManager.unregisterNetworkCallback(this);
    }
}
