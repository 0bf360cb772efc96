// Stand-in for background_downloader's task workers and UIDT job service: the classes a work request or job names.
package com.bbflight.background_downloader

import android.app.job.JobParameters
import android.app.job.JobService

class DownloadTaskWorker

class ParallelDownloadTaskWorker

class UploadTaskWorker

class DataTaskWorker

/** The user-initiated data transfer job; with no transfer engine behind it, a started job finishes at once. */
class UIDTJobService : JobService() {
    override fun onStartJob(params: JobParameters?): Boolean = false

    override fun onStopJob(params: JobParameters?): Boolean = false
}
