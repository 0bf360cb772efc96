// Stand-in for Media3's DRM session manager holder (drm.DrmConfig); callers only pass null.
package drm

class DrmConfig
