/*
 * Five actions: FINISH, IGNORE, SHOW, and two answer variants, ANSWER_AND_FINISH and
 * ANSWER_AND_KEEP.
 */
package app.calls.notify;

import enums.EnumEntries;
import app.core2.EnumEntriesFactory;

public enum FullScreenAction {
    FINISH,
    IGNORE,
    SHOW,
    ANSWER_AND_FINISH,
    ANSWER_AND_KEEP;

    private static final EnumEntries ENTRIES$0 = EnumEntriesFactory.create(FullScreenAction.values());
}
