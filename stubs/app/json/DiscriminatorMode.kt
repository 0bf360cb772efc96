// Stand-in name for kotlinx.serialization's ClassDiscriminatorMode (the real class, aliased).
@file:OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)

package app.json

typealias DiscriminatorMode = kotlinx.serialization.json.ClassDiscriminatorMode
