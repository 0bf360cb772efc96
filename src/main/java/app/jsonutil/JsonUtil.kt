/*
 * Makes app.json.JsonUtil reachable under this package as the same object.
 */
package app.jsonutil

typealias JsonUtil = app.json.JsonUtil
