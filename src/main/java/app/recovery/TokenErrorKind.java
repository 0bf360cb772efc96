/*
 * Token error kinds, each carrying a private lowercase wire name such as token_unauthorized, with
 * entries cached from values().
 */
package app.recovery;

import app.core2.EnumEntriesFactory;
import app.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum TokenErrorKind {
  TOKEN_UNAUTHORIZED("token_unauthorized"),
  UNEXPECTED_ANSWER("unexpected_answer");

  @NotNull private final String wireName;

  private static final EnumEntries entries = EnumEntriesFactory.entriesOf(values());

  TokenErrorKind(String wireName) {
    this.wireName = wireName;
  }
}
