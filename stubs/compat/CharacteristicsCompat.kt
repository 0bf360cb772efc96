// Stand-in name for CameraX's CameraCharacteristicsCompat (named compat.CharacteristicsCompat in the tree; alias of app.camera.CameraCharacteristicsCompat).
package compat

typealias CharacteristicsCompat = app.camera.CameraCharacteristicsCompat
