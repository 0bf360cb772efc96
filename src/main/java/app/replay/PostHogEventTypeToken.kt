/*
 * Subclass that lets Gson resolve PostHogEvent as its generic type argument.
 */
package app.replay

import com.google.gson.reflect.TypeToken
import com.posthog.PostHogEvent

internal class PostHogEventTypeToken : TypeToken<PostHogEvent>()
