// Stand-in for kotlinx.coroutines.flow.firstOrNull (obfuscated df.k).
package df

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull

suspend fun <T> Flow<T>.k(): T? = firstOrNull()
