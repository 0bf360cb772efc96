/*
 * Gives the page web client a second name; both name one type.
 */
package app.miniapp

typealias PageWebViewClient = PageWebClient
