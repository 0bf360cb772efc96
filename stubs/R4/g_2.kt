// AndroidX savedstate's SavedStateRegistryOwner under its obfuscated name R4.g_2 (alias of app.state.SavedStateOwner).
package R4

typealias g_2 = app.state.SavedStateOwner
