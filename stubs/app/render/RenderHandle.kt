// Stand-in for a render target handle (named app.render.RenderHandle).
package app.render

open class RenderHandle
