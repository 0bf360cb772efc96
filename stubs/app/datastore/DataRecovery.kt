// Stand-in for AndroidX DataStore's CorruptionHandler (named app.datastore.DataRecovery): gives replacement data.
package app.datastore

interface DataRecovery {
    fun fetchPage(error: CorruptionError): Any?
}
