// Stand-in for the contacts plugin's setup holder (obfuscated config.ServiceConfig): the context, loader executor and main handler a lookup is built from.
package config

import android.content.Context

class ServiceConfig(@JvmField val context: Context, @JvmField val executor: Any?, @JvmField val handler: Any?)
