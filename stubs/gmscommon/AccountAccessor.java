// Stand-in for Play services' IAccountAccessor (named gmscommon.AccountAccessor): gives the signed-in account, none here.
package gmscommon;

import android.accounts.Account;

public interface AccountAccessor {
    Account getAccount();
}
