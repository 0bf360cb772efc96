/*
 * Two renderer choices, where LEGACY is marked deprecated and LATEST is not.
 */
package app.maps;

import androidx.annotation.NonNull;

public enum MapRendererType {

  @Deprecated
  @NonNull
  LEGACY,

  @NonNull
  LATEST
}
