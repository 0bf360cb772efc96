// Stand-in for AndroidX work's WorkManagerImpl under the tree's runtime.* name (alias of app.work.WorkManagerImpl).
package runtime

typealias WorkManagerImpl = app.work.WorkManagerImpl
