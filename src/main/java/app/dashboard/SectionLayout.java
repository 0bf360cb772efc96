/*
 * Three layout variants, gathered at class load in declaration order into a private list from
 * EnumEntriesFactory.
 */
package app.dashboard;

import enums.EnumEntryList;

import app.core2.EnumEntriesFactory;

public enum SectionLayout {
    ROW,
    STACKED,
    DETAILED;
    private static final EnumEntryList $ENTRIES;
    static {
        SectionLayout[] arr = new SectionLayout[]{
            SectionLayout.ROW, 
            SectionLayout.STACKED, 
            SectionLayout.DETAILED};
        $ENTRIES = EnumEntriesFactory.entriesOf(arr);
    }
}
