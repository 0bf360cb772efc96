// Stand-in for AndroidX work's OneTimeWorkRequest.Builder under the tree's requests.* name (alias of request.WorkRequestBuilder).
package requests

typealias WorkRequestBuilder = request.WorkRequestBuilder
