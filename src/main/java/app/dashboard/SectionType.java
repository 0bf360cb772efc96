/*
 * Four section types, SIM, CLOUD, VPN and KEY, gathered in declaration order at class load into a
 * private list from EnumEntriesFactory.
 */
package app.dashboard;

import enums.EnumEntryList;

import app.core2.EnumEntriesFactory;

public enum SectionType {
    SIM,
    CLOUD,
    VPN,
    KEY;
    private static final EnumEntryList $ENTRIES;
    static {
        SectionType[] arr = new SectionType[]{
            SectionType.SIM, 
            SectionType.CLOUD, 
            SectionType.VPN, 
            SectionType.KEY};
        $ENTRIES = EnumEntriesFactory.entriesOf(arr);
    }
}
