/*
 * Callback that, when invoked, answers a command sender with an error state saying the command
 * could not be read. Kind picks whose sendState carries the reply: 0 uses the placement service
 * and anything else uses the Xray service. The VpnService argument is accepted but not kept; only
 * the Messenger and kind are stored.
 */
package app.vpn;

import android.net.VpnService;
import android.os.Messenger;

import com.landevan.pro.vpn.wg.ArxPlacementVpnService;
import com.landevan.pro.vpn.xray.ArxXrayPlacementVpnService;

import app.tunnel.ErrorVerdict;
import app.tunnel.BridgeErrors;
import app.tunnel.BridgeException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CommandErrorReply implements Function0 {
    public final Messenger replyTo;
    public final int kind;

    public CommandErrorReply(VpnService vpnService, Messenger messenger, int kind) {
        this.kind = kind;
        this.replyTo = messenger;
    }

    /**
     * Builds a fresh BridgeException on every call, wraps it in ErrorVerdict for replyTo, and
     * returns Unit so the class fits Function0.
     */
    @Override
    public final Object invoke() {
        int i = this.kind;
        Messenger messenger = this.replyTo;
        switch (i) {
            case 0:
                int serialVersionUID = ArxPlacementVpnService.FLAG_NONE;
                int defaultCode = BridgeException.DEFAULT_CODE;
                BridgeException error = BridgeErrors.INSTANCE.serviceUnreachableError("unreadable command");
                ArxPlacementVpnService.sendState(messenger, new ErrorVerdict(error));
                return Unit.INSTANCE;
            default:
                int sslFactoryCache = ArxXrayPlacementVpnService.sslFactoryCache;
                int defaultCode2 = BridgeException.DEFAULT_CODE;
                BridgeException error2 = BridgeErrors.INSTANCE.serviceUnreachableError("unreadable command");
                ArxXrayPlacementVpnService.sendState(messenger, new ErrorVerdict(error2));
                return Unit.INSTANCE;
        }
    }
}
