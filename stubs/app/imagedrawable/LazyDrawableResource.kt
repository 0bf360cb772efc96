// Stand-in for Glide's LazyBitmapDrawableResource (named app.imagedrawable.LazyDrawableResource): wraps a bitmap resource as a drawable on demand.
package app.imagedrawable

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import app.imageresource.ImageResource

class LazyDrawableResource(private val resources: Resources, private val resource: ImageResource) : ImageResource {
    override fun get(): Any = BitmapDrawable(resources, resource.get() as Bitmap)
}
