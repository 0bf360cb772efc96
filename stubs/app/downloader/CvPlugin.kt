// Stand-in for background_downloader's BDPlugin (named app.downloader.CvPlugin): alias of downloader.DownloaderPlugin, which holds the attached activity.
package app.downloader

typealias CvPlugin = downloader.DownloaderPlugin
