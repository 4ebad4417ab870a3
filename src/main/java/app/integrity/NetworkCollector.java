/*
 * Reads the active network's capabilities and treats a VPN transport as a finding, adding
 * "vpnActive" and writing VPN_FLAG. The finding sits in the first group, so through
 * CheckBase.report a VPN both sends a report and alerts the host callback.
 */
package app.integrity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/**
 * Checks whether the active network is a VPN.
 */
public class NetworkCollector extends CheckBase {
    public NetworkCollector(ReportSender sender, BitField bitField, ResultCallback callback) {
        super(sender, bitField, callback, "vpn", CheckFlags.Flag.VPN_FLAG);
    }

    private CheckResult evaluateNetwork(Context context) {
        ConnectivityManager connectivityManager = context.getSystemService(ConnectivityManager.class);
        // A missing manager or null capabilities count as no VPN rather than as an error.
        NetworkCapabilities capabilities = connectivityManager == null ? null : connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        boolean vpn = capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
        if (vpn) {
            addStringEvent("vpnActive", "true");
        }
        notifyResult(vpn);
        return new CheckResult(!vpn, true, true);
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void execute(Context context) {
        report(evaluate(() -> evaluateNetwork(context)));
    }
}
