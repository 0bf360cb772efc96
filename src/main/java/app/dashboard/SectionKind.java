/*
 * Names six section kinds and exposes them in declaration order as an entries list that is built
 * once at class load.
 */
package app.dashboard;

import enums.EnumEntryList;

import app.core2.EnumEntriesFactory;

public enum SectionKind {
    WALLET,
    ESIM,
    CLOUD,
    VPN,
    AUTHENTICATOR,
    HUB;
    private static final EnumEntryList $ENTRIES;
    static {
        SectionKind[] arr = new SectionKind[]{
            SectionKind.WALLET, 
            SectionKind.ESIM, 
            SectionKind.CLOUD, 
            SectionKind.VPN, 
            SectionKind.AUTHENTICATOR, 
            SectionKind.HUB};
        $ENTRIES = EnumEntriesFactory.entriesOf(arr);
    }

	/**
	 * Returns the same shared list instance on every call, the one created in the static block.
	 */
	public static EnumEntryList getEntries() {
		return $ENTRIES;
	}
}
